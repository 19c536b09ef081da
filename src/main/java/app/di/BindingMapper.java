/*
 * Data binding mapper that turns a layout resource id and its inflated root view into the matching
 * generated binding. Each layout resource is first translated through LAYOUT_IDS to a local
 * constant. The root view's tag must then equal that layout's expected tag string before the
 * binding is constructed. Unknown layouts yield null, and the base adapters mapper is listed as a
 * dependency for the framework to consult.
 */
package app.di;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.layout.MainToolbarBindingImpl;

import java.util.ArrayList;
import java.util.List;

import kr.co.dratezo.topgay2.R;

public class BindingMapper extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPHOTOVIEW = 4;

  private static final int LAYOUT_ACTIVITYRECOMMENDFRIEND = 5;

  private static final int LAYOUT_ACTIVITYSIGNUP = 6;

  private static final int LAYOUT_ACTIVITYVERIFICATION = 7;

  private static final int LAYOUT_CONTENTMAINNAVIGATIONMAINAPPBAR = 8;

  /**
   * The initial capacity of 8 gives one entry per layout constant.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

  static {
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_photoview, LAYOUT_ACTIVITYPHOTOVIEW);
    LAYOUT_IDS.put(R.layout.activity_recommendfriend, LAYOUT_ACTIVITYRECOMMENDFRIEND);
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_signup, LAYOUT_ACTIVITYSIGNUP);
    LAYOUT_IDS.put(kr.co.dratezo.topgay2.R.layout.activity_verification, LAYOUT_ACTIVITYVERIFICATION);
    LAYOUT_IDS.put(R.layout.content_main_navigation_main_appbar, LAYOUT_CONTENTMAINNAVIGATIONMAINAPPBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id that is not registered reads 0, skips the block and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be checked, so this fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          // The tag is "layout/", then the layout name, then "_0". A root inflated from
          // activity_forgot_password with that tag gets a ForgotPasswordBindingImpl, and any other
          // tag throws IllegalArgumentException.
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new app.binding.layout.ForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new app.binding.layout.LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new app.binding.layout.MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEW: {
          if ("layout/activity_photoview_0".equals(tag)) {
            return new app.binding.layout.PhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photoview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECOMMENDFRIEND: {
          if ("layout/activity_recommendfriend_0".equals(tag)) {
            // activity_recommendfriend is bound by RandomFriendFragmentBindingImpl, and the two
            // layouts below also use bindings named differently from their layouts.
            return new app.binding.layout.RandomFriendFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recommendfriend is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_signup_0".equals(tag)) {
            return new app.binding.layout.SignupFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFICATION: {
          if ("layout/activity_verification_0".equals(tag)) {
            return new app.binding.layout.VerificationCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification is invalid. Received: " + tag);
        }
        case LAYOUT_CONTENTMAINNAVIGATIONMAINAPPBAR: {
          if ("layout/content_main_navigation_main_appbar_0".equals(tag)) {
            // The app-bar layout follows the same tag rule as the activity layouts.
            return new MainToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main_navigation_main_appbar is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in LAYOUT_IDS; a known id either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array gives null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check every path returns null; only a missing tag on the first view of a known
    // layout throws.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, for the library's base adapters, which the framework can search
    // for layouts this class does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
