/*
 * Records the events of one badminton match as a list of Coup entries and derives scores, counts
 * and durations from that list. Each point-scoring add method first calls upScore, which closes a
 * set when Traitement reports one finished, then appends a Coup stamped with the running score and
 * set number. Card methods only append. The query methods scan listCoups in insertion order.
 * Players one and three form side one, and players two and four form side two. The type codes are
 * static strings shared by every instance, and queries compare recorded Coup types against their
 * current values.
 */
package objectMatch;

import renraTro.MatchBadminton;

import general.Traitement;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Stats {

	/**
	 * Type codes stored in each Coup and compared with equals in the queries, so changing one
	 * through its setter affects how already recorded coups are matched.
	 */
	private static String fauteDirecte = "fd";
	public static String cartonNoir = "cn";
	public static String cartonJaune = "cj";
	public static String cartonRouge = "cr";
	public static String commentaireLibre = "cl";

	public static String ambulance = "ab";
	public static String ambulanceNotWo = "abnotwo";

	private static String fauteService = "fs";
	private static String amortie = "a";
	private static String laube = "l";
	private static String smatch = "s";
	
	/**
	 * Running points of side one and side two in the current set; upScore resets both to 0 when it
	 * closes a set.
	 */
	int scoreIntermediaire1;
	int scoreIntermediaire2;
	/**
	 * Sets won by each side, incremented by upScore when it detects a finished set at the start of
	 * the next point.
	 */
	int setIntermediaire1;
	int setIntermediaire2;
	int nbre_coups = 0;
	int nbre_win_1 = 0;
	int nbre_win_2 = 0;
	int nbre_loose_1 = 0;
	int nbre_loose_2 = 0;

	/**
	 * Returned as is by getstat; no method in this class writes to it after construction.
	 */
	int[][] t_stat = new int[2][7];

	float[][] t_pos_coups_1 = new float[10][400];
	float[][] t_pos_coups_2 = new float[10][400];
	/**
	 * Point log for add_point, where an empty string marks a free slot.
	 */
	String[] t_temp_point = new String[400];
	/**
	 * Current set number, starting at 1 and stamped into every Coup; upScore increments it.
	 */
	int setIntermediaire = 1;
	MatchBadminton m;

	ArrayList<Coup> listCoups;

	Fiche_Joueur playerOne;
	Fiche_Joueur playerTwo;

	Fiche_Joueur playerThree;
	Fiche_Joueur playerFour;

	Fiche_Joueur vainqueur;

	int[] score_1;
	int[] score_2;
	String duree;
	String date;
	int numberOfVolant;

	/**
	 * Whichever of playerOne and playerTwo is not vainqueur, decided once in the constructor with
	 * Fiche_Joueur.equals.
	 */
	Fiche_Joueur looser;

	// constructeur si simple
	public Stats(MatchBadminton m, Fiche_Joueur playerOne, Fiche_Joueur playerTwo, Fiche_Joueur vainqueur, int[] score_1,
			int[] score_2, String duree, String date, int numberOfVolant) {

		this.m = m;

		listCoups = new ArrayList<Coup>();
		init_tab(t_stat);
		init_tab_float(t_pos_coups_1);
		init_tab_float(t_pos_coups_2);
		init_point(t_temp_point);

		this.playerOne = playerOne;
		this.playerTwo = playerTwo;
		this.vainqueur = vainqueur;

		this.score_1 = score_1;
		this.score_2 = score_2;
		this.duree = duree;
		this.date = date;
		this.numberOfVolant = numberOfVolant;

		if (vainqueur.equals(playerOne)) {
			looser = playerTwo;
		} else {
			looser = playerOne;
		}
	}

	// constructeur si double
	public Stats(MatchBadminton m, Fiche_Joueur playerOne, Fiche_Joueur playerTwo, Fiche_Joueur playerThree,
			Fiche_Joueur playerFour, Fiche_Joueur vainqueur, int[] score_1, int[] score_2, String duree, String date,
			int numberOfVolant) {

		this.m = m;
		listCoups = new ArrayList<Coup>();
		init_tab(t_stat);
		init_tab_float(t_pos_coups_1);
		init_tab_float(t_pos_coups_2);

		init_point(t_temp_point);

		this.playerOne = playerOne;
		this.playerTwo = playerTwo;

		// A non-null playerThree lets add_fd and add_fs treat playerThree's faults as side-one
		// faults.
		this.playerThree = playerThree;
		this.playerFour = playerFour;

		this.vainqueur = vainqueur;

		this.score_1 = score_1;
		this.score_2 = score_2;
		this.duree = duree;
		this.date = date;
		this.numberOfVolant = numberOfVolant;

		if (vainqueur.equals(playerOne)) {
			looser = playerTwo;
		} else {
			looser = playerOne;
		}
	}
	
	/**
	 * Swaps the first two slash-separated parts, so "12/05" becomes "05/12", and "a//b/c" becomes
	 * "b/a" with the rest dropped; without a slash the split has one element, index 1 throws, and
	 * s comes back unchanged.
	 */
	public String turnString(String s){	
		
    	Pattern pattern = Pattern.compile("[/]+");
		try{
    		s = s.split(pattern.pattern())[1] + "/" + s.split(pattern.pattern())[0];
    	}catch(ArrayIndexOutOfBoundsException e){}	
    	
    	return s;
	}


	public void setdate(String s) {
		date = s;
	}

	public String getdate() {
		return date;
	}

	public void setduree(String s) {
		duree = s;
	}

	public String getduree() {
		return duree;
	}

	public Fiche_Joueur getlooser() {

		return looser;
	}

	public int[][] getstat() {
		return t_stat;
	}

	/**
	 * For joueur 1 this returns t_pos_coups_2; for any other value it returns t_pos_coups_1.
	 */
	public float[][] getpos_coups(int joueur) {
		if (joueur == 1) {
			return t_pos_coups_2;
		} else {
			return t_pos_coups_1;
		}
	}

	public String[] getordre_coup() {
		return t_temp_point;
	}

	public int[] getscore_1() {
		return score_1;
	}

	public int[] getscore_2() {
		return score_2;
	}

	public Fiche_Joueur getjoueur_1() {
		return playerOne;
	}

	public Fiche_Joueur getjoueur_2() {
		return playerTwo;
	}

	public Fiche_Joueur getvainqueur() {
		return vainqueur;
	}

	/**
	 * Stores point in the first slot that is reference-equal to the "" literal written by
	 * init_point; the last slot is left null by init_point, so once the first 399 slots are used
	 * the scan runs past the end and throws ArrayIndexOutOfBoundsException.
	 */
	public void add_point(String point) {

		int i = 0;
		while (t_temp_point[i] != "") {

			i++;

		}
		t_temp_point[i] = point;

	}

	/**
	 * Sets every slot except the last to ""; the last slot keeps its default null.
	 */
	public void init_point(String[] array) {

		for (int i = 0; i < array.length - 1; i++) {
			array[i] = "";

		}
	}

	/**
	 * Zeroes every cell except the last row and the last column.
	 */
	public void init_tab(int[][] array) {

		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array[0].length - 1; j++) {
				array[i][j] = 0;

			}
		}
	}

	public void init_tab_float(float[][] array) {

		for (int i = 0; i < array.length - 1; i++) {
			for (int j = 0; j < array[0].length - 1; j++) {
				array[i][j] = 0;

			}
		}
	}

	/**
	 * A direct fault scores for the other side: a fault by playerOne or playerThree gives the
	 * point to playerTwo, and any other license gives it to playerOne. The Coup records the player
	 * who made the fault and the score after the point.
	 */
	public void add_fd(Fiche_Joueur license, float x, float y, String commentaire) {
		if (license.getLicense().equals(playerOne.getLicense()) || (playerThree != null && license.getLicense().equals(playerThree.getLicense()))) {
			this.upScore(playerTwo);
		} else {
			this.upScore(playerOne);
		}
		listCoups.add(new Coup(x, y, fauteDirecte, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	/**
	 * Same side rule as add_fd: a fault by playerOne or playerThree scores for playerTwo, and any
	 * other license scores for playerOne; the Coup keeps the faulting player.
	 */
	public void add_fs(Fiche_Joueur license, float x, float y, String commentaire) {
		if (license.getLicense().equals(playerOne.getLicense()) || (playerThree != null && license.getLicense().equals(playerThree.getLicense()))) {
			this.upScore(playerTwo);
		} else {
			this.upScore(playerOne);
		}
		listCoups.add(new Coup(x, y, fauteService, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	/**
	 * Smash, and likewise add_l and add_a, credit the point directly to license, the player who
	 * won it.
	 */
	public void add_s(Fiche_Joueur license, float x, float y, String commentaire) {
		this.upScore(license);
		listCoups.add(new Coup(x, y, smatch, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	public void add_l(Fiche_Joueur license, float x, float y, String commentaire) {
		this.upScore(license);
		listCoups.add(new Coup(x, y, laube, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	public void add_a(Fiche_Joueur license, float x, float y, String commentaire) {
		this.upScore(license);
		listCoups.add(new Coup(x, y, amortie, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	/**
	 * Cards leave the score untouched and record the current score and set.
	 */
	public void add_cj(Fiche_Joueur license, float x, float y, String commentaire) {
		listCoups.add(new Coup(x, y, cartonJaune, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	public void add_cr(Fiche_Joueur license, float x, float y, String commentaire) {
		listCoups.add(new Coup(x, y, cartonRouge, license, scoreIntermediaire1, scoreIntermediaire2, setIntermediaire, commentaire));
	}

	/**
	 * Prints all 400 slots, including empty and null ones.
	 */
	public void show_coup() {

		for (int i = 0; i < t_temp_point.length; i++) {
			System.out.println(t_temp_point[i]);
		}
	}

	public static String getAmortie() {
		return amortie;
	}

	public static void setAmortie(String amortie) {
		Stats.amortie = amortie;
	}

	public static String getFauteDirecte() {
		return fauteDirecte;
	}

	public static void setFauteDirecte(String fauteDirecte) {
		Stats.fauteDirecte = fauteDirecte;
	}

	public static String getFauteService() {
		return fauteService;
	}

	public static void setFauteService(String fauteService) {
		Stats.fauteService = fauteService;
	}

	public static String getCartonRouge() {
		return cartonRouge;
	}

	/**
	 * @return the cartonNoir
	 */
	public static String getCartonNoir() {
		return cartonNoir;
	}

	public static void setCartonRouge(String cartonRouge) {
		Stats.cartonRouge = cartonRouge;
	}

	public static String getCartonJaune() {
		return cartonJaune;
	}

	public static void setCartonJaune(String cartonJaune) {
		Stats.cartonJaune = cartonJaune;
	}

	public static String getLaube() {
		return laube;
	}

	public static void setLaube(String laube) {
		Stats.laube = laube;
	}

	public static String getSmatch() {
		return smatch;
	}

	public static void setSmatch(String smatch) {
		Stats.smatch = smatch;
	}

	/**
	 * Set closure is checked before the point is added, so the point that ends a set stays in the
	 * old set and the set counter moves on the next point; for example, if setIsFinished reports
	 * 21-19 as finished, the next point makes setIntermediaire1 1, resets both scores, sets the
	 * set number to 2, and then leaves the score at 1-0 or 0-1.
	 */
	public void upScore(Fiche_Joueur joueur) {

		/** verify if a set is finished */
		if(Traitement.setIsFinished(scoreIntermediaire1, scoreIntermediaire2, m) != 0) {

			// augmente the nbre of set found for the winner
			if (scoreIntermediaire1 > scoreIntermediaire2) {
				setIntermediaire1 += 1;
			} else {
				setIntermediaire2 += 1;
			}

			scoreIntermediaire1 = 0;
			scoreIntermediaire2 = 0;
			/** Increase the set of 1 */
			setIntermediaire += 1;

		}
		
		
		// Matches by license in order playerOne, playerTwo, playerThree, playerFour; the first
		// match wins.
		if (joueur.getLicense().equals(playerOne.getLicense())) {
			scoreIntermediaire1 += 1;

		} else if (joueur.getLicense().equals(playerTwo.getLicense())) {
			scoreIntermediaire2 += 1;

		} else if (joueur.getLicense().equals(playerThree.getLicense())) {
			scoreIntermediaire1 += 1;

		} else if (joueur.getLicense().equals(playerFour.getLicense())) {
			scoreIntermediaire2 += 1;

		}
	}

	/**
	 * Returns counts in the order amortie, smatch, laube, fauteDirecte, fauteService for coups
	 * whose beneficiary has j's license; set -1 means every set, and a null j gives all zeros; the
	 * fault counts are faults j made, because add_fd and add_fs record the faulting player.
	 */
	public int[] getEveryKindOfPoints(int set, Fiche_Joueur j) {

		int i = 0;
		
		if(j == null){
			return new int[] { 0, 0, 0, 0, 0 };
		}
		
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		int a = 0;
		int s = 0;
		int l = 0;
		int f_d = 0;
		int f_s = 0;

		for (i = 0; i < listCoups.size(); i++) {
			if(j.getLicense().equals(listCoups.get(i).getJoueurBeneficiaire().getLicense())){
				if(set == -1 || listCoups.get(i).getSet() == set){
					if (listCoups.get(i).getTypeCoup().equals(amortie)) {
						a++;
					} else if (listCoups.get(i).getTypeCoup().equals(smatch)) {
						s++;
					} else if (listCoups.get(i).getTypeCoup().equals(laube)) {
						l++;
					} else if (listCoups.get(i).getTypeCoup().equals(fauteDirecte)) {
						f_d++;
					} else if (listCoups.get(i).getTypeCoup().equals(fauteService)) {
						f_s++;
					}
				}
			}
			
		}

		return new int[] { a, s, l, f_d, f_s };

	}
	
	/**
	 * Uses the same license and set filter as getEveryKindOfPoints, with set -1 meaning every set,
	 * but counts a single type code.
	 */
	public int getNombreCoup(String typeCoup, int set, Fiche_Joueur j){
	
		int i = 0;
		int nbrCoup = 0;
		
		for (i = 0; i < listCoups.size(); i++) {
			if(j.getLicense().equals(listCoups.get(i).getJoueurBeneficiaire().getLicense())){
				if(listCoups.get(i).getTypeCoup().equals(typeCoup) && (set == -1 || listCoups.get(i).getSet() == set)){
					nbrCoup++;		
				}
			}
		}	
		return nbrCoup;		
	}
	

	public ArrayList<Coup> getListCoups() {
		return listCoups;
	}
	
	/**
	 * Counts every coup recorded in the set, cards included.
	 */
	public int getNombreEchange(int set){
		
		int nbrEchange = 0;
		for (int i = 0; i < listCoups.size(); i++) {	
			if(listCoups.get(i).getSet() == set)
				nbrEchange++;
		}	
		return nbrEchange;
	}

	/**
	 * @return the playerOne
	 */
	public Fiche_Joueur getPlayerOne() {
		return playerOne;
	}

	/**
	 * @param playerOne
	 *            the playerOne to set
	 */
	public void setPlayerOne(Fiche_Joueur playerOne) {
		this.playerOne = playerOne;
	}

	/**
	 * @return the playerTwo
	 */
	public Fiche_Joueur getPlayerTwo() {
		return playerTwo;
	}

	/**
	 * @param playerTwo
	 *            the playerTwo to set
	 */
	public void setPlayerTwo(Fiche_Joueur playerTwo) {
		this.playerTwo = playerTwo;
	}

	/**
	 * @return the playerThree
	 */
	public Fiche_Joueur getPlayerThree() {
		return playerThree;
	}

	/**
	 * @param playerThree
	 *            the playerThree to set
	 */
	public void setPlayerThree(Fiche_Joueur playerThree) {
		this.playerThree = playerThree;
	}

	/**
	 * @return the playerFour
	 */
	public Fiche_Joueur getPlayerFour() {
		return playerFour;
	}

	/**
	 * @param playerFour
	 *            the playerFour to set
	 */
	public void setPlayerFour(Fiche_Joueur playerFour) {
		this.playerFour = playerFour;
	}
	
	/**
	 * begin is the date of the first coup in set; end is the date of the coup just before the
	 * first coup of set+1, or of the last coup overall; if no coup has that set, begin stays " "
	 * and is passed to Traitement as is.
	 */
	public long getDurationOfSet(int set){
		String begin = " ";
		String end = " ";

		for (int i = 0; i < listCoups.size(); i++) {	
			Coup coup = listCoups.get(i);
			if(begin.equals(" ")){
				if(coup.set == set)
					begin = coup.date;
			}
			if(i == listCoups.size()-1){
				end = coup.date;
				break;
			}
			if(listCoups.get(i+1).set == (set+1)){
				end = coup.date;
				break;
			}
		}
		return Traitement.getDifferenceBetweenDate(begin, end);
	}
	
	/**
	 * Difference between the first and last coup dates; an empty list returns 0 before any date is
	 * read.
	 */
	public long getDurationOfMatch(){
		
		long difference = 0;
		String begin = "";
		String end = "";
		if(listCoups.size() == 0)
			return 0;
		else
			begin = listCoups.get(0).date;
			end = listCoups.get(listCoups.size()-1).date;
			
			difference = Traitement.getDifferenceBetweenDate(begin, end);		
			return difference;
	}
	
	/**
	 * Counts every coup that is not a red, yellow or black card.
	 */
	public int getNumberOfExchanges(){
				
		int numberOfExchange = 0;
		
		
		for (int i = 0; i < listCoups.size(); i++) {	
			if(!listCoups.get(i).getTypeCoup().equals(Stats.cartonRouge) 
					&& !listCoups.get(i).getTypeCoup().equals(Stats.cartonJaune)
					&& !listCoups.get(i).getTypeCoup().equals(Stats.cartonNoir)){
				numberOfExchange++;	
			}		
		}
		
		return numberOfExchange;
		
		
	}
	
	public int getNumberOfPointForTeamOnSet(int team, int set){
		
		int number = 0;
		
		for (int i = 0; i < listCoups.size(); i++) {	
			Coup coup = listCoups.get(i);
			String type = coup.getTypeCoup();
			// Card coups never count as points.
			if(coup.set == set && !type.equals(cartonRouge) && !type.equals(cartonJaune) && !type.equals(cartonNoir)){
				/** Increase the number of point owns by the team; a fault is a point for the other team */
				if(isWinnerOfPointFromTeam(team, coup) != (type.equals(fauteDirecte) || type.equals(fauteService))){		
					number++;
				}
			}	
		}
		
		return number;
	}
	
	/**
	 * Uses the players of MatchBadminton m, not this object's fields: team 1 means playerOne in
	 * singles, or playerOne or playerThree in doubles; any other team number means the other side.
	 */
	public boolean isWinnerOfPointFromTeam(int team, Coup coup){
		
		boolean isWinner = false;
		
		if(Traitement.isSimple(m.getdiscipline())){

			if(coup.getJoueurBeneficiaire().equals(m.getPlayerOne())){
				
				if(team == 1)
					isWinner = true;
			}
			else{
				if(team != 1)
					isWinner = true;
			}
		}
		else{
			if(coup.getJoueurBeneficiaire().equals(m.getPlayerOne()) || coup.getJoueurBeneficiaire().equals(m.getPlayerThree() )){
				
				if(team == 1)
					isWinner = true;
			}
			else{
				if(team != 1)
					isWinner = true;
			}
		}

		return isWinner;
	}
	
	public String getPointAverage(){
		
		String result = "0";
		
		try{
			long difference = 0;
			String begin = "";
			String end = "";
			
			if(listCoups.size() == 0)
				return "0";

			begin = listCoups.get(0).date;
			end = listCoups.get(listCoups.size()-1).date;
				
			difference = Traitement.getDifferenceBetweenDate(begin, end);
			// Integer division over every coup, cards included; for example, a difference of 90000
			// over 30 coups gives 3000, then 3 after dividing by 1000.
			result = String.valueOf( difference / this.listCoups.size() / 1000);
				
		}catch(NullPointerException e){
			result = "0";
		}	
		return result;
	}


}
