package cn.com.gartarex.ipfox.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.gartarex.ipfox.GuideScreen;
import cn.com.gartarex.ipfox.LivePlayerActivity;
import cn.com.gartarex.ipfox.R;
import cn.com.gartarex.ipfox.entity.StreamItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowSystemClock.advanceBy;

/**
 * VLCPlayer on the libVLC stand-in, inside LivePlayerActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VLCPlayerTest {

    private static LivePlayerActivity play(String streamingUrl) {
        StreamItem item = new StreamItem();
        item.setCaption("News One");
        item.setStreaming_url(streamingUrl);
        Intent intent = new Intent().putExtra("stream_item", item);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        GuideScreen.idle();
        return activity;
    }

    private static VLCPlayer player(LivePlayerActivity activity) {
        return (VLCPlayer) activity.findViewById(R.id.vlc_player);
    }

    @Test
    public void callbacksAndClockFollowPlayPauseSeekStopPlayAgainAndDestroy() {
        LivePlayerActivity activity = play("http://stream.example/1");
        final StringBuilder calls = new StringBuilder();
        VLCPlayer player = new VLCPlayer(activity);
        player.initPlayer(activity, new VLCPlayStateCallBack() {
            public void playing(long length) { calls.append("playing ").append(length).append(';'); }
            public void pause() { calls.append("pause;"); }
            public void end() { calls.append("end;"); }
            public void stopped() { calls.append("stopped;"); }
            public void error() { calls.append("error;"); }
            public void buffering(int i) { calls.append("buffering;"); }
        }, Uri.parse("http://stream.example/1"));

        player.play();
        GuideScreen.idle();
        advanceBy(Duration.ofMillis(2000));
        assertTrue(player.isPlaying());
        assertEquals(2000, player.getPlayTime());
        assertEquals(0, player.getTotalLenght());

        player.pause();
        GuideScreen.idle();
        advanceBy(Duration.ofMillis(5000));
        assertFalse(player.isPlaying());
        assertEquals(2000, player.getPlayTime());

        player.setMovieTime(60000);
        GuideScreen.idle();
        advanceBy(Duration.ofMillis(1000));
        assertTrue(player.isPlaying());
        assertEquals(61000, player.getPlayTime());
        assertEquals("playing 0;pause;playing 0;", calls.toString());

        player.stop();
        GuideScreen.idle();
        player.play();
        GuideScreen.idle();
        assertEquals("playing 0;pause;playing 0;playing 0;", calls.toString());

        player.pause();
        player.destroy();
        GuideScreen.idle();
        assertFalse(player.isPlaying());
        assertEquals("playing 0;pause;playing 0;playing 0;pause;stopped;", calls.toString());

        assertTrue(player(activity).isPlaying());
        player(activity).stop();
        assertFalse(player(activity).isPlaying());
    }

    @Test
    public void timeFormatIsHoursMinutesSeconds() {
        assertEquals("1:2:5", VLCPlayer.getTimeFormat(3725000));
    }

    @Test
    public void aNewVideoSizeResizesTheViewToTheScreenAndTheSameSizeChangesNothing() {
        LivePlayerActivity activity = play("http://stream.example/1");
        VLCPlayer player = player(activity);

        player.setSurfaceSize(640, 480, 640, 480, 1, 1);
        GuideScreen.idle();
        ViewGroup.LayoutParams lp = player.getLayoutParams();
        assertEquals(activity.getWindowManager().getDefaultDisplay().getWidth(), lp.width);
        assertEquals(activity.getWindowManager().getDefaultDisplay().getHeight(), lp.height);

        lp.width = 10;
        player.setSurfaceSize(640, 480, 640, 480, 1, 1);
        GuideScreen.idle();
        assertEquals(10, player.getLayoutParams().width);
    }

    @Test
    public void aChannelWithoutAddressShowsTheFailureAndClosingItClosesThePlayer() {
        LivePlayerActivity activity = play("");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(player(activity).isPlaying());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GuideScreen.idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
