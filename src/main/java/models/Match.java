/*
 * Converts between this match record and the MatchBadminton scoring object. toMatchBadminton
 * builds a MatchBadminton from the nested round, discipline, draw, tie and pairs. It calls a
 * four-player or a two-player constructor depending on discipline.isdouble. The MatchBadminton
 * constructor and getMatchFromJson convert the other way and fill fresh Round, Discipline, Draw
 * and Pair objects. getMatchFromJson first parses socket JSON through JsonFactory and also keeps
 * the raw score object as text.
 */
package models;

import bdd.DAO_Match;
import bdd.DAO_Setting;

import renraTro.MatchBadminton;

import solleRio.JsonFactory;

import general.Traitement;

import org.json.JSONException;
import org.json.JSONObject;

public class Match {
    public Round round;
    public Discipline discipline;
    public Draw draw;
    public Tie tie;


    /**
     * pair1 is the first side and pair2 the second; the conversions here set player2 only for
     * doubles.
     */
    public Pair pair1;
    public Pair pair2;


    public int isteam;
    public int autoarbitrage;
    public int number;
    public String eventname;
    public int baseid;
    public int code;
    public int court;
    public boolean islivescoring;
    public long begin;

    /**
     * Scoring rules. A value of zero means unset, and toMatchBadminton replaces it with a default
     * before use.
     */
    public int number_of_set;
    public int number_of_points;
    public int gap_to_win;
    public int step;
    /**
     * Raw text of the JSON score object, set only by getMatchFromJson when its input has a score
     * key.
     */
    public String lastMessage;


    /**
     * Writes defaults back into this object: 21 points, 2 sets and a gap of 2 replace any zero, so
     * later calls see the defaults. It needs tie, discipline, round, draw and both pairs to be
     * non-null, and both player2 entries too for doubles.
     */
    public MatchBadminton toMatchBadminton(String deviceId){
        if (number_of_points == 0){
            number_of_points = 21;
        }
        if (number_of_set == 0){
            number_of_set = 2;
        }
        if (gap_to_win == 0){
            gap_to_win = 2;
        }
        // Five zeroed score slots for each side, so the new match starts at zero in every slot.
        int[] points1 = {0, 0, 0, 0, 0};
        int[] points2 = {0, 0, 0, 0, 0};

        MatchBadminton matchBadminton;
        String date = Traitement.getDateFromUnix(tie.schedule);

        // Doubles passes four player records in the order pair1.player1, pair2.player1,
        // pair1.player2, pair2.player2, while singles passes only the first player of each pair.
        // Every other argument is the same in both calls, including Math.abs(number), which turns
        // a match number of -7 into 7.
        if (discipline.isdouble){
            matchBadminton = new MatchBadminton(
                    pair1.player1.toFicheJoueur(discipline.id),
                    pair2.player1.toFicheJoueur(discipline.id),
                    pair1.player2.toFicheJoueur(discipline.id),
                    pair2.player2.toFicheJoueur(discipline.id),
                    Traitement.getIdFromBaseId(pair1.id),
                    Traitement.getIdFromBaseId(pair2.id),
                    round.name,
                    step,
                    draw.name,
                    tie.place,
                    Math.abs(number),
                    Traitement.getIdFromBaseId(draw.eventid),
                    court, discipline.isdouble ? 1 : 0,
                    islivescoring ? 1 : 0,
                    date, points1, points2, 1,
                    baseid, false,  eventname,
                    0,
                    0,
                    DAO_Setting.ancineComptage, deviceId,"", code,
                    Traitement.getIdFromBaseId(pair1.id), Traitement.getIdFromBaseId(pair2.id),isteam,DAO_Match.gratuit,
                    number_of_set,
                    number_of_points,
                    gap_to_win
            );
        }else {
            matchBadminton = new MatchBadminton(
                    pair1.player1.toFicheJoueur(discipline.id),
                    pair2.player1.toFicheJoueur(discipline.id),
                    Traitement.getIdFromBaseId(pair1.id),
                    Traitement.getIdFromBaseId(pair2.id),
                    round.name,
                    step,
                    draw.name,
                    tie.place,
                    Math.abs(number),
                    Traitement.getIdFromBaseId(draw.eventid),
                    court, discipline.isdouble ? 1 : 0,
                    islivescoring ? 1 : 0,
                    date, points1, points2, 1,
                    baseid, false, eventname,
                    0,
                    0,
                    DAO_Setting.ancineComptage, deviceId,"", code,
                    Traitement.getIdFromBaseId(pair1.id), Traitement.getIdFromBaseId(pair2.id), isteam,DAO_Match.gratuit,
                    number_of_set,
                    number_of_points,
                    gap_to_win

            );
        }
        // begin holds seconds, and multiplying by 1000 gives milliseconds, so 90 becomes 90000.
        matchBadminton.setDateDebut(Traitement.getDateFormatedFromLong(begin*1000));
        return matchBadminton;

    }

    /**
     * Leaves every field at its default; getMatchFromJson fills the fields one by one.
     */
    public Match(){

    }

    /**
     * Copies values from a MatchBadminton into fresh nested objects. Fields with no source, such
     * as tie, the discipline id, step and the scoring rules, stay at their defaults. A tie must
     * therefore be set before toMatchBadminton is called on the result.
     */
    public Match(MatchBadminton matchBadminton) {
        round = new Round();
        round.name = matchBadminton.getstade();
        discipline = new Discipline();
        discipline.isdouble = !Traitement.isSimple(matchBadminton.getdiscipline());
        discipline.name = matchBadminton.getdiscipline();
        draw = new Draw();
        draw.eventid = String.valueOf(matchBadminton.getnum_tournoi());
        draw.serial = matchBadminton.getserie();
        draw.name = matchBadminton.getserie();
        pair1 = new Pair();
        pair2 = new Pair();
        this.eventname = matchBadminton.getNomTournoi();
        this.isteam = matchBadminton.getIsTeam();
        // Set to 1 only when the mode equals MatchBadminton.autoArbitrage and to 0 otherwise; a
        // null mode throws.
        this.autoarbitrage = matchBadminton.getModeArbitrage().equals(MatchBadminton.autoArbitrage)?1:0;
        this.number = matchBadminton.getnum_match();
        this.baseid = matchBadminton.getBase();
        this.code = matchBadminton.getCodeMatch();
        this.court = matchBadminton.getterrain();
        this.pair1.id = String.valueOf(matchBadminton.getIdPaire1());
        this.pair2.id = String.valueOf(matchBadminton.getIdPaire2());
        this.pair1.player1 = Player.fromFicheJoueur(matchBadminton.getPlayerOne());
        this.pair2.player1 =  Player.fromFicheJoueur(matchBadminton.getPlayerTwo());
        // Second players are read only for doubles, so player2 stays null in singles.
        if (!Traitement.isSimple(matchBadminton.getdiscipline())){
            this.pair1.player2 = Player.fromFicheJoueur(matchBadminton.getPlayerThree());
            this.pair2.player2 =  Player.fromFicheJoueur(matchBadminton.getPlayerFour());
        }
    }

    /**
     * JSON and null-pointer failures are caught and printed, and the partly filled result is still
     * returned. Fields set before the failure keep their values, and the rest stay null or zero.
     */
    public static Match getMatchFromJson(JSONObject matchJson){
        Match result = new Match();
        JsonFactory factory = new JsonFactory();
        try {
            // Captured before parsing, so the raw score survives even if the later conversion
            // fails.
            if (matchJson.has("score")) {
                result.lastMessage = matchJson.getJSONObject("score").toString();
            }
            MatchBadminton matchBadminton = factory.matchFromSocket(matchJson,true,false);
            result.round = new Round();
            result.round.name = matchBadminton.getstade();
            result.discipline = new Discipline();
            result.discipline.isdouble = !Traitement.isSimple(matchBadminton.getdiscipline());
            result.discipline.name = matchBadminton.getdiscipline();
            result.draw = new Draw();
            result.draw.eventid = String.valueOf(matchBadminton.getnum_tournoi());
            result.draw.serial = matchBadminton.getserie();
            result.draw.name = matchBadminton.getserie();
            result.pair1 = new Pair();
            result.pair2 = new Pair();
            result.eventname = matchBadminton.getNomTournoi();
            result.isteam = matchBadminton.getIsTeam();
            result.autoarbitrage = matchBadminton.getModeArbitrage().equals(MatchBadminton.autoArbitrage)?1:0;
            result.number = matchBadminton.getnum_match();
            result.baseid = matchBadminton.getBase();
            result.code = matchBadminton.getCodeMatch();
            result.court = matchBadminton.getterrain();
            result.pair1.id = String.valueOf(matchBadminton.getIdPaire1());
            result.pair2.id = String.valueOf(matchBadminton.getIdPaire2());
            result.pair1.player1 = Player.fromFicheJoueur(matchBadminton.getPlayerOne());
            result.pair2.player1 =  Player.fromFicheJoueur(matchBadminton.getPlayerTwo());
            if (!Traitement.isSimple(matchBadminton.getdiscipline())){
                result.pair1.player2 = Player.fromFicheJoueur(matchBadminton.getPlayerThree());
                result.pair2.player2 =  Player.fromFicheJoueur(matchBadminton.getPlayerFour());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return result;
    }
}
