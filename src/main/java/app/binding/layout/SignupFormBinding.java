/*
 * Declares the signup form's binding with a single SignupViewModel variable, mVm. The constructor
 * takes every form view in a fixed order but hands only the component, root and local field count
 * to the base class. The implementing class supplies those views from its slot array.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class SignupFormBinding extends ViewDataBinding {
  public SignupFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSignUp, CheckBox checkboxPrivacyPolicy, CheckBox checkboxTermsAndConditions,
      EditText edtxtSignupEmail, EditText edtxtSignupGreeting, EditText edtxtSignupID,
      EditText edtxtSignupNickname, EditText edtxtSignupPassword,
      EditText edtxtSignupPasswordCheck, LinearLayout emailLoginForm, ScrollView loginForm,
      RadioGroup radiogroupGender, AppCompatRadioButton rbtnMan, AppCompatRadioButton rbtnWoman,
      TextView txtPrivacyPolicy, TextView txtTermsAndConditions) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  protected app.friends.viewmodel.SignupViewModel mVm;

  /**
   * Implementations decide whether setting the view model also schedules a rebind.
   */
  public abstract void setVm(app.friends.viewmodel.SignupViewModel vm);
}
