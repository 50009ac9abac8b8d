/*
 * Opens the players tab of a singles match between a tournament player and a hand-typed one and
 * checks each field of both cards. The tournament player's fields all come from
 * InfoScreens.player, while the typed player, who has only a name, shows the "unknown" string in
 * every other field.
 */
package stats;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beltaRia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import activities.ListMatch;
import general.Traitement;
import objectMatch.Fiche_Joueur;

/** Job 3: the players tab, a tournament player's card and a hand-typed player's. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCardsTest {

    @Test
    public void cardsOfATournamentPlayerAndOfAHandTypedOne() {
        ListMatch home = InfoScreens.home();
        // A negative id and license mark a player typed by hand; every other detail is empty or
        // zero.
        Fiche_Joueur typed = new Fiche_Joueur(-2, 1, "Leroy", "Anne", "-2", "", "", "", 0, 0.0, "");
        Fragment page = InfoScreens.page(InfoScreens.open(home,
                InfoScreens.match(home, InfoScreens.player(11, "Martin", "Paul"), typed), false), 1);

        View first = InfoScreens.view(page, R.id.joueur1);
        assertEquals("MARTIN Paul", text(first, R.id.nomJoueur1));
        assertEquals("FRA", text(first, R.id.paysData));
        assertEquals("BC Martin", text(first, R.id.clubData));
        assertEquals("L11", text(first, R.id.licenceData));
        // stamped when the match stored the player
        assertEquals(Traitement.getDate(), text(first, R.id.majData));
        assertEquals("P11", text(first, R.id.classementData));
        // InfoScreens.player passes id as rank and 100 + id as points, so player 11 shows rank 11
        // and 111.0.
        assertEquals("11", text(first, R.id.rangData));
        assertEquals("111.0", text(first, R.id.pointData));

        View second = InfoScreens.view(page, R.id.joueur2);
        String unknown = home.getString(R.string.inconnue);
        assertEquals("LEROY Anne", text(second, R.id.nomJoueur1));
        for (int id : new int[]{R.id.paysData, R.id.clubData, R.id.licenceData, R.id.majData, R.id.classementData, R.id.rangData, R.id.pointData}) {
            assertEquals(unknown, text(second, id));
        }
        // The third card is hidden in singles.
        assertEquals(View.GONE, InfoScreens.view(page, R.id.joueur3).getVisibility());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
