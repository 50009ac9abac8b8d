package competition;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import activities.Competition;
import activities.ListMatch;
import activities.MatchPitch;
import app.TestSupport;
import network.StandIn;
import renraTro.MatchBadminton;

/**
 * The screens a test opens, from the main screen's competition tab on, closed again at the end;
 * the stand-in servers answer from the competition data file.
 */
final class Screens extends ExternalResource {

    /**
     * Relative to the working directory the tests run from.
     */
    static final String DATA = "src/test/resources/competition/standin.json";

    /**
     * Controllers in the order they opened. after() destroys them in reverse.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Override
    protected void before() {
        TestSupport.freshApp();
        // set by a court screen when it opens a match, cleared by the umpiring screen a test does not build
        MatchPitch.refering = false;
    }

    @Override
    protected void after() {
        // Newest first, so a screen started from another is torn down before its parent.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** The main screen's competition tab, then the mode button (live_mode, auto_mode, ic_mode). */
    Competition mode(int button) throws Exception {
        ActivityController<ListMatch> home = Robolectric.buildActivity(ListMatch.class).setup();
        opened.add(home);
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(0);
        // Tab 0 is the competition tab. Idling lets the page attach before the button is looked
        // up.
        idle();
        home.get().findViewById(button).performClick();
        // Robolectric records the started intent instead of launching it, so the screen is built
        // here.
        return (Competition) open(started("the competition screen"));
    }

    /** Builds the screen the intent starts, as the system does. */
    Activity open(Intent intent) throws ClassNotFoundException {
        // Built with the same intent the app sent. It is kept for teardown in after().
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The code screen: tournament number and code, then the button that checks them. */
    static void code(Competition c, int tournoi, int code) {
        ((TextInputLayout) c.findViewById(R.id.wrapper_event)).getEditText().setText(String.valueOf(tournoi));
        ((TextInputLayout) c.findViewById(R.id.wrapper_code)).getEditText().setText(String.valueOf(code));
        // The check goes through the network, so callers wait for its result instead of reading it
        // at once.
        c.findViewById(R.id.testCode).performClick();
    }

    /** The court list: a hall (by position), then a court (from 1), then the button. */
    static void court(Competition c, int hall, int court) {
        // The hall is selected first because the court list depends on it. Idling in select lets
        // that list refill before the court is picked.
        select((Spinner) c.findViewById(R.id.spinnerSalle), hall);
        // Courts are numbered from 1 and positions from 0, so court 2 is position 1.
        select((Spinner) c.findViewById(R.id.spinnerTerrain), court - 1);
        c.findViewById(R.id.valider).performClick();
        idle();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        idle();
    }

    static Fragment shown(FragmentActivity a) {
        // The fragment in content_frame, or null when none is attached.
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The title of the screen the activity shows (the activity's own title is above it). */
    static String title(FragmentActivity a) {
        // Reads the fragment's view, not the activity's, because the activity has a titre of its
        // own.
        return ((TextView) shown(a).getView().findViewById(R.id.titre)).getText().toString();
    }

    static <T extends Fragment> T awaitShown(final FragmentActivity a, final Class<T> type) throws Exception {
        // Polled until a fragment of that type is attached.
        StandIn.await(type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return type.isInstance(shown(a));
            }
        });
        return type.cast(shown(a));
    }

    /** The next screen the app starts, which may come from a network thread. */
    static Intent started(String what) throws Exception {
        final Intent[] next = new Intent[1];
        StandIn.await(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes each intent, so a later call returns the next
                // one. The array lets the callback hand it out.
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits for a message box (GeneralFragment.createBoxBadRequest) and gives its text. */
    static String awaitMessage() throws Exception {
        StandIn.await("a message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ok button tells a message box apart from the confirmation dialogs, which
                // have quitter and annuler.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.question)).getText().toString();
    }

    static MatchBadminton match(Intent umpiring) {
        // Stored under "match". The assertion makes a missing extra fail clearly.
        MatchBadminton m = (MatchBadminton) umpiring.getSerializableExtra("match");
        assertNotNull(m);
        return m;
    }

    static void idle() {
        // Runs everything queued on the main looper, including work posted from network threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
