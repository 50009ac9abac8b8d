package bdd;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler_All_Table extends SQLiteOpenHelper {

    private SQLiteDatabase mDb = null;

    /*************************************************************************************************************************************************************
     **************************************************declaration de la table_nom SQL********************************************************************************
     **************************************************************************************************************************************************************/

    /**
     * version de la base de donnee ; un changement de version declenche onUpgrade
     * (ajout des nouvelles colonnes) si la base existe deja dans le device
     */
    protected static final int VERSION = 21;
    protected static final String NOM_BASE = "scorBadBdd.db";

    /*------------------------------- caractéristique de la table_nom du player ------------------------------------------------*/
    public static final String TABLE_PLAYER_NOM = "player";//nom de la table_nom
    public static final String ID = "id";//id du player
    public static final String GENDER = "gender";//sex du joueur
    public static final String FAMILYNAME = "familyname";//nom du player
    public static final String FIRSTNAME = "firstname";//prenom du joueur
    public static final String LICENSE = "license";//numero de license
    public static final String COUNTRY = "country";
    /**
     * Player ids are stored as STRING, and the match and stats tables reference them as text.
     */
    public static final String CREATION_PLAYER_TABLE = "CREATE TABLE "+ TABLE_PLAYER_NOM+" ("+
            ID +" STRING, "+
            GENDER + " INTEGER, "+
            FAMILYNAME + " STRING, "+
            FIRSTNAME + " STRING, "+
            LICENSE + " STRING , "+
            COUNTRY + " STRING);";
    public static final String MATCH_TABLE_DROP_PLAYER = "DROP TABLE IF EXISTS "+TABLE_PLAYER_NOM+";";

    /*------------------------------- caractéristique s de la table match ------------------------------------------------*/
    public static final String TABLE_NOM = "all_match";//nom de la table_nom
    public static final String CLE = "id";//id de la table_nom
    public static final String DATE = "date";//date du match
    public static final String UPLOAD = "date";//etat de la synchro en upload
    public static final String MAJ = "maj";//date de mis a jour  du match
    public static final String NUM_TOURNOI = "num_tournoi";//numero de tournoi
    public static final String NOM_TOURNOI = "nom_tournoi";//nom du tournoi
    public static final String NUM_MATCH = "num_match";//numero du match
    public static final String POINTS = "points";//
    public static final String ID1 = "id1";//nom du 1er joueur du team A
    public static final String ID2 = "id2";//deuxieme  joueur du team A
    public static final String ID3 = "id3";//nom du 1er joueur du team B
    public static final String ID4 = "id4";//deuxieme joueur du team B
    public static final String IDPAIR1 = "idpair1";//id du team A (paire ou indivuel)
    public static final String IDPAIR2 = "idpair2";//id du team B
    public static final String ISTEAM = "isteam";//match par equipe
    public static final String IDPAIRE1REF = "idpaire1ref";  //remplq le nom des joueurs lors des insertions pour obtenir la references des joueurs
    public static final String IDPAIRE2REF = "idpaire2ref"; //remplq le nom des joueurs lors des insertions pour obtenir la references des joueurs
    public static final String IDSOAP1 = "idsoap1";//id soap1
    public static final String IDSOAP2 = "idsoap2";//id soap2
    public static final String S_1_S_1 = "s_1_s_1";//team A set 1
    public static final String S_1_S_2 = "s_1_s_2";// team A set 2
    public static final String S_1_S_3 = "s_1_s_3";//team A set 3
    public static final String S_1_S_4 = "s_1_s_4";//team A set 4
    public static final String S_1_S_5 = "s_1_s_5";//team A set 5
    public static final String S_2_S_1 = "s_2_s_1";//team B set 1
    public static final String S_2_S_2 = "s_2_s_2";// team B set 2
    public static final String S_2_S_3 = "s_2_s_3";//team B set 3
    public static final String S_2_S_4 = "s_2_s_4";//team B set 4
    public static final String S_2_S_5 = "s_2_s_5";// team B set 5
    public static final String ETAT ="etat";//etat du match
    public static final String TERRAIN = "terrain";// terrain
    public static final String STADE = "stade";//stade
    public static final String SERIE = "serie";//serie (doubles,double dames,...)
    public static final String DISCIPLINE= "discipline";//discipline
    public static final String VOLANT = "nbreVolant";//nombre de volants
    public static final String LIEU = "lieux_match";// lieu du match
    public static final String BASE = "base";//
    public static final String MODECOMPTAGEMATCH = "modeComptageMatch";//champ  a remplir si on ne veut pas  de comptage globale
    public static final String TYPEARBITRAGE = "typeArbitrage";//initial ou par service
    public static final String COMMENTAIRE = "commentaire";//commentaire
    public static final String HEUREDEBUT = "heureDebut"; //heure de deut du match
    public static final String HEUREFIN = "heureFin";//heure de fin du match
    /**
     * 0 means manual entry; a value of n selects scoring table number n.
     */
    public static final String LIVESCORING = "liveScoring";// champ de selection du numero de la table_nom (0=saisie, 1= numero de table_nom 1, 2= numero de la table_nom 2,....)
    public static final String CODEMATCH = "code";// code du rencontre
    public static final String NUMTOURNOITABLE = "numTournoiTable";//id de la table_nom SQL
    public static final String MODE_PAIMENT = "mode_paiment";//champ de configuration du mode_paiment
    public static final String COMPTAGE_POINT = "comptage_point";
    public static final String COMPTAGE_SET = "comptage_set";
    public static final String COMPTAGE_GAP = "comptage_gap";

    /**
     * Column order here does not have to match the constant order above. Inserts that name their
     * columns are unaffected by it.
     */
    public static final String CREATION_TABLE = "CREATE TABLE " + TABLE_NOM + " (" +
            CLE + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DATE + " STRING, " +
            MAJ + " STRING, " +
            NUM_TOURNOI + " INTEGER, " +
            NUM_MATCH + " INTEGER, " +
            ID1 + " STRING," +
            ID3 + " STRING," +
            ID2 + " STRING, " +
            ID4 + " STRING," +
            S_1_S_1 + " INTEGER, " +
            S_1_S_2 + " INTEGER, " +
            S_1_S_3 + " INTEGER, " +
            S_1_S_4 + " INTEGER, " +
            S_1_S_5 + " INTEGER, " +
            S_2_S_1 + " INTEGER, " +
            S_2_S_2 + " INTEGER, " +
            S_2_S_3 + " INTEGER, " +
            S_2_S_4 + " INTEGER, " +
            S_2_S_5 + " INTEGER, " +
            ETAT + " INTEGER, " +
            TERRAIN + " INTEGER, " +
            STADE + " STRING, " +
            SERIE + " STRING, " +
            DISCIPLINE+ " STRING, " +
            NOM_TOURNOI + " STRING, " +
            VOLANT + " INTEGER, " +
            LIEU + " STRING, " +
            BASE+ " INTEGER, " +
            IDPAIR1+ " INTEGER, " +
            IDPAIR2+ " INTEGER, " +
            IDSOAP1+ " INTEGER, " +
            IDSOAP2+ " INTEGER, " +
            MODECOMPTAGEMATCH+ " STRING, " +
            TYPEARBITRAGE+ " STRING, " +
            COMMENTAIRE+ " STRING, " +
            HEUREDEBUT + " STRING, " +
            HEUREFIN + " STRING, " +
            LIVESCORING + " INTEGER, " +
            CODEMATCH + " INTEGER, " +
            NUMTOURNOITABLE+" INTEGER, "+
            IDPAIRE1REF+" INTEGER, "+
            IDPAIRE2REF+" INTEGER, "+
            ISTEAM+" INTEGER, "+
            MODE_PAIMENT+" STRING, "+
            COMPTAGE_GAP+" INTEGER, "+
            COMPTAGE_POINT+" INTEGER, "+
            COMPTAGE_SET+" INTEGER, "+
            " FOREIGN KEY (" + ID4 + ") REFERENCES " + TABLE_PLAYER_NOM + "(" + ID + ") ,"+
            " FOREIGN KEY (" + ID3 + ") REFERENCES " + TABLE_PLAYER_NOM + "(" + ID + ") ,"+
            " FOREIGN KEY (" + ID2 + ") REFERENCES " + TABLE_PLAYER_NOM + "(" + ID + ") ,"+
            " FOREIGN KEY (" + ID1 + ") REFERENCES " + TABLE_PLAYER_NOM + "(" + ID + "));";
    public static final String MATCH_TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE_NOM + ";";

    /*------------------------------- caractéristique de la table_nom de de l'utilisateur ------------------------------------------------*/
    public static final String TABLE_SETTING = "tableSetting";//creation d'une table_nom SQL pour le parametre general de l'utilisateur
    public static final String KEY ="id";//cle id
    public static final String ADRESSEIP = "adresseIp";//addresse IP autilise par le link de l'utilisateur
    public static final String PORT = "port";// numero de port différent de 80 si besoin
    public static final String LANGAGE = "langage";// langage de l'utilisateur
    public static final String ARRETDEJEU = "arretJeu";//champ champde selection nombre de point pour arrt du jeu
    public static final String MODE = "mode";//champ se selection du mode de l'application( scoring pour websclore, forfait,...)
    public static final String ERGO = "ergo";// champ de setting du nom du terrain
    public static final String COULEURTERRAIN = "couleurTerrain";//couleur du terrain

    /*------------------------------- parametre supplementaires ------------------------------------------------*/
    public static final String BASESETTING= "baseSetting";// id de la base utilisé
    public static final String TOURNOISETTING= "tournoiSetting";//id du tournoi saisie
    public static final String MATCHSETTING= "matchSetting";      //id du match utilisé
    public static final String GEOLOC= "geoloc";//
    public static final String INTERRUPTIONDEJEU= "interruptionJeu";//
    public static final String PATH= "path";//nom du domaine d'execution de l'api
    public static final String NBREMATCH= "nbreMatch";       //le nombre de mtch sur lequel on veut travailler (nbre de match a upload entre autre )
    public static final String TOURNOITABLEMATQUE= "tournoiTableMarque";//tournoi saisie dand le setting de la table_nom de marque
    public static final String LIEUTOURNOITABLEMATQUE= "lieuTournoiTableMarque";//lieu du tournoi utilisé poue la table_nom de marque
    public static final String GESTIONAUTO= "gestionAuto";
    public static final String MODECOMPTAGE= "modeComptage";
    public static final String VIBREUR= "vibreur";

    public static final String PATHS2 = "pathS2";
    public static final String ADRESSEIPS2 = "adresseIpS2";//addresse IP autilise par le link de l'utilisateur
    public static final String PORTS2 = "portS2";// numero de port différent de 80 si besoin
    public static final String SENDS2 = "sendS2";// champ de selection de la gestionde synchroautomatique avec scoreur s2

    public static final String PATHS1 = "pathS1";
    public static final String ADRESSEIPS1= "adresseIpS1";//addresse IP autilise par le link de l'utilisateur
    public static final String PORTS1 = "portS1";// numero de port différent de 80 si besoin
    public static final String CODEGENERIQUE = "codeGenerique";// code du créateur
    public static final String RECEPTION = "recep";
    public static final String DISPLAYALL = "displayAll";//champ pour l'activation du display all (affichage des demi page simultanement des 2 joueurs)
    /**
     * The settings table has no key column, even though KEY is declared above.
     */
    public static final String CREATION_TABLE_SETTING   = "CREATE TABLE "+TABLE_SETTING+"(" +
            COULEURTERRAIN    + " STRING,"+
            ADRESSEIP+ " STRING, " +
            PORT+" INTEGER, "+
            LANGAGE+" STRING, "+
            ARRETDEJEU+" INTEGER, "+
            MODE+" STRING, "+
            ERGO+" STRING,"+
            BASESETTING+" INTEGER, "+
            TOURNOISETTING+" INTEGER, "+
            MATCHSETTING+" INTEGER, "+
            GEOLOC+" INTEGER, "+
            INTERRUPTIONDEJEU+" INTEGER, "+
            PATH+" STRING, "+
            NBREMATCH+" INTEGER, "+
            TOURNOITABLEMATQUE+" INTEGER, "+
            GESTIONAUTO+" INTEGER, "+
            MODECOMPTAGE+" STRING, "+
            LIEUTOURNOITABLEMATQUE+" STRING, "+
            VIBREUR+" INTEGER, "+

            PATHS2+" STRING, "+
            ADRESSEIPS2 + " STRING, " +
            PORTS2+" INTEGER, "+

            PATHS1+" STRING, "+
            ADRESSEIPS1 + " STRING, " +
            PORTS1+" INTEGER, "+
            SENDS2+" INTEGER, "+
            CODEGENERIQUE+" INTEGER, "+
            RECEPTION+" INTEGER, "+
            COMPTAGE_GAP+" INTEGER, "+
            COMPTAGE_POINT+" INTEGER, "+
            COMPTAGE_SET+" INTEGER, "+
            DISPLAYALL+" INTEGER); ";
    public static final String MATCH_TABLE_DROP_SETTING = "DROP TABLE IF EXISTS "+TABLE_SETTING+";";

    /*------------------------------- caractéristique de la table_nom du no finish ------------------------------------------------*/
    public static final String NFINISH = "no_finish";//nom de la table_nom
    public static final String CLE_FINISH = "id";//id de l'objet no Finish
    public static final String NUM_MATCH_F = "num_match";
    public static final String NUM_TOURNOI_F = "num_tournoi";
    public static final String CARACNUMMATCH  = "num_match";//numero du match precedent
    public static final String CARACNUMTOURNOI  = "num_tournoi";//numero du tournoi
    public static final String TAB_VALUES = "tab_values";//valeur de score final du match
    /**
     * CARACNUMMATCH and CARACNUMTOURNOI hold the same column names as NUM_MATCH_F and
     * NUM_TOURNOI_F. Either constant addresses the same column.
     */
    public static final String CREATION_NFINISH_TABLE   = "CREATE TABLE " + NFINISH + " (" +
            CLE_FINISH + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CARACNUMMATCH  + " INTEGER, " +
            CARACNUMTOURNOI  + " INTEGER, " +
            TAB_VALUES + " STRING);";
    public static final String MATCH_TABLE_DROP_FINISH = "DROP TABLE IF EXISTS "+NFINISH+";";

    /*------------------------------- caractéristiques des joueurs et des stats ------------------------------------------------*/
    public static final String TABLE_CARAC_PLAYER = "caract";//nom de la table_nom
    public static final String IDCARAC = "id";
    public static final String TEAM = "team";
    public static final String RANKING = "ranking";
    public static final String RANK = "rank";
    public static final String MATCH_TABLE_DROP_CARAC = "DROP TABLE IF EXISTS "+TABLE_CARAC_PLAYER+";";
    public static final String TABLE_STAT_NOM = "all_stat";
    public static final String DATE_STAT = "date_stat";
    public static final String POSX = "posx";
    public static final String POSY = "posy";
    public static final String TYPE = "type";
    public static final String BENEF = "benef";
    public static final String CLE_MATCH = "cle_match";
    public static final String MAJ_STAT = "maj_stat";
    /**
     * The stats table reuses CLE ("id") as its auto-increment key. CLE_MATCH links each stat row
     * to a match id.
     */
    public static final String CREATION_STATS_TABLE   = "CREATE TABLE " + TABLE_STAT_NOM + " (" +
            CLE + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CLE_MATCH + " INTEGER, " +
            DATE_STAT  + " STRING, " +
            MAJ_STAT  + " STRING, " +
            POSX + " FLOAT, " +
            POSY + " FLOAT, " +
            TYPE + " STRING, " +
            BENEF + " String,"+
            " FOREIGN KEY ("+BENEF+") REFERENCES "+TABLE_PLAYER_NOM+ "("+ID+"));";
    public static final String MATCH_TABLE_DROP_STAT = "DROP TABLE IF EXISTS "+TABLE_STAT_NOM+";";


    private static DatabaseHandler_All_Table mInstance = null;


    private DatabaseHandler_All_Table(Context context, String nomBase, SQLiteDatabase.CursorFactory factory,
                                      int version) {
        super(context, nomBase, factory, version);
    }

    /**
     * Uses the shared instance, not this object. Any reference obtained from getInstance therefore
     * opens the same database.
     */
    public SQLiteDatabase openDb(){

        return mInstance.getWritableDatabase();
    }

    /**
     * Closing here closes the connection for every caller of the shared instance.
     */
    public void closeDb(){

        mInstance.close();
    }

    public SQLiteDatabase getDb(){
        return mInstance.mDb;
    }

    /**
     * Single shared helper per process. The application context is kept so the helper does not
     * hold on to an Activity that created it.
     */
    public static DatabaseHandler_All_Table getInstance(Context c) {
        if (mInstance == null)
            mInstance = new DatabaseHandler_All_Table(c.getApplicationContext(), NOM_BASE, null, VERSION);

        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("creation");
        db.execSQL(CREATION_PLAYER_TABLE);
        db.execSQL(CREATION_STATS_TABLE);
        // CREATION_TABLE and CREATION_STATS_TABLE declare foreign keys to the player table, which
        // is created first. SQLite does not check the target at CREATE time, but this order keeps
        // the schema consistent while it is built.
        db.execSQL(CREATION_TABLE);
        db.execSQL(CREATION_NFINISH_TABLE);//creation de la table_nom des matchs non termines
        // CREATION_TABLE_CARAC is declared below this method. It is a static final String, so it
        // is already set when onCreate runs, and its place in the file does not matter.
        db.execSQL(CREATION_TABLE_CARAC);
        db.execSQL(CREATION_TABLE_SETTING);

    }
/**
 * The foreign key names ID ("id"), which is the same column name as IDCARAC. It therefore links
 * the carac row's own id to player.id.
 */
public static final String CREATION_TABLE_CARAC   = "CREATE TABLE "+ TABLE_CARAC_PLAYER +"("+
            IDCARAC+" INTEGER,"+
            TEAM+" STRING, "+
            RANKING     + " INTEGER, " +
            RANK     + " INTEGER, " +
            POINTS   + " INTEGER, " +
            NUM_MATCH   + " INTEGER, " +
            NUM_TOURNOI   + " INTEGER, " +
            DATE +" STRING,"+
            " FOREIGN KEY ("+ID+") REFERENCES "+TABLE_PLAYER_NOM+ "("+ID+")); ";

    @Override
    public void onUpgrade(SQLiteDatabase db,
                          int oldVersion, int newVersion) {

        System.out.println("UPGRADE BRA");
        //ajout d'un nouveau champ se base de donne (vibreur)
        try {
            // Every step in onUpgrade runs on each version bump whatever oldVersion is, so each
            // ALTER must be able to run again. Once a column exists, a repeat ADD COLUMN throws
            // SQLException. The catch logs it and moves on, so one existing column does not stop
            // the later steps.
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+VIBREUR+" INTEGER DEFAULT 0");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add vibreur to setting table");
        }


        //ajout des champs de reference des paires
        try {
            // Both statements share one try. If IDPAIRE1REF already exists, the first statement
            // throws and IDPAIRE2REF is never tried in this pass. Keep the two together only if
            // they are always added together.
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+IDPAIRE1REF+" INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+IDPAIRE2REF+" INTEGER DEFAULT 0");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add paireref to match table");
        }

        //ajout d'un nouveau champ se base de donne (isteam)
        try {
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+ISTEAM+" INTEGER DEFAULT 0");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add isteam to setting table_nom");
        }
        //ajout d'un nouveau champ se base de donne (all display)
        try {
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+DISPLAYALL+" INTEGER DEFAULT 0");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add displayall to setting table");
        }
        //ajout de champs de config de l'envoie automatique de score au serveur S2
        try {
            // The four S2 columns are added in this order inside one try. A failure on ADRESSEIPS2
            // skips PATHS2, SENDS2 and PORTS2. Existing rows receive these DEFAULT values, not
            // values from the settings screen.
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+ADRESSEIPS2+" STRING DEFAULT \"192.168.0.1\"");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+PATHS2+" STRING DEFAULT livescore");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+SENDS2+" INTEGER DEFAULT 0");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+PORTS2+" INTEGER DEFAULT 8093");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add S2 column to setting table");
        }
        //ajout de champs de config de la récuperation automatique de score du serveur S1
        try {
            // As with S2, the S1 columns share one try, so a failure on ADRESSEIPS1 skips PATHS1
            // and PORTS1.
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+ADRESSEIPS1+" STRING DEFAULT \"api.scores.example\" ");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+PATHS1+" STRING DEFAULT livescore");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+PORTS1+" INTEGER DEFAULT 8093");
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("fail to add S1 column to setting table");
        }

        //ajout d'un nouveau champ se base de donnee (code generique)
        try {
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+CODEGENERIQUE+" INTEGER DEFAULT 0 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //ajout d'un nouveau champ se base de donnee pour la mise en place de lecteur code 2 d (qrocde en reception)
        try {
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+RECEPTION+" INTEGER DEFAULT 0 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        //ajout d'un champ pour le mode du paiment pour le comptage final
        try {
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+MODE_PAIMENT+" STRING DEFAULT gratuit ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
//ajout des champs de comptage (points, sets, ecart) dans la table des matchs
        try {
            // Existing match rows get 21 points, 2 sets and a gap of 2 through these defaults. The
            // CREATE TABLE for a fresh install has no defaults, so new rows there hold NULL unless
            // the insert sets them.
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+COMPTAGE_POINT+" INTEGER DEFAULT 21 ");
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+COMPTAGE_SET+" INTEGER DEFAULT 2 ");
            db.execSQL("ALTER TABLE "+TABLE_NOM+" ADD COLUMN "+COMPTAGE_GAP+" INTEGER DEFAULT 2 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }
//ajout des champs de comptage (points, sets, ecart) dans la table des settings
        try {
            // Same defaults as the match table, so an upgraded settings row starts with 21 / 2 /
            // 2.
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+COMPTAGE_POINT+" INTEGER DEFAULT 21 ");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+COMPTAGE_SET+" INTEGER DEFAULT 2 ");
            db.execSQL("ALTER TABLE "+TABLE_SETTING+" ADD COLUMN "+COMPTAGE_GAP+" INTEGER DEFAULT 2 ");
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
