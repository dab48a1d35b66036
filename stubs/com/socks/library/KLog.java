/*
 * Stand-in for the KLog logging library (com.socks.library), which no reachable registry serves.
 * Only the calls this project makes: i and e with a message, or with a tag and objects, written
 * to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

public final class KLog {
    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... objects) {
        Log.i(tag, join(objects));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        Log.e(tag, join(objects));
    }

    private static String join(Object[] objects) {
        return objects.length == 1 ? String.valueOf(objects[0]) : Arrays.toString(objects);
    }
}
