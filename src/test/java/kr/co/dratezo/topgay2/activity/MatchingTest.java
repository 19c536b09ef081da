/*
 * Pairs ChatWaitActivity screens through the BackendStub's matching service. Two searchers are put
 * in one random-chat room, while a lone searcher waits and is taken off the waiting list when its
 * screen pauses. search() builds the activity with a JSON profile in the "infos" extra.
 * chatInfos() checks that a started intent targets WebRTCVideoActivity and parses its chat-info
 * extra. Setup starts the providers as well as the backend and the sign-in.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import kr.co.dratezo.topgay2.TestSupport;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.BackendStub;

/** Random matching through ChatWaitActivity against the stub matching server. */
@RunWith(RobolectricTestRunner.class)
public class MatchingTest {
  private final Application application = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  @Before
  public void signedIn() {
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.startProviders();
    TestSupport.signIn(application, "alice", "password1");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  /**
   * The profile fields are what the partner's screen receives. Nickname and greeting are built
   * from the account, so "bob" gives "bob-nick" and "hi from bob".
   */
  private ActivityController<ChatWaitActivity> search(String account) throws Exception {
    JSONObject infos = new JSONObject().put("useraccount", account).put("nickname", account + "-nick")
        .put("gender", "M").put("locale", "KR").put("email", "").put("greeting", "hi from " + account).put("picurl", "");
    Intent intent = new Intent(application, ChatWaitActivity.class).putExtra("infos", infos.toString());
    return Robolectric.buildActivity(ChatWaitActivity.class, intent).setup();
  }

  private static JSONObject chatInfos(Intent next) throws Exception {
    assertEquals(WebRTCVideoActivity.class, shadowOf(next).getIntentClass());
    return new JSONObject(next.getStringExtra(WebRTCVideoActivity.Companion.getEXTRA_CHAT_INFOS()));
  }

  @Test
  public void aloneWaitsTwoSearchingAreMatchedAndLeavingCloses() throws Exception {
    ChatWaitActivity alice = search("alice").get();
    // Waiting until "alice" is queued makes bob's search the second one, which finds her.
    until(() -> backend.getMatching().waitingAccounts().contains("alice"));

    ChatWaitActivity bob = search("bob").get();
    // Both screens start the call; the order in which the two starts come is not fixed.
    List<Intent> calls = new ArrayList<>();
    // Robolectric records started activities in one shared queue, so polling alice's shadow also
    // picks up the start made by bob's screen. The intents are collected until both have arrived.
    until(() -> {
      Intent next = shadowOf(alice).getNextStartedActivity();
      if (next != null) {
        calls.add(next);
      }
      return calls.size() == 2;
    });
    JSONObject first = chatInfos(calls.get(0));
    JSONObject second = chatInfos(calls.get(1));
    // Each side receives its partner's profile, so the intent naming "bob" is the one shown to
    // alice.
    JSONObject forAlice = first.getString("useraccount").equals("bob") ? first : second;
    JSONObject forBob = forAlice == first ? second : first;
    assertEquals("bob", forAlice.getString("useraccount"));
    assertEquals("hi from bob", forAlice.getString("greeting"));
    assertEquals("alice-nick", forBob.getString("nickname"));
    // Both sides get the same room id.
    assertEquals(forAlice.getString("roomid"), forBob.getString("roomid"));
    assertEquals(WebRTCVideoActivity.Companion.getTYPE_RANDOM_CHAT(),
        forAlice.getString(WebRTCVideoActivity.Companion.getKEY_WEBRTC_ACCESS_TYPE()));

    ActivityController<ChatWaitActivity> carol = search("carol");
    until(() -> backend.getMatching().waitingAccounts().contains("carol"));
    // Pausing the third, unmatched screen finishes it and removes "carol" from the queue, which
    // leaves the queue empty.
    carol.pause();
    until(() -> carol.get().isFinishing());
    assertTrue(backend.getMatching().waitingAccounts().isEmpty());
  }
}
