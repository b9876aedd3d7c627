/*
 * Pairs a language code with its display name, both set through chained setters that return the
 * instance. Neither value is checked or validated. toString prints both in quotes, and an unset
 * field appears as null, which makes the object readable in logs.
 */
package com.pritetix.offline.english.dictionary.model;

public class LanguageObject {

    private String languageCode;

    private String languageName;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public LanguageObject setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public LanguageObject setLanguageName(String languageName) {
        this.languageName = languageName;
        return this;
    }

    @Override
    public String toString() {
        return "LanguageObject{" +
                "languageCode='" + languageCode + '\'' +
                ", languageName='" + languageName + '\'' +
                '}';
    }
}
