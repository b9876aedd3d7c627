/*
 * Exercises the voice features under Robolectric: the microphone search on the home screen, voice
 * translation, voice typing with its language picker, dictation, the speech engines from
 * SpeechEngineFactory, and the refusals for no language, the same language, empty text and no
 * connection. Recognition is faked either by answering the recognizer intent a screen starts for a
 * result (answer) or by firing callbacks on the shadow SpeechRecognizer (results). Speech output
 * is read from the shadow TextToSpeech after its init listener is called with SUCCESS (spoken).
 * Languages are chosen in VoiceLangSelectionActivity through choose, which hands the picker's
 * result back between pause and resume as the system would. The chosen languages are kept in
 * SpeechSettings, where the test reads them back.
 */
package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.speech.SpeechEngineFactory;
import com.pritetix.offline.english.dictionary.speech.engine.SpeechEngine;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.LanguageOption;
import com.pritetix.offline.english.dictionary.speech2.SpeechSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Test
    public void homeMicFillsSearchBoxWithSuggestionsThenClears() {
        // The home screen is launched with no intent, as a start from the launcher would be.
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        View mic = home.findViewById(R.id.image_mic);
        AutoCompleteTextView box = home.findViewById(R.id.edit_word);
        // The first click asks for recognition in en-US; the answer "quick" fills the box and its
        // suggestions come from the shipped words, "quick" and "quickly".
        mic.performClick();
        assertEquals("en-US", answer(home, "quick").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("quick", box.getText().toString());
        assertEquals("[quick, quickly]", words(box.getAdapter()));
        // Tag 1 marks the box as filled, so the next click clears the text and sets the tag back
        // to 0 instead of listening again.
        assertEquals(1, mic.getTag());
        mic.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(0, mic.getTag());
    }

    @Test
    public void voiceTranslationChoosesListensSpeaksCopiesAndShares() {
        ActivityController<VoiceTranslationActivity> ctl = fromDrawer(R.id.txt_voice_translation, VoiceTranslationActivity.class);
        VoiceTranslationActivity screen = ctl.get();
        // Choices are stored as the codes "fr" and "de" in SpeechSettings, while both labels on
        // each side show the language name.
        choose(ctl, R.id.txt_from_language_layout, "French");
        choose(ctl, R.id.txt_to_language_layout, "German");
        SpeechSettings stored = new SpeechSettings(TestSupport.app());
        assertEquals("fr de", stored.getListeningLanguage() + " " + stored.getSpeakingLanguage());
        assertEquals("French French German German", text(screen, R.id.txt_from_language) + " " + text(screen, R.id.your_Text)
                + " " + text(screen, R.id.txt_to_language) + " " + text(screen, R.id.native_Text));

        // The microphones on this screen are driven by a touch-down event rather than a click.
        touch(screen, R.id.your_mic);
        // Each side's microphone asks for its own locale, fr-FR or de-DE, and the answer fills
        // that side's field.
        assertEquals("fr-FR", answer(screen, "bonjour").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        touch(screen, R.id.native_mic);
        assertEquals("de-DE", answer(screen, "guten Tag").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("bonjour", text(screen, R.id.your_language));
        assertEquals("guten Tag", text(screen, R.id.native_language));
        // Each speaker speaks its own field's text in its side's language code.
        assertEquals("bonjour fr", spoken(screen, R.id.your_speaker));
        assertEquals("guten Tag de", spoken(screen, R.id.native_speaker));

        screen.findViewById(R.id.image_your_copy).performClick();
        assertEquals("bonjour", clipboard());
        screen.findViewById(R.id.image_native_share).performClick();
        // The share intent is recorded on the application's shadow, not on the activity's.
        assertEquals("guten Tag", shadowOf(TestSupport.app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void voiceTranslationSpeaksTheFieldTextForUrdu() {
        ActivityController<VoiceTranslationActivity> ctl = fromDrawer(R.id.txt_voice_translation, VoiceTranslationActivity.class);
        VoiceTranslationActivity screen = ctl.get();
        // Urdu is chosen on both sides; each speaker is still expected to speak its field's text,
        // with "hi" reported as the spoken language.
        choose(ctl, R.id.txt_from_language_layout, "Urdu");
        choose(ctl, R.id.txt_to_language_layout, "Urdu");
        ((EditText) screen.findViewById(R.id.native_language)).setText("shukriya");
        ((EditText) screen.findViewById(R.id.your_language)).setText("salaam");
        // Text typed into the fields, not recognised speech, is what each speaker reads out.
        assertEquals("shukriya hi", spoken(screen, R.id.native_speaker));
        assertEquals("salaam hi", spoken(screen, R.id.your_speaker));
    }

    @Test
    public void voiceTypingFiltersChoosesListensCopiesAndShares() {
        ActivityController<VoiceTypingActivity> ctl = fromDrawer(R.id.txt_voice_typing, VoiceTypingActivity.class);
        VoiceTypingActivity screen = ctl.get();
        screen.findViewById(R.id.txt_from_language_layout).performClick();
        // Paused while the picker is in front; no result is handed back, so German shows only
        // after resume, once the screen has taken the choice up again.
        ctl.pause();
        VoiceTypingLangSelActivity picker = TestSupport.follow(screen, VoiceTypingLangSelActivity.class);
        ((EditText) picker.findViewById(R.id.edit_search)).setText("ge");
        ListView rows = picker.findViewById(R.id.language_Listview);
        TestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("German", ((TextView) row.findViewById(R.id.language_Text)).getText().toString());
        // Clicking the row's container picks the language and finishes the picker.
        row.findViewById(R.id.llContainer).performClick();
        assertTrue(picker.isFinishing());
        ctl.resume();
        assertEquals("German German", text(screen, R.id.txt_from_language) + " " + text(screen, R.id.your_Text));

        // Voice typing listens in the chosen German locale, de-DE.
        screen.findViewById(R.id.your_mic).performClick();
        assertEquals("de-DE", answer(screen, "guten Morgen").getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("guten Morgen", text(screen, R.id.your_language));
        screen.findViewById(R.id.image_your_copy).performClick();
        assertEquals("guten Morgen", clipboard());
        screen.findViewById(R.id.image_your_share).performClick();
        assertEquals("guten Morgen", shadowOf(TestSupport.app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void voiceTypingPickerKeepsItsSearchTextWhenRecreated() {
        VoiceTypingActivity screen = fromDrawer(R.id.txt_voice_typing, VoiceTypingActivity.class).get();
        screen.findViewById(R.id.txt_from_language_layout).performClick();
        // The picker is built from the intent the typing screen started, so it gets the same
        // extras.
        ActivityController<VoiceTypingLangSelActivity> picker = Robolectric.buildActivity(VoiceTypingLangSelActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        ((EditText) picker.get().findViewById(R.id.edit_search)).setText("ge");
        // Recreating destroys and rebuilds the activity, so the search text must be saved and
        // restored with the instance state.
        picker.recreate();
        assertEquals("ge", text(picker.get(), R.id.edit_search));
    }

    @Test
    public void dictationListensInChosenLanguageAndEditsTheText() {
        VoiceDictationActivity screen = fromDrawer(R.id.txt_dictation, VoiceDictationActivity.class).get();
        // With nothing chosen, dictation uses English (United Kingdom).
        assertEquals("Language : English (United Kingdom)", text(screen, R.id.tv_dictationlanguage));
        shadowOf(screen).clickMenuItem(R.id.language);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists AppConstants.languageDisplayNames in their own language; the position
        // of the French entry is clicked, and the label then shows its English name.
        int french = Arrays.asList(AppConstants.languageDisplayNames).indexOf("Fran\u00E7ais (France)");
        items.performItemClick(items.getAdapter().getView(french, null, items), french, french);
        assertEquals("Language : French (France)", text(screen, R.id.tv_dictationlanguage));

        // The first click starts the recognizer in fr-FR; partial results are capitalised and
        // followed by a space, giving "Bonjour tout ".
        screen.findViewById(R.id.tb_mic).performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("fr-FR", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(recognizer).triggerOnPartialResults(results("bonjour tout"));
        assertEquals("Bonjour tout ", text(screen, R.id.edittext));
        // The second click stops listening; assertSame checks that no new recognizer was made.
        screen.findViewById(R.id.tb_mic).performClick();
        assertSame(recognizer, ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        // The clear item leaves "Bonjour tout", without the trailing space, rather than emptying
        // the field.
        shadowOf(screen).clickMenuItem(R.id.clear);
        assertEquals("Bonjour tout", text(screen, R.id.edittext));
        shadowOf(screen).clickMenuItem(R.id.copy);
        assertEquals("Bonjour tout", clipboard());
        shadowOf(screen).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // Share wraps the send intent in a chooser, so the text is read from the inner
        // EXTRA_INTENT.
        assertEquals("Bonjour tout", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.keyboard);
        assertTrue(shadowOf((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        shadowOf(screen).clickMenuItem(R.id.delete);
        // Delete asks for confirmation in a SweetAlertDialog, and the field is emptied only once
        // its confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("", text(screen, R.id.edittext));
    }

    @Test
    public void speechEnginesSpeakWithStoredPitchAndHandBackResultsAndErrors() {
        // Listening "fr", speaking "de" and a pitch of 0.8 are saved before the screen starts, so
        // the engines read them from the stored settings.
        AppHolder.getSettings().setListeningLanguage("fr").setSpeakingLanguage("de").saveSettings();
        TestSupport.app().getSharedPreferences(AppHolder.PreferenceKeys.preferenceFileKey, Context.MODE_PRIVATE).edit()
                .putFloat(AppHolder.PreferenceKeys.pitchRateKey, 0.8f).commit();
        VoiceTranslationActivity screen = TestSupport.launch(VoiceTranslationActivity.class, null);
        SpeechEngineFactory factory = SpeechEngineFactory.getInstance();

        factory.createEngine(SpeechEngineFactory.EngineType.TEXT_TO_SPEECH, screen).start("hello", screen);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speech starts only after init reports SUCCESS.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", shadowOf(tts).getLastSpokenText());
        // The stored pitch 0.8 reaches the engine as 80 in the speech parameters, i.e. 0.8 times
        // 100.
        assertEquals(80, ((Bundle) ReflectionHelpers.getField(tts, "mParams")).getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));

        // Starting the speech-to-text engine a second time destroys the first recognizer and makes
        // a new one.
        SpeechEngine listener = factory.createEngine(SpeechEngineFactory.EngineType.SPEECH_TO_TEXT, screen).start("Speak", screen);
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        listener.start("Speak", screen);
        assertTrue(shadowOf(first).isDestroyed());
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The recognizer is given the bare code "fr", not a locale such as fr-FR.
        assertEquals("fr", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(recognizer).triggerOnResults(results("salut"));
        // The result fills the listening side's field, whose label shows French, and the
        // recognizer is destroyed once results arrive.
        assertEquals("French salut", text(screen, R.id.your_Text) + " " + text(screen, R.id.your_language));
        assertTrue(shadowOf(recognizer).isDestroyed());
        // An error after that still reaches the engine and shows the "No match" toast.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("No match", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceScreensRefuseMissingLanguageSameLanguageEmptyTextAndNoConnection() {
        // Built with no intent and no language chosen, so the first touch on a microphone is
        // refused with a toast and no recognizer intent.
        ActivityController<VoiceTranslationActivity> ctl = Robolectric.buildActivity(VoiceTranslationActivity.class).setup();
        VoiceTranslationActivity screen = ctl.get();
        touch(screen, R.id.your_mic);
        assertEquals(AppHolder.Messages.noLanguageMessage, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        choose(ctl, R.id.txt_from_language_layout, "French");
        // Choosing French again on the same side is refused with the same-language message.
        choose(ctl, R.id.txt_from_language_layout, "French");
        assertEquals(AppHolder.Messages.sameLanguageMessage, ShadowToast.getTextOfLatestToast());
        choose(ctl, R.id.txt_to_language_layout, "German");
        // The speaker with an empty field shows a toast and never creates a TextToSpeech.
        screen.findViewById(R.id.native_speaker).performClick();
        assertEquals(AppHolder.Messages.emptyLanguageMessage, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // A null active network counts as no connection; the microphone then shows a "No Internet"
        // dialog and starts no recognition.
        shadowOf((ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        touch(screen, R.id.native_mic);
        assertEquals("No Internet", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // The network stays null for the rest of the test: voice typing with no language shows the
        // no-language toast, and dictation shows a toast and gives its recognizer no intent.
        VoiceTypingActivity typing = TestSupport.launch(VoiceTypingActivity.class, null);
        typing.findViewById(R.id.your_mic).performClick();
        assertEquals(AppHolder.Messages.noLanguageMessage, ShadowToast.getTextOfLatestToast());
        VoiceDictationActivity dictation = TestSupport.launch(VoiceDictationActivity.class, null);
        dictation.findViewById(R.id.tb_mic).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent());
    }

    /**
     * Opens home, clicks the drawer entry, checks which activity it started and builds that
     * activity from the same intent, extras included, returning the controller so tests can pause
     * and resume it.
     */
    private static <T extends Activity> ActivityController<T> fromDrawer(int item, Class<T> type) {
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        home.findViewById(item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private static void choose(ActivityController<? extends Activity> ctl, int side, String name) {
        Activity screen = ctl.get();
        screen.findViewById(side).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        VoiceLangSelectionActivity picker = TestSupport.launch(VoiceLangSelectionActivity.class, asked.intent);
        ListView rows = picker.findViewById(R.id.language_Listview);
        int at = 0;
        // Scans the picker's adapter for the display name; a name that is not listed runs past the
        // end and fails the test with an exception.
        while (!name.equals(((LanguageOption) rows.getAdapter().getItem(at)).getDisplayLanguage())) {
            at++;
        }
        View row = rows.getAdapter().getView(at, null, rows);
        assertEquals(name, ((TextView) row.findViewById(R.id.language_Text)).getText().toString());
        // The item click sets the picker's result code and intent, which are handed back to the
        // screen between pause and resume, as on a real return from an activity started for a
        // result.
        rows.performItemClick(row, at, at);
        ctl.pause();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ctl.resume();
    }

    private static Intent answer(Activity screen, String heard) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The recognizer's answer is a one-item list under EXTRA_RESULTS with RESULT_OK; the asked
        // intent is returned so callers can check its language extra.
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(heard)));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, data);
        return asked.intent;
    }

    private static Bundle results(String heard) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(heard)));
        return bundle;
    }

    private static void touch(Activity screen, int id) {
        // A touch-down at (1, 1) with down time and event time 0 is all the microphone needs.
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static String spoken(Activity screen, int speaker) {
        screen.findViewById(speaker).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Returns the spoken text and the engine's current language, e.g. "bonjour fr".
        return shadowOf(tts).getLastSpokenText() + " " + shadowOf(tts).getCurrentLanguage();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String words(Adapter adapter) {
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Suggestion items are DictionaryObject rows, read by their word.
            words.add(((DictionaryObject) adapter.getItem(i)).getWord());
        }
        return words.toString();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) TestSupport.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, where the copy actions put their
        // text.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
