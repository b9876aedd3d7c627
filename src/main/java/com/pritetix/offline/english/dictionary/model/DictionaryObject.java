/*
 * Holds one dictionary entry together with the history, note and bookmark data attached to it,
 * built through setters that each return this. The list-like fields (synonyms, antonyms,
 * hypernyms, hyponyms and the numbered synonyms1 and antonyms1) and the example go through
 * normalize, which trims the text and turns each line break into a separator, so multi-line text
 * becomes a single line. Every other field is stored exactly as given, null included. The
 * normalizing setters ignore input that CommonUtil.isEmptyString reports as empty, so such a call
 * leaves the earlier value in place.
 */
package com.pritetix.offline.english.dictionary.model;

import android.util.Log;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictionaryObject {

    /**
     * Each pair holds two independent values: setAntonyms1 and setSynonyms1 write only the
     * numbered field, and both sides get the same comma normalization.
     */
    private String antonyms, antonyms1;

    private String bookmark;

    private String category;

    private String definition;

    private String example;

    private String historyCategory;

    private String historyDefinition;

    private String historyId;

    private String historyWord;

    private String historyWordId;

    private String hypernyms;

    private String hyponyms;

    private String id;

    private String note;

    private String synonyms, synonyms1;

    private String word;

    private String wordId;

    /**
     * Starts at 0 and is changed only by setPosition; no other member reads or derives it.
     */
    private int position = 0;

    /**
     * Mutators
     */
    public DictionaryObject setExample(String string) {
        // Logs before the emptiness check, and String.valueOf writes a null argument as the text
        // null.
        Log.e("setstr",String.valueOf(string));
        if(!CommonUtil.isEmptyString(string)) {
            // Line breaks stay but gain a space on each side, so "Go now.\nRun." becomes "Go now.
            // \n Run.".
            this.example = normalize(string," \n ");
        }
        return this;
    }

    public DictionaryObject setHistoryCategory(String historyCategory) {
        this.historyCategory = historyCategory;
        return this;
    }

    public DictionaryObject setHistoryDefinition(String historyDefinition) {
        this.historyDefinition = historyDefinition;
        return this;
    }

    public DictionaryObject setHistoryId(String historyId) {
        this.historyId = historyId;
        return this;
    }

    public DictionaryObject setHistoryWord(String historyWord) {
        this.historyWord = historyWord;
        return this;
    }

    public DictionaryObject setHistoryWordId(String historyWordId) {
        this.historyWordId = historyWordId;
        return this;
    }

    public DictionaryObject setHypernyms(String string) {
        if(!CommonUtil.isEmptyString(string)) {
            // Turns a line-separated list into one line: "animal\nplant\n" is trimmed to
            // "animal\nplant" and returned as "animal , plant".
            this.hypernyms = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setHyponyms(String string) {
        if(!CommonUtil.isEmptyString(string)) {
            this.hyponyms = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setId(String id) {
        this.id = id;
        return this;
    }

    public DictionaryObject setNote(String note) {
        this.note = note;
        return this;
    }

    public DictionaryObject setSynonyms(String string) {
        // Empty input leaves the current synonyms unchanged rather than clearing them; the same
        // holds for every normalizing setter.
        if(!CommonUtil.isEmptyString(string)) {
            this.synonyms = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setSynonyms1(String string) {
        if(!CommonUtil.isEmptyString(string)) {
            this.synonyms1 = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setPosition(int position) {
        this.position = position;
        return this;
    }

    public DictionaryObject setWord(String word) {
        this.word = word;
        return this;
    }

    public DictionaryObject setWordId(String wordId) {
        this.wordId = wordId;
        return this;
    }


    /**
     * Accessors
     */
    public String getAntonyms() {
        return antonyms;
    }

    public String getAntonyms1() {
        return antonyms1;
    }

    public String getBookmark() {
        return bookmark;
    }

    public String getCategory() {
        return category;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExample() {
        return example;
    }

    public String getHistoryCategory() {
        return historyCategory;
    }

    public String getHistoryDefinition() {
        return historyDefinition;
    }

    public String getHistoryId() {
        return historyId;
    }

    public String getHistoryWord() {
        return historyWord;
    }

    public String getHistoryWordId() {
        return historyWordId;
    }

    public String getHypernyms() {
        return hypernyms;
    }

    public String getHyponyms() {
        return hyponyms;
    }

    public String getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public String getSynonyms1() {
        return synonyms1;
    }

    public int getPosition() {
        return position;
    }

    public String getWord() {
        return word;
    }

    public String getWordId() {
        return wordId;
    }

    @Override
    public String toString() {
        // Prints every field except position, each string in quotes, so an unset field appears as
        // 'null'.
        return "DictionaryObject{" +
                "id='" + id + '\'' +
                ", word='" + word + '\'' +
                ", wordId='" + wordId + '\'' +
                ", definition='" + definition + '\'' +
                ", category='" + category + '\'' +
                ", synonyms='" + synonyms + '\'' +
                ", hyponyms='" + hyponyms + '\'' +
                ", hypernyms='" + hypernyms + '\'' +
                ", example='" + example + '\'' +
                ", antonyms='" + antonyms + '\'' +
                ", synonyms1='" + synonyms1 + '\'' +
                ", antonyms1='" + antonyms1 + '\'' +
                ", historyId='" + historyId + '\'' +
                ", historyWordId='" + historyWordId + '\'' +
                ", historyWord='" + historyWord + '\'' +
                ", historyCatgory='" + historyCategory + '\'' +
                ", historyDefinition='" + historyDefinition + '\'' +
                ", note='" + note + '\'' +
                ", bookmark='" + bookmark + '\'' +
                '}';
    }

    /**
     * Trims first, so line breaks at either end disappear instead of becoming a leading or
     * trailing separator, then replaces each remaining \n with separator. Only \n is matched, so a
     * \r before it stays in the result. The argument must not be null because trim is called on
     * it; the setters call this only after their emptiness check.
     */
    public String normalize(String string,String separator){
        Log.e("pattern",string);
        Pattern p = Pattern.compile("\\n");
        Matcher m = p.matcher(string.trim());
        return m.replaceAll(separator);
    }

    public DictionaryObject setAntonyms(String string) {
        if(!CommonUtil.isEmptyString(string)) {
            this.antonyms = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setAntonyms1(String string) {
        if(!CommonUtil.isEmptyString(string)) {
            this.antonyms1 = normalize(string," , ");
        }
        return this;
    }

    public DictionaryObject setBookmark(String bookmark) {
        this.bookmark = bookmark;
        return this;
    }

    public DictionaryObject setCategory(String category) {
        this.category = category;
        return this;
    }

    public DictionaryObject setDefinition(String definition) {
        this.definition = definition;
        return this;
    }
}
