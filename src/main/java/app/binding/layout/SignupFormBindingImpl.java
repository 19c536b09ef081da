/*
 * Builds the signup form binding, which binds no expressions. It locates the form views, tags the
 * root and keeps the dirty-flag cycle that the base class expects. Bit 0x2 is the only flag ever
 * set, and executeBindings only clears it, so a binding pass changes no view.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.co.dratezo.topgay2.R;

public class SignupFormBindingImpl extends SignupFormBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Sixteen view ids are mapped to slots 1 to 16. Slot 0 is the root layout, found by its tag.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  @NonNull
  public final LinearLayout mboundView0;

  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.login_form, 1);
    sViewsWithIds.put(R.id.email_login_form, 2);
    sViewsWithIds.put(R.id.edtxtSignupID, 3);
    sViewsWithIds.put(R.id.edtxtSignupPassword, 4);
    sViewsWithIds.put(R.id.edtxtSignupPasswordCheck, 5);
    sViewsWithIds.put(R.id.edtxtSignupEmail, 6);
    sViewsWithIds.put(R.id.edtxtSignupNickname, 7);
    sViewsWithIds.put(R.id.edtxtSignupGreeting, 8);
    sViewsWithIds.put(R.id.radiogroupGender, 9);
    sViewsWithIds.put(R.id.rbtnMan, 10);
    sViewsWithIds.put(R.id.rbtnWoman, 11);
    sViewsWithIds.put(R.id.checkboxPrivacyPolicy, 12);
    sViewsWithIds.put(R.id.txtPrivacyPolicy, 13);
    sViewsWithIds.put(R.id.checkboxTermsAndConditions, 14);
    sViewsWithIds.put(R.id.txtTermsAndConditions, 15);
    sViewsWithIds.put(R.id.btnSignUp, 16);
  }

  public SignupFormBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seventeen slots: the root plus the sixteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private SignupFormBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local field slots, since nothing is observed, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[16]
        , (android.widget.CheckBox) bindings[12]
        , (android.widget.CheckBox) bindings[14]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[8]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ScrollView) bindings[1]
        , (android.widget.RadioGroup) bindings[9]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[10]
        , (androidx.appcompat.widget.AppCompatRadioButton) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[15]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Clearing the flags is all a pass does. After the first pass, hasPendingBindings returns
    // false until invalidateAll runs again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public void setVm(app.friends.viewmodel.SignupViewModel vm) {
    // Only stores the view model: no dirty bit is set, no rebind is requested and no view reads
    // it.
    this.mVm = vm;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is refused, so setting variables by id never reaches setVm. Only a direct
    // call stores the view model.
    return false;
  }
}
