/*
 * Checked exception that carries a message together with its underlying cause.
 */
package com.pritetix.offline.english.dictionary.exceptions;

public class DictionaryException extends Exception {
    public DictionaryException(String message, Throwable cause) {

        super(message, cause);
    }
}
