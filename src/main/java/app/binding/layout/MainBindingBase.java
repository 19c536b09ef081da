/*
 * Abstract binding for the main screen that holds a MyFriendViewModel variable, whose setter the
 * subclass supplies. Of the two views its constructor receives, it keeps only the DrawerLayout, in
 * a public final field.
 */
package app.binding.layout;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.friends.viewmodel.MyFriendViewModel;

public abstract class MainBindingBase extends ViewDataBinding {

  // views
  public final DrawerLayout drawerLayout;
  // variables
  protected MyFriendViewModel viewModel;

  public MyFriendViewModel getViewModel() {
    return viewModel;
  }

  // setters
  public abstract void setViewModel(MyFriendViewModel viewModel);

  public MainBindingBase(Object bindingComponent, View sourceView, int flagCount, DrawerLayout drawerLayout
, NavigationView navigationviewMain
) {
    super(bindingComponent, sourceView, flagCount);
    this.drawerLayout = drawerLayout;
  }
}
