/*
 * Checks what the application's onCreate leaves behind under Robolectric. Every Koin definition,
 * unnamed and named, must resolve, and the two notification channels must exist. A push key must
 * be stored and flagged for update. A second test checks that the debuggable flag comes from the
 * package's ApplicationInfo. resolve() reads the global Koin context that onCreate started, and
 * the @After stop clears it so the next test's application can start Koin again.
 */
package kr.co.dratezo.topgay2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import app.data.repository.AppRepository;
import app.data.resource.AppExecutors;
import app.friends.viewmodel.ChatViewModel;
import app.friends.viewmodel.FavoriteViewModel;
import app.friends.viewmodel.MyFriendViewModel;
import app.friends.viewmodel.PhotoViewModel;
import app.friends.viewmodel.RandomFriendViewModel;
import app.friends.viewmodel.SignupViewModel;
import app.friends.viewmodel.VersionViewModel;
import app.friends.viewmodel.VideoCallViewModel;
import app.network.ApiRepository;
import app.ui.UserPreferences;
import java.util.concurrent.Executor;
import kotlin.jvm.JvmClassMappingKt;
import kr.co.dratezo.topgay2.database.MyDataBase;
import kr.co.dratezo.topgay2.database.dao.FavoriteInfoDataBaseDao;
import kr.co.dratezo.topgay2.database.dao.HistoryOfFriendChatDataBaseDao;
import kr.co.dratezo.topgay2.database.dao.HistoryOfRandomChatDataBaseDao;
import kr.co.dratezo.topgay2.fcm.MyFirebaseMessagingService;
import okhttp3.Interceptor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

  @After
  public void stopKoin() {
    GlobalContext.INSTANCE.stop();
  }

  private static Object resolve(Class<?> type, Qualifier qualifier) {
    Koin koin = GlobalContext.INSTANCE.get();
    // A null qualifier picks the unnamed definition, and the null parameters mean no injection
    // parameters are passed.
    return koin.get(JvmClassMappingKt.getKotlinClass(type), qualifier, null);
  }

  @Test
  public void startResolvesEveryDefinitionMakesChannelsAndKeepsThePushKey() {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    for (Class<?> type : new Class<?>[] {
        UserPreferences.class, MyDataBase.class, FavoriteInfoDataBaseDao.class,
        HistoryOfRandomChatDataBaseDao.class, HistoryOfFriendChatDataBaseDao.class,
        Retrofit.class, ApiRepository.class, AppExecutors.class, AppRepository.class,
        VersionViewModel.class, SignupViewModel.class, FavoriteViewModel.class, PhotoViewModel.class,
        ChatViewModel.class, VideoCallViewModel.class, MyFriendViewModel.class, RandomFriendViewModel.class}) {
      assertNotNull(type.getName(), resolve(type, null));
    }
    // These are looked up by name, which the unnamed loop above does not reach.
    assertNotNull(resolve(Retrofit.class, QualifierKt.named("withHeader")));
    assertNotNull(resolve(Interceptor.class, QualifierKt.named("Header")));
    assertNotNull(resolve(Executor.class, QualifierKt.named("default")));

    NotificationManager notifications = app.getSystemService(NotificationManager.class);
    assertNotNull(notifications.getNotificationChannel(MyFirebaseMessagingService.VIDEO_CALL_CHANNEL_ID));
    assertNotNull(notifications.getNotificationChannel(MyFirebaseMessagingService.noticePushChannelId));

    // Posted main-looper work runs first, so the push key check below sees what that work leaves.
    shadowOf(Looper.getMainLooper()).idle();
    UserPreferences preferences = (UserPreferences) resolve(UserPreferences.class, null);
    assertFalse(preferences.getPushKey().isEmpty());
    assertTrue(preferences.getPushKeyNeedsUpdate());
  }

  @Test
  public void debuggableFlagFollowsThePackage() {
    MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    // The Robolectric package is not debuggable by default, so the flag starts false.
    assertFalse(MyApplication.Companion.isDebuggable());

    ApplicationInfo info = shadowOf(app.getPackageManager())
        .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    // The flag is set on the package manager's own copy, so the next onCreate sees it.
    info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    // Koin is stopped first because onCreate starts it again.
    GlobalContext.INSTANCE.stop();
    app.onCreate();

    assertTrue(MyApplication.Companion.isDebuggable());
  }
}
