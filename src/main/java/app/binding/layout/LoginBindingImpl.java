/*
 * Binds the login layout to a VersionViewModel so that a progress bar shows while the model's
 * loading flag is true and is gone otherwise. Both setViewModel and a change to the observed
 * loading field set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, re-registers the listener on the current loading observable
 * and writes the progress bar's visibility. The constructor maps twelve views, tags the root and
 * invalidates everything, so the first pass always runs.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.friends.viewmodel.VersionViewModel;

public class LoginBindingImpl extends LoginBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slots 2 to 11 of the bindings array come from these ids; the constructor reads slots 0 and 1
   * as the root layout and the progress bar.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.lottieLogin, 2);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.login_form, 3);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.email_login_form, 4);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.edtxtUsername, 5);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.edtxtPassword, 6);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.btnSignIn, 7);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.txtFindPassword, 8);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.btnFindPassword, 9);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.txtSignUp, 10);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.btnSignUp, 11);
  }

  // views
  public final RelativeLayout rootLayout;
  public final ProgressBar progressBar;

  @Override
  public void setViewModel(VersionViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x2 marks a replaced view model, 0x1 marks a change in the observed loading field, and
      // 0x4 comes from invalidateAll(). The 0x7 mask in executeBindings() reacts to any of the three.
      mDirtyFlags |= 0x2L;
    }
    // Id 1 is the same variable id that setVariable accepts.
    notifyPropertyChanged(1);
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
      // Copying and then clearing under the lock means a change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    VersionViewModel viewModel = this.viewModel;
    int viewModelViewVisibility = 0;
    ObservableBoolean viewModelLoading = null;

    if ((dirtyFlags & 0x7L) != 0) {



    if (viewModel != null) {
      // read viewModel.loading
      viewModelLoading = viewModel.getLoading();
    }
    // Observer slot 0 follows whatever loading observable the current view model returns, null
    // included; its changes come back through onFieldChange with index 0.
    updateRegistration(0, viewModelLoading);


    // A null view model or a null loading field leaves this false, so the progress bar is hidden.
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
    // Example: calling setViewModel with a model whose loading is true leaves flags at 0x2, which
    // passes the 0x7 mask, so the progress bar becomes VISIBLE; a later change of loading to false
    // sets bit 0x1 and the bar becomes GONE.
    if ((dirtyFlags & 0x7L) != 0) {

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
      // This assigns rather than ORs, so any other pending bits are dropped; 0x4 alone still
      // passes the mask.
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

  public LoginBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private LoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A flag count of 1 reserves the single observer slot that the loading field uses.
    super(bindingComponent, root, 1, (Button) bindings[9], (Button) bindings[7], (Button) bindings[11], (EditText) bindings[6], (EditText) bindings[5], (LinearLayout) bindings[4], (ScrollView) bindings[3], (LottieAnimationView) bindings[2], (TextView) bindings[8], (TextView) bindings[10]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public long mDirtyFlags = -1;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of any other type makes the cast throw ClassCastException.
    if (1 == variableId) {
      setViewModel((app.friends.viewmodel.VersionViewModel) variable);
      return true;
    }
    return false;
  }
}
