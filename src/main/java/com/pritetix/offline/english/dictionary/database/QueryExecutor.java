/*
 * Runs raw SQL strings against a database opened through any SQLiteOpenHelper and turns the
 * results into objects or a count. executeQuery opens the database and starts the query. queryList
 * maps every row by the requested operation type, queryCount reads one number, and rawQuery runs a
 * statement whose rows are not needed. queryList and queryCount close both cursor and database,
 * while rawQuery closes only the cursor and returns the open database inside the QueryResult.
 */
package com.pritetix.offline.english.dictionary.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.QueryResult;

import java.util.ArrayList;

public class QueryExecutor {

    /**
     * Constructor for QueryExecutor
     */
    public QueryExecutor() {
        CommonUtil.logDebug(WordQueries.class.getName(), "Working");
    }

    /**
     * Opens the writable database even for reads and passes no selection arguments, so the query
     * text must already contain its values; the cursor and database are returned together so that
     * callers can close both.
     */
    private QueryResult executeQuery(String query, SQLiteOpenHelper helper) {
        QueryResult result = new QueryResult();
        SQLiteDatabase db = helper.getWritableDatabase();
        result.setCursor(db.rawQuery(query, null)).setDatabase(db);
        return result;
    }

    /**
     * @param query       SQL SELECT Statement.
     * @param helper      Helper that opens the database to query.
     * @param databaseDVO Determines which select operation is executed and how rows are mapped.
     * @return Object list built from the rows according to the operation type of databaseDVO
     */
    public ArrayList<Object> queryList(String query, SQLiteOpenHelper helper, DatabaseObject databaseDVO) {
        QueryResult result = executeQuery(query, helper);
        Cursor cursor = result.getCursor();
        ArrayList<Object> list = new ArrayList<>();
        CommonUtil.logDebug(QueryExecutor.class.getName() + " Cursor", String.valueOf(cursor.getCount()));

        // Holds the row built by the WORD or DEFINITION branch until the shared add at the bottom
        // of the loop; the HISTORY branch adds its row directly.
        DictionaryObject dictionaryVO;
        // An empty result skips the loop and returns an empty list. Each named column must be
        // present in the result, since getColumnIndex gives -1 for a missing one.
        if (cursor.moveToFirst()) {
            do {
                if (databaseDVO.getTypeOperation() == AppConstants.RequestType.WORD) {
                    dictionaryVO = new DictionaryObject()
                            .setId(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.historyIdColumn))).setWord(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.stringColumn)));

                } else if (databaseDVO.getTypeOperation() == AppConstants.RequestType.DEFINITION) {
                    // Definition rows carry no word text, so the word is copied from the request
                    // object into each row.
                    dictionaryVO = new DictionaryObject().setWord(databaseDVO.getDictionaryObject().getWord())
                            .setWordId(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.wordIdColumn)))
                            .setDefinition(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.definitionColumn)))
                            .setCategory(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.categoryColumn)))
                            .setSynonyms(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.synonymsColumn)))
                            .setHyponyms(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.hyponymsColumn)))
                            .setHypernyms(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.hypernymsColumn)))
                            .setAntonyms(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.antonymsColumn)))
                            .setExample(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.examplesColumn)))
                            .setSynonyms1(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.synonyms1Column)))
                            .setAntonyms1(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.antonyms1Column)));
                } else if (databaseDVO.getTypeOperation() == AppConstants.RequestType.HISTORY) {

                    list.add(new DictionaryObject()
                            .setHistoryId(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.rowIdColumn)))
                            .setHistoryWordId(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.wordForeignIdColumn)))
                            .setHistoryWord(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.wordColumn)))
                            .setNote(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.noteColumn)))
                            .setBookmark(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.bookmarkColumn)))
                            .setHistoryCategory(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.categoryTableColumn)))
                            .setHistoryDefinition(cursor.getString(cursor.getColumnIndex(AppConstants.DbColumns.definitionTableColumn))));
                    CommonUtil.logDebug(QueryExecutor.class.getName(), list.toString());
                    // In a do-while, continue jumps to the while condition, so the cursor still
                    // advances while the shared add is skipped; rows of an unknown operation type
                    // are skipped the same way, which leaves the list empty.
                    continue;
                } else continue;
                list.add(dictionaryVO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        result.getDatabase().close();
        return list;
    }

    /**
     * The statement runs only when the cursor is first moved, so moveToFirst is what makes an
     * INSERT, UPDATE or DELETE passed here take effect; the database stays open for the caller to
     * close through the result.
     */
    public QueryResult rawQuery(String query, SQLiteOpenHelper helper) {
        CommonUtil.logDebug(QueryExecutor.class.getName(), query);
        QueryResult queryResult = executeQuery(query, helper);
        Cursor cursor = queryResult.getCursor();
        cursor.moveToFirst();
        cursor.close();
        return queryResult;
    }

    /**
     * Returns the first column of the first row, read as an int and widened to long, e.g. a count
     * returning 42 gives 42; the query must return at least one row.
     */
    public long queryCount(String query, SQLiteOpenHelper helper) {
        CommonUtil.logDebug(QueryExecutor.class.getName() + " Last Inserted", query);
        QueryResult result = executeQuery(query, helper);
        Cursor cursor = result.getCursor();
        cursor.moveToFirst();
        long count = cursor.getInt(0);
        cursor.close();
        result.getDatabase().close();
        return count;
    }
}
