/*
 * Drives the by-hand form of the new-match screen under Robolectric. Each test starts from a fresh
 * app and a running main list, cuts the network so the add button lands on the hand page, fills
 * the name fields and presses one of the umpiring buttons. press checks the screen that opens and
 * returns the match it carries. Tests then compare that match with the main screen's tab counts,
 * its in-progress card or the caract table. The order openForm, type, press, Lists.backTo matters:
 * each started intent can be read only once, and counts are read after the main screen comes back.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import activities.AutoArbitrage;
import activities.ListMatch;
import activities.Match_Simple;
import app.TestSupport;
import bdd.DAO_Match;
import bdd.DatabaseHandler_All_Table;
import fragment.askMatch.FragmentMatchPerso;
import renraTro.MatchBadminton;

/** A match typed by hand on the new-match screen, opened without a network. */
@RunWith(RobolectricTestRunner.class)
public class HandMatchTest {

    /**
     * Kept as a controller, not an activity, so the tests can pause, stop and bring back the main
     * screen; newMatch and form are overwritten by every openForm call and used by type and press.
     */
    private ActivityController<ListMatch> main;
    private Activity newMatch;
    private View form;

    @Before
    public void setUp() throws Exception {
        // Runs before Lists.start so the main screen is built on the state freshApp prepares.
        TestSupport.freshApp();
        main = Lists.start();
    }

    private void openForm() throws Exception {
        // Going offline before the click is what sends the add button to the hand page;
        // MainScreenTest shows the same button opening the online page when a network is present.
        Lists.offline();
        main.get().findViewById(R.id.ajouterMatch).performClick();
        Intent i = Lists.started(main.get());
        // Pausing and stopping the main screen mirrors the system covering it with the new screen,
        // so a later Lists.backTo takes it through a real restart.
        main.pause().stop();
        newMatch = Lists.open(i);
        form = Lists.page(newMatch, FragmentMatchPerso.class);
    }

    private void type(int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /**
     * Fills one family name and one first name per side, enough for a singles; the court field
     * keeps whatever the form put there, and the last test shows that already enables the buttons.
     */
    private void typeSingles() {
        type(R.id.champNom1equipe1, "DUPONT");
        type(R.id.champPrenom1equipe1, "Jean");
        type(R.id.champNom1equipe2, "MARTIN");
        type(R.id.champPrenom1equipe2, "Paul");
    }

    private MatchBadminton press(int button, Class<? extends Activity> screen) throws Exception {
        // Lists.started removes the intent it returns, so press must be the only reader of the
        // intent its click starts; a missing intent fails with a NullPointerException on
        // getComponent.
        form.findViewById(button).performClick();
        Intent pitch = Lists.started(newMatch);
        assertEquals(screen.getName(), pitch.getComponent().getClassName());
        assertTrue(newMatch.isFinishing());
        assertTrue(pitch.getBooleanExtra("canChangePitch", false));
        // Building the pitch screen from the intent proves it accepts the extras the form sent.
        assertFalse(Lists.open(pitch).isFinishing());
        return (MatchBadminton) pitch.getSerializableExtra("match");
    }

    @Test
    public void singlesTypedByHandIsStoredAndUmpired() throws Exception {
        openForm();
        typeSingles();
        type(R.id.numeroTerrain, "4");
        MatchBadminton m = press(R.id.arbitrer, Match_Simple.class);
        // The court typed as "4" reaches the match as the number 4.
        assertEquals(4, m.getterrain());

        Lists.backTo(main);
        assertEquals("[Competition][Match (1)][Archives (0)]", Lists.texts(main.get().findViewById(R.id.sliding_tabs)));
        String card = Lists.texts(Lists.page(main.get(), fragment.ListMatch.FragmentMatchEnCours.class));
        // The card text is the flattened visible text of the in-progress page, so the court shows
        // as the pair "[Court][4]".
        assertTrue(card, card.contains("[DUPONT Jean]") && card.contains("[MARTIN Paul]") && card.contains("[Court][4]"));
        openForm();
        typeSingles();
        press(R.id.arbitrer, Match_Simple.class);
        Lists.backTo(main);
        assertEquals("[Competition][Match (2)][Archives (0)]", Lists.texts(main.get().findViewById(R.id.sliding_tabs)));
        // The first match, finished and saved again, is deleted and inserted, so its row is read last.
        for (int i = 0; i < 2; i++) {
            // Storing a finished score under the same match number and the hand tournament id
            // replaces the first match instead of adding one; the counts below go from two in
            // progress to two in progress and one archive only once the third hand match is added.
            Lists.store(main.get(), m.getnum_match(), DAO_Match.idTournoiEntreALaMain, "", true, Lists.player(1, "DUPONT", "Jean"), Lists.player(2, "MARTIN", "Paul"));
        }
        openForm();
        typeSingles();
        press(R.id.arbitrer, Match_Simple.class);
        Lists.backTo(main);
        assertEquals("[Competition][Match (2)][Archives (1)]", Lists.texts(main.get().findViewById(R.id.sliding_tabs)));
    }

    /** The typed players' rows are tied to the new match, so deleting it takes them away too. */
    @Test
    public void typedPlayersAreLinkedToTheNewMatch() throws Exception {
        openForm();
        typeSingles();
        MatchBadminton m = press(R.id.statArbitrage, Match_Simple.class);
        assertEquals(MatchBadminton.statArbitrage, m.getModeArbitrage());
        // Counts the caract rows carrying this match number and the hand tournament id; a singles
        // form has two players, hence 2.
        Cursor c = DatabaseHandler_All_Table.getInstance(RuntimeEnvironment.getApplication()).openDb().rawQuery(
                "select count(*) from caract where num_match = ? and num_tournoi = ?",
                new String[]{String.valueOf(m.getnum_match()), String.valueOf(DAO_Match.idTournoiEntreALaMain)});
        // A fresh cursor sits before its first row, so moveToFirst is needed before getInt.
        c.moveToFirst();
        assertEquals(2, c.getInt(0));
        c.close();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void doublesOfStoredPlayersInAutomaticUmpiring() throws Exception {
        // Four stored players with ids 101 to 104 give the spinners something to choose; the wide
        // landscape qualifier runs the form in its large-screen layout.
        Lists.store(main.get(), 1, 5, "Open de Paris", true, Lists.player(101, "ADAM", "Ann"), Lists.player(102, "BRUN", "Bob"),
                Lists.player(103, "CARO", "Cid"), Lists.player(104, "DORE", "Dan"));
        openForm();
        form.findViewById(R.id.radioDouble).performClick();
        int[] spinners = {R.id.spinner1equipe1, R.id.spinner2equipe1, R.id.spinner1equipe2, R.id.spinner2equipe2};
        for (int i = 0; i < 4; i++) {
            ((Spinner) form.findViewById(spinners[i])).setSelection(2 + i);
            Lists.idle();
        }
        MatchBadminton m = press(R.id.autoArbitrage, AutoArbitrage.class);
        assertEquals(MatchBadminton.autoArbitrage, m.getModeArbitrage());
        // The spinners picked players 101, 102, 103, 104, yet player two is 103 and player three
        // 102, the same order Lists.store passes players to the doubles constructor.
        assertEquals("[ADAM Ann][CARO Cid][BRUN Bob][DORE Dan]", "[" + m.getPlayerOne().getTheName() + "][" + m.getPlayerTwo().getTheName()
                + "][" + m.getPlayerThree().getTheName() + "][" + m.getPlayerFour().getTheName() + "]");
    }

    @Test
    public void missingNameOrCourtKeepsTheButtonsDisabled() throws Exception {
        openForm();
        View umpire = form.findViewById(R.id.arbitrer);
        // With every name empty the umpire button starts disabled.
        assertFalse(umpire.isEnabled());
        typeSingles();
        assertTrue(umpire.isEnabled());
        type(R.id.numeroTerrain, "");
        // Clearing the court disables it again, so a court number is required as well as the
        // names.
        assertFalse(umpire.isEnabled());
        type(R.id.numeroTerrain, "2");
        form.findViewById(R.id.radioDouble).performClick();
        // Switching to doubles with only one player per side filled leaves all three umpiring
        // buttons disabled.
        assertFalse(umpire.isEnabled());
        assertFalse(form.findViewById(R.id.autoArbitrage).isEnabled());
        assertFalse(form.findViewById(R.id.statArbitrage).isEnabled());
    }
}
