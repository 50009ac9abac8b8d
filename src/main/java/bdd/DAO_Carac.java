/*
 * Writes one player's characteristics to the caract table, stamped with the current date and tied
 * to a match and tournament number.
 */
package bdd;

import android.content.ContentValues;
import android.content.Context;

import general.Traitement;

import objectMatch.Fiche_Joueur;

public class DAO_Carac extends DAOBase {

    public DAO_Carac(Context context) {
        super(context);
    }

    public void ajouterCarac(Fiche_Joueur fj, int num_match, int num_tournoi) {
        ContentValues values = new ContentValues();
        values.put("team", fj.getTeam());
        values.put("id", fj.getLicense());
        values.put("rank", fj.getRank());
        values.put("ranking", fj.getRanking());
        values.put("points", fj.getPoint());
        values.put("date", Traitement.getDate());
        values.put("num_match", num_match);
        values.put("num_tournoi", num_tournoi);

        // The id column holds the license exactly as the player object returns it.
        mDb.insert("caract", null, values);
    }
}
