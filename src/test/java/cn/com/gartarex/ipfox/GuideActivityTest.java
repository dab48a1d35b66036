/*
 * Robolectric tests that start GuideActivity against a local HTTP portal and check the guide
 * through GuideScreen. They cover the column list, the channel grid, the empty notice, the
 * progress view, toasts, the tip, favourites, column locks and playback. Each test starts its own
 * server and keeps it in the server field so the @After method stops it. Helpers either serve a
 * catalogue through GuideScreen.portal or answer every request with a fixed body.
 */
package cn.com.gartarex.ipfox;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import cn.com.gartarex.ipfox.entity.StreamItem;
import cn.com.gartarex.ipfox.player.VLCPlayer;
import cn.com.gartarex.ipfox.sql.DBManager;
import portal.PortalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel guide, as GuideActivity runs it against a portal on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * The last field of each channel line matches a category id: News gets 101 and 102, Sports
     * gets 201 and Movies gets nothing, which the tests below rely on.
     */
    private static final String CATALOGUE = "category|1|News||\ncategory|2|Sports||\ncategory|3|Movies||\n"
            + "channel|101|1|News One||0|0|http://stream.example/1|1\n"
            + "channel|102|2|News Two||0|0|http://stream.example/2|1\n"
            + "channel|201|3|Sports One||0|0|http://stream.example/3|2\n";

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private GuideScreen guide(String catalogue) throws Exception {
        server = GuideScreen.portal(catalogue);
        return new GuideScreen(GuideScreen.address(server));
    }

    /** A portal that answers every request with this body; the query it was asked lands in query[0]. */
    private GuideScreen guideAnswering(final String body, final String[] query) throws Exception {
        // Port 0 lets the system pick a free loopback port, and backlog 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                query[0] = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
                // The bodies used here are ASCII, so the character count equals the number of
                // bytes written.
                exchange.sendResponseHeaders(200, body.length());
                OutputStream out = exchange.getResponseBody();
                out.write(body.getBytes());
                out.close();
            }
        });
        server.start();
        return new GuideScreen(GuideScreen.address(server));
    }

    @Test
    public void showsPortalColumnsWithFavoriteLastAndFirstColumnChannels() throws Exception {
        GuideScreen guide = guide(CATALOGUE);

        // Portal categories come first in catalogue order, with FAVORITE appended last, and the
        // grid shows the first column's two channels.
        assertEquals(Arrays.asList("News", "Sports", "Movies", "FAVORITE"), guide.columns());
        assertEquals(Arrays.asList("News One", "News Two"), guide.channels());
        assertFalse(guide.isShown(R.id.loading));
        assertFalse(guide.isShown(R.id.package_empty_tv));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void asksForTheChannelsListWithTheSignedFieldsInOrder() throws Exception {
        String[] query = new String[1];
        guideAnswering("{}", query);

        // The signed fields come in a fixed order; m and s may hold anything without an ampersand,
        // and a must be empty.
        assertTrue(query[0], query[0].matches(
                "/Protocol/Run.php\\?m=[^&]*&s=[^&]*&a=&p=channelsList&pv=2&tm=android&k=ipfox"));
    }

    @Test
    public void replyWithoutCategoriesOrNotJsonShowsGetDataFailed() throws Exception {
        // A catalogue with channels but no category lines counts as failed data, as does a reply
        // that is not JSON, and both cases hide the progress view.
        GuideScreen guide = guide("channel|101|1|News One||0|0|http://stream.example/1|1\n");
        assertEquals("Failed to get data", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isShown(R.id.loading));
        assertEquals(Collections.emptyList(), guide.columns());
        stopServer();

        // Cleared so the second assertion cannot be met by the first toast.
        ShadowToast.reset();
        guide = guideAnswering("<html>busy</html>", new String[1]);
        assertEquals("Failed to get data", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isShown(R.id.loading));
    }

    @Test
    public void aChannelWithoutCategoriesIsLeftOut() throws Exception {
        // Channel 102 has an empty tv_categories list and 103 has none, so both are dropped
        // without failing the load.
        GuideScreen guide = guideAnswering("{\"tv_categories\":{\"tv_category\":[{\"id\":\"1\",\"caption\":\"News\"}]},"
                + "\"tv_channel\":[{\"id\":\"101\",\"caption\":\"News One\",\"tv_categories\":[{\"tv_category_id\":\"1\"}]},"
                + "{\"id\":\"102\",\"caption\":\"No Column\",\"tv_categories\":[]},{\"id\":\"103\",\"caption\":\"No List\"}]}",
                new String[1]);

        assertEquals(Arrays.asList("News", "FAVORITE"), guide.columns());
        assertEquals(Collections.singletonList("News One"), guide.channels());
    }

    @Test
    public void aViewMadeAnewShowsTheColumnsAndChannelsOfTheNewReply() throws Exception {
        Path catalogue = Files.createTempFile("catalogue", ".txt");
        Files.write(catalogue, CATALOGUE.getBytes(StandardCharsets.UTF_8));
        server = PortalServer.start(0, catalogue);
        GuideScreen guide = new GuideScreen(GuideScreen.address(server));
        // Rewritten after the first load, so only a new request sees the Kids column.
        Files.write(catalogue, ("category|0|Kids||\n" + CATALOGUE).getBytes(StandardCharsets.UTF_8));

        FragmentManager fragments = guide.activity.getSupportFragmentManager();
        // Replacing the guide and popping the back stack recreates the guide fragment's view,
        // which the test expects to ask the portal again.
        fragments.beginTransaction().replace(R.id.guide_content, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        guide.waitForPortal();

        // Kids now comes first and is selected; having no channels, it shows the empty notice, and
        // row 1 is News with its two channels.
        assertEquals(Arrays.asList("Kids", "News", "Sports", "Movies", "FAVORITE"), guide.columns());
        assertTrue(guide.isShown(R.id.package_empty_tv));
        guide.row(1).performClick();
        assertEquals(Arrays.asList("News One", "News Two"), guide.channels());
    }

    @Test
    public void unreachablePortalHidesProgressOnly() throws Exception {
        // A server is started only to get a free address and is stopped at once, so the guide
        // connects to a closed port; setting it to null keeps @After from stopping it twice.
        server = GuideScreen.portal(CATALOGUE);
        String address = GuideScreen.address(server);
        stopServer();
        server = null;

        GuideScreen guide = new GuideScreen(address);

        // An unreachable portal ends loading with no columns and, unlike bad data, raises no
        // toast.
        assertFalse(guide.isShown(R.id.loading));
        assertEquals(Collections.emptyList(), guide.columns());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickingAColumnShowsItsChannelsOrTheEmptyNotice() throws Exception {
        GuideScreen guide = guide(CATALOGUE);

        // Row 1 is Sports with one channel, row 2 is Movies with none, and row 3 is FAVORITE,
        // which stays empty while nothing is stored.
        guide.row(1).performClick();
        assertEquals(Collections.singletonList("Sports One"), guide.channels());
        assertFalse(guide.isShown(R.id.package_empty_tv));

        guide.row(2).performClick();
        assertEquals(Collections.emptyList(), guide.channels());
        assertTrue(guide.isShown(R.id.package_empty_tv));

        guide.row(3).performClick();
        assertEquals(Collections.emptyList(), guide.channels());
        assertTrue(guide.isShown(R.id.package_empty_tv));
    }

    @Test
    public void longPressingAChannelTogglesItsFavourite() throws Exception {
        GuideScreen guide = guide(CATALOGUE);

        // A long press on cell 1 stores News Two as a favourite, reports its id 102 as the tip and
        // records News as the column it came from.
        guide.cell(1).performLongClick();
        assertEquals(Arrays.asList("News One", "News Two [fav]"), guide.channels());
        assertEquals("102", guide.tip());
        StreamItem stored = DBManager.getInstance(guide.activity).queryStreams().get(0);
        assertEquals("News Two", stored.getCaption());
        assertEquals("News", parentCaption(guide));

        guide.row(3).performClick();
        assertEquals(Collections.singletonList("News Two [fav]"), guide.channels());

        // Long-pressing it again inside FAVORITE removes it from both the grid and the database.
        guide.cell(0).performLongClick();
        assertEquals(Collections.emptyList(), guide.channels());
        assertFalse(DBManager.getInstance(guide.activity).isFavorite("102"));
    }

    private static String parentCaption(GuideScreen guide) {
        // Mode 0 is MODE_PRIVATE. The favorite table must already hold a row, since the first
        // row's value is read without a check.
        SQLiteDatabase db = guide.activity.openOrCreateDatabase("examination.db", 0, null);
        Cursor c = db.rawQuery("SELECT parent_caption FROM favorite", null);
        c.moveToFirst();
        String caption = c.getString(0);
        c.close();
        db.close();
        return caption;
    }

    @Test
    public void columnLocksTakeSixCharactersAndOpenAndUnlockOnlyWithThePassword() throws Exception {
        GuideScreen guide = guide(CATALOGUE);

        // Long-pressing Sports reports its id 2 and asks for a password to lock it.
        guide.row(1).performLongClick();
        assertEquals("2", guide.tip());
        // Five characters are refused with a toast while the dialog stays open.
        Dialog dialog = guide.enterPassword("12345");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("News", "Sports", "Movies", "FAVORITE"), guide.columns());
        // Six characters close the dialog and lock Sports.
        guide.enterPassword("123456");
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("News", "Sports [lock]", "Movies", "FAVORITE"), guide.columns());

        ShadowToast.reset();
        // Opening a locked column asks for its password: a wrong one closes the dialog with a
        // toast and leaves the News channels in place, and the right one shows Sports.
        guide.row(1).performClick();
        assertFalse(guide.enterPassword("654321").isShowing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("News One", "News Two"), guide.channels());
        guide.row(1).performClick();
        guide.enterPassword("123456");
        assertEquals(Collections.singletonList("Sports One"), guide.channels());

        ShadowToast.reset();
        // Long-pressing a locked column unlocks it, again only with the right password.
        guide.row(1).performLongClick();
        guide.enterPassword("000000");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("News", "Sports [lock]", "Movies", "FAVORITE"), guide.columns());
        guide.row(1).performLongClick();
        guide.enterPassword("123456");
        assertEquals(Arrays.asList("News", "Sports", "Movies", "FAVORITE"), guide.columns());
    }

    @Test
    public void clickingAChannelPlaysItInLivePlayerActivity() throws Exception {
        GuideScreen guide = guide(CATALOGUE);

        // Clicking cell 1 reports 102 as the tip and starts LivePlayerActivity with the channel's
        // column id 1 as tv_category_id.
        guide.cell(1).performClick();

        assertEquals("102", guide.tip());
        Intent intent = shadowOf(guide.activity).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("tv_category_id"));
        // The player is started from that same intent; playing with no dialog shown means the
        // error path did not run.
        LivePlayerActivity player = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        GuideScreen.idle();
        VLCPlayer vlc = (VLCPlayer) player.findViewById(R.id.vlc_player);
        assertTrue(vlc.isPlaying());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
