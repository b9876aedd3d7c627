/*
 * Filters the platform's available locales down to languages named in the LanguageIndex. It fills
 * a code-to-name map and a list with one LanguageOption per display language. Because
 * getLanguageData() is read during loading, AppHolder's language index must be set first.
 */
package com.pritetix.offline.english.dictionary.speech2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class LanguageLocales {
    static HashMap<String, String> languageMap = new HashMap<>();
    static ArrayList<LanguageOption> languageList = new ArrayList<>();

    public static HashMap<String, String> loadLanguages() {
        Locale[] locales = Locale.getAvailableLocales();
        int i = 0;
        for (int j = 0; j < locales.length; j++) {
            // Matches on getDisplayLanguage(), which is rendered in the default locale. Only
            // locales whose name comes out exactly as one of the index's names are kept.
            if (AppHolder.getLanguageData().getIndexMap().containsKey(locales[j].getDisplayLanguage())) {
                // Several locales share one code, such as en, en_US and en_GB. Each put overwrites
                // the same "en" key with the same name.
                languageMap.put(locales[j].getLanguage(), locales[j].getDisplayLanguage());
                // Unlike the map, the list gets one entry per matching locale, so duplicates are
                // removed below.
                languageList.add(new LanguageOption(locales[j].getDisplayLanguage(), locales[j].getLanguage(), locales[j].getDisplayName(), locales[j]));
            }
        }
        // Mark every later entry with an already seen display language as a duplicate
        while (i < languageList.size()) {
            // Comparing only later entries keeps the first occurrence unflagged. For example, with
            // entries en, en_US and en_GB, only en_US and en_GB are flagged.
            int next = i + 1;
            for (int k = next; k < languageList.size(); k++) {
                if (languageList.get(i).getDisplayLanguage().equals(languageList.get(k).getDisplayLanguage())) {
                    languageList.get(k).setDuplicate(true);
                }
            }
            i = next;
        }
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause while iterating.
        Iterator<LanguageOption> it = languageList.iterator();
        while (it.hasNext()) {
            if (it.next().isDuplicate()) {
                it.remove();
            }
        }
        setLanguageList(languageList);
        return languageMap;
    }

    public static HashMap<String, String> getLanguageMap() {
        return languageMap;
    }

    public static ArrayList<LanguageOption> getLanguageList() {
        return languageList;
    }

    public static void setLanguageList(ArrayList<LanguageOption> list) {
        languageList = list;
    }
}
