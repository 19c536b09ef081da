/*
 * Declares the verification-code screen's binding, which has no variables. The constructor
 * receives the check and resend buttons and the code field in a fixed order.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class VerificationCodeBinding extends ViewDataBinding {
  public VerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnVerificationCodeCheck, Button btnVerificationCodeResend,
      EditText edtxtVerificationCodeCheck) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
