/*
 * Keeps the live state of one badminton match, singles or doubles, for a scoring screen: points
 * and sets per team, who serves and receives, where each player stands, card sanctions and the
 * text the umpire announces. Each rally is scored through Incrementer_Team_One or
 * Incrementer_Team_Two, which move server, receiver and positions, detect pauses and set or match
 * points, call Passer_Au_Set_Suivant when a set ends, write a snapshot row into t_actions and post
 * a finEchange message on the shared bus. revenir_au_coup restores one of those rows to undo
 * points, and MatchBadmintonFromStat rebuilds the whole state from stored set scores plus a list
 * of recorded strokes. Inverser_Joueur swaps every team-1 field with its team-2 counterpart, so
 * slot 1 means whichever team currently sits there. The static set-format fields are shared by
 * every instance and are reset by the passerEnSet methods.
 */
package renraTro;

import activities.ListMatch;
import activities.MatchPitch;

import bdd.DAO_Setting;

import fenvoTec.BusForThread;

import com.beltaRia.R;

import solleRio.JsonFactory;
import solleRio.Message;

import general.Traitement;

import java.util.ArrayList;

import objectMatch.Coup;
import objectMatch.Fiche_Joueur;
import objectMatch.Stats;

import reseau.CommunicationS;

/**
 * In singles only playerOne and playerTwo take part; in doubles playerThree partners playerOne in
 * team 1 and playerFour partners playerTwo in team 2, and the A and B name fields follow those
 * players as they swap service courts. Scores, set counts and the stored set arrays s_1 and s_2
 * are inherited fields that this class reads and swaps directly.
 */
public class MatchBadminton extends MatchGeneral implements AbstractMatch {


	private static final long serialVersionUID = 4852437332591260524L;
	/**
	 * Public static card codes; being mutable statics, a write anywhere changes them for every
	 * match object.
	 */
	public static int avertissementJaune = 1;
	public static int avertissementRouge = 2;
	public static int avertissementNoir = -1;
	/**
	 * Set total compared with Set_1 + Set_2 in Passer_Au_Set_Suivant and Incrementer_Team_One;
	 * every passerEnSet method sets it to 2.
	 */
	public static int unSetPartout = 2;
	public static int deuxSetPartout = 4;
	public static int nombreSetMax = 3;
	public static int pasDeSet = 0;
	/**
	 * Set total at which the pause point becomes a change of ends. That branch is tested after the
	 * plain pause branch, which fires whenever Set_1 + Set_2 differs from getNumberOfSetByMatch(),
	 * so a change of ends needs both totals to match. Example with the 21-point format: at one set
	 * all the total is 2, the pause branch is skipped and, because this field is also 2, the teams
	 * are swapped.
	 */
	public static int nombreSetChangerCote = 2;

	boolean handMatch;
	/**
	 * Set by remplir_tableau for the row just written and read back from column 15 by
	 * revenir_au_coup, so it tells whether the current row came from a card rather than a rally.
	 */
	public boolean isCurrentPointBecauseOfCarton;
	/**
	 * Player and warning type stored by setAvertissement and only returned by the two getters.
	 */
	private Fiche_Joueur j_averti;
	private int type_avertissement;

	/**
	 * Noms des joueurs en position A de l'équipe 1 et de l'équipe 2
	 */
	String Nom_1_T_A, Nom_2_T_A;

	/**
	 * Nationalités des joueurs en position A
	 */
	String nationalite_1_A, nationalite_2_A;

	/**
	 * Noms des joueurs en position B de l'équipe 1 et de l'équipe 2
	 */
	String Nom_1_T_B, Nom_2_T_B;

	/**
	 * Nationalités des joueurs en position B
	 */
	String nationalite_1_B, nationalite_2_B;

	/**
	 * Names of the players standing in the even and odd service courts of each team.
	 * Changer_Pos_Sur_Terrain swaps a team's pair and impair names, Inverser_Joueur and
	 * InversePlayerOnly swap them between teams, and in singles the impair names stay empty
	 * because one player covers both courts.
	 */
	String nom_1_pair = "";
	String nom_1_impair = "";
	String nom_2_pair = "";
	String nom_2_impair = "";

	/**
	 * Contient le nom du joueur/paire devant servir
	 */
	String Serveur = "";
	/**
	 * Contient le nom du joueur/paire devant recevoir
	 */
	String Receveur = "";

	/**
	 * Last player of each team to have served, used in doubles when the serve comes back to a
	 * team: the server becomes the partner of this player. Example: if Dernier_Serveur_T_1 holds
	 * Nom_1_T_A when team 1 wins a rally on team 2's serve, Nom_1_T_B serves next.
	 */
	String Dernier_Serveur_T_1 = "";
	String Dernier_Serveur_T_2 = "";

	String Vainqueur = "";

	/**
	 * Players by team and starting role; Inverser_Joueur and InversePlayerOnly swap them between
	 * teams, but Changer_Pos_Sur_Terrain does not touch them, so they keep team membership while
	 * court positions change. They are only assigned in doubles, so they stay null in singles.
	 */
	Fiche_Joueur ref1j1, ref1j2, ref2j1, ref2j2;
    /**
     * Server and receiver at the start of the current set, written when a doubles set starts and
     * by MatchBadmintonFromStat.
     */
    String Serveur_Initial = "";
    String Receveur_Initial = "";
	/**
	 * Two rows by six columns filled by creer_tab_id: row 0 holds pair ids and licences, row 1
	 * holds pair labels and player names; columns 0 to 2 belong to pair 1 and columns 3 to 5 to
	 * pair 2.
	 */
	String[][] t_id = new String[2][6];
	int abandon = 0, forfait = 0;
	/**
	 * raz_score and transi_set are only read and written through their accessors here;
	 * changementSetEffectue is raised by Passer_Au_Set_Suivant and lowered at the next scored
	 * rally and by setFlagFinMatch.
	 */
	Boolean raz_score = false,
	transi_set = false,
	/**
	 * Indique qu'un passage au set suivant vient d'être effectué.
	 */
	changementSetEffectue = false;

	/**
	 * Indique si un match est en cours.
	 */
	public Boolean Match_En_Cours = false;
	/**
	 * Raised when a team reaches the pause point and cleared at the start of each rally; stored in
	 * column 10 as "ok" or "pas_ok".
	 */
	Boolean Pause = false;

	/**
	 * Undo history: one row per scored rally or card, indexed by numero_coup, with 17 columns: 0
	 * Score_1, 1 Set_1, 2 and 3 team-1 names A and B, 4 Score_2, 5 Set_2, 6 and 7 team-2 names, 8
	 * server, 9 announcement, 10 pause flag, 11 and 12 last servers, 13 posChangeCarInc, 14
	 * commentaire, 15 card flag. Rows are not grown, so numero_coup has to stay below 250.
	 */
	String[][] t_actions = new String[250][17];
	/**
	 * Raised by reinitT_Actions; MatchBadmintonFromStat then rewrites rows 0 and 1 with a restart
	 * announcement.
	 */
	public boolean t_actionReinitialise = false;
	/**
	 * Index of the last row written into t_actions; writers pre-increment it, so row 0 holds the
	 * state before the first rally.
	 */
	int numero_coup = 0;
	/**
	 * True only while MatchBadmintonFromStat replays strokes; getSendOrNot then returns false, and
	 * that is the flag the finEchange messages posted during replay are built with.
	 */
	boolean recovery = false;
	boolean matchFini = false;
	/**
	 * Per-set scores of both teams plus winners and losers; setScore1 and setScore2 copy the live
	 * score into the slot of the set in progress, so the current set is always reflected here.
	 */
	public FicheResultat Resultat = new FicheResultat();
	/**
	 * Umpire announcement built by each scoring step and copied into column 9 of every row.
	 */
	String communicationArbitre = "";
	int Nombre_Volant = 1;
	/**
	 * Raised by revenir_au_coup and lowered by the next scored rally, so it says whether the last
	 * action was an undo.
	 */
	boolean justGetBack = false;
	/**
	 * Équipe dont les joueurs ont changé de position lors du dernier point
	 * (0, 1 ou 2).<br>
	 * La position de cette variable dans t_actions est t_actions[numCoup][13]
	 */
	int posChangeCarInc = 0;

	/**
	 * Labels placed in row 1 of t_id, columns 0 and 3, for the two pairs.
	 */
	String paire1 = "paire_1";
	String paire2 = "paire_2";
	/**
	 * 0 means announcements use player names; any other value makes end-of-set and end-of-match
	 * texts use the team name from the player record.
	 */
	private int isTeam;

	/**
	 * Builds a match with no players: the name fields and t_id keep their defaults, so methods
	 * comparing names must not run until players are set up.
	 */
	public MatchBadminton(int idMatch, String discipline2, String categorie_name, String datematch) {
		super(idMatch, discipline2, categorie_name, datematch);

	}

	/**
	 * Two-player constructor. After the super call it copies names and countries into the A
	 * fields, fills t_id and, for doubles, also reads getPlayerThree() and getPlayerFour(), which
	 * therefore must be non-null after the super call for a doubles discipline.
	 */
	public MatchBadminton(Fiche_Joueur playerOne, Fiche_Joueur playerTwo, int idMatch, int numero_tour, String stringextended, int discipline, String court, String date_match, int nombreSetParMatch, int nombrePointParSet, int nombrePointPourFaireUnePause, int nombrePointMax, int nombrePointNecessaireEcart2, String discipline2, int[] score_1, int[] score_2, int nombre_volant, int nombreSetN,
						  boolean catSoap, String refAlphaNum, int suggestedTime, int cartonRouge, String reseveTable, String reserveJudoge, String serveRefeere, int ageCat, int categorie, int idPhase, int isTeam, String comment, int isindiv, int isOrderedDraw, int isForfeitMatch) {
		super(playerOne, playerTwo, idMatch, numero_tour, stringextended, discipline, court, date_match, nombreSetParMatch, nombrePointParSet, nombrePointPourFaireUnePause, nombrePointMax, nombrePointNecessaireEcart2, discipline2, score_1, score_2, nombreSetN, catSoap, refAlphaNum, suggestedTime, cartonRouge, reseveTable, reserveJudoge, serveRefeere, ageCat, categorie, idPhase, comment, isindiv, isOrderedDraw, isForfeitMatch);
		Nombre_Volant = nombre_volant;
		this.isTeam = isTeam;

		// Singles: the odd-court names are blank because the single player covers both service
		// courts.
		if (Traitement.isSimple(getdiscipline())) {
			Nom_1_T_A = this.getPlayerOne().getTheName();
			Nom_2_T_A = this.getPlayerTwo().getTheName();
			nationalite_1_A = this.getPlayerOne().getCountry();
			nationalite_2_A = this.getPlayerTwo().getCountry();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = "";
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = "";
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			// creer_tab_id also writes Nom_1_T_A to Nom_2_T_B; the partner names passed here are
			// null, so Nom_1_T_B and Nom_2_T_B end up null in singles.
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, "", null, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, "", null);
		} else {
			Nom_1_T_A = this.getPlayerOne().getTheName();
			Nom_2_T_A = this.getPlayerTwo().getTheName();
			Nom_1_T_B = this.getPlayerThree().getTheName();
			Nom_2_T_B = this.getPlayerFour().getTheName();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = Nom_1_T_B;
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = Nom_2_T_B;
			nationalite_1_A = this.getPlayerOne().getCountry();
			nationalite_2_A = this.getPlayerTwo().getCountry();
			nationalite_1_B = this.getPlayerThree().getCountry();
			nationalite_2_B = this.getPlayerFour().getCountry();
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, this.getPlayerThree().getLicense(), Nom_1_T_B, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, this.getPlayerFour().getLicense(), Nom_2_T_B);
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			this.playerThree = (this.getPlayerThree());
			this.playerFour = (this.getPlayerFour());
			// Team references are recorded before any swap, so they start out matching the
			// constructor's player slots.
			ref1j1 = this.getPlayerOne();
			ref1j2 = this.getPlayerThree();
			ref2j1 = this.getPlayerTwo();
			ref2j2 = this.getPlayerFour();
			// The first service change back to a team hands the serve to the partner of the player
			// recorded here, so both teams start with their A player as last server.
			Dernier_Serveur_T_1 = Nom_1_T_A;
			Dernier_Serveur_T_2 = Nom_2_T_A;
		}
		// Card counts are rebuilt from the match comments only after every player field is set,
		// because the rebuild resets and increments each player's counters.
		this.setPlayersCardsFromComment();

	}

	/**
	 * Four-player constructor; it hands all four players to the super class and then initialises
	 * names, t_id, references and last servers exactly like the two-player constructor.
	 */
	public MatchBadminton(Fiche_Joueur playerOne, Fiche_Joueur playerTwo, Fiche_Joueur playerThree, Fiche_Joueur playerFour, int idMatch, int numero_tour, String stringextended, int discipline, String court, String date_match, int nombreSetParMatch, int nombrePointParSet, int nombrePointPourFaireUnePause, int nombrePointMax, int nombrePointNecessaireEcart2, String discipline2, int[] score_1, int[] score_2, int nombre_volant, int nombreSetN,
						  boolean catSoap, String refAlphaNum, int suggestedTime, int cartonRouge, String reseveTable, String reserveJudoge, String serveRefeere, int ageCat, int categorie, int idPhase, int isTeam, String comment, int isindiv, int isOrderedDraw, int isForfeitMatch) {
		super(playerOne, playerTwo, playerThree, playerFour, idMatch, numero_tour, stringextended, discipline, court, date_match, nombreSetParMatch, nombrePointParSet, nombrePointPourFaireUnePause, nombrePointMax, nombrePointNecessaireEcart2, discipline2, score_1, score_2, nombreSetN, catSoap, refAlphaNum, suggestedTime, cartonRouge, reseveTable, reserveJudoge, serveRefeere, ageCat, categorie, idPhase, comment, isindiv, isOrderedDraw, isForfeitMatch);
		Nombre_Volant = nombre_volant;
		this.isTeam = isTeam;
		if (Traitement.isSimple(getdiscipline())) {
			Nom_1_T_A = this.getPlayerOne().getTheName();
			Nom_2_T_A = this.getPlayerTwo().getTheName();
			nationalite_1_A = this.getPlayerOne().getCountry();
			nationalite_2_A = this.getPlayerTwo().getCountry();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = "";
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = "";
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, "", null, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, "", null);
		} else {
			Nom_1_T_A = this.getPlayerOne().getTheName();
			Nom_2_T_A = this.getPlayerTwo().getTheName();
			Nom_1_T_B = this.getPlayerThree().getTheName();
			Nom_2_T_B = this.getPlayerFour().getTheName();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = Nom_1_T_B;
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = Nom_2_T_B;
			nationalite_1_A = this.getPlayerOne().getCountry();
			nationalite_2_A = this.getPlayerTwo().getCountry();
			nationalite_1_B = this.getPlayerThree().getCountry();
			nationalite_2_B = this.getPlayerFour().getCountry();
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, this.getPlayerThree().getLicense(), Nom_1_T_B, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, this.getPlayerFour().getLicense(), Nom_2_T_B);
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			this.playerThree = (this.getPlayerThree());
			this.playerFour = (this.getPlayerFour());
			ref1j1 = this.getPlayerOne();
			ref1j2 = this.getPlayerThree();
			ref2j1 = this.getPlayerTwo();
			ref2j2 = this.getPlayerFour();
			Dernier_Serveur_T_1 = Nom_1_T_A;
			Dernier_Serveur_T_2 = Nom_2_T_A;
		}
		this.setPlayersCardsFromComment();
	}

	/**
	 * Static, so it changes the format for every match object: three sets at most and the change
	 * of ends in the deciding set, when two sets have been played.
	 */
	public static void passerEnSetDe21() {
		unSetPartout = 2;
		deuxSetPartout = 4;
		nombreSetMax = 3;
		pasDeSet = 0;
		nombreSetChangerCote = 2;
	}

	/**
	 * Five sets at most, with the change of ends checked when four sets have been played.
	 */
	public static void passerEnSetDe11() {
		unSetPartout = 2;
		deuxSetPartout = 4;
		nombreSetMax = 5;
		pasDeSet = 0;
		nombreSetChangerCote = 4;
	}

	/**
	 * Sets nombreSetMax and nombreSetChangerCote to -1; since a set total is never negative, the
	 * change-of-ends branch of the scoring methods can no longer fire.
	 */
	public static void passerEnSetCustom(int nbPointParSet, int nbSet, int nbPointEcartMini) {
		unSetPartout = 2;
		deuxSetPartout = 4;
		nombreSetMax = -1;
		pasDeSet = 0;
		nombreSetChangerCote = -1;
	}

	/**
	 * Display name used whenever a Nom_ field is compared with a player record, as in the stroke
	 * replay and getIdFromName.
	 */
	@Override
	public String getGoodPitchNameFormat(Fiche_Joueur joueurs) {

		return joueurs.getTheName();
	}

	/**
	 * Désigne le serveur de l'équipe donnée. En double, le joueur est choisi
	 * selon la parité du score de l'équipe.
	 * 
	 * @param equipeGagnante
	 *            le numéro de l'équipe (1 ou 2)
	 */
	public void choisirServeur(int equipeGagnante) {
		// The doubles branch reads the current player fields, which Changer_Pos_Sur_Terrain swaps,
		// so even means whoever stands in slot A now. Example: team 1 on 5 points picks
		// playerThree, team 2 on 4 points picks playerTwo. Values other than 1 and 2 leave Serveur
		// as it was.
		if (Traitement.isSimple(
				this.discipline)) {
			if (equipeGagnante == 1) {
				this.setServeur(this.playerOne.getTheName());
			} else if (equipeGagnante == 2) {
				this.setServeur(this.playerTwo.getTheName());
			}
		} else {
			if (equipeGagnante == 1) {
				if (this.getScore_1() % 2 == 0) {
					this.setServeur(this.playerOne.getTheName());
				} else {
					this.setServeur(this.playerThree.getTheName());
				}

			} else if (equipeGagnante == 2) {
				if (this.getScore_2() % 2 == 0) {
					this.setServeur(this.playerTwo.getTheName());
				} else {
					this.setServeur(this.playerFour.getTheName());
				}
			}
		}

	}

	/**
	 * Applique les cartons rouges en attente (point donné à l'adversaire), puis,
	 * si aucun n'a été donné, annonce un carton jaune pour le joueur indiqué.
	 * 
	 * @param jaune
	 *            le numéro du joueur averti (1 à 4)
	 */
	@Override
	public void majAvertissement(int jaune) {
		// Computed once before any point is awarded; it lets each branch below detect that the
		// awarded point closed a set, since Passer_Au_Set_Suivant resets both scores to 0 unless
		// the match ended.
		boolean deuxScoresNonNuls = false;
		int l_1, l, m, n;
		boolean cartonRougeDejaDonne = false;
		if (this.getScore_1() != 0 && this.getScore_2() != 0){
			deuxScoresNonNuls = true;
		}
		// joueur 1
		if (playerOne.isPendingSanction()) {
			Incrementer_Team_Two();
			if (deuxScoresNonNuls && this.getScore_2() == 0 && this.getScore_1() == 0) {
				choisirServeur(1);
			} else {
				choisirServeur(2);
			}
			this.numero_coup++;
			l_1 = numero_coup;
			// The red-card text is put in front of the announcement produced by the scoring call
			// rather than replacing it.
			this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Rouge) + " " + getPlayerOne().getNameAnnonce() + ". " + this.communicationArbitre;
			remplir_tableau(l_1, true);
			cartonRougeDejaDonne = true;
			// Clearing the pending flag stops the same sanction being applied again on the next
			// call.
			playerOne.gavePendingSanction();

		}
		// joueur2
		if (playerTwo.isPendingSanction()) {
			Incrementer_Team_One();
			if (deuxScoresNonNuls && this.getScore_2() == 0 && this.getScore_1() == 0) {
				choisirServeur(2);
			} else {
				choisirServeur(1);
			}
			this.numero_coup++;
			l = numero_coup;
			this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Rouge) + " " + getPlayerTwo().getNameAnnonce() + ". " + this.communicationArbitre;
			remplir_tableau(l, true);
			cartonRougeDejaDonne = true;
			playerTwo.gavePendingSanction();

		}
		// joueur 3
		if (!Traitement.isSimple(this.discipline)) {
			if (playerThree.isPendingSanction()) {
				Incrementer_Team_Two();
				if (deuxScoresNonNuls && this.getScore_2() == 0 && this.getScore_1() == 0) {
					choisirServeur(1);
				} else {
					choisirServeur(2);
				}
				this.numero_coup++;
				m = numero_coup;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Rouge) + " " + getPlayerThree().getNameAnnonce() + ". " + this.communicationArbitre;
				remplir_tableau(m, true);
				cartonRougeDejaDonne = true;
				playerThree.gavePendingSanction();

			}
			// joueur4
			if (playerFour.isPendingSanction()) {
				Incrementer_Team_One();
				if (deuxScoresNonNuls && this.getScore_2() == 0 && this.getScore_1() == 0) {
					choisirServeur(2);
				} else {
					choisirServeur(1);
				}
				this.numero_coup++;
				n = numero_coup;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Rouge) + " " + getPlayerFour().getNameAnnonce() + ". " + this.communicationArbitre;
				remplir_tableau(n, true);
				cartonRougeDejaDonne = true;
				playerFour.gavePendingSanction();

			}
		}
		// A yellow card is announced only for a player number from 1 to 4 and only when no red
		// card was applied in this call; it changes no score, it replaces the announcement and
		// writes a new row flagged as a card.
		if (jaune < 5 && !cartonRougeDejaDonne) {
			if (jaune == 1) {
				this.numero_coup++;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Jaune) + " " + getPlayerOne().getNameAnnonce();
				remplir_tableau(this.numero_coup, true);
			} else if (jaune == 2) {
				this.numero_coup++;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Jaune) + " " + getPlayerTwo().getNameAnnonce();
				remplir_tableau(this.numero_coup, true);
			} else if (jaune == 3) {
				this.numero_coup++;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Jaune) + " " + getPlayerThree().getNameAnnonce();
				remplir_tableau(this.numero_coup, true);
			} else if (jaune == 4) {
				this.numero_coup++;
				this.communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.carton_Jaune) + " " + getPlayerFour().getNameAnnonce();
				remplir_tableau(this.numero_coup, true);
			}
		}
	}

	/**
	 * Rebuilds the match from the stored set scores in gets_1() and gets_2() and the strokes in
	 * stat: names and t_id are recreated, ends are swapped to fit the set in progress, every
	 * stroke is replayed as a point, then stored scores override the replay where they differ, and
	 * the server is recomputed from score parity. A null stat returns without touching anything.
	 */
	public void MatchBadmintonFromStat(Stats stat) {
		if (stat == null) {
			return;
		}
		// Scores, Resultat and set counts are zeroed first so that fillResultFromCurrentScore
		// writes replayed points into the set-1 slot.
		razScore();
		this.Set_1 = 0;
		this.Set_2 = 0;
		if (Traitement.isSimple(this.discipline)) {
			this.Nom_1_T_A = this.getPlayerOne().getTheName();
			this.Nom_2_T_A = this.getPlayerTwo().getTheName();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = "";
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = "";
			this.nationalite_1_A = this.getPlayerOne().getCountry();
			this.nationalite_2_A = this.getPlayerTwo().getCountry();
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, "", null, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, "", null);
			// In singles team 1's player serves after a rebuild; the receiver is not set on this
			// path.
			Serveur = nom_1_pair;
		} else {
			this.Nom_1_T_A = this.getPlayerOne().getTheName();
			this.Nom_2_T_A = this.getPlayerTwo().getTheName();
			this.Nom_1_T_B = this.getPlayerThree().getTheName();
			this.Nom_2_T_B = this.getPlayerFour().getTheName();
			this.nom_1_pair = Nom_1_T_A;
			this.nom_1_impair = Nom_1_T_B;
			this.nom_2_pair = Nom_2_T_A;
			this.nom_2_impair = Nom_2_T_B;
			this.Serveur = this.nom_1_pair;
			this.Serveur_Initial = this.nom_1_pair;
			this.Receveur = this.nom_2_pair;
			this.Receveur_Initial = this.nom_2_pair;
			this.nationalite_1_A = this.getPlayerOne().getCountry();
			this.nationalite_2_A = this.getPlayerTwo().getCountry();
			this.nationalite_1_B = this.getPlayerThree().getCountry();
			this.nationalite_2_B = this.getPlayerFour().getCountry();
			creer_tab_id(this.getIdPaire1(), this.getPlayerOne().getLicense(), Nom_1_T_A, this.getPlayerThree().getLicense(), Nom_1_T_B, this.getIdPaire2(), this.getPlayerTwo().getLicense(), Nom_2_T_A, this.getPlayerFour().getLicense(), Nom_2_T_B);
			this.playerOne = (this.getPlayerOne());
			this.playerTwo = (this.getPlayerTwo());
			this.playerThree = (this.getPlayerThree());
			this.playerFour = (this.getPlayerFour());
			ref1j1 = this.getPlayerOne();
			ref1j2 = this.getPlayerThree();
			ref2j1 = this.getPlayerTwo();
			ref2j2 = this.getPlayerFour();
		}
		// Row 0 records the reset state before any stroke is replayed.
		remplir_tableau(0, false);
		// One swap when the second set is the one in progress: set 2 has points or set 1 is
		// finished, set 3 is still empty and set 2 is not finished. Example: stored 21-17 then 6-4
		// gives one swap, so the teams sit on the ends of set 2.
		if (((gets_1()[1] + gets_2()[1] != 0 && gets_1()[2] + gets_2()[2] == 0) || (gets_1()[2] + gets_2()[2] == 0 && Traitement.setIsFinished(gets_1()[0], gets_2()[0], this) != 0)) && Traitement.setIsFinished(gets_1()[1], gets_2()[1], this) == 0) {
			Inverser_Joueur();
		}
		// Same test one set later: a second swap when set 4 is in progress, so sets 1 and 3 leave
		// the teams on their starting ends.
		if (((gets_1()[3] + gets_2()[3] != 0 && gets_1()[4] + gets_2()[4] == 0) || (gets_1()[4] + gets_2()[4] == 0 && Traitement.setIsFinished(gets_1()[2], gets_2()[2], this) != 0)) && Traitement.setIsFinished(gets_1()[3], gets_2()[3], this) == 0) {
			Inverser_Joueur();
		}
		// In the old counting mode, a third set that has already passed the pause point gets the
		// mid-set change of ends as well.
		if (this.modeComptage.equals(DAO_Setting.ancineComptage)) {
			if (gets_1()[2] + gets_2()[2] != 0 && (gets_1()[2] >= this.getPointForPause() || gets_2()[2] >= this.getPointForPause())) {
				Inverser_Joueur();
			}
		}
		// Raised before the replay so the messages posted by the scoring calls are built with a
		// false send flag.
		this.recovery = true;
		Coup coup;
		boolean fauteCoup = false;
		for (int i = 0; i < stat.getListCoups().size(); i++) {
			fauteCoup = false;
			coup = (Coup) stat.getListCoups().get(i);
			// Faults are credited to the side opposite the beneficiary, other strokes to the
			// beneficiary's side.
			if (coup.getTypeCoup().equals(Stats.getFauteDirecte()) || coup.getTypeCoup().equals(Stats.getFauteService())) {
				fauteCoup = true;
			}
			// Rallies only: the beneficiary's licence picks the team, and when playerOne's display
			// name is found in neither team-1 name slot the credited team is the other one.
			if (!coup.getTypeCoup().equals(Stats.getCartonRouge()) && !coup.getTypeCoup().equals(Stats.getCartonJaune())) {
				if (Traitement.isSimple(this.discipline)) {
					if (coup.getJoueurBeneficiaire().getLicense().equals(this.playerOne.getLicense())) {
						if (!Nom_1_T_A.equals(this.playerOne.getTheName()) && !Nom_1_T_B.equals(this.playerOne.getTheName())) {
							if (fauteCoup) {
								Incrementer_Team_One();
							} else {
								Incrementer_Team_Two();
							}
						} else {
							if (fauteCoup) {
								Incrementer_Team_Two();
							} else {
								Incrementer_Team_One();
							}
						}
					} else {
						if (!Nom_1_T_A.equals(this.playerOne.getTheName()) && !Nom_1_T_B.equals(this.playerOne.getTheName())) {
							if (fauteCoup) {
								Incrementer_Team_Two();
							} else {
								Incrementer_Team_One();
							}
						} else {
							if (fauteCoup) {
								Incrementer_Team_One();
							} else {
								Incrementer_Team_Two();
							}
						}
					}
				} else {
					if (coup.getJoueurBeneficiaire().getLicense().equals(this.playerOne.getLicense()) || coup.getJoueurBeneficiaire().getLicense().equals(this.playerThree.getLicense())) {
						if (!Nom_1_T_A.equals(this.playerOne.getTheName()) && !Nom_1_T_B.equals(this.playerOne.getTheName())) {
							if (fauteCoup) {
								Incrementer_Team_One();
							} else {
								Incrementer_Team_Two();
							}
						} else {
							if (fauteCoup) {
								Incrementer_Team_Two();
							} else {
								Incrementer_Team_One();
							}
						}
					} else {
						if (!Nom_1_T_A.equals(this.playerOne.getTheName()) && !Nom_1_T_B.equals(this.playerOne.getTheName())) {
							if (fauteCoup) {
								Incrementer_Team_Two();
							} else {
								Incrementer_Team_One();
							}
						} else {
							if (fauteCoup) {
								Incrementer_Team_One();
							} else {
								Incrementer_Team_Two();
							}
						}
					}
				}

			} else if (!coup.getTypeCoup().equals(Stats.getCartonJaune())) {
				if (Traitement.isSimple(this.discipline)) {
					if (coup.getJoueurBeneficiaire().getLicense().equals(this.playerOne.getLicense())) {
						if (!this.Nom_1_T_A.equals(this.getGoodPitchNameFormat(this.playerOne)) && !this.Nom_1_T_B.equals(this.getGoodPitchNameFormat(this.playerOne)) ) {
							Incrementer_Team_One();
						} else {
							Incrementer_Team_Two();
						}
					} else {
						if (!this.Nom_1_T_A.equals(this.getGoodPitchNameFormat(this.playerOne)) && !this.Nom_1_T_B.equals(this.getGoodPitchNameFormat(this.playerOne)) ) {
							Incrementer_Team_Two();
						} else {
							Incrementer_Team_One();
						}
					}
				} else {
					if (coup.getJoueurBeneficiaire().getLicense().equals(this.playerOne.getLicense()) || coup.getJoueurBeneficiaire().getLicense().equals(this.playerThree.getLicense())) {
						if (!this.Nom_1_T_A.equals(this.getGoodPitchNameFormat(this.playerOne)) && !this.Nom_1_T_B.equals(this.getGoodPitchNameFormat(this.playerOne)) ) {
							Incrementer_Team_One();
						} else {
							Incrementer_Team_Two();
						}
					} else {
						if (!this.Nom_1_T_A.equals(this.getGoodPitchNameFormat(this.playerOne)) && !this.Nom_1_T_B.equals(this.getGoodPitchNameFormat(this.playerOne)) ) {
							Incrementer_Team_Two();
						} else {
							Incrementer_Team_One();
						}
					}
				}
			}
		}
		// Card counters are rebuilt after the replay because the scoring calls do not update them.
		setPlayersCardsFromComment();
		// Index of the set in progress, from 0 to 4: a set counts as started when it has points or
		// the set before it is finished. Example: stored sets 21-15 and 10-8 give nbSet 1.
		int nbSet = 0;
		if (gets_1()[1] != 0 || gets_2()[1] != 0 || Traitement.setIsFinished(gets_1()[0], gets_2()[0], this) != 0) {
			nbSet = 1;
		}
		if (gets_1()[2] != 0 || gets_2()[2] != 0 || Traitement.setIsFinished(gets_1()[1], gets_2()[1], this) != 0) {
			++nbSet;
		}
		if (gets_1()[3] != 0 || gets_2()[3] != 0 || Traitement.setIsFinished(gets_1()[2], gets_2()[2], this) != 0) {
			++nbSet;
		}
		if (gets_1()[4] != 0 || gets_2()[4] != 0 || Traitement.setIsFinished(gets_1()[3], gets_2()[3], this) != 0) {
			++nbSet;
		}
		// Set counts are rebuilt below from the finished sets only; a finished set with equal
		// scores is credited to team 2.
		Set_1=0;
		Set_2=0;
		if (nbSet == 0) {
			// When the replayed points differ from the stored score of the current set, the stored
			// score wins, and the undo table is emptied because its rows no longer match. Example:
			// 8 replayed points against a stored 6-5 sets the score to 6-5.
			if ((this.Score_1 + this.Score_2) != gets_1()[0] + gets_2()[0]) {
				Resultat.setScore_Set_1_T1(0);
				Resultat.setScore_Set_1_T2(0);
				setScore1(gets_1()[0]);
				setScore2(gets_2()[0]);
				reinitT_Actions();
			}
		} else if (nbSet == 1) {
			if ((this.Score_1 + this.Score_2) != gets_1()[1] + gets_2()[1]) {
				Resultat.setScore_Set_2_T1(0);
				Resultat.setScore_Set_2_T2(0);
				setScore1(gets_1()[1]);
				setScore2(gets_2()[1]);
				reinitT_Actions();
			}
			// For each finished set, a Resultat that already holds the stored total is kept and
			// only the winner counted; otherwise the stored score is copied in and the undo table
			// is emptied.
			if ((Resultat.getScore_Set_1_T1() + Resultat.getScore_Set_1_T2()) == gets_1()[0] + gets_2()[0]) {
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_1_T1(gets_1()[0]);
				Resultat.setScore_Set_1_T2(gets_2()[0]);
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
		} else if (nbSet == 2) {
			if ((this.Score_1 + this.Score_2) != gets_1()[2] + gets_2()[2]) {
				Resultat.setScore_Set_3_T1(0);
				Resultat.setScore_Set_3_T2(0);
				setScore1(gets_1()[2]);
				setScore2(gets_2()[2]);
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_2_T1() + Resultat.getScore_Set_2_T2()) == gets_1()[1] + gets_2()[1]) {
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_2_T1(gets_1()[1]);
				Resultat.setScore_Set_2_T2(gets_2()[1]);
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_1_T1() + Resultat.getScore_Set_1_T2()) == gets_1()[0] + gets_2()[0]) {
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_1_T1(gets_1()[0]);
				Resultat.setScore_Set_1_T2(gets_2()[0]);
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
		} else if (nbSet == 3) {
			if ((this.Score_1 + this.Score_2) != gets_1()[3] + gets_2()[3]) {
				Resultat.setScore_Set_4_T1(0);
				Resultat.setScore_Set_4_T2(0);
				setScore1(gets_1()[3]);
				setScore2(gets_2()[3]);
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_3_T1() + Resultat.getScore_Set_3_T2()) == gets_1()[2] + gets_2()[2]) {
				if (gets_1()[2] > gets_2()[2]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_3_T1(gets_1()[2]);
				Resultat.setScore_Set_3_T2(gets_2()[2]);
				if (gets_1()[2] > gets_2()[2]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_2_T1() + Resultat.getScore_Set_2_T2()) == gets_1()[1] + gets_2()[1]) {
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_2_T1(gets_1()[1]);
				Resultat.setScore_Set_2_T2(gets_2()[1]);
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_1_T1() + Resultat.getScore_Set_1_T2()) == gets_1()[0] + gets_2()[0]) {
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_1_T1(gets_1()[0]);
				Resultat.setScore_Set_1_T2(gets_2()[0]);
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
		} else if (nbSet == 4) {
			if ((this.Score_1 + this.Score_2) != gets_1()[4] + gets_2()[4]) {
				Resultat.setScore_Set_5_T1(0);
				Resultat.setScore_Set_5_T2(0);
				setScore1(gets_1()[4]);
				setScore2(gets_2()[4]);
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_4_T1() + Resultat.getScore_Set_4_T2()) == gets_1()[3] + gets_2()[3]) {
				if (gets_1()[3] > gets_2()[3]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_4_T1(gets_1()[3]);
				Resultat.setScore_Set_4_T2(gets_2()[3]);
				if (gets_1()[3] > gets_2()[3]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_3_T1() + Resultat.getScore_Set_3_T2()) == gets_1()[2] + gets_2()[2]) {
				if (gets_1()[2] > gets_2()[2]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_3_T1(gets_1()[2]);
				Resultat.setScore_Set_3_T2(gets_2()[2]);
				if (gets_1()[2] > gets_2()[2]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_2_T1() + Resultat.getScore_Set_2_T2()) == gets_1()[1] + gets_2()[1]) {
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_2_T1(gets_1()[1]);
				Resultat.setScore_Set_2_T2(gets_2()[1]);
				if (gets_1()[1] > gets_2()[1]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
			if ((Resultat.getScore_Set_1_T1() + Resultat.getScore_Set_1_T2()) == gets_1()[0] + gets_2()[0]) {
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
			} else {
				Resultat.setScore_Set_1_T1(gets_1()[0]);
				Resultat.setScore_Set_1_T2(gets_2()[0]);
				if (gets_1()[0] > gets_2()[0]) {
					Set_1++;
				} else {
					Set_2++;
				}
				reinitT_Actions();
			}
		}
		// Doubles: an even team score puts the A player back as last server and an odd one the B
		// player; the serving team is kept and only its serving player is recomputed from its
		// score.
		if (!Traitement.isSimple(discipline)) {
			if (Score_1 % 2 == 0) {
				Dernier_Serveur_T_1 = Nom_1_T_A;
			} else {
				Dernier_Serveur_T_1 = Nom_1_T_B;
			}
			if (Score_2 % 2 == 0) {
				Dernier_Serveur_T_2 = Nom_2_T_A;
			} else {
				Dernier_Serveur_T_2 = Nom_2_T_B;
			}
			if (Serveur.equals(Nom_1_T_A) || Serveur.equals(Nom_1_T_B)) {
				if (Score_1 % 2 == 0) {
					Serveur = Nom_1_T_A;
				} else {
					Serveur = Nom_1_T_B;
				}
			} else {
				if (Score_2 % 2 == 0) {
					Serveur = Nom_2_T_A;
				} else {
					Serveur = Nom_2_T_B;
				}
			}
		}
		// After the undo table was emptied, rows 0 and 1 both hold the restored state with the
		// restart announcement and numero_coup becomes 1, so undo cannot go back past the restart.
		if (t_actionReinitialise == true) {
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.reprise_Du_Match);
			this.remplir_tableau(0, false);
			this.remplir_tableau(1, false);
			numero_coup = 1;
		}
		// The pause flag is cleared and replay mode ends, so later rallies post messages with the
		// normal send flag.
		this.setPause(false);
		this.recovery = false;

	}

	/**
	 * Marks the result as an abandonment when any detailed comment has Stats.ambulance as its
	 * second field; it never lowers the flag, and getNombreSet then counts one extra set.
	 */
	public void setAbandonFlag() {
		String [] comm;
		ArrayList detailledCom = getDetailledCom();
		for (int y=0;y<detailledCom.size();y++) {
			comm=(String[]) detailledCom.get(y);
			if (comm[1].equals(Stats.ambulance)) {
				Resultat.setAbandon(true);
			}
		}
	}

	@Override
	public void Inverser_Joueur() {
		Fiche_Joueur player = playerOne;
		playerOne = playerTwo;
		playerTwo = player;
		player = playerThree;
		playerThree = playerFour;
		playerFour = player;
		String str = Nom_1_T_A;
		String str2= Nom_1_T_B;
		int i = Score_1;
		int j = Set_1;
		Score_1 = Score_2;
		Set_1 = Set_2;
		Score_2 = i;
		Set_2 = j;
		Nom_1_T_A = Nom_2_T_A;
		Nom_2_T_A = str;
		Nom_1_T_B = Nom_2_T_B;
		Nom_2_T_B = str2;
		player = ref1j1;
		ref1j1 = ref2j1;
		ref2j1 = player;
		player = ref1j2;
		ref1j2 = ref2j2;
		ref2j2 = player;
		changer_resultat_passe();
		i = idPaire1;
		idPaire1 = idPaire2;
		idPaire2 = i;
		i = idSoapPaire1;
		idSoapPaire1 = idSoapPaire2;
		idSoapPaire2 = i;
		str = nom_1_impair;
		nom_1_impair = nom_2_impair;
		nom_2_impair = str;
		str = nom_1_pair;
		nom_1_pair = nom_2_pair;
		nom_2_pair = str;
		// Swaps the array references held in s_1 and s_2, not their contents.
		int[] tabTemp = gets_1();
		s_1 = s_2;
		s_2 = tabTemp;
		str = Dernier_Serveur_T_1;
		Dernier_Serveur_T_1 = Dernier_Serveur_T_2;
		Dernier_Serveur_T_2 = str;
	}
	@Override
	public void InversePlayerOnly() {
		Fiche_Joueur player = playerOne;
		playerOne = playerTwo;
		playerTwo = player;
		player = playerThree;
		playerThree = playerFour;
		playerFour = player;
		player = ref1j1;
		ref1j1 = ref2j1;
		ref2j1 = player;
		player = ref1j2;
		ref1j2 = ref2j2;
		ref2j2 = player;
		int i = idPaire1;
		idPaire1 = idPaire2;
		idPaire2 = i;
		i = idSoapPaire1;
		idSoapPaire1 = idSoapPaire2;
		idSoapPaire2 = i;
		String str = nom_1_impair;
		nom_1_impair = nom_2_impair;
		nom_2_impair = str;
		str = nom_1_pair;
		nom_1_pair = nom_2_pair;
		nom_2_pair = str;
	}

	@Override
	public void changer_resultat_passe() {
		int i = Resultat.getScore_Set_1_T1();
		int j = Resultat.getScore_Set_2_T1();
		int k = Resultat.getScore_Set_3_T1();
		int m = Resultat.getScore_Set_4_T1();
		int n = Resultat.getScore_Set_5_T1();
		Resultat.setScore_Set_1_T1(Resultat.getScore_Set_1_T2());
		Resultat.setScore_Set_1_T2(i);
		Resultat.setScore_Set_2_T1(Resultat.getScore_Set_2_T2());
		Resultat.setScore_Set_2_T2(j);
		Resultat.setScore_Set_3_T1(Resultat.getScore_Set_3_T2());
		Resultat.setScore_Set_3_T2(k);
		Resultat.setScore_Set_4_T1(Resultat.getScore_Set_4_T2());
		Resultat.setScore_Set_4_T2(m);
		Resultat.setScore_Set_5_T1(Resultat.getScore_Set_5_T2());
		Resultat.setScore_Set_5_T2(n);

	}

	/**
	 * 
	 * @param equipe
	 *            le numero de l'equipe concernée <br>
	 *            Entre 1 et 2
	 */
	@Override
	public void Changer_Pos_Sur_Terrain(int equipe) {
		String str, str2;
		Fiche_Joueur player;
		if (equipe == 1) {
			player = playerOne;
			playerOne = playerThree;
			playerThree = player;
			str = Nom_1_T_A;
			Nom_1_T_A = Nom_1_T_B;
			Nom_1_T_B = str;
			str = nom_1_impair;
			nom_1_impair = nom_1_pair;
			nom_1_pair = str;
			if (!Traitement.isSimple(this.discipline)) {
				if (Serveur.equals(Nom_2_T_A) || Serveur.equals(Nom_2_T_B)) {
					if (Dernier_Serveur_T_1.equals(Nom_1_T_A)) {
						Dernier_Serveur_T_1 = Nom_1_T_B;
					} else {
						Dernier_Serveur_T_1 = Nom_1_T_A;
					}
					if (Receveur.equals(Nom_1_T_A)) {
						Receveur = Nom_1_T_B;
					} else if (Receveur.equals(Nom_1_T_B)) {
						Receveur = Nom_1_T_A;
					}
				}
			}
		} else {

			player = playerTwo;
			playerTwo = playerFour;
			playerFour = player;
			str2 = Nom_2_T_A;
			Nom_2_T_A = Nom_2_T_B;
			Nom_2_T_B = str2;
			str2 = nom_2_impair;
			nom_2_impair = nom_2_pair;
			nom_2_pair = str2;
			if (!Traitement.isSimple(this.discipline)) {
				if (Serveur.equals(Nom_1_T_A) || Serveur.equals(Nom_1_T_B)) {
					if (Dernier_Serveur_T_2.equals(Nom_2_T_A)) {
						Dernier_Serveur_T_2 = Nom_2_T_B;
					} else {
						Dernier_Serveur_T_2 = Nom_2_T_A;
					}
					if (Receveur.equals(Nom_2_T_A)) {
						Receveur = Nom_2_T_B;
					} else if (Receveur.equals(Nom_2_T_B)) {
						Receveur = Nom_2_T_A;
					}
				}
			}
		}
	}

	/**
	 * Builds the end-of-match announcement followed by each played set as winner score slash loser
	 * score, joined by " - ". Example: team 1 winning 21-15 and 21-18 with sets 2 gives "... :
	 * 21/15 - 21/18". The last three characters are cut to drop the trailing " - ", so sets must
	 * be between 1 and 5.
	 */
	private String getEndMatchString(int sets,int winningTeam,boolean isDouble) {

		int [] tab1 = getResultatForTeam(1);
		int [] tab2 = getResultatForTeam(2);
		int line = sets;
		String vainqueurString ="";
		if (getIsTeam() == 0) {
			if (!isDouble) {
				vainqueurString = Resultat.getVainqueur().getFamilyName()+ " "+ Resultat.getVainqueur().getFirstName();
			}else {
				vainqueurString = Resultat.getVainqueur().getFamilyName()+ " "+ Resultat.getVainqueur().getFirstName() + " "+ListMatch.getInstance().getApplicationContext().getString(R.string.and)+" "+ Resultat.getVainqueur_2().getFamilyName()+ " "+ Resultat.getVainqueur_2().getFirstName();
			}
		} else {
			vainqueurString = Resultat.getVainqueur().getTeam();
		}
		String text = ListMatch.getInstance().getApplicationContext().getString(R.string.end_match)+" "+  vainqueurString+" "+ ": ";
		if (winningTeam==1) {
			for (int set = 0; set < line; set++) {
				text = text + tab1[set] + "/" + tab2[set]+ " - ";
			}
		}else {
			for (int set = 0; set < line; set++) {
				text = text + tab2[set] + "/" + tab1[set]+ " - ";
			}
		}
		return text.substring(0, text.length()-3);
	}
	/**
	 * Copies the five set scores of one team from Resultat; any team other than 1 reads the team-2
	 * columns.
	 */
	private int[] getResultatForTeam(int team){
		int [] tabScore = new int[5];
		if (team==1) {
			tabScore[0] = Resultat.getScore_Set_1_T1();
			tabScore[1] = Resultat.getScore_Set_2_T1();
			tabScore[2] = Resultat.getScore_Set_3_T1();
			tabScore[3] = Resultat.getScore_Set_4_T1();
			tabScore[4] = Resultat.getScore_Set_5_T1();
		}else {
			tabScore[0] = Resultat.getScore_Set_1_T2();
			tabScore[1] = Resultat.getScore_Set_2_T2();
			tabScore[2] = Resultat.getScore_Set_3_T2();
			tabScore[3] = Resultat.getScore_Set_4_T2();
			tabScore[4] = Resultat.getScore_Set_5_T2();
		}
		return tabScore;
		
	}
	
	/**
	 * Picks the message of the given set from nine texts and adds the set winner's names and the
	 * set score from the winner's side. The score arrays have five entries, so set must be between
	 * 1 and 5. Doubles names are reversed by Traitement.reverseName and joined with the translated
	 * "and".
	 */
	private String getEndSetString(int set,int winningTeam,boolean isDouble) {

		String []  tabEndSetMessage = {ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_1),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_2),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_3),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_4),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_5),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_6),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_7),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_8),ListMatch.getInstance().getApplicationContext().getString(R.string.end_set_9)};
		
		int [] tab1 = getResultatForTeam(1);
		int [] tab2 = getResultatForTeam(2);
		int line = set;
		String con1 ="";
		String con2 = "";
		if (getIsTeam() == 0) {
			if (!isDouble) {
				con1 = Traitement.reverseName(Nom_1_T_A);
				con2 = Traitement.reverseName(Nom_2_T_A);
			}else {
				con1 = Traitement.reverseName(Nom_1_T_A) + " "+ListMatch.getInstance().getApplicationContext().getString(R.string.and)+" "+ Traitement.reverseName(Nom_1_T_B);
				con2 = Traitement.reverseName(Nom_2_T_A)	+ " "+ListMatch.getInstance().getApplicationContext().getString(R.string.and)+" " + Traitement.reverseName(Nom_2_T_B);
			}
		} else {
			con1 = playerOne.getTeam();
			con2 = playerTwo.getTeam();
		}
		if (winningTeam == 1) {
			return tabEndSetMessage[line-1]+ " "+con1 + " : " + tab1[line-1] + "/" + tab2[line-1];
		}else {
			return tabEndSetMessage[line-1]+ " "+con2 + " : " + tab2[line-1] + "/" + tab1[line-1];
		}
		
	}

	@Override
	public void Passer_Au_Set_Suivant(int equipeGagnante) {
        Message message1 = new JsonFactory().createMessage(this, CommunicationS.finEchange, this.getSendOrNot());
        BusForThread.INSTANCE.getBus().post(message1);
        
        if (equipeGagnante == 1) {
			this.Set_1++;
		} else if (equipeGagnante == 2) {
			this.Set_2++;
		}
		// The row written here keeps the final score of the finished set; the scores are zeroed
		// later for the next set.
		this.remplir_tableau(++numero_coup, false);
		changementSetEffectue = true;

		// Doubles: the finished set number is Set_1 + Set_2, its score is copied into that
		// Resultat slot, and a set message is set only while neither team has won the match. A set
		// with equal scores leaves the announcement unchanged.
		if (!Traitement.isSimple(this.discipline)) {
			if ((this.Set_1 + this.Set_2) == 1) {
				this.Resultat.setScore_Set_1_T1(this.Score_1);
				this.Resultat.setScore_Set_1_T2(this.Score_2);
				if (this.Set_1 == 1) {
					communicationArbitre = getEndSetString(1,1,true);
				} else {
					communicationArbitre = getEndSetString(1,2,true);
				}
			} else if ((this.Set_1 + this.Set_2) == 2) {
				this.Resultat.setScore_Set_2_T1(this.Score_1);
				this.Resultat.setScore_Set_2_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_2_T1() - this.Resultat.getScore_Set_2_T2()) > 0) {
						communicationArbitre = getEndSetString(2,1,true);
					} else if ((this.Resultat.getScore_Set_2_T1() - this.Resultat.getScore_Set_2_T2()) < 0) {
						communicationArbitre = getEndSetString(2,2,true);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 3) {
				this.Resultat.setScore_Set_3_T1(this.Score_1);
				this.Resultat.setScore_Set_3_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_3_T1() - this.Resultat.getScore_Set_3_T2()) > 0) {
						communicationArbitre = getEndSetString(3,1,true);
					} else if ((this.Resultat.getScore_Set_3_T1() - this.Resultat.getScore_Set_3_T2()) < 0) {
						communicationArbitre = getEndSetString(3,2,true);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 4) {
				this.Resultat.setScore_Set_4_T1(this.Score_1);
				this.Resultat.setScore_Set_4_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_4_T1() - this.Resultat.getScore_Set_4_T2()) > 0) {
						communicationArbitre = getEndSetString(4,1,true);
					} else if ((this.Resultat.getScore_Set_4_T1() - this.Resultat.getScore_Set_4_T2()) < 0) {
						communicationArbitre = getEndSetString(4,2,true);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 5) {
				this.Resultat.setScore_Set_5_T1(this.Score_1);
				this.Resultat.setScore_Set_5_T2(this.Score_2);
			}
			// The winning team's A player serves the next set and the other team's A player
			// receives.
			if (equipeGagnante == 1) {
				this.Serveur = this.Nom_1_T_A;
				this.Receveur = this.Nom_2_T_A;
			} else {
				this.Serveur = this.Nom_2_T_A;
				this.Receveur = this.Nom_1_T_A;
			}
		} else {
			if ((this.Set_1 + this.Set_2) == 1) {
				this.Resultat.setScore_Set_1_T1(this.Score_1);
				this.Resultat.setScore_Set_1_T2(this.Score_2);
				if (this.Set_1 == 1) {
					communicationArbitre = getEndSetString(1,1,false);
				} else {
					communicationArbitre = getEndSetString(1,2,false);
				}
			} else if ((this.Set_1 + this.Set_2) == unSetPartout) {
				this.Resultat.setScore_Set_2_T1(this.Score_1);
				this.Resultat.setScore_Set_2_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_2_T1() - this.Resultat.getScore_Set_2_T2()) > 0) {
						communicationArbitre = getEndSetString(2,1,false);
					} else if ((this.Resultat.getScore_Set_2_T1() - this.Resultat.getScore_Set_2_T2()) < 0) {
						communicationArbitre =  getEndSetString(2,2,false);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 3) {
				this.Resultat.setScore_Set_3_T1(this.Score_1);
				this.Resultat.setScore_Set_3_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_3_T1() - this.Resultat.getScore_Set_3_T2()) > 0) {
						communicationArbitre = getEndSetString(3,1,false);
					} else if ((this.Resultat.getScore_Set_3_T1() - this.Resultat.getScore_Set_3_T2()) < 0) {
						communicationArbitre = getEndSetString(3,2,false);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 4) {
				this.Resultat.setScore_Set_4_T1(this.Score_1);
				this.Resultat.setScore_Set_4_T2(this.Score_2);
				if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
					if ((this.Resultat.getScore_Set_4_T1() - this.Resultat.getScore_Set_4_T2()) > 0) {
						communicationArbitre = getEndSetString(4,1,false);
					} else if ((this.Resultat.getScore_Set_4_T1() - this.Resultat.getScore_Set_4_T2()) < 0) {
						communicationArbitre = getEndSetString(4,2,false);
					}
				}
			} else if ((this.Set_1 + this.Set_2) == 5) {
				this.Resultat.setScore_Set_5_T1(this.Score_1);
				this.Resultat.setScore_Set_5_T2(this.Score_2);
			}
		}

		// The winner is read from the player slots before Inverser_Joueur, so it is the team that
		// held slot 1 or 2 when the last point was scored; the end-of-match text replaces any set
		// text.
		if (this.Set_1 == this.getNumberOfSetByMatch()) {
			this.Resultat.setVainqueur(this.playerOne, this.idPaire1);
			this.Resultat.setLooser(this.playerTwo, this.idPaire2);
			if (!Traitement.isSimple(this.discipline)) {
				Resultat.setVainqueur_2(this.playerThree);
				Resultat.setLooser_2(this.playerFour);
			}
			communicationArbitre = getEndMatchString(this.Set_1 + this.Set_2,1,!Traitement.isSimple(this.getdiscipline()));
			this.setFlagFinMatch();
		} else if (this.Set_2 == this.getNumberOfSetByMatch()) {
			this.Resultat.setVainqueur(this.playerTwo, this.idPaire2);
			this.Resultat.setLooser(playerOne, idPaire1);
			if (!Traitement.isSimple(this.discipline)) {
				Resultat.setVainqueur_2(this.playerFour);
				Resultat.setLooser_2(this.playerThree);
			}
			communicationArbitre = getEndMatchString(this.Set_1 + this.Set_2,2,!Traitement.isSimple(this.getdiscipline()));
			this.setFlagFinMatch();
		}
		// Ends are swapped before the scores are zeroed: setScore1 and setScore2 write into the
		// slot of the new set, since Set_1 + Set_2 has already grown, so the finished set's score
		// stays in Resultat.
		if (this.Set_1 != this.getNumberOfSetByMatch() && this.Set_2 != this.getNumberOfSetByMatch()) {
			this.Inverser_Joueur();
			this.setScore1(0);
			this.setScore2(0);
		}
		// Doubles: a server or receiver found in position B makes that team swap courts, then the
		// starting server and receiver of the set and both last servers are recorded.
		if (!Traitement.isSimple(this.discipline)) {
			if (this.Serveur.equals(this.Nom_1_T_B)) {
				this.Changer_Pos_Sur_Terrain(1);
			} else if (Serveur.equals(Nom_2_T_B)) {
				Changer_Pos_Sur_Terrain(2);
			}
			if (Receveur.equals(Nom_1_T_B)) {
				Changer_Pos_Sur_Terrain(1);
			} else if (Receveur.equals(Nom_2_T_B)) {
				Changer_Pos_Sur_Terrain(2);
			}
			Receveur_Initial = Receveur;
			Serveur_Initial = Serveur;
			Dernier_Serveur_T_1 = Nom_1_T_A;
			Dernier_Serveur_T_2 = Nom_2_T_A;
		}
		// At one set all, a one-set-all note is added after the set message.
		if (Set_1 == 1 && Set_2 == 1) {
			communicationArbitre = this.communicationArbitre + ". "+ ListMatch.getInstance().getApplicationContext().getString(R.string.un_Set_Egal);
		}
	}

	@Override
	public void Changer_Receveur_T_1() {
		if (Receveur == Nom_1_T_A) {
			Receveur = Nom_1_T_B;
		} else if (Receveur == Nom_1_T_B) {
			Receveur = Nom_1_T_A;
		}
	}

	@Override
	public void Changer_Receveur_T_2() {
		if (Receveur == Nom_2_T_A) {
			Receveur = Nom_2_T_B;
		} else if (Receveur == Nom_2_T_B) {
			Receveur = Nom_2_T_A;
		}
	}

	@Override
	public void remplir_tableau(int numero_coup, boolean pointSuiteCarton) {
		String Pause_LIB;
		if (Pause) {
			Pause_LIB = "ok";
		} else {
			Pause_LIB = "pas_ok";
		}
		t_actions[numero_coup][0] = String.valueOf(Score_1);
		t_actions[numero_coup][1] = String.valueOf(Set_1);
		t_actions[numero_coup][2] = Nom_1_T_A;
		t_actions[numero_coup][3] = Nom_1_T_B;
		t_actions[numero_coup][4] = String.valueOf(Score_2);
		t_actions[numero_coup][5] = String.valueOf(Set_2);
		t_actions[numero_coup][6] = Nom_2_T_A;
		t_actions[numero_coup][7] = Nom_2_T_B;
		t_actions[numero_coup][8] = Serveur;
		t_actions[numero_coup][10] = Pause_LIB;
		t_actions[numero_coup][9] = communicationArbitre;
		t_actions[numero_coup][11] = Dernier_Serveur_T_1;
		t_actions[numero_coup][12] = Dernier_Serveur_T_2;
		t_actions[numero_coup][13] = String.valueOf(posChangeCarInc);
		t_actions[numero_coup][14] = commentaire;
		if (pointSuiteCarton) {
			t_actions[numero_coup][15] = "1";
		}else {
			t_actions[numero_coup][15] = "0";
		}
		this.isCurrentPointBecauseOfCarton=pointSuiteCarton;
	}

	public boolean getJustGetBack() {
		return this.justGetBack;
	}
	@Override
	public void revenir_au_coup(int numero_coup, String[][] t_actionsActions) {
		justGetBack = true;
		if (numero_coup < 0) {
			return;
		}
		if ((t_actionsActions[numero_coup][10]).equals("ok")) {
			this.Pause = true;
		} else if ((t_actionsActions[numero_coup][10]).equals("pas_ok")) {
			this.Pause = false;
		}
		this.Dernier_Serveur_T_1 = t_actionsActions[numero_coup][11];
		this.Dernier_Serveur_T_2 = t_actionsActions[numero_coup][12];
		this.commentaire = t_actionsActions[numero_coup][14];
		this.Nom_1_T_A = t_actionsActions[numero_coup][2];
		this.Nom_1_T_B = t_actionsActions[numero_coup][3];
		this.Nom_2_T_A = t_actionsActions[numero_coup][6];
		this.Nom_2_T_B = t_actionsActions[numero_coup][7];
		// Scores are zeroed under the old set count first, then the set counts are restored, and
		// only then the scores, so fillResultFromCurrentScore writes the restored score into the
		// slot of the restored set.
		this.setScore1(0);
		this.setScore2(0);
		this.Set_1 = Integer.parseInt(t_actionsActions[numero_coup][1]);
		this.Set_2 = Integer.parseInt(t_actionsActions[numero_coup][5]);
		this.setScore1(Integer.parseInt(t_actionsActions[numero_coup][0]));
		this.setScore2(Integer.parseInt(t_actionsActions[numero_coup][4]));
		// selection du serveur
		this.Serveur = t_actionsActions[numero_coup][8];
		this.communicationArbitre = t_actionsActions[numero_coup][9];
		this.isCurrentPointBecauseOfCarton=t_actionsActions[numero_coup][15].equals("1");
		// Doubles: when the restored A name differs from the player now in slot one, that team
		// swaps courts so the player records match the row, and the names are read again because
		// the swap exchanged them. Team 2 is checked only when team 1 already matched. At 0-0 both
		// last servers go back to the A players.
		if (!Traitement.isSimple(discipline)) {
			// We check if players when the line is read match the actual position or we have
			// to invert the players position
			if (!Nom_1_T_A.equals(this.playerOne.getTheName())) {
				Changer_Pos_Sur_Terrain(1);
				Nom_1_T_A = t_actionsActions[numero_coup][2];
				Nom_1_T_B = t_actionsActions[numero_coup][3];
				if (getScore_1()==0 && getScore_2()==0) {
					Dernier_Serveur_T_1 = Nom_1_T_A;
					Dernier_Serveur_T_2 = Nom_2_T_A;
				}
			} else if (!Nom_2_T_A.equals(this.playerTwo.getTheName())) {
				Changer_Pos_Sur_Terrain(2);

				Nom_2_T_A = t_actionsActions[numero_coup][6];
				Nom_2_T_B = t_actionsActions[numero_coup][7];
				if (getScore_1()==0 && getScore_2()==0) {
					Dernier_Serveur_T_1 = Nom_1_T_A;
					Dernier_Serveur_T_2 = Nom_2_T_A;
				}
			}
		}
		// Only the row at the field's current index is cleared, using the field rather than the
		// target index; rows between the target and it keep their contents.
		for (int j = 0; j <= 16; j++) {
			t_actions[this.numero_coup][j] = null;
		}
		this.numero_coup = numero_coup;
		// Card counts are rebuilt because the restored comment may list different sanctions.
		this.setPlayersCardsFromComment();


	}


	/**
	 * Incrémente de 1 le score de l'équipe 1, met à jour le serveur, le
	 * receveur et l'annonce de l'arbitre, et passe au set suivant si nécessaire.
	 *
	 * @return true tant que le match est en cours
	 */
	@Override
	public boolean Incrementer_Team_One() {
		// Clears undo markers and the set-change flag, so those flags describe only the action
		// just done.
		justGetBack = false;
		posChangeCarInc=0;
		MatchPitch.getBackJusteFait = false;
		if (getChangementSetEffectue()) {
			setChangementSetEffectue(false);
		}
		Pause = false;
		this.Match_En_Cours = true;
		// Incrementing through setScore1 also updates the current set in Resultat.
		this.setScore1(this.Score_1 + 1);
		boolean retour = false;
		if (Traitement.isSimple(this.discipline)) {
			// Singles: a rally won while team 2 served announces a service change; equal scores
			// read as the score followed by the "egalite" text; team 1 then serves.
			if (Serveur.equals(Nom_2_T_A)) {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + ". " + this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + ". " + this.Score_1 + "/" + this.Score_2;
				}
			} else {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = this.Score_1 + "/" + this.Score_2;
				}
			}
			Serveur = Nom_1_T_A;
		} else if (!Traitement.isSimple(this.discipline)) {
			// Doubles uses the same announcement rule, based on whether a team-2 name holds the
			// serve.
			if (Serveur.equals(Nom_2_T_A) || Serveur.equals(Nom_2_T_B)) {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + ". " + this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + " " + Score_1 + "/" + Score_2;
				}
			} else {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = Score_1 + "/" + Score_2;
				}
			}

			// Team 1 kept the serve: the serving player is recorded, team 2's receiver switches,
			// and team 1 swaps courts. Serveur keeps the same name while the A and B names swap,
			// so the same player serves again from the other court. Example: X serving from A at
			// 4-3 wins, X is then in B at 5-3.
			if (Serveur.equals(Nom_1_T_A)) {
				Dernier_Serveur_T_1 = Nom_1_T_A;
				Changer_Receveur_T_2();
				Changer_Pos_Sur_Terrain(1);
				posChangeCarInc=1;
			} else if (Serveur.equals(Nom_1_T_B)) {
				Dernier_Serveur_T_1 = Nom_1_T_B;
				Changer_Receveur_T_2();
				Changer_Pos_Sur_Terrain(1);
				posChangeCarInc=1;
			} else if (Serveur.equals(Nom_2_T_A)) {
				Dernier_Serveur_T_2 = Nom_2_T_A;
				if (Dernier_Serveur_T_1.equals(Nom_1_T_A)) {
					Serveur = Nom_1_T_B;
				} else {
					Serveur = Nom_1_T_A;
				}

			} else if (Serveur.equals(Nom_2_T_B)) {
				Dernier_Serveur_T_2 = Nom_2_T_B;
				if (Dernier_Serveur_T_1.equals(Nom_1_T_A)) {
					Serveur = Nom_1_T_B;
				} else {
					Serveur = Nom_1_T_A;
				}
			}
			// The receiver comes from team 2: an even team-1 score picks Nom_2_T_A, an odd score
			// Nom_2_T_B. Example: at 3-2 Nom_2_T_B receives.
			if (this.Score_1 % 2 == 0) {
				Receveur = Nom_2_T_A;
			} else if (this.Score_1 % 2 != 0) {
				Receveur = Nom_2_T_B;
			}
		}
		// Only the first matching branch applies. Reaching the pause point before the other team
		// pauses play when the set is not the deciding one; in the deciding set it also swaps ends
		// when the set total equals nombreSetChangerCote, and after Inverser_Joueur team 1's score
		// sits in slot 2.
		if (this.Score_1 == this.getPointForPause() && (this.Set_1 + Set_2 != this.getNumberOfSetByMatch()) && (this.Score_2 < this.getPointForPause())) {
			Pause = true;
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.game_stop);
		} else if (this.Score_1 == this.getPointForPause() && (this.Set_1 + Set_2 == nombreSetChangerCote) && (this.Score_2 < this.getPointForPause())) {
			Pause = true;
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.change_pos);
			this.Inverser_Joueur();
		} else if ((this.Score_1 == this.getNumberOfPointBySet() - 1) && this.Score_2 < this.getNumberOfPointBySet() - 1 && (this.Set_1 + this.Set_2) != this.getNumberOfSetByMatch() && (this.Set_1) == 0) {
			communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.set_point)+" " + this.Score_2 + ".";
		} else if ((this.Score_1 == this.getNumberOfPointBySet() - 1) && this.Score_2 < this.getNumberOfPointBySet() - 1 && (this.Set_1) == this.getNumberOfSetByMatch() - 1) {
			communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_2 + ".";
		} else if ((this.Score_1 == this.getMaxNumberOfPointOnAGame() - 1) && (this.Score_2 == this.getMaxNumberOfPointOnAGame() - 1) && this.Set_1 != 1) {
			communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.set_point)+" " + this.Score_2 + ".";
		} else if ((this.Score_1 == this.getMaxNumberOfPointOnAGame() - 1) && (this.Score_2 == this.getMaxNumberOfPointOnAGame() - 1) && this.Set_1 == 1) {
			communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_2 + ".";
		} else if (((this.Score_1 - this.Score_2) == 1) && this.Score_1 > this.getNumberOfPointBySet() - this.getNumberOfGapToWin() && this.Score_2 > this.getNumberOfPointBySet() - this.getNumberOfGapToWin() && this.Set_1 == this.getNumberOfSetByMatch() - 1 && this.Score_1 < this.getMaxNumberOfPointOnAGame()) {
			communicationArbitre = this.Score_1 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_2 + ".";
		} else if ((this.Score_1 == this.getNumberOfPointBySet()) && (this.Score_2 < this.getNumberOfPointBySet() - 1) && (this.Set_1 + this.Set_2) != unSetPartout) {
			Passer_Au_Set_Suivant(1);
			retour = true;
		} else if ((this.Score_1 == this.getNumberOfPointBySet()) && (this.Score_2 < this.getNumberOfPointBySet() - 1) && (this.Set_1 + this.Set_2) == unSetPartout) {
			Passer_Au_Set_Suivant(1);
			retour = true;
		} else if ((this.Score_1 >= this.getNumberOfPointBySet() - this.getNumberOfGapToWin()) & (this.Score_2 >= this.getNumberOfPointBySet() - this.getNumberOfGapToWin()) || this.Score_1 == this.getMaxNumberOfPointOnAGame()) {
			if ((this.Score_1 - this.Score_2) == this.getNumberOfGapToWin()) {
				Passer_Au_Set_Suivant(1);
				retour = true;
			} else if (this.Score_1 == this.getMaxNumberOfPointOnAGame()) {
				Passer_Au_Set_Suivant(1);
				retour = true;
			}
		}
		// After a set change the scores read 0-0, so the row written next gets the zero-zero
		// announcement and no pause; the set-end text is then put back so callers still read it.
		String mes = communicationArbitre;
		if (Score_1 == 0 && Score_2 == 0) {
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.zero_zero);
			Pause = false;
		}
		this.remplir_tableau(++numero_coup, false);
		communicationArbitre = mes;

		// The finEchange message is posted only when no set ended, since Passer_Au_Set_Suivant has
		// already posted one.
		if (!retour) {
            JsonFactory jfi = new JsonFactory();
            Message message1= jfi.createMessage(this,CommunicationS.finEchange,this.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(message1);
            
		}

		// Returns false once setFlagFinMatch has run, that is when this point ended the match.
		return Match_En_Cours;
	}

	@Override
	public boolean Incrementer_Team_Two() {
		posChangeCarInc=0;
		justGetBack = false;
		MatchPitch.getBackJusteFait = false;
		if (getChangementSetEffectue()) {
			setChangementSetEffectue(false);
		}
		Pause = false;
		this.Match_En_Cours = true;
		this.setScore2(this.Score_2 + 1);
		boolean retour = false;
		if (Traitement.isSimple(this.discipline)) {
			if (Serveur.equals(Nom_1_T_A)) {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + ". " + this.Score_1 + " "+ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + " " + this.Score_2 + "/" + this.Score_1;
				}
			} else {
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = this.Score_2 + "/" + this.Score_1;
				}
			}
			Serveur = Nom_2_T_A;
		} else {
			if (Serveur.equals(Nom_1_T_A) || Serveur.equals(Nom_1_T_B)) {//l'équipe 1 servait
				if (this.Score_1 == this.Score_2) {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + ". " + this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.server_change) + "  " + this.Score_2 + "/" + this.Score_1;
				}
			} else {//l'équipe 2 servait
				if (this.Score_1 == this.Score_2) {
					communicationArbitre =  this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.egalite);
				} else {
					communicationArbitre =  this.Score_2 + "/" + this.Score_1;
				}
			}

			// Team 2 kept the serve: the same player serves again from the other court and
			// posChangeCarInc records 2.
			if (Serveur.equals(Nom_2_T_A)) {
				Dernier_Serveur_T_2 = Nom_2_T_A;
				Changer_Receveur_T_1();
				Changer_Pos_Sur_Terrain(2);
				posChangeCarInc=2;
			} else if (Serveur.equals(Nom_2_T_B)) {
				Dernier_Serveur_T_2 = Nom_2_T_B;
				Changer_Receveur_T_1();
				Changer_Pos_Sur_Terrain(2);
				posChangeCarInc=2;
			} else if (Serveur.equals(Nom_1_T_A)) {
				Dernier_Serveur_T_1 = Nom_1_T_A;
				if (Dernier_Serveur_T_2.equals(Nom_2_T_A)) {
					Serveur = Nom_2_T_B;
				} else {
					Serveur = Nom_2_T_A;
				}
			} else if (Serveur.equals(Nom_1_T_B)) {
				Dernier_Serveur_T_1 = Nom_1_T_B;
				if (Dernier_Serveur_T_2.equals(Nom_2_T_A)) {
					Serveur = Nom_2_T_B;
				} else {
					Serveur = Nom_2_T_A;
				}
			}
			// An even score puts team 1's position-A player on receive and an odd score puts the
			// position-B player there, as in the team-1 rule.
			if (this.Score_2 % 2 == 0) {
				Receveur = Nom_1_T_A;
			} else if (this.Score_2 % 2 != 0) {
				Receveur = Nom_1_T_B;
			}
		}
		// Same branch order as for team 1: pause, change of ends, set and match points, then set
		// ends.
		if (this.Score_2 == this.getPointForPause() && (this.Set_2 + this.Set_1 != this.getNumberOfSetByMatch()) && this.Score_1 < this.getPointForPause()) {
			Pause = true;
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.game_stop);
		} else if (this.Score_2 == this.getPointForPause() && (this.Set_2 + this.Set_1 == nombreSetChangerCote) && this.Score_1 < this.getPointForPause()) {
			Pause = true;
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.change_pos);
			this.Inverser_Joueur();
		} else if (((this.Score_2 == this.getNumberOfPointBySet() - 1) & (this.Score_1 < this.getNumberOfPointBySet() - 1)) && (this.Set_2 + this.Set_1) != this.getNumberOfSetByMatch() && (this.Set_2) == 0) {
			communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.set_point)+" " + this.Score_1 + ".";
		} else if (((this.Score_2 == this.getNumberOfPointBySet() - 1) & (this.Score_1 < this.getNumberOfPointBySet() - 1)) && (this.Set_2) == this.getNumberOfSetByMatch() - 1) {
			communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_1 + ".";
		} else if ((this.Score_1 == this.getMaxNumberOfPointOnAGame() - 1) && (this.Score_2 == this.getMaxNumberOfPointOnAGame() - 1) && this.Set_2 != 1) {
			communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.set_point)+" " + this.Score_1 + ".";
		} else if ((this.Score_1 == this.getMaxNumberOfPointOnAGame() - 1) && (this.Score_2 == this.getMaxNumberOfPointOnAGame() - 1) && this.Set_2 == 1) {
			communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_1 + ".";
		} else if (((this.Score_2 - this.Score_1) == 1) && this.Score_2 > this.getNumberOfPointBySet() - this.getNumberOfGapToWin() && this.Score_1 > this.getNumberOfPointBySet() - this.getNumberOfGapToWin() && (this.Set_2) == this.getNumberOfSetByMatch() - 1 && this.Score_2 < this.getMaxNumberOfPointOnAGame()) {
			communicationArbitre = this.Score_2 + " "+ ListMatch.getInstance().getApplicationContext().getString(R.string.match_point)+" " + this.Score_1 + ".";
		} else if (((this.Score_2 == this.getNumberOfPointBySet()) & (this.Score_1 < this.getNumberOfPointBySet() - 1)) && (this.Set_2 + this.Set_1) != this.getNumberOfSetByMatch()) {
			Passer_Au_Set_Suivant(2);
			retour = true;
		} else if ((this.Score_2) == this.getNumberOfPointBySet() && (this.Score_1 < this.getNumberOfPointBySet() - 1) && (this.Set_2 + this.Set_1) == this.getNumberOfSetByMatch()) {
			Passer_Au_Set_Suivant(2);
			retour = true;
		} else if ((this.Score_2 >= this.getNumberOfPointBySet() - this.getNumberOfGapToWin()) & (this.Score_1 >= this.getNumberOfPointBySet() - this.getNumberOfGapToWin()) || this.Score_2 == this.getMaxNumberOfPointOnAGame()) {
			if ((this.Score_2 - this.Score_1) == this.getNumberOfGapToWin()) {
				Passer_Au_Set_Suivant(2);
				retour = true;
			} else if (this.Score_2 == this.getMaxNumberOfPointOnAGame()) {
				Passer_Au_Set_Suivant(2);
				retour = true;
			}
		}
		// Same 0-0 handling as for team 1: the row after a set change gets the zero-zero text,
		// then the set-end text is restored.
		String mes = this.communicationArbitre;
		if (Score_1 == 0 && Score_2 == 0) {
			communicationArbitre = ListMatch.getInstance().getApplicationContext().getString(R.string.zero_zero);
			Pause = false;
		}
		remplir_tableau(++numero_coup, false);
		communicationArbitre = mes;
		if (!retour) {
            JsonFactory jfi2 = new JsonFactory();
            Message message2= jfi2.createMessage(this,CommunicationS.finEchange,this.getSendOrNot());
            BusForThread.INSTANCE.getBus().post(message2);
		}
		return this.Match_En_Cours;
	}

	@Override
	public boolean getSendOrNot(){
		if (num_match < 0) {
			return false;
		}
		if ((this.recovery)) {
			return false;
		}
		if (!this.modeCo) {
			return false;
		}
		return true;
	
	}

	@Override
	public void creer_tab_id(int id_1_T_A,String num_licence_1,String nom_1,String num_licence_2,String nom_2,int id_2_T_A,String num_licence_3,String nom_3,String num_licence_4,String nom_4) {
		this.t_id[0][0] = String.valueOf(id_1_T_A);
		t_id[1][0] = paire1;
		this.t_id[0][1] = String.valueOf(num_licence_1);
		t_id[1][1] = nom_1;
		this.t_id[0][2] = String.valueOf(num_licence_2);
		t_id[1][2] = nom_2;
		this.t_id[0][3] = String.valueOf(id_2_T_A);
		t_id[1][3] = paire2;
		this.t_id[0][4] = String.valueOf(num_licence_3);
		t_id[1][4] = nom_3;
		this.t_id[0][5] = String.valueOf(num_licence_4);
		t_id[1][5] = nom_4;
		this.Nom_1_T_A = nom_1;
		this.Nom_1_T_B = nom_2;
		this.Nom_2_T_A = nom_3;
		this.Nom_2_T_B = nom_4;
	}

	/**
	 * Looks for the string in row 1 of t_id, where pair labels and player names sit, and parses
	 * row 0 of the last matching column as an int; 0 when nothing matches. A player column yields
	 * its licence as a number, a pair column its id.
	 */
	public int recup_id(String num_licence) {
		int idTeam_L = 0;
		for (int i = 0; i < 6; i++) {
			if (this.t_id[1][i].equals(num_licence)) {
				idTeam_L = Integer.parseInt(this.t_id[0][i]);
			}
		}
		return idTeam_L;
	}

	@Override
	public void setFlagFinMatch() {
		Pause = false;
		Match_En_Cours = false;
		changementSetEffectue = false;
		matchFini = true;
	}

	@Override
	public void setChangementSetEffectue(boolean val) {
		changementSetEffectue = val;
	}

	@Override
	public boolean getChangementSetEffectue() {
		return changementSetEffectue;
	}

	@Override
	public String getScoreEnCours() {
		if ((Set_1 + Set_2) == 1) {
			return this.Resultat.getScore_Set_1_T2() + "-" + this.Resultat.getScore_Set_1_T1();
		} else if ((Set_1 + Set_2) == 2) {
			return this.Resultat.getScore_Set_1_T2() + "-" + this.Resultat.getScore_Set_1_T1() + " " + this.Resultat.getScore_Set_2_T1() + "-" + this.Resultat.getScore_Set_2_T2();
		} else if ((Set_1 + Set_2) == 3) {
			return this.Resultat.getScore_Set_1_T1() + "-" + this.Resultat.getScore_Set_1_T2() + " " + this.Resultat.getScore_Set_2_T1() + "-" + this.Resultat.getScore_Set_2_T2() + " " + this.Resultat.getScore_Set_3_T2() + "-" + this.Resultat.getScore_Set_3_T1();
		} else if ((Set_1 + Set_2) == 4) {
			return this.Resultat.getScore_Set_1_T2() + "-" + this.Resultat.getScore_Set_1_T1() + " " + this.Resultat.getScore_Set_2_T2() + "-" + this.Resultat.getScore_Set_2_T1() + " " + this.Resultat.getScore_Set_3_T2() + "-" + this.Resultat.getScore_Set_3_T1() + " " + this.Resultat.getScore_Set_4_T1() + "-" + this.Resultat.getScore_Set_4_T2();
		} else if ((Set_1 + Set_2) == 5) {
			return this.Resultat.getScore_Set_1_T1() + "-" + this.Resultat.getScore_Set_1_T2() + " " + this.Resultat.getScore_Set_2_T1() + "-" + this.Resultat.getScore_Set_2_T2() + " " + this.Resultat.getScore_Set_3_T1() + "-" + this.Resultat.getScore_Set_3_T2() + " " + this.Resultat.getScore_Set_4_T1() + "-" + this.Resultat.getScore_Set_4_T2() + " " + this.Resultat.getScore_Set_5_T1() + "-" + this.Resultat.getScore_Set_5_T2();
		} else {
			return "";
		}
	}

	public Fiche_Joueur getJoueurAverti() {
		return j_averti;
	}

	public int getTypeAvertissement() {
		return type_avertissement;
	}

	@Override
	public Fiche_Joueur getPlayerOne()
	{
		return playerOne;
	}

	public Fiche_Joueur getRef1j1() {
		return ref1j1;
	}

	public Fiche_Joueur getRef1j2() {
		return ref1j2;
	}

	public Fiche_Joueur getRef2j1() {
		return ref2j1;
	}

	public Fiche_Joueur getRef2j2() {
		return ref2j2;
	}

	public int getIsTeam() {
		return isTeam;
	}

	public void setIsTeam(int isTeam) {
		this.isTeam = isTeam;
	}

	@Override
	public String getIdFromName(String Name_L) {
		if (Name_L.equals("")) {
			return "";
		}
		if (Name_L.equals(
				this.getGoodPitchNameFormat(this.playerOne))) {
			return this.playerOne.getLicense();
		} else if (Name_L.equals(
				this.getGoodPitchNameFormat(this.playerTwo))) {
			return this.playerTwo.getLicense();
		} else if (Name_L.equals(
				this.getGoodPitchNameFormat(this.playerThree))) {
			return this.playerThree.getLicense();
		} else if (Name_L.equals(
				this.getGoodPitchNameFormat(this.playerFour))) {
			return this.playerFour.getLicense();
		}
		return "";
	}
	public void setraz_score(boolean razScore) {
		this.raz_score = razScore;
	}

	public boolean getraz_score() {
		return this.raz_score;
	}

	public void settransiset(boolean val) {
		transi_set = val;
	}

	public boolean gettransiset() {
		return transi_set;
	}

	public String getNom1Pair() {
		return this.nom_1_pair;
	}

	public String getNom2Pair() {
		return this.nom_2_pair;
	}

	public String getNom1Impair() {
		return this.nom_1_impair;
	}

	public String getNom2Impair() {
		return this.nom_2_impair;
	}

	public String[][] gett_actions() {
		return t_actions;
	}

	public void sett_actions(String[][] tabActions) {
		t_actions = tabActions;
	}
	public void reinitT_Actions() {
		t_actions = new String[250][17];
		t_actionReinitialise = true;
	}

	public void setDernier_Serveur_T_1(String Lib) {
		this.Dernier_Serveur_T_1 = Lib;
	}

	public void setDernier_Serveur_T_2(String Lib) {
		this.Dernier_Serveur_T_2 = Lib;
	}

	public String getReceveur_Initial() {
		return this.Receveur_Initial;
	}

	public void setReceveur_Initial(String Lib) {
		this.Receveur_Initial = Lib;
	}

	public String getServeur_Initial() {
		return this.Serveur_Initial;
	}

	public void setServeur_Initial(String Lib) {
		this.Serveur_Initial = Lib;
	}

	public String getReceveur() {
		return Receveur;
	}

	public void setReceveur(String Lib) {
		Receveur = Lib;
	}

	public void setMatch_En_Cours(boolean match_en_cours) {
		this.Match_En_Cours = match_en_cours;
	}

	public String getVainqueurString() {
		return Vainqueur;
	}
	public int getScore_1() {
		return Score_1;
	}

	public int getScore_2() {
		return Score_2;
	}

	public void setSet_1(int set1) {
		Set_1 = set1;
	}

	public int getSet_1() {
		return Set_1;
	}

	public void setSet_2(int set2) {
		Set_2 = set2;
	}

	public int getSet_2() {
		return Set_2;
	}
	public void setServeur(String Lib) {
		this.Serveur = Lib;
	}
	public String getServeur() {
		return this.Serveur;
	}
	public void setcommunicationArbitre(String mes) {
		this.communicationArbitre = mes;
	}

	public String getcommunicationArbitre() {
		return this.communicationArbitre;
	}
	public void setNom_1_T_A(String nom) {
		this.Nom_1_T_A = nom;
	}
	public String getNom_1_T_A() {
		return this.Nom_1_T_A;
	}
	public void setNom_1_T_B(String nom) {
		this.Nom_1_T_B = nom;
	}

	public String getNom_1_T_B() {
		return this.Nom_1_T_B;
	}
    
    public void setNom_2_T_A(String nom) {
        this.Nom_2_T_A = nom;
    }
    public String getNom_2_T_A() {
        return Nom_2_T_A;
    }
    
    public void setNom_2_T_B(String nom) {
        this.Nom_2_T_B = nom;
    }
    
    public String getNom_2_T_B() {
        return Nom_2_T_B;
    }
    
    @Override
    public String getCurrentWinner() {
        if (this.Set_1 > this.Set_2) {
            return Nom_1_T_A;
        } else if (this.Set_2 > this.Set_1) {
            return Nom_2_T_A;
        } else if (this.Score_1 > this.Score_2) {
            return Nom_1_T_A;
        } else {
            return Nom_2_T_A;
        }
        
    }
    
    /**
     * Singles gives the A name; doubles gives both family names in upper case joined by "/".
     */
    public String getTeam_1() {
        String team_1;
        if (Traitement.isSimple(this.discipline)) {
            team_1 = Nom_1_T_A;
        } else {
            team_1 = Traitement.toUpperCase(getPlayerOne().getFamilyName())
                    + "/"
                    + Traitement.toUpperCase(getPlayerThree().getFamilyName());
        }
        return team_1;
    }
    
    public String getTeam_2() {
        String team_2;
        if (Traitement.isSimple(this.discipline)) {
            team_2 = Nom_2_T_A;
        } else {
            team_2 = Traitement.toUpperCase(getPlayerTwo().getFamilyName())
                    + "/"
                    + Traitement.toUpperCase(getPlayerFour().getFamilyName());
        }
        return team_2;
    }
    @Override
    public String getScoreComplet(int equipe) {
        String Pause_L = "";
        for (int i = 1; i < 6; i++) {
            String set = getScoreCompletForSetAndTeam(i, equipe);
            if (set.equals("00-00") || set.equals("0-0")) {
                break;
            } else {
                Pause_L = Pause_L + set;
                if (i != 5) {
                    Pause_L = Pause_L + " ";
                }
            }
        }
        // A set followed by a stop leaves a trailing space, which is cut here.
        if (Pause_L.length() > 0) {
            if (Pause_L.charAt(Pause_L.length() - 1) == ' ') {
                Pause_L = Pause_L.substring(0, Pause_L.length() - 1);
            }
        }
        return Pause_L;
    }

	/**
	 * Team 1 puts its own score first; any other team number puts team 2's first. Sets outside 1
	 * to 5 return an error text instead of a score.
	 */
	private String getScoreCompletForSetAndTeam(int set, int equipe) {

		if (equipe == 1) {
			if (set == 1) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_1_T1()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_1_T2());
			} else if (set == 2) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_2_T1()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_2_T2());
			} else if (set == 3) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_3_T1()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_3_T2());
			} else if (set == 4) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_4_T1()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_4_T2());
			} else if (set == 5) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_5_T1()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_5_T2());
			}
		} else {
			if (set == 1) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_1_T2()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_1_T1());
			} else if (set == 2) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_2_T2()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_2_T1());
			} else if (set == 3) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_3_T2()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_3_T1());
			} else if (set == 4) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_4_T2()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_4_T1());
			} else if (set == 5) {
				return Traitement.addZeroToNumber(Resultat.getScore_Set_5_T2()) + "-"+ Traitement.addZeroToNumber(Resultat.getScore_Set_5_T1());
			}
		}
		return "error on function getScoreCompletForSetAndTeam with arg set "+set+" and team "+equipe;
	}
	
	public void setNombre_Volant(int nbre) {
		Nombre_Volant = nbre;
	}
    public int getNombre_Volant() {
		return this.Nombre_Volant;
	}
	public int getnumero_coup() {
		return this.numero_coup;
	}
	public void setnumero_coup(int nbre) {
		this.numero_coup = nbre;
	}
    public boolean getMatch_En_Cours() {
        return this.Match_En_Cours;
    }
    @Override
    public void razScore() {
        setScore1(0);
		setScore2(0);
        Resultat.razScores();
    }
	/**
	 * Zeroes both stored set arrays; set counts and Resultat stay as they are.
	 */
	public void razTabScore() {
		this.s_1[0] = 0;
		this.s_1[2] = 0;
		this.s_1[3] = 0;
		this.s_1[4] = 0;
		this.s_1[1] = 0;
		this.s_2[0] = 0;
		this.s_2[2] = 0;
		this.s_2[3] = 0;
		this.s_2[4] = 0;
		this.s_2[1] = 0;
	}
	public Boolean getPause() {
		return Pause;
	}

	public void setPause(boolean b) {
		Pause = b;
	}
    
	/**
	 * on regarde le score des sets en terme de point. Si un set quelconque a un
	 * score de 0-0, on en déduit qu'il n'existe pas encore.
	 * 
	 * @return le nombre de set joués
	 */
	public int getNombreSetFromScoreArray() {
		// Sets are counted independently, so a 0-0 set between played ones is skipped. Example:
		// 21-15, 19-21 and an empty third set give 2.
		int nbreSet = 0;
		if (s_1[0] != 0 || s_2[0] != 0) {
			nbreSet++;
		}
		if (s_1[1] != 0 || s_2[1] != 0) {
			nbreSet++;
		}
		if (s_1[2] != 0 || s_2[2] != 0) {
			nbreSet++;
		}
		if (s_1[3] != 0 || s_2[3] != 0) {
			nbreSet++;
		}
		if (s_1[4] != 0 || s_2[4] != 0) {
			nbreSet++;
		}
		return nbreSet;
	}

	public int getNombreSet() {
		// With an abandonment one extra set is counted, so fillResultFromCurrentScore moves to the
		// next slot. Example: one set each plus abandon gives 3.
		if (Resultat.abandon) {
			return this.Set_1 + this.Set_2 + 1;
		} else {
			return this.Set_1 + this.Set_2;
		}
	}


	/**
	 * Stores the warned player and warning type for the two getters; nothing else in this class
	 * reads them.
	 */
	public void setAvertissement(Fiche_Joueur j_avert, int type_avert) {
		j_averti = j_avert;
		type_avertissement = type_avert;
	}

	/**
	 * The winner's licence is checked against the players now in team 1's slots, and the matching
	 * side's soap id is returned.
	 */
	public int getIdSoapVainqueur() {
		if (Traitement.isSimple(this.discipline)) {
			if (getvainqueur1().getLicense().equals(
					this.playerOne.getLicense())) {
				return this.idSoapPaire1;
			} else {
				return this.idSoapPaire2;
			}
		} else {
			if (getvainqueur1().getLicense().equals(
					this.playerOne.getLicense()) || getvainqueur1().getLicense().equals(this.playerThree.getLicense())) {
				return this.idSoapPaire1;
			} else {
				return this.idSoapPaire2;
			}
		}
	}

	public void setMatchFini(boolean valeur) {
		matchFini = valeur;
	}

	/**
	 * The first call stores the current time as the start and returns 0; later calls return whole
	 * minutes from hours and minutes, ignoring seconds. Example: start 10:50, now 11:05 gives (11
	 * - 10) * 60 + (5 - 50) = 15. A malformed or missing time gives 0.
	 */
	public int getTimeFromStart() {
		int nbreminutes = 0;
		String hourAndMinActual = Traitement.getCompleteDate();
		try {
			if (dateDebut == null) {
				dateDebut = hourAndMinActual;
				return nbreminutes;
			} else {
				int valeur =
						(Traitement.getHourMinSec(hourAndMinActual, 0) - Traitement.getHourMinSec(dateDebut, 0)) * 60
								+ ((Traitement.getHourMinSec(hourAndMinActual, 1)) - Traitement.getHourMinSec(dateDebut, 1));
				return valeur;

			}
		} catch (ArrayIndexOutOfBoundsException ex) {

			return nbreminutes;
		} catch (java.lang.NullPointerException ex1) {
			return nbreminutes;
		}

	}

	public void setnom_1_pair(String nviau) {
		nom_1_pair = nviau;
	}

	public void setnom_1_impair(String nviau) {
		nom_1_impair = nviau;
	}

	public void setnom_2_pair(String nviau) {
		nom_2_pair = nviau;
	}

	public void setnom_2_impair(String nviau) {
		nom_2_impair = nviau;
	}
	/**
	 * Copies the five set scores of Resultat into the stored arrays, set n going to index n - 1.
	 */
	public void remplirSetUseForBdd() {
		this.s_1[0] = Resultat.getScore_Set_1_T1();
        this.s_1[1] = Resultat.getScore_Set_2_T1();
        this.s_1[2] = Resultat.getScore_Set_3_T1();
        this.s_1[3] = Resultat.getScore_Set_4_T1();
		this.s_1[4] = Resultat.getScore_Set_5_T1();
		this.s_2[0] = Resultat.getScore_Set_1_T2();
		this.s_2[1] = Resultat.getScore_Set_2_T2();
		this.s_2[2] = Resultat.getScore_Set_3_T2();
		this.s_2[3] = Resultat.getScore_Set_4_T2();
		this.s_2[4] = Resultat.getScore_Set_5_T2();
	}
	/**
	 * Reverse of remplirSetUseForBdd: the stored arrays are copied back into Resultat.
	 */
	public void remplirResultatFromTableau() {
		Resultat.setScore_Set_1_T1(s_1[0]);
		Resultat.setScore_Set_1_T2(s_2[0]);
		Resultat.setScore_Set_2_T1(s_1[1]);
		Resultat.setScore_Set_2_T2(s_2[1]);
		Resultat.setScore_Set_3_T1(s_1[2]);
		Resultat.setScore_Set_3_T2(s_2[2]);
		Resultat.setScore_Set_4_T1(s_1[3]);
		Resultat.setScore_Set_4_T2(s_2[3]);
		Resultat.setScore_Set_5_T1(s_1[4]);
		Resultat.setScore_Set_5_T2(s_2[4]);
	}

	/**
	 * Compte les sets gagnés par chaque équipe à partir des tableaux de score.
	 */
	public void remplirSetFromTableau() {
		// Traitement.setIsFinished returns 1 or 2 for the team that won a set, as used here; any
		// other value, as for an unfinished set, counts for nobody.
		Set_1 = 0;
		Set_2 = 0;
		if (Traitement.setIsFinished(s_1[0], s_2[0], this) == 1) {
			Set_1++;
		} else if (Traitement.setIsFinished(s_1[0], s_2[0], this) == 2) {
			Set_2++;
		}
		if (Traitement.setIsFinished(s_1[1], s_2[1], this) == 1) {
			Set_1++;
		} else if (Traitement.setIsFinished(s_1[1], s_2[1], this) == 2) {
			Set_2++;
		}
		if (Traitement.setIsFinished(s_1[2], s_2[2], this) == 1) {
			Set_1++;
		} else if (Traitement.setIsFinished(s_1[2], s_2[2], this) == 2) {
			Set_2++;
		}
		if (Traitement.setIsFinished(s_1[3], s_2[3], this) == 1) {
			Set_1++;
		} else if (Traitement.setIsFinished(s_1[3], s_2[3], this) == 2) {
			Set_2++;
		}
		if (Traitement.setIsFinished(s_1[4], s_2[4], this) == 1) {
			Set_1++;
		} else if (Traitement.setIsFinished(s_1[4], s_2[4], this) == 2) {
			Set_2++;
		}
	}

	/**
	 * Counts every set with points, finished or not, into Set_1 and leaves Set_2 at 0. Example:
	 * 21-15 and 4-2 give Set_1 = 2.
	 */
	public void remplirSetFromTableauPasFini() {
		Set_1 = 0;
		Set_2 = 0;
		if (s_1[0] != 0 || s_2[0] != 0) {
			Set_1++;
		}
		if (s_1[1] != 0 || s_2[1] != 0) {
			Set_1++;
		}
		if (s_1[2] != 0 || s_2[2] != 0) {
			Set_1++;
		}
		if (s_1[3] != 0 || s_2[3] != 0) {
			Set_1++;
		}
		if (s_1[4] != 0 || s_2[4] != 0) {
			Set_1++;
		}
	}

	/**
	 * The first player whose display name matches decides: true when that player has at least one
	 * black card. A match on player one with no card returns false without checking the others,
	 * and players three and four are checked only in doubles.
	 */
	public boolean getCartonNoirFromName(String name) {
		if (this.getPlayerOne().getTheName().equals(name)) {
			if (this.getPlayerOne().getBlackCardNumber() > 0) {
				return true;
			}
		} else if (this.getPlayerTwo().getTheName().equals(name)) {
			if (this.getPlayerTwo().getBlackCardNumber() > 0) {
				return true;
			}
		} else if (!Traitement.isSimple(this.discipline)) {
			if (this.getPlayerThree().getTheName().equals(name)) {
				if (this.getPlayerThree().getBlackCardNumber() > 0) {
					return true;
				}
			} else if (this.getPlayerFour().getTheName().equals(name)) {
				if (this.getPlayerFour().getBlackCardNumber() > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same lookup as the black-card check, for red cards.
	 */
	public boolean getCartonRougeFromName(String name) {
		if (this.getPlayerOne().getTheName().equals(name)) {
			if (this.getPlayerOne().getRedCardNumber() > 0) {
				return true;
			}
		} else if (this.getPlayerTwo().getTheName().equals(name)) {
			if (this.getPlayerTwo().getRedCardNumber() > 0) {
				return true;
			}
		} else if (!Traitement.isSimple(this.discipline)) {
			if (this.getPlayerThree().getTheName().equals(name)) {
				if (this.getPlayerThree().getRedCardNumber() > 0) {
					return true;
				}
			} else if (this.getPlayerFour().getTheName().equals(name)) {
				if (this.getPlayerFour().getRedCardNumber() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as the black-card check, for yellow cards.
	 */
	public boolean getCartonJauneFromName(String name) {
		if (this.getPlayerOne().getTheName().equals(name)) {
			if (this.getPlayerOne().getYellowCardNumber() > 0) {
				return true;
			}
		} else if (this.getPlayerTwo().getTheName().equals(name)) {
			if (this.getPlayerTwo().getYellowCardNumber() > 0) {
				return true;
			}
		} else if (!Traitement.isSimple(this.discipline)) {
			if (this.getPlayerThree().getTheName().equals(name)) {
				if (this.getPlayerThree().getYellowCardNumber() > 0) {
					return true;
				}
			} else if (this.getPlayerFour().getTheName().equals(name)) {
				if (this.getPlayerFour().getYellowCardNumber() > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Increments the given card counter of the first player whose licence text equals str; an
	 * unknown licence changes nothing.
	 */
	private void addCardToLicence(String str, int cardType) {
		if (Traitement.isSimple(discipline)) {
			if (str.equals(String.valueOf(getPlayerOne().getLicense()))) {
				this.getPlayerOne().incrementCard(cardType);
			} else if (str.equals(String.valueOf(getPlayerTwo().getLicense()))) {
				this.getPlayerTwo().incrementCard(cardType);
			}
		} else {
			if (str.equals(String.valueOf(getPlayerOne().getLicense()))) {
				this.getPlayerOne().incrementCard(cardType);
			} else if (str.equals(String.valueOf(
					getPlayerTwo().getLicense()))) {
				this.getPlayerTwo().incrementCard(cardType);
			} else if (str.equals(String.valueOf(getPlayerThree().getLicense()))) {
				this.getPlayerThree().incrementCard(cardType);
			} else if (str.equals(String.valueOf(getPlayerFour().getLicense()))) {
				this.getPlayerFour().incrementCard(cardType);
			}
		}
	}
	
	/**
	 * Counters are reset before replaying the comments, so the counts always match the comment
	 * list however often this runs. Each entry carries the licence in field 0 and the card kind in
	 * field 1.
	 */
	private void setPlayersCardsFromComment() {
		this.getPlayerOne().resetCards();
		this.getPlayerTwo().resetCards();
		if (!Traitement.isSimple(this.discipline)) {
			this.getPlayerThree().resetCards();
			this.getPlayerFour().resetCards();
		}
		String [] valeurCom;
		ArrayList detailledCom = getDetailledCom();
		for (int y=0;y<detailledCom.size();y++) {
			valeurCom=(String[]) detailledCom.get(y);
			// 0 : jaune, 1 : rouge, 3 : noir
			if (valeurCom[1].equals(Stats.getCartonJaune())) {
				addCardToLicence(valeurCom[0], 0);
			}else if (valeurCom[1].equals(Stats.getCartonRouge())) {
				addCardToLicence(valeurCom[0], 1);
			} else if (valeurCom[1].equals(Stats.getCartonNoir())) {
				addCardToLicence(valeurCom[0], 3);
			}
		}
		
	}
	
	/**
	 * Every score change also writes the live score into Resultat for the set in progress.
	 */
	public void setScore1(int val) {
		this.Score_1 = val;
		fillResultFromCurrentScore();
	}
	
	public void setScore2(int val) {
		this.Score_2 = val;
		fillResultFromCurrentScore();
	}
	
	/**
	 * The slot is picked by getNombreSet: 0 writes set 1, up to 4 writing set 5; five or more
	 * writes nothing. Example: one set played and a live 7-3 set Set_2_T1 to 7 and Set_2_T2 to 3.
	 */
	private void fillResultFromCurrentScore() {
		if (getNombreSet()==0) {
			Resultat.setScore_Set_1_T1(getScore_1());
			Resultat.setScore_Set_1_T2(getScore_2());
		}else if (getNombreSet()==1) {
			Resultat.setScore_Set_2_T1(getScore_1());
			Resultat.setScore_Set_2_T2(getScore_2());
		}else if (getNombreSet()==2) {
			Resultat.setScore_Set_3_T1(getScore_1());
			Resultat.setScore_Set_3_T2(getScore_2());
		}else if (getNombreSet()==3) {
			Resultat.setScore_Set_4_T1(getScore_1());
			Resultat.setScore_Set_4_T2(getScore_2());
		}else if (getNombreSet()==4) {
			Resultat.setScore_Set_5_T1(getScore_1());
			Resultat.setScore_Set_5_T2(getScore_2());
		}
	}
	
	public boolean isMatchTerminared() {
		// True once either team has won getNumberOfSetByMatch() sets.
		if (Set_1==getNumberOfSetByMatch()||Set_2==getNumberOfSetByMatch()) {
			return true;
		}else {
			return false;
		}
		
	}
	
	public boolean isPlayerOneCurrentWinner() {
		// Compares sets only; equal sets give false.
		return Set_1>Set_2;
	}
	
	/**
	 * Singles gives the full display name; doubles gives the two family names joined by " / ". Any
	 * team other than 1 reads team 2.
	 */
	public String getPlayerNameForTeam(int team) {
		if (team==1) {
			if (Traitement.isSimple(this.getdiscipline())) {
				return this.playerOne.getTheName();
			}else {
				return this.playerOne.getFamilyName()+" / "+this.playerThree.getFamilyName();
			}
		}else {
			if (Traitement.isSimple(this.getdiscipline())) {
				return this.playerTwo.getTheName();
			}else {
				return this.playerTwo.getFamilyName()+" / "+this.playerFour.getFamilyName();
			}
		}
	}
	/**
	 * Renvoie le nom de famille du joueur de l'équipe, ou ceux des deux
	 * joueurs séparés par "/" en double.
	 * @param team
	 * @return
	 */
	public String getPlayerFamilyNameForTeam(int team) {
		if (team==1) {
			if (Traitement.isSimple(this.getdiscipline())) {
				return this.playerOne.getFamilyName();
			}else {
				return this.playerOne.getFamilyName()+"/"+this.playerThree.getFamilyName();
			}
		}else {
			if (Traitement.isSimple(this.getdiscipline())) {
				return this.playerTwo.getFamilyName();
			}else {
				return this.playerTwo.getFamilyName()+"/"+this.playerFour.getFamilyName();
			}
		}
	}
	public String getPlayersFamilyName() {
		// Team 1's family names, a hyphen, then team 2's.
		return getPlayerFamilyNameForTeam(1)+"-"+getPlayerFamilyNameForTeam(2);
	}
	
	/**
	 * Doubles shortens each family name to its first three letters; a name shorter than that
	 * raises IndexOutOfBoundsException and is kept whole. The result reads team 1's two names, a
	 * hyphen, then team 2's two names.
	 */
	public String getPlayersFamilyNameCourtIfDouble() {
		if (Traitement.isSimple(this.getdiscipline())) {
			return getPlayerFamilyNameForTeam(1)+"-"+getPlayerFamilyNameForTeam(2);
		}else {
			String p1="";
			String p2="";
			String p3="";
			String p4="";
			try {
				p1=this.playerOne.getFamilyName().substring(0, 3);
			}catch(IndexOutOfBoundsException e) {
				p1=this.playerOne.getFamilyName();
			}
			try {
				p2=this.playerTwo.getFamilyName().substring(0, 3);
			}catch(IndexOutOfBoundsException e) {
				p2=this.playerTwo.getFamilyName();
			}
			try {
				p3=this.playerThree.getFamilyName().substring(0, 3);
			}catch(IndexOutOfBoundsException e) {
				p3=this.playerThree.getFamilyName();
			}
			try {
				p4=this.playerFour.getFamilyName().substring(0, 3);
			}catch(IndexOutOfBoundsException e) {
				p4=this.playerFour.getFamilyName();
			}
			return p1+"/"+p3+"-"+p2+"/"+p4;
		}
	}
}
