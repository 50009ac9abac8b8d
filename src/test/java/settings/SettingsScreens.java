package settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import activities.ListMatch;
import activities.Setting;
import app.TestSupport;
import bdd.DAO_Setting;
import reseau.CommunicationS;

/**
 * The settings screen as a user reaches it: main screen, drawer's Settings button, then a tab. The
 * online server (and the socket host the unmended online choice stored) stand in on this machine
 * while a test runs.
 */
final class SettingsScreens {

    static final String ONLINE = "localhost";
    /**
     * These are read when this class loads, before any home() call replaces them, so they hold the
     * values restoreOnlineServer must put back.
     */
    private static final String REAL_ONLINE = DAO_Setting.defaultAdressIpS1;
    private static final String REAL_SOCKET = CommunicationS.scorbad;
    /**
     * Kept so backHome can drive the same main screen through its lifecycle.
     */
    private static ActivityController<ListMatch> homeController;

    private SettingsScreens() {
    }

    static ListMatch home() {
        // Set before the app is reset and the main screen is built, so anything read from these
        // fields during startup sees these values.
        DAO_Setting.defaultAdressIpS1 = ONLINE;
        CommunicationS.scorbad = "127.0.0.2";
        TestSupport.freshApp();
        homeController = Robolectric.buildActivity(ListMatch.class).setup();
        idle();
        return homeController.get();
    }

    /** Back on the main screen once the screen opened over it has finished. */
    static void backHome() {
        // The full stop and restart a real return goes through, so whatever the main screen
        // reloads on coming back, such as its tab counts, is reloaded.
        homeController.pause().stop().restart().start().resume();
        idle();
    }

    static void restoreOnlineServer() {
        DAO_Setting.defaultAdressIpS1 = REAL_ONLINE;
        CommunicationS.scorbad = REAL_SOCKET;
    }

    static Setting open(ListMatch home) {
        home.findViewById(R.id.settings).performClick();
        return follow(home, Setting.class);
    }

    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Each call takes the next started intent off the queue, so calls must follow the order in
        // which screens were started; the screen is then built from that same intent, extras
        // included.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, next).setup().get();
        idle();
        return screen;
    }

    /** Taps the tab at this position and returns the page it shows. */
    static View tab(Setting settings, int position, Class<? extends Fragment> page) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
        for (Fragment f : settings.getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().getFragments()) {
            // Only a fragment of the wanted class that currently has a view counts.
            if (page.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    static void touch(View v) {
        // A down then an up, for fields that react to touches rather than to performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    static void click(Dialog box, int... ids) {
        // A dialog's content sits under its window's decor view.
        click(box.getWindow().getDecorView(), ids);
    }

    static void click(View root, int... ids) {
        // The looper runs only once, after the last id, so work posted by one click has not run
        // when the next one is pressed.
        for (int id : ids) root.findViewById(id).performClick();
        idle();
    }

    /** The radio views show their choice through their background only. */
    static boolean lit(View root, int id) {
        // Only a background created from that drawable counts as lit.
        return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.pop_up_bg_accueil;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
