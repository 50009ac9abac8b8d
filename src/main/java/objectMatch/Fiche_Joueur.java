/*
 * Holds one player's identity, ranking data and disciplinary card counts, and is serializable so
 * whole records can be written out. The full constructor normalises names through Traitement and
 * builds the display name once. The one-argument constructor builds a name-only record with id 0
 * and no first name. incrementCard routes a card index to a private counter; yellow and red cards
 * can raise a pending-sanction flag that stays set until gavePendingSanction or resetCards clears
 * it.
 */
package objectMatch;

import general.Traitement;

import java.io.Serializable;

public class Fiche_Joueur implements Serializable {
	private static final long serialVersionUID = -6435602748339434354L;
	private static final int YELLOW_CARD = 0;
	private static final int RED_CARD = 1;
	/**
	 * Card indexes accepted by incrementCard.
	 */
	private static final int BLACK_CARD = 3;
	/**
	 * Set by the second, fourth, sixth and later even-numbered yellow cards and by every red card;
	 * black cards leave it untouched.
	 */
	private boolean pendingSanction;
	private int yellowCardNumber;
	private int redCardNumber;
	private int blackCardNumber;
	int id;
	int gender;
	String license, familyName, firstName, country, team;
	/**
	 * theName is built only in the constructors, so later setFamilyName or setFirstName calls do
	 * not change it.
	 */
	String ranking, uploadDate, theName;
	int rank;
	double point;

	public Fiche_Joueur(int id, int gender, String familyName, String firstName, String license, String country, String team, String ranking, int rank, double point, String uploadDate) {
		yellowCardNumber = 0;
		redCardNumber = 0;
		blackCardNumber = 0;
		this.id = id;
		this.gender = gender;
		this.license = license;
		this.rank = rank;
		this.point = point;
		this.familyName = Traitement.toUpperCase(familyName);
		this.firstName = Traitement.firstToUpperCase(firstName);
		this.country = country;
		this.team = team;
		this.ranking = ranking;
		this.uploadDate = uploadDate;
		this.theName = Traitement.toUpperCase(familyName) + " " + Traitement.firstToUpperCase(firstName);
	}

	public Fiche_Joueur(String name) {
		this.id = 0; // id Inconnu
		this.familyName = name;
		this.firstName = null;
		this.theName = familyName;
	}

	/**
	 * The argument is cast directly. If either id is negative, the two match only when the ids are
	 * equal; otherwise the license strings decide, e.g. ids 5 and 9 with the same license are
	 * equal.
	 */
	public boolean equals(Object otherPlayer) {
		Fiche_Joueur p = (Fiche_Joueur) otherPlayer;
		if (id < 0 || p.getId() < 0) return id == p.getId();
		else return this.license.equals(p.getLicense());
	}

	public String getTheName() {
		return theName;
	}

	/**
	 * Puts the first name before the family name, the reverse of the order in theName.
	 */
	public String getNameAnnonce() {
		return firstName + " " + familyName;
	}

	public String getDate() {
		return this.uploadDate;
	}

	public void setDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGender() {
		return this.gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public double getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getFamilyName() {
		return familyName;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getRanking() {
		return ranking;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	/**
	 * A null firstName marks the name-only constructor, whose family name is returned exactly as
	 * passed.
	 */
	public String toString() {
		if (firstName == null) return familyName;
		else return theName;
	}

	/**
	 * Orders by family name with String.compareTo, which is case-sensitive; names from the full
	 * constructor are already upper-cased.
	 */
	public int compareTo(Fiche_Joueur player) {
		return this.familyName.compareTo(player.getFamilyName());
	}

	public int getBlackCardNumber() {
		return blackCardNumber;
	}

	public void setBlackCardNumber(int blackCardNumber) {
		this.blackCardNumber = blackCardNumber;
	}

	public int getRedCardNumber() {
		return redCardNumber;
	}

	public void setRedCardNumber(int redCardNumber) {
		this.redCardNumber = redCardNumber;
	}

	public int getYellowCardNumber() {
		return yellowCardNumber;
	}

	public void setYellowCardNumber(int yellowCardNumber) {
		this.yellowCardNumber = yellowCardNumber;
	}

	private void incrementYellowCardNumber() {
		// Parity is tested before counting: with 1 card already held, the new card sets the flag,
		// while with 0 or 2 held it does not.
		int sautYellow = yellowCardNumber;
		if (sautYellow%2 != 0) pendingSanction = true;
		yellowCardNumber = sautYellow+1;
	}

	private void incrementRedCardNumber() {
		pendingSanction = true;
		redCardNumber = redCardNumber+1;
	}

	private void incrementBlackCardNumber() {
		blackCardNumber = blackCardNumber+1;
	}

	/**
	 * Indexes other than YELLOW_CARD, RED_CARD and BLACK_CARD change nothing.
	 */
	public void incrementCard(int index) {
		if (index == YELLOW_CARD) incrementYellowCardNumber();
		else if (index == RED_CARD) incrementRedCardNumber();
		else if (index == BLACK_CARD) incrementBlackCardNumber();
	}

	public void resetCards() {
		yellowCardNumber = 0;
		redCardNumber = 0;
		blackCardNumber = 0;
		pendingSanction = false;
	}

	public boolean isPendingSanction() {
		return pendingSanction;
	}

	/**
	 * Clears only the flag; the card counts remain.
	 */
	public void gavePendingSanction() {
		pendingSanction = false;
	}
}
