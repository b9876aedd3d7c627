/*
 * Holds one selectable language from a platform Locale: its display name, code and locale. It also
 * carries a duplicate flag that LanguageLocales sets and then uses to drop repeated display
 * languages.
 */
package com.pritetix.offline.english.dictionary.speech2;

import java.util.Locale;

public class LanguageOption {
    String displayLanguage;
    String languageCode;
    /**
     * False until LanguageLocales finds an earlier entry with the same display language.
     */
    boolean duplicate = false;
    String displayName;
    Locale locale;

    public LanguageOption(String displayLanguage, String languageCode, String displayName, Locale locale) {
        this.displayLanguage = displayLanguage;
        this.languageCode = languageCode;
        this.displayName = displayName;
        this.locale = locale;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public String getDisplayLanguage() {
        return this.displayLanguage;
    }

    public boolean isDuplicate() {
        return this.duplicate;
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
    }
}
