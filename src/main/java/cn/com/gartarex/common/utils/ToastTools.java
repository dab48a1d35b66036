/*
 * Shows a message as a short toast on the given context; each call shows a new toast.
 */
package cn.com.gartarex.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class ToastTools {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
