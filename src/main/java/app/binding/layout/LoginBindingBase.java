/*
 * Abstract binding for the login screen that holds one variable, a VersionViewModel. Its setter is
 * left to the subclass, so that setting the model can mark dirty flags and schedule a rebind. The
 * constructor accepts the screen's views but does not store them.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.friends.viewmodel.VersionViewModel;

public abstract class LoginBindingBase extends ViewDataBinding {

  // variables
  protected VersionViewModel viewModel;

  public VersionViewModel getViewModel() {
    return viewModel;
  }

  // setters
  public abstract void setViewModel(VersionViewModel viewModel);

  public LoginBindingBase(Object bindingComponent, View sourceView, int flagCount,
                              Button btnFindPassword,
Button btnSignIn,
Button btnSignUp,
EditText edtxtPassword,
EditText edtxtUsername,
LinearLayout emailLoginForm,
ScrollView loginForm,
LottieAnimationView lottieLogin,
TextView txtFindPassword,
TextView txtSignUp) {
    super(bindingComponent, sourceView, flagCount);
  }
}
