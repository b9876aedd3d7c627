/*
 * Opens the prebuilt dictionary.db shipped in the app's assets, which SQLiteAssetHelper copies
 * into place on first open, at version 1.
 */
package com.pritetix.offline.english.dictionary.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DictionaryOpenHelper extends SQLiteAssetHelper {

    public DictionaryOpenHelper(Context context) {
        super(context, "dictionary.db", null, 1);
    }
}
