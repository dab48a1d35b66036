/*
 * Password dialog built through Builder: the setters record a title, two button texts and their
 * listeners, and create builds one CustomDialog from the dialog_password layout and reuses it
 * afterwards. getpwd reads the password field of that dialog. Setters therefore count only before
 * the first create, and getpwd only after it.
 */
package cn.com.gartarex.ipfox.unit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.view.PasswordInputView;

/**
 * Password dialog: a title, the password field and two buttons. A button calls its listener with
 * the dialog and leaves dismissing to it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * These three are string resource ids. All must be set before create, since 0 is not a
         * valid resource for setText.
         */
        private int title;
        private int positiveButtonText;
        private int negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Built on the first create and then reused; the button handlers read this field at click
         * time.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The dialog is built on the first call; later calls return the same dialog, so what was
         * typed into it stays readable.
         */
        public CustomDialog create() {
            if (dialog == null) {
                dialog = new CustomDialog(context);
                // Window features must be requested before content is set, so this call comes
                // before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated without a parent, so the root's layout parameters from the XML are not
                // applied.
                View layout = LayoutInflater.from(context).inflate(R.layout.dialog_password, null);
                dialog.setContentView(layout);
                ((TextView) layout.findViewById(R.id.dialog_title_tv)).setText(title);
                setButton(layout, R.id.positive_btn, positiveButtonText, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
                setButton(layout, R.id.negative_btn, negativeButtonText, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            }
            return dialog;
        }

        private void setButton(View layout, int id, int text, final DialogInterface.OnClickListener listener, final int which) {
            Button button = (Button) layout.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called on every click without a null check, so both buttons
                    // need one. The which value tells a shared listener whether the positive or
                    // the negative button was pressed.
                    listener.onClick(dialog, which);
                }
            });
        }

        /**
         * What was typed into the dialog's password field.
         */
        public String getpwd() {
            // Reads the text at call time, so it must follow create; before that, dialog is still
            // null.
            return ((PasswordInputView) dialog.findViewById(R.id.passwordInputView)).getText().toString();
        }
    }
}
