/*
 * Builds a lookup from each of the 25 fixed language names to its position in the comma-separated
 * list, so "Arabic" maps to 0 and "English" maps to 3.
 */
package com.pritetix.offline.english.dictionary.speech2;

import java.util.HashMap;

public class LanguageIndex {
    public static String languageNames = "Arabic,Chinese,Dutch,English,French,German,Greek,Hindi,Hungarian,Indonesian,Italian,Japanese,Korean,Nepali,Persian,Polish,Russian,Serbian,Spanish,Swedish,Tamil,Turkish,Ukrainian,Urdu,Vietnamese";
    HashMap<String, Integer> indexMap;
    String[] languageArray;

    public LanguageIndex() {
        this.indexMap = new HashMap<>();
        // The split order sets the indices.
        this.languageArray = languageNames.split(",");
        for (int i = 0; i < languageArray.length; i++) {
            indexMap.put(languageArray[i], i);
        }
    }

    public HashMap<String, Integer> getIndexMap() {
        return this.indexMap;
    }
}
