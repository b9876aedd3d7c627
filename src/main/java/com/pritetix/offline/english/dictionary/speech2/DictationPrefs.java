/*
 * Reads and writes string values in a private SharedPreferences file named "dictation". Missing
 * keys read back as an empty string, and each write is committed at once.
 */
package com.pritetix.offline.english.dictionary.speech2;

import android.content.Context;
import android.content.SharedPreferences;

public class DictationPrefs {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public DictationPrefs(Context context) {
        preferences = context.getSharedPreferences("dictation", Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        // Returns "" when the key has never been stored, the same as getValueOrEmpty.
        return preferences.getString(key, "");
    }

    public String getValueOrEmpty(String key) {
        return preferences.getString(key, "");
    }

    public void saveValue(String key, String value) {
        // A new editor is taken on every write, and commit() writes synchronously before
        // returning.
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void storeValue(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
