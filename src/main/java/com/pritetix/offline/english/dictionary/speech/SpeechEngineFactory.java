/*
 * A single shared factory builds a speech engine for the requested EngineType and passes the
 * caller's SpeechCallback into it. The instance is created when the class loads, and the private
 * constructor keeps it the only one. Each createEngine call returns a new engine, never a cached
 * one.
 */
package com.pritetix.offline.english.dictionary.speech;

import com.pritetix.offline.english.dictionary.speech.engine.SpeechEngine;
import com.pritetix.offline.english.dictionary.speech.engine.SpeechRecognizerEngine;
import com.pritetix.offline.english.dictionary.speech.engine.TextToSpeechEngine;
import com.pritetix.offline.english.dictionary.ui.listener.SpeechCallback;

public class SpeechEngineFactory {

    public enum EngineType {
        TEXT_TO_SPEECH, SPEECH_TO_TEXT
    }

    private static SpeechEngineFactory instance = new SpeechEngineFactory();

    private SpeechEngineFactory() {

    }

    public static SpeechEngineFactory getInstance() {
        return instance;
    }

    public SpeechEngine createEngine(EngineType engineType, SpeechCallback callback) {
        switch (engineType) {
            case TEXT_TO_SPEECH:
                return new TextToSpeechEngine(callback);
            case SPEECH_TO_TEXT:
                return new SpeechRecognizerEngine(callback);
        }
        // A null engineType never reaches this line, because the switch on a null enum throws
        // NullPointerException first.
        return null;
    }
}
