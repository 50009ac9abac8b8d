package renraTro;

import objectMatch.Fiche_Joueur;

public abstract interface AbstractMatch
{
	/**
	 * These two constants hold the text keys "paire_1" and "paire_2", which are shared by every
	 * implementation.
	 */
	final static String paire1 = "paire_1";
	final static String paire2 = "paire_2";
	
	public abstract void Changer_Receveur_T_1();

	public abstract void Changer_Receveur_T_2();
	
	public abstract void Changer_Pos_Sur_Terrain(int Equipe);
	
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
	 * This takes a stroke number and a two-dimensional table of strings, so the score can be
	 * rebuilt as it stood at that stroke.
	 */
	public abstract void revenir_au_coup(int Numero_Coup, String tableau[][]);

	public abstract void razScore();

	public abstract void remplir_tableau(int index,
			boolean swap);

	public abstract String getGoodPitchNameFormat(Fiche_Joueur joueur);

	public abstract String getIdFromName(String NomJoueur);
	
	/**
	 * Each player is passed as three strings: an id, a surname and a first name, for up to three
	 * players.
	 */
	public abstract void creer_tab_id(int Format_Partie,
			String Id_Joueur_1, String Nom_Joueur_1, String Prenom_Joueur_1,
			String Id_Joueur_2, String Nom_Joueur_2, String Prenom_Joueur_2,
			String Id_Joueur_3, String Nom_Joueur_3, String Prenom_Joueur_3);

	public abstract void setFlagFinMatch();

	
	public abstract void majAvertissement(int pos1);

	public abstract String getCurrentWinner(); 
}
