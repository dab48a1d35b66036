/*
 * EditText subclass used as the password field; its two-argument constructor is the one that
 * layout inflation calls.
 */
package cn.com.gartarex.ipfox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The password entry field of the column lock dialog.
 */
public class PasswordInputView extends EditText {
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
