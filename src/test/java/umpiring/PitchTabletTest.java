/*
 * Drives MatchPitch screens opened by PitchScreens for hand-entered matches, on a landscape tablet
 * configuration. The flag given to handMatch and started is true for the Match_Double used in
 * movingTheServerToTheTopCardSetsTheReceiver. Court taps are down and up MotionEvents at fractions
 * of imageFond. In normal umpiring a left-half tap adds to score1 and a right-half tap to score2.
 * Outcomes are read from the announcement, the score views, the strokes list, the dialogs and the
 * stored match. The main looper is idled after touches and simulated time is advanced, so timers
 * and posted work run inside the test.
 */
package umpiring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static umpiring.PitchScreens.*;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltaRia.R;
import com.beltaRia.TEST;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import activities.ListMatch;
import activities.MatchPitch;
import activities.Match_Double;
import bdd.DAO_Match;
import renraTro.MatchBadminton;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PitchTabletTest {

    /**
     * Rebuilt before each test. Tests that need a second match build a new home inline.
     */
    private ListMatch home;

    @Before
    public void setUp() {
        home = PitchScreens.home();
    }

    @Test
    public void job1_serverByDoubleTapEndsAndPartnersByDragThenStart() {
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, false, MatchBadminton.normalArbitrage));
        MatchBadminton m = match(pitch);
        // A double tap on the joueur2haut card makes PETIT Marc the server and MARTIN Paul the
        // receiver.
        doubleTap(view(pitch, R.id.joueur2haut));
        assertEquals("PETIT Marc", m.getServeur());
        assertEquals("MARTIN Paul", m.getReceveur());
        // Dragging joueur1bas 450 px sideways swaps the players, and the team summaries follow the
        // new places.
        drag(view(pitch, R.id.joueur1bas), 450, 0, 0);
        assertEquals("PETIT Marc", text(pitch, R.id.nom1bas));
        assertEquals("MARTIN Paul", text(pitch, R.id.nom2haut));
        assertEquals("PETIT Marc", text(pitch, R.id.joueur1equipe1));
        assertEquals("MARTIN Paul", text(pitch, R.id.joueur1equipe2));
        click(pitch, R.id.commencer);
        assertEquals("Love all; play", text(pitch, R.id.annonce));
        // Ten simulated seconds after commencer, the elapsed-time view must show at least 10000 ms
        // running.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertRunning(view(pitch, R.id.tempsEcouleData), 10000);

        home = PitchScreens.home();
        pitch = PitchScreens.open(home, handMatch(home, true, MatchBadminton.normalArbitrage));
        // On the other match, a 146 px vertical drag of joueur1haut moves DURAND Luc to the bottom
        // card and makes him server.
        drag(view(pitch, R.id.joueur1haut), 0, 146, 0);
        assertEquals("DURAND Luc", text(pitch, R.id.nom1bas));
        assertEquals("DURAND Luc", match(pitch).getServeur());
    }

    @Test
    public void job2_tapCourtHalvesAndCards_deuceCapAndCustomGames() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        MatchBadminton m = match(pitch);
        // One rally each makes 1 all, passes the service to ROUX Jean, and colours his name view
        // orange.
        tapCourt(pitch, 0.25f, 0.5f);
        tapCourt(pitch, 0.75f, 0.5f);
        assertEquals("Service over. 1 all", text(pitch, R.id.annonce));
        assertEquals("ROUX Jean", m.getServeur());
        assertEquals(orange(pitch), ((TextView) view(pitch, R.id.nom2bas)).getCurrentTextColor());
        // A tap on the joueur1bas card, followed by one idle second, adds a point to score1 (1 to
        // 2), making three strokes. The newest history entry is "Service over 2/1".
        tap(view(pitch, R.id.joueur1bas));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", text(pitch, R.id.score1));
        assertEquals(3, strokes(pitch).size());
        ListView past = view(pitch, R.id.listview_past);
        assertEquals("Service over 2/1", past.getAdapter().getItem(0));
        // From 2-1, eighteen left taps reach 20-1, and any dialog (the interval at 11) is closed.
        // Nineteen right taps then reach 20 all.
        for (int i = 0; i < 18; i++) {
            tapCourt(pitch, 0.25f, 0.5f);
            if (dialog() != null) clickIn(dialog(), R.id.ok);
        }
        for (int i = 0; i < 19; i++) tapCourt(pitch, 0.75f, 0.5f);
        assertEquals("20 all", text(pitch, R.id.annonce));
        // Nine pairs of taps go from 20 all to 29 all, where the announcement calls game point.
        for (int i = 0; i < 9; i++) {
            tapCourt(pitch, 0.25f, 0.5f);
            tapCourt(pitch, 0.75f, 0.5f);
        }
        assertEquals("29 game point 29.", text(pitch, R.id.annonce));
        // One more right tap makes 30/29. The game ends at 30 even with a one-point lead.
        tapCourt(pitch, 0.75f, 0.5f);
        assertEquals("First game won by  Jean ROUX and  Marc PETIT : 30/29", textIn(dialog(), R.id.question));

        home = PitchScreens.home();
        // Custom counting with 1 set, 5 points and a gap of 2. The taps give 4-0, 4-4, 5-4, 5-5
        // and 6-5, so 6-5 is match point and 7-5 ends the match, since 6-5 lacks the gap of 2.
        counting(home, "custom", 1, 5, 2);
        pitch = started(home, false, MatchBadminton.normalArbitrage);
        for (int k : new int[] {1, 1, 1, 1, 2, 2, 2, 2, 1, 2, 1}) tapCourt(pitch, k == 1 ? 0.25f : 0.75f, 0.5f);
        assertEquals("6 match point 5.", text(pitch, R.id.annonce));
        tapCourt(pitch, 0.25f, 0.5f);
        assertEquals("7 - 5", textIn(dialog(), R.id.scoreSet1));
    }

    @Test
    public void job3_courtZonesMagnifierAndServiceFault() {
        MatchPitch pitch = started(home, true, MatchBadminton.statArbitrage);
        // In stat umpiring, four left-half taps at different depths and one right-half tap give 1
        // to 4. The five strokes are compared in order.
        click(pitch, R.id.checkbox_player4);
        tapCourt(pitch, 0.02f, 0.5f);
        tapCourt(pitch, 0.2f, 0.5f);
        tapCourt(pitch, 0.45f, 0.5f);
        tapCourt(pitch, 0.1f, 0.03f);
        tapCourt(pitch, 0.9f, 0.5f);
        assertEquals("1", text(pitch, R.id.score1));
        assertEquals("4", text(pitch, R.id.score2));
        assertEquals(Arrays.asList("l iL4", "s iL4", "a iL4", "s iL4", "s iL1"), strokes(pitch));

        View court = view(pitch, R.id.imageFond);
        long t = SystemClock.uptimeMillis();
        // Pressing at (100,170) and moving to x 160 shows the magnifier with a drawable. Holding
        // for 1100 ms shows the service-fault message.
        touch(court, t, t, MotionEvent.ACTION_DOWN, 100, 170);
        touch(court, t, t + 10, MotionEvent.ACTION_MOVE, 160, 170);
        assertEquals(View.VISIBLE, view(pitch, R.id.loupeFond).getVisibility());
        assertNotNull(((ImageView) view(pitch, R.id.loupeFond)).getDrawable());
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, view(pitch, R.id.messageFauteService).getVisibility());
        // Releasing after 1200 ms adds the fault to score2 (4 to 5) and records it as the sixth
        // stroke.
        touch(court, t, t + 1200, MotionEvent.ACTION_UP, 160, 170);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", text(pitch, R.id.score2));
        assertEquals("fs iL1", strokes(pitch).get(5));
    }

    @Test
    public void theMagnifierTrialShowsTheZoomUnderAMove() {
        TEST trial = Robolectric.setupActivity(TEST.class);
        ViewGroup all = (ViewGroup) trial.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) all.getChildAt(0);
        // Before the touch, the court is the layout's last child. After a move, a new ImageView
        // with a drawable sits last, so the zoom is added to the same layout.
        View court = layout.getChildAt(layout.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        touch(court, t, t, MotionEvent.ACTION_MOVE, 300, 150);
        ImageView zoom = (ImageView) layout.getChildAt(layout.getChildCount() - 1);
        assertNotSame(court, zoom);
        assertNotNull(zoom.getDrawable());
    }

    @Test
    public void job4_undoSliderAndReset() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        tapCourt(pitch, 0.25f, 0.5f);
        tapCourt(pitch, 0.25f, 0.5f);
        tapCourt(pitch, 0.75f, 0.5f);
        // A long leftward drag on annuler undoes the last stroke: 2-1 becomes 2-0, the service
        // goes back to MARTIN Paul, and two strokes remain.
        drag(view(pitch, R.id.annuler), -3000, 0);
        assertEquals("2", text(pitch, R.id.score1));
        assertEquals("0", text(pitch, R.id.score2));
        assertEquals("MARTIN Paul", match(pitch).getServeur());
        assertEquals(2, strokes(pitch).size());
        // A rightward drag opens a dialog whose abandonner button resets the score to 0 and shows
        // commencer again.
        drag(view(pitch, R.id.annuler), 3000, 2100);
        clickIn(dialog(), R.id.abandonner);
        assertEquals("0", text(pitch, R.id.score1));
        assertEquals(View.VISIBLE, view(pitch, R.id.commencer).getVisibility());
    }

    @Test
    public void job5_intervalAtElevenAndChangeOfEndsInTheDecider() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        for (int i = 0; i < 11; i++) tapCourt(pitch, 0.25f, 0.5f);
        Dialog interval = dialog();
        assertEquals("11/0 interval", textIn(interval, R.id.question));
        // After 40 simulated seconds, the interval box shows 19 remaining, and a second dialog
        // announces the court on top of it. Both are closed, top first.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertEquals("19", textIn(interval, R.id.tempsRestant));
        assertEquals("Court 1, 20 seconds", textIn(dialog(), R.id.question));
        clickIn(dialog(), R.id.ok);
        clickIn(interval, R.id.ok);
        assertEquals("11/0, play", text(pitch, R.id.annonce));
        // Ten more left taps win the first game 21-0, then suivant and ok move on. The second game
        // repeats with the interval at 11.
        for (int i = 0; i < 10; i++) tapCourt(pitch, 0.25f, 0.5f);
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);
        for (int i = 0; i < 11; i++) tapCourt(pitch, 0.25f, 0.5f);
        clickIn(dialog(), R.id.ok);
        for (int i = 0; i < 10; i++) tapCourt(pitch, 0.25f, 0.5f);
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);
        assertEquals("Third game; love all; play", text(pitch, R.id.annonce));

        // In the third game, reaching 11 brings both the change of ends and the interval. Each is
        // found by its text, so the order in which they open does not matter.
        for (int i = 0; i < 11; i++) tapCourt(pitch, 0.25f, 0.5f);
        clickIn(showing("Change ends"), R.id.ok);
        clickIn(showing("11/0 interval"), R.id.ok);
        // After the change of ends the leading side is on the right, so ten right taps finish
        // 21-0. Valider stores the match as finished.
        for (int i = 0; i < 10; i++) tapCourt(pitch, 0.75f, 0.5f);
        Dialog sheet = dialog();
        assertEquals("21 - 0", textIn(sheet, R.id.scoreSet3));
        clickIn(sheet, R.id.valider);
        MatchBadminton stored = storedMatch(home, match(pitch));
        assertEquals(DAO_Match.getMatchFini(), stored.getetat());
    }

    @Test
    public void job6_tabletButtons() {
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        MatchBadminton m = match(pitch);
        tapCourt(pitch, 0.25f, 0.5f);
        click(pitch, R.id.carton);
        // A red card on J1 gives a point to the other side, so score2 goes from 0 to 1, and the
        // red card shows on the bottom card.
        clickIn(dialog(), R.id.cartonRougeJ1);
        clickIn(dialog(), R.id.valider);
        assertEquals("1", text(pitch, R.id.score2));
        assertEquals(View.VISIBLE, view(pitch, R.id.cartonRouge1Bas).getVisibility());

        click(pitch, R.id.comLibre);
        ((EditText) dialog().findViewById(R.id.champCom)).setText("nice");
        clickIn(dialog(), R.id.valider);
        // A free comment is added to the match comment between "&cl&" and "&".
        assertTrue(m.getCommentaire().contains("&cl&nice&"));
        click(pitch, R.id.ja_call);
        clickIn(dialog(), R.id.ok);
        // A click on volant raises the shuttle count to 2, and a long leftward drag lowers it back
        // to 1.
        click(pitch, R.id.volant);
        assertEquals("2", text(pitch, R.id.nbreVolant));
        drag(view(pitch, R.id.volant), -3000, 1100);
        assertEquals("1", text(pitch, R.id.nbreVolant));
        click(pitch, R.id.info);
        assertEquals("activities.InfoMatch", shadowOf(pitch).getNextStartedActivity().getComponent().getClassName());

        // Choosing retirement reason 1 names the player in the result title. The second valider
        // finishes the pitch and stores the match as finished.
        click(pitch, R.id.ambulance);
        ((Spinner) dialog().findViewById(R.id.spinnerRaison)).setSelection(1);
        clickIn(dialog(), R.id.valider);
        assertEquals("Paul MARTIN, abandon. Match remporté par", textIn(dialog(), R.id.titre));
        clickIn(dialog(), R.id.valider);
        assertTrue(pitch.isFinishing());
        assertEquals(DAO_Match.getMatchFini(), storedMatch(home, m).getetat());
    }

    @Test
    public void theIntervalBoxShowsTheServerApart() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        for (int i = 0; i < 11; i++) tapCourt(pitch, 0.25f, 0.5f);
        Dialog interval = dialog();
        int orange = 0;
        // Of the four names in the interval box, exactly one is orange.
        for (int id : new int[] {R.id.joueur1, R.id.joueur2, R.id.joueur3, R.id.joueur4}) {
            orange += orange(pitch) == ((TextView) interval.findViewById(id)).getCurrentTextColor() ? 1 : 0;
        }
        assertEquals(1, orange);
    }

    @Test
    public void aTouchedCardBecomesTheCurrentCardDuringTheMatch() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        for (int id : new int[] {R.id.joueur1bas, R.id.joueur2bas, R.id.joueur1haut}) {
            long t = SystemClock.uptimeMillis();
            // Pressing a card makes that card's name view the pitch's vue_actuelle, and the press
            // is released before the next card.
            touch(view(pitch, id), t, t, MotionEvent.ACTION_DOWN, 5, 5);
            assertSame(((View) view(pitch, id)).findViewById(nameOf(id)), field(pitch, "vue_actuelle"));
            touch(view(pitch, id), t, t + 10, MotionEvent.ACTION_UP, 5, 5);
        }
    }

    @Test
    public void movingTheServerToTheTopCardSetsTheReceiver() {
        Match_Double pitch = PitchScreens.open(home, handMatch(home, true, MatchBadminton.normalArbitrage));
        MatchBadminton m = match(pitch);
        // The server is set to the second bottom name and the receiver to the first. After
        // updateName, both are read back as the top team's names.
        m.setServeur(m.getNom_2_T_B());
        m.setReceveur(m.getNom_1_T_B());
        pitch.updateName(false, 0, false);
        assertEquals(m.getNom_2_T_A(), m.getServeur());
        assertEquals(m.getNom_1_T_A(), m.getReceveur());
    }

    private static int nameOf(int cardId) {
        // Any id other than joueur1bas or joueur2bas maps to nom1haut.
        return cardId == R.id.joueur1bas ? R.id.nom1bas : cardId == R.id.joueur2bas ? R.id.nom2bas : R.id.nom1haut;
    }

    /** A tap on the court picture at a fraction of its width and height (left half: team one's side). */
    static void tapCourt(MatchPitch pitch, float fx, float fy) {
        View court = view(pitch, R.id.imageFond);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart count as a tap, well short of the 1100 ms hold
        // that shows the service fault. Idling afterwards runs any posted work.
        touch(court, t, t, MotionEvent.ACTION_DOWN, fx * court.getWidth(), fy * court.getHeight());
        touch(court, t, t + 50, MotionEvent.ACTION_UP, fx * court.getWidth(), fy * court.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int orange(MatchPitch pitch) {
        // Resolved with a null theme so it can be compared with a view's current text colour.
        return pitch.getResources().getColor(R.color.orange, null);
    }
}
