/*
 * Receives a speech result, an error message, and changes in speaking state.
 */
package com.pritetix.offline.english.dictionary.ui.listener;

public interface SpeechCallback {
    void onResult(String message);
    void onError(String message);
    void onSpeakingChanged(boolean speaking);
}
