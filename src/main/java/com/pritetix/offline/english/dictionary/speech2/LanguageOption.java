package com.pritetix.offline.english.dictionary.speech2;

import java.util.Locale;

/**
 * One selectable language taken from a device Locale. The duplicate flag starts false;
 * LanguageLocales sets it when an earlier entry has the same display language.
 */
public class LanguageOption {
    String displayLanguage;
    String languageCode;
    boolean duplicate = false;
    String displayName;
    Locale locale;

    public LanguageOption(String dl, String lc, String dn, Locale ul) {
        this.displayLanguage = dl;
        this.languageCode = lc;
        this.displayName = dn;
        this.locale = ul;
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

    public void setDuplicate(boolean b) {
        this.duplicate = b;
    }
}
