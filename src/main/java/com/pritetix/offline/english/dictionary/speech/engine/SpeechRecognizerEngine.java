/*
 * Runs one speech-recognition session per start call and reports the first recognized phrase to a
 * SpeechCallback. start builds a RECOGNIZE_SPEECH intent whose language extras come from
 * AppHolder.FormatStrings, destroys any recognizer left from before, creates a new
 * SpeechRecognizer and begins listening with a ResultListener. The listener forwards either an
 * error message or the top result to the callback. The constructor registers the engine with
 * AppHolder.configure, so that runs once per engine before any start.
 */
package com.pritetix.offline.english.dictionary.speech.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.ui.listener.SpeechCallback;
import com.pritetix.offline.english.dictionary.VoiceDictationActivity;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.AppHolder.FormatStrings;

import java.util.ArrayList;

public class SpeechRecognizerEngine implements SpeechEngine {

    /**
     * Null until the first start; each start replaces it with a newly created recognizer.
     */
    SpeechRecognizer recognizer = null;

    private SpeechCallback callback=null;

    /**
     * Holds the full result list from the latest onResults; only its first entry is passed to the
     * callback.
     */
    private ArrayList results;

    public SpeechRecognizerEngine(SpeechCallback callback) {
        this.callback = callback;
        AppHolder.configure(this);
    }

    @Override
    public SpeechRecognizerEngine start(final String label, final Activity activity) {

        final Intent speech=new Intent("android.speech.action.RECOGNIZE_SPEECH");
        // Ends up holding whichever code the branch below picks, and that code is sent again as
        // EXTRA_RESULTS.
        String languageCode = "";

        // When FormatStrings.listeningLanguageCode is "ur", every language extra gets
        // defaultLanguageCode instead. Otherwise listeningLanguageCode itself is used. The model is
        // free form either way.
        if (AppHolder.FormatStrings.listeningLanguageCode.equals("ur")){
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, FormatStrings.defaultLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, FormatStrings.defaultLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, FormatStrings.defaultLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, FormatStrings.defaultLanguageCode);
            speech.putExtra("calling_package", FormatStrings.defaultLanguageCode);
            languageCode = FormatStrings.defaultLanguageCode;
        }
        else{
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, FormatStrings.listeningLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, FormatStrings.listeningLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, FormatStrings.listeningLanguageCode);
            speech.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, FormatStrings.listeningLanguageCode);
            speech.putExtra("calling_package", FormatStrings.listeningLanguageCode);
            languageCode = FormatStrings.listeningLanguageCode;
        }
        // Repeats the code chosen above, so with a listeningLanguageCode of "en" EXTRA_RESULTS is
        // also "en".
        speech.putExtra(RecognizerIntent.EXTRA_RESULTS, languageCode);
        // The label argument of start is passed as EXTRA_PROMPT.
        speech.putExtra(RecognizerIntent.EXTRA_PROMPT, label);
        // Asks for one result, which matches onResults reading only index 0.
        speech.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // Replaces the "calling_package" value written in the branch above with the activity's own
        // package name, because a later putExtra with the same key overwrites the earlier one.
        speech.putExtra("calling_package", activity.getPackageName());

        // A new listener per session; it reaches the engine's callback and recognizer field
        // through the enclosing instance.
        RecognitionListener recognitionListener = new ResultListener();
        // SpeechRecognizer must be created and called on the main thread, so start has to run
        // there. Each start releases the previous recognizer, creates a new one and replaces the
        // field.
        if (recognizer != null) {
            recognizer.destroy();
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(recognitionListener);
        // Returns as soon as listening begins; the outcome arrives later through the listener.
        recognizer.startListening(speech);

        return this;
    }

    /**
     * Passes only errors and final results to the callback, and releases the recognizer after
     * either, as they end the session. All other events are only logged.
     */
    protected class ResultListener implements RecognitionListener{

        @Override
        public void onBeginningOfSpeech() {
            MiscUtil.logDebug("RecognitionListener","onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            MiscUtil.logDebug("RecognitionListener","onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {

            // Unlike the other events, this one is logged at error level through Log.e instead of
            // MiscUtil.logDebug.
            Log.e("RecognitionListener","onEndofSpeech");
        }

        @Override
        public void onError(int error) {
            MiscUtil.logDebug("RecognitionListener","error " + error);

            // VoiceDictationActivity.getErrorMessage turns the numeric error code into a message
            // before it reaches the callback.
            callback.onError(VoiceDictationActivity.getErrorMessage(error));
            recognizer.destroy();

        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            MiscUtil.logDebug("RecognitionListener","onEvent "+eventType);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            MiscUtil.logDebug("RecognitionListener","onPartialResults");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            MiscUtil.logDebug("RecognitionListener","onReadyForSpeech");
        }

        @Override
        public void onResults(Bundle results) {
            MiscUtil.logDebug("RecognitionListener","onResults "+results);
            // Expects the bundle to hold at least one recognized phrase: with an empty list, the
            // get(0) below throws IndexOutOfBoundsException before the callback runs.
            SpeechRecognizerEngine.this.results = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // String.valueOf turns the first list element into the text passed on, the top match.
            String stringResult = String.valueOf(SpeechRecognizerEngine.this.results.get(0));
            callback.onResult(stringResult);
            // Reports true after the result; TextToSpeechEngine reports false when its speech
            // ends, so a shared callback receives both states.
            callback.onSpeakingChanged(true);
            recognizer.destroy();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            MiscUtil.logDebug("RecognitionListener","onRmsChanged");
        }

    }

}
