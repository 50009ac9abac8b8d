/*
 * Static helpers for the Robolectric tests of the main screen and its lists. Helpers that build or
 * move a screen drain the main looper, so posted work has run before the caller asserts. Others
 * cut the network, store matches through ListMatch.ajouterMatch, find fragment pages, feed touch
 * drags and flatten visible text into one comparable string. started removes the intent it
 * returns, so each started intent can be read once.
 */
package lists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import activities.ListMatch;
import bdd.DAO_Match;
import objectMatch.Fiche_Joueur;
import renraTro.MatchBadminton;

/** Small helpers shared by the tests of the main screen and its lists. */
final class Lists {

    /**
     * Private so the class is only used through its static methods.
     */
    private Lists() {
    }

    static ActivityController<ListMatch> start() {
        // setup takes the activity through create, start and resume and makes it visible; idle
        // then runs what the screen posted while doing so.
        ActivityController<ListMatch> c = Robolectric.buildActivity(ListMatch.class).setup();
        idle();
        return c;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock forward, so
        // delayed tasks such as a pending deletion stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the two seconds of a pending deletion run out. */
    static void waitDelete() {
        // 2100 ms is the two seconds plus a small margin, so a task posted with exactly a
        // two-second delay is due when the looper idles.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, code asking the connectivity service sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Builds the screen the intent starts, as the system does. */
    static Activity open(Intent i) throws ClassNotFoundException {
        // The intent needs an explicit component; the class name is loaded and asSubclass throws
        // if it is not an Activity. The intent becomes the new activity's getIntent.
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        idle();
        return a;
    }

    /** The main screen goes to the back while another screen shows, then comes back. */
    static void backTo(ActivityController<ListMatch> c) {
        // restart is needed between stop and start, as when the system brings a stopped screen
        // back.
        c.pause().stop().restart().start().resume();
        idle();
    }

    static Fiche_Joueur player(int id, String family, String first) {
        // The id is also passed in its string form; every other field is fixed, so players differ
        // only by id and names.
        return new Fiche_Joueur(id, 1, family, first, String.valueOf(id), "FRA", "", "", 0, 0.0, "");
    }

    /** A match stored as the app stores one (ListMatch.ajouterMatch); four players make a doubles. */
    static MatchBadminton store(ListMatch main, int num, int tournoi, String tournoiName, boolean finished, Fiche_Joueur... p) {
        // Finished matches get 21 and 21 in s1 against 10 and 12 in s2; unfinished ones get five
        // zeros on each side.
        int[] s1 = finished ? new int[]{21, 21, 0, 0, 0} : new int[5];
        int[] s2 = finished ? new int[]{10, 12, 0, 0, 0} : new int[5];
        // Two players choose the singles constructor; any other count takes the doubles one, which
        // reads four entries and fails on fewer. The doubles constructor gets p[0], p[2], p[1],
        // p[3], so players passed as 1, 2, 3, 4 arrive in the order 1, 3, 2, 4.
        MatchBadminton m = p.length == 2
                ? new MatchBadminton(p[0], p[1], 0, 0, "", 0, "", "", num, tournoi, 3, 0, 0, "2024-05-01 10:00", s1, s2, 1, 0, true, tournoiName, 0, 0, "", "normal", "", 7, 0, 0, 0, DAO_Match.gratuit, 3, 21, 2)
                : new MatchBadminton(p[0], p[2], p[1], p[3], 0, 0, "", 0, "", "", num, tournoi, 3, 1, 0, "2024-05-01 10:00", s1, s2, 1, 0, true, tournoiName, 0, 0, "", "normal", "", 7, 0, 0, 0, DAO_Match.gratuit, 3, 21, 2);
        // The result is filled from the score arrays before the state is set and the match stored.
        m.remplirResultatFromTableau();
        if (finished) m.setetat(DAO_Match.matchFini);
        // Storing again under the same match number replaces the earlier row rather than adding
        // one, which the other tests rely on.
        main.ajouterMatch(m);
        return m;
    }

    static View page(Activity a, Class<? extends Fragment> cls) {
        // Searches only the child fragments of the fragment in content_frame and returns the first
        // of the class asked for; its view may still be null if that fragment has not created one.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(com.beltaRia.R.id.content_frame).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The card the list shows at this position. */
    static View row(View page, int listId, int position) {
        idle();
        // getChildAt counts the rows on screen, not adapter positions, so position 0 is the first
        // visible card; the idle above lets the list lay its rows out first.
        return ((ListView) page.findViewById(listId)).getChildAt(position);
    }

    /** A finger goes down on the view, moves by dx and lifts; with dx 0 it is a still tap. */
    static void drag(View v, float dx) {
        // Events run from t to t + 60 ms; with dx -400 the four moves land at x 50, -50, -150 and
        // -250, and the lift also at -250. With dx 0 the loop is skipped, leaving a down and an up
        // at (150, 20).
        long t = SystemClock.uptimeMillis();
        float x = 150, y = 20;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dx != 0 && i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** Taps the tab with this title in a screen's tab bar. */
    static void tab(Activity a, String title) {
        // The tab views sit in the first child of the sliding_tabs view; each tab's flattened text
        // is compared to the title in brackets, and every tab that matches is clicked.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(com.beltaRia.R.id.sliding_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).equals("[" + title + "]")) strip.getChildAt(i).performClick();
        }
        idle();
    }

    static Intent started(Activity a) {
        // Returns null when nothing has been started, and removes the intent it returns.
        return shadowOf(a).getNextStartedActivity();
    }

    static String texts(View v) {
        // Walks the view tree depth first and wraps each visible non-empty text in brackets, which
        // gives strings such as "[Competition][Match (1)][Archives (0)]".
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped with its whole subtree; views above v are not
        // checked.
        if (v.getVisibility() != View.VISIBLE) return;
        // Every TextView subclass counts, so buttons and edit fields add their text as well.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
