package cn.com.gartarex.ipfox;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import cn.com.gartarex.ipfox.sql.DBManager;
import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The running guide as a user sees and touches it, for the tests and GuideLauncher: GuideActivity
 * started against a portal address, its column rows, channel cells and dialogs.
 */
public class GuideScreen {
    public final GuideActivity activity;

    /** Starts GuideActivity against the portal at this address and waits for its reply. */
    public GuideScreen(String portal) throws Exception {
        resetDatabase();
        System.setProperty("ipfox.portal", portal);
        activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        waitForPortal();
    }

    /** Waits until the progress view hides. */
    public void waitForPortal() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (isShown(R.id.loading) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** The portal stand-in on a free loopback port, serving this catalogue. */
    public static HttpServer portal(String catalogue) throws IOException {
        Path file = Files.createTempFile("catalogue", ".txt");
        Files.write(file, catalogue.getBytes(StandardCharsets.UTF_8));
        return PortalServer.start(0, file);
    }

    public static String address(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** DBManager keeps its database for the life of the process; each run of the app starts with a new one. */
    public static void resetDatabase() throws Exception {
        Field instance = DBManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DBManager) instance.get(null)).closeDB();
        }
        instance.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public boolean isShown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public View row(int position) {
        return list(R.id.flag_list_live).getChildAt(position);
    }

    public View cell(int position) {
        return list(R.id.chanel_list).getChildAt(position);
    }

    /** The column list or the channel grid, laid out with what its adapter holds now. */
    private AbsListView list(int listId) {
        idle();
        AbsListView list = (AbsListView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The captions of the column rows, or of the channel cells, with " [lock]" or " [fav]" where that icon shows. */
    public List<String> columns() {
        return captions(R.id.flag_list_live, R.id.radio_live, R.id.lock, " [lock]");
    }

    public List<String> channels() {
        return captions(R.id.chanel_list, R.id.channel_caption, R.id.fav, " [fav]");
    }

    private List<String> captions(int listId, int captionId, int iconId, String icon) {
        List<String> captions = new ArrayList<>();
        AbsListView list = list(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i);
            captions.add(((TextView) view.findViewById(captionId)).getText()
                    + (view.findViewById(iconId).getVisibility() == View.VISIBLE ? icon : ""));
        }
        return captions;
    }

    /** Types the password into the dialog that is showing and presses its OK button. */
    public Dialog enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.passwordInputView)).setText(password);
        dialog.findViewById(R.id.positive_btn).performClick();
        idle();
        return dialog;
    }

    public String tip() {
        return ((TextView) activity.findViewById(R.id.tip)).getText().toString();
    }

    public String describe() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return "columns: " + columns() + "\nchannels: " + channels()
                + "\nempty notice: " + (isShown(R.id.package_empty_tv) ? "shown" : "hidden")
                + ", progress: " + (isShown(R.id.loading) ? "shown" : "hidden")
                + "\ntip: " + tip()
                + "\ntoast: " + ShadowToast.getTextOfLatestToast()
                + "\ndialog: " + (dialog != null && dialog.isShowing() ? "open" : "none");
    }
}
