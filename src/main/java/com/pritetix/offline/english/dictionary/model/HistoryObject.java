/*
 * Holds one history entry: a numeric id with the word and definition recorded for it. Setters
 * return the same instance for chaining. The id defaults to 0 and both strings stay null until
 * set.
 */
package com.pritetix.offline.english.dictionary.model;

public class HistoryObject {

    private String definition;

    private int id;

    private String word;

    /**
     * Accessors
     */
    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }

    /**
     * Mutators
     */
    public HistoryObject setId(int id) {
        this.id = id;
        return this;
    }

    public HistoryObject setWord(String word) {
        this.word = word;
        return this;
    }


    public HistoryObject setDefinition(String definition) {
        this.definition = definition;
        return this;
    }

}
