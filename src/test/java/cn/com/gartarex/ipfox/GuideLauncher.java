/*
 * Drives the real guide by hand: it opens GuideScreen on the configured portal and prints its
 * description. It then applies each step to a column row or a channel cell, or enters a password,
 * and prints the screen after each step. When a step starts an activity, LivePlayerActivity is
 * built from that intent and its channel caption, playing state and any showing alert message are
 * printed.
 */
package cn.com.gartarex.ipfox;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.gartarex.ipfox.data.HttpURLConstant;
import cn.com.gartarex.ipfox.entity.StreamItem;
import cn.com.gartarex.ipfox.player.VLCPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in its host, Robolectric, against the portal that -Dipfox.portal
 * names, and prints what the guide shows. Then it does each step of -Dguide.steps, comma-separated
 * ("column N", "hold-column N", "channel N", "hold-channel N", "password TEXT", N counted from 0)
 * and prints the screen again. Run: mvn -q test -Dtest=GuideLauncher (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideLauncher {

    @Test
    public void run() throws Exception {
        GuideScreen guide = new GuideScreen(System.getProperty("ipfox.portal", HttpURLConstant.PORTAL));
        System.out.println(guide.describe());
        ShadowToast.reset();
        // With no steps the property is empty, which splits into one empty step that the length
        // check skips.
        for (String step : System.getProperty("guide.steps", "").split(",")) {
            // The limit 2 keeps spaces inside the argument, so "password 12 34" enters "12 34".
            String[] words = step.trim().split(" ", 2);
            if (words.length < 2) {
                continue;
            } else if (!words[0].matches("password|(hold-)?(column|channel)")) {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            if (words[0].equals("password")) {
                guide.enterPassword(words[1]);
            } else {
                // A non-numeric position throws NumberFormatException and stops the run.
                int position = Integer.parseInt(words[1]);
                View view = words[0].endsWith("column") ? guide.row(position) : guide.cell(position);
                if (view == null) {
                    System.out.println("\n> " + step.trim() + ": there is no such row or cell");
                    continue;
                } else if (words[0].startsWith("hold-")) {
                    view.performLongClick();
                } else {
                    view.performClick();
                }
            }
            GuideScreen.idle();
            System.out.println("\n> " + step.trim() + "\n" + guide.describe());
            // Reset so the latest toast seen after the next step comes from that step.
            ShadowToast.reset();
            // Non-null only when the step started an activity; the player is then built from that
            // same intent.
            Intent started = shadowOf(guide.activity).getNextStartedActivity();
            if (started != null) {
                LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, started).setup().get();
                GuideScreen.idle();
                AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
                System.out.println("LivePlayerActivity: " + ((StreamItem) started.getSerializableExtra("stream_item")).getCaption()
                        + ", playing: " + ((VLCPlayer) player.findViewById(R.id.vlc_player)).isPlaying()
                        + ", message: " + (message != null && message.isShowing() ? shadowOf(message).getMessage() : "none"));
            }
        }
    }
}
