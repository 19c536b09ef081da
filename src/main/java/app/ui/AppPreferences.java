/*
 * Gives callers the app's default SharedPreferences, fetched once from the given context at
 * construction.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

// shared preference 관련 처리

public class AppPreferences {
    public SharedPreferences preferences;


    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
