/*
 * Reads stored values from the private ipfox preferences file; only the activation code is read
 * here.
 */
package cn.com.gartarex.ipfox.data;

import android.content.Context;

/**
 * Values kept in the app's SharedPreferences.
 */
public class SharedKit {
    /**
     * Preference file name shared by every read.
     */
    private static final String PREFS = "ipfox";

    /**
     * The stored activation code, "" when there is none.
     */
    public static String getActivateCode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("activate_code", "");
    }
}
