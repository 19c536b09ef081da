/*
 * Plays both ends of a call in one app. Alice is signed in and befriended with bob on the stub.
 * Bob's side is driven through the same view models, or through pushes the stub records and the
 * test hands to the messaging service. Activities are built by hand from the intents the screens
 * queue, since Robolectric only records starts. Waits go through TestSupport.until, which advances
 * the looper clock while polling, and notifications and toasts are read from Robolectric shadows.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.friends.viewmodel.ChatViewModel;
import app.friends.viewmodel.MyFriendViewModel;
import app.friends.viewmodel.VideoCallViewModel;
import app.ui.UserPreferences;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import java.util.Map;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo;
import kr.co.dratezo.topgay2.datamodel.FriendData;
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData;
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService;
import org.json.JSONObject;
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

/** Friend detail, the call standby screen and the push messages, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class FriendCallsTest {
  private final Application application = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;
  private UserPreferences preferences;

  @Before
  public void signedIn() {
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.signIn(application, "alice", "password1");
    preferences = TestSupport.koin(UserPreferences.class);
    // Alice is both the signed-in user and the stored user id, and her push key is the same on the
    // app and on the stub.
    preferences.setUserId("alice");
    preferences.setPushKey("alice-key");
    backend.account("alice").setPushkey("alice-key");
    // The friendship is written on both accounts.
    backend.account("alice").getFriends().add("bob");
    backend.account("bob").getFriends().add("alice");
    backend.account("bob").setNickname("Bobby");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  private static void deliver(Map<String, String> push) {
    // Each message goes to a newly set up service instance, with the stub's recorded push data as
    // the message data.
    Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push, null));
  }

  private List<Notification> notifications() {
    return shadowOf((NotificationManager) application.getSystemService(NotificationManager.class)).getAllNotifications();
  }

  /**
   * Alice's user info is loaded and waited for before the screen is built from an "mFriendData"
   * extra holding bob.
   */
  private FriendDetailActivity friendDetail() {
    MyFriendViewModel user = TestSupport.koin(MyFriendViewModel.class);
    user.loadMyUserInfo(new MyUserInfoRequestData("alice"));
    until(() -> user.getUserInfo().getValue() != null && user.getUserInfo().getValue().data != null);
    Intent intent = new Intent(application, FriendDetailActivity.class)
        .putExtra("mFriendData", new FriendData("bob", "Bobby", "", "hi there"));
    return Robolectric.buildActivity(FriendDetailActivity.class, intent).setup().get();
  }

  @Test
  public void friendDetailShowsAndDeletesTheLogAndRequestsACall() {
    ChatViewModel chats = TestSupport.koin(ChatViewModel.class);
    chats.deleteFriendChatInfo(new FriendChatInfo("others", "alice/bob", "Bobby", "hello", "", "", "", "bob", "", 1L));
    chats.deleteFriendChatInfo(new FriendChatInfo(CallStandbyActivity.video_call_friend_missed, "alice/bob", "Bobby", "", "", "", "", "bob", "", 2L));
    FriendDetailActivity activity = friendDetail();
    RecyclerView log = activity.findViewById(R.id.mRecyclerViewChatWithFriend);
    // The log starts with the two entries for the alice/bob pair given above.
    until(() -> log.getAdapter() != null && log.getAdapter().getItemCount() == 2);

    activity.findViewById(R.id.imgDeletePersonalChat).performClick();
    // The delete icon opens a confirmation dialog, and pressing its positive button clears the
    // log.
    DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    until(() -> log.getAdapter().getItemCount() == 0);

    // Bob has no push key yet, so this attempt ends with the phone-off toast.
    activity.findViewById(R.id.btnFriendVideoCall).performClick();
    // The button is enabled again once the attempt has finished, and that is what ends the wait.
    until(() -> activity.findViewById(R.id.btnFriendVideoCall).isEnabled());
    assertEquals(activity.getString(R.string.str_call_phoneoff), ShadowToast.getTextOfLatestToast());

    backend.account("bob").setPushkey("bob-key");
    activity.findViewById(R.id.btnFriendVideoCall).performClick();
    // peek leaves the intent queued, so the get below still returns it.
    until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent standby = shadowOf(activity).getNextStartedActivity();
    assertEquals(CallStandbyActivity.class, shadowOf(standby).getIntentClass());
    assertEquals(MyFirebaseMessagingService.VIDEO_CALL_WAITING_TYPE, standby.getStringExtra(CallStandbyActivity.VIDEOCALLTYPE));
    assertEquals("Bobby", standby.getStringExtra("targetusernickname"));
    // Now that bob's key is set, the stub has recorded the request push to bob.
    assertEquals("videocallrequest", backend.pushesFor("bob").get(0).get("type"));
  }

  @Test
  public void anAcceptedOutgoingCallStartsTheFriendCall() throws Exception {
    backend.account("bob").setPushkey("bob-key");
    FriendDetailActivity detail = friendDetail();
    detail.findViewById(R.id.btnFriendVideoCall).performClick();
    until(() -> shadowOf(detail).peekNextStartedActivity() != null);
    // The standby screen is built from the very intent the detail screen queued.
    CallStandbyActivity waiting = Robolectric.buildActivity(CallStandbyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    String room = backend.pushesFor("bob").get(0).get("roomid");

    // Bob's phone accepts; the backend pushes the answer to Alice.
    CallStandbyActivity.Companion.freshInit();
    // Bob's accept is sent through this app's view model with the room id taken from the request
    // push.
    TestSupport.koin(VideoCallViewModel.class).acceptVideoCall(new kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData("bob", "alice", room));
    until(() -> !backend.pushesFor("alice").isEmpty());
    deliver(backend.pushesFor("alice").get(0));
    until(() -> shadowOf(waiting).peekNextStartedActivity() != null);
    // The call screen gets its details as one JSON string extra: the room, the friend's account
    // and the friend-call access type.
    JSONObject call = new JSONObject(shadowOf(waiting).getNextStartedActivity().getStringExtra(WebRTCVideoActivity.Companion.getEXTRA_CHAT_INFOS()));
    assertEquals(room, call.getString("roomid"));
    assertEquals("bob", call.getString("useraccount"));
    assertEquals(WebRTCVideoActivity.Companion.getTYPE_FRIEND_CALL(), call.getString(WebRTCVideoActivity.Companion.getKEY_WEBRTC_ACCESS_TYPE()));
  }

  @Test
  public void anIncomingCallPushIsAnsweredOrRefused() throws Exception {
    // Alice's phone gets Bob's call.
    backend.account("bob").setPushkey("bob-key");
    TestSupport.koin(VideoCallViewModel.class).tryVideoCall(new kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData(
        "bob", "Bobby", null, null, "alice", "alice", "", ""));
    until(() -> !backend.pushesFor("alice").isEmpty());
    deliver(backend.pushesFor("alice").get(0));
    // An incoming call push starts the standby screen through the application and raises one
    // notification.
    Intent ringing = shadowOf(application).getNextStartedActivity();
    assertEquals(CallStandbyActivity.class, shadowOf(ringing).getIntentClass());
    assertEquals("Bobby", ringing.getStringExtra("tryusernickname"));
    assertEquals(1, notifications().size());

    CallStandbyActivity standby = Robolectric.buildActivity(CallStandbyActivity.class, ringing).setup().get();
    // Accepting on the standby screen starts the call screen and pushes the accept back to bob.
    standby.findViewById(R.id.btnAccept).performClick();
    until(() -> shadowOf(standby).peekNextStartedActivity() != null);
    assertEquals(WebRTCVideoActivity.class, shadowOf(shadowOf(standby).getNextStartedActivity()).getIntentClass());
    assertEquals("videocallaccept", backend.pushesFor("bob").get(0).get("type"));

    // In a call, a second caller is told the line is busy.
    TestSupport.koin(VideoCallViewModel.class).setMicValue(WebRTCVideoActivity.Companion.getSTATE_WEBRTC_ON());
    shadowOf(android.os.Looper.getMainLooper()).idle();
    backend.account("carol").setPushkey("carol-key");
    backend.account("alice").setInCallRoom(null);
    TestSupport.koin(VideoCallViewModel.class).tryVideoCall(new kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData(
        "carol", "carol", null, null, "alice", "alice", "", ""));
    // The second try is pushed to alice as well; delivering it makes the app answer carol with a
    // busy push.
    until(() -> backend.pushesFor("alice").size() == 2);
    deliver(backend.pushesFor("alice").get(1));
    until(() -> !backend.pushesFor("carol").isEmpty());
    assertEquals("videocallbusy", backend.pushesFor("carol").get(0).get("type"));
    // The busy call starts no new screen.
    assertNull(shadowOf(application).getNextStartedActivity());
  }

  @Test
  public void signedOutCallsNoticesAndNewTokensNotifyOrAreKept() {
    // With the user id cleared, an incoming call push raises a notification asking the user to
    // sign in.
    preferences.setUserId("");
    deliver(Map.of("channel", "Video Call Push", "type", "videocallrequest", "roomid", "r9",
        "tryuseraccount", "bob", "tryusernickname", "Bobby", "tryusergreeting", "", "tryuserpicurl", "", "title", "Bobby"));
    Notification signIn = notifications().get(0);
    assertEquals(application.getString(R.string.str_need_to_sign_in), shadowOf(signIn).getContentText().toString());

    deliver(Map.of("channel", "Notice Push", "title", "News", "content", "Something new"));
    Notification notice = notifications().stream().filter(n -> "News".contentEquals(shadowOf(n).getContentTitle())).findFirst().get();
    // A notice push opens the splash screen when tapped.
    assertEquals(SplashActivity.class.getName(),
        shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    deliver(Map.of("channel", "Notice Push", "title", "More news", "content", "Something newer"));
    Notification newer = notifications().stream().filter(n -> "More news".contentEquals(shadowOf(n).getContentTitle())).findFirst().get();
    // The second notice's intent carries its own message under "Notification", not the first
    // notice's message.
    assertEquals("More news", ((RemoteMessage) shadowOf(newer.contentIntent).getSavedIntent().getParcelableExtra("Notification")).getData().get("title"));

    Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-2");
    // A new token is stored as the push key and flagged as needing an update.
    assertEquals("token-2", preferences.getPushKey());
    assertTrue(preferences.getPushKeyNeedsUpdate());
    assertNotNull(notice);
  }
}
