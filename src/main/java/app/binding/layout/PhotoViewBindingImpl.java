/*
 * Binds the photo-viewer layout to a PhotoViewModel so that the image layout and a progress bar
 * are shown together while the model's loading flag is true, and both are gone otherwise. Both
 * setViewModel and a change to the observed loading field set dirty bits and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-registers on the current loading
 * observable and writes both visibilities.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.friends.viewmodel.PhotoViewModel;

public class PhotoViewBindingImpl extends PhotoViewBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These ids fill slots 3 to 6; the constructor reads slots 0, 1 and 2 as the root, the image
    // layout and the progress bar.
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.photo_view, 3);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.imgClosePopup, 4);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.imgUploadToServer, 5);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.imgDeleteFromServer, 6);
  }

  // views
  public final RelativeLayout rootLayout;
  public final RelativeLayout imageLayout;
  public final ProgressBar progressBar;

  @Override
  public void setViewModel(PhotoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x2 marks a replaced view model, 0x1 a change in the loading field, and 0x4 comes from
      // invalidateAll(). The 0x7 mask in executeBindings() reacts to any of them.
      mDirtyFlags |= 0x2L;
    }
    // Id 2 matches the variable id that setVariable accepts.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  // marks the loading flag dirty when the observed field at index 0 changes
  public final boolean onChangeViewModel(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  // binding methods
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Clearing under the lock keeps any change that arrives during the pass as new bits for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    PhotoViewModel viewModel = this.viewModel;
    int viewModelViewVisibility = 0;
    ObservableBoolean viewModelLoading = null;

    if ((dirtyFlags & 0x7L) != 0) {



    if (viewModel != null) {
      // read viewModel.loading
      viewModelLoading = viewModel.getLoading();
    }
    // Observer slot 0 tracks the loading observable of the current model and is released when that
    // observable is null; onFieldChange receives its changes with index 0.
    updateRegistration(0, viewModelLoading);


    boolean viewModelLoadingGet = false;
    if (viewModelLoading != null) {
      // read viewModel.loading.get()
      viewModelLoadingGet = viewModelLoading.get();
    }
    if((dirtyFlags & 0x7L) != 0) {
      if(viewModelLoadingGet) {
          dirtyFlags |= 0x10L;
      }
      else {
          dirtyFlags |= 0x8L;
      }
    }


      // read viewModel.loading.get() ? View.VISIBLE : View.GONE
      viewModelViewVisibility = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: a change of loading from false to true sets bit 0x1, which passes the 0x7 mask and
    // makes both views VISIBLE; with no model set, both views stay GONE.
    if ((dirtyFlags & 0x7L) != 0) {

      this.imageLayout.setVisibility(viewModelViewVisibility);
      this.progressBar.setVisibility(viewModelViewVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This overwrites any pending bits with 0x4, which alone passes the mask.
      mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
    switch (index) {
      case 0 :
        return onChangeViewModel(fieldId);
    }
    return false;
  }

  public PhotoViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array has seven slots: the root, the image layout, the progress bar and the four ids
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PhotoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base parameter order: close (slot 4), delete (slot 6), upload (slot
    // 5) and the photo view (slot 3).
    super(bindingComponent, root, 1, (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[5], (PhotoView) bindings[3]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageLayout = (RelativeLayout) bindings[1];
    this.imageLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[2];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (2 == variableId) {
      // A value of any other type makes the cast throw ClassCastException.
      setViewModel((app.friends.viewmodel.PhotoViewModel) variable);
      return true;
    }
    return false;
  }
}
