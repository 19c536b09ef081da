/*
 * Binds the main toolbar layout to a MyFriendViewModel and shows the progress bar only while the
 * view model's loading flag is true. Setters and observable callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, reads the
 * current loading value and applies the visibility. Bit 0x1 marks a change of the loading
 * observable, 0x2 a new view model and 0x4 a full refresh.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.friends.viewmodel.MyFriendViewModel;
import kr.co.dratezo.topgay2.R;

public class MainToolbarBindingImpl extends MainToolbarBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the toolbar's view id to binding slot 2, so mapBindings puts that view in bindings[2].
   * Slots 0 and 1 are the root and the progress bar, which are found through their binding tags.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final CoordinatorLayout mboundView0;

  @NonNull
  public final ProgressBar mboundView1;

  /**
   * Starts with every bit set, so the binding reports pending work until the constructor's
   * invalidateAll narrows the flags to the full-refresh bit.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarMain, 2);
  }

  public MainToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root, the progress bar and the toolbar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MainToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field slot, used by the loading observable that executeBindings registers as slot
    // 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // The tag was only needed to find the view during mapBindings, so it is cleared once the
    // reference is held.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ProgressBar) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Schedules the first full binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable MyFriendViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Tells observers of this binding that variable id 5, the same id that setVariable accepts,
    // has changed.
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelStatus(fieldId);
    }
    return false;
  }
  /**
   * Field id 0 is the whole-object change an ObservableBoolean reports when its value is set. Any
   * other id returns false, and no rebind is requested.
   */
  public final boolean onChangeViewModelStatus(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and clear under the lock, so a change that arrives while the views are being bound
    // sets fresh bits and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MyFriendViewModel viewModel = mViewModel;
    ObservableBoolean viewModelStatus = null;
    int viewModelStatusValueInt0Android = 0;
    boolean viewModelStatusValue = false;

    // Mask 0x7 covers all three inputs. For example, a loading change sets only 0x1, which still
    // passes this check and recomputes the visibility.
    if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.loading
                viewModelStatus = viewModel.getLoading();
            }
            // Re-points slot 0 at the current observable, so a later set() on it reaches
            // onFieldChange(0). A replaced view model stops driving this view.
            updateRegistration(0, viewModelStatus);


            // With no view model or no observable the value stays false, so the progress bar is
            // GONE.
            if (viewModelStatus != null) {
                viewModelStatusValue = viewModelStatus.get();
            }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelStatusValue) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
            // the progress bar is shown only while loading
            viewModelStatusValueInt0Android = ((viewModelStatusValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewModelStatusValueInt0Android);
    }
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
