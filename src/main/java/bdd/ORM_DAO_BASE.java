/*
 * Opens the SQLite file scorBadBdd.db through OrmLite at schema version 7, creating the tables for
 * the match, setting, player, stats and carac entity classes the first time the file is created.
 * Callers then obtain typed DAOs from the getters, each built on first request and kept in a field
 * so later calls reuse the same instance. Each entity has a checked DAO, which declares
 * SQLException, and a runtime DAO, which reports failures as unchecked exceptions. onUpgrade does
 * nothing, so a version change leaves the existing tables as they are.
 */
package bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ORM_DAO_BASE extends OrmLiteSqliteOpenHelper {

    protected static final String NOM_BASE = "scorBadBdd.db";
    protected static final int VERSION = 7;


    public ORM_DAO_BASE(Context context) {
        super(context, NOM_BASE, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

        // All five createTable calls share one try block, so if one fails the tables after it in
        // this order are not created; the exception is only printed, and onCreate returns
        // normally.
        try {
            TableUtils.createTable(connectionSource, OrmMatch.class);
            TableUtils.createTable(connectionSource, OrmSetting.class);
            TableUtils.createTable(connectionSource, OrmJoueur.class);
            TableUtils.createTable(connectionSource, OrmStats.class);
            TableUtils.createTable(connectionSource, OrmCarac.class);


        } catch (SQLException exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {

    }



    /**
     * Both fields stay null until their getter is first called; after that the cached DAO is
     * returned without another lookup.
     */
    private Dao<OrmMatch,Integer> matchDao = null;
    private RuntimeExceptionDao<OrmMatch,Integer> matchRuntimeDao = null;

    /**
     * Only the lookup through getDao can throw here; once cached, the field is returned directly.
     */
    public Dao<OrmMatch,Integer> getDaoOrmMath() throws SQLException {
        if( matchDao  == null){
            matchDao = getDao(OrmMatch.class);
        }
        return matchDao;
    }

    /**
     * OrmLite's runtime DAO wraps each SQLException in a runtime exception, so callers need no
     * throws clause.
     */
    public RuntimeExceptionDao<OrmMatch,Integer> getOrmMatchDaoRunTime() {
        if( matchRuntimeDao == null){
            matchRuntimeDao = getRuntimeExceptionDao(OrmMatch.class);
        }
        return matchRuntimeDao;
    }




    private Dao<OrmJoueur,Integer> joueurDao = null;
    private RuntimeExceptionDao<OrmJoueur,Integer> joueurRuntimeDao = null;


    public Dao<OrmJoueur,Integer> getDaoOrmJoueur() throws SQLException {
        if( joueurDao == null){
            joueurDao = getDao(OrmJoueur.class);
        }
        return joueurDao;
    }

    public RuntimeExceptionDao<OrmJoueur,Integer> getOrmJoueurDaoRunTime() {
        if( joueurRuntimeDao == null){
            joueurRuntimeDao = getRuntimeExceptionDao(OrmJoueur.class);
        }
        return joueurRuntimeDao;
    }





    private Dao<OrmSetting,Integer> settingDao = null;
    private RuntimeExceptionDao<OrmSetting,Integer> settingRuntimeDao = null;

    public Dao<OrmSetting,Integer> getDaoOrmSetting() throws SQLException {
        if( settingDao == null){
            settingDao = getDao(OrmSetting.class);
        }
        return settingDao;
    }

    public RuntimeExceptionDao<OrmSetting,Integer> getOrmSettingDaoRunTime() {
        if( settingRuntimeDao == null){
            settingRuntimeDao = getRuntimeExceptionDao(OrmSetting.class);
        }
        return settingRuntimeDao;
    }




    private Dao<OrmCarac,Integer> caracDao = null;
    private RuntimeExceptionDao<OrmCarac,Integer> caracRuntimeDao = null;

    public Dao<OrmCarac,Integer> getDaoOrmCarac() throws SQLException {
        if( caracDao == null){
            caracDao = getDao(OrmCarac.class);
        }
        return caracDao;
    }

    public RuntimeExceptionDao<OrmCarac,Integer> getOrmCaracDaoRunTime() {
        if( caracRuntimeDao == null){
            caracRuntimeDao = getRuntimeExceptionDao(OrmCarac.class);
        }
        return caracRuntimeDao;
    }
}
