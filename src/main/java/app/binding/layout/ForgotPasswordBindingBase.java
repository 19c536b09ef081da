/*
 * Abstract binding for the forgot-password screen: its constructor receives two buttons and three
 * text fields but stores none of them, and passes only the component, the root view and the
 * observable count to ViewDataBinding.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class ForgotPasswordBindingBase extends ViewDataBinding {

  public ForgotPasswordBindingBase(Object bindingComponent, View sourceView, int flagCount,
                              Button btnCodeAndPasswordCheck,
Button btnUsername,
EditText edtxtCodeCheck,
EditText edtxtNewPassword,
EditText edtxtUsername) {
    super(bindingComponent, sourceView, flagCount);
  }
}
