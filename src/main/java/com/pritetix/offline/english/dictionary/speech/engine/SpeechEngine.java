/*
 * Contract for speech engines, whose start takes text and an Activity and returns the engine.
 */
package com.pritetix.offline.english.dictionary.speech.engine;

import android.app.Activity;

public interface SpeechEngine {

    SpeechEngine start(String text, Activity activity);

}
