package stats;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltaRia.R;

import org.robolectric.Robolectric;

import activities.GeneralFragment;
import activities.InfoMatch;
import activities.ListMatch;
import app.TestSupport;
import bdd.DAO_Match;
import bdd.DAO_Stats;
import bdd.DatabaseHandler_All_Table;
import objectMatch.Fiche_Joueur;
import objectMatch.Settings;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/**
 * Matches made as the new-match screen makes them (FragmentMatchPerso's constructor call, stored by
 * ListMatch.ajouterMatch), their rallies stored as the umpiring screen stores them (the score, then
 * DAO_Stats.ajouter_coup), and the information screen opened by the match list's createInfoMatch.
 */
final class InfoScreens {

    private InfoScreens() {
    }

    /**
     * Resets the app through TestSupport before the list activity is built, so the activity's
     * setup runs on the reset state.
     */
    static ListMatch home() {
        TestSupport.freshApp();
        return Robolectric.buildActivity(ListMatch.class).setup().get();
    }

    /** A player of a tournament, with every detail of a card. */
    static Fiche_Joueur player(int id, String family, String first) {
        // Every detail is derived from the id, so cards can be checked by value. For example,
        // player(11, "Martin", "Paul") gives licence "L11", club "BC Martin", ranking "P11", rank
        // 11 and 111 points.
        return new Fiche_Joueur(id, 0, family, first, "L" + id, "FRA", "BC " + family, "P" + id, id, 100 + id, "2024-03-0" + id);
    }

    /** Two players (singles) or four (doubles: sides 1-3 against 2-4), in stat umpiring mode. */
    static MatchBadminton match(ListMatch home, Fiche_Joueur... p) {
        Settings s = Settings.INSTANCE.getInstance(home);
        DAO_Match dao = new DAO_Match(home);
        dao.open();
        // The number is read before the match is stored, so the new match takes the next free
        // number.
        int num = dao.getNextMatchNumber();
        dao.close();
        MatchBadminton m;
        // Four players are passed in the order p[0], p[1], p[2], p[3], which puts p[0] and p[2] on
        // side one and p[1] and p[3] on side two.
        if (p.length == 4) {
            m = new MatchBadminton(p[0], p[1], p[2], p[3], 0, 0, "", 0, "", "", num, DAO_Match.idTournoiEntreALaMain, 3, 1, 0, "2024-03-05 10:00:00", new int[5], new int[5], 1, 0, true, "Open", 0, 0, s.getModeComptage(), MatchBadminton.statArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, s.getNumberOfSet(), s.getNumberOfPoint(), s.getNumberOfGap());
        } else {
            m = new MatchBadminton(p[0], p[1], 0, 0, "", 0, "", "", num, DAO_Match.idTournoiEntreALaMain, 3, 0, 0, "2024-03-05 10:00:00", new int[5], new int[5], 1, 0, true, "Open", 0, 0, s.getModeComptage(), MatchBadminton.statArbitrage, "", 0, 0, 0, 0, DAO_Match.gratuit, s.getNumberOfSet(), s.getNumberOfPoint(), s.getNumberOfGap());
        }
        home.ajouterMatch(m);
        return m;
    }

    /**
     * One rally as the umpiring screen's stat buttons record it: a drop, smash or lob scores for
     * the player's side, a fault for the other side; the stroke is filed under the player.
     */
    static void rally(ListMatch home, MatchBadminton m, Fiche_Joueur player, String kind) {
        // Sides are found by licence. Player three is checked for null so that singles matches
        // pass through the same test.
        boolean sideOne = player.getLicense().equals(m.getPlayerOne().getLicense())
                || (m.getPlayerThree() != null && player.getLicense().equals(m.getPlayerThree().getLicense()));
        boolean fault = kind.equals(Stats.getFauteDirecte()) || kind.equals(Stats.getFauteService());
        // Side one scores when its player plays a stroke that is not a fault, or when a side-two
        // player faults. For example, a side-two direct fault gives sideOne false and fault true,
        // so the point goes to team one.
        if (sideOne != fault) m.Incrementer_Team_One(); else m.Incrementer_Team_Two();
        DAO_Stats dao = new DAO_Stats(home);
        dao.open();
        // The score changes before the stroke is stored, so each stored stroke carries the score
        // after its rally.
        dao.ajouter_coup(m, 0, 0, kind, player.getLicense());
        dao.close();
    }

    /** A card as the umpiring screen records it: a stroke that leaves the score. */
    static void card(ListMatch home, MatchBadminton m, Fiche_Joueur player, String card) {
        // The score is left alone; only the stroke row is added.
        DAO_Stats dao = new DAO_Stats(home);
        dao.open();
        dao.ajouter_coup(m, 0, 0, card, player.getLicense());
        dao.close();
    }

    /** Rallies in a row. */
    static void rallies(ListMatch home, MatchBadminton m, int n, Fiche_Joueur player, String kind) {
        for (int i = 0; i < n; i++) rally(home, m, player, kind);
    }

    /** The end of the match as the umpiring screen stores it. */
    static void finish(ListMatch home, MatchBadminton m, String start, String end) {
        m.setDateDebut(start);
        m.setDateFin(end);
        m.setetat(DAO_Match.getMatchFini());
        DAO_Match dao = new DAO_Match(home);
        dao.open();
        dao.ajouter_match(m);
        dao.close();
    }

    /** Gives the stored strokes, in the order they were played, the times of day (in seconds) given. */
    static void retime(ListMatch home, int... secondsOfDay) {
        for (int i = 0; i < secondsOfDay.length; i++) {
            int s = secondsOfDay[i];
            // Fields are not zero-padded: 36009 seconds gives "10:0:9:-5/3/2024".
            String stamp = s / 3600 + ":" + s % 3600 / 60 + ":" + s % 60 + ":-5/3/2024";
            // Rows are picked by offset in id order over the whole all_stat table, so strokes of
            // any other match would shift the offsets. Rows beyond the given times keep their
            // stamps.
            DatabaseHandler_All_Table.getInstance(home).openDb().execSQL(
                    "update all_stat set date_stat = ?, maj_stat = ? where id = (select id from all_stat order by id limit 1 offset ?)",
                    new Object[]{stamp, stamp, i});
        }
    }

    /** The match as the list reads it from the database. */
    static MatchBadminton stored(ListMatch home, MatchBadminton m) {
        DAO_Match dao = new DAO_Match(home);
        dao.open();
        MatchBadminton read = dao.recup_match(m.getnum_match(), m.getnum_tournoi());
        dao.close();
        return read;
    }

    /** The information screen, as the match list opens it for a card. */
    static InfoMatch open(ListMatch home, MatchBadminton m, boolean archive) {
        GeneralFragment list = (GeneralFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The match is reopened from what the database holds, not from the in-memory object.
        list.createInfoMatch(stored(home, m), archive);
        // The activity the list asked to start is built from that same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        InfoMatch info = Robolectric.buildActivity(InfoMatch.class, intent).setup().get();
        // Work posted during setup runs before the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    /** Swipes to a tab and gives its page. */
    static Fragment page(InfoMatch info, int position) {
        ViewPager pager = info.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // The looper is idled so the pager has created the page before it is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    static CharSequence title(InfoMatch info, int position) {
        ViewPager pager = info.findViewById(R.id.pager);
        return pager.getAdapter().getPageTitle(position);
    }

    static <T extends View> T view(Fragment page, int id) {
        return page.getView().findViewById(id);
    }
}
