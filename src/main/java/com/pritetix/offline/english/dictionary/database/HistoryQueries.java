/*
 * Returns SQL statement strings for the history table, each built from column names in
 * AppConstants.DbColumns and logged before it is returned. Statements containing %s are templates:
 * the caller substitutes the values as literal SQL text before running them, so string values must
 * arrive already quoted. Inserts leave the row id to SQLite and leave note and bookmark unset; the
 * update methods later set those two columns by word id.
 */
package com.pritetix.offline.english.dictionary.database;

import android.util.Log;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;

public class HistoryQueries {
    public HistoryQueries() {
        CommonUtil.logDebug(HistoryQueries.class.getName(), "Working");
    }

    public String countRows() {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT count(id) FROM ");
        builder.append(AppConstants.DbColumns.historyTable);
        Log.d("#######", "countNoOfRows HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }

    public String deleteByWord() {
        // Deletes every history row whose word id matches, so repeated lookups of one word are all
        // removed together.
        return "DELETE FROM " + AppConstants.DbColumns.historyTable + " WHERE " + AppConstants.DbColumns.wordForeignIdColumn + " =%s";
    }

    public String insertHistory() {
        StringBuilder builder = new StringBuilder();
        builder.append("INSERT INTO ");
        builder.append(AppConstants.DbColumns.historyTable);
        builder.append("(");
        builder.append(AppConstants.DbColumns.wordForeignIdColumn);
        builder.append(",");
        builder.append(AppConstants.DbColumns.wordColumn);
        builder.append(",");
        builder.append(AppConstants.DbColumns.categoryTableColumn);
        builder.append(",");
        builder.append(AppConstants.DbColumns.definitionTableColumn);
        // Four markers in column order: word id, word, category, definition; e.g. filling them
        // with '12','cat','n','a feline' yields VALUES ('12','cat','n','a feline').
        builder.append(") VALUES (%s,%s,%s,%s)");
        Log.d("#######", "insert HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }

    /**
     * Selects rows whose bookmark column equals the given value, in whatever form updateFavourite
     * stored it.
     */
    public String selectFavourites() {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ");
        builder.append(AppConstants.DbColumns.historyTable);
        builder.append(" WHERE ");
        builder.append(AppConstants.DbColumns.bookmarkColumn);
        builder.append("=%s");
        Log.d("#######", "retrieveFavourite HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }

    public String selectByWord() {

        return "SELECT * FROM " + AppConstants.DbColumns.historyTable + " WHERE " + AppConstants.DbColumns.wordForeignIdColumn + "=%s";
    }

    public String selectAll() {
        Log.d("#######", "retrieving HISTORYSQLQUeries: ");
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM ");
        builder.append(AppConstants.DbColumns.historyTable);
        Log.d("#######", "retrieving HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }

    /**
     * The first marker is the note and the second the word id; every row with that word id is
     * changed.
     */
    public String updateHistory() {

        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE ");
        builder.append(AppConstants.DbColumns.historyTable);
        builder.append(" SET ");
        builder.append(AppConstants.DbColumns.noteColumn);
        builder.append("=%s WHERE ");
        builder.append(AppConstants.DbColumns.wordForeignIdColumn);
        builder.append("=%s");
        Log.d("#######", "update HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }

    /**
     * Same shape as updateHistory but writes the bookmark column, which selectFavourites filters
     * on.
     */
    public String updateFavourite() {
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE ");
        builder.append(AppConstants.DbColumns.historyTable);
        builder.append(" SET ");
        builder.append(AppConstants.DbColumns.bookmarkColumn);
        builder.append("=%s WHERE ");
        builder.append(AppConstants.DbColumns.wordForeignIdColumn);
        builder.append("=%s");

        Log.d("#######", "updateFavourites HISTORYSQLQUeries: " + builder.toString());
        return builder.toString();
    }
}
