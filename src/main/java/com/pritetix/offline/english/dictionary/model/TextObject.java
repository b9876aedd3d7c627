/*
 * Wraps a single text string, null until setText, which returns the instance for chaining.
 */
package com.pritetix.offline.english.dictionary.model;

public class TextObject {

    private String text;

    public String getText() {
        return text;
    }

    public TextObject setText(String text) {
        this.text = text;
        return this;
    }

}
