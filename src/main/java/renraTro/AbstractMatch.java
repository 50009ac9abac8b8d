/*
 * Contract for a match scorer that follows two pairs. Implementations change receivers and court
 * positions, add points for either team, move to the next set and format the current or complete
 * score. They can also go back to an earlier point from a string table, reset, and record each
 * pair's id with its players' licences and names.
 */
package renraTro;

import objectMatch.Fiche_Joueur;

public abstract interface AbstractMatch
{
	/**
	 * Interface fields are implicitly public static final, so callers and implementers can use
	 * these two pair labels without an instance.
	 */
	final static String paire1 = "paire_1";
	final static String paire2 = "paire_2";
	
	public abstract void Changer_Receveur_T_1();

	public abstract void Changer_Receveur_T_2();
	
	public abstract void Changer_Pos_Sur_Terrain(int Equipe);
	
    /**
     * Both increment methods return a boolean whose meaning is left to each implementation.
     */
    public abstract boolean Incrementer_Team_Two();
	
	public abstract boolean Incrementer_Team_One();	
	
	public abstract void Inverser_Joueur();	
	
	public abstract void InversePlayerOnly();	
	
	public abstract void Passer_Au_Set_Suivant(int Set_Num);

	public abstract boolean getChangementSetEffectue();
	
	public abstract void setChangementSetEffectue(boolean changement);

	public abstract String getScoreEnCours();
	
	public abstract String getScoreComplet(int numFormatScore);
	
	public abstract boolean getSendOrNot();
	
	public abstract void changer_resultat_passe();
	
	/**
	 * The point to return to is given by number, along with a two-dimensional String table for the
	 * implementation to read it from.
	 */
	public abstract void revenir_au_coup(int Numero_Coup, String tableau[][]);

	public abstract void razScore();

	public abstract void remplir_tableau(int index,
			boolean swap);

	public abstract String getGoodPitchNameFormat(Fiche_Joueur joueur);

	public abstract String getIdFromName(String NomJoueur);
	
	/**
	 * Each pair is passed as its id, then the licence and name of each of its two players.
	 */
	public abstract void creer_tab_id(int id_1_T_A,
			String num_licence_1, String nom_1, String num_licence_2, String nom_2, int id_2_T_A,
			String num_licence_3, String nom_3, String num_licence_4, String nom_4);

	/**
	 * Marks the match as finished; the flag's effect depends on the implementation.
	 */
	public abstract void setFlagFinMatch();

	
	public abstract void majAvertissement(int pos1);

	public abstract String getCurrentWinner(); 
}
