/*
 * Holds two strings set once in the constructor and exposed through getFirst and getSecond.
 */
package com.pritetix.offline.english.dictionary.speech2;

public class LanguagePair {
    String first;
    String second;

    public LanguagePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
