/*
 * Builds and immediately shows modal alert dialogs in a top-styled theme, reached through one
 * lazily created shared instance; the caller's listeners receive the button or cancel events.
 */
package cn.com.gartarex.ipfox.unit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.gartarex.ipfox.R;

/**
 * 弹出对话框封装类
 */

public class DialogTools {
    /**
     * Volatile lets a thread that sees a non-null value also see a fully constructed object under
     * double-checked locking.
     */
    private static volatile DialogTools singleton;
    private DialogTools(){}
    public static DialogTools getSingleton(){
        if(singleton == null){
            synchronized (DialogTools.class){
                // Rechecking under the lock stops two threads that both passed the outer check
                // from each creating an instance.
                if(singleton == null){
                    singleton = new DialogTools();
                }
            }
        }
        return singleton;
    }

    /**************************************************
     * 提示 到网络设置 提示框
     *************************************************/
    public void is2NetSetting(Context context, DialogInterface.OnClickListener onClickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogTop);
        builder.setMessage(R.string.jump_to_setting);
        builder.setTitle(R.string.network_setting_title);
        builder.setPositiveButton(R.string.jump_to_sure, onClickListener);
        // Both buttons share one listener, which tells them apart by its which argument.
        builder.setNegativeButton(R.string.jump_to_no, onClickListener);
        // Back key and outside taps cannot dismiss this dialog, so a button must be chosen.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void showMsg(Context context,int strID, DialogInterface.OnClickListener onClickListener, DialogInterface.OnCancelListener onCancelListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialogTop);
        builder.setMessage(strID);
        builder.setTitle(R.string.dialog_title);
        builder.setPositiveButton(R.string.dialog_btn_sure,onClickListener);
        // This dialog stays cancelable, so the back key dismisses it and triggers this listener
        // instead of the button one.
        builder.setOnCancelListener(onCancelListener);
        builder.create().show();

    }
}
