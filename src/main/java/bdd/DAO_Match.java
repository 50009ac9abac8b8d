/*
 * Stores, reads and deletes badminton matches in the SQLite table all_match, along with the
 * all_stat and caract rows tied to them, and rebuilds MatchBadminton objects from those rows with
 * players looked up in the player and caract tables. Saving goes through ajouter_match, which
 * picks insert, delete-then-insert or update depending on the stored row's etat.
 * getValuesFromMatch builds the column values for both insert and update. Listing methods select
 * row keys filtered by the static etat codes, then rebuild each match through recup_match, which
 * calls recupPlayer once per player slot. recupAllMatchFrom and recupInterClub then filter those
 * rebuilt lists in memory.
 */
package bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import renraTro.MatchBadminton;

import general.Traitement;

import java.util.ArrayList;

import objectMatch.Fiche_Joueur;
import objectMatch.InterClub;

/**
 * Every query and write goes through mDb, inherited from DAOBase.
 */
public class DAO_Match extends DAOBase{
    /**
     * matchFini is the etat value for a finished match and matchPasFini, left at Java's default of
     * 0, is the value for one still in progress. Both are mutable statics shared by all instances,
     * so changing them changes the filters every DAO_Match uses.
     */
    public static int matchFini = 1;
    public static int matchPasFini;
    /**
     * Only read and written through its static accessors in this class.
     */
    public static int idTournoiEntreALaMain = -2;
    /**
     * These order keys are compared with equals in recup_all_match and recup_all_save. Any other
     * string, including orderRien, falls through to the id desc branch.
     */
    public static String orderDate = "date";
    public static String orderTournoi = "tournoi";
    public static String orderMatch = "match";
    public static String orderSerie = "serie";
    public static String orderDiscipline = "discipline";
    public static String orderTournoiMatch = "tournoiMatch";
    public static String orderRien = "";
    public static String ic = "ic";
    public static String gratuit = "gratuit";
    public static String gold = "gold";
    public static String silver = "silver";

    public DAO_Match(Context context) {
        super(context);
    }

    /**
     * Matches without an official number get negative numbers, counting down. The query has no
     * ORDER BY, so every row is read for the lowest number. If that is -3, the
     * next number is -4. With no negative number in the table, the first one is -1.
     */
    public int getNextMatchNumber() {
        String QUERY = "select num_match from all_match where num_match < 0";
        Cursor c = mDb.rawQuery(QUERY,null);
        int number = -1;
        while (c.moveToNext()){
            // The running minimum starts at -1, so positive numbers never count. Example: rows -1
            // and -5 give min(-1,-2) = -2, then min(-2,-6) = -6.
            number = Math.min(number, c.getInt(0) - 1);
        }
        c.close();
        return number;
    }

    /**
     * Ajoute un match dans la base.
     * @param e le match a jouté.
     */
    public void ajouter_match(MatchBadminton e){
        // The sets are filled here once, so the update branch below calls modifier_match with
        // false to avoid filling them a second time.
        e.remplirSetUseForBdd();
         // A null result means no row could be rebuilt for this match number and tournament
         // number, so a fresh row is inserted.
         MatchBadminton e2  = recup_match(e.getnum_match(),e.getnum_tournoi());
         if(e2 == null){
             ContentValues values = getValuesFromMatch(e);
             mDb.insert("all_match", null, values);
         }
         else if (e2.getetat() == getMatchFini()){
             supprimer_match(e.getnum_match(), e.getnum_tournoi());
             ContentValues values = getValuesFromMatch(e);
             mDb.insert("all_match", null, values);
         }
        else{
             modifier_match(e,false);
         }
    }

    /**
     * Supprime un match de la base.
     * @param num_match le numero du match a supprimé.
     * @param num_tournoi  le numero du tournoi du match a supprimé.
     */
    public void supprimer_match(int num_match,int num_tournoi){
        Cursor c1;
        String QUERYstat = "select id from all_match where num_tournoi = ? AND num_match = ?";
        int j;
        c1 = mDb.rawQuery(QUERYstat, new String[]{String.valueOf(num_tournoi), String.valueOf(num_match)});
        c1.moveToFirst();
        // The loop runs at most once. Either the id is read and the loop breaks, or getInt throws
        // on an empty cursor and the method returns without deleting anything.
        while(true){
            try {
                j = c1.getInt(0);
                break;
            }
            catch(CursorIndexOutOfBoundsException cas1){
                return;
            }
        }
        // The order matters. all_stat is keyed by the match row's id, so that id must be read
        // before the all_match row is gone. The caract rows and the match row are then removed by
        // tournament and match number.
        mDb.delete("all_stat", "cle_match = ?", new String[] {String.valueOf(j)});
        mDb.delete("caract","num_tournoi = ? AND num_match = ?", new String[] {String.valueOf(num_tournoi),String.valueOf(num_match)});
        mDb.delete("all_match", "num_tournoi = ? AND num_match = ?", new String[] {String.valueOf(num_tournoi),String.valueOf(num_match)});
        c1.close();
    }

    /**
     * Supprime le statistiques d'un match.
     * @param num_match le numero du match a supprimé.
     * @param num_tournoi  le numero du tournoi du match a supprimé.
     */
    public void supprimer_stats(int num_match, int num_tournoi){
        Cursor c1 ;
        String QUERYstat = "select id from all_match where num_tournoi = ? AND num_match = ?";
        c1 = mDb.rawQuery(QUERYstat, new String[] {String.valueOf(num_tournoi),String.valueOf(num_match)});
        c1.moveToFirst();
        // An empty cursor returns here, before getInt is called on a missing row.
        if(c1.getCount() <= 0){
            return;
        }
        // The all_match id is the key used in all_stat.cle_match, so only this match's statistics
        // are removed and the match row stays.
        int ind1 = c1.getInt(0);
        mDb.delete("all_stat", "cle_match = ?", new String[] {String.valueOf(ind1)});
        c1.close();
    }

    /**
     * Recupére un joueur (en connaissant sa license).
     * @param license la license du joueur.
     * @return le joueur trouvé, sinon null.
     */
    public Fiche_Joueur recupPlayer(String license){
        Cursor r;
        Cursor r2;
        String QUERYquery = "select id, gender, familyname, firstname, license, country from player WHERE license = ?";
        String QUERYgoodRank = "select id, team, ranking, rank, points, date from caract WHERE id = ?";
        // The player is first looked up with "i" in front of the license. caract is queried with
        // the bare license as its id in both attempts.
        r = mDb.rawQuery(QUERYquery,new String[]{"i"+ license});
        r2 = mDb.rawQuery(QUERYgoodRank,new String[]{String.valueOf(license)});
        r.moveToFirst();
        r2.moveToFirst();
        // Reading column 5 of the first row is only a probe. It throws IndexOutOfBoundsException
        // when the cursor is empty, which sends control to the no-prefix retry below.
        try {
            try {
                // lève une exception si aucun joueur n'a été trouvé
                r.getString(5);
            } catch (IndexOutOfBoundsException e1) {
                try {
                    r2.close();
                    r.close();
                    // Second attempt: the license exactly as given. The returned license is kept
                    // unchanged here, while the prefixed path below strips its first character.
                    r = mDb.rawQuery(QUERYquery,new String[]{String.valueOf(license)});
                    r2 = mDb.rawQuery(QUERYgoodRank,new String[]{String.valueOf(license)});
                    r.moveToFirst();
                    r2.moveToFirst();
                    try {
                        r.getString(5);
                    }
                    catch (IndexOutOfBoundsException e6) {
                        // No player under either form of the license, so the result is null.
                        r2.close();
                        r.close();
                        return null;
                    }
                    try {
                        r2.getString(5);
                    }
                    catch (IndexOutOfBoundsException e6) {
                        // Player found but no caract row: team and ranking become "unknown", rank
                        // 999, points 0, and the date is the current complete date.
                        Fiche_Joueur j = new Fiche_Joueur(r.getInt(0), r.getInt(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5),
                                "unknown", "unknown", 999,(double) 0,Traitement.getCompleteDate());
                        r2.close();
                        r.close();
                        return j;
                    }
                    Fiche_Joueur j = new Fiche_Joueur(r.getInt(0), r.getInt(1), r.getString(2), r.getString(3), r.getString(4), r.getString(5),
                            r2.getString(1), r2.getString(2), r2.getInt(3), r2.getDouble(4), r2.getString(5));
                    r2.close();
                    r.close();
                    return j;
                } catch (IndexOutOfBoundsException e) {
                    r2.close();
                    r.close();
                    return null;
                }

            }
            // Prefixed player found. Probe caract the same way to choose between real ranking data
            // and the defaults.
            try {
                r2.getString(5);
            }
            catch (IndexOutOfBoundsException e6) {
                try {
                    // substring(1) drops the leading character of the stored license. Example: a
                    // stored "i12345" comes back as "12345".
                    Fiche_Joueur j = new Fiche_Joueur(r.getInt(0), r.getInt(1), r.getString(2), r.getString(3), r.getString(4).substring(1), r.getString(5),
                            "unknown", "unknown", 999,(double) 0,Traitement.getCompleteDate());
                    r2.close();
                    r.close();
                    return j;
                } catch (IndexOutOfBoundsException e) {
                    r2.close();
                    r.close();
                    return null;
                }
            }

            try {
                Fiche_Joueur j = new Fiche_Joueur(r.getInt(0), r.getInt(1), r.getString(2), r.getString(3), r.getString(4).substring(1), r.getString(5),
                        r2.getString(1), r2.getString(2), r2.getInt(3), r2.getDouble(4), r2.getString(5));
                r2.close();
                r.close();
                return j;
            } catch (IndexOutOfBoundsException e) {
                r2.close();
                r.close();
                return null;
            }
        }finally {
            if (r != null) {
                r.close();
            }
            if (r2 != null) {
                r2.close();
            }
        }
    }

    /**
     * Recupére un match (en connaissant son id et le tournoi associé).
     * @param num_match l'id du match.
     * @param num_tournoi le tournoi du match.
     * @return le match trouvé, sinon null.
     */
    public MatchBadminton recup_match(int num_match, int num_tournoi){
        MatchBadminton e = null;
        // All rows of the tournament are read, newest date first, and scanned below for the match
        // number. If two rows share a number, the one with the latest date is used.
        Cursor c = mDb.rawQuery("select num_match, id1, id2, id3, id4, s_1_s_1, s_1_s_2, s_1_s_3, s_2_s_1, s_2_s_2, s_2_s_3," +
                                    " etat, terrain, stade, serie, discipline,date,lieux_match,idpair1,idpair2,nbreVolant,base,nom_tournoi,idsoap1," +
                                    "idsoap2,modeComptageMatch,s_1_s_4,s_1_s_5,s_2_s_4,s_2_s_5, typeArbitrage, commentaire , heureDebut , " +
                                    "heureFin , liveScoring , code , numTournoiTable , idpaire1ref , idpaire2ref , isteam , mode_paiment," +
                                    " comptage_set , comptage_point , comptage_gap from all_match where num_tournoi = ? order by date desc ", new String[]{String.valueOf(num_tournoi)});
        c.moveToFirst();
        boolean trouver;
        // moveToNext past the last row leaves the cursor out of range, so the next getInt(0)
        // throws and the match counts as not found. An empty cursor throws on the first read.
        try{
            while(c.getInt(0) != num_match){
                trouver = c.moveToNext();
            }
            trouver = true;
        }catch(CursorIndexOutOfBoundsException e2){
            trouver = false;
        }
        if (trouver) {
            // Each side has five set scores: columns s_x_s_1..3 at positions 5-10 and s_x_s_4..5
            // at positions 26-29.
            int[] s1 = {c.getInt(5), c.getInt(6), c.getInt(7), c.getInt(26), c.getInt(27)};
            int[] s2 = {c.getInt(8), c.getInt(9), c.getInt(10), c.getInt(28), c.getInt(29)};
            if(Traitement.isSimple(c.getString(15))){
                if (c.getCount() != 0) {
                    Fiche_Joueur p1;
                    // Stored ids may carry a leading "i". It is stripped here because recupPlayer
                    // adds the prefix itself on its first try.
                    if (c.getString(1).substring(0,1).equals("i")) {
                          p1 = recupPlayer(c.getString(1).substring(1));
                    } else {
                        p1 = recupPlayer(c.getString(1));
                    }

                    Fiche_Joueur p2;
                    if (c.getString(2).substring(0, 1).equals("i")) {
                        p2 = recupPlayer(c.getString(2).substring(1));
                    } else {
                        p2 = recupPlayer(c.getString(2));
                    }

                    // Equivalent to p1 != null && p2 != null. If either player can't be found, e
                    // stays null and so does the result.
                    if(p2 == null ? false : p1 == null ? false : true) {
                        // Column indexes follow the select list. The argument right after the
                        // terrain column (12) is 0 in this singles call and 1 in the doubles call.
                        e = new MatchBadminton(p1, p2, c.getInt(18), c.getInt(19), c.getString(13), 0,
                                c.getString(14), c.getString(17), num_match, num_tournoi, c.getInt(12), 0,
                                c.getInt(34), c.getString(16), s1, s2, c.getInt(20), c.getInt(21), false,
                                c.getString(22), c.getInt(23), c.getInt(24), c.getString(25),
                                c.getString(30), c.getString(31), c.getInt(35), c.getInt(37),
                                c.getInt(38), c.getInt(39), c.getString(40), c.getInt(41), c.getInt(42), c.getInt(43));
                        // etat, heureFin (33), heureDebut (32) and numTournoiTable (36) are set
                        // after construction rather than passed in.
                        e.setetat(c.getInt(11));
                        e.setDateFin(c.getString(33));
                        e.setDateDebut(c.getString(32));
                        e.setNumTournoiTable(c.getInt(36));
                    }
                }
            }
            else{
                // Any discipline that Traitement.isSimple rejects is read as doubles, with four
                // player slots from id1 to id4.
                if(c.getCount() != 0){
                    Fiche_Joueur d1;
                    if (c.getString(1).substring(0,1).equals("i")) {
                        d1 = recupPlayer(c.getString(1).substring(1));
                    } else {
                        d1 = recupPlayer(c.getString(1));
                    }

                    Fiche_Joueur d2;
                    if (c.getString(2).substring(0,1).equals("i")) {
                        d2 = recupPlayer(c.getString(2).substring(1));
                    } else {
                        d2 = recupPlayer(c.getString(2));
                    }

                    Fiche_Joueur d3;
                    if (c.getString(3).substring(0,1).equals("i")) {
                        d3 = recupPlayer(c.getString(3).substring(1));
                    } else {
                        d3 = recupPlayer(c.getString(3));
                    }

                    Fiche_Joueur d4;
                    if (c.getString(4).substring(0,1).equals("i")) {
                        d4 = recupPlayer(c.getString(4).substring(1));
                    } else {
                        d4 = recupPlayer(c.getString(4));
                    }

                    // All four players must be found. Otherwise the method returns null even
                    // though the row exists.
                    if(d4 == null ? false : d3 == null ? false : d2 == null  ? false : d1 == null ? false : true){
                        e = new MatchBadminton(d1, d2, d3, d4, c.getInt(18), c.getInt(19), c.getString(13), 0,
                                c.getString(14), c.getString(17), num_match, num_tournoi, c.getInt(12), 1,
                                c.getInt(34),c.getString(16), s1, s2, c.getInt(20), c.getInt(21), false,
                                c.getString(22), c.getInt(23), c.getInt(24), c.getString(25),
                                c.getString(30),c.getString(31),c.getInt(35),c.getInt(37), c.getInt(38),
                                c.getInt(39),c.getString(40), c.getInt(41), c.getInt(42), c.getInt(43));
                        e.setetat(c.getInt(11));
                        e.setDateFin(c.getString(33));
                        e.setDateDebut(c.getString(32));
                        e.setNumTournoiTable(c.getInt(36));
                    }
                }
            }
        }
        c.close();
        return e;
    }

    /**
     * Recupére tout les match.
     * @param order l'ordre a réaliser.
     * @return la liste des matchs.
     */
    public ArrayList<MatchBadminton> recup_all_match(String order) {
        Cursor c;
        // Only rows whose etat equals matchFini are listed. The order key picks the ORDER BY, and
        // unknown keys sort like orderDate, by id descending.
        if(order.equals(orderDate))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by id desc ",new String[]{String.valueOf(getMatchFini())});
        else if(order.equals(orderTournoi))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_tournoi",new String[]{String.valueOf(getMatchFini())});
        else if(order.equals(orderMatch))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_match",new String[]{String.valueOf(getMatchFini())});
        else if(order.equals(orderSerie))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by serie",new String[]{String.valueOf(getMatchFini())});
        else if(order.equals(orderDiscipline))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by discipline", new String[]{String.valueOf(getMatchFini())});
        else if(order.equals(orderTournoiMatch))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_match, num_tournoi", new String[]{String.valueOf(getMatchFini())});
        else
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by id desc ", new String[]{String.valueOf(getMatchFini())});
        c.moveToFirst();
        int number = c.getCount();
        ArrayList<MatchBadminton> listMatch = new ArrayList<>();
        // Each key is rebuilt with a full recup_match, meaning one tournament query plus player
        // lookups per match. Rows whose players can't be found are skipped, so the list can be
        // shorter than getCount.
        for (int i = 0; i < number; i++) {
            MatchBadminton e = recup_match(c.getInt(1),c.getInt(0));
            if(e != null ){
                // Sets etat again to matchFini, the same value the query filtered on.
                e.setetat(getMatchFini());
                listMatch.add(e);
            }
            c.moveToNext();
        }
        c.close();
        return listMatch;
    }

    /**
     * Recupére tout les match enregistré.
     * @param order l'ordre a réaliser.
     * @return la liste des matchs.
     */
    public ArrayList<MatchBadminton> recup_all_save(String order) {
        ArrayList<MatchBadminton> listMatch = new ArrayList<>();
        Cursor c;
        // Same selection as recup_all_match but for etat equal to matchPasFini. Here
        // orderTournoiMatch sorts by num_tournoi first, then num_match.
        if(order.equals(orderDate))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by id desc ",new String[]{String.valueOf(getMatchPasFini())});
        else if(order.equals(orderTournoi))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_tournoi",new String[]{String.valueOf(getMatchPasFini())});
        else if(order.equals(orderMatch))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_match",new String[]{String.valueOf(getMatchPasFini())});
        else if(order.equals(orderSerie))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by serie",new String[]{String.valueOf(getMatchPasFini())});
        else if(order.equals(orderDiscipline))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by discipline",new String[]{String.valueOf(getMatchPasFini())});
        else if(order.equals(orderTournoiMatch))
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by num_tournoi, num_match",new String[]{String.valueOf(getMatchPasFini())});
        else
            c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where etat = ? order by id desc ",new String[]{String.valueOf(getMatchPasFini())});
        c.moveToFirst();
        int number = c.getCount();
        for (int i = 0; i < number; i++) {
            MatchBadminton e = recup_match(c.getInt(1),c.getInt(0));
            // Unlike recup_all_match, etat is left as recup_match read it from the row.
            if(e != null){
                listMatch.add(e);
            }
            c.moveToNext();
        }
        c.close();
        return listMatch;
    }

    /**
     * Recupére les matchs d'un joueur (licence) ou/et dans un tournoi.
     * @param num_tournoi le numero du tournoi.
     * @param license la license du joueur.
     * @param listMatch la liste des matchs a parcourir.
     * @return la liste des matchs correspondants.
     */
    public  ArrayList<MatchBadminton>  recupAllMatchFrom(int num_tournoi, String license,ArrayList<MatchBadminton> listMatch){
        // A tournament number of 0 means any tournament, and an empty license means any player.
        // Example: 0 and "" copy the whole list, while 5 and "" keep only tournament 5. The list
        // given is filtered in memory and never re-read from the base.
        ArrayList<MatchBadminton> listMatchFrom = new ArrayList<>();
        if(num_tournoi != 0 && !license.equals("")){

            for(int i = 0 ; i < listMatch.size() ; i++){
                // Singles test two license slots and doubles test four. The player getters for
                // slots three and four are only called for doubles.
                if(Traitement.isSimple(listMatch.get(i).getdiscipline())){
                    if((listMatch.get(i).getPlayerOne().getLicense().equals(license) || listMatch.get(i).getPlayerTwo().getLicense().equals(license)) && listMatch.get(i).getnum_tournoi()== num_tournoi){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
                else{
                    if((license.equals(listMatch.get(i).getPlayerOne().getLicense()) || listMatch.get(i).getPlayerTwo().getLicense().equals(license) ||
                            listMatch.get(i).getPlayerThree().getLicense().equals(license) || listMatch.get(i).getPlayerFour().getLicense().equals(license))&& listMatch.get(i).getnum_tournoi() == num_tournoi){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
            }
        }
        else if(num_tournoi == 0 && !license.equals("")){
            for(int i = 0 ; i < listMatch.size() ; i++){
                if(Traitement.isSimple(listMatch.get(i).getdiscipline())){
                    if((license.equals(listMatch.get(i).getPlayerOne().getLicense()) || license.equals(listMatch.get(i).getPlayerTwo().getLicense()))){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
                else{
                    if((license.equals(listMatch.get(i).getPlayerOne().getLicense()) || license.equals(listMatch.get(i).getPlayerTwo().getLicense()) ||
                            license.equals(listMatch.get(i).getPlayerThree().getLicense()) || license.equals(listMatch.get(i).getPlayerFour().getLicense()))){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
            }
        }
        else if(num_tournoi != 0 && license.equals("")){
            for(int i = 0 ; i < listMatch.size() ; i++){
                if(Traitement.isSimple(listMatch.get(i).getdiscipline())){
                    if(listMatch.get(i).getnum_tournoi() == num_tournoi){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
                else{
                    if(listMatch.get(i).getnum_tournoi() == num_tournoi){
                        listMatchFrom.add(listMatch.get(i));
                    }
                }
            }
        }
        else if(num_tournoi == 0 && license.equals("")){
            for(int i = 0 ; i < listMatch.size() ; i++){
                listMatchFrom.add(listMatch.get(i));
            }
        }
        return listMatchFrom;
    }

    public InterClub recupInterClub(int numTournoi) {
        // The empty order string takes the default id desc ordering, so only unfinished matches
        // are used and they keep that order.
        ArrayList<MatchBadminton> listWithAnother = recup_all_save("");
        ArrayList<MatchBadminton> listMatch = new ArrayList<>();
        for (int i = 0;i<listWithAnother.size();i++){
            if(listWithAnother.get(i).getnum_tournoi() == numTournoi){
                listMatch.add(listWithAnother.get(i));
            }
        }
        return new InterClub(listMatch,numTournoi);
    }

    /**
     * Modifie un match de la bdd.
     * @param e le match a modifié.
     * @param remplir si le remplissage des scores est effectué
     */
    public void modifier_match(MatchBadminton e,boolean remplir){
        // Pass true unless the sets were already filled, as ajouter_match does before calling with
        // false.
        if (remplir){
            e.remplirSetUseForBdd();
        }
        ContentValues values = getValuesFromMatch(e);
        // The row is found by match and tournament number. getValuesFromMatch also stamps maj with
        // the current date, so each update refreshes it.
        mDb.update("all_match", values, "num_match = ? AND num_tournoi = ?",new String[]{String.valueOf(e.getnum_match()),String.valueOf(e.getnum_tournoi())});
    }

    /**
     * Recupére la date d'un match.
     * @param num_match le numero du match
     * @param num_tournoi le nuemro du tournoi du match.
     * @return la date du match.
     */
    public String recup_date(int num_match ,int num_tournoi){
        Cursor c1 ;
        String QUERY = "select maj from all_match where num_tournoi = ? AND num_match = ?";
        c1 = mDb.rawQuery(QUERY, new String[]{String.valueOf(num_tournoi),String.valueOf(num_match)});
        c1.moveToFirst();
        // Returns the maj column, the time of the last insert or update, not the match date. The
        // row must exist, otherwise getString on the empty cursor throws
        // CursorIndexOutOfBoundsException.
        String date = c1.getString(0);
        c1.close();
        return date;
    }

    public static int getMatchFini() {
        return matchFini;
    }

    /**
     * Changing this value changes which rows recup_all_match lists and which stored matches
     * ajouter_match replaces instead of updating.
     */
    public static void setMatchFini(int matchFini) {
        DAO_Match.matchFini = matchFini;
    }

    public static int getMatchPasFini() {
        return matchPasFini;
    }

    public static void setMatchPasFini(int matchPasFini) {
        DAO_Match.matchPasFini = matchPasFini;
    }

    public static int getIdTournoiEntreALaMain() {
        return idTournoiEntreALaMain;
    }

    public static void setIdTournoiEntreALaMain(int idTournoiEntreALaMain) {
        DAO_Match.idTournoiEntreALaMain = idTournoiEntreALaMain;
    }

    public boolean playerHasMatch (Fiche_Joueur f){
        // The prefixed license is bound to all four id slots, so a match of any etat with the
        // player in any position makes the result true.
        Cursor c = mDb.rawQuery("select num_tournoi, num_match, etat from all_match where id1 = ? OR id2 = ? OR id3 = ? OR id4 = ? ",new String[]{String.valueOf(Traitement.addIToLicense(f.getLicense())),
                                                                                                           String.valueOf(Traitement.addIToLicense(f.getLicense())),
                                                                                                           String.valueOf(Traitement.addIToLicense(f.getLicense())),
                                                                                                           String.valueOf(Traitement.addIToLicense(f.getLicense()))});
        c.moveToFirst();
        int number = c.getCount();
        if( number > 0){
            c.close();
            return true;
        }
        c.close();
        return false;
    }

    /**
     * Builds the column values shared by insert and update. Licenses go through
     * Traitement.addIToLicense, the same form playerHasMatch searches with.
     */
    private ContentValues getValuesFromMatch(MatchBadminton e){
        ContentValues values = new ContentValues();
        String license1 = Traitement.addIToLicense(e.getPlayerOne().getLicense());
        String license2 = Traitement.addIToLicense(e.getPlayerTwo().getLicense());
        String license3 = "";
        String license4 = "";
        if(!Traitement.isSimple(e.getdiscipline())){
            license3 = Traitement.addIToLicense(e.getPlayerThree().getLicense());
            license4 = Traitement.addIToLicense(e.getPlayerFour().getLicense());
        }
        values.put("date", e.getDateComplete());
        // maj always gets the current date, unlike date, which comes from the match.
        values.put("maj", Traitement.getCompleteDate());
        values.put("num_tournoi", e.getnum_tournoi());
        values.put("num_match", e.getnum_match());
        values.put("id1", license1);
        values.put("id2", license2);
        // id3 and id4 are only written for doubles. An update of a singles match leaves those
        // columns as they were, and a singles insert leaves them to the column default.
        if(!Traitement.isSimple(e.getdiscipline())){
            values.put("id3",license3);
            values.put("id4",license4);
        }
        values.put("idpair1", e.getIdPaire1());
        values.put("idpair2", e.getIdPaire2());
        values.put("s_1_s_1", e.gets_1()[0]);
        values.put("s_1_s_2", e.gets_1()[1]);
        values.put("s_1_s_3", e.gets_1()[2]);
        values.put("s_1_s_4", e.gets_1()[3]);
        values.put("s_1_s_5", e.gets_1()[4]);
        values.put("s_2_s_1", e.gets_2()[0]);
        values.put("s_2_s_2", e.gets_2()[1]);
        values.put("s_2_s_3", e.gets_2()[2]);
        values.put("s_2_s_4", e.gets_2()[3]);
        values.put("s_2_s_5", e.gets_2()[4]);
        values.put("etat", e.getetat());
        values.put("terrain", e.getterrain());
        values.put("stade", e.getstade());
        values.put("serie", e.getserie());
        values.put("discipline", e.getdiscipline());
        values.put("lieux_match",e.getLieu());
        values.put("nbreVolant",e.getNombre_Volant());
        values.put("base", e.getBase());
        values.put("nom_tournoi",e.getNomTournoi());
        values.put("idsoap1",e.getIdSoapPaire1());
        values.put("idsoap2",e.getIdSoapPaire2());
        values.put("modeComptageMatch",e.getComptage());
        values.put("typeArbitrage",e.getModeArbitrage());
        values.put("commentaire",e.getCommentaire());
        values.put("heureDebut",e.getDateDebut());
        values.put("heureFin",e.getDateFin());
        values.put("idpaire1ref",e.getIdPaire1Ref());
        values.put("idpaire2ref",e.getIdPaire2Ref());
        values.put("isteam",e.getIsTeam());
        values.put("code",e.getCodeMatch());
        values.put("mode_paiment",e.getModePaiment());
        values.put("comptage_gap",e.getNumberOfGapToWin());
        values.put("comptage_point",e.getNumberOfPointBySet());
        values.put("comptage_set",e.getNumberOfSetByMatch());
        // liveScoring is derived from the code: any nonzero code gives 1 and a code of 0 gives 0.
        values.put("liveScoring",(e.getCodeMatch() != 0) ? 1 : 0);
        values.put("numTournoiTable",e.getNumTournoiTable());
        return  values;
    }

    public int getNumberOfMatchsOnBase() {
        // Counts every row whatever its etat.
        Cursor c = mDb.rawQuery("select num_tournoi from all_match", null);
        c.moveToFirst();
        int i = c.getCount();
        c.close();
        return i;
    }
}
