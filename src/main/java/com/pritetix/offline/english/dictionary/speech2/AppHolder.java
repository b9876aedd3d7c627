/*
 * Process-wide static holders for the app context, the loaded SpeechSettings and the
 * LanguageIndex, plus constant keys, labels, messages and mode numbers. The three holders stay
 * null until their setters run. Readers such as LanguageLocales.loadLanguages reach the index
 * through getLanguageData(), so setLanguageData must be called before them.
 */
package com.pritetix.offline.english.dictionary.speech2;

import android.content.Context;
import com.pritetix.offline.english.dictionary.speech.engine.SpeechEngine;

public class AppHolder {
    /**
     * Public and static, so any code can read or replace these; each starts as null.
     */
    public static Context appContext;
    public static SpeechSettings settings;
    public static LanguageIndex languageData;

    public static SpeechSettings getSettings() {
        return settings;
    }

    public static LanguageIndex getLanguageData() {
        return languageData;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setSettings(SpeechSettings speechSettings) {
        settings = speechSettings;
    }

    public static void setLanguageData(LanguageIndex languageIndex) {
        languageData = languageIndex;
    }

    public static void configure(SpeechEngine speechEngine) {
    }

    public static class PreferenceKeys {
        /**
         * Name of the SharedPreferences file that SpeechSettings opens.
         */
        public static String preferenceFileKey = "PREFERENCE_FILE";
        /**
         * The four-letter text "null", not a Java null; SpeechSettings uses it as the default for
         * unset language fields.
         */
        public static String nullValue = "null";
        public static String fromLanguageLabel = "From Language";
        public static String toLanguageLabel = "To Language";
        /**
         * Besides being a label, SpeechSettings.loadSettings uses this text as a preference key.
         */
        public static String selectLanguageLabel = "Select Language";
        public static String listeningLanguageKey = "LISTENING_LANGUAGE";
        public static String speakingLanguageKey = "SPEAKING_LANGUAGE";
        /**
         * The key under which SpeechSettings.saveSettings stores the pitch as a float; the speech
         * rate, volume and started flag use the keys that follow.
         */
        public static String pitchRateKey = "PITCH_RATE";
        public static String speechRateKey = "SPEECH_RATE";
        public static String volumeKey = "VOLUME";
        public static String startedKey = "STARTED";
    }

    public static class LanguageKeys {
        public static String languageNameKey = "LANGUAGE_NAME";
        public static String languageCodeKey = "LANGUAGE_CODE";
    }

    public static class SpeechModes {
        /**
         * Listening mode is 1 and speaking mode is 2.
         */
        public static int listeningMode = 1;
        public static int speakingMode = 2;
    }

    public static class Messages {
        public static String startFirstMessage = "First tap on get started";
        public static String startSpeakingLabel = "Start Speaking";
        public static String stopSpeakingLabel = "Stop Speaking";
        public static String emptyLanguageMessage = "Empty Language Data";
        public static String emptyTextMessage = "You did not write any thing";
        public static String sameLanguageMessage = "Both Languages can't be Same";
        public static String noLanguageMessage = "You did not Select Language";
    }

    public static class FormatStrings {
        public static String defaultLanguageCode = "hi";
        /**
         * Two-part pattern, for example String.format(localeFormat, "en", "US") gives "en-US".
         */
        public static String localeFormat = "%s-%s";
        /**
         * Both codes start empty and are only filled by assignment elsewhere.
         */
        public static String listeningLanguageCode = "";
        public static String speakingLanguageCode = "";
    }
}
