/*
 * Tests the phone umpiring screen, MatchPitch, one umpiring job per test. Each test builds a fresh
 * match list, stores a hand-typed match and opens it through the referee button, often pressing
 * start as well, all through PitchScreens. It then scores with clicks, taps, drags and dialog
 * buttons, and checks the calls shown, the players' places, the strokes stored in the database and
 * the stored match state. Counting settings are written with counting() before the match is built,
 * because handMatch reads them when it creates the match.
 */
package umpiring;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static umpiring.PitchScreens.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import activities.ListMatch;
import activities.MatchPitch;
import bdd.DAO_Match;
import bdd.DAO_Setting;
import renraTro.MatchBadminton;

@RunWith(RobolectricTestRunner.class)
public class PitchPhoneTest {

    private ListMatch home;

    @Before
    public void setUp() {
        // A fresh app and list for each test; job2 builds a second one halfway through, so its
        // doubles part starts clean.
        home = PitchScreens.home();
    }

    @Test
    public void job1_serverEndsPartnersThenAnnouncedStartAndClock() {
        // The display setting is stored before the screen is opened.
        new DAO_Setting(home).setDisplayAll(DAO_Setting.displayAll);
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, true, MatchBadminton.normalArbitrage));
        MatchBadminton m = match(pitch);
        // Until a server is chosen, the screen asks for one.
        assertEquals(home.getString(R.string.phrase_Choix_Serveur), text(pitch, R.id.annonce));

        // A double tap on side 2's second player makes him the server; the receiver is side 1's
        // player across from him, and the server is moved into side 2's first slot and shown in
        // orange.
        doubleTap(view(pitch, R.id.joueur2equipe2));
        assertEquals("ROUX Jean", m.getServeur());
        assertEquals("MARTIN Paul", m.getReceveur());
        assertEquals("ROUX Jean", text(pitch, R.id.joueur1equipe2));
        assertEquals(orange(pitch), ((TextView) view(pitch, R.id.joueur1equipe2)).getCurrentTextColor());

        // One button swaps side 1's partners and the other swaps ends, so the serving pair then
        // shows on side 1.
        click(pitch, R.id.changePos1);
        assertEquals("DURAND Luc", text(pitch, R.id.joueur1equipe1));
        click(pitch, R.id.changeCote);
        assertEquals("ROUX Jean", text(pitch, R.id.joueur1equipe1));
        assertEquals("DURAND Luc", text(pitch, R.id.joueur1equipe2));

        // Start opens a box with the server-to-receiver call; confirming it shows the opening call
        // and starts the match clock.
        click(pitch, R.id.commencer);
        Dialog announcement = dialog();
        assertTrue(textIn(announcement, R.id.question), textIn(announcement, R.id.question).contains("Jean ROUX to serve to  Luc DURAND"));
        clickIn(announcement, R.id.ok);
        assertEquals("Love all; play", text(pitch, R.id.annonce));
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);
        // 65 seconds of looper time must read between 65000 and 65999 ms on the clock.
        assertRunning(view(pitch, R.id.tempsEcouleData), 65000);
    }

    @Test
    public void job2_tapScores_elevenPointGamesAndDoublesService() {
        counting(home, DAO_Setting.nouveauComptage, 3, 11, 0);
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        // Nine points to side 1, then side 2 wins the serve back: the call gives the server's
        // score first, 1/9.
        rallies(pitch, R.id.score1, 9);
        click(pitch, R.id.score2);
        assertEquals("Service over 1/9", text(pitch, R.id.annonce));
        rallies(pitch, R.id.score2, 8);
        assertEquals("9 all", text(pitch, R.id.annonce));
        click(pitch, R.id.score2);
        // After eight more points it is 9 all, then 10-9 is called as game point.
        assertEquals("10 game point 9.", text(pitch, R.id.annonce));
        click(pitch, R.id.score2);
        // With no gap in 11-point counting, 11-9 ends the first game; the 9+1+8+1+1 rallies give
        // 20 stored strokes.
        assertEquals("First game won by  Marc PETIT : 11/9", textIn(dialog(), R.id.question));
        assertEquals(20, strokes(pitch).size());

        home = PitchScreens.home();
        counting(home, DAO_Setting.ancineComptage, 2, 21, 2);
        pitch = started(home, true, MatchBadminton.normalArbitrage);
        MatchBadminton m = match(pitch);
        // In 21-point doubles p1 wins the first rally, keeps the serve and moves to the other
        // court slot, now serving to side 2's second player.
        click(pitch, R.id.score1);
        assertEquals("1/0", text(pitch, R.id.annonce));
        assertEquals("MARTIN Paul", m.getServeur());
        assertEquals("MARTIN Paul", text(pitch, R.id.joueur2equipe1));
        assertEquals("ROUX Jean", m.getReceveur());
        click(pitch, R.id.score2);
        assertEquals("Service over. 1 all", text(pitch, R.id.annonce));
        assertEquals("ROUX Jean", m.getServeur());
        assertEquals("MARTIN Paul", m.getReceveur());
        // Each rally is stored as type "s", charged to the licence shown; the second one is side
        // 2's service-over point.
        assertEquals(Arrays.asList("s iL2", "s iL3"), strokes(pitch));
    }

    @Test
    public void job3_statButtonsChargeTheSelectedPlayer() {
        // In stats mode each button charges the player picked by the checkbox.
        MatchPitch pitch = started(home, true, MatchBadminton.statArbitrage);
        click(pitch, R.id.checkbox_player3);
        click(pitch, R.id.stats_a_1);
        click(pitch, R.id.stats_fd_2);
        click(pitch, R.id.stats_fs_1);
        click(pitch, R.id.stats_s_2);
        // The a and s strokes score for the side that played them, and the faults score for the
        // other side: 1-0, 2-0, 2-1, 2-2.
        assertEquals("2", text(pitch, R.id.score1));
        assertEquals("2", text(pitch, R.id.score2));
        assertEquals(Arrays.asList("a iL2", "fd iL3", "fs iL2", "s iL3"), strokes(pitch));
    }

    @Test
    public void job4_undoSliderAcrossASetAndReset() {
        counting(home, DAO_Setting.nouveauComptage, 3, 11, 0);
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        rallies(pitch, R.id.score1, 3);
        // A long drag left undoes one rally: 3 becomes 2, and its stored stroke is removed as
        // well.
        drag(view(pitch, R.id.annuler), -3000, 0);
        assertEquals("2", text(pitch, R.id.score1));
        assertEquals(2, strokes(pitch).size());

        // 2+9 rallies make 11-0, which ends the set; the two boxes are passed and side 2 scores
        // once in set two.
        rallies(pitch, R.id.score1, 9);
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);
        click(pitch, R.id.score2);
        drag(view(pitch, R.id.annuler), -3000, 0);
        // Two undos go back over the set's end: no set won, 10-0 in the first game, and game point
        // called again.
        drag(view(pitch, R.id.annuler), -3000, 0);
        MatchBadminton m = match(pitch);
        assertEquals(0, m.getSet_1() + m.getSet_2());
        assertEquals("10", text(pitch, R.id.score1));
        assertEquals("0", text(pitch, R.id.score2));
        assertEquals("10 game point 0.", text(pitch, R.id.annonce));
        click(pitch, R.id.score1);
        assertEquals("First game won by  Paul MARTIN : 11/0", textIn(dialog(), R.id.question));
        clickIn(dialog(), R.id.suivant);
        clickIn(dialog(), R.id.ok);

        // A drag right held for 2100 ms asks whether to reset the score; confirming clears scores,
        // sets and strokes and shows the start button again.
        drag(view(pitch, R.id.annuler), 3000, 2100);
        assertEquals("Reset the score of this match?", textIn(dialog(), R.id.question));
        clickIn(dialog(), R.id.abandonner);
        assertEquals("0", text(pitch, R.id.score1));
        assertEquals(0, m.getSet_1() + m.getSet_2());
        assertEquals(View.VISIBLE, view(pitch, R.id.commencer).getVisibility());
        assertTrue(strokes(pitch).isEmpty());
    }

    @Test
    public void job5_intervalBetweenSetsThenResultSheet() {
        // Two sets of 11 points to win; side 1 takes the first 11-0.
        counting(home, DAO_Setting.nouveauComptage, 2, 11, 0);
        MatchPitch pitch = started(home, false, MatchBadminton.normalArbitrage);
        rallies(pitch, R.id.score1, 11);
        clickIn(dialog(), R.id.suivant);
        Dialog interval = dialog();
        assertEquals("End of set", textIn(interval, R.id.question));
        // After the change of ends the first set shows as 00 - 11 and p1 appears on side 2.
        assertEquals("00 - 11", textIn(interval, R.id.set1));
        assertEquals("MARTIN Paul", textIn(interval, R.id.joueur2));
        // After 100 seconds of looper time the interval shows 19 left, and a second box with the
        // court call opens above it; each box is closed in turn.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals("19", textIn(interval, R.id.tempsRestant));
        assertEquals("Court 1, 20 seconds", textIn(dialog(), R.id.question));
        clickIn(dialog(), R.id.ok);
        clickIn(interval, R.id.ok);
        assertEquals("Second game; love all; play", text(pitch, R.id.annonce));

        // p1, now on side 2, takes the second set 11-0 and the result sheet opens.
        rallies(pitch, R.id.score2, 11);
        Dialog sheet = dialog();
        assertEquals("Paul MARTIN", textIn(sheet, R.id.nomVainqueur));
        assertEquals("11 - 0", textIn(sheet, R.id.scoreSet2));
        // Cancelling the sheet takes back the last point, 10, and the match stays in play.
        clickIn(sheet, R.id.annuler);
        assertEquals("10", text(pitch, R.id.score2));
        assertTrue(match(pitch).getMatch_En_Cours());

        click(pitch, R.id.score2);
        clickIn(dialog(), R.id.valider);
        assertTrue(pitch.isFinishing());
        MatchBadminton stored = storedMatch(home, match(pitch));
        assertEquals(DAO_Match.getMatchFini(), stored.getetat());
        // Once confirmed, the stored match is finished with 11 in the first two side-2 scores.
        assertEquals(11, stored.gets_2()[0]);
        assertEquals(11, stored.gets_2()[1]);
    }

    @Test
    public void job6_cardsInjuryCommentRefereeShuttleTimerCourtInfoLeave() {
        MatchPitch pitch = started(home, true, MatchBadminton.normalArbitrage);
        MatchBadminton m = match(pitch);
        rallies(pitch, R.id.score1, 2);
        // The first yellow card is only called and the score stays 2-0.
        card(pitch, R.id.cartonJauneJ1);
        assertEquals("Yellow card Paul MARTIN", text(pitch, R.id.annonce));
        assertEquals("2-0", text(pitch, R.id.score1) + "-" + text(pitch, R.id.score2));
        // A second yellow is called as red and gives the service and a point to side 2: 2-1.
        card(pitch, R.id.cartonJauneJ1);
        assertEquals("Red card Paul MARTIN. Service over  1/2", text(pitch, R.id.annonce));
        // The red card for side 2 gives side 1 a point: 3-1.
        card(pitch, R.id.cartonRougeJ2);
        assertEquals("3-1", text(pitch, R.id.score1) + "-" + text(pitch, R.id.score2));

        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.ambulance);
        ((EditText) dialog().findViewById(R.id.champCom)).setText("cramp");
        clickIn(dialog(), R.id.valider);
        // An injury note is added to the call, and play is not stopped.
        assertTrue(text(pitch, R.id.annonce), text(pitch, R.id.annonce).startsWith("Paul MARTIN Blessure. cramp"));
        assertTrue(m.getMatch_En_Cours());

        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.comLibre);
        ((EditText) dialog().findViewById(R.id.champCom)).setText("nice");
        clickIn(dialog(), R.id.valider);
        // A free comment is stored under the player's licence with the "cl" tag.
        assertTrue(m.getCommentaire(), m.getCommentaire().contains("@L1&cl&nice&"));

        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.ja_call);
        assertEquals("Call the referee to the court?", textIn(dialog(), R.id.question));
        clickIn(dialog(), R.id.ok);

        click(pitch, R.id.volant);
        assertEquals("2", text(pitch, R.id.nbreVolant));

        // A tap on the timer shows the central clock, running 30 s later, and pauses the match; a
        // second tap resumes it.
        tap(view(pitch, R.id.chrono));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, view(pitch, R.id.chronoCentral).getVisibility());
        assertRunning(view(pitch, R.id.chronoDroiteData), 30000);
        assertFalse(m.getMatch_En_Cours());
        tap(view(pitch, R.id.chrono));
        assertTrue(m.getMatch_En_Cours());

        ((TextView) view(pitch, R.id.terrainNum)).setText("7");
        assertEquals(7, m.getterrain());

        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.infos);
        assertEquals("activities.InfoMatch", shadowOf(pitch).getNextStartedActivity().getComponent().getClassName());

        // Leaving asks first; quitting stores the match as not finished.
        click(pitch, R.id.sortir);
        clickIn(dialog(), R.id.quitter);
        assertTrue(pitch.isFinishing());
        assertEquals(DAO_Match.getMatchPasFini(), storedMatch(home, m).getetat());
    }

    @Test
    public void job7_automaticUmpiringByTypingEachSet() {
        // In automatic mode on a phone the referee button opens MatchPitch, where no start button
        // is visible.
        MatchPitch pitch = PitchScreens.open(home, handMatch(home, false, MatchBadminton.autoArbitrage));
        assertNotEquals(View.VISIBLE, view(pitch, R.id.commencer).getVisibility());
        // The same field is tapped for every set, and each typed set fills the next set line.
        typeSet(pitch, R.id.score1, "21", "15");
        assertEquals("21 - 15", text(pitch, R.id.scoreSet1));
        typeSet(pitch, R.id.score1, "18", "21");
        assertEquals("18 - 21", text(pitch, R.id.scoreSet2));
        assertNull(dialog());
        // The third set, 21-9, gives two sets to one, so the result sheet opens; confirming it
        // stores the match as finished.
        typeSet(pitch, R.id.score1, "21", "9");
        Dialog sheet = dialog();
        assertEquals("Paul MARTIN", textIn(sheet, R.id.nomVainqueur));
        assertEquals("21 - 9", textIn(sheet, R.id.scoreSet3));
        clickIn(sheet, R.id.valider);
        assertTrue(pitch.isFinishing());
        assertEquals(DAO_Match.getMatchFini(), storedMatch(home, match(pitch)).getetat());
    }

    /**
     * A card goes through the menu, the card box, the chosen card and then the confirm button.
     */
    private static void card(MatchPitch pitch, int cardId) {
        click(pitch, R.id.burger);
        clickIn(dialog(), R.id.carton);
        clickIn(dialog(), cardId);
        clickIn(dialog(), R.id.valider);
    }

    private static int orange(MatchPitch pitch) {
        // Read with no theme, so the test compares it with the plain resource colour.
        return pitch.getResources().getColor(R.color.orange, null);
    }
}
