/*
 * Defines the schema of the app's local SQLite file "BEAM.db" and copies that file to app-specific
 * external storage. Each table has a public name constant and a private CREATE statement built
 * from it. SQLiteOpenHelper runs onCreate the first time a database handle is requested, and
 * onCreate executes those statements in turn. copyDatabaseToSD forces that creation through a
 * fresh helper, closes it, and then copies the raw file byte for byte into a folder under the
 * Downloads directory.
 */
package com.ellero.beamplus.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.ellero.beamplus.utils.ProjectUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final boolean DEBUG = false;

    private static final String DATABASE_NAME = "BEAM.db";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A higher value calls
     * onUpgrade, whose body is empty, so tables added only to onCreate would not reach databases
     * that already exist.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Table names are public so other classes can use them in queries; each must stay equal to the
     * name used in its CREATE statement below.
     */
    public static final String TABLE_TRAINING = "bsl_training";
    public static final String TABLE_LATEST_NEWS = "bsl_latest_news";
    public static final String TABLE_AFFILIATE = "bsl_affiliate";
    public static final String TABLE_BEAM_PRO = "bsl_beam_pro";
    public static final String TABLE_ASSESSMENT = "bsl_assessment";
    public static final String TABLE_ASSESSMENT_PROCEDURES = "bsl_ap";
    public static final String TABLE_TECHNICAL_CIRCULAR = "bsl_tc";
    public static final String TABLE_GENERAL_INFO = "bsl_general_info";
    public static final String TABLE_FAQ = "bsl_faq";
    public static final String TABLE_MOBILE_VERSION = "mobile_version";
    public static final String TABLE_UPDATE_TIME = "bsl_update_time";

    String  sqLiteDatabasePath;

    /**
     * Passing null selects the default cursor factory. The file is not opened or created until
     * getReadableDatabase or getWritableDatabase is called.
     */
    public DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Every statement uses IF NOT EXISTS, so running it against a file that already has the table
     * does nothing instead of failing.
     */
    private static final String SQL_CREATE_TABLE_MOBILE_VERSION =
            "CREATE TABLE IF NOT EXISTS " + TABLE_MOBILE_VERSION + " ("
                    + "mobile_version_id INTEGER NOT NULL,"
                    + "descript TEXT,"
                    + "popup_desc TEXT,"
                    + "version TEXT,"
                    + "force_update TEXT,"
                    + "kind TEXT,"
                    + "dl_link TEXT,"
                    + "PRIMARY KEY(mobile_version_id) )";

    /**
     * When an insert leaves out create_date or modify_date, SQLite fills in the current UTC time
     * as text such as 2000-01-01 12:00:00. NUMERIC affinity keeps that value as text because it is
     * not a plain number.
     */
    private static final String SQL_CREATE_TABLE_LATEST_NEWS =
            "CREATE TABLE IF NOT EXISTS " + TABLE_LATEST_NEWS + " ("
                    + "id INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "date DATE,"
                    + "detail TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "PRIMARY KEY(id) )";

    private static final String SQL_CREATE_TABLE_AFFILIATE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_AFFILIATE + " ("
                    + "id INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "detail TEXT,"
                    + "image_id TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "th_image_id_name TEXT,"
                    + "PRIMARY KEY(id) )";

    private static final String SQL_CREATE_TABLE_BEAM_PRO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_BEAM_PRO + " ("
                    + "id INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "detail TEXT,"
                    + "image_id TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "image_id_name TEXT,"
                    + "PRIMARY KEY(id) )";

    /**
     * isBookmark is text and defaults to '0'. bookmark_date is NOT NULL with a timestamp default,
     * so rows that were never bookmarked still hold a date; read isBookmark to know the bookmark
     * state.
     */
    private static final String SQL_CREATE_TABLE_ASSESSMENT =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ASSESSMENT + " ("
                    + "id INTEGER NOT NULL,"
                    + "seq INTEGER,"
                    + "name TEXT,"
                    + "detail TEXT,"
                    + "th_image_id TEXT,"
                    + "pdf_file TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "th_image_id_name TEXT,"
                    + "pdf_file_name TEXT,"
                    + "isBookmark TEXT NOT NULL DEFAULT '0',"
                    + "bookmark_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "PRIMARY KEY(id) )";

    private static final String SQL_CREATE_TABLE_ASSESSMENT_PROCEDURES =
            "CREATE TABLE IF NOT EXISTS " + TABLE_ASSESSMENT_PROCEDURES + " ("
                    + "id INTEGER NOT NULL,"
                    + "name TEXT,"
                    + "th_image_id TEXT,"
                    + "detail TEXT,"
                    + "pdf_file TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "th_image_id_name TEXT,"
                    + "pdf_file_name TEXT,"
                    + "PRIMARY KEY(id) )";

    /**
     * SQLite compares column names without regard to case, so th_Image_id_name here can be queried
     * as th_image_id_name.
     */
    private static final String SQL_CREATE_TABLE_TRAINING =
            "CREATE TABLE IF NOT EXISTS " + TABLE_TRAINING + " ("
                    + "id INTEGER NOT NULL,"
                    + "kind TEXT,"
                    + "name TEXT,"
                    + "th_image_id TEXT,"
                    + "date TEXT,"
                    + "time TEXT,"
                    + "venue TEXT,"
                    + "t_code TEXT,"
                    + "t_detail TEXT,"
                    + "speaker TEXT,"
                    + "fee TEXT,"
                    + "detail TEXT,"
                    + "link TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "th_Image_id_name TEXT,"
                    + "isBookmark TEXT NOT NULL DEFAULT '0',"
                    + "bookmark_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "PRIMARY KEY(id) )";


    private static final String SQL_CREATE_TABLE_TECHNICAL_CIRCULAR =
            "CREATE TABLE IF NOT EXISTS " + TABLE_TECHNICAL_CIRCULAR + " ("
                    + "id INTEGER NOT NULL,"
                    + "kind TEXT,"
                    + "name TEXT,"
                    + "detail TEXT,"
                    + "pdf_file TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERICd NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "pdf_file_name TEXT,"
                    + "PRIMARY KEY(id) )";


    private static final String SQL_CREATE_TABLE_GENERAL_INFO =
            "CREATE TABLE IF NOT EXISTS " + TABLE_GENERAL_INFO + " ("
                    + "id INTEGER NOT NULL,"
                    + "intro TEXT,"
                    + "beam TEXT,"
                    + "oe_url TEXT,"
                    + "statistics_url TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "PRIMARY KEY(id) )";


    /**
     * kind and seq are NOT NULL with no default, so an insert that leaves out either one fails
     * with a constraint error.
     */
    private static final String SQL_CREATE_TABLE_FAQ =
            "CREATE TABLE IF NOT EXISTS " + TABLE_FAQ + " ("
                    + "id INTEGER NOT NULL,"
                    + "kind TEXT NOT NULL,"
                    + "name TEXT,"
                    + "detail TEXT,"
                    + "create_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "modify_date NUMERIC NOT NULL DEFAULT CURRENT_TIMESTAMP,"
                    + "status TEXT,"
                    + "seq INTEGER NOT NULL,"
                    + "PRIMARY KEY(id) )";

    /**
     * Both timestamp columns have no default and may be null, so a row inserted with only an id
     * holds no times.
     */
    private static final String SQL_CREATE_TABLE_UPDATE_TIME =
            "CREATE TABLE IF NOT EXISTS " + TABLE_UPDATE_TIME + " ("
                    + "id INTEGER NOT NULL,"
                    + "basic_info NUMERIC,"
                    + "basic_info_device NUMERIC,"
                    + "PRIMARY KEY(id) )";


    /**
     * SQLiteOpenHelper calls this once, inside a transaction, when the file has no stored version
     * yet. No table references another, so the order of the statements below does not matter.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_UPDATE_TIME);
        db.execSQL(SQL_CREATE_TABLE_MOBILE_VERSION);
        db.execSQL(SQL_CREATE_TABLE_LATEST_NEWS);
        db.execSQL(SQL_CREATE_TABLE_AFFILIATE);
        db.execSQL(SQL_CREATE_TABLE_BEAM_PRO);
        db.execSQL(SQL_CREATE_TABLE_ASSESSMENT);
        db.execSQL(SQL_CREATE_TABLE_ASSESSMENT_PROCEDURES);
        db.execSQL(SQL_CREATE_TABLE_TRAINING);
        db.execSQL(SQL_CREATE_TABLE_TECHNICAL_CIRCULAR);
        db.execSQL(SQL_CREATE_TABLE_GENERAL_INFO);
        db.execSQL(SQL_CREATE_TABLE_FAQ);

        // The call passes the same old and new version, so whatever onUpgrade contains also runs
        // on a freshly created database.
        onUpgrade(db, 1, 1);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getDBPath() {
        return sqLiteDatabasePath;
    }

    /**
     * Returns the absolute path of the app-specific Downloads directory on external storage, which
     * the app can write without a storage permission on API 19 and later.
     */
    public static String getInternalDirectory(Context mContext){
        return mContext.getExternalFilesDir (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Copies the live database file to the app's Downloads folder under ProjectUtils.SD_PATH,
     * overwriting any earlier copy.
     */
    public static void copyDatabaseToSD(Context mContext ) {

        DatabaseHelper helper = new DatabaseHelper(mContext);
        // Opening a writable handle creates the file and runs onCreate if the database is absent.
        // Closing it right away releases the handle before the file is read below.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.close();

        File sd = new File(getInternalDirectory(mContext) + ProjectUtils.SD_PATH);
        // Context.getDatabasePath resolves the file's location in the app's private databases
        // directory, which is the copy source.
        File data = mContext.getDatabasePath("BEAM.db");

        File currentDB = new File(getInternalDirectory(mContext) +
                ProjectUtils.SD_PATH + File.separator +"BEAM.db");

        // mkdir creates only the last path segment, so the parent directories of SD_PATH must
        // already exist for it to succeed.
        if (!sd.exists()) {
            sd.mkdir();
        }
        try {
            InputStream myInput = new FileInputStream(data);
            // FileOutputStream truncates an existing destination file, so each run replaces the
            // previous copy instead of appending to it.
            OutputStream myOutput = new FileOutputStream(currentDB);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of file and ends the loop. A 3000-byte file is written in
            // chunks of 1024, 1024 and 952 bytes, each write using only the count just read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            myInput.close();
            myOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
