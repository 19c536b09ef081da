/*
 * Drives MainActivity under Robolectric against a BackendStub in which account "alice" is signed
 * in, has the nickname "Ally", one mutual friend and one account liking her. Every test builds the
 * screen through main(), which returns only once the drawer header shows the nickname, so later
 * checks see loaded user info. header() and select() reach the drawer's header views and menu
 * items. Tests then change backend state or press views, and wait with until() for the screen or
 * the backend to reflect it. The @After step stops the backend so each test gets a fresh one.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.AppConstants;
import app.di.AppConfig;
import app.ui.UserPreferences;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendStub;

/** The main screen of a signed-in user, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Robolectric's application, passed to TestSupport.signIn.
   */
  private final Application app = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  /**
   * Order matters here. The backend must be running before sign-in, and the account edits must be
   * in place before main() first loads the screen. The friendship is recorded on both accounts,
   * and "carol" is added to alice's likedBy list, which gives the header a like count of 1.
   */
  @Before
  public void signedIn() {
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.signIn(app, "alice", "password1");
    backend.account("alice").setNickname("Ally");
    backend.account("alice").getFriends().add("bob");
    backend.account("bob").getFriends().add("alice");
    backend.account("alice").getLikedBy().add("carol");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  /**
   * setup() takes the activity through create, start and resume. The user info arrives
   * asynchronously, so the nickname showing is the signal that the header has been filled.
   */
  private MainActivity main() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    until(() -> "Ally".contentEquals(((TextView) header(activity, R.id.txtUserNickname)).getText()));
    return activity;
  }

  /**
   * The drawer has a single header view, at index 0. The generic return type lets callers assign
   * the result straight to the view type they expect. If the id names another view type, the cast
   * fails at the call site.
   */
  private static <T extends View> T header(MainActivity activity, int id) {
    return ((NavigationView) activity.findViewById(R.id.navigationviewMain)).getHeaderView(0).findViewById(id);
  }

  /**
   * Calls the activity's listener directly instead of tapping the drawer. It then idles the main
   * looper so that posted work, such as dialogs, started activities and preference writes, has run
   * before the caller asserts.
   */
  private static void select(MainActivity activity, int itemId) {
    MenuItem item = ((NavigationView) activity.findViewById(R.id.navigationviewMain)).getMenu().findItem(itemId);
    activity.onNavigationItemSelected(item);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void userInfoFillsTheHeaderAndTheFriendsTab() {
    MainActivity activity = main();
    assertEquals("alice", ((TextView) header(activity, R.id.txtUserName)).getText().toString());
    assertEquals("1", ((TextView) header(activity, R.id.txtUserLikesCount)).getText().toString());
    RecyclerView friends = activity.findViewById(R.id.mRecyclerViewFriendList);
    // The list loads after the header, so the count is awaited. The expected 3 is what the adapter
    // reports for this account's single friend.
    until(() -> friends.getAdapter() != null && friends.getAdapter().getItemCount() == 3);
  }

  @Test
  public void aPendingPushKeyIsSentFirst() {
    // The pending key and its flag go into the Koin-provided preferences before main(), so the
    // activity finds them on start. By the time main() returns, the key must already be on the
    // backend and the flag cleared.
    UserPreferences preferences = TestSupport.koin(UserPreferences.class);
    preferences.setPushKey("token-1");
    preferences.setPushKeyNeedsUpdate(true);
    main();
    assertEquals("token-1", backend.account("alice").getPushkey());
    assertFalse(preferences.getPushKeyNeedsUpdate());
  }

  @Test
  public void fourTabsWithTheirTitles() {
    MainActivity activity = main();
    assertEquals(4, ((TabLayout) activity.findViewById(R.id.tablayoutMain)).getTabCount());
    // The action bar title follows the selected tab, and at start it shows the first tab's title.
    assertEquals(activity.getString(R.string.tab_name_1), activity.getSupportActionBar().getTitle().toString());
    ((ViewPager) activity.findViewById(R.id.viewpagerMain)).setCurrentItem(3);
    // Idling lets the page-change handling update the title before it is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.tab_name_4), activity.getSupportActionBar().getTitle().toString());
    assertTrue(activity.findViewById(R.id.swiperefreshlayoutMain).isEnabled());
  }

  @Test
  public void refreshReloadsUserInfoAndFavorites() throws Exception {
    MainActivity activity = main();
    // The nickname changes only on the backend, so the header can show "Alison" only after the
    // refresh reloads user info.
    backend.account("alice").setNickname("Alison");
    // SwipeRefreshLayout has no public way to fire its listener. The private mListener field is
    // therefore read by reflection and onRefresh is called on it directly. This depends on a field
    // name inside the androidx library.
    java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swiperefreshlayoutMain))).onRefresh();
    until(() -> "Alison".contentEquals(((TextView) header(activity, R.id.txtUserNickname)).getText()));
    RecyclerView favorites = activity.findViewById(R.id.mRecyclerViewFavorite);
    // The favorites list is also reloaded by the refresh, and one entry is awaited.
    until(() -> favorites.getAdapter() != null && favorites.getAdapter().getItemCount() == 1);
  }

  @Test
  public void theProfileDialogChecksAndSavesTheProfile() {
    MainActivity activity = main();
    header(activity, R.id.imgEditUserInfo).performClick();
    // The click shows the profile dialog synchronously, so it is the latest dialog.
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.edtxtPopupNickname)).setText("A");
    // A one-character nickname is turned down with the nickname-length toast.
    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    assertEquals(activity.getString(R.string.str_check_nickname_length), ShadowToast.getTextOfLatestToast());

    ((EditText) dialog.findViewById(R.id.edtxtPopupNickname)).setText("Al ice");
    ((EditText) dialog.findViewById(R.id.edtxtPopupGreeting)).setText("hello from alice");
    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    until(() -> "Alice".equals(backend.account("alice").getNickname()));
    assertEquals("hello from alice", backend.account("alice").getGreeting());
    // The new nickname is written to the AWSMobileClient user attributes as well as to the
    // backend.
    assertEquals("Alice", AWSMobileClient.getInstance().getUserAttributes().get("nickname"));
  }

  @Test
  public void theLikedPeopleDialogListsTheLikes() {
    MainActivity activity = main();
    header(activity, R.id.imgUserLikes).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    // MaterialDialog shows list items in the library's md_recyclerview_content view. There is one
    // entry here, for the single like by "carol".
    RecyclerView list = dialog.findViewById(com.afollestad.materialdialogs.R.id.md_recyclerview_content);
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test
  public void drawerSettingsLinksAndLogout() {
    MainActivity activity = main();
    UserPreferences preferences = TestSupport.koin(UserPreferences.class);
    NavigationView navigation = activity.findViewById(R.id.navigationviewMain);
    // After the sound item is selected, both the stored preference and the switch in the item's
    // action view read off. The vibration item behaves the same way for its own preference.
    select(activity, R.id.nav_sound_setting_sound);
    assertFalse(preferences.isSoundOn());
    assertFalse(((SwitchCompat) navigation.getMenu().findItem(R.id.nav_sound_setting_sound).getActionView()
        .findViewById(R.id.switchPushSetting)).isChecked());
    select(activity, R.id.nav_sound_setting_vibration);
    assertFalse(preferences.isVibrationOn());

    // The policy item starts PopupWebviewActivity with type TYPE_PRIVACY_POLICY. That same intent
    // then starts a real PopupWebviewActivity to check which URL its WebView loads.
    select(activity, R.id.nav_menu_policy);
    Intent policy = shadowOf(activity).getNextStartedActivity();
    assertEquals("TYPE_PRIVACY_POLICY", policy.getStringExtra("type"));
    PopupWebviewActivity web = Robolectric.buildActivity(PopupWebviewActivity.class, policy).setup().get();
    assertEquals(AppConfig.getPrivacyPolicyUrl(), shadowOf((android.webkit.WebView) web.findViewById(R.id.webviewPopUp)).getLastLoadedUrl());
    // With no type extra, the web popup loads the terms URL.
    PopupWebviewActivity untyped = Robolectric.buildActivity(PopupWebviewActivity.class).setup().get();
    assertEquals(AppConfig.getTermsUrl(), shadowOf((android.webkit.WebView) untyped.findViewById(R.id.webviewPopUp)).getLastLoadedUrl());

    // RoboMenuItem fires the share action without inflating the options menu. The shared text is
    // carried inside the chooser's EXTRA_INTENT.
    activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_share));
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(AppConstants.APP_URL, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

    // Back takes two presses: the first leaves the activity running and the second finishes it.
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());

    // Logout asks for confirmation first. After the positive button and an idle, the AWS client
    // has no user, the stored user id is empty, and LoginActivity has been started.
    select(activity, R.id.nav_menu_logout);
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(AWSMobileClient.getInstance().getUsername());
    assertEquals("", preferences.getUserId());
    assertEquals(LoginActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
  }
}
