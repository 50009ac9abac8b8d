/*
 * Stores matches through the main screen, switches to its archive tab and checks several
 * behaviours. These are filters by player and tournament, swipe deletion with its cancel, the
 * information screen, and how a reused card draws singles, doubles and injuries. The tab strip's
 * text shows the archive count following the filters. Lists supplies the storing, paging and touch
 * helpers.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import activities.InfoMatch;
import activities.ListMatch;
import app.TestSupport;
import fragment.ListMatch.FragmentMatchArchive;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** The archived matches: filters, deletion with its cancel, information, and what each card shows. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveListTest {

    /**
     * Three players shared by the tests, told apart by licence numbers 101 to 103.
     */
    private final Fiche_Joueur a = Lists.player(101, "DUPONT", "Jean");
    private final Fiche_Joueur b = Lists.player(102, "MARTIN", "Paul");
    private final Fiche_Joueur d = Lists.player(103, "DURAND", "Luc");
    /**
     * The controller is kept so Lists.backTo can return to the main screen.
     */
    private ActivityController<ListMatch> c;
    private ListMatch main;

    @Before
    public void setUp() {
        // Each test gets a fresh database, so only the matches stored here are archived.
        TestSupport.freshApp();
        c = Lists.start();
        main = c.get();
    }

    /** Three archived matches: DUPONT-MARTIN and MARTIN-DURAND in Paris, DUPONT-DURAND in Lyon. */
    private void threeMatches() {
        // After the screen come the match number, tournament id, tournament name, true and the
        // players; both Paris matches share tournament 5.
        Lists.store(main, 1, 5, "Open de Paris", true, a, b);
        Lists.store(main, 2, 5, "Open de Paris", true, b, d);
        Lists.store(main, 3, 6, "Tournoi de Lyon", true, a, d);
        showArchive();
    }

    private void showArchive() {
        // The archive is pager page 2, after Competition and Match.
        Lists.backTo(c);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        Lists.idle();
    }

    private View page() {
        return Lists.page(main, FragmentMatchArchive.class);
    }

    private ListView list() {
        return page().findViewById(R.id.listViewMatchArchive);
    }

    private void pick(int spinner, int position) {
        ((Spinner) page().findViewById(spinner)).setSelection(position);
        Lists.idle();
    }

    /**
     * Each tab label appears in brackets, such as "[Archives (3)]".
     */
    private String tabs() {
        return Lists.texts(main.findViewById(R.id.sliding_tabs));
    }

    @Test
    public void filterByPlayerByTournamentAndBoth() {
        threeMatches();
        assertEquals("[Competition][Match (0)][Archives (3)]", tabs());
        // Position 0 of each spinner is "all", and player position 1 is DUPONT Jean.
        pick(R.id.spinnerMatch, 1);
        assertEquals("DUPONT Jean", ((Spinner) page().findViewById(R.id.spinnerMatch)).getSelectedItem().toString());
        // DUPONT plays matches 1 and 3.
        assertEquals(2, list().getCount());
        // Tournament position 2 is Lyon: with DUPONT only match 3 remains, and the archive tab
        // counts just that one.
        pick(R.id.spinnerTournois, 2);
        assertEquals(1, list().getCount());
        assertEquals("[Competition][Match (0)][Archives (1)]", tabs());
        pick(R.id.spinnerMatch, 0);
        // All players in Lyon is still match 3 alone.
        assertEquals(1, list().getCount());
        pick(R.id.spinnerTournois, 1);
        // Paris with all players gives matches 1 and 2.
        assertEquals(2, list().getCount());
    }

    /** Back on the main screen both spinners read "all", and the list follows them. */
    @Test
    public void filtersStartAgainWithTheSpinnersOnReturn() {
        threeMatches();
        pick(R.id.spinnerMatch, 1);
        // After the return the player filter no longer applies: all three matches show again, and
        // Paris alone gives two.
        Lists.backTo(c);
        assertEquals(3, list().getCount());
        pick(R.id.spinnerTournois, 1);
        assertEquals(2, list().getCount());
    }

    @Test
    public void deleteBySwipeWithCancelThenTwoDeletions() {
        threeMatches();
        pick(R.id.spinnerMatch, 1);
        // With DUPONT chosen, row 0 is one of his two matches.
        TextView delete = Lists.row(page(), R.id.listViewMatchArchive, 0).findViewById(R.id.supprimer);
        delete.performClick();
        Lists.idle();
        // A second press before the deletion runs cancels it, so both DUPONT matches remain.
        delete.performClick();
        Lists.waitDelete();
        assertEquals(2, list().getCount());

        // Pressed again, the deletion goes through, leaving one DUPONT match and an archive tab
        // reading 1.
        delete.performClick();
        Lists.waitDelete();
        assertEquals(1, list().getCount());
        assertEquals("[Competition][Match (0)][Archives (1)]", tabs());
        pick(R.id.spinnerMatch, 0);
        // With all players shown, MARTIN-DURAND and the remaining DUPONT match are both deleted,
        // leaving none.
        Lists.row(page(), R.id.listViewMatchArchive, 0).findViewById(R.id.supprimer).performClick();
        Lists.row(page(), R.id.listViewMatchArchive, 1).findViewById(R.id.supprimer).performClick();
        Lists.waitDelete();
        assertEquals(0, list().getCount());
    }

    /** A still tap opens the information; a main screen built after it shows the archive tab. */
    @Test
    public void stillTapOpensTheInformationOfThatMatch() throws Exception {
        threeMatches();
        // Dragging the row's swipe view by 0 is a tap that does not move, which opens match 2's
        // information instead of deleting it.
        Lists.drag(Lists.row(page(), R.id.listViewMatchArchive, 1).findViewById(R.id.swipe), 0);
        Intent i = Lists.started(main);
        assertEquals(InfoMatch.class.getName(), i.getComponent().getClassName());
        assertEquals(2, ((MatchBadminton) i.getSerializableExtra("match")).getnum_match());
        // The intent has the camefromarchive flag set.
        assertTrue(i.getBooleanExtra("camefromarchive", false));
        assertFalse(Lists.open(i).isFinishing());

        // A main screen built afterwards opens on page 2, the archive tab.
        ListMatch rebuilt = Lists.start().get();
        assertEquals(2, ((ViewPager) rebuilt.findViewById(R.id.pager)).getCurrentItem());
    }

    /** A card row used again for another match shows that match's players and buttons. */
    @Test
    public void reusedCardShowsItsOwnPlayersAndExport() {
        Lists.store(main, 1, 5, "Open de Paris", true, a, b);
        MatchBadminton doubles = Lists.store(main, 2, 5, "Open de Paris", true, a, b, d, Lists.player(104, "DORE", "Dan"));
        // The doubles match gets code 0 and is passed to main.ajouterMatch again.
        doubles.setCodeMatch(0);
        main.ajouterMatch(doubles);
        showArchive();
        ListAdapter adapter = list().getAdapter();
        // With no view to reuse, the adapter builds a card for match 1, whose export button is
        // shown.
        View card = adapter.getView(0, null, list());
        assertEquals(View.VISIBLE, card.findViewById(R.id.exporter).getVisibility());
        // Passing that card back makes the adapter reuse it for the doubles match, which must show
        // players three and four and hide export.
        card = adapter.getView(1, card, list());
        assertEquals(View.VISIBLE, card.findViewById(R.id.joueur3).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.natio4).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.exporter).getVisibility());
    }

    /** In doubles the injury cross stands by the injured player's name, as the cards do. */
    @Test
    public void doublesInjuryCrossStandsByTheInjuredPlayer() {
        Fiche_Joueur e = Lists.player(104, "DORE", "Dan");
        MatchBadminton injured2 = Lists.store(main, 1, 5, "Open de Paris", true, a, b, d, e);
        // A comment of the form "licence&ambulance" marks that player as injured.
        injured2.addCommentaire(injured2.getPlayerTwo().getLicense() + "&" + Stats.ambulance);
        main.ajouterMatch(injured2);
        MatchBadminton injured3 = Lists.store(main, 2, 5, "Open de Paris", true, a, b, d, e);
        injured3.addCommentaire(injured3.getPlayerThree().getLicense() + "&" + Stats.ambulance);
        main.ajouterMatch(injured3);
        showArchive();
        View card = list().getAdapter().getView(0, null, list());
        assertEquals(injured2.getPlayerTwo().getTheName(), ((TextView) card.findViewById(R.id.joueur2)).getText().toString());
        // Player two's cross is the lower one on side 1.
        assertEquals(View.VISIBLE, card.findViewById(R.id.croixRouge1Bas).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.croixRouge2Haut).getVisibility());
        card = list().getAdapter().getView(1, null, list());
        // Player three's cross is the upper one on side 2, with the other cross hidden.
        assertEquals(View.VISIBLE, card.findViewById(R.id.croixRouge2Haut).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.croixRouge1Bas).getVisibility());
    }
}
