/*
 * Keeps speech preferences in memory and persists them in AppHolder's preference file. The
 * constructor first sets defaults, then loadSettings replaces each one that has a stored value.
 * Setters change only memory until saveSettings writes everything back in one commit. Separate
 * helpers read and write arbitrary string keys in the same file.
 */
package com.pritetix.offline.english.dictionary.speech2;

import android.content.Context;
import android.content.SharedPreferences;

public class SpeechSettings {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String listeningLanguage;
    String selectLanguageLabel;
    float pitchRate;
    String speakingLanguage;
    float volume;
    boolean started;
    float speechRate;

    public SpeechSettings(Context context) {
        // The text "null" marks a language that has not been chosen.
        listeningLanguage = AppHolder.PreferenceKeys.nullValue;
        // Defaults are pitch 1.3, volume 1.0 and speech rate 0; they survive only when nothing has
        // been stored under their keys.
        pitchRate = 1.3f;
        speakingLanguage = AppHolder.PreferenceKeys.nullValue;
        selectLanguageLabel = AppHolder.PreferenceKeys.nullValue;
        volume = 1.0f;
        started = false;
        speechRate = 0;
        preferences = context.getSharedPreferences(AppHolder.PreferenceKeys.preferenceFileKey, Context.MODE_PRIVATE);
        // Must run after preferences is assigned, because loadSettings reads from it.
        loadSettings();
    }

    public String getListeningLanguage() {
        return this.listeningLanguage;
    }

    public String getPreference(String key) {
        // Returns "" for a missing key, as getPreferenceText does.
        return preferences.getString(key, "");
    }

    public float getPitchRate() {
        return this.pitchRate;
    }

    public String getSpeakingLanguage() {
        return this.speakingLanguage;
    }

    public float getVolume() {
        return this.volume;
    }

    public float getSpeechRate() {
        return this.speechRate;
    }

    public String getPreferenceText(String key) {
        return preferences.getString(key, "");
    }

    public boolean isStarted() {
        return this.started;
    }

    /**
     * Writes six values but not selectLanguageLabel, so that field persists only through
     * savePreference or storePreference with its key.
     */
    public void saveSettings() {
        editor = preferences.edit();
        editor.putString(AppHolder.PreferenceKeys.speakingLanguageKey, getSpeakingLanguage());
        editor.putString(AppHolder.PreferenceKeys.listeningLanguageKey, getListeningLanguage());
        editor.putFloat(AppHolder.PreferenceKeys.pitchRateKey, getPitchRate());
        editor.putFloat(AppHolder.PreferenceKeys.speechRateKey, getSpeechRate());
        editor.putFloat(AppHolder.PreferenceKeys.volumeKey, getVolume());
        editor.putBoolean(AppHolder.PreferenceKeys.startedKey, isStarted());
        // commit() writes synchronously, so the values are stored when this method returns.
        editor.commit();
    }

    /**
     * Returns this so calls can chain, such as
     * setListeningLanguage("en").setSpeakingLanguage("hi"), followed by saveSettings() to persist
     * them.
     */
    public SpeechSettings setListeningLanguage(String listeningLanguage) {
        this.listeningLanguage = listeningLanguage;
        return this;
    }

    public void savePreference(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public SpeechSettings setSpeakingLanguage(String speakingLanguage) {
        this.speakingLanguage = speakingLanguage;
        return this;
    }

    /**
     * Changes memory only, and it returns nothing, so it cannot be chained.
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    public void storePreference(String key, String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Each stored value falls back to the value currently held in memory
    public void loadSettings() {
        speakingLanguage = preferences.getString(AppHolder.PreferenceKeys.speakingLanguageKey, getSpeakingLanguage());
        // The key here is the label text "Select Language", not a key that saveSettings writes.
        selectLanguageLabel = preferences.getString(AppHolder.PreferenceKeys.selectLanguageLabel, selectLanguageLabel);
        listeningLanguage = preferences.getString(AppHolder.PreferenceKeys.listeningLanguageKey, getListeningLanguage());
        // getFloat throws ClassCastException if a non-float value is stored under this key.
        pitchRate = preferences.getFloat(AppHolder.PreferenceKeys.pitchRateKey, getPitchRate());
        speechRate = preferences.getFloat(AppHolder.PreferenceKeys.speechRateKey, getSpeechRate());
        volume = preferences.getFloat(AppHolder.PreferenceKeys.volumeKey, getVolume());
        started = preferences.getBoolean(AppHolder.PreferenceKeys.startedKey, isStarted());
    }
}
