/*
 * Holds preference values: two launch flags, a total-words flag and a total-words string, each
 * written by a setter that returns the instance for chaining. The boolean getters use the
 * is-prefix form, so isFirstLaunch reads the isFirstLaunch field and isFirstLaunchData reads
 * firstLaunchData.
 */
package com.pritetix.offline.english.dictionary.model;

public class PreferenceObject {

    private String totalWordsData;

    private boolean isFirstLaunch;

    /**
     * A boolean, separate from the string totalWordsData; setTotalWords and setTotalWordsData
     * write them independently, and setting one never changes the other.
     */
    private boolean  totalWords;

    private boolean firstLaunchData;

    public String getTotalWordsData() {
        return totalWordsData;
    }

    public boolean isFirstLaunchData() {
        return firstLaunchData;
    }

    public boolean isTotalWords() {
        return totalWords;
    }

    public boolean isFirstLaunch() {
        return isFirstLaunch;
    }

    public PreferenceObject setTotalWords(boolean totalWords) {
        this.totalWords = totalWords;
        return this;
    }

    public PreferenceObject setTotalWordsData(String totalWordsData) {
        this.totalWordsData = totalWordsData;
        return this;
    }

    public PreferenceObject setFirstLaunch(boolean isFirstLaunch) {
        this.isFirstLaunch = isFirstLaunch;
        return this;
    }

    public PreferenceObject setFirstLaunchData(boolean firstLaunchData) {
        this.firstLaunchData = firstLaunchData;
        return this;
    }

    /**
     * Covers only the two launch flags. The two total-words fields are left out of the text.
     */
    @Override
    public String toString() {
        return "PreferenceObject{" +
                "isFirstLaunch=" + isFirstLaunch +
                ", firstLaunchData=" + firstLaunchData +
                '}';
    }
}
