/*
 * Single-method callback that receives one piece of text as a String.
 */
package com.pritetix.offline.english.dictionary.callback;

public interface TextCallback {

    void onText(String text);

}
