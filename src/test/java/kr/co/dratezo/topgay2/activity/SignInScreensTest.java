/*
 * Runs the account screens as a user would: SplashActivity routing, the field checks in
 * SignUpActivity, VerificationActivity, LoginActivity and ForgotPasswordActivity, with sign-up and
 * sign-in done through AWSMobileClient. There is no shared setup, because each test starts a
 * backend with its own arguments or starts none. stop() therefore allows a null backend, and it
 * also stops the Koin global context. Confirmation and reset codes come from loggedCode(kind,
 * user), so tests can complete sign-up and password reset. started() peeks at the next started
 * activity without consuming it, so it can be polled inside until().
 */
package kr.co.dratezo.topgay2.activity;

import static kr.co.dratezo.topgay2.TestSupport.loggedCode;
import static kr.co.dratezo.topgay2.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import app.ui.UserPreferences;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.google.android.material.navigation.NavigationView;
import java.time.Duration;
import java.util.HashMap;
import kr.co.dratezo.topgay2.R;
import kr.co.dratezo.topgay2.TestSupport;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendStub;

/** Splash, sign-in, sign-up, verification and password reset, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
  private BackendStub backend;
  private final Application app = (Application) RuntimeEnvironment.getApplication();

  @After
  public void stop() {
    if (backend != null) {
      backend.stop();
    }
    // Stopping the Koin global context lets the next test start it afresh.
    GlobalContext.INSTANCE.stop();
  }

  /**
   * peekNextStartedActivity leaves the intent in the queue, so the polling in until() and the
   * assertion after it see the same intent. It returns null while nothing has been started.
   */
  private static Class<?> started(Activity activity) {
    Intent next = shadowOf(activity).peekNextStartedActivity();
    return next == null ? null : shadowOf(next).getIntentClass();
  }

  /**
   * The listed permissions are granted before the splash screen is built, so it runs with all of
   * them held.
   */
  private Activity splash() {
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.RECORD_AUDIO);
    return Robolectric.buildActivity(SplashActivity.class).setup().get();
  }

  /**
   * Sets the text directly, without sending key events.
   */
  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  @Test
  public void splashGoesToLoginSignedOutAndToMainSignedIn() {
    // The same backend serves both splash screens. Only the sign-in between them changes where the
    // splash routes.
    backend = TestSupport.startBackend(new BackendStub(15, "1.5"));
    Activity signedOut = splash();
    until(() -> started(signedOut) != null);
    assertEquals(LoginActivity.class, started(signedOut));

    TestSupport.signIn(app, "alice", "password1");
    Activity signedIn = splash();
    until(() -> started(signedIn) != null);
    assertEquals(MainActivity.class, started(signedIn));
  }

  @Test
  public void splashStopsAtTheForcedUpdate() {
    // With these backend arguments, the splash shows the forced-update dialog instead of routing.
    backend = TestSupport.startBackend(new BackendStub(20, "2.0", 16));
    Activity activity = splash();
    until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    // Five seconds of looper time pass with the dialog up and nothing is started. The dialog
    // therefore blocks routing rather than merely delaying it.
    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertNull(started(activity));
    ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    assertEquals(activity.getString(R.string.dialog_fpopup_title), dialog.getTitle().toString());
    assertEquals(activity.getString(R.string.dialog_fpopup_desc), dialog.getMessage().toString());
    assertFalse(activity.isFinishing());
    // The dialog's positive button finishes the splash activity.
    ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void signUpRulesAndAValidSignUpGoesToVerificationAndItsDetailsToTheMainScreen() {
    backend = TestSupport.startBackend(new BackendStub());
    // initAws sets up the AWS client, since this test does not go through TestSupport.signIn.
    TestSupport.initAws(app);
    SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    // The terms link opens the web popup with type TYPE_TERMS_AND_CONDITIONS.
    activity.findViewById(R.id.txtTermsAndConditions).performClick();
    Intent terms = shadowOf(activity).getNextStartedActivity();
    assertEquals(PopupWebviewActivity.class, shadowOf(terms).getIntentClass());
    assertEquals("TYPE_TERMS_AND_CONDITIONS", terms.getStringExtra("type"));
    // Each row gives a field id, the text to type and the toast expected when sign up is pressed.
    // Fields are filled in order, so each toast names the first check still failing. For example,
    // "bo" fails the id length check. With a valid id, the next toast is the password one.
    Object[][] steps = {
        {R.id.edtxtSignupID, "bo", R.string.str_check_id_length},
        {R.id.edtxtSignupID, "b o b1", R.string.str_check_pw},
        {R.id.edtxtSignupPassword, "short", R.string.str_check_pw_length_validtype},
        {R.id.edtxtSignupPassword, "password1", R.string.str_check_checkpw},
        {R.id.edtxtSignupPasswordCheck, "password2", R.string.str_check_pw_again},
        {R.id.edtxtSignupPasswordCheck, "password1", R.string.str_check_email},
        {R.id.edtxtSignupEmail, "not-an-email", R.string.str_check_email_validation},
        {R.id.edtxtSignupEmail, "bob@example.com", R.string.str_check_nickname},
        {R.id.edtxtSignupNickname, "B", R.string.str_check_nickname_length},
        {R.id.edtxtSignupNickname, "Bobby", R.string.str_check_greeting},
        {R.id.edtxtSignupGreeting, "too short", R.string.str_check_greeting_length},
        {R.id.edtxtSignupGreeting, "hello, nice to meet you", R.string.str_check_gender},
    };
    for (Object[] step : steps) {
      type(activity, (Integer) step[0], (String) step[1]);
      activity.findViewById(R.id.btnSignUp).performClick();
      assertEquals(activity.getString((Integer) step[2]), ShadowToast.getTextOfLatestToast());
    }
    // The id typed as "b o b1" ends up as "bob1", so spaces are removed from the id.
    assertEquals("bob1", ((EditText) activity.findViewById(R.id.edtxtSignupID)).getText().toString());
    ((RadioButton) activity.findViewById(R.id.rbtnWoman)).setChecked(true);
    // After a gender is chosen, the privacy policy and then the terms checkboxes are still
    // required, each with its own toast.
    activity.findViewById(R.id.btnSignUp).performClick();
    assertEquals(activity.getString(R.string.str_check_privacy_policy), ShadowToast.getTextOfLatestToast());
    ((CheckBox) activity.findViewById(R.id.checkboxPrivacyPolicy)).setChecked(true);
    activity.findViewById(R.id.btnSignUp).performClick();
    assertEquals(activity.getString(R.string.str_check_terms_and_conditions), ShadowToast.getTextOfLatestToast());
    ((CheckBox) activity.findViewById(R.id.checkboxTermsAndConditions)).setChecked(true);

    // The valid form signs up "bob1" and starts VerificationActivity with that username. The
    // backend logs a sign-up code for it.
    activity.findViewById(R.id.btnSignUp).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(VerificationActivity.class, shadowOf(next).getIntentClass());
    assertEquals("bob1", next.getStringExtra("username"));
    assertNotNull(loggedCode("signup", "bob1"));

    // The code is confirmed and the user signed in directly through the client, skipping the
    // verification screen. MainActivity can then show the profile entered in the form.
    AWSMobileClient.getInstance().confirmSignUp("bob1", loggedCode("signup", "bob1"), TestSupport.ignoring());
    AWSMobileClient.getInstance().signIn("bob1", "password1", null, TestSupport.ignoring());
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View header = ((NavigationView) main.findViewById(R.id.navigationviewMain)).getHeaderView(0);
    until(() -> "Bobby".contentEquals(((TextView) header.findViewById(R.id.txtUserNickname)).getText()));
    assertEquals("hello, nice to meet you", ((TextView) header.findViewById(R.id.txtUserGreeting)).getText().toString());
    assertEquals("bob@example.com", ((TextView) header.findViewById(R.id.txtUserEmail)).getText().toString());
    // Choosing rbtnWoman during sign-up shows the female string as the preferred gender.
    assertEquals(main.getString(R.string.str_female), ((TextView) main.findViewById(R.id.txtUserPreferGender)).getText().toString());
  }

  @Test
  public void verificationConfirmsTheCodeAndSignInReachesMain() {
    backend = TestSupport.startBackend(new BackendStub());
    AWSMobileClient client = AWSMobileClient.getInstance();
    TestSupport.initAws(app);
    // Signing up through the client logs a code for "carol" without using the sign-up screen.
    client.signUp("carol", "password1", new HashMap<>(), null, TestSupport.ignoring());

    Intent intent = new Intent(app, VerificationActivity.class).putExtra("username", "carol");
    VerificationActivity verification = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
    // Appending "0" makes the code wrong. The resulting toast begins with the
    // CodeMismatchException name.
    type(verification, R.id.edtxtVerificationCodeCheck, loggedCode("signup", "carol") + "0");
    verification.findViewById(R.id.btnVerificationCodeCheck).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CodeMismatchException"));
    String first = loggedCode("signup", "carol");
    // Resend shows the code-sent toast. The next check reads the logged code again, after the
    // resend.
    verification.findViewById(R.id.btnVerificationCodeResend).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(verification.getString(R.string.str_code_sent), ShadowToast.getTextOfLatestToast());
    assertNotNull(first);
    type(verification, R.id.edtxtVerificationCodeCheck, loggedCode("signup", "carol"));
    verification.findViewById(R.id.btnVerificationCodeCheck).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // A correct code finishes the verification screen.
    assertTrue(verification.isFinishing());

    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // Each button's started intent is consumed with getNextStartedActivity, so the started() call
    // at the end sees only the sign-in result.
    login.findViewById(R.id.btnFindPassword).performClick();
    assertEquals(ForgotPasswordActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
    login.findViewById(R.id.btnSignUp).performClick();
    assertEquals(SignUpActivity.class, shadowOf(shadowOf(login).getNextStartedActivity()).getIntentClass());
    type(login, R.id.edtxtUsername, "carol");
    type(login, R.id.edtxtPassword, "wrong-password");
    login.findViewById(R.id.btnSignIn).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // A wrong password shows a toast beginning with the NotAuthorizedException name.
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("NotAuthorizedException"));
    type(login, R.id.edtxtPassword, "password1");
    login.findViewById(R.id.btnSignIn).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The right password starts MainActivity and stores the user id in preferences.
    assertEquals(MainActivity.class, started(login));
    assertEquals("carol", TestSupport.koin(UserPreferences.class).getUserId());
  }

  @Test
  public void anUnconfirmedSignInGoesToVerification() {
    // No backend is started in this test. "dave" is signed up but never confirmed, and signing in
    // must route to verification with the username.
    TestSupport.initAws(app);
    AWSMobileClient.getInstance().signUp("dave", "password1", new HashMap<>(), null, TestSupport.ignoring());
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.edtxtUsername, "dave");
    type(login, R.id.edtxtPassword, "password1");
    login.findViewById(R.id.btnSignIn).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    Intent next = shadowOf(login).getNextStartedActivity();
    assertEquals(VerificationActivity.class, shadowOf(next).getIntentClass());
    assertEquals("dave", next.getStringExtra("username"));
  }

  @Test
  public void forgotPasswordSendsACodeAndTheNewPasswordSignsIn() {
    // TestSupport.signIn sets up a signed-in "erin", and signOut then leaves the client signed out
    // before the reset.
    TestSupport.signIn(app, "erin", "password1");
    AWSMobileClient.getInstance().signOut();
    ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
    type(activity, R.id.edtxtForgotPasswordUsername, "erin");
    // Requesting a reset shows the code-sent toast and logs a reset code for "erin".
    activity.findViewById(R.id.btnForgotPasswordUsername).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(activity.getString(R.string.str_code_sent), ShadowToast.getTextOfLatestToast());

    type(activity, R.id.edtxtForgotPasswordCodeCheck, loggedCode("reset", "erin"));
    type(activity, R.id.edtxtForgotPasswordNewPassword, "password2");
    // The logged code and the new password together finish the screen.
    activity.findViewById(R.id.btnForgotPasswordCodeAndPasswordCheck).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());

    // Signing in with the new password succeeds through the client.
    AWSMobileClient.getInstance().signIn("erin", "password2", null, TestSupport.ignoring());
    assertEquals("erin", AWSMobileClient.getInstance().getUsername());
  }
}
