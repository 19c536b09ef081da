/*
 * Runs two WebRTCVideoActivity instances in one Robolectric JVM, one per side of a matched random
 * chat, against a fresh BackendStub and the providers that TestSupport starts. Before each test,
 * alice is signed in, a front and a back camera are registered, and the keyguard is locked.
 * controller() builds the intent carrying the JSON chat infos, and call() sets that activity up
 * through resume. say() types and sends a message, shows() searches an activity's in-memory
 * messages, and stored() flattens the stored random-chat pages into "type:msg" strings for
 * comparison.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;
import app.friends.viewmodel.ChatViewModel;
import app.ui.KeyboardVisibilityDetector;
import app.ui.UserPreferences;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import java.util.List;
import java.util.stream.Collectors;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import stubserver.BackendStub;

/** Two matched users' video call in one JVM, through the room server and the WebRTC stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {
  private final Application application = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  @Before
  public void signedInWithACamera() {
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.startProviders();
    TestSupport.signIn(application, "alice", "password1");
    TestSupport.koin(UserPreferences.class).setUserId("alice");
    // A front camera with id "0" and a back camera with id "1" are registered, so camera
    // enumeration finds both. The switch-camera button is pressed later.
    CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
    CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
    CameraManager cameras = (CameraManager) application.getSystemService(Context.CAMERA_SERVICE);
    shadowOf(cameras).addCamera("0", front);
    shadowOf(cameras).addCamera("1", back);
    // The call comes in on a locked phone.
    shadowOf((android.app.KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  private WebRTCVideoActivity call(String room, String peer) throws Exception {
    return controller(room, peer).setup().get();
  }

  private ActivityController<WebRTCVideoActivity> controller(String room, String peer) throws Exception {
    // The peer's nickname is derived as peer + "-nick". On bob's side the heart text therefore
    // names "alice-nick".
    JSONObject infos = new JSONObject().put("roomid", room).put("useraccount", peer).put("nickname", peer + "-nick")
        .put("greeting", "hi").put("picurl", "")
        .put(WebRTCVideoActivity.Companion.getKEY_WEBRTC_ACCESS_TYPE(), WebRTCVideoActivity.Companion.getTYPE_RANDOM_CHAT());
    Intent intent = new Intent(application, WebRTCVideoActivity.class)
        .putExtra(WebRTCVideoActivity.Companion.getEXTRA_CHAT_INFOS(), infos.toString());
    // Returned unstarted, so a test can call setup() and keep the controller for destroy().
    return Robolectric.buildActivity(WebRTCVideoActivity.class, intent);
  }

  private static void say(WebRTCVideoActivity activity, String text) {
    ((EditText) activity.findViewById(R.id.edtxtSendMsg)).setText(text);
    activity.findViewById(R.id.btnSendMsg).performClick();
  }

  private static boolean shows(WebRTCVideoActivity activity, String type, String msg) {
    // The type is "me" for a message the activity sent and "others" for one it received.
    return activity.getChatMessages().stream().anyMatch(m -> m.getType().equals(type) && m.getMsg().equals(msg));
  }

  private static List<String> stored(LiveData<PagedList<RandomChatInfo>> rows) {
    PagedList<RandomChatInfo> list = rows.getValue();
    // A LiveData that has not loaded yet gives an empty list instead of null, so the polls in the
    // tests can call stored() from the start.
    return list == null ? List.of() : list.snapshot().stream().map(r -> r.getType() + ":" + r.getMsg()).collect(Collectors.toList());
  }

  @Test
  public void connectChatToggleAndHangUp() throws Exception {
    // Both activities join room-1, each naming the other account as its peer.
    WebRTCVideoActivity alice = call("room-1", "bob");
    WebRTCVideoActivity bob = call("room-1", "alice");
    until(() -> alice.isConnected() && bob.isConnected());

    say(alice, "hello bob");
    say(bob, "hello alice");
    until(() -> shows(bob, "others", "hello bob") && shows(alice, "others", "hello alice"));
    assertTrue(shows(alice, "me", "hello bob"));
    // Both activities run in this JVM and share alice's stored user id, so rows owned by alice
    // come from both sides. That gives four rows: each message as "me" on its sender and "others"
    // on its receiver. observeForever keeps the LiveData active so it loads.
    LiveData<PagedList<RandomChatInfo>> rows = TestSupport.koin(ChatViewModel.class).observeRandomChatInfo("alice");
    rows.observeForever(r -> { });
    until(() -> stored(rows).containsAll(List.of("me:hello bob", "others:hello bob", "me:hello alice", "others:hello alice")));

    alice.findViewById(R.id.button_call_toggle_mic).performClick();
    alice.findViewById(R.id.button_call_toggle_video).performClick();
    alice.findViewById(R.id.button_call_switch_camera).performClick();
    // All three toggles have been clicked. The test goes on once the local audio track exists and
    // both the audio and video tracks are disabled.
    until(() -> alice.getPeerConnectionClient().localAudioTrack != null && !alice.getPeerConnectionClient().localAudioTrack.enabled()
        && !alice.getPeerConnectionClient().localVideoTrack.enabled());
    // A muted mic shows its button at alpha 0.3.
    assertEquals(0.3f, alice.findViewById(R.id.button_call_toggle_mic).getAlpha(), 0.001f);

    alice.findViewById(R.id.button_call_disconnect).performClick();
    MaterialDialog finish = (MaterialDialog) ShadowDialog.getLatestDialog();
    DialogActionExtKt.getActionButton(finish, WhichButton.POSITIVE).performClick();
    // Confirming the hang-up dialog must close both sides, and then the chat-ended row with the
    // end message must be stored.
    until(() -> alice.isFinishing() && bob.isFinishing());
    until(() -> stored(rows).contains("chat ended type:" + alice.getString(R.string.str_chat_end_msg)));
  }

  @Test
  public void aLikeCountsAtTheBackendAndPlaysTheHeartOnTheOtherSide() throws Exception {
    WebRTCVideoActivity alice = call("room-2", "bob");
    WebRTCVideoActivity bob = call("room-2", "alice");
    until(() -> alice.isConnected() && bob.isConnected());

    alice.findViewById(R.id.imgChatLikes).performClick();
    // A like sent during the call is recorded at the backend as alice in bob's likedBy set.
    until(() -> backend.account("bob").getLikedBy().contains("alice"));
    until(() -> ((TextView) bob.findViewById(R.id.txtLottieHeart)).getText().length() > 0);
    // The heart text is the formatted string with the sender's nickname, wrapped in square
    // brackets.
    assertEquals("[" + bob.getString(R.string.txt_lottie_heart, "alice-nick") + "]",
        ((TextView) bob.findViewById(R.id.txtLottieHeart)).getText().toString());
    assertFalse(alice.findViewById(R.id.imgChatLikes).isClickable());
  }

  @Test
  public void anUnreachableRoomServerShowsTheErrorDialog() throws Exception {
    // Points the room server at port 1 on loopback, so the connection fails and the error dialog
    // appears.
    System.setProperty("topgay2.roomUrl", "http://127.0.0.1:1");
    ActivityController<WebRTCVideoActivity> controller = controller("room-3", "bob").setup();
    WebRTCVideoActivity alice = controller.get();
    until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(alice.getString(R.string.error_happen), shadowOf(dialog).getTitle().toString());
    // The neutral button dismisses the error and finishes the activity once the main looper has
    // run.
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(alice.isFinishing());
    // Destroying the activity must remove exactly one KeyboardVisibilityDetector listener.
    int detectors = KeyboardVisibilityDetector.listeners.size();
    controller.destroy();
    assertEquals(detectors - 1, KeyboardVisibilityDetector.listeners.size());
  }
}
