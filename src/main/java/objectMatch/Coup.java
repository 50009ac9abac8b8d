package objectMatch;

/**
 * One logged stroke: position, type, the player it is credited to, the score after it, its set
 * and its time (date_stat, "H:M:S:...").
 */
public class Coup {
	float x;
	float y;
	String typeCoup;
	Fiche_Joueur joueurBeneficiaire;
	int score1DuCoup;
	int score2DuCoup;
	int set;
	String date;

	/**
	 * x, y and date have no getter, so only this package can read them.
	 */
	public Coup(float x, float y, String typeCoup, Fiche_Joueur joueurBeneficiaire, int score1DuCoup, int score2DuCoup, int set, String date) {
		this.x = x;
		this.y = y;
		this.typeCoup = typeCoup;
		this.joueurBeneficiaire = joueurBeneficiaire;
		this.score1DuCoup = score1DuCoup;
		this.score2DuCoup = score2DuCoup;
		this.set = set;
		this.date = date;
	}

	public String getTypeCoup() {
		return typeCoup;
	}

	public Fiche_Joueur getJoueurBeneficiaire() {
		return joueurBeneficiaire;
	}

	public int getSet() {
		return set;
	}

	public int getScore1DuCoup() {
		return score1DuCoup;
	}

	public int getScore2DuCoup() {
		return score2DuCoup;
	}
}
