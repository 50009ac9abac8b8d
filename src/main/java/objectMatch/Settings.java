/*
 * Keeps the application's settings in a single enum instance, loaded once from the database
 * through DAO_Setting and then held in memory. getInstance must be called with a Context before
 * the values reflect stored settings; until then each field keeps its Java default unless set
 * directly. After the first load, the setters and direct field writes change only the in-memory
 * copy, and nothing here writes them back or reloads them. The values are plain strings and ints,
 * including three address, path and port groups: unsuffixed, S1 and S2.
 */
package objectMatch;

import android.content.Context;

import bdd.DAO_Setting;

public enum Settings {
    /**
     * The only constant; it is built with the no-argument constructor, so every field starts at
     * null or 0.
     */
    INSTANCE;

    /**
     * Starts false and becomes true after the first completed load; nothing resets it, so once it
     * is set, later getInstance calls skip the database.
     */
    private boolean singletonInstancied;
    /**
     * Fields are package-private, so classes in objectMatch can change them without the setters.
     */
    int reception;
    int sendS2;
    String couleurTerrain;
    String modeArbitrage;
    String langue;
    String hergonomie;
    int geoLoc;
    int gestionAuto;
    String modeComptage;
    int vibreur;
    String ip;
    String path;
    int port;
    String ipS2;
    String pathS2;
    int portS2;
    String ipS1;
    String pathS1;
    int portS1;
    int nbreMatch;
    int base;
    int match;
    int tournoi;
    int tournoiTable;
    String lieuTournoiTable;
    int interruption;
    int arret;
    int displayAll;
    int codeGenerique;
    int numberOfSet;
    int numberOfPoint;
    int numberOfGap;

    Settings() {

    }

    /**
     * An instance method that returns INSTANCE, so callers reach it through
     * Settings.INSTANCE.getInstance(context). The DAO is opened before reading and closed
     * afterwards. The flag is set only after reading finishes, so a call that throws leaves the
     * next call to try again.
     */
    public Settings getInstance(Context context) {
        if (!singletonInstancied) {
            DAO_Setting daoSetting = new DAO_Setting(context);
            daoSetting.open();
            this.instanciateWithBdd(daoSetting);
            daoSetting.close();
            singletonInstancied = true;
        }
        return INSTANCE;
    }

    /**
     * Enum constructors can only be invoked from constant declarations. Each argument goes to the
     * field of the same name, but the parameter order differs from the field order, with
     * numberOfGap, numberOfPoint and numberOfSet last and in reverse.
     */
    Settings(String couleurTerrain, String modeArbitrage, String langue, String hergonomie, int geoLoc, int gestionAuto, String modeComptage,
             int vibreur, String ip, String path, int port, int nbreMatch, int base, int match, int tournoi, int tournoiTable, String lieuTournoiTable,
             int interruption, int arret, int displayAll, int portS2, int sendS2, String ipS2, String pathS2, int portS1, String ipS1,
             String pathS1, int codeGenerique, int reception, int numberOfGap, int numberOfPoint, int numberOfSet) {
        this.reception = reception;
        this.sendS2 = sendS2;
        this.couleurTerrain = couleurTerrain;
        this.modeArbitrage = modeArbitrage;
        this.langue = langue;
        this.hergonomie = hergonomie;
        this.geoLoc = geoLoc;
        this.gestionAuto = gestionAuto;
        this.modeComptage = modeComptage;
        this.vibreur = vibreur;
        this.ip = ip;
        this.path = path;
        this.port = port;
        this.ipS2 = ipS2;
        this.pathS2 = pathS2;
        this.portS2 = portS2;
        this.ipS1 = ipS1;
        this.pathS1 = pathS1;
        this.portS1 = portS1;
        this.nbreMatch = nbreMatch;
        this.base = base;
        this.match = match;
        this.tournoi = tournoi;
        this.tournoiTable = tournoiTable;
        this.lieuTournoiTable = lieuTournoiTable;
        this.interruption = interruption;
        this.arret = arret;
        this.displayAll = displayAll;
        this.codeGenerique = codeGenerique;
        this.numberOfSet = numberOfSet;
        this.numberOfPoint = numberOfPoint;
        this.numberOfGap = numberOfGap;
    }

    /**
     * Fills the fields from the DAO.
     */
    private void instanciateWithBdd(DAO_Setting daoSetting) {
        // Several fields are read from getters with other names: modeArbitrage from getMode,
        // langue from getLangage, hergonomie from getErgo, modeComptage from getComtage, ip from
        // getAdresseIp, arret from getArretJeu and interruption from getInterruptionJeu.
        this.reception = daoSetting.getReception();
        this.sendS2 = daoSetting.getSendS2();
        this.couleurTerrain = daoSetting.getCouleurTerrain();
        this.modeArbitrage = daoSetting.getMode();
        this.langue = daoSetting.getLangage();
        this.hergonomie = daoSetting.getErgo();
        this.geoLoc = daoSetting.getGeoLoc();
        this.gestionAuto = daoSetting.getGestionAuto();
        this.modeComptage = daoSetting.getComtage();
        this.vibreur = daoSetting.getVibreur();
        this.ip = daoSetting.getAdresseIp();
        this.path = daoSetting.getPath();
        this.port = daoSetting.getPort();
        this.nbreMatch = daoSetting.getNbreMatch();
        this.base = daoSetting.getBase();
        this.match = daoSetting.getMatch();
        this.tournoi = daoSetting.getTournoi();
        this.tournoiTable = daoSetting.getTournoiTable();
        this.lieuTournoiTable = daoSetting.getLieuTournoiTable();
        this.arret = daoSetting.getArretJeu();
        this.interruption = daoSetting.getInterruptionJeu();
        this.displayAll = daoSetting.getDisplayAll();
        this.codeGenerique = daoSetting.getCodeGenerique();
        this.ipS1 = daoSetting.getAdresseIpS1();
        this.ipS2 = daoSetting.getAdresseIpS2();
        this.pathS1 = daoSetting.getPathS1();
        this.pathS2 = daoSetting.getPathS2();
        this.portS1 = daoSetting.getPortS1();
        this.portS2 = daoSetting.getPortS2();
        // All 32 value fields are assigned in this method, so the first load replaces any value
        // set through a setter before getInstance was called.
        this.numberOfGap = daoSetting.getNumberOfGap();
        this.numberOfPoint = daoSetting.getNumberOfPoint();
        this.numberOfSet = daoSetting.getNumberOfSet();
    }

    /**
     * numberOfSet, numberOfPoint and numberOfGap are plain ints with no range checks here. A value
     * set through these setters lasts until it is set again, since getInstance does not reload.
     */
    public int getNumberOfSet() {
        return numberOfSet;
    }

    public void setNumberOfSet(int numberOfSet) {
        this.numberOfSet = numberOfSet;
    }

    public int getNumberOfPoint() {
        return numberOfPoint;
    }

    public void setNumberOfPoint(int numberOfPoint) {
        this.numberOfPoint = numberOfPoint;
    }

    public int getNumberOfGap() {
        return numberOfGap;
    }

    public void setNumberOfGap(int numberOfGap) {
        this.numberOfGap = numberOfGap;
    }

    public int getReception() {
        return reception;
    }

    public void setReception(int reception) {
        this.reception = reception;
    }

    public int getCodeGenerique() {
        return codeGenerique;
    }

    public void setCodeGenerique(int codeGenerique) {
        this.codeGenerique = codeGenerique;
    }

    /**
     * The S1 address, path and port are separate fields; changing one leaves the others as they
     * were, so code that builds an endpoint must read all three.
     */
    public String getIpS1() {
        return ipS1;
    }

    public void setIpS1(String ipS1) {
        this.ipS1 = ipS1;
    }

    public String getPathS1() {
        return pathS1;
    }

    public void setPathS1(String pathS1) {
        this.pathS1 = pathS1;
    }

    public int getPortS1() {
        return portS1;
    }

    public void setPortS1(int portS1) {
        this.portS1 = portS1;
    }

    public int getDisplayAll() {
        return displayAll;
    }

    public void setDisplayAll(int displayAll) {
        this.displayAll = displayAll;
    }

    public int getInterruption() {
        return interruption;
    }

    public void setInterruption(int interruption) {
        this.interruption = interruption;
    }

    public int getArret() {
        return arret;
    }

    public void setArret(int arret) {
        this.arret = arret;
    }

    /**
     * String settings such as couleurTerrain and modeArbitrage stay null until getInstance has
     * loaded them, so reading them first returns null.
     */
    public String getCouleurTerrain() {
        return couleurTerrain;
    }

    public void setCouleurTerrain(String couleurTerrain) {
        this.couleurTerrain = couleurTerrain;
    }

    public String getModeArbitrage() {
        return modeArbitrage;
    }

    public void setModeArbitrage(String modeArbitrage) {
        this.modeArbitrage = modeArbitrage;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    public String getHergonomie() {
        return hergonomie;
    }

    public void setHergonomie(String hergonomie) {
        this.hergonomie = hergonomie;
    }

    /**
     * Int settings such as geoLoc, gestionAuto and vibreur read 0 before the first load.
     */
    public int getGeoLoc() {
        return geoLoc;
    }

    public void setGeoLoc(int geoLoc) {
        this.geoLoc = geoLoc;
    }

    public int getGestionAuto() {
        return gestionAuto;
    }

    public void setGestionAuto(int gestionAuto) {
        this.gestionAuto = gestionAuto;
    }

    public String getModeComptage() {
        return modeComptage;
    }

    public void setModeComptage(String modeComptage) {
        this.modeComptage = modeComptage;
    }

    public int getVibreur() {
        return vibreur;
    }

    public void setVibreur(int vibreur) {
        this.vibreur = vibreur;
    }

    /**
     * The unsuffixed ip, path and port form a third endpoint, separate from the S1 and S2 groups;
     * a port of 0 means either that the load has not happened or that the stored value is 0.
     */
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getNbreMatch() {
        return nbreMatch;
    }

    public void setNbreMatch(int nbreMatch) {
        this.nbreMatch = nbreMatch;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getMatch() {
        return match;
    }

    /**
     * This setter stores an int and is unrelated to InterClub.setMatch, which places a match
     * object.
     */
    public void setMatch(int match) {
        this.match = match;
    }

    public int getTournoi() {
        return tournoi;
    }

    public void setTournoi(int tournoi) {
        this.tournoi = tournoi;
    }

    public int getTournoiTable() {
        return tournoiTable;
    }

    public void setTournoiTable(int tournoiTable) {
        this.tournoiTable = tournoiTable;
    }

    public String getLieuTournoiTable() {
        return lieuTournoiTable;
    }

    public void setLieuTournoiTable(String lieuTournoiTable) {
        this.lieuTournoiTable = lieuTournoiTable;
    }

    /**
     * The S2 group mirrors S1; sendS2 is a separate int stored alongside it and loaded from
     * getSendS2.
     */
    public String getIpS2() {
        return ipS2;
    }

    public void setIpS2(String ipS2) {
        this.ipS2 = ipS2;
    }

    public String getPathS2() {
        return pathS2;
    }

    public void setPathS2(String pathS2) {
        this.pathS2 = pathS2;
    }

    public int getPortS2() {
        return portS2;
    }

    public void setPortS2(int portS2) {
        this.portS2 = portS2;
    }

    public int getSendS2() {
        return sendS2;
    }

    public void setSendS2(int sendS2) {
        this.sendS2 = sendS2;
    }
}
