/*
 * Builds a finished singles match through InfoScreens, opens its summary tab in archive mode and
 * checks each figure shown against the rallies, card and comments fed in, then deletes the match.
 * Rallies are filed as the umpiring screen files them, so the expected scores, exchange count and
 * duration follow from the numbers given. The delete button must both remove the stored match and
 * close the screen.
 */
package stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activities.InfoMatch;
import activities.ListMatch;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/** Job 2: the summary of an archived match. */
@RunWith(RobolectricTestRunner.class)
public class InfoMatchArchiveTest {

    @Test
    public void summaryThenDelete() {
        ListMatch home = InfoScreens.home();
        Fiche_Joueur martin = InfoScreens.player(11, "Martin", "Paul");
        Fiche_Joueur petit = InfoScreens.player(12, "Petit", "Marc");
        MatchBadminton m = InfoScreens.match(home, martin, petit);
        // Direct faults by Martin score for the other side, so Petit leads 3-0 before Martin's 21
        // smashes take set 1 at 21-3.
        InfoScreens.rallies(home, m, 3, martin, Stats.getFauteDirecte());
        InfoScreens.rallies(home, m, 21, martin, Stats.getSmatch());
        // The card is filed as a stroke but leaves the score alone; the 45 exchanges expected
        // below are 3 + 21 + 21, without it.
        InfoScreens.card(home, m, petit, Stats.getCartonJaune());
        InfoScreens.rallies(home, m, 21, martin, Stats.getAmortie());
        m.addCommentaire(petit.getLicense() + "&" + Stats.getCartonJaune() + "&" + home.getString(R.string.flag_No_Comment) + "&10:20:00");
        // The card comment carries the no-comment flag and takes the first slot, and the four free
        // notes follow it, so com4 holds "note 4".
        for (int i = 2; i <= 5; i++) m.addCommentaire(martin.getLicense() + "&" + Stats.commentaireLibre + "&note " + i + "&10:2" + i + ":00");
        InfoScreens.finish(home, m, "2024-03-05 10:00:00", "2024-03-05 10:45:30");

        Fragment page = InfoScreens.page(InfoScreens.open(home, m, true), 0);
        // sides as they stand after the last change of ends
        boolean martinFirst = m.getPlayerOne().getLicense().equals(martin.getLicense());
        assertEquals(martinFirst ? "21-3" : "3-21", text(page, R.id.set_1));
        assertEquals(martinFirst ? "21-0" : "0-21", text(page, R.id.set_2));
        assertEquals(View.GONE, InfoScreens.view(page, R.id.set_3).getVisibility());
        assertEquals("10:00:00", text(page, R.id.debut));
        assertEquals("10:45:30", text(page, R.id.fin));
        // 10:00:00 to 10:45:30 gives 00:45:30; only the time of day of each date is shown.
        assertEquals("00:45:30", text(page, R.id.duree));
        assertEquals("1", text(page, R.id.volant));
        assertEquals("45", text(page, R.id.exchanges));
        assertTrue(text(page, R.id.average_medium).endsWith(home.getString(R.string.second)));
        assertEquals(home.getString(R.string.carton_Jaune), text(page, R.id.com1));
        assertEquals(Color.YELLOW, ((TextView) InfoScreens.view(page, R.id.com1)).getCurrentTextColor());
        assertEquals("PETIT Marc", text(page, R.id.typeCom1));
        assertEquals("10:20", text(page, R.id.hour1));
        assertEquals("note 4", text(page, R.id.com4));
        assertEquals(View.VISIBLE, InfoScreens.view(page, R.id.com4).getVisibility());

        InfoScreens.view(page, R.id.delete).performClick();
        // Reading the match back gives null once the delete button has removed it.
        assertNull(InfoScreens.stored(home, m));
        assertTrue(page.getActivity().isFinishing());
    }

    private static String text(Fragment page, int id) {
        return ((TextView) InfoScreens.view(page, id)).getText().toString();
    }
}
