/*
 * Creates and versions the app's own SQLite database holding the lookup history, named after the
 * app_name string resource. SQLiteOpenHelper calls onCreate the first time the file is opened and
 * onUpgrade when the version passed to the constructor is above the stored one.
 */
package com.pritetix.offline.english.dictionary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritetix.offline.english.dictionary.MyApplication;
import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Resolved once when the class loads, through the application instance, which must exist by
     * then.
     */
    public static String databaseName = CommonUtil.getStringResource(MyApplication.getInstance(), R.string.app_name);

    /**
     * The row id is INTEGER PRIMARY KEY, so SQLite assigns it when an insert omits it; note and
     * bookmark stay null until set.
     */
    String createTableSql = "CREATE TABLE " + AppConstants.DbColumns.historyTable + "(" + AppConstants.DbColumns.rowIdColumn + " INTEGER PRIMARY KEY," +
            AppConstants.DbColumns.wordForeignIdColumn + " TEXT," + AppConstants.DbColumns.wordColumn + " TEXT," + AppConstants.DbColumns.categoryTableColumn + " TEXT,"
            + AppConstants.DbColumns.definitionTableColumn + " TEXT, " + AppConstants.DbColumns.noteColumn + " TEXT," + AppConstants.DbColumns.bookmarkColumn + " TEXT )";

    public DatabaseHelper(Context context) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Upgrading drops the history table with all its rows and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + AppConstants.DbColumns.historyTable);
        onCreate(db);

    }
}
