/*
 * Finishes the splash screen's sign-in check and schedules navigation. Depending on mode and on
 * whether AWSMobileClient reports a username, it shows a signed-in or signed-out toast and sets
 * the SplashActivity's destination to 0 (signed in) or 1 (signed out). It then posts that
 * activity's navigate runnable on its handler after delayMillis. The signed-in path also stores
 * the username as the user id in UserPreferences before scheduling.
 */
package kr.co.dratezo.topgay2.activity;

import android.os.Handler;
import android.widget.Toast;

import com.amazonaws.mobile.client.AWSMobileClient;

import app.di.ScopedEntityProvider;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;


import app.ui.UserPreferences;

/**
 * mode 0: 로그인 상태 확인 후 이동, 1: 로그아웃 상태로 이동, 2: 로그아웃 후 이동
 */
public final class SplashAuthRunnable implements Runnable {
    /**
     * Only 0, 1 and 2 are handled; any other value throws a NullPointerException when run.
     */
    public final int mode;
    /**
     * Always cast to SplashActivity.SignInStateHandler, and only its splashActivity field is used.
     */
    public final Object owner;

    @Override
    public final void run() {
        if (mode != 0) {
            if (mode != 1) {
                // Mode 2 signs the client out before scheduling, so the next launch starts signed
                // out; mode 1 skips this step.
                if (mode == 2) {
                    Toast makeText = Toast.makeText(((SplashActivity.SignInStateHandler) this.owner).splashActivity, "SIGNED OUT", Toast.LENGTH_SHORT);
                    makeText.show();
                    Intrinsics.checkNotNullExpressionValue(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
                    AWSMobileClient.getInstance().signOut();
                    SplashActivity splashActivity = ((SplashActivity.SignInStateHandler) this.owner).splashActivity;
                    // The destination is written before the post, so it is already set when the
                    // navigate runnable runs after the delay.
                    splashActivity.destination = 1;
                    Handler handler = splashActivity.handler;
                    if (handler != null) {
                        // A null handler throws NullPointerException instead of skipping
                        // navigation, so the activity must create its handler before this runs.
                        handler.postDelayed(splashActivity.getNavigateRunnable(), ((SplashActivity.SignInStateHandler) this.owner).splashActivity.delayMillis);
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                throw null;
            }
            // Mode 1: same signed-out route as mode 2, but without calling signOut.
            Toast makeText2 = Toast.makeText(((SplashActivity.SignInStateHandler) this.owner).splashActivity, "SIGNED OUT", Toast.LENGTH_SHORT);
            makeText2.show();
            Intrinsics.checkNotNullExpressionValue(makeText2, "Toast\n        .makeText(\u2026         show()\n        }");
            SplashActivity splashActivity2 = ((SplashActivity.SignInStateHandler) this.owner).splashActivity;
            splashActivity2.destination = 1;
            Handler handler2 = splashActivity2.handler;
            if (handler2 != null) {
                handler2.postDelayed(splashActivity2.getNavigateRunnable(), ((SplashActivity.SignInStateHandler) this.owner).splashActivity.delayMillis);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        // Mode 0: a non-null username counts as signed in; null falls through to the signed-out
        // route below.
        AWSMobileClient instance = AWSMobileClient.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "AWSMobileClient.getInstance()");
        String username = instance.getUsername();
        if (username != null) {
            Toast makeText3 = Toast.makeText(((SplashActivity.SignInStateHandler) this.owner).splashActivity, "SIGNED IN", Toast.LENGTH_SHORT);
            makeText3.show();
            Intrinsics.checkNotNullExpressionValue(makeText3, "Toast\n        .makeText(\u2026         show()\n        }");
            SplashActivity splashActivity3 = ((SplashActivity.SignInStateHandler) this.owner).splashActivity;
            // The lazy is created and resolved right away, so the user id is stored before
            // navigation is scheduled.
            kotlin.Lazy<UserPreferences> userPreferencesLazy = kotlin.LazyKt.lazy(new ScopedEntityProvider(splashActivity3, null, null, null));
            userPreferencesLazy.getValue().setUserId(username);
            SplashActivity splashActivity4 = ((SplashActivity.SignInStateHandler) this.owner).splashActivity;
            splashActivity4.destination = 0;
            Handler handler3 = splashActivity4.handler;
            if (handler3 != null) {
                handler3.postDelayed(splashActivity4.getNavigateRunnable(), ((SplashActivity.SignInStateHandler) this.owner).splashActivity.delayMillis);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        // Signed-out fallback for mode 0, identical to mode 1.
        Toast makeText4 = Toast.makeText(((SplashActivity.SignInStateHandler) this.owner).splashActivity, "SIGNED OUT", Toast.LENGTH_SHORT);
        makeText4.show();
        Intrinsics.checkNotNullExpressionValue(makeText4, "Toast\n        .makeText(\u2026         show()\n        }");
        SplashActivity splashActivity5 = ((SplashActivity.SignInStateHandler) this.owner).splashActivity;
        splashActivity5.destination = 1;
        Handler handler4 = splashActivity5.handler;
        if (handler4 != null) {
            handler4.postDelayed(splashActivity5.getNavigateRunnable(), ((SplashActivity.SignInStateHandler) this.owner).splashActivity.delayMillis);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public SplashAuthRunnable(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
