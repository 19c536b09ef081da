/*
 * Tests RecommendFriendActivity, which shows another user's profile and lets the signed-in user
 * send that user a friend request or leave. Setup starts a BackendStub built with its own
 * arguments and signs in. It then loads the user's own info into the Koin MyFriendViewModel and
 * waits for it, so every screen starts with that info present. binding() recovers the data-binding
 * object from the content view's root. That gives access to views the tests cannot look up by id,
 * such as the countdown text.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;
import app.binding.layout.RandomFriendFragmentBindingImpl;
import app.friends.viewmodel.MyFriendViewModel;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.haipq.android.flagkit.FlagImageView;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendStub;

/** The recommend-friend screen against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFriendTest {
  private final Application application = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  @Before
  public void signedIn() {
    backend = TestSupport.startBackend(new BackendStub(1, "1.0", 0, 5_000L));
    TestSupport.signIn(application, "alice", "password1");
    MyFriendViewModel user = TestSupport.koin(MyFriendViewModel.class);
    user.loadMyUserInfo(new MyUserInfoRequestData("alice"));
    // Both the LiveData value and its data field must be non-null before a test builds the screen.
    until(() -> user.getUserInfo().getValue() != null && user.getUserInfo().getValue().data != null);
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  /**
   * Data binding tags the root view of the layout with its binding object, so the binding is read
   * back from that tag. The cast fails if the layout's generated binding class changes.
   */
  private static RandomFriendFragmentBindingImpl binding(RecommendFriendActivity activity) {
    return (RandomFriendFragmentBindingImpl) ((android.view.ViewGroup) activity.findViewById(android.R.id.content))
        .getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding);
  }

  @Test
  public void showsAnotherUserAndAddsThemAsAFriend() {
    // bob's profile is set on the backend before the screen is built, so the recommendation shows
    // these fields.
    backend.account("bob").setNickname("Bobby");
    backend.account("bob").setGreeting("hello there");
    backend.account("bob").setGender("F");
    backend.account("bob").setLocale("KR");
    RecommendFriendActivity activity = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
    RandomFriendFragmentBindingImpl binding = binding(activity);
    until(() -> binding.nameText.getText().toString().equals("Bobby"));
    assertEquals("hello there", binding.greetingText.getText().toString());
    // Gender "F" is shown as the female string, and locale "KR" becomes the flag's country code.
    assertEquals(activity.getString(R.string.str_female), ((TextView) activity.findViewById(R.id.txtRandomUserGender)).getText().toString());
    assertEquals("KR", ((FlagImageView) activity.findViewById(R.id.flagView)).getCountryCode());

    // Adding finishes the screen with the done toast. The first request on bob's account then
    // comes from "alice".
    activity.findViewById(R.id.btnAddRandomFriend).performClick();
    until(activity::isFinishing);
    assertEquals(activity.getString(R.string.str_done), ShadowToast.getTextOfLatestToast());
    assertEquals("alice", backend.account("bob").getRequests().get(0).getRequestuseraccount());
  }

  @Test
  public void withNobodyToRecommendTheCountdownRunsDown() {
    // No other account is set up here. The countdown text is awaited at "5" and then at "4".
    RecommendFriendActivity activity = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
    RandomFriendFragmentBindingImpl binding = binding(activity);
    until(() -> binding.mboundView3.getText().toString().equals("5"));
    until(() -> binding.mboundView3.getText().toString().equals("4"));
    java.util.List<Throwable> errors = new java.util.ArrayList<>();
    // Errors that RxJava routes to its global handler during the add click are collected in the
    // list. The handler is reset after idling so later tests keep the default. The list must stay
    // empty, which means the click raises no such error while nobody is shown.
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler(errors::add);
    activity.findViewById(R.id.btnAddRandomFriend).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    io.reactivex.plugins.RxJavaPlugins.reset();
    assertEquals(java.util.List.of(), errors);
  }

  @Test
  public void leavingAsksFirst() {
    RecommendFriendActivity activity = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
    // Cancel opens a confirmation MaterialDialog, and its positive button finishes the screen.
    activity.findViewById(R.id.btnCancelRandomFriend).performClick();
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    assertTrue(activity.isFinishing());
  }
}
