/*
 * Handles press-back-twice-to-exit. The first press shows a toast and records the time. A second
 * press within 2000 ms finishes the activity and cancels that toast.
 */
package app.ui;

import android.app.Activity;
import android.widget.Toast;

import kr.co.dratezo.topgay2.R;

/**
 * back key 처리
 */
public class BackPressHandler {
    public Activity activity;
    public long lastBackPressMillis = 0;
    public Toast exitToast;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        // Presses at t=0 and t=1500 ms exit; presses at t=0 and t=2500 ms only show the toast
        // again and restart the window.
        if (System.currentTimeMillis() > lastBackPressMillis + 2000) {
            lastBackPressMillis = System.currentTimeMillis();
            exitToast = Toast.makeText(activity, activity.getString(R.string.str_backkey), Toast.LENGTH_SHORT);
            exitToast.show();
            return;
        }

        if (System.currentTimeMillis() <= lastBackPressMillis + 2000) {
            activity.finish();
            exitToast.cancel();
        }
    }

}
