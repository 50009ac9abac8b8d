/*
 * Gives ORMLite one row of settings: each field marked with DatabaseField becomes a column named
 * after that field. The columns are read and written through the public getters and setters. The
 * full constructor fills every column at once. The no-argument constructor lets the library build
 * an empty object and then fill its fields from a row. No field is marked as an id, so this class
 * gives its rows no key.
 */
package bdd;

import com.j256.ormlite.field.DatabaseField;

public class OrmSetting {

	@DatabaseField
	String couleurTerrain;
	@DatabaseField
	String adresseIp;
	/**
	 * Several settings are kept as int columns rather than boolean, and nothing here limits their
	 * range, so whatever int is given is stored as is.
	 */
	@DatabaseField
	int arretJeu;
	@DatabaseField
	int port;
	@DatabaseField
	int interruptionJeu;
	@DatabaseField
	String langage;
	@DatabaseField
	String mode;
	@DatabaseField
	String ergo;
	/**
	 * The column takes the field's name, baseSetting, even though the constructor's parameter for
	 * it is called base.
	 */
	@DatabaseField
	int baseSetting;
	@DatabaseField
	int matchSetting;
	@DatabaseField
	int tournoiSetting;
	@DatabaseField
	int geoloc;
	@DatabaseField
	String path;
	@DatabaseField
	int nbreMatch;
	/**
	 * The field, its column, its getter and its setter all share this spelling, so renaming the
	 * field also changes the column name ORMLite expects in the table.
	 */
	@DatabaseField
	int tournouTableMarque;
	@DatabaseField
	String modeComptage;
	@DatabaseField
	int gestionAuto;
	@DatabaseField
	String lieuTournoiTableMarque;
	@DatabaseField
	int vibreur;

	OrmSetting() {
		// needed by ORMLite to build rows read from the database
	}

	/**
	 * Copies each argument into its field. There are nineteen parameters, all int or String, so
	 * the compiler cannot catch two same-typed arguments passed in swapped order, such as port and
	 * arretJeu.
	 */
	public OrmSetting(String couleurTerrain, String adresseIp, int arretJeu, int port, int interruptionJeu, String langage, String mode, String ergo, int base, int matchSetting, int tournoiSetting, int geoloc, String path, int nbreMatch, int tournouTableMarque, String modeComptage, int gestionAuto, String lieuTournoiTableMarque, int vibreur) {
		this.couleurTerrain = couleurTerrain;
		this.adresseIp = adresseIp;
		this.arretJeu = arretJeu;
		this.port = port;
		this.interruptionJeu = interruptionJeu;
		this.langage = langage;
		this.mode = mode;
		this.ergo = ergo;
		// This is the only argument whose name differs from its field: base is stored in
		// baseSetting.
		this.baseSetting = base;
		this.matchSetting = matchSetting;
		this.tournoiSetting = tournoiSetting;
		this.geoloc = geoloc;
		this.path = path;
		this.nbreMatch = nbreMatch;
		this.tournouTableMarque = tournouTableMarque;
		this.modeComptage = modeComptage;
		this.gestionAuto = gestionAuto;
		this.lieuTournoiTableMarque = lieuTournoiTableMarque;
		this.vibreur = vibreur;
	}

	/**
	 * Accessors hand back or replace the field directly, with no checks. A String field left null
	 * is written by ORMLite as a NULL column.
	 */
	public String getCouleurTerrain() {
		return couleurTerrain;
	}

	public void setCouleurTerrain(String couleurTerrain) {
		this.couleurTerrain = couleurTerrain;
	}

	public String getAdresseIp() {
		return adresseIp;
	}

	public void setAdresseIp(String adresseIp) {
		this.adresseIp = adresseIp;
	}

	public int getArretJeu() {
		return arretJeu;
	}

	public void setArretJeu(int arretJeu) {
		this.arretJeu = arretJeu;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getInterruptionJeu() {
		return interruptionJeu;
	}

	public void setInterruptionJeu(int interruptionJeu) {
		this.interruptionJeu = interruptionJeu;
	}

	public String getLangage() {
		return langage;
	}

	public void setLangage(String langage) {
		this.langage = langage;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getErgo() {
		return ergo;
	}

	public void setErgo(String ergo) {
		this.ergo = ergo;
	}

	public int getBaseSetting() {
		return baseSetting;
	}

	public void setBaseSetting(int baseSetting) {
		this.baseSetting = baseSetting;
	}

	public int getMatchSetting() {
		return matchSetting;
	}

	public void setMatchSetting(int matchSetting) {
		this.matchSetting = matchSetting;
	}

	public int getTournoiSetting() {
		return tournoiSetting;
	}

	public void setTournoiSetting(int tournoiSetting) {
		this.tournoiSetting = tournoiSetting;
	}

	public int getGeoloc() {
		return geoloc;
	}

	public void setGeoloc(int geoloc) {
		this.geoloc = geoloc;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getNbreMatch() {
		return nbreMatch;
	}

	public void setNbreMatch(int nbreMatch) {
		this.nbreMatch = nbreMatch;
	}

	public int getTournouTableMarque() {
		return tournouTableMarque;
	}

	public void setTournouTableMarque(int tournouTableMarque) {
		this.tournouTableMarque = tournouTableMarque;
	}

	public String getModeComptage() {
		return modeComptage;
	}

	public void setModeComptage(String modeComptage) {
		this.modeComptage = modeComptage;
	}

	public int getGestionAuto() {
		return gestionAuto;
	}

	public void setGestionAuto(int gestionAuto) {
		this.gestionAuto = gestionAuto;
	}

	public String getLieuTournoiTableMarque() {
		return lieuTournoiTableMarque;
	}

	public void setLieuTournoiTableMarque(String lieuTournoiTableMarque) {
		this.lieuTournoiTableMarque = lieuTournoiTableMarque;
	}

	public int getVibreur() {
		return vibreur;
	}

	/**
	 * As with every setter here, this changes only the object in memory; the stored row changes
	 * only when the object is saved again through ORMLite.
	 */
	public void setVibreur(int vibreur) {
		this.vibreur = vibreur;
	}
}
