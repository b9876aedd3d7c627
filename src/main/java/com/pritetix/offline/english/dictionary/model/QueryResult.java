/*
 * Pairs a Cursor with the SQLiteDatabase it was read from, so a caller that receives the cursor
 * also holds its database. Both are returned exactly as set, and this class never closes either.
 */
package com.pritetix.offline.english.dictionary.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class QueryResult {

    private Cursor cursor;

    private SQLiteDatabase database;

    public Cursor getCursor() {
        return cursor;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public QueryResult setCursor(Cursor cursor) {
        this.cursor = cursor;
        return this;
    }

    public QueryResult setDatabase(SQLiteDatabase db) {
        this.database = db;
        return this;
    }

}
