/*
 * Helpers that reach the umpiring screens the way a user does and then act on them. home() gives a
 * fresh app and list, counting() stores the counting settings, and handMatch() builds a match from
 * those settings and stores it. open() presses the list's referee button and builds whatever
 * activity that starts, with its intent. The touch, click and keypad helpers run the main looper
 * after each action, so that dialogs and posted work are in place before a test checks anything.
 * The read helpers take their state from dialogs, views, the database, private fields through
 * reflection, and the Posted bus listener.
 */
package umpiring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.beltaRia.R;
import com.squareup.otto.Subscribe;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import activities.AutoArbitrage;
import activities.GeneralFragment;
import activities.ListMatch;
import app.TestSupport;
import bdd.DAO_Match;
import bdd.DAO_Setting;
import fenvoTec.SoapSetter;
import objectMatch.Fiche_Joueur;
import objectMatch.Settings;
import renraTro.MatchBadminton;
import solleRio.Message;

/**
 * The umpiring screens as a user reaches them: a hand-typed match built and stored as
 * FragmentMatchPerso does, opened by the match list's referee button (GeneralFragment.arbitrerMatch),
 * then touched, clicked and typed on.
 */
final class PitchScreens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private PitchScreens() {
    }

    static ListMatch home() {
        TestSupport.freshApp();
        ListMatch home = Robolectric.buildActivity(ListMatch.class).setup().get();
        // Runs the work queued during start-up, then closes any dialog it showed, so the first
        // dialog() returns null.
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return home;
    }

    /** Counting settings as the settings screen stores them (FragmentArbitrage). */
    static void counting(ListMatch home, String mode, int sets, int points, int gap) {
        // Stored through the same setting store the app reads, so a later handMatch builds its
        // match with these values.
        DAO_Setting s = new DAO_Setting(home);
        s.setComptage(mode);
        s.setNumberOfSet(sets);
        s.setNumberOfPoint(points);
        s.setNumberOfGap(gap);
    }

    static MatchBadminton handMatch(ListMatch home, boolean doubles, String modeArbitrage) {
        Fiche_Joueur j1 = player(1, "Martin", "Paul");
        Fiche_Joueur j2 = player(2, "Durand", "Luc");
        Fiche_Joueur j3 = player(3, "Petit", "Marc");
        Fiche_Joueur j4 = player(4, "Roux", "Jean");
        Settings s = Settings.INSTANCE.getInstance(home);
        // Takes the number the store would hand out next, opening and closing the store around the
        // call.
        DAO_Match dao = new DAO_Match(home);
        dao.open();
        int num = dao.getNextMatchNumber();
        dao.close();
        MatchBadminton m;
        if (doubles) {
            // The constructor puts side 1, side 2, side 1, side 2 in that order, so side 1 is j1
            // with j2 and side 2 is j3 with j4; singles is j1 against j3.
            m = new MatchBadminton(j1, j3, j2, j4, 0, 0, "", 0, "", "", num, DAO_Match.idTournoiEntreALaMain, 1, 1, 0, "01/01/2020 10:00", new int[5], new int[5], 1, 0, true, "hand", 0, 0, s.getModeComptage(), modeArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, s.getNumberOfSet(), s.getNumberOfPoint(), s.getNumberOfGap());
        } else {
            m = new MatchBadminton(j1, j3, 0, 0, "", 0, "", "", num, DAO_Match.idTournoiEntreALaMain, 1, 0, 0, "01/01/2020 10:00", new int[5], new int[5], 1, 0, true, "hand", 0, 0, s.getModeComptage(), modeArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, s.getNumberOfSet(), s.getNumberOfPoint(), s.getNumberOfGap());
        }
        // Stores the match, so the list, storedMatch and the screens can load it.
        home.ajouterMatch(m);
        return m;
    }

    private static Fiche_Joueur player(int id, String family, String first) {
        return new Fiche_Joueur(id, 0, family, first, "L" + id, "FRA", "", "", 0, 0, "");
    }

    /** The list's referee button: GeneralFragment.arbitrerMatch picks the screen and its extras. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(ListMatch home, MatchBadminton m) {
        GeneralFragment list = (GeneralFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The list fragment in the content frame decides which screen to start and what extras to
        // send; the test then reads the intent it started.
        list.arbitrerMatch(m, true);
        Intent next = shadowOf(home).getNextStartedActivity();
        try {
            // Builds the class named in the intent, with that intent, so the screen gets the same
            // extras; the caller's T must match that class or the cast fails at the caller.
            T screen = (T) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a new hand-typed match from the list and presses the start button. */
    static <T extends Activity> T started(ListMatch home, boolean doubles, String mode) {
        T pitch = open(home, handMatch(home, doubles, mode));
        click(pitch, R.id.commencer);
        return pitch;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main looper after the click, so dialogs and calls have appeared before the next
        // line checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void rallies(Activity pitch, int scoreId, int n) {
        for (int i = 0; i < n; i++) {
            click(pitch, scoreId);
        }
    }

    static void touch(View v, long down, long at, int action, float x, float y) {
        // A single-pointer event with meta state 0, recycled once the view has handled it.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Press and release at (5, 5), 50 ms apart.
        touch(v, t, t, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, t, t + 50, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, t, t + 20, MotionEvent.ACTION_UP, 5, 5);
        // The second tap starts 100 ms after the first.
        touch(v, t + 100, t + 100, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, t + 100, t + 120, MotionEvent.ACTION_UP, 5, 5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a view (undo slider, shuttle button, player card) by dx, dy pixels and holds it there for holdMs. */
    static void drag(View v, int dx, long holdMs) {
        drag(v, dx, 0, holdMs);
    }

    static void drag(View v, int dx, int dy, long holdMs) {
        long t = SystemClock.uptimeMillis();
        // Pressed at (500, 500) and moved by dx, dy 10 ms later; for dx of -3000 the move goes to
        // x -2500.
        touch(v, t, t, MotionEvent.ACTION_DOWN, 500, 500);
        touch(v, t, t + 10, MotionEvent.ACTION_MOVE, 500 + dx, 500 + dy);
        // Runs the looper at least 20 ms, and holdMs when longer, so timed handlers fire while the
        // view is held; with 2100 the release comes at t+2130.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(holdMs, 20)));
        touch(v, t, t + 30 + holdMs, MotionEvent.ACTION_UP, 500 + dx, 500 + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a set's score field and types both scores on the keypad it opens. */
    static void typeSet(Activity screen, int fieldId, String a, String b) {
        tap(screen.findViewById(fieldId));
        Dialog pad = dialog();
        // Each digit is turned into the id named "nombre" plus the digit, and that key is pressed.
        for (char ch : a.toCharArray()) clickIn(pad, screen.getResources().getIdentifier("nombre" + ch, "id", screen.getPackageName()));
        long t = SystemClock.uptimeMillis();
        // A press on the second score field moves typing to it before the second score is entered.
        touch(pad.findViewById(R.id.setJoueur2), t, t, MotionEvent.ACTION_DOWN, 5, 5);
        for (char ch : b.toCharArray()) clickIn(pad, screen.getResources().getIdentifier("nombre" + ch, "id", screen.getPackageName()));
        clickIn(pad, R.id.valider);
    }

    /** The dialog the screen shows now, or null. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered, and it counts only while still showing, so a
        // dismissed box reads as null.
        return d != null && d.isShowing() ? d : null;
    }

    /** The showing dialog that asks this question (several boxes can be open at once). */
    static Dialog showing(String question) {
        // Goes through every dialog shown so far, because a later box can sit on top of the one
        // being sought.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.question) != null && question.equals(textIn(d, R.id.question))) {
                return d;
            }
        }
        throw new AssertionError("no box " + question);
    }

    static void clickIn(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String textIn(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The clock was started and shows ms (within a second). */
    static void assertRunning(Chronometer c, long ms) {
        // Elapsed time is measured from the clock's base; for 20000 ms the accepted range is 20000
        // to 20999.
        long elapsed = SystemClock.elapsedRealtime() - c.getBase();
        assertTrue(String.valueOf(elapsed), elapsed >= ms && elapsed < ms + 1000);
        // Reads the Chronometer's private started flag, since the widget has no public getter for
        // it.
        assertTrue((Boolean) field(c, "mStarted"));
    }

    /** Stored strokes of the match: type and licence of the player they are charged to. */
    static List<String> strokes(Activity a) {
        List<String> out = new ArrayList<>();
        // Opens the app's database file read-only and lists each stroke's type and the player it
        // is charged to, in id order.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("scorBadBdd.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("select type, benef from all_stat order by id", null);
        while (c.moveToNext()) {
            out.add(c.getString(0) + " " + c.getString(1));
        }
        c.close();
        db.close();
        return out;
    }

    static MatchBadminton storedMatch(Activity a, MatchBadminton m) {
        DAO_Match dao = new DAO_Match(a);
        dao.open();
        // Reloads the match from the database by match and tournament number, so the check sees
        // stored state rather than the object in memory.
        MatchBadminton stored = dao.recup_match(m.getnum_match(), m.getnum_tournoi());
        dao.close();
        return stored;
    }

    /** The match the screen is umpiring (MatchPitch.match, AutoArbitrage.currentMatch). */
    static MatchBadminton match(Activity a) {
        // The field name depends on which screen is umpiring.
        return (MatchBadminton) field(a, a instanceof AutoArbitrage ? "currentMatch" : "match");
    }

    static Object field(Object o, String name) {
        // Walks from the object's class up through its superclasses until one declares the field.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** What the screens post on the app's bus (network messages, table results). */
    public static class Posted {
        /**
         * Events in the order they were posted; the two subscribers add to one list, and of()
         * filters it by type.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void message(Message m) {
            events.add(m);
        }

        @Subscribe
        public void soap(SoapSetter s) {
            events.add(s);
        }

        <T> List<T> of(Class<T> type) {
            // Returns a new list holding only the events of the given type, in posting order.
            List<T> out = new ArrayList<>();
            for (Object o : events) {
                if (type.isInstance(o)) out.add(type.cast(o));
            }
            return out;
        }
    }
}
