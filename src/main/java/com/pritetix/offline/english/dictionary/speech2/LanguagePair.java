package com.pritetix.offline.english.dictionary.speech2;

/**
 * Pairs two strings, keeping the order they were passed to the constructor.
 */
public class LanguagePair {
    String first;
    String second;

    public LanguagePair(String f, String s) {
        this.first = f;
        this.second = s;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
