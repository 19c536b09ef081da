/*
 * Robolectric tests that drive the main screen's tab lists against a fresh BackendStub, with alice
 * signed in. Each test seeds backend accounts or local chat history, then builds MainActivity
 * through main(), which returns only after the user info has loaded. Rows are reached through
 * row(), which waits for an exact row count and lays the list out by hand. Dialogs are confirmed
 * through positive(). The tests check started intents, toasts, view state and the backend's
 * account data.
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.friends.viewmodel.ChatViewModel;
import app.ui.UserPreferences;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendStub;

/** The four tabs of the main screen, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
  private final Application app = (Application) RuntimeEnvironment.getApplication();
  private BackendStub backend;

  @Before
  public void signedIn() {
    // Every test gets its own BackendStub, which stop() shuts down, so backend state never carries
    // over from one test to the next.
    backend = TestSupport.startBackend(new BackendStub());
    TestSupport.signIn(app, "alice", "password1");
    // The same id as the sign-in, so screens that read the stored user id agree with the signed-in
    // account.
    TestSupport.koin(UserPreferences.class).setUserId("alice");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  private MainActivity main() {
    // setup() drives the activity through create, start and resume. The wait that follows matters
    // because later assertions dereference getUserInfo().getValue().data, which would be null
    // before the first load.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    until(() -> activity.getMMyUserInfoViewModel().getUserInfo().getValue() != null
        && activity.getMMyUserInfoViewModel().getUserInfo().getValue().data != null);
    return activity;
  }

  /** The row's view, once the list has that many rows and is laid out. */
  private static View row(MainActivity activity, int listId, int rows, int position) {
    RecyclerView list = activity.findViewById(listId);
    // The count must match exactly, so a list still showing older data keeps the wait going until
    // the expected contents arrive.
    until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    // Robolectric does not lay views out on its own, so the list is measured and laid out at
    // 1080x4000. Without this, findViewHolderForAdapterPosition returns null and the line below
    // throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  private static void positive() {
    // Assumes the newest dialog is a MaterialDialog. Idling the main looper afterwards lets the
    // work posted by the click run before the caller checks results.
    MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
    DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void favoritesListLikersAndAvatar() {
    // Bob, liked by two users, gives one favourites row (count 1) whose likers dialog lists two
    // entries.
    backend.account("bob").getLikedBy().add("alice");
    backend.account("bob").getLikedBy().add("carol");
    MainActivity activity = main();
    View bob = row(activity, R.id.mRecyclerViewFavorite, 1, 0);
    assertEquals("bob", ((TextView) bob.findViewById(R.id.txtNickname)).getText().toString());

    bob.findViewById(R.id.txtCountLikes).performClick();
    RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(com.afollestad.materialdialogs.R.id.md_recyclerview_content);
    assertEquals(2, likers.getAdapter().getItemCount());

    bob.findViewById(R.id.imgIcon).performClick();
    Intent popup = shadowOf(activity).getNextStartedActivity();
    assertEquals(PopupPhotoViewActivity.class, shadowOf(popup).getIntentClass());
    assertEquals("profilepicture", popup.getStringExtra("type"));
  }

  @Test
  public void chatHistoryListsRequestsAndDeletes() {
    ChatViewModel chats = TestSupport.koin(ChatViewModel.class);
    long now = System.currentTimeMillis();
    // Six rows are handed to the view model: r1 is bob's chat (start, a received and a sent
    // message, end) and r2 is carol's (start, end). now++ gives each row a distinct, rising
    // timestamp, and the list later shows all six.
    for (String[] row : new String[][] {{"chat started type", "r1"}, {"others", "r1"}, {"me", "r1"}, {"chat ended type", "r1"},
        {"chat started type", "r2"}, {"chat ended type", "r2"}}) {
      String account = row[1].equals("r1") ? "bob" : "carol";
      chats.deleteRandomChatInfo(new RandomChatInfo(row[0], row[1], "alice", account, "hi", "", "", "", account, "", now++));
    }
    MainActivity activity = main();
    // Position 5 shows bob, which fits newest-first listing: r2 end=0, r2 start=1, r1 end=2, r1
    // "me"=3, r1 "others"=4, r1 start=5. In that order, position 3 is the sent message whose view
    // type is checked below.
    View start = row(activity, R.id.mRecyclerViewChatHistory, 6, 5);
    assertEquals("bob", ((TextView) start.findViewById(R.id.txtChatHistoryUserNickname)).getText().toString());
    RecyclerView history = activity.findViewById(R.id.mRecyclerViewChatHistory);
    assertEquals(1, history.getAdapter().getItemViewType(3));

    start.findViewById(R.id.imgRequestFriend).performClick();
    positive();
    // Both the backend and alice's own loaded request list must show the request before the second
    // click. Only then is the duplicate refused with the toast.
    until(() -> !backend.account("bob").getRequests().isEmpty());
    until(() -> !activity.getMMyUserInfoViewModel().getUserInfo().getValue().data.getData().getUserinfo().getFriendrequestlist().isEmpty());
    start.findViewById(R.id.imgRequestFriend).performClick();
    assertEquals(activity.getString(R.string.toast_exist_friend_friendrequestlist), ShadowToast.getTextOfLatestToast());

    start.findViewById(R.id.imgReportUser).performClick();
    positive();
    // The report toast is formatted with the row's nickname, bob.
    assertEquals(activity.getString(R.string.toast_report_user, "bob"), ShadowToast.getTextOfLatestToast());

    start.findViewById(R.id.imgDeleteThisChatHistory).performClick();
    positive();
    // Deleting r1's history leaves r2's two rows. The row() call is used only to wait for that
    // count of 2.
    row(activity, R.id.mRecyclerViewChatHistory, 2, 1);
    activity.findViewById(R.id.layout_deleteAll).performClick();
    positive();
    // After delete-all, the empty-history text is shown.
    until(() -> activity.findViewById(R.id.txtNoChatHistoryYet).getVisibility() == View.VISIBLE);
  }

  @Test
  public void friendsTabAcceptsDeniesAndOpensScreens() {
    backend.account("alice").getFriends().add("bob");
    backend.account("bob").getFriends().add("alice");
    for (String requester : new String[] {"carol", "dave"}) {
      backend.account(requester);
      // A pending request is written on both sides: "choice" in alice's list and "wait" in each
      // requester's list.
      backend.account("alice").getRequests().add(new kr.co.dratezo.topgay2.datamodel.FriendRequestData(requester, requester, "", "", "choice", "1"));
      backend.account(requester).getRequests().add(new kr.co.dratezo.topgay2.datamodel.FriendRequestData("alice", "alice", "", "", "wait", "1"));
    }
    MainActivity activity = main();
    // One friend and two requests give 5 rows, and carol is at position 1. After accepting carol
    // there are two friends and one request, still 5 rows with dave now at 1. After denying dave
    // there are 4 rows.
    View carol = row(activity, R.id.mRecyclerViewFriendList, 5, 1);
    carol.findViewById(R.id.imgAcceptRequest).performClick();
    positive();
    until(() -> backend.account("carol").getFriends().contains("alice"));
    // The row is fetched again on each poll, because the holder at position 1 is rebound to dave
    // once carol's request is accepted.
    until(() -> "dave".contentEquals(((TextView) row(activity, R.id.mRecyclerViewFriendList, 5, 1).findViewById(R.id.txtFriendNickname)).getText()));

    View dave = row(activity, R.id.mRecyclerViewFriendList, 5, 1);
    dave.findViewById(R.id.imgDenyRequest).performClick();
    positive();
    until(() -> backend.account("dave").getRequests().isEmpty());

    View bob = row(activity, R.id.mRecyclerViewFriendList, 4, 2);
    bob.performClick();
    assertEquals(FriendDetailActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
    // A long click followed by the positive button removes the friendship, which is checked on
    // bob's side at the backend.
    bob.performLongClick();
    positive();
    until(() -> !backend.account("bob").getFriends().contains("alice"));

    activity.findViewById(R.id.layoutRecommendFriend).performClick();
    // The started activity is checked only after the main looper has run the posted work.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(RecommendFriendActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
  }

  @Test
  @SuppressWarnings("unchecked")
  public void aRecycledFriendRowKeepsNoOldClickOrColour() {
    backend.account("alice").getFriends().add("bob");
    backend.account("carol");
    backend.account("alice").getRequests().add(new kr.co.dratezo.topgay2.datamodel.FriendRequestData("carol", "carol", "", "", "choice", "1"));
    MainActivity activity = main();
    // One friend plus one request gives 4 rows, with bob at position 3.
    View bob = row(activity, R.id.mRecyclerViewFriendList, 4, 3);
    RecyclerView list = activity.findViewById(R.id.mRecyclerViewFriendList);
    RecyclerView.ViewHolder holder = list.getChildViewHolder(bob);
    // Rebinding bob's holder to another position and then back checks that binding resets what the
    // other row set. The click must start nothing, and the greeting colour must not stay red.
    list.getAdapter().bindViewHolder(holder, 1);
    bob.performClick();
    assertEquals(null, shadowOf(activity).getNextStartedActivity());
    list.getAdapter().bindViewHolder(holder, 3);
    assertTrue(((TextView) bob.findViewById(R.id.txtFriendGreeting)).getCurrentTextColor() != android.graphics.Color.RED);
  }

  @Test
  public void theDoorOpensTheWaitingRoomWithTheUsersInfo() throws Exception {
    // The nickname set at the backend, Ally, must reach the waiting room through the JSON "infos"
    // extra.
    backend.account("alice").setNickname("Ally");
    MainActivity activity = main();
    activity.findViewById(R.id.lottieDoor).performClick();
    // peek leaves the intent queued, so getNextStartedActivity below still returns it.
    until(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent wait = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChatWaitActivity.class, shadowOf(wait).getIntentClass());
    JSONObject infos = new JSONObject(wait.getStringExtra("infos"));
    assertEquals("Ally", infos.getString("nickname"));
    assertTrue(infos.has("picurl"));
  }
}
