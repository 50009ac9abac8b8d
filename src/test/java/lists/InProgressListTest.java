/*
 * Tests the card of a match in the in-progress list. setUp stores an unfinished doubles numbered
 * 13, then stores it again with two partial sets, and shows it as row 0 of that list. Lists.drag
 * drives the card: a leftward drag reveals the umpire button, a rightward one leads to the delete
 * button, and a drag of zero is a still tap. Started intents are read from the main activity and
 * then built with Lists.open, to check that the target screen accepts the extras.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import activities.InfoMatch;
import activities.ListMatch;
import activities.Match_Double;
import app.TestSupport;
import fragment.ListMatch.FragmentMatchEnCours;
import renraTro.MatchBadminton;

/** The list of matches in progress: resume, delete with its cancel, open the information. */
@RunWith(RobolectricTestRunner.class)
public class InProgressListTest {

    private ActivityController<ListMatch> c;
    private ListMatch main;
    private View page;

    @Before
    public void setUp() {
        TestSupport.freshApp();
        c = Lists.start();
        main = c.get();
        // finished is false, so the match is first stored with all-zero scores.
        MatchBadminton doubles = Lists.store(main, 13, 5, "Open de Paris", false, Lists.player(103, "ADAM", "Ann"),
                Lists.player(104, "BRUN", "Bob"), Lists.player(105, "CARO", "Cid"), Lists.player(106, "DORE", "Dan"));
        doubles.sets_1(21, 7, 0, 0, 0);
        doubles.sets_2(15, 9, 0, 0, 0);
        // The result is recomputed from the new set arrays before storing, and the second
        // ajouterMatch under number 13 replaces the first row; the resume test reads back 21 7 15
        // 9.
        doubles.remplirResultatFromTableau();
        main.ajouterMatch(doubles);
        // Sends the main screen back and forth so its list picks up the stored match before the
        // page is looked up.
        Lists.backTo(c);
        page = Lists.page(main, FragmentMatchEnCours.class);
    }

    private View card() {
        // Lists.row idles first, so the list has laid out its card before it is read.
        return Lists.row(page, R.id.listViewMatchEnCour, 0);
    }

    @Test
    public void swipeThenUmpireResumesTheMatchWhereItWasLeft() throws Exception {
        View card = card();
        // Dragging 400 pixels to the left is what makes the umpire button visible; the next
        // assertion depends on it.
        Lists.drag(card.findViewById(R.id.swipe), -400);
        View umpire = card.findViewById(R.id.arbitrer);
        assertTrue(umpire.isShown());
        umpire.performClick();
        Intent i = Lists.started(main);
        // Four players make a doubles, so the umpiring screen is Match_Double.
        assertEquals(Match_Double.class.getName(), i.getComponent().getClassName());
        MatchBadminton m = (MatchBadminton) i.getSerializableExtra("match");
        assertEquals(13, m.getnum_match());
        // The partial sets must survive into the intent so umpiring resumes from them.
        assertEquals("21 7 15 9", m.gets_1()[0] + " " + m.gets_1()[1] + " " + m.gets_2()[0] + " " + m.gets_2()[1]);
        assertFalse(Lists.open(i).isFinishing());
    }

    @Test
    public void deleteBySwipeCancelsWithinTwoSecondsOrDeletes() {
        View card = card();
        Lists.drag(card.findViewById(R.id.swipe), 400);
        TextView delete = card.findViewById(R.id.supprimer_2);
        delete.performClick();
        // The first click only arms a deletion: the label turns into CANCEL until the delay runs
        // out.
        Lists.idle();
        assertEquals("CANCEL", delete.getText().toString());
        // A second click inside the delay cancels, so after the wait the match is still counted.
        delete.performClick();
        Lists.waitDelete();
        assertEquals("[Competition][Match (1)][Archives (0)]", Lists.texts(main.findViewById(R.id.sliding_tabs)));

        // Pressed again and left alone, the deletion goes through once waitDelete runs out the
        // delay, the count drops to 0 and the empty-list notice shows.
        delete.performClick();
        Lists.waitDelete();
        assertEquals("[Competition][Match (0)][Archives (0)]", Lists.texts(main.findViewById(R.id.sliding_tabs)));
        assertTrue(page.findViewById(R.id.noMatchEnCours).isShown());
    }

    /** A still tap opens the information; a main screen built after it shows the in-progress tab. */
    @Test
    public void stillTapOpensTheInformationOfThatMatch() throws Exception {
        // A drag of zero sends only a down and an up at the same point.
        Lists.drag(card().findViewById(R.id.swipe), 0);
        Intent i = Lists.started(main);
        assertEquals(InfoMatch.class.getName(), i.getComponent().getClassName());
        assertEquals(13, ((MatchBadminton) i.getSerializableExtra("match")).getnum_match());
        // The default given here is true, so the assertion passes only if the list sets
        // camefromarchive to false explicitly.
        assertFalse(i.getBooleanExtra("camefromarchive", true));
        Activity info = Lists.open(i);
        assertFalse(info.isFinishing());

        ListMatch rebuilt = Lists.start().get();
        // Item 1 is the middle page, the in-progress list, behind the tab between Competition and
        // Archives.
        assertEquals(1, ((ViewPager) rebuilt.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void cardNamesUseTheAppFont() {
        TextView name = card().findViewById(R.id.joueur1);
        // Under Robolectric the typeface is a shadow that records the font file it was built from.
        ShadowLegacyTypeface font = Shadow.extract(name.getTypeface());
        assertTrue(font.getFontDescription().getFamilyName().endsWith("righteousregular.ttf"));
    }

    @Test
    public void aSwipeIsNotATap() {
        Lists.drag(card().findViewById(R.id.swipe), -400);
        // A drag that moves far is taken as a swipe: nothing is started, and started returns null.
        assertNull(Lists.started(main));
    }
}
