/*
 * Declares the main toolbar layout's binding with one variable, a MyFriendViewModel. The
 * implementing class stores the view model in setViewModel and schedules a rebind. The toolbar
 * view is passed to the constructor, which only forwards the component, root and field count to
 * the base class.
 */
package app.binding.layout;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.friends.viewmodel.MyFriendViewModel;

public abstract class MainToolbarBinding extends ViewDataBinding {
  public MyFriendViewModel mViewModel;

  public MainToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbarMain) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MyFriendViewModel viewModel);
}
