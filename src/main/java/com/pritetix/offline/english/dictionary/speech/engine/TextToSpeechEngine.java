/*
 * Speaks one utterance per start call through Android TextToSpeech and tells a SpeechCallback when
 * speaking stops or setup fails. start shuts down any earlier engine and creates a new
 * TextToSpeech. It sets locale, pitch and rate from AppHolder and speaks only inside onInit,
 * because the engine cannot speak until initialization reports its status. Speech then takes the
 * API 21 path with an utterance id or the older params-map path, and on the API 21 path a finished
 * or failed utterance shuts the engine down through release.
 */
package com.pritetix.offline.english.dictionary.speech.engine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.ui.listener.SpeechCallback;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechEngine implements SpeechEngine {

    private TextToSpeech tts;
    private SpeechCallback callback;

    public TextToSpeechEngine(SpeechCallback callback) {
        this.callback = callback;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void speakWithListener(final String utterance) {
        // The engine's hashCode becomes the utterance id, so 12345 turns into "12345"; the
        // listener callbacks receive it but do not compare it.
        String utteranceId = this.hashCode() + "";
        // The listener is attached before speak, so the end of this utterance is not missed.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                callback.onSpeakingChanged(false);
                release();
            }

            @Override
            public void onError(String utteranceId) {
                // A failed utterance ends speech as onDone does.
                callback.onSpeakingChanged(false);
                release();
            }
        });

        // QUEUE_FLUSH drops anything still queued on this engine and speaks this utterance at
        // once.
        tts.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }

    /**
     * Path for platforms before API 21. The utterance id goes in the params map, and the engine is
     * released when speech ends.
     */
    private void speakLegacy(final String utterance)  {
        HashMap<String, String> params = new HashMap<String, String>();
        // A fixed id; the pre-21 speak only fires progress callbacks for utterances that carry an
        // utterance id.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                "MessageId");
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String utteranceId) {

            }

            @Override
            public void onDone(String utteranceId) {
                callback.onSpeakingChanged(false);
                release();
            }

            @Override
            public void onError(String utteranceId) {
                MiscUtil.logDebug("Error","Speaking Error");
            }
        });
        tts.speak(utterance, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Stops any speech in progress, then frees the engine; it does nothing before the first start,
     * while tts is still null.
     */
    public void release() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    public TextToSpeechEngine start(final String utterance, Activity activity) {
        try {
            // An engine left from an earlier start is shut down before it is replaced.
            release();
            tts = new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Any status other than ERROR counts as ready, so SUCCESS goes on to configure
                    // and speak.
                    if (status != TextToSpeech.ERROR) {
                        // Sets the device default locale first; the branch below then replaces it
                        // with the configured code.
                        tts.setLanguage(Locale.getDefault());


                        // Pitch and rate are read from AppHolder settings at init time, so a
                        // change to them takes effect from the next start.
                        tts.setPitch(AppHolder.getSettings().getPitchRate());
                        tts.setSpeechRate(AppHolder.getSettings().getSpeechRate());

                        // When speakingLanguageCode is "ur", defaultLanguageCode is used; otherwise
                        // speakingLanguageCode itself is taken as the locale code.
                        if (AppHolder.FormatStrings.speakingLanguageCode.equals("ur")){
                            tts.setLanguage(new Locale(AppHolder.FormatStrings.defaultLanguageCode));
                            MiscUtil.logDebug("Speaking lng","hi");

                        }else {
                            // new Locale treats the code as a language code, so "fr" gives a
                            // French locale.
                            tts.setLanguage(new Locale(AppHolder.FormatStrings.speakingLanguageCode));
                        }
                        MiscUtil.logDebug("Speaking lng",AppHolder.FormatStrings.speakingLanguageCode);

                        // API 21 and later use the four-argument speak with a string utterance id;
                        // older releases use the params-map form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            speakWithListener(utterance);
                        } else {
                            speakLegacy(utterance);
                        }
                    } else {
                        // When init fails nothing is spoken and no utterance listener is attached;
                        // only this error reaches the callback.
                        callback.onError("Filed to initilize TTS engine");
                    }
                }
            });
        } catch (Exception e) {
            // An exception while creating the engine is only printed, and no error callback
            // follows.
            e.printStackTrace();
        }
        // Returns before speech begins; initialization and speaking finish later in onInit.
        return this;
    }
}
