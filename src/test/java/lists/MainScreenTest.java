/*
 * Tests the main list screen under Robolectric. It covers the tab titles with their in-progress
 * and archive counts, the drawer entries, the add button with and without a network, the
 * first-start notice and the swipe hint, and the refresh when the screen comes back after matches
 * changed elsewhere. Matches are written through Lists.store; counts are read either from a second
 * ListMatch started afterwards or from the first one once Lists.backTo or an explicit restart has
 * brought it back. The same two players form every stored singles.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import activities.About;
import activities.DemandeMatch;
import activities.ListMatch;
import activities.Setting;
import app.TestSupport;
import bdd.DAO_Match;
import fragment.ListMatch.FragmentMatchArchive;
import fragment.ListMatch.FragmentMatchEnCours;
import fragment.askMatch.FragmentMatchCo;
import fragment.askMatch.FragmentMatchPerso;
import fragment.settings.FragmentRestauration;
import objectMatch.Fiche_Joueur;
import renraTro.MatchBadminton;

/** The main screen: its tabs and counts, the drawer, "+", the first-start notices and the return. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Two fixed players, ids 101 and 102, shared by all the singles stored here.
     */
    private final Fiche_Joueur a = Lists.player(101, "DUPONT", "Jean");
    private final Fiche_Joueur b = Lists.player(102, "MARTIN", "Paul");

    @Before
    public void setUp() {
        TestSupport.freshApp();
    }

    private static String tabs(Activity main) {
        // The tab bar's flattened text, e.g. "[Competition][Match (2)][Archives (1)]".
        return Lists.texts(main.findViewById(R.id.sliding_tabs));
    }

    @Test
    public void startShowsTabsCountsAndDrawer() throws Exception {
        ListMatch first = Lists.start().get();
        // One finished and two unfinished matches, stored from a first screen that is then left
        // alone.
        Lists.store(first, 1, 5, "Open de Paris", true, a, b);
        Lists.store(first, 2, 5, "Open de Paris", false, a, b);
        Lists.store(first, 3, 5, "Open de Paris", false, a, b);

        // A second screen built afterwards must read the three matches back: two in progress, one
        // archived.
        ListMatch main = Lists.start().get();
        assertEquals("[Competition][Match (2)][Archives (1)]", tabs(main));

        main.findViewById(R.id.settings).performClick();
        // The settings entry is checked only by the class it starts, not by opening it.
        assertEquals(Setting.class.getName(), Lists.started(main).getComponent().getClassName());
        main.findViewById(R.id.livescoring).performClick();
        // Live scores is built from its intent and must stay open without a server.
        assertFalse(Lists.open(Lists.started(main)).isFinishing());
        main.findViewById(R.id.about).performClick();
        Intent about = Lists.started(main);
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        String shown = Lists.texts(Lists.open(about).getWindow().getDecorView());
        // The About screen's flattened text must hold its three section tabs in that order and its
        // version label.
        assertTrue(shown, shown.contains("[General][Development][Design]") && shown.contains("[3.0r45]"));
    }

    @Test
    public void plusOpensTheOnlinePageOrTheHandPageOffline() throws Exception {
        ListMatch main = Lists.start().get();
        main.findViewById(R.id.ajouterMatch).performClick();
        // Robolectric reports a network by default, so the add button opens the online page first.
        Activity online = Lists.open(Lists.started(main));
        assertEquals(DemandeMatch.class, online.getClass());
        assertEquals(0, ((ViewPager) online.findViewById(R.id.pager)).getCurrentItem());
        assertNotNull(Lists.page(online, FragmentMatchCo.class));

        Lists.offline();
        // After going offline the add button inside the in-progress page opens the same screen on
        // its second page, the hand form.
        Lists.page(main, FragmentMatchEnCours.class).findViewById(R.id.plus).performClick();
        Activity byHand = Lists.open(Lists.started(main));
        assertEquals(1, ((ViewPager) byHand.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(Lists.page(byHand, FragmentMatchPerso.class).isShown());
    }

    @Test
    public void noticeShowsOnceAndSwipeHintUntilFirstSwipe() {
        ListMatch main = Lists.start().get();
        // The notice is the latest dialog shown while the first screen started.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.valider).performClick();
        assertFalse(notice.isShowing());
        // A stored match gives the next screen a card to swipe.
        Lists.store(main, 2, 5, "Open de Paris", false, a, b);

        // Resetting clears the latest dialog, so null afterwards means the second start showed
        // none.
        ShadowDialog.reset();
        ListMatch again = Lists.start().get();
        assertNull(ShadowDialog.getLatestDialog());
        View page = Lists.page(again, FragmentMatchEnCours.class);
        View hint = page.findViewById(R.id.arbitrateConsign);
        assertEquals(View.VISIBLE, hint.getVisibility());
        Lists.drag(Lists.row(page, R.id.listViewMatchEnCour, 0).findViewById(R.id.swipe), -400);
        // The first swipe hides the hint, and the screen built next keeps it hidden.
        assertFalse(hint.isShown());

        View later = Lists.page(Lists.start().get(), FragmentMatchEnCours.class);
        assertFalse(later.findViewById(R.id.arbitrateConsign).isShown());
    }

    /** The hint hidden while the list was empty comes back with its height once a match is there. */
    @Test
    public void swipeHintComesBackWhenAMatchArrives() {
        // The screen starts with an empty list, which hides the hint.
        ActivityController<ListMatch> c = Lists.start();
        Lists.store(c.get(), 2, 5, "Open de Paris", false, a, b);
        Lists.backTo(c);
        TextView hint = Lists.page(c.get(), FragmentMatchEnCours.class).findViewById(R.id.arbitrateConsign);
        assertTrue(hint.isShown());
        // A positive height shows the hint was laid out again once shown, not just switched to
        // visible.
        assertTrue(hint.getHeight() > 0);
    }

    /** Back on the main screen after a match ended and after a restore in Settings. */
    @Test
    public void listsAndCountsFollowWhenTheMainScreenComesBack() throws Exception {
        ActivityController<ListMatch> c = Lists.start();
        ListMatch main = c.get();
        Lists.store(main, 1, 5, "Open de Paris", true, a, b);
        MatchBadminton playing = Lists.store(main, 2, 5, "Open de Paris", false, a, b);
        Lists.backTo(c);
        assertEquals("[Competition][Match (1)][Archives (1)]", tabs(main));

        // The match is finished straight in the database while the main screen is stopped, as an
        // umpiring screen would do, and the screen learns of it only when it comes back.
        c.pause().stop();
        playing.setetat(DAO_Match.matchFini);
        playing.sets_1(21, 21, 0, 0, 0);
        playing.sets_2(3, 4, 0, 0, 0);
        DAO_Match dao = new DAO_Match(main);
        // Besides the state, the final sets 21 21 against 3 4 are saved with the match.
        dao.modifier_match(playing, true);
        c.restart().start().resume();
        Lists.idle();
        assertEquals("[Competition][Match (0)][Archives (2)]", tabs(main));

        main.findViewById(R.id.settings).performClick();
        Intent settings = Lists.started(main);
        c.pause().stop();
        Activity setting = Lists.open(settings);
        // Lists.tab finds the Restore tab by its title text.
        Lists.tab(setting, "Restore");
        Lists.page(setting, FragmentRestauration.class).findViewById(R.id.reverseMatchArchive).performClick();
        // Finishing the settings screen stands for the user going back; the main screen is then
        // restarted by hand.
        setting.finish();
        c.restart().start().resume();
        Lists.idle();
        // After the restore both lists are empty, so both counts drop to 0.
        assertEquals("[Competition][Match (0)][Archives (0)]", tabs(main));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        Lists.idle();
        assertEquals(0, ((android.widget.ListView) Lists.page(main, FragmentMatchArchive.class).findViewById(R.id.listViewMatchArchive)).getCount());
    }
}
