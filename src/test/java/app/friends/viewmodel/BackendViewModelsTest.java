/*
 * Gets each view model from Koin, as the app would, and drives its backend calls against the
 * in-process stub. Every test signs alice in first. Assertions cover both the live data each call
 * publishes and the stub's own account state. Waits go through TestSupport.await, which turns the
 * main looper until a predicate accepts the current value. A live data field keeps its last value,
 * so later steps wait on a predicate that only the new result can satisfy, often one that reads
 * the stub's state instead of the response.
 */
package app.friends.viewmodel;

import static kr.co.dratezo.topgay2.TestSupport.await;
import static kr.co.dratezo.topgay2.TestSupport.koin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.data.resource.Resource;
import app.network.ResourceStatus;
import java.net.URL;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kr.co.dratezo.topgay2.TestSupport;
import kr.co.dratezo.topgay2.database.entity.FavoriteInfo;
import kr.co.dratezo.topgay2.datamodel.AcceptFriendRequestData;
import kr.co.dratezo.topgay2.datamodel.CancelFriendRequestData;
import kr.co.dratezo.topgay2.datamodel.DeletePicRequestData;
import kr.co.dratezo.topgay2.datamodel.FavoriteAddRequestData;
import kr.co.dratezo.topgay2.datamodel.FriendRequestData;
import kr.co.dratezo.topgay2.datamodel.MyUserInfo;
import kr.co.dratezo.topgay2.datamodel.MyUserInfoRequestData;
import kr.co.dratezo.topgay2.datamodel.PushkeyUpdateRequestData;
import kr.co.dratezo.topgay2.datamodel.RandomFriendData;
import kr.co.dratezo.topgay2.datamodel.RandomFriendRequestData;
import kr.co.dratezo.topgay2.datamodel.RemoveFriendRequestData;
import kr.co.dratezo.topgay2.datamodel.RequestFriendRequestData;
import kr.co.dratezo.topgay2.datamodel.SignedUrlRequestData;
import kr.co.dratezo.topgay2.datamodel.SignedUrlResponseData;
import kr.co.dratezo.topgay2.datamodel.UpdateUserInfoProfileRequestData;
import kr.co.dratezo.topgay2.datamodel.VersionCheckRequestData;
import kr.co.dratezo.topgay2.datamodel.VideoCallAcceptRequestData;
import kr.co.dratezo.topgay2.datamodel.VideoCallDenyRequestData;
import kr.co.dratezo.topgay2.datamodel.VideoCallTryRequestData;
import kr.co.dratezo.topgay2.datamodel.VideoCallTryResponseData;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/** Each view model call that reaches the backend, as Koin builds it, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendViewModelsTest {
  private BackendStub backend;

  @Before
  public void startBackend() {
    // The stub is given the version name "1.3", which versionCheck later reads back.
    backend = TestSupport.startBackend(new BackendStub(3, "1.3", 2));
    TestSupport.signIn((Application) RuntimeEnvironment.getApplication(), "alice", "password1");
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  /**
   * Treats any non-loading status as finished, so an ERROR result also ends a wait; steps that
   * need success assert the status afterwards.
   */
  private static boolean done(app.network.Resource<?> r) {
    return r.status != ResourceStatus.LOADING;
  }

  @Test
  public void userInfoProfileAndPushKey() {
    MyFriendViewModel vm = koin(MyFriendViewModel.class);
    vm.loadMyUserInfo(new MyUserInfoRequestData("alice"));
    assertEquals("alice", await(vm.getUserInfo(), BackendViewModelsTest::done).data.getData().getUserinfo().getUseraccount());

    vm.updateUserInfoProfile(new UpdateUserInfoProfileRequestData("alice", "Ally", "F", "KR", "a@example.com", "hello there all"));
    // The wait also checks the nickname, so the earlier load's value, still held by the live data,
    // cannot satisfy it.
    MyUserInfo info = await(vm.getUserInfo(), r -> done(r) && r.data.getData().getUserinfo().getNickname().equals("Ally"))
        .data.getData().getUserinfo();
    assertEquals("KR", info.getLocale());

    vm.updatePushKey(new PushkeyUpdateRequestData("alice", "key-1", true, false));
    // The condition reads the stub, so the wait ends only once the backend holds the new key.
    await(vm.getUserInfo(), r -> done(r) && backend.account("alice").getPushkey().equals("key-1"));
    assertFalse(backend.account("alice").getVideoCallOn());
  }

  @Test
  public void friendRequestAcceptCancelAndRemoveChangeBothSides() {
    MyFriendViewModel vm = koin(MyFriendViewModel.class);
    vm.requestFriend(new RequestFriendRequestData("alice", "alice", null, null, "bob", "bob", null, null));
    // The requester's side of a pending request has type "wait"; the target's side, on the stub,
    // has "choice".
    FriendRequestData wait = await(vm.getResultLiveData(), BackendViewModelsTest::done).data.getData().getUserinfo().getFriendrequestlist().get(0);
    assertEquals("bob", wait.getRequestuseraccount());
    assertEquals("wait", wait.getType());
    assertEquals("choice", backend.account("bob").getRequests().get(0).getType());

    vm.acceptFriendRequest(new AcceptFriendRequestData("bob", null, "alice", "alice", null, null));
    // Accepting returns bob's user info, which tells this response apart from the earlier request
    // result still in the live data.
    await(vm.getResultLiveData(), r -> done(r) && r.data.getData().getUserinfo().getUseraccount().equals("bob"));
    assertTrue(backend.account("alice").getFriends().contains("bob"));
    assertTrue(backend.account("alice").getRequests().isEmpty());

    vm.requestFriend(new RequestFriendRequestData("alice", "alice", null, null, "carol", "carol", null, null));
    // Carol's request is waited for on the stub, since the live data still holds a finished value
    // from before.
    await(vm.getResultLiveData(), r -> done(r) && !backend.account("carol").getRequests().isEmpty());
    vm.cancelFriendRequest(new CancelFriendRequestData("carol", "alice"));
    // Cancelling returns carol's user info, and alice's side of the request is then gone.
    await(vm.getResultLiveData(), r -> done(r) && r.data.getData().getUserinfo().getUseraccount().equals("carol"));
    assertTrue(backend.account("alice").getRequests().isEmpty());

    vm.removeFriend(new RemoveFriendRequestData("alice", "bob"));
    // Removing a friend takes the link off both accounts: alice's list comes back empty and bob's
    // no longer holds alice.
    await(vm.getResultLiveData(), r -> done(r) && r.data.getData().getUserinfo().getFriendlist().isEmpty());
    assertFalse(backend.account("bob").getFriends().contains("alice"));
  }

  @Test
  public void likesAddAndTheFavoritesListKeptFiveMinutes() {
    ChatViewModel chat = koin(ChatViewModel.class);
    chat.addFavorite(new FavoriteAddRequestData("bob", "bob", "alice", "alice", null, null));
    // The add result reports the favorite flag as set, and the list below then counts one like for
    // bob.
    assertTrue(await(chat.getFavoriteAddResult(), BackendViewModelsTest::done).data.getData().getIsfavorite());

    FavoriteViewModel favorites = koin(FavoriteViewModel.class);
    List<Resource<FavoriteInfo>> emitted = new ArrayList<>();
    // Records every emission, loading states included, so the test can later check that none of
    // them carried fresh data.
    favorites.getFavoriteInfo().observeForever(emitted::add);
    favorites.setFavoriteEnabled(false);
    // This Resource is the Room-backed type read through getStatus(), unlike the
    // app.network.Resource that done() takes.
    FavoriteInfo first = await(favorites.getFavoriteInfo(), r -> r.getStatus() == Resource.Status.SUCCESS).getData();
    assertEquals("bob", first.getData().getToplist().get(0).getUseraccount());
    assertEquals(1, first.getData().getToplist().get(0).getLikedpeoplecnt());

    // With data in Room, the first unforced load fetches and starts the five minutes; the next
    // one within them is served from Room; a forced one fetches.
    backend.account("bob").getLikedBy().add("carol");
    favorites.setFavoriteEnabled(false);
    // A count of 2 can only come from the stub, since Room held 1.
    await(favorites.getFavoriteInfo(), r -> r.getStatus() == Resource.Status.SUCCESS
        && r.getData().getData().getToplist().get(0).getLikedpeoplecnt() == 2);
    backend.account("bob").getLikedBy().add("dave");
    // Emissions are cleared so that only those of the next load are inspected.
    emitted.clear();
    favorites.setFavoriteEnabled(false);
    await(favorites.getFavoriteInfo(), r -> emitted.stream().anyMatch(e -> e.getStatus() == Resource.Status.SUCCESS));
    // Real time passes so that any late fetch would have emitted before the check; every emitted
    // list must still show 2, not the 3 that dave's like would give.
    TestSupport.pause(300);
    assertTrue(emitted.stream().allMatch(e -> e.getData() == null || e.getData().getData().getToplist().get(0).getLikedpeoplecnt() == 2));
    // Forcing skips the kept data: the wait ends only when dave's like, the third, arrives.
    favorites.setFavoriteEnabled(true);
    await(favorites.getFavoriteInfo(), r -> r.getStatus() == Resource.Status.SUCCESS
        && r.getData().getData().getToplist().get(0).getLikedpeoplecnt() == 3);
  }

  @Test
  public void signedUrlUploadAndDelete() throws Exception {
    PhotoViewModel vm = koin(PhotoViewModel.class);
    vm.requestSignedUrl(new SignedUrlRequestData("alice"));
    // The response gives an upload URL and the URL the picture has once stored.
    SignedUrlResponseData urls = await(vm.getSignedUrlResult(), BackendViewModelsTest::done).data;

    byte[] picture = {1, 2, 3, 4};
    // The upload goes straight to the signed URL; the stub then sets the account's profile picture
    // to the current URL.
    vm.uploadPhoto(urls.getUploadURL(), RequestBody.create(MediaType.parse("image/jpeg"), picture));
    assertEquals(ResourceStatus.SUCCESS, await(vm.getPhotoUploadResult(), r -> r.status != ResourceStatus.LOADING).status);
    assertEquals(urls.getCurrentURL(), backend.account("alice").getProfilepicture());
    // Reading the current URL back returns exactly the four uploaded bytes.
    try (InputStream in = new URL(urls.getCurrentURL()).openStream()) {
      assertArrayEquals(picture, in.readAllBytes());
    }

    vm.deletePic(new DeletePicRequestData("alice", urls.getCurrentURL()));
    assertEquals(ResourceStatus.SUCCESS, await(vm.getDeletePicResult(), BackendViewModelsTest::done).status);
    assertEquals("", backend.account("alice").getProfilepicture());
  }

  @Test
  public void deletingAPictureTheAccountDoesNotHaveIsAnError() {
    PhotoViewModel vm = koin(PhotoViewModel.class);
    // The URL names no picture of alice's, so the stub rejects it and the live data ends in ERROR.
    vm.deletePic(new DeletePicRequestData("alice", "http://127.0.0.1/pictures/none"));
    assertEquals(ResourceStatus.ERROR, await(vm.getDeletePicResult(), BackendViewModelsTest::done).status);
  }

  @Test
  public void versionCheck() {
    VersionViewModel vm = koin(VersionViewModel.class);
    vm.checkVersion(new VersionCheckRequestData("android", 2));
    // For version code 2 the stub answers with update type "P" and the version name it was built
    // with.
    assertEquals("P", await(vm.getVersionCheckResult(), BackendViewModelsTest::done).data.getData().getUpdatetype());
    assertEquals("1.3", vm.getVersionCheckResult().getValue().data.getData().getVersionname());
  }

  @Test
  public void videoCallRequestAcceptDenyAndBusy() {
    VideoCallViewModel vm = koin(VideoCallViewModel.class);
    // Bob is given a push key so the call can be relayed; the stub records each push per account.
    backend.account("bob").setPushkey("bob-key");
    vm.tryVideoCall(new VideoCallTryRequestData("alice", "alice", null, null, "bob", "bob", "", ""));
    VideoCallTryResponseData waiting = await(vm.getTryResult(), BackendViewModelsTest::done).data;
    assertEquals("videocallwaiting", waiting.getType());
    Map<String, String> push = backend.pushesFor("bob").get(0);
    assertEquals("videocallrequest", push.get("type"));
    // The push carries the same room id the caller got back, and that id ties the accept and deny
    // below to this call.
    assertEquals(waiting.getRoomid(), push.get("roomid"));

    vm.acceptVideoCall(new VideoCallAcceptRequestData("bob", "alice", waiting.getRoomid()));
    assertEquals(ResourceStatus.SUCCESS, await(vm.getAcceptResult(), r -> r.status != ResourceStatus.LOADING).status);
    // Accepting pushes "videocallaccept" to the caller, alice.
    assertEquals("videocallaccept", backend.pushesFor("alice").get(0).get("type"));

    vm.denyVideoCall(new VideoCallDenyRequestData("bob", "alice", waiting.getRoomid()));
    await(vm.getDenyResult(), r -> r.status == ResourceStatus.SUCCESS);
    vm.cancelVideoCall(new VideoCallDenyRequestData("bob", "carol", "room-2"));
    // Deny's live data already holds SUCCESS from the previous step, so this wait also requires
    // carol's push to exist.
    await(vm.getDenyResult(), r -> r.status == ResourceStatus.SUCCESS && backend.pushesFor("carol").size() == 1);
    assertEquals("videocalldeny", backend.pushesFor("alice").get(1).get("type"));
    // Deny pushes "videocalldeny" to alice, while the cancel sent to carol for another room
    // arrives as "videocallbusy".
    assertEquals("videocallbusy", backend.pushesFor("carol").get(0).get("type"));
  }

  @Test
  public void randomFriend() {
    // Called only for its effect, so that bob exists on the stub before alice asks for a random
    // friend.
    backend.account("bob");
    RandomFriendViewModel vm = koin(RandomFriendViewModel.class);
    vm.requestRandomFriend(new RandomFriendRequestData("alice"));
    RandomFriendData bob = await(vm.getResultLiveData(), BackendViewModelsTest::done).data.getData();
    assertTrue(bob.getRequestedsuccess());
    assertEquals("bob", bob.getTargetuseraccount());
  }
}
