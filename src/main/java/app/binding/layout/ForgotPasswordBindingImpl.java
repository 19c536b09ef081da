/*
 * Concrete binding for the forgot-password layout, with no variables and no observed fields, so a
 * binding pass only clears the dirty flags. The constructor maps the root and five views with ids
 * into a six-slot array and passes five of them to the base. It then tags the root with this
 * binding and marks everything dirty.
 */
package app.binding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ForgotPasswordBindingImpl extends ForgotPasswordBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings builds; slot 0, the root, is not
   * listed.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.edtxtForgotPasswordUsername, 1);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.btnForgotPasswordUsername, 2);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.edtxtForgotPasswordCodeCheck, 3);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.edtxtForgotPasswordNewPassword, 4);
    sViewsWithIds.put(kr.co.dratezo.topgay2.R.id.btnForgotPasswordCodeAndPasswordCheck, 5);
  }

  // views
  public final LinearLayout rootLayout;

  // binding methods
  @Override
  public void executeBindings() {
    synchronized (this) {
      // Nothing is bound, so resetting the flags is the whole pass, and hasPendingBindings reports
      // false afterwards.
      mDirtyFlags = 0;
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
      // Any nonzero value keeps hasPendingBindings true until the next executeBindings call.
      mDirtyFlags = 2;
    }
    requestRebind();
  }

  public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * This is set to -1 before the constructor body runs; invalidateAll in the constructor then
   * overwrites it with 2.
   */
  public long mDirtyFlags = -1;


  @Override
  public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {

    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
