package cn.com.gartarex.ipfox.unit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.gartarex.ipfox.GuideScreen;
import cn.com.gartarex.ipfox.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void netSettingSurvivesBackAndBothButtonsReachTheListener() {
        DialogTools.getSingleton().is2NetSetting(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                calls.append(which).append(';');
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.network_setting_title), shadowOf(dialog).getTitle());

        dialog.onBackPressed();
        GuideScreen.idle();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuideScreen.idle();
        assertEquals(DialogInterface.BUTTON_NEGATIVE + ";" + DialogInterface.BUTTON_POSITIVE + ";", calls.toString());
    }

    @Test
    public void showMsgShowsTheMessageAndBackCallsTheCancelListener() {
        DialogTools.getSingleton().showMsg(activity, R.string.play_failed, null, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                calls.append("cancel");
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.play_failed), shadowOf(dialog).getMessage());
        assertEquals(activity.getString(R.string.dialog_btn_sure), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

        dialog.onBackPressed();
        GuideScreen.idle();
        assertFalse(dialog.isShowing());
        assertEquals("cancel", calls.toString());
    }
}
