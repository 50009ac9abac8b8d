/*
 * Groups the eight matches of one encounter into fixed slots named sh1 to mx2. Matches can be
 * placed by position through setMatch and getMatch, through slot-specific setters, all at once
 * through the eight-argument constructor, or picked out of a list by stage code in the list
 * constructor. The list constructor also records whether every slot was found, and it takes the
 * encounter name from the tournament name of the matches it places. A JSON array of matches can be
 * attached through its accessors, but nothing here reads it.
 */
package objectMatch;

import renraTro.MatchBadminton;

import java.util.ArrayList;

import org.json.JSONArray;

public class InterClub {
	/**
	 * These stage codes are compared with MatchBadminton.getstade() by the fill methods. They are
	 * public and not final, so reassigning one changes what the list constructor looks for.
	 */
	public static String sh1Str = "sh1";
	public static String sh2Str = "sh2";
	public static String sd1Str = "sd1";
	public static String sd2Str = "sd2";
	public static String dhStr = "dh";
	public static String ddStr = "dd";
	public static String mx1Str = "mx1";
	public static String mx2Str = "mx2";

	private MatchBadminton sh1;
	private MatchBadminton sh2;
	private MatchBadminton sd1;
	private MatchBadminton sd2;
	private MatchBadminton dh;
	private MatchBadminton dd;
	private MatchBadminton mx1;
	private MatchBadminton mx2;
	private boolean isFull;
	private int numInterclub;
	private String nomRencontre;
	/**
	 * Only read and written through its accessors; no constructor sets it.
	 */
	private JSONArray listeMatchs;

	/**
	 * Position order is sh1, sh2, sd1, sd2, dh, dd, mx1, mx2; an index outside 0 to 7 is ignored.
	 */
	public void setMatch(int i, MatchBadminton m) {
		if (i == 0) sh1 = m;
		else if (i == 1) sh2 = m;
		else if (i == 2) sd1 = m;
		else if (i == 3) sd2 = m;
		else if (i == 4) dh = m;
		else if (i == 5) dd = m;
		else if (i == 6) mx1 = m;
		else if (i == 7) mx2 = m;
	}

	/**
	 * Uses the same 0 to 7 order as setMatch, and returns null for any other index or an empty
	 * slot.
	 */
	public MatchBadminton getMatch(int index) {
		if (index == 0) return sh1;
		else if (index == 1) return sh2;
		else if (index == 2) return sd1;
		else if (index == 3) return sd2;
		else if (index == 4) return dh;
		else if (index == 5) return dd;
		else if (index == 6) return mx1;
		else if (index == 7) return mx2;
		else return null;
	}

	public InterClub(int id, String nom) {
		numInterclub = id;
		nomRencontre = nom;
	}

	/**
	 * Leaves nomRencontre null, so toString returns null for objects built here unless
	 * setNomRencontre is called.
	 */
	public InterClub(MatchBadminton sh1, MatchBadminton sh2, MatchBadminton sd1, MatchBadminton sd2, MatchBadminton dh, MatchBadminton dd, MatchBadminton mx1, MatchBadminton mx2, int nbre) {
		this.sh1 = sh1;
		this.sh2 = sh2;
		this.sd1 = sd1;
		this.sd2 = sd2;
		this.dh = dh;
		this.dd = dd;
		this.mx1 = mx1;
		this.mx2 = mx2;
		numInterclub = nbre;
	}

	public InterClub(ArrayList<MatchBadminton> liste, int nbre) {
		// The && chain stops at the first missing stage, so later slots stay null. For example, a
		// list without an sd1 match fills sh1 and sh2, then fails, leaving isFull false and
		// nomRencontre taken from sh2. dd is searched before dh here, unlike the index order.
		if (fillSH1(liste) && fillSH2(liste) && fillSD1(liste) && fillSD2(liste) && fillDD(liste) && fillDH(liste) && fillMx1(liste) && fillMx2(liste)) {
			isFull = true;
		} else {
			isFull = false;
		}
		numInterclub = nbre;
	}

	/**
	 * Takes the first list entry whose stage equals the code, ignoring duplicates, and overwrites
	 * nomRencontre with that entry's tournament name. Each fill method below repeats this for its
	 * own slot, so the name comes from the last slot filled.
	 */
	private boolean fillSH1(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(sh1Str)) {
				sh1 = liste.get(i);
				nomRencontre = sh1.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillSH2(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(sh2Str)) {
				sh2 = liste.get(i);
				nomRencontre = sh2.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillSD1(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(sd1Str)) {
				sd1 = liste.get(i);
				nomRencontre = sd1.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillSD2(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(sd2Str)) {
				sd2 = liste.get(i);
				nomRencontre = sd2.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillDD(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(ddStr)) {
				dd = liste.get(i);
				nomRencontre = dd.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillDH(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(dhStr)) {
				dh = liste.get(i);
				nomRencontre = dh.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillMx1(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(mx1Str)) {
				mx1 = liste.get(i);
				nomRencontre = mx1.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	private boolean fillMx2(ArrayList<MatchBadminton> liste) {
		for (int i=0; i<liste.size(); i++) {
			if (liste.get(i).getstade().equals(mx2Str)) {
				mx2 = liste.get(i);
				nomRencontre = mx2.getNomTournoi();
				return true;
			}
		}
		return false;
	}

	public MatchBadminton getSh1() {
		return sh1;
	}

	public void setSh1(MatchBadminton sh1) {
		this.sh1 = sh1;
	}

	public MatchBadminton getSh2() {
		return sh2;
	}

	public void setSh2(MatchBadminton sh2) {
		this.sh2 = sh2;
	}

	public MatchBadminton getSd1() {
		return sd1;
	}

	public void setSd1(MatchBadminton sd1) {
		this.sd1 = sd1;
	}

	public MatchBadminton getSd2() {
		return sd2;
	}

	public void setSd2(MatchBadminton sd2) {
		this.sd2 = sd2;
	}

	public MatchBadminton getDh() {
		return dh;
	}

	public void setDh(MatchBadminton dh) {
		this.dh = dh;
	}

	public MatchBadminton getDd() {
		return dd;
	}

	public void setDd(MatchBadminton dd) {
		this.dd = dd;
	}

	public MatchBadminton getMx1() {
		return mx1;
	}

	public void setMx1(MatchBadminton mx1) {
		this.mx1 = mx1;
	}

	public MatchBadminton getMx2() {
		return mx2;
	}

	public void setMx2(MatchBadminton mx2) {
		this.mx2 = mx2;
	}

	/**
	 * Set only by the list constructor or setIsFull; it stays false for objects from the other
	 * constructors.
	 */
	public boolean isFull() {
		return isFull;
	}

	public void setIsFull(boolean isFull) {
		this.isFull = isFull;
	}

	public int getNumInterclub() {
		return numInterclub;
	}

	public void setNumInterclub(int numInterclub) {
		this.numInterclub = numInterclub;
	}

	public String getNomRencontre() {
		return nomRencontre;
	}

	public void setNomRencontre(String nomRencontre) {
		this.nomRencontre = nomRencontre;
	}

	public JSONArray getListeMatchs() {
		return listeMatchs;
	}

	public void setListeMatchs(JSONArray listeMatchs) {
		this.listeMatchs = listeMatchs;
	}

	public String toString() {
		return nomRencontre;
	}
}
