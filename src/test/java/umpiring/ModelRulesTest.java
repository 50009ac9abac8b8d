/*
 * Tests the scoring rules of the match model and the stroke statistics directly, without umpiring
 * screens. match() builds a match and then switches the counting mode through a static call on
 * MatchBadminton, so each match must be built before its rallies are played. rally() gives a point
 * to whichever side holds the winner's name at that moment, because the players change ends
 * between sets. strokes() and the add_ calls on Stats build a stored stroke history, which the
 * rebuild and fault tests read back. The list activity is used only for string resources.
 */
package umpiring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltaRia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import activities.ListMatch;
import app.TestSupport;
import bdd.DAO_Match;
import bdd.DAO_Setting;
import objectMatch.Coup;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;
import renraTro.MatchBadminton;

/**
 * The scoring rules of renraTro.MatchBadminton and objectMatch.Stats, on matches built as
 * FragmentMatchPerso builds them and started as MatchPitch starts them. Side 1 is p1 (and p3),
 * side 2 is p2 (and p4); p1 serves first, to p2.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Used only to read the announcement strings, so the expected texts follow the app's language.
     */
    private ListMatch home;
    /**
     * Licences are L1 to L4 by id; the black card comment test and the stored comments rely on
     * them.
     */
    private final Fiche_Joueur p1 = player(1, "Martin", "Paul");
    private final Fiche_Joueur p2 = player(2, "Durand", "Luc");
    private final Fiche_Joueur p3 = player(3, "Petit", "Marc");
    private final Fiche_Joueur p4 = player(4, "Roux", "Jean");

    @Before
    public void setUp() {
        // Resets app state first, so each test builds its list on clean settings and an empty
        // database.
        TestSupport.freshApp();
        home = Robolectric.buildActivity(ListMatch.class).setup().get();
    }

    @Test
    public void twentyOnePointSetsNeedATwoPointLeadUpToThirty() {
        MatchBadminton m = match(false, DAO_Setting.ancineComptage, 2, 21, 2, "");
        // Twenty rallies each give 20-20; 21-20 does not end the set, because a two-point lead is
        // needed.
        alternate(m, 20);
        rally(m, p1);
        assertEquals(0, m.getSet_1() + m.getSet_2());
        assertEquals(21, m.getScore_1());
        rally(m, p1);
        // At 22-20 the set ends and the ends change: p1's name now stands in side 2's first slot
        // and the score is back to 0-0.
        assertTrue(m.getChangementSetEffectue());
        assertEquals(1, m.getSet_2());
        assertEquals(p1.getTheName(), m.getNom_2_T_A());
        assertEquals(0, m.getScore_1() + m.getScore_2());

        // 29-29 is reached in the second set, and 30-29 ends it because 30 is the cap; p1 wins
        // 2-0.
        alternate(m, 29);
        assertFalse(m.isMatchTerminared());
        rally(m, p1);
        assertTrue(m.isMatchTerminared());
        assertFalse(m.getMatch_En_Cours());
        assertEquals(p1, m.Resultat.getVainqueur());
        assertEquals("22-20 30-29", m.getScoreComplet(2));
    }

    @Test
    public void elevenPointSetsEndAtElevenAndThreeSetsWinTheMatch() {
        MatchBadminton m = match(false, DAO_Setting.nouveauComptage, 3, 11, 0, "");
        // Ten rallies each give 10-10, and with a gap of 0 p2's point ends the set at 11-10.
        alternate(m, 10);
        rally(m, p2);
        assertEquals(1, m.getSet_1() + m.getSet_2());
        assertEquals("11-10", m.getScoreComplet(1));
        // The second set is won 11-0; two sets are not enough when three are needed, so the match
        // goes on.
        for (int i = 0; i < 11; i++) rally(m, p2);
        assertFalse(m.isMatchTerminared());
        for (int i = 0; i < 11; i++) rally(m, p2);
        assertTrue(m.isMatchTerminared());
        assertEquals(p2, m.Resultat.getVainqueur());
    }

    @Test
    public void customSetsFollowTheMatchPointsAndGap() {
        // One set of 15 points with a gap of 3: 14-14 becomes 16-14 and the set goes on, and 17-14
        // ends it.
        MatchBadminton m = match(false, DAO_Setting.getCustomComptage(), 1, 15, 3, "");
        alternate(m, 14);
        rally(m, p1);
        rally(m, p1);
        assertEquals(16, m.getScore_1());
        assertTrue(m.getMatch_En_Cours());
        rally(m, p1);
        assertTrue(m.isMatchTerminared());
        assertEquals(p1, m.Resultat.getVainqueur());
        assertEquals("17-14", m.getScoreComplet(1));
    }

    @Test
    public void doublesServerAndReceiverFollowTheServingSideScore() {
        MatchBadminton m = match(true, DAO_Setting.ancineComptage, 2, 21, 2, "");
        rally(m, p1); // 1-0: p1 serves again, from the left court, to p4 in side 2's left court
        // The court argument is the name in the slot the server stands in, so it is checked to be
        // the server's name.
        assertService(m, p1, m.getNom_1_T_B(), p4);
        rally(m, p2); // 1-1: service over to p4, in the left court, to p1 in side 1's left court
        assertService(m, p4, m.getNom_2_T_B(), p1);
        rally(m, p4); // 1-2: p4 serves from the right court to p3 in side 1's right court
        assertService(m, p4, m.getNom_2_T_A(), p3);
        rally(m, p3); // 2-2: service over to p3, in the right court, to p4 in side 2's right court
        assertService(m, p3, m.getNom_1_T_A(), p4);
    }

    @Test
    public void winningAgainstTheServeAnnouncesServiceOverAtDeuce() {
        // The expected call joins the service-over text, ". 1 " and the text for level scores.
        String expected = home.getString(R.string.server_change) + ". 1 " + home.getString(R.string.egalite);
        for (boolean doubles : new boolean[] {false, true}) {
            MatchBadminton m = match(doubles, DAO_Setting.ancineComptage, 2, 21, 2, "");
            // p1 serves and wins 1-0, then p2 wins against the serve: 1-1, with the service
            // changing hands.
            rally(m, p1);
            rally(m, p2);
            assertEquals(doubles ? "doubles" : "singles", expected, m.getcommunicationArbitre());
        }
    }

    @Test
    public void secondYellowOrRedGivesTheRallyAwayAndBlackCardsAreCounted() {
        MatchBadminton m = match(false, DAO_Setting.ancineComptage, 2, 21, 2, "");
        m.getPlayerOne().incrementCard(0);
        // The first card of this kind leaves the score 0-0.
        m.majAvertissement(1);
        assertEquals(0, m.getScore_1() + m.getScore_2());
        m.getPlayerOne().incrementCard(0);
        m.majAvertissement(1);
        // The second one gives the rally to side 2 and is called as a red card.
        assertEquals(1, m.getScore_2());
        assertTrue(m.getcommunicationArbitre().startsWith(home.getString(R.string.carton_Rouge)));
        m.getPlayerTwo().incrementCard(1);
        // A card on player two's record gives side 1 the point, so the score becomes 1-1.
        m.majAvertissement(6);
        assertEquals(1, m.getScore_1());

        // MatchPitch records a black card as "licence&cn&comment&date"; a match read back counts it.
        MatchBadminton read = match(false, DAO_Setting.ancineComptage, 2, 21, 2,
                "@" + p1.getLicense() + "&" + Stats.getCartonNoir() + "&conduct&2020-1-1 10:0:0");
        assertTrue(read.getCartonNoirFromName(p1.getTheName()));
        assertFalse(read.getCartonNoirFromName(p2.getTheName()));
    }

    @Test
    public void undoAcrossTheEndOfASetRestoresTheSetBeingPlayed() {
        MatchBadminton m = match(false, DAO_Setting.ancineComptage, 2, 21, 2, "");
        // 19-19, then p1 leads 20-19; the stroke number and the call are saved at this point.
        alternate(m, 19);
        rally(m, p1);
        int row = m.getnumero_coup();
        String announcement = m.getcommunicationArbitre();
        // 21-19 ends the first set, and p2 then scores in the second.
        rally(m, p1);
        rally(m, p2);

        // Going back to the saved stroke must undo the set's end: no set won, 20-19, p1 serving,
        // and the same call and stroke number.
        m.revenir_au_coup(row, m.gett_actions());
        assertEquals(0, m.getSet_1() + m.getSet_2());
        assertEquals(20, m.getScore_1());
        assertEquals(19, m.getScore_2());
        assertEquals("20-19", m.getScoreComplet(1));
        assertEquals(p1.getTheName(), m.getServeur());
        assertEquals(announcement, m.getcommunicationArbitre());
        assertEquals(row, m.getnumero_coup());
    }

    @Test
    public void rebuildOfAFiveSetMatchKeepsTheFinishedSetsOnly() {
        MatchBadminton m = match(false, DAO_Setting.nouveauComptage, 3, 11, 2, "");
        // The stored set scores are 11-9, 9-11, 11-7, 8-11 and 5-3.
        m.sets_1(11, 9, 11, 8, 5);
        m.sets_2(9, 11, 7, 11, 3);
        // The stored strokes stop at 2-1 in the fifth set, the stored score says 5-3.
        Stats stat = new Stats(m, p1, p2, p1, m.gets_1(), m.gets_2(), "0:0:0", "-1/0/2020", 1);
        // Each set is rebuilt as level play and then the winner's run: 9-9+2 is 11-9, then 9-11,
        // 11-7, 8-11, and 1-1+1 is 2-1 in set five.
        strokes(stat, 9, 9, p1, 2);
        strokes(stat, 9, 9, p2, 2);
        strokes(stat, 7, 7, p1, 4);
        strokes(stat, 8, 8, p2, 3);
        strokes(stat, 1, 1, p1, 1);

        // After the rebuild the set count is 2-2 and the fifth set's score is 5-3, taken from the
        // stored score and not from the 2-1 in the strokes.
        m.MatchBadmintonFromStat(stat);
        assertEquals(2, m.getSet_1());
        assertEquals(2, m.getSet_2());
        assertEquals(5, m.getScore_1());
        assertEquals(3, m.getScore_2());
        // Only the four finished sets are listed, each score written with two digits.
        assertEquals("11-09 09-11 11-07 08-11", m.getScoreComplet(1));
    }

    @Test
    public void aFaultScoresForTheOtherSide() {
        MatchBadminton doubles = match(true, DAO_Setting.ancineComptage, 2, 21, 2, "");
        Stats stat = new Stats(doubles, p1, p2, p3, p4, p1, doubles.gets_1(), doubles.gets_2(), "0:0:0", "-1/0/2020", 1);
        // p3 stands on side 1, so both faults score for side 2: 0-1 after the first and 0-2 after
        // the second.
        stat.add_fd(p3, 0, 0, "10:0:0:-1/0/2020");
        stat.add_fs(p3, 0, 0, "10:0:1:-1/0/2020");
        Coup last = stat.getListCoups().get(1);
        assertEquals(0, last.getScore1DuCoup());
        assertEquals(2, last.getScore2DuCoup());

        MatchBadminton single = match(false, DAO_Setting.ancineComptage, 2, 21, 2, "");
        Stats singleStat = new Stats(single, p1, p2, p1, single.gets_1(), single.gets_2(), "0:0:0", "-1/0/2020", 1);
        // A fault by p2 in singles scores for side 1.
        singleStat.add_fd(p2, 0, 0, "10:0:0:-1/0/2020");
        assertEquals(1, singleStat.getListCoups().get(0).getScore1DuCoup());
    }

    /** FragmentMatchPerso's constructors (doubles take side 1, side 2, side 1, side 2), then MatchPitch's start. */
    private MatchBadminton match(boolean doubles, String comptage, int sets, int points, int gap, String comment) {
        MatchBadminton m;
        if (doubles) {
            m = new MatchBadminton(p1, p2, p3, p4, 0, 0, "", 0, "", "", 1, DAO_Match.idTournoiEntreALaMain, 1, 1, 0, "2020-1-1 10:0:0", new int[5], new int[5], 1, 0, true, "hand", 0, 0, comptage, MatchBadminton.normalArbitrage, comment, 0, 0, 0, 0, DAO_Match.gratuit, sets, points, gap);
        } else {
            m = new MatchBadminton(p1, p2, 0, 0, "", 0, "", "", 1, DAO_Match.idTournoiEntreALaMain, 1, 0, 0, "2020-1-1 10:0:0", new int[5], new int[5], 1, 0, true, "hand", 0, 0, comptage, MatchBadminton.normalArbitrage, comment, 0, 0, 0, 0, DAO_Match.gratuit, sets, points, gap);
        }
        if (comptage.equals(DAO_Setting.ancineComptage)) {
            MatchBadminton.passerEnSetDe21();
        } else if (comptage.equals(DAO_Setting.nouveauComptage)) {
            MatchBadminton.passerEnSetDe11();
        } else {
            MatchBadminton.passerEnSetCustom(sets, points, gap);
        }
        m.setServeur(m.getNom_1_T_A());
        m.setReceveur(m.getNom_2_T_A());
        m.remplir_tableau(0, false);
        m.setMatch_En_Cours(true);
        return m;
    }

    /** The rally is won by the side the player stands on now (ends change between sets). */
    private static void rally(MatchBadminton m, Fiche_Joueur winner) {
        // Both slots of side 1 are checked, so in doubles a partner's win scores for side 1.
        if (winner.getTheName().equals(m.getNom_1_T_A()) || winner.getTheName().equals(m.getNom_1_T_B())) {
            m.Incrementer_Team_One();
        } else {
            m.Incrementer_Team_Two();
        }
    }

    /** p1 and p2 win n rallies each, in turn. */
    private void alternate(MatchBadminton m, int n) {
        // p1 wins each first rally of a pair, so after n pairs the score is n-n and p2 won the
        // last rally.
        for (int i = 0; i < n; i++) {
            rally(m, p1);
            rally(m, p2);
        }
    }

    /** A set as the stats store it: a and b smashes in turn, then n more by the set's winner. */
    private void strokes(Stats stat, int a, int b, Fiche_Joueur winner, int n) {
        // With a=9 and b=9 the strokes go p1, p2 nine times, so no side ever leads by more than
        // one before the winner's run.
        for (int i = 0; i < Math.max(a, b); i++) {
            if (i < a) stat.add_s(p1, 0, 0, "10:0:0:-1/0/2020");
            if (i < b) stat.add_s(p2, 0, 0, "10:0:0:-1/0/2020");
        }
        for (int i = 0; i < n; i++) stat.add_s(winner, 0, 0, "10:0:0:-1/0/2020");
    }

    /** The server, the court he serves from (the name in it) and the receiver. */
    private static void assertService(MatchBadminton m, Fiche_Joueur server, String court, Fiche_Joueur receiver) {
        assertEquals(server.getTheName(), m.getServeur());
        assertEquals(server.getTheName(), court);
        assertEquals(receiver.getTheName(), m.getReceveur());
    }

    private static Fiche_Joueur player(int id, String family, String first) {
        // The licence is "L" followed by the id; every other field is fixed.
        return new Fiche_Joueur(id, 0, family, first, "L" + id, "FRA", "", "", 0, 0, "");
    }
}
