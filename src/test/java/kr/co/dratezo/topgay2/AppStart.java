/*
 * Drives the app as a user would leave it. After starting the launcher screen, a loop advances the
 * main looper's clock in 100 ms steps and gives background threads a few real milliseconds. It
 * follows each activity that the current screen or the application starts, printing that screen's
 * visible texts. Screens are only built and never finished, so earlier ones stay alive for the
 * whole run.
 */
package kr.co.dratezo.topgay2;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/**
 * The start command (README): the stub backend on 127.0.0.1 with the app's settings pointing at
 * it; the manifest's launcher activity started in the application the manifest names; the app
 * left to go on by itself for -Dapp.seconds (30 by default), each screen it reaches printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void run() throws Exception {
    BackendStub backend = TestSupport.startBackend(new BackendStub(15, "1.5"));
    // Creates the manifest's process lifecycle provider once per JVM, as the system would before
    // the first activity.
    TestSupport.startProviders();
    Application app = RuntimeEnvironment.getApplication();
    // The splash screen asks for these; the user grants them.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.RECORD_AUDIO);

    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity screen = start(intent);
    // The run length is real time: -Dapp.seconds=5 puts the end 5000 ms from now, while the app's
    // own clock moves 100 ms per loop.
    long end = System.currentTimeMillis() + 1000L * Long.getLong("app.seconds", 30);
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(5);
      Intent next = shadowOf(screen).getNextStartedActivity();
      if (next == null) {
        // Starts made through the application context are queued on the application rather than
        // the screen, so both queues are polled, the screen's first.
        next = shadowOf(app).getNextStartedActivity();
      }
      if (next != null) {
        screen = start(next);
      }
    }
    backend.stop();
  }

  private static Activity start(Intent intent) throws ClassNotFoundException {
    // The next screen is found by the class name in the intent's component, so an intent without a
    // component would throw here.
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("[screen] " + type.getSimpleName() + " " + texts);
    return activity;
  }

  private static void collect(View view, List<String> texts) {
    // A view that is not visible is skipped along with its whole subtree, so only text a user
    // could see is printed.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
