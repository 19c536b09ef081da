/*
 * Tests point the app at a BackendStub through system properties and sign an account in through
 * AWSMobileClient, reading the confirmation code back from the log. They fetch objects from the
 * global Koin context and then drive the app by turns of the main looper. The waiting helpers mix
 * real time with the looper clock: each turn idles the looper and then sleeps a few milliseconds
 * so background work can post its results. stop must run after each test, because Koin is global
 * and the next application starts it again.
 */
package kr.co.dratezo.topgay2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.config.AWSConfiguration;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import stubserver.BackendStub;

/** What the Robolectric tests share: the stub backend, a signed-in account, Koin, waiting. */
public final class TestSupport {
  private TestSupport() {
  }

  public static BackendStub startBackend(BackendStub backend) {
    // The URL that start returns becomes the app's API base; the socket and room URLs come from
    // the same stub.
    System.setProperty("topgay2.apiBaseUrl", backend.start(0));
    System.setProperty("topgay2.socketUrl", backend.getSocketUrl());
    System.setProperty("topgay2.roomUrl", backend.getRoomUrl());
    return backend;
  }

  private static boolean providersStarted;

  /**
   * What the system does for the app's manifest at start: its content providers are created. The
   * process-wide lifecycle owner they start lives on through the later tests of this JVM.
   */
  public static void startProviders() {
    if (!providersStarted) {
      providersStarted = true;
      Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class,
          "kr.co.dratezo.topgay2.lifecycle-process");
    }
  }

  /** Stops the stub servers and the app's Koin, which the next test's application starts again. */
  public static void stop(BackendStub backend) {
    backend.stop();
    GlobalContext.INSTANCE.stop();
  }

  public static <T> T koin(Class<T> type) {
    // Throws if no Koin context is started; a null qualifier and null parameters pick the unnamed
    // definition.
    return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
  }

  /**
   * Keeps the last result or error; get does not wait, so it only sees what the client has already
   * called back with.
   */
  private static class Answer<R> implements Callback<R> {
    R result;
    Exception error;

    @Override public void onResult(R result) { this.result = result; }

    @Override public void onError(Exception e) { error = e; }

    R get() {
      if (error != null) {
        throw new AssertionError(error);
      }
      return result;
    }
  }

  /** The code the sign-in stand-in last wrote to the log for this user and kind. */
  public static String loggedCode(String kind, String user) {
    // For kind "signup" and user "alice" the prefix is "signup code for alice: ". Each match
    // overwrites the last, and null means no code was logged.
    String prefix = kind + " code for " + user + ": ";
    String code = null;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AWSMobileClient")) {
      if (item.msg.startsWith(prefix)) {
        code = item.msg.substring(prefix.length());
      }
    }
    return code;
  }

  /** A callback that only fails the test on an error. */
  @SuppressWarnings("unchecked")
  public static <R> Callback<R> ignoring() {
    return new Answer<>() {
      @Override public void onError(Exception e) { throw new AssertionError(e); }
    };
  }

  /** The sign-in stand-in set up as the splash screen sets it up. */
  public static void initAws(Application app) {
    // The configuration comes from the raw awsconfiguration resource under the "PRD" name, and the
    // callback's outcome is never read.
    AWSMobileClient.getInstance().initialize(app, new AWSConfiguration(app, R.raw.awsconfiguration, "PRD"), new Answer<>());
  }

  /** Signs up, confirms and signs in this user with the sign-in stand-in. */
  public static void signIn(Application app, String user, String password) {
    AWSMobileClient client = AWSMobileClient.getInstance();
    initAws(app);
    Map<String, String> attributes = new HashMap<>();
    attributes.put("email", user + "@example.com");
    attributes.put("nickname", user);
    Answer<Object> signUp = new Answer<>();
    client.signUp(user, password, attributes, null, (Callback) signUp);
    signUp.get();
    Answer<Object> confirm = new Answer<>();
    // The code is read from the log right after sign-up, so the client must have logged it by
    // then.
    client.confirmSignUp(user, loggedCode("signup", user), (Callback) confirm);
    confirm.get();
    Answer<Object> signIn = new Answer<>();
    client.signIn(user, password, null, (Callback) signIn);
    signIn.get();
  }

  /**
   * One turn of the app: the main looper moves its clock on by the step and runs what is due, then
   * a little real time passes for the app's other threads.
   */
  private static void turn(Duration clockStep) {
    shadowOf(Looper.getMainLooper()).idleFor(clockStep);
    try {
      Thread.sleep(5);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  public static void pause(long millis) {
    long until = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < until) {
      // With a zero clock step the looper's clock stays put and only work already due runs;
      // pause(300) is 300 ms of real time, not looper time.
      turn(Duration.ZERO);
    }
  }

  /** Lets the app run on (main looper and its clock) until the condition holds. */
  public static void until(java.util.function.BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      // Each turn moves the looper clock 100 ms but takes little more than 5 ms of real time. So
      // 100 turns advance the app by 10 s while the 10 s real deadline has barely begun.
      if (System.currentTimeMillis() > deadline) {
        fail("The app did not get there");
      }
      turn(Duration.ofMillis(100));
    }
  }

  /** Runs the main looper until the live data holds a value the test accepts. */
  public static <T> T await(LiveData<T> data, Predicate<T> done) {
    long deadline = System.currentTimeMillis() + 10_000;
    while (System.currentTimeMillis() < deadline) {
      // The zero step runs only messages already due, so work that waits on the looper clock does
      // not fire within await.
      turn(Duration.ZERO);
      T value = data.getValue();
      if (value != null && done.test(value)) {
        return value;
      }
    }
    fail("No accepted value; last: " + data.getValue());
    return null;
  }
}
