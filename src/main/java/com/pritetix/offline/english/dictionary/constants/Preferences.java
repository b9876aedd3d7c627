/*
 * Reads and writes key-value settings in a private shared-preferences file named "dictionarypref",
 * with fixed defaults for keys that are unset. Each setter opens a fresh editor and commits
 * synchronously, so the value is written to storage before the call returns.
 */
package com.pritetix.offline.english.dictionary.constants;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("dictionarypref", Context.MODE_PRIVATE);
    }

    public String getLanguageCode(String tag) {
        // An unset key reads as "en-GB"; getLanguageName's default names the same locale, so the
        // two agree when neither is stored.
        return preferences.getString(tag, "en-GB");
    }

    public String getLanguageName(String tag) {
        return preferences.getString(tag, "English (United Kingdom)");
    }

    public boolean getBoolean(String tag) {
        // An unset flag reads as true.
        return preferences.getBoolean(tag, true);
    }

    public void setString(String tag, String value) {
        editor = preferences.edit();
        editor.putString(tag, value);
        editor.commit();
    }

    public void setStringPreference(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setStringValue(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void setBoolean(String tag, boolean value) {
        editor = preferences.edit();
        editor.putBoolean(tag, value);
        editor.commit();
    }
}
