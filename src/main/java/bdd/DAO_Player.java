/*
 * Reads and writes player rows, joining each one to its caract row to build Fiche_Joueur objects.
 * Player rows are looked up by the license form that Traitement.addIToLicense returns, while
 * caract rows are looked up by the raw license, so recupPlayer tries the prefixed form first and
 * then the raw one. addPlayer deletes both forms before it inserts or updates, and it matches
 * players whose license is a negative number by name instead. getAllPlayers feeds each stored
 * license back through recupPlayer, and deleteAllPlayersWithoutMatch filters that list through
 * DAO_Match.
 */
package bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import general.Traitement;

import java.util.ArrayList;
import java.util.List;

import objectMatch.Fiche_Joueur;

public class DAO_Player extends DAOBase {

    public DAO_Player(Context context) {
        super(context);
    }

    /**
     * Returns one below the smallest negative id in player, or -2 when there is none; for ids -2
     * and -5 the loop ends with min -5 and the result is -6.
     */
    public int getNextPlayerNumber(){
        Cursor c2 = mDb.rawQuery("select id from player where id < 0", null);
        c2.moveToFirst();
        if (c2.getCount() == 0){
            c2.close();
            return -2;
        }
        // Every row of this query is below 0, so the first row always replaces this starting
        // value.
        int min=0;
        for(int i=0;i<c2.getCount();i++){
            if (c2.getInt(0)<min)
                min = c2.getInt(0);
            c2.moveToNext();
        }
        // Stepping one below the minimum gives an id that no existing negative row uses.
        min--;
        c2.close();
        return min;
    }

    /**
     * Builds the player's sheet from player and caract and returns null when neither license form
     * finds a player row; a missing caract row gives defaults instead of null.
     */
    public Fiche_Joueur recupPlayer(String num_license) {
        String numLicense = Traitement.addIToLicense(num_license);
        Cursor c = mDb.rawQuery("select id, gender, familyname, firstname, license, country " +
                "from player " +
                "WHERE license = ?", new String[]{numLicense});
        // caract is searched with the license as passed, not with the prefixed form used for
        // player.
        Cursor c2 = mDb.rawQuery("select id, team, ranking, rank, points, date " +
                "from caract " +
                "WHERE id = ?", new String[]{String.valueOf(num_license)});
        // On an empty cursor moveToFirst leaves no current row, so any getter throws
        // CursorIndexOutOfBoundsException, and the catches below use that as the no-row test.
        c.moveToFirst();
        c2.moveToFirst();
        try {
            //Pour eviter le cas des doubles (l'un avec le I et l'autre sans)
            try {
                // Reading column 5 only checks whether the prefixed lookup found a row; the value
                // is discarded.
                c.getString(5);
            } catch (IndexOutOfBoundsException e) {
                try {
                    // Second attempt: the player row stored under the raw license.
                    Cursor playerWithoutI = mDb.rawQuery("select id, gender, familyname, firstname, license, country " +
                            "from player " +
                            "WHERE license = ?", new String[]{String.valueOf(num_license)});
                    Cursor caracWithoutI = mDb.rawQuery("select id, team, ranking, rank, points, date " +
                            "from caract " +
                            "WHERE id = ?", new String[]{String.valueOf(num_license)});
                    playerWithoutI.moveToFirst();
                    caracWithoutI.moveToFirst();
                    try {
                        playerWithoutI.getString(5);
                    } catch (IndexOutOfBoundsException e2) {
                        // If neither form finds a player row, all four cursors are closed and null
                        // is returned.
                        try {
                            playerWithoutI.close();
                            c.close();
                            caracWithoutI.close();
                            c2.close();
                            return null;
                        } catch (IndexOutOfBoundsException e3) {
                            playerWithoutI.close();
                            c.close();
                            caracWithoutI.close();
                            c2.close();
                            return null;
                        }
                    }
                    try {
                        caracWithoutI.getString(5);
                    } catch (IndexOutOfBoundsException e2) {
                        try {
                            // Player found but no caract row: team and ranking become "unknown",
                            // rank 999, points 0, and the date is the current complete date.
                            Fiche_Joueur f = new Fiche_Joueur(
                                    playerWithoutI.getInt(0),
                                    playerWithoutI.getInt(1),
                                    playerWithoutI.getString(2),
                                    playerWithoutI.getString(3),
                                    playerWithoutI.getString(4),
                                    playerWithoutI.getString(5),
                                    "unknown",
                                    "unknown",
                                    999,
                                    0,
                                    Traitement.getCompleteDate());
                            playerWithoutI.close();
                            c.close();
                            caracWithoutI.close();
                            c2.close();
                            return f;
                        } catch (IndexOutOfBoundsException e3) {
                            playerWithoutI.close();
                            c.close();
                            caracWithoutI.close();
                            c2.close();

                            return null;
                        }
                    }
                    try {
                        // Raw-form player with its caract row; the license is returned as stored,
                        // without the first character being removed as in the prefixed branches
                        // below.
                        Fiche_Joueur f = new Fiche_Joueur(
                                playerWithoutI.getInt(0),
                                playerWithoutI.getInt(1),
                                playerWithoutI.getString(2),
                                playerWithoutI.getString(3),
                                playerWithoutI.getString(4),
                                playerWithoutI.getString(5),
                                caracWithoutI.getString(1),
                                caracWithoutI.getString(2),
                                caracWithoutI.getInt(3),
                                caracWithoutI.getDouble(4),
                                caracWithoutI.getString(5));
                        playerWithoutI.close();
                        c.close();
                        caracWithoutI.close();
                        c2.close();
                        return f;
                    } catch (IndexOutOfBoundsException e2) {
                        playerWithoutI.close();
                        c.close();
                        caracWithoutI.close();
                        c2.close();
                        return null;
                    }
                } catch (IndexOutOfBoundsException e2) {
                    c.close();
                    c2.close();
                    return null;
                }
            }
            // The prefixed player row exists; now check for its caract row.
            try {
                c2.getString(5);
            } catch (IndexOutOfBoundsException e) {
                try {
                    // Same defaults as the raw branch, but substring(1) drops the first character
                    // of the stored license.
                    Fiche_Joueur f = new Fiche_Joueur(
                            c.getInt(0),
                            c.getInt(1),
                            c.getString(2),
                            c.getString(3),
                            c.getString(4).substring(1),
                            c.getString(5),
                            "unknown",
                            "unknown",
                            999,
                            0,
                            Traitement.getCompleteDate());
                    c2.close();
                    c.close();
                    return f;
                } catch (IndexOutOfBoundsException e2) {
                    c2.close();
                    c.close();
                    return null;
                }
            }
            try {
                // Both rows found: caract columns 1 to 5 give team, ranking, rank, points and
                // date, in that order.
                Fiche_Joueur f = new Fiche_Joueur(
                        c.getInt(0),
                        c.getInt(1),
                        c.getString(2),
                        c.getString(3),
                        c.getString(4).substring(1),
                        c.getString(5),
                        c2.getString(1),
                        c2.getString(2),
                        c2.getInt(3),
                        c2.getDouble(4),
                        c2.getString(5));
                c2.close();
                c.close();
                return f;
            } catch (IndexOutOfBoundsException e) {
                c2.close();
                c.close();
                return null;
            }
        } finally {
            // Runs on every exit, closing the two main cursors again after the explicit closes and
            // also covering exceptions that no catch handles.
            if(c != null)
                c.close();
            if(c2 != null)
                c2.close();
        }
    }

    /**
     * Returns the first player whose family and first names match exactly, or null; this sheet
     * always carries the caract defaults and never reads caract.
     */
    public Fiche_Joueur recupPersonnalPlayer(String last_name, String first_name) {
        Cursor c = mDb.rawQuery("select id, gender, familyname, firstname, license, country " +
                "from player " +
                "WHERE familyname = ? AND firstname = ?", new String[] {last_name, first_name});
        c.moveToFirst();
        if (c.getCount() == 0) {
            c.close();
            return null;
        }
        // substring(1) drops the first character of the stored license, as recupPlayer does for
        // the prefixed form.
        Fiche_Joueur f = new Fiche_Joueur(
                c.getInt(0),
                c.getInt(1),
                c.getString(2),
                c.getString(3),
                c.getString(4).substring(1),
                c.getString(5),
                "unknown",
                "unknown",
                999,
                0,
                Traitement.getCompleteDate());
        c.close();
        return f;
    }

    /**
     * Stores the player and returns true, except when the license is negative and a player with
     * the same name already exists, which returns false.
     */
    public boolean addPlayer(Fiche_Joueur fj){
        boolean nonInit;
        String numLicense = Traitement.addIToLicense(fj.getLicense());
        // Both license forms are removed first, so the insert below adds one row for this license
        // rather than a second one.
        deletePlayer(fj.getLicense());
        ContentValues values = new ContentValues();
        values.put("id", fj.getId());
        values.put("gender", fj.getGender());
        values.put("familyname", fj.getFamilyName());
        values.put("firstname", fj.getFirstName());
        values.put("license", numLicense);
        values.put("country", fj.getCountry());

        try {
            nonInit = (Integer.parseInt(Traitement.getLicenseWithoutFirstI(fj.getLicense())) < 0);
        } catch (NumberFormatException e){
            nonInit = false;
        }

        if (nonInit) {
            // Players with a negative license are deduplicated by family and first name; the
            // license plays no part in this check.
            if (recupPersonnalPlayer(fj.getFamilyName(), fj.getFirstName()) == null) {
                mDb.insert("player", null, values);
                return true;
            }
            return false;
        }
        else {
            // If a player row is still found for this license, the row under the prefixed license
            // is updated in place instead of a new one being inserted.
            if (recupPlayer(fj.getLicense()) == null) {
                mDb.insert("player", null, values);
                return true;
            }
            else {
                numLicense = Traitement.addIToLicense(fj.getLicense());
                mDb.update("player", values,
                        "license = ?", new String[]{numLicense});
                return true;
            }
        }
    }

    /**
     * Deletes rows stored under the license as given and under its prefixed form, so both
     * spellings are removed.
     */
    public void deletePlayer(String num_license){
        String numLicense = Traitement.addIToLicense(num_license);

        mDb.delete("player",
                "license = ?",
                new String[]{String.valueOf(num_license)});
        mDb.delete("player",
                "license = ?",
                new String[]{numLicense});
    }


    /**
     * Returns one sheet for each player row that recupPlayer can rebuild; rows it returns null for
     * are skipped.
     */
    public List<Fiche_Joueur> getAllPlayers(){
        List<Fiche_Joueur> listePlayer = new ArrayList<>();

        Cursor c = mDb.rawQuery("select license from player", new String[]{});
        c.moveToFirst();
        for (int i = 0; i<c.getCount() ; i++){
            Fiche_Joueur player = recupPlayer(Traitement.getLicenseWithoutFirstI(c.getString(0)));
            if (player != null)
                listePlayer.add(player);
            c.moveToNext();
        }
        c.close();
        return listePlayer;
    }

    /**
     * Deletes every player for whom DAO_Match.playerHasMatch returns false, building DAO_Match
     * from the context kept by DAOBase.
     */
    public void deleteAllPlayersWithoutMatch(){
        DAO_Match dao_match = new DAO_Match(c);
        // The match DAO is opened once before the loop and closed after it.
        dao_match.open();
        List<Fiche_Joueur> allPlayers = getAllPlayers();
        for (int i=0 ; i<allPlayers.size() ; i++) {
            if (!dao_match.playerHasMatch(allPlayers.get(i))) {
                // deletePlayer removes the sheet's license both with and without the prefix.
                deletePlayer(allPlayers.get(i).getLicense());
            }
        }
        dao_match.close();
    }
}
