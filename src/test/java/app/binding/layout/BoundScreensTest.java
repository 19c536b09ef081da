/*
 * Starts LoginActivity and MainActivity under Robolectric and takes each generated binding from
 * the tag that data binding puts on the content view's only child. Each test then flips a view
 * model's loading flag and checks that a progress bar's visibility follows it. The visibility is
 * only read after idling the main looper, where the pending rebinds run. The stub backend runs
 * around each test and is stopped, together with Koin, afterwards.
 */
package app.binding.layout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import kr.co.dratezo.topgay2.TestSupport;
import kr.co.dratezo.topgay2.activity.LoginActivity;
import kr.co.dratezo.topgay2.activity.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;

/** Bound screens: the binding comes from DataBindingUtil through BindingMapper and follows its data. */
@RunWith(RobolectricTestRunner.class)
public class BoundScreensTest {
  private BackendStub backend;

  @Before
  public void startBackend() {
    backend = TestSupport.startBackend(new BackendStub());
  }

  @After
  public void stop() {
    TestSupport.stop(backend);
  }

  @SuppressWarnings("unchecked")
  private static <T> T binding(Activity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    // Fails early unless the layout set exactly one root view, since the binding is read from
    // child 0.
    assertEquals(1, content.getChildCount());
    return (T) content.getChildAt(0).getTag(androidx.databinding.library.R.id.dataBinding);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void loginProgressBarFollowsLoading() {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    LoginBindingImpl binding = binding(activity);

    activity.getMLogInViewModel().getLoading().set(true);
    idle();
    assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
    activity.getMLogInViewModel().getLoading().set(false);
    idle();
    assertEquals(View.GONE, binding.progressBar.getVisibility());
  }

  @Test
  public void mainToolbarProgressBarFollowsLoadingThroughTheInclude() {
    TestSupport.signIn((Application) RuntimeEnvironment.getApplication(), "alice", "password1");
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    MainBindingImpl binding = binding(activity);
    // The toolbar is an included layout, so its own binding hangs off the main binding and holds
    // the progress bar as mboundView1.
    MainToolbarBindingImpl toolbar = (MainToolbarBindingImpl) binding.drawerContent;

    activity.getMMyUserInfoViewModel().getLoading().set(true);
    idle();
    assertEquals(View.VISIBLE, toolbar.mboundView1.getVisibility());
    activity.getMMyUserInfoViewModel().getLoading().set(false);
    idle();
    assertEquals(View.GONE, toolbar.mboundView1.getVisibility());
  }
}
