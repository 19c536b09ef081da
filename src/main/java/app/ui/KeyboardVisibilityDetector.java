/*
 * Detects whether the soft keyboard is shown by listening to global layouts of the activity's
 * content root. Each layout compares the visible window frame with the full root view height. A
 * static map keeps one detector per listener, and registering the same listener again detaches the
 * old detector first, so callbacks are not doubled. Listeners are called on the first layout and
 * afterwards only when the state flips.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.HashMap;

// 화면 높이 변화로 키보드 표시 여부를 감지

public class KeyboardVisibilityDetector implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Keyed by listener, so each listener has at most one attached detector.
     */
    public static HashMap<VisibilityListener, KeyboardVisibilityDetector> listeners = new HashMap<>();

    public static void register(Activity activity, VisibilityListener listener) {
        if(listeners.containsKey(listener)) {
            KeyboardVisibilityDetector detector = listeners.get(listener);
            // Clearing the listener makes any further layout callback on the old detector do
            // nothing.
            detector.listener = null;
            detector.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(detector);
            listeners.remove(listener);
        }

        KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(activity, listener);
        listeners.put(listener, detector);
    }

    public View rootView;
    public VisibilityListener listener;
    /**
     * Stays null until the first layout, so that the first result is always reported.
     */
    public Boolean keyboardVisible = null;

    public float density;

    public KeyboardVisibilityDetector(Activity activity, VisibilityListener listener) {
        this.listener = listener;
        ViewGroup contentsView =  activity.findViewById(android.R.id.content);
        // Requires the content frame to already have a child, for example after setContentView.
        rootView = contentsView.getChildAt(0);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        density = activity.getResources().getDisplayMetrics().density;
    }

    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int rootViewHeight = rootView.getRootView().getHeight();
        int height = r.bottom - r.top;
        // Converts the pixel gap to dp: root 2000 px, visible 1100 px and density 2.5 give 360 dp,
        // which is above 200, so the keyboard counts as visible.
        float heightDiff = (rootViewHeight - height) / density;
        // 높이 차이가 200dp를 넘으면 키보드가 보이는 것으로 판단
        boolean visible = heightDiff > 200;
        if(listener != null && (keyboardVisible == null || visible != keyboardVisible)){
            keyboardVisible = visible;
            listener.onVisibilityChanged(keyboardVisible);
        }
    }
}
