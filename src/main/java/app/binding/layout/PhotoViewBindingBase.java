/*
 * Abstract binding for the photo viewer that holds a PhotoViewModel variable, whose setter the
 * subclass implements; the three image views and the photo view passed to its constructor are not
 * stored.
 */
package app.binding.layout;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import app.friends.viewmodel.PhotoViewModel;

public abstract class PhotoViewBindingBase extends ViewDataBinding {

  // variables
  protected PhotoViewModel viewModel;

  public PhotoViewModel getViewModel() {
    return viewModel;
  }

  // setters
  public abstract void setViewModel(PhotoViewModel viewModel);

  public PhotoViewBindingBase(Object bindingComponent, View sourceView, int flagCount, ImageView imgClosePopup
,ImageView imgDeleteFromServer
,ImageView imgUploadToServer
,PhotoView photoView
) {
    super(bindingComponent, sourceView, flagCount);
  }
}
