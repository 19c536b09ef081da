package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import app.friends.viewmodel.MyFriendViewModel;

public class MainBindingImpl extends MainBindingBase {

  /**
   * There are three slots: the root at 0, the included toolbar layout at 1 and navigationviewMain
   * at 2.
   */
  public static final ViewDataBinding.f_2 sIncludes = new ViewDataBinding.f_2(3);
  public static final SparseIntArray sViewsWithIds;

  static {
    // Entry 0 lists the include under the root: its layout name, slot 1 and its layout id. The
    // constructor reads slot 1 back as drawerContent.
    sIncludes.a[0] = new String[]{"content_main_navigation_main_appbar"};
    sIncludes.b[0] = new int[]{1};
    sIncludes.c[0] = new int[]{kr.co.dratezo.topgay2.R.layout.content_main_navigation_main_appbar};
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.navigationviewMain, 2);
  }

  // views
  public final MainToolbarBinding drawerContent;

  @Override
  public void setViewModel(MyFriendViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 marks a replaced view model and 0x2 comes from f(). Either bit passes the view
      // model on to the include in b().
      mDirtyFlags |= 0x1L;
    }
    a(5);
    super.g();
  }
  // binding methods
  @Override
  public void b() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    MyFriendViewModel viewModel = this.viewModel;
    if ((dirtyFlags & 0x3L) != 0) {
      this.drawerContent.setViewModel(viewModel);
    }
    // Runs on the include on every pass, even when this binding's own flags are clear.
    this.drawerContent.c();
  }

  @Override
  public boolean e() {
    synchronized (this) {
      if(mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending changes in the included binding also count as pending here.
    if(drawerContent.e()) {
      return true;
    }
    return false;
  }

  @Override
  public void f() {
    synchronized (this) {
      mDirtyFlags = 2;
    }
    // Invalidates the include as well, so both rebind together.
    drawerContent.f();
    g();
  }

  @Override
  public boolean a(int index, Object localFieldObject, int fieldId) {
    return false;
  }

  public MainBindingImpl(i.i.f_2 bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MainBindingImpl(i.i.f_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (DrawerLayout) bindings[0], (NavigationView) bindings[2]);
    this.drawerLayout.setTag(null);
    this.drawerContent = (MainToolbarBinding) bindings[1];
    if(this.drawerContent != null) {
      this.drawerContent.m = this;
    }
    root.setTag(i.i.m.a_2.dataBinding, this);
    f();
  }


  public long mDirtyFlags = -1;

  @Override
  public void a(LifecycleOwner owner) {
    super.a(owner);
    // The include receives the same lifecycle owner as this binding.
    this.drawerContent.a(owner);
  }
}
