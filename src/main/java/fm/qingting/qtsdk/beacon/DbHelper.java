package fm.qingting.qtsdk.beacon;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// single writable database connection shared by both daos
class DbHelper {

    /**
     * Raising this runs onUpgrade, which drops both tables and loses every unsent row.
     */
    private static final Integer VERSION = 1;
    private BeaconDao beaconDao;
    private LogDao logDao;

    DbHelper(Context context) {
        SqliteHelper helper = new SqliteHelper(context);
        // On first use this may create the file and run onCreate, so the constructor does disk
        // work.
        SQLiteDatabase database = helper.getWritableDatabase();
        logDao = new LogDao(database);
        beaconDao = new BeaconDao(database);
    }

    BeaconDao getBeaconDao() {
        return beaconDao;
    }

    LogDao getLogDao() {
        return logDao;
    }

    static class SqliteHelper extends SQLiteOpenHelper {

        SqliteHelper(Context context) {
            super(context, "QtSdkLogDB.db", null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // temp_data keeps encoded bytes as a blob for LogDao. logs keeps text for BeaconDao.
            // "if not exists" lets onUpgrade call this again after its drops.
            db.execSQL("create table if not exists temp_data(id integer primary key autoincrement,type text,content blob)");
            db.execSQL("create table if not exists logs(id integer primary key autoincrement,type text,content text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS temp_data");
            db.execSQL("DROP TABLE IF EXISTS logs");
            onCreate(db);
        }
    }
}
