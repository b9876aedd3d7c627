package com.pritetix.offline.english.dictionary.model;

/**
 * The header row of a word. The adapters check for it before DictionaryObject, whose fields it
 * shares.
 */
public class TopWordItem extends DictionaryObject {
}
