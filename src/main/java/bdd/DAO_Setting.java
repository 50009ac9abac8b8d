/*
 * Persists the app's settings as a row of tableSetting and mirrors every change into the
 * Settings.INSTANCE singleton. The constructor opens the database and, when the table has no rows,
 * inserts one row built from the default fields below, then closes it again. Each column getter
 * runs a one-column select, reads the first row and falls back to the matching default when the
 * table is empty; getPath, getPathS1 and getPathS2 also repair a null column by writing the
 * default back. Each setter runs an update with no where clause and then pushes the same value
 * into Settings.INSTANCE. The static fields serve both as the values callers store and compare
 * against and as the seed defaults.
 */
package bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;

import java.util.Locale;

import objectMatch.Settings;

/**
 * Takes mDb, open() and close() from DAOBase. Reads look only at the first row returned, while
 * writes touch every row, so the class works as if tableSetting holds a single row.
 */
public class DAO_Setting extends DAOBase{

	
	/**
	 * Value strings stored in text columns. The private ones are reachable from outside only
	 * through the static accessors at the end of the class, and those setters change them for
	 * every user of the class.
	 */
	private static String rouge="rouge";
	private static String vert="vert";
	private static String bleu="bleu";
	private static String normal = "normal";
	public static String droitier = "droitier";
	public static String gaucher = "gaucher";
	private static String ancien = "ancien";
	private static String auto = "auto";
	private static String customComptage = "custom";
	/**
	 * Language codes stored in the langage column; the constructor only ever chooses between
	 * francais and anglais.
	 */
	public static String francais = "fr";
	public static String anglais = "eng";
	public static String espagnol = "es";
	
	
	/**
	 * Public and not final, so setAncineComptage can replace it for all callers; it starts equal
	 * to ancien but is a separate field.
	 */
	public static String ancineComptage = "ancien";
	public static String nouveauComptage = "nouveau";
	
	
	/**
	 * Pairs of on and off values, 1 and 0, compared against the int columns gestionAuto, geoloc,
	 * vibreur and displayAll.
	 */
	public static int gestionAuto=1;
	public static int gestionPasAuto=0;
	
	public static int yesGeoLoc = 1;
	public static int noGeoLoc = 0;
	
	public static int vibreur = 1;

	public static int noVibreur = 0;
	public static int displayAll = 1;

	public static int notDisplayAll = 0;
	
	/**
	 * Static initializers run top to bottom, so these calls to getAncien, getBleu and getDroitier
	 * see real values only because ancien, bleu and droitier are declared above; moved below,
	 * these defaults would be null. The value is copied once at class load, so a later setAncien
	 * call leaves defaultMode and defaultComptage unchanged.
	 */
	public static String defaultMode =getAncien();
	public static String defaultConnect ="non";
	public static String defaultLangage = francais;
	public static int defaultInterruption = 120;
	public static int defaultArret = 60;
	public static String defaultCouleurTerrain = getBleu();
	public static String defaultErgo = getDroitier();
	public static int defaultBase = 0;
	public static int defaultMatch = 0;
	public static int defaultTournoi = 0;
	/**
	 * Equal to yesGeoLoc, so a freshly seeded row starts with geoloc set to 1.
	 */
	public static int defaultGeoLoc = 1;
	public static int defaultTournoiTable = 0;
	public static String defaultLieuTournoiTable = "";
	public static String defaultComptage =getAncien();
	public static int defaultPoint = 21;
	public static int defaultSet = 2;
	public static int defaultGap = 2;
	public static int defaultGestionAuto=0;
	public static String defaultPathS1 = "livescore";
	public static int defaultPortS1 = 8093;
	public static String defaultAdressIpS1 ="scores.example";
	/**
	 * Instance fields, unlike the static defaults around them, so only code holding a DAO_Setting
	 * object can see them.
	 */
	private String defaultPathS2 = "livescore";
	private int defaultSendS2 = 0;
	public static int defaultVibreur = 0;
	public static int defaultDisplayAll = 0;
	public static String defaultIp="192.168.0.1";
	public static int defaultPort=8093;
	public static String defaultPath="/src/Services/Scorbad.php";
	public static int defaultNbreMatch=10;
	public static int sendS2 = 1;
	public static int notSendS2 = 0;
	/**
	 * Instance fields initialize after every static field, so receptionPasOk already holds 0 here
	 * even though it is declared further down.
	 */
	private int defaultReception = receptionPasOk;
	private String defaultAdressIpS2 = "192.168.0.1";
	private int defaultPortS2 = 8093;
	private int defaultCodeGenerique = 0;
	public static int receptionOk = 1;
	public static int receptionPasOk = 0;
	public static int defaultTableMarqueServeur = 8094;
	
	
	/**
	 * Seeds tableSetting with one default row the first time it finds the table empty. If either
	 * of the two caught exceptions is thrown, construction still completes and no row may exist;
	 * the getters' empty-table fallbacks then supply the defaults.
	 */
	public DAO_Setting(Context context) {
		super(context);
		
		try{
			// Must come before isExisting, which queries mDb.
			this.open();
			if(!this.isExisting())
			{
				ContentValues insertValues=new ContentValues();
				// Only a device language of "fr" stores francais; any other language, for example
				// "es", stores anglais.
				if ((Locale.getDefault().getLanguage()).equals("fr")){
					insertValues.put("langage", defaultLangage);
				} else { insertValues.put("langage", anglais);}
				insertValues.put("couleurTerrain", defaultCouleurTerrain);
				insertValues.put("mode", getDefaultMode());
				insertValues.put("interruptionJeu", getDefaultInterruption());
				insertValues.put("arretJeu", getDefaultArret());
				insertValues.put("adresseIp", getDefaultIp());
				insertValues.put("port", getDefaultPort());
				insertValues.put("ergo", defaultErgo);
				insertValues.put("baseSetting", defaultBase);
				insertValues.put("matchSetting", defaultMatch);
				insertValues.put("tournoiSetting", defaultTournoi);
				insertValues.put("geoloc", defaultGeoLoc);
				insertValues.put("path", getDefaultPath());
				insertValues.put("nbreMatch", getDefaultNbreMatch());
				insertValues.put("tournoiTableMarque", defaultTournoiTable);
				insertValues.put("modeComptage",defaultComptage);
				insertValues.put("gestionAuto",defaultGestionAuto);
				insertValues.put("lieuTournoiTableMarque",defaultLieuTournoiTable);
				insertValues.put("displayAll",defaultDisplayAll);
				insertValues.put("vibreur",defaultVibreur);
				insertValues.put("pathS2",defaultPathS2);
				insertValues.put("portS2",defaultPortS2);
				insertValues.put("adresseIpS2", defaultAdressIpS2);
				insertValues.put("sendS2",defaultSendS2);
				insertValues.put("pathS1",defaultPathS1);
				insertValues.put("portS1",defaultPortS1);
				insertValues.put("adresseIpS1", defaultAdressIpS1);
				insertValues.put("codeGenerique", defaultCodeGenerique);
				insertValues.put("comptage_set", defaultSet);
				insertValues.put("comptage_point", defaultPoint);
				insertValues.put("comptage_gap", defaultGap);
				// The only insert in the class. The setters only update, so without this row their
				// writes change nothing in the table, and reads return the static defaults.
				mDb.insert("tableSetting", null, insertValues);
				
			}
			// Closes what this constructor opened; none of the getters or setters call open() or
			// close() themselves.
			this.close();	
			}catch(SQLiteCantOpenDatabaseException e){}
		catch(NullPointerException e){}
	}
	
/**
 * Reads comptage_point from the first row, or returns defaultPoint (21) on an empty table.
 * moveToFirst does nothing useful on an empty cursor, so the count check keeps getInt from being
 * called without a row.
 */
public int getNumberOfPoint() {
		
		String req = "select comptage_point from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultPoint;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}

	/**
	 * Updates the database before the singleton, so if update throws, Settings.INSTANCE keeps its
	 * old value. A null where clause updates every row of tableSetting.
	 */
	public void setNumberOfPoint(int number) {
		ContentValues values = new ContentValues();
		values.put("comptage_point", number);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setNumberOfPoint(number);
		}

	/**
	 * Same pattern as getNumberOfPoint for comptage_gap, falling back to defaultGap (2).
	 */
	public int getNumberOfGap() {
		
		String req = "select comptage_gap from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultGap;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}
	
	public void setNumberOfGap(int number) {
		ContentValues values = new ContentValues();
		values.put("comptage_gap", number);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setNumberOfGap(number);
	}
	
	/**
	 * Same pattern for comptage_set, falling back to defaultSet (2).
	 */
	public int getNumberOfSet() {
		
		String req = "select comptage_set from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultSet;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}
	
	public void setNumberOfSet(int number) {
		ContentValues values = new ContentValues();
		values.put("comptage_set", number);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setNumberOfSet(number);
	}

	/**
	 * Reads the recep column, a column the constructor's insert never sets; on an empty table it
	 * returns defaultReception, which is receptionPasOk (0).
	 */
	public int getReception() {
		
		String req = "select recep from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultReception;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}
	
	/**
	 * Stored values are meant to be receptionOk (1) or receptionPasOk (0), but no check enforces
	 * that.
	 */
	public void setReception(int number) {
		ContentValues values = new ContentValues();
		values.put("recep", number);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setReception(number);
	}

	/**
	 * Falls back to defaultCodeGenerique (0) when the table has no rows.
	 */
	public int getCodeGenerique() {
		
		String req = "select codeGenerique from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultCodeGenerique;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}

	public void setCodeGenerique(int number) {
		ContentValues values = new ContentValues();
		values.put("codeGenerique", number);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setCodeGenerique(number);
    }

	/**
	 * Result is compared against sendS2 (1) and notSendS2 (0); an empty table gives defaultSendS2
	 * (0).
	 */
	public int getSendS2() {
		
		String req = "select sendS2 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultSendS2;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}


	public void setSendS2(int send) {
		ContentValues values = new ContentValues();
		values.put("sendS2", send);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setSendS2(send);
	}

	/**
	 * An empty table gives defaultDisplayAll (0), the same value as notDisplayAll.
	 */
	public int getDisplayAll() {
		
		String req = "select displayAll from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultDisplayAll;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}

	public void setDisplayAll(int display) {
		ContentValues values = new ContentValues();
		values.put("displayAll", display);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setDisplayAll(display);
    }
	
	/**
	 * An empty table gives defaultVibreur (0), the same value as noVibreur.
	 */
	public int getVibreur() {
		
		String req = "select vibreur from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int number;	
		if (c.getCount()==0){number=defaultVibreur;}
		else{number = c.getInt(0);}
		c.close();	
		return number;	
	}

	public void setVibreur(int vib) {
		ContentValues values = new ContentValues();
		values.put("vibreur", vib);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setVibreur(vib);
	}

	
	/**
	 * Stores whatever string it receives, with no check against francais, anglais or espagnol;
	 * getLangage reads it back.
	 */
	public void setLangage(String langage){
     ContentValues values = new ContentValues();
     values.put("langage", langage);
     mDb.update("tableSetting", values , null, null);
     Settings.INSTANCE.setLangue(langage);
	}
	


	/**
	 * Writes the modeComptage column, which getComtage reads back.
	 */
	public void setComptage(String comptage){
	     ContentValues values = new ContentValues();
	     values.put("modeComptage", comptage);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setModeComptage(comptage);
		}

	/**
	 * The unsuffixed address, path and port trio; getAdresseIp, getPath and getPort read these
	 * three columns back.
	 */
	public void setAdresseIp(String ip){
	     ContentValues values = new ContentValues();
	     values.put("adresseIp", ip);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setIp(ip);
		}
	
	public void setPath(String path){
	     ContentValues values = new ContentValues();
	     values.put("path", path);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPath(path);
		}
	
	public void setPort(int port){
	     ContentValues values = new ContentValues();
	     values.put("port", port);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPort(port);
		}
	/**
	 * The S2 trio mirrors the unsuffixed one but uses the adresseIpS2, pathS2 and portS2 columns
	 * and the matching S2 setters on Settings.INSTANCE.
	 */
	public void setAdresseIpS2(String ip){
	     ContentValues values = new ContentValues();
	     values.put("adresseIpS2", ip);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setIpS2(ip);
		}
	
	public void setPathS2(String path){
	     ContentValues values = new ContentValues();
	     values.put("pathS2", path);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPathS2(path);
		}
	
	public void setPortS2(int port){
	     ContentValues values = new ContentValues();
	     values.put("portS2", port);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPortS2(port);
		}
	
	/**
	 * The S1 trio, stored in adresseIpS1, pathS1 and portS1.
	 */
	public void setAdresseIpS1(String ip){
	     ContentValues values = new ContentValues();
	     values.put("adresseIpS1", ip);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setIpS1(ip);
		}
	
	public void setPathS1(String path){
	     ContentValues values = new ContentValues();
	     values.put("pathS1", path);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPathS1(path);
		}
	
	public void setPortS1(int port){
	     ContentValues values = new ContentValues();
	     values.put("portS1", port);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setPortS1(port);
		}
	
	/**
	 * Writes both columns in a single update so the table number and lieu change together, then
	 * mirrors them into Settings.INSTANCE with two separate calls.
	 */
	public void setTournoiTable(int table,String lieu){
	     ContentValues values = new ContentValues();
	     values.put("tournoiTableMarque",table);
	     values.put("lieuTournoiTableMarque", lieu);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setTournoiTable(table);
	     Settings.INSTANCE.setLieuTournoiTable(lieu);
		}
	

	public void setNbreMatch(int nbre){
	     ContentValues values = new ContentValues();
	     values.put("nbreMatch", nbre);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setNbreMatch(nbre);
		}
	
	/**
	 * Expected values are gestionAuto (1) or gestionPasAuto (0); getGestionAuto reads the column
	 * back.
	 */
	public void setGestionAuto(int gestionAuto){
		ContentValues values = new ContentValues();
		values.put("gestionAuto", gestionAuto);
		mDb.update("tableSetting", values , null, null);
		Settings.INSTANCE.setGestionAuto(gestionAuto);
		}
	
    public void setCouleurTerrain(String couleur){
	     ContentValues values = new ContentValues();
	     values.put("couleurTerrain", couleur);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setCouleurTerrain(couleur);
		}
    
    public void setArretJeu(int arret){
	     ContentValues values = new ContentValues();
	     values.put("arretJeu", arret);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setArret(arret);
		}
    
    public void setInterruptionJeu(int interrup){
	     ContentValues values = new ContentValues();
	     values.put("interruptionJeu", interrup);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setInterruption(interrup);
		}
    
	
	
	/**
	 * The column is mode, but the singleton setter called is setModeArbitrage.
	 */
	public void setMode(String mode){
		ContentValues values = new ContentValues();
	     values.put("mode", mode);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setModeArbitrage(mode);
		}
	
	/**
	 * The column is ergo; values in use are droitier or gaucher, and the singleton setter called
	 * is setHergonomie.
	 */
	public void setErgo(String ergo){
		ContentValues values = new ContentValues();
	     values.put("ergo", ergo);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setHergonomie(ergo);
		}
	
	/**
	 * baseSetting, matchSetting and tournoiSetting each have their own setter here and their own
	 * getter further down.
	 */
	public void setBase(int connex1){
	     ContentValues values = new ContentValues();
	     values.put("baseSetting", connex1);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setBase(connex1);
		}
	
	public void setMatch(int connex2){
		ContentValues values = new ContentValues();
	     values.put("matchSetting", connex2);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setMatch(connex2);}
	
	public void setTournoi(int connex3){
		ContentValues values = new ContentValues();
	     values.put("tournoiSetting", connex3);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setTournoi(connex3);
		}
	
	/**
	 * Expected values are yesGeoLoc (1) or noGeoLoc (0).
	 */
	public void setGeoLoc(int con){
		ContentValues values = new ContentValues();
	     values.put("geoloc", con);
	     mDb.update("tableSetting", values , null, null);
	     Settings.INSTANCE.setGeoLoc(con);
		}
	
	public int getGeoLoc(){
		String req = "select geoloc from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int con;	
		if (c.getCount()==0){con=defaultGeoLoc;}
		else{con = c.getInt(0);}
		c.close();	
		return con;
		}
	
		
	/**
	 * Falls back to getDefaultMode(), the value of ancien captured at class load.
	 */
	public String getMode(){
		
		String req = "select mode from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String mode;	
		if (c.getCount()==0){mode=getDefaultMode();}
		else{mode = c.getString(0);}
		c.close();	
		return mode;	
		}

	public String getErgo(){
		
		String req = "select ergo from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String ergo;	
		if (c.getCount()==0){ergo=defaultErgo;}
		else{ergo = c.getString(0);}
		c.close();	
		return ergo;	
	}
		
    /**
     * Falls back to francais directly rather than defaultLangage; both hold "fr" in this code.
     */
    public String getLangage(){
	
	String req = "select langage from tableSetting" ;
	
	Cursor c = mDb.rawQuery(req,null);
	c.moveToFirst();	
	String langage;	
	if (c.getCount()==0){langage=francais;}
	else{langage = c.getString(0);}
	c.close();	
	return langage;	
	}
    
    /**
     * Reads modeComptage, the column setComptage writes, and falls back to defaultComptage.
     */
    public String getComtage(){
    	
    	String req = "select modeComptage from tableSetting" ;
    	
    	Cursor c = mDb.rawQuery(req,null);
    	c.moveToFirst();	
    	String langage;	
    	if (c.getCount()==0){langage=defaultComptage;}
    	else{langage = c.getString(0);}
    	c.close();	
    	return langage;	
    	}
		
    /**
     * Falls back to getDefaultArret() (60) on an empty table.
     */
    public int getArretJeu(){
    	
		String req = "select arretJeu from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int arret;	
		if (c.getCount()==0){arret=getDefaultArret();}
		else{arret = c.getInt(0);}
		c.close();	
		return arret;	
		}
    
    /**
     * Falls back to getDefaultInterruption() (120) on an empty table.
     */
    public int getInterruptionJeu(){
    	
		String req = "select interruptionJeu from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int interro;	
		if (c.getCount()==0){interro=getDefaultInterruption();}
		else{interro = c.getInt(0);}
		c.close();	
		return interro;	
		}
    
    /**
     * Falls back to getDefaultNbreMatch() (10) on an empty table.
     */
    public int getNbreMatch(){
    	
		String req = "select nbreMatch from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int nbre;	
		if (c.getCount()==0){nbre=getDefaultNbreMatch();}
		else{nbre = c.getInt(0);}
		c.close();	
		return nbre;	
		}
    
 /**
  * Reads the stored gestionAuto column; the static field of the same name is reached through
  * getGestionAutoStatic instead.
  */
 public int getGestionAuto(){
    	
		String req = "select gestionAuto from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int num;	
		if (c.getCount()==0){num=defaultGestionAuto;}
		else{num = c.getInt(0);}
		c.close();	
		return num;	
		}
    
    public String getCouleurTerrain(){
    	
		String req = "select couleurTerrain from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String couleur;	
		if (c.getCount()==0){couleur=defaultCouleurTerrain;}
		else{couleur = c.getString(0);}
		c.close();	
		return couleur;	
		}
    
    public String getAdresseIp(){
    	
		String req = "select adresseIp from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String adresse;	
		if (c.getCount()==0){adresse=getDefaultIp();}
		else{adresse = c.getString(0);}
		c.close();	
		return adresse;	
		}
    
    /**
     * Besides the empty-table fallback, a row whose path is null is repaired. For example, a null
     * path returns defaultPath and also writes it back through setPath, which updates
     * Settings.INSTANCE, so the next call takes the plain branch.
     */
    public String getPath(){
    	
		String req = "select path from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String path;	
		if (c.getCount()==0){path=getDefaultPath();}
		else
		{
			path = c.getString(0);
			if  (path==null)
			{
				path = getDefaultPath();
				// Runs while cursor c is still open, updating through the same mDb before
				// c.close().
				setPath(getDefaultPath());
			}
		}
		c.close();	
		return path;	
		}
    
    public int getPort(){
    	
		String req = "select port from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int port;	
		if (c.getCount()==0){port=getDefaultPort();}
		else{port = c.getInt(0);}
		c.close();	
		return port;	
		}
    
	/**
	 * Has no null repair, unlike getPathS2; it only falls back to defaultAdressIpS2 when the table
	 * is empty.
	 */
	public String getAdresseIpS2(){
    	
		String req = "select adresseIpS2 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String adresseS2;	
		if (c.getCount()==0){adresseS2=defaultAdressIpS2;}
		else{adresseS2 = c.getString(0);}
		c.close();	
		return adresseS2;	
		}
    
    /**
     * Same null repair as getPath, with defaultPathS2 written back through setPathS2.
     */
    public String getPathS2(){
    	
		String req = "select pathS2 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String pathS2;	
		if (c.getCount()==0){pathS2=defaultPathS2;}
		else
		{
			pathS2 = c.getString(0);
			if  (pathS2==null)
			{
				pathS2 = defaultPathS2;
				setPathS2(defaultPathS2);
			}
		}
		c.close();	
		return pathS2;	
		}
    
    public int getPortS2(){
    	
		String req = "select portS2 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int portS2;	
		if (c.getCount()==0){portS2=defaultPortS2;}
		else{portS2 = c.getInt(0);}
		c.close();	
		return portS2;	
		}
    
    public String getAdresseIpS1(){
    	
		String req = "select adresseIpS1 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String adresseS1;	
		if (c.getCount()==0){adresseS1=defaultAdressIpS1;}
		else{adresseS1 = c.getString(0);}
		c.close();	
		return adresseS1;	
		}
    
    /**
     * Same null repair as getPath, with defaultPathS1 written back through setPathS1.
     */
    public String getPathS1(){
    	
		String req = "select pathS1 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String pathS1;	
		if (c.getCount()==0){pathS1=defaultPathS1;}
		else
		{
			pathS1 = c.getString(0);
			if  (pathS1==null)
			{
				pathS1 = defaultPathS1;
				setPathS1(defaultPathS1);
			}
		}
		c.close();	
		return pathS1;	
		}
    
    public int getPortS1(){
    	
		String req = "select portS1 from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int portS1;	
		if (c.getCount()==0){portS1=defaultPortS1;}
		else{portS1 = c.getInt(0);}
		c.close();	
		return portS1;	
		}
    
    public int getTournoiTable(){
    	
		String req = "select tournoiTableMarque from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int num;	
		if (c.getCount()==0){num=defaultTournoiTable;}
		else{num = c.getInt(0);}
		c.close();	
		return num;	
		}
    
    /**
     * Paired with getTournoiTable; setTournoiTable writes both columns together.
     */
    public String getLieuTournoiTable(){
    	
		String req = "select lieuTournoiTableMarque from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		String lieu;	
		if (c.getCount()==0){lieu=defaultLieuTournoiTable;}
		else{lieu = c.getString(0);}
		c.close();	
		return lieu;	
		}
    
	public int getBase(){
    	
		String req = "select baseSetting from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int base;	
		if (c.getCount()==0){base=defaultBase;}
		else{base = c.getInt(0);}
		c.close();	
		return base;	
		}
	
	public int getTournoi(){
    	
		String req = "select tournoiSetting from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int tournoi;	
		if (c.getCount()==0){tournoi=defaultTournoi;}
		else{tournoi = c.getInt(0);}
		c.close();	
		return tournoi;	
		}
	
	public int getMatch(){
    	
		String req = "select matchSetting from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		int match;	
		if (c.getCount()==0){match=defaultMatch;}
		else{match = c.getInt(0);}
		c.close();	
		return match;	
		}
	
	/**
	 * Counts the rows of a select on port, so it returns true as soon as any row exists, whatever
	 * that row holds; the constructor relies on it so the default row is inserted only once.
	 */
	public boolean isExisting(){
		String req = "select port from tableSetting" ;
		
		Cursor c = mDb.rawQuery(req,null);
		c.moveToFirst();	
		boolean existing = true;			
		if (c.getCount()==0){existing = false;}
		c.close();	
		return existing;	
		}


/**
 * Static accessors for the shared value strings. The setters change the value for the whole
 * process, but defaults already copied from these fields at class load keep the old value.
 */
public static String getNormal() {
	return normal;
}


public static void setNormal(String normal) {
	DAO_Setting.normal = normal;
}


public static String getAncien() {
	return ancien;
}


public static String getCustomComptage() {
	return customComptage;
}

/**
 * Later calls to getAncien return the new value, while defaultMode and defaultComptage keep the
 * value they copied at class load.
 */
public static void setAncien(String ancien) {
	DAO_Setting.ancien = ancien;
}


public static String getVert() {
	return vert;
}


public static void setVert(String vert) {
	DAO_Setting.vert = vert;
}


public static String getRouge() {
	return rouge;
}


public static void setRouge(String rouge) {
	DAO_Setting.rouge = rouge;
}


public static String getAuto() {
	return auto;
}


public static void setAuto(String auto) {
	DAO_Setting.auto = auto;
}


public static String getBleu() {
	return bleu;
}


public static String getDroitier() {
	return droitier;
}


public static String getAncineComptage() {
	return ancineComptage;
}


public static void setAncineComptage(String ancineComptage) {
	DAO_Setting.ancineComptage = ancineComptage;
}


public static String getNouveauComptage() {
	return nouveauComptage;
}


/**
 * Returns the static constant gestionAuto (1), not the stored setting; getGestionAuto reads the
 * column instead.
 */
public static int getGestionAutoStatic() {
	return gestionAuto;
}


public static int getGestionPasAuto() {
	return gestionPasAuto;
}


/**
 * Used by both the constructor's insert and getAdresseIp's empty-table fallback, so changing
 * defaultIp affects both.
 */
public static String getDefaultIp() {
	return defaultIp;
}


public static int getDefaultPort() {
	return defaultPort;
}


public static String getDefaultPath() {
	return defaultPath;
}


public static int getDefaultNbreMatch() {
	return defaultNbreMatch;
}


public static int getDefaultArret() {
	return defaultArret;
}


public static int getDefaultInterruption() {
	return defaultInterruption;
}


/**
 * Returns the value defaultMode copied from ancien at class load, used both when seeding the row
 * and as getMode's fallback.
 */
public static String getDefaultMode() {
	return defaultMode;
}

	
}
