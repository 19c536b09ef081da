/*
 * Checks the Room DAOs of MyDataBase on a real database built on the Robolectric application.
 * Friend chats, random chats and a favourites entry are inserted, read back and deleted. Paged
 * queries are read through page(), which synchronously loads the first 20 rows of a
 * DataSource.Factory into a list. The favourites LiveData is read by observing it and pumping the
 * main looper until a value arrives.
 */
package kr.co.dratezo.topgay2.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.paging.DataSource;
import androidx.paging.PositionalDataSource;
import androidx.room.Room;

import java.util.ArrayList;
import java.util.List;

import kr.co.dratezo.topgay2.database.entity.FavoriteInfo;
import kr.co.dratezo.topgay2.database.entity.FavoriteInfoData;
import kr.co.dratezo.topgay2.database.entity.FriendChatInfo;
import kr.co.dratezo.topgay2.database.entity.RandomChatInfo;
import kr.co.dratezo.topgay2.database.entity.TopListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyDataBaseTest {

  /**
   * Assumes the factory creates a PositionalDataSource. Only positions 0 to 19 are requested, so a
   * query with more than 20 rows would be cut short. Both onResult overloads collect rows, because
   * the data source may call either one.
   */
  private static <T> List<T> page(DataSource.Factory<Integer, T> factory) {
    PositionalDataSource<T> source = (PositionalDataSource<T>) factory.create();
    List<T> rows = new ArrayList<>();
    source.loadInitial(new PositionalDataSource.LoadInitialParams(0, 20, 20, false),
        new PositionalDataSource.LoadInitialCallback<T>() {
          @Override public void onResult(List<T> data, int position, int totalCount) { rows.addAll(data); }
          @Override public void onResult(List<T> data, int position) { rows.addAll(data); }
        });
    return rows;
  }

  @Test
  public void storesAndReadsChatsAndFavorites() {
    // allowMainThreadQueries is needed because the DAOs are called directly on the test thread.
    MyDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MyDataBase.class, "mydatabase.db")
        .fallbackToDestructiveMigration().allowMainThreadQueries().build();

    db.mHistoryOfFriendChatDataBaseDao().insertHistoryOfFriendChat(
        new FriendChatInfo("me", "room1", "nick", "hello", "M", "KR", "", "acc1", "hi", 1L));
    db.mHistoryOfFriendChatDataBaseDao().insertHistoryOfFriendChat(
        new FriendChatInfo("you", "room1", "nick2", "there", "F", "KR", "", "acc2", "yo", 2L));
    db.mHistoryOfFriendChatDataBaseDao().insertHistoryOfFriendChat(
        new FriendChatInfo("you", "room2", "nick3", "other", "F", "KR", "", "acc3", "yo", 3L));
    List<FriendChatInfo> room1 = page(db.mHistoryOfFriendChatDataBaseDao().getHistoryOfFriendChat("room1"));
    // Room1 holds two of the three rows. get(0) is the second insert (msg "there", time 2) and
    // get(1) the first (greeting "hi", time 1), so the rows come back newest first.
    assertEquals(2, room1.size());
    assertEquals("there", room1.get(0).getMsg());
    assertEquals("hi", room1.get(1).getGreeting());

    db.mHistoryOfFriendChatDataBaseDao().deleteRoomID_HistoryOfFriendChat("room1");
    // Deleting room1 leaves room2's single row untouched.
    assertEquals(0, page(db.mHistoryOfFriendChatDataBaseDao().getHistoryOfFriendChat("room1")).size());
    assertEquals(1, page(db.mHistoryOfFriendChatDataBaseDao().getHistoryOfFriendChat("room2")).size());

    db.mHistoryOfRandomChatDataBaseDao().insertHistoryOfRandomChat(
        new RandomChatInfo("me", "r9", "owner", "nick", "msg", "M", "KR", "", "acc", "greet", 5L));
    // the random-chat history is listed per owning user (ChatRepository passes the user id)
    List<RandomChatInfo> random = page(db.mHistoryOfRandomChatDataBaseDao().getHistoryOfRandomChat("owner"));
    assertEquals("r9", random.get(0).getRoomid());
    db.mHistoryOfRandomChatDataBaseDao().deleteRoomID_HistoryOfRandomChat("r9");
    assertEquals(0, page(db.mHistoryOfRandomChatDataBaseDao().getHistoryOfRandomChat("owner")).size());

    ArrayList<TopListData> top = new ArrayList<>();
    top.add(new TopListData(3, 0, "star", "acc7", "", new ArrayList<>()));
    db.mFavoriteInfoDataBaseDao().insertFavoriteInfo(new FavoriteInfo(0, "ok", new FavoriteInfoData(top)));
    FavoriteInfo[] read = new FavoriteInfo[1];
    db.mFavoriteInfoDataBaseDao().getFavoriteInfo().observeForever(v -> read[0] = v);
    ShadowLooper.idleMainLooper();
    // The LiveData query completes off the main thread. The loop idles the main looper up to 50
    // times, 20 ms apart (about one second), stopping early once the observer has a value or the
    // sleep is interrupted. If no value arrives, the next line throws.
    for (int i = 0; i < 50 && read[0] == null; i++) {
      try { Thread.sleep(20); } catch (InterruptedException e) { break; }
      ShadowLooper.idleMainLooper();
    }
    assertEquals("star", read[0].getData().getToplist().get(0).getNickname());

    db.mFavoriteInfoDataBaseDao().deleteTable_FavoriteInfo();
    db.close();
  }
}
