/*
 * Binds the main drawer layout and passes its MyFriendViewModel on to the binding of the included
 * toolbar layout. Setting the view model marks a dirty bit and requests a rebind. executeBindings
 * forwards the model to the include when a bit is set, and then always runs the include's own
 * pending bindings. Pending state, invalidation and the lifecycle owner are all passed on to the
 * child binding.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import app.friends.viewmodel.MyFriendViewModel;

public class MainBindingImpl extends MainBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
  public static final SparseIntArray sViewsWithIds;

  static {
    // The root, at index 0, contains one include of the app-bar layout, which mapBindings places
    // in slot 1 of the bindings array.
    sIncludes.layouts[0] = new String[]{"content_main_navigation_main_appbar"};
    sIncludes.indexes[0] = new int[]{1};
    sIncludes.layoutIds[0] = new int[]{kr.co.dratezo.topgay2.R.layout.content_main_navigation_main_appbar};
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.navigationviewMain, 2);
  }

  // views
  public final MainToolbarBinding drawerContent;

  @Override
  public void setViewModel(MyFriendViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 marks a replaced view model and 0x2 comes from invalidateAll(). Either bit passes the view
      // model on to the include in executeBindings().
      mDirtyFlags |= 0x1L;
    }
    // Id 5 is the variable id that setVariable accepts.
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  // binding methods
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    MyFriendViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3L) != 0) {
      this.drawerContent.setViewModel(viewModel);
    }
    // This runs even when no local bit is set, so changes inside the include are still applied.
    executeBindingsOn(this.drawerContent);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the include counts as pending here as well.
    if(drawerContent.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    // Invalidating the child as well makes the whole tree rebind on the next pass.
    drawerContent.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
    return false;
  }

  public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (NavigationView) bindings[2]);
    this.drawerLayout.setTag(null);
    this.drawerContent = (MainToolbarBinding) bindings[1];
    // The contained binding is registered only when mapBindings has produced one for slot 1.
    if(this.drawerContent != null) {
      setContainedBinding(this.drawerContent);
    }
    setRootTag(root);
    invalidateAll();
  }


  public long mDirtyFlags = -1;

  @Override
  public void setLifecycleOwner(LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    this.drawerContent.setLifecycleOwner(owner);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (5 == variableId) {
      setViewModel((app.friends.viewmodel.MyFriendViewModel) variable);
      return true;
    }
    return false;
  }
}
