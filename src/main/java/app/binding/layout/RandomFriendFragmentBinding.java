/*
 * Declares the random-friend screen's binding, which has three settable variables. They are a
 * LiveData holding the friend-request response, a RandomFriendViewModel, and a MyFriendViewModel
 * used for the loading bar. The setters are abstract: the implementing class stores each value,
 * marks it dirty and schedules a rebind, then reads them all in one binding pass.
 */
package app.binding.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.haipq.android.flagkit.FlagImageView;

import app.friends.viewmodel.MyFriendViewModel;
import app.friends.viewmodel.RandomFriendViewModel;
import app.network.Resource;
import kr.co.dratezo.topgay2.datamodel.RandomFriendResponseData;
import kr.co.dratezo.topgay2.util.customview.imageview.CircleImageView;

public abstract class RandomFriendFragmentBinding extends ViewDataBinding {
  public MutableLiveData<Resource<RandomFriendResponseData>> mRandomFriendLiveData;

  public RandomFriendViewModel mFriendViewModel;

  @NonNull
  public final RelativeLayout friendLayout;

  @NonNull
  public final RelativeLayout friendActionLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView nameText;

  public MyFriendViewModel mLoadingViewModel;

  /**
   * Receives every view of the layout in one fixed order. Only the two friend layouts, the loading
   * bar and the greeting and name texts are stored as fields. The buttons, flag, icon, bottom
   * layout and gender text are accepted but not kept.
   */
  public RandomFriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAddRandomFriend, ImageButton btnCancelRandomFriend, FlagImageView flagView,
      CircleImageView imgRandomUserIcon, RelativeLayout layoutRandomFriendBottom,
      RelativeLayout friendLayout, RelativeLayout friendActionLayout, ProgressBar loadingBar,
      Button testRecommendFriend, TextView txtRandomUserGender, TextView greetingText,
      TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.friendLayout = friendLayout;
    this.friendActionLayout = friendActionLayout;
    this.loadingBar = loadingBar;
    this.greetingText = greetingText;
    this.nameText = nameText;
  }

  public abstract void setRandomFriendLiveData(
      @Nullable MutableLiveData<Resource<RandomFriendResponseData>> randomFriendLiveData);

  public abstract void setFriendViewModel(@Nullable RandomFriendViewModel friendViewModel);

  public abstract void setLoadingViewModel(@Nullable MyFriendViewModel loadingViewModel);
}
