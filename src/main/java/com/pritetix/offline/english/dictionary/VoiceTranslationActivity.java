/*
 * Runs a two-sided voice translation screen. Each side has a text field, a hold-to-talk mic that
 * launches the platform speech recognizer, a speaker that hands the field's text to a
 * text-to-speech engine, and copy, share and translate buttons. Language codes are reloaded from
 * AppHolder settings on every resume, and tapping a language label opens
 * VoiceLangSelectionActivity, whose result is saved back to settings. Recognizer results come back
 * through onActivityResult with request code 100 (native field) or 101 (your field), while engine
 * results arrive in onResult, which picks a field from the shared FormatStrings direction. The
 * music stream is raised to maximum on resume and set back to the level captured at creation on
 * pause and destroy.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.speech.SpeechEngineFactory;
import com.pritetix.offline.english.dictionary.ui.listener.SpeechCallback;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.LanguageLocales;

import java.util.ArrayList;

/**
 * Screen for two-way voice translation between a native and a "your" language. The shared
 * AppHolder.FormatStrings speakingLanguageCode/listeningLanguageCode pair records which direction
 * is active, and onResult and onSpeakingChanged read it to pick the target field.
 */
public class VoiceTranslationActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SpeechCallback {
    /**
     * Display name for yourLanguageCode, or toLanguageLabel when the code equals
     * PreferenceKeys.nullValue; set in onResume and shown in nativeText and toLanguageText.
     */
    private String yourLanguageName;
    /**
     * Music-stream level captured once in setUpViews and written back by onPause and onDestroy.
     * Because it is never re-read, every pause restores this same creation-time level, and volume
     * changes made while the screen is resumed are not kept.
     */
    private int previousVolume;
    private LinearLayout fromLanguageLayout;
    private LinearLayout toLanguageLayout;
    private LinearLayout messageLayout;
    /**
     * Display name for nativeLanguageCode, or fromLanguageLabel when unset; shown in yourText and
     * fromLanguageText.
     */
    private String nativeLanguageName;
    private LinearLayout dismissButton;
    /**
     * Assigned by the speaker branches of onClick when the opposite side's code is "ur", holding
     * the text passed to the engine.
     */
    private String pendingText;
    /**
     * The settings' listening language, reloaded in onResume. When it or yourLanguageCode is
     * empty, every mic, speaker and translate action stops with noLanguageMessage.
     */
    private String nativeLanguageCode;
    private String yourLanguageCode;
    /**
     * Built from localeFormat and the two codes. The argument order follows the active direction:
     * native then your for the your side, and the reverse for the native side.
     */
    private String languagePair;
    /**
     * Language code returned by the selection screen under languageCodeKey, compared against the
     * current setting before it is stored.
     */
    private String selectedLanguage;
    private ImageView backButton;
    private TextView nativeText;
    private TextView yourText;
    private LinearLayout nativeMic;
    private LinearLayout yourMic;
    private LinearLayout translationLayout;
    private EditText nativeInput;
    private EditText yourInput;
    private TextView fromLanguageText;
    private TextView toLanguageText;
    private TextView keepEnjoyingText;
    private ImageView nativeSpeaker;
    private ImageView nativeCopyButton;
    private ImageView nativeShareButton;
    private ImageView nativeTranslate;
    private ImageView yourSpeaker;
    private ImageView yourCopyButton;
    private ImageView yourShareButton;
    private ImageView yourTranslate;
    private AudioManager audioManager;
    /**
     * Text of the active side's field, captured by onSpeakingChanged(true).
     */
    private String inputText;

    /**
     * Called once from onCreate after setContentView, because every findViewById here needs that
     * layout. It routes all clickable controls to onClick and both mics to onTouch, so one handler
     * serves every button.
     */
    private void setUpViews() {
        AppHolder.setAppContext(this);

        TextView heading = this.findViewById(R.id.txt_menu);
        heading.setText(CommonUtil.getStringResource(this, R.string.voicetranslation));
        this.backButton = this.findViewById(R.id.image_back);
        this.backButton.setOnClickListener(this);
        this.backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        this.backButton.setVisibility(View.VISIBLE);
        this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        // The value is read only here, once per creation, so it is the level from before onResume
        // raised the volume to maximum.
        this.previousVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.nativeSpeaker = this.findViewById(R.id.native_speaker);
        this.yourSpeaker = this.findViewById(R.id.your_speaker);
        this.yourMic = this.findViewById(R.id.your_mic);
        this.nativeMic = this.findViewById(R.id.native_mic);
        this.fromLanguageText = this.findViewById(R.id.txt_from_language);
        this.toLanguageText = this.findViewById(R.id.txt_to_language);
        this.fromLanguageLayout = this.findViewById(R.id.txt_from_language_layout);
        this.toLanguageLayout = this.findViewById(R.id.txt_to_language_layout);
        this.nativeInput = this.findViewById(R.id.native_language);
        this.yourInput = this.findViewById(R.id.your_language);
        this.nativeText = this.findViewById(R.id.native_Text);
        this.yourText = this.findViewById(R.id.your_Text);
        this.translationLayout = this.findViewById(R.id.layout_translation);
        this.messageLayout = this.findViewById(R.id.layout_message);
        // Keeping messageLayout gone is what lets onTouch pass its startFirstMessage check and
        // start recognition.
        this.messageLayout.setVisibility(View.GONE);
        this.nativeCopyButton = this.findViewById(R.id.image_native_copy);
        this.nativeShareButton = this.findViewById(R.id.image_native_share);
        this.nativeTranslate = this.findViewById(R.id.native_translate);
        this.yourCopyButton = this.findViewById(R.id.image_your_copy);
        this.yourShareButton = this.findViewById(R.id.image_your_share);
        this.yourTranslate = this.findViewById(R.id.your_translate);
        this.translationLayout.setVisibility(View.VISIBLE);
        this.nativeSpeaker.setOnClickListener(this);
        this.yourSpeaker.setOnClickListener(this);
        this.fromLanguageText.setOnClickListener(this);
        this.toLanguageText.setOnClickListener(this);
        // The mics take touch listeners rather than click listeners so that press and release can
        // be handled separately.
        this.yourMic.setOnTouchListener(this);
        this.nativeMic.setOnTouchListener(this);
        this.nativeShareButton.setOnClickListener(this);
        this.nativeCopyButton.setOnClickListener(this);
        this.nativeTranslate.setOnClickListener(this);
        this.yourShareButton.setOnClickListener(this);
        this.yourCopyButton.setOnClickListener(this);
        this.yourTranslate.setOnClickListener(this);
        this.fromLanguageLayout.setOnClickListener(this);
        this.toLanguageLayout.setOnClickListener(this);
    }

    /**
     * Starts recognition for the "your" side. Setting speakingLanguageCode=your and
     * listeningLanguageCode=native marks the yourInput direction before anything else runs.
     */
    private void startYourSpeech() {
        AppHolder.FormatStrings.speakingLanguageCode = this.yourLanguageCode;
        AppHolder.FormatStrings.listeningLanguageCode = this.nativeLanguageCode;
        // The codes are passed native then your, the opposite order from startNativeSpeech.
        // languagePair is set even when the empty-code check below refuses the request.
        this.languagePair = String.format(AppHolder.FormatStrings.localeFormat, this.nativeLanguageCode, this.yourLanguageCode);
        if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
            Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            // The recognizer language comes from the "fromcode" preference, which the
            // listening-mode branch of onActivityResult writes, not from yourLanguageCode
            // directly.
            speechIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", AppHolder.settings.getPreference("fromcode"));
            speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            speechIntent.putExtra("android.speech.extra.LANGUAGE", AppHolder.settings.getPreference("fromcode"));

            try {
                // Request code 101 tells onActivityResult to place the top match in yourInput. If
                // no activity handles the recognize-speech intent, the platform throws
                // ActivityNotFoundException, which is caught here and shown as a toast.
                this.startActivityForResult(speechIntent, 101);
            } catch (Exception e) {
                Toast.makeText(this.getApplicationContext(), "Opps! Error occured. Please try again!", Toast.LENGTH_SHORT).show();
            }

        } else {
            MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
        }
    }

    /**
     * Mirror of startYourSpeech for the native side: the direction becomes speaking=native and
     * listening=your, the language comes from the "nativecode" preference written by the
     * speaking-mode branch, and request code 100 routes the match to nativeInput.
     */
    private void startNativeSpeech() {
        AppHolder.FormatStrings.speakingLanguageCode = this.nativeLanguageCode;
        AppHolder.FormatStrings.listeningLanguageCode = this.yourLanguageCode;
        this.languagePair = String.format(AppHolder.FormatStrings.localeFormat, this.yourLanguageCode, this.nativeLanguageCode);
        if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
            Intent speechIntent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            speechIntent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", AppHolder.settings.getPreferenceText("nativecode"));
            speechIntent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            speechIntent.putExtra("android.speech.extra.LANGUAGE", AppHolder.settings.getPreferenceText("nativecode"));

            try {
                this.startActivityForResult(speechIntent, 100);
            } catch (Exception e) {
                Toast.makeText(this.getApplicationContext(), "Opps! Error occured. Please try again!", Toast.LENGTH_SHORT).show();
            }

        } else {
            MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onError(String text) {
        MiscUtil.showToastMessage(this.getApplicationContext(), text, Toast.LENGTH_LONG);
        Log.e("error", text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The four request codes are tested in separate ifs, and each matches at most one branch.
        // On return from the launched screen this runs before onResume, so onResume then reloads
        // the codes and rewrites the labels from saved settings.
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> matches;
        // The first entry of RESULTS is the recognizer's top-ranked match.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            this.nativeInput.setText(matches.get(0));
            // Marking speech active captures the field chosen by the FormatStrings direction that
            // startNativeSpeech set. For example, with native "en" and your "fr", speaking is
            // "en", which does not equal "fr", so the text just placed in nativeInput is captured.
            this.onSpeakingChanged(true);
        }

        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            this.yourInput.setText(matches.get(0));
            // startYourSpeech set speaking=your and listening=native, so onSpeakingChanged picks
            // yourInput, the field filled on the line above.
            this.onSpeakingChanged(true);
        }

        // Result from the from-language controls. "fromcode" is saved from the static
        // selectedPosition before the comparison, so it changes even when the same language is
        // picked and the toast is shown.
        if (requestCode == AppHolder.SpeechModes.listeningMode && resultCode == RESULT_OK) {
            this.selectedLanguage = data.getStringExtra(AppHolder.LanguageKeys.languageCodeKey);
            AppHolder.settings.savePreference("fromcode", MiscUtil.languageCodes[VoiceLangSelectionActivity.selectedPosition]);
            // Only a code that differs from the current listening language is stored and saved.
            // Picking the same one leaves settings unchanged apart from "fromcode".
            if (AppHolder.getSettings().getListeningLanguage().equals(this.selectedLanguage)) {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.sameLanguageMessage, Toast.LENGTH_SHORT);
            } else {
                AppHolder.getSettings().setListeningLanguage(this.selectedLanguage);
                AppHolder.getSettings().saveSettings();
                this.yourText.setText(LanguageLocales.getLanguageMap().get(this.nativeLanguageName));
                this.fromLanguageText.setText(LanguageLocales.getLanguageMap().get(this.nativeLanguageName));
            }
        }

        // Result from the to-language controls, following the same pattern. "nativecode" is
        // written through storePreference before the comparison, and on a change the new label is
        // looked up from selectedLanguage itself.
        if (requestCode == AppHolder.SpeechModes.speakingMode && resultCode == RESULT_OK) {
            this.selectedLanguage = data.getStringExtra(AppHolder.LanguageKeys.languageCodeKey);
            AppHolder.settings.storePreference("nativecode", MiscUtil.languageCodes[VoiceLangSelectionActivity.selectedPosition]);
            if (!AppHolder.getSettings().getSpeakingLanguage().equals(this.selectedLanguage)) {
                AppHolder.getSettings().setSpeakingLanguage(this.selectedLanguage);
                AppHolder.getSettings().saveSettings();
                this.nativeText.setText(LanguageLocales.getLanguageMap().get(this.selectedLanguage));
                this.toLanguageText.setText(LanguageLocales.getLanguageMap().get(this.selectedLanguage));
            } else {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.sameLanguageMessage, Toast.LENGTH_SHORT);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == this.nativeCopyButton) {
            MiscUtil.copyToClipboard(this.getApplicationContext(), this.nativeInput.getText().toString());
        }

        if (v == this.nativeShareButton) {
            MiscUtil.shareText(this.getApplicationContext(), this.nativeInput.getText().toString());
        }

        // Native-side translate sets speaking=native and listening=your, then checks that both
        // codes and nativeInput are non-empty. Only then does onSpeakingChanged(true) store
        // nativeInput's text in inputText; every refusal returns early.
        if (v == this.nativeTranslate) {
            AppHolder.FormatStrings.speakingLanguageCode = this.nativeLanguageCode;
            AppHolder.FormatStrings.listeningLanguageCode = this.yourLanguageCode;
            if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                if (MiscUtil.isEmptyText(this.nativeInput.getText().toString())) {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.emptyTextMessage, Toast.LENGTH_LONG);
                    return;
                }

                this.languagePair = String.format(AppHolder.FormatStrings.localeFormat, this.yourLanguageCode, this.nativeLanguageCode);
                this.onSpeakingChanged(true);
            } else {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
                return;
            }
        }

        if (v == this.yourCopyButton) {
            MiscUtil.copyToClipboard(this.getApplicationContext(), this.yourInput.getText().toString());
        }

        if (v == this.yourShareButton) {
            MiscUtil.shareText(this.getApplicationContext(), this.yourInput.getText().toString());
        }

        // Your-side translate mirrors the native one: speaking=your and listening=native make
        // onSpeakingChanged pick yourInput.
        if (v == this.yourTranslate) {
            AppHolder.FormatStrings.speakingLanguageCode = this.yourLanguageCode;
            AppHolder.FormatStrings.listeningLanguageCode = this.nativeLanguageCode;
            if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                if (MiscUtil.isEmptyText(this.yourInput.getText().toString())) {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.emptyTextMessage, Toast.LENGTH_LONG);
                    return;
                }

                this.languagePair = String.format(AppHolder.FormatStrings.localeFormat, this.nativeLanguageCode, this.yourLanguageCode);
                this.onSpeakingChanged(true);
            } else {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
                return;
            }
        }

        Intent languageIntent;
        // Both each layout and the text view inside it open the selection screen. The from side
        // uses listeningMode and the to side uses speakingMode, and onActivityResult separates the
        // two by that request code.
        if (v == this.fromLanguageLayout) {
            languageIntent = new Intent(this.getApplicationContext(), VoiceLangSelectionActivity.class);
            this.startActivityForResult(languageIntent, AppHolder.SpeechModes.listeningMode);
        }

        if (v == this.toLanguageLayout) {
            languageIntent = new Intent(this.getApplicationContext(), VoiceLangSelectionActivity.class);
            this.startActivityForResult(languageIntent, AppHolder.SpeechModes.speakingMode);
        }

        if (v == this.fromLanguageText) {
            languageIntent = new Intent(this.getApplicationContext(), VoiceLangSelectionActivity.class);
            this.startActivityForResult(languageIntent, AppHolder.SpeechModes.listeningMode);
        }

        if (v == this.toLanguageText) {
            languageIntent = new Intent(this.getApplicationContext(), VoiceLangSelectionActivity.class);
            this.startActivityForResult(languageIntent, AppHolder.SpeechModes.speakingMode);
        }

        // Records in settings that the user has started, then swaps the message layout for the
        // translation layout, which unblocks the mic checks in onTouch.
        if (v == this.dismissButton) {
            AppHolder.getSettings().setStarted(true);
            AppHolder.getSettings().saveSettings();
            this.messageLayout.setVisibility(View.GONE);
            this.translationLayout.setVisibility(View.VISIBLE);
            this.keepEnjoyingText.setText("Keep Enjoying");
        }

        if (v == this.backButton) {
            this.finish();
        }

        // The native speaker speaks nativeInput but sets the direction to speaking=your and
        // listening=native. If the engine reports text through onResult, that direction sends it
        // to yourInput.
        if (v == this.nativeSpeaker) {
            AppHolder.FormatStrings.speakingLanguageCode = this.yourLanguageCode;
            AppHolder.FormatStrings.listeningLanguageCode = this.nativeLanguageCode;
            if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                if (MiscUtil.isEmptyText(this.nativeInput.getText().toString())) {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.emptyLanguageMessage, Toast.LENGTH_LONG);
                    return;
                }

                // When the "your" code is "ur", the field's text is spoken from pendingText.
                if (this.yourLanguageCode.equals("ur")) {
                    this.pendingText = this.nativeInput.getText().toString();
                    // A new engine is requested from the factory singleton on each tap, with this
                    // activity as both context and callback.
                    SpeechEngineFactory.getInstance().createEngine(SpeechEngineFactory.EngineType.TEXT_TO_SPEECH, this).start(this.pendingText, this);
                } else {
                    // Other codes pass the field's text straight to the engine without keeping it
                    // in pendingText.
                    SpeechEngineFactory.getInstance().createEngine(SpeechEngineFactory.EngineType.TEXT_TO_SPEECH, this).start(this.nativeInput.getText().toString(), this);
                }
            } else {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
                return;
            }
        }

        // The your speaker mirrors the native one, with the direction reversed so onResult would
        // target nativeInput. Here the "ur" test is on nativeLanguageCode, and the refusals need
        // no return because this is the last branch.
        if (v == this.yourSpeaker) {
            AppHolder.FormatStrings.speakingLanguageCode = this.nativeLanguageCode;
            AppHolder.FormatStrings.listeningLanguageCode = this.yourLanguageCode;
            if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                if (!MiscUtil.isEmptyText(this.yourInput.getText().toString())) {
                    if (this.nativeLanguageCode.equals("ur")) {
                        this.pendingText = this.yourInput.getText().toString();
                        SpeechEngineFactory.getInstance().createEngine(SpeechEngineFactory.EngineType.TEXT_TO_SPEECH, this).start(this.pendingText, this);
                    } else {
                        SpeechEngineFactory.getInstance().createEngine(SpeechEngineFactory.EngineType.TEXT_TO_SPEECH, this).start(this.yourInput.getText().toString(), this);
                    }
                } else {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.emptyLanguageMessage, Toast.LENGTH_LONG);
                }
            } else {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before setUpViews, whose lookups all depend on it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_voicetranslation);
        this.setUpViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the stream back here covers destruction without a prior pause. Flags 0 change
        // the level without showing the system volume UI.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.previousVolume, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Restoring on pause keeps the maximum level in force only while this screen is in the
        // foreground.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.previousVolume, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are reloaded on every resume, so a language saved by onActivityResult is picked
        // up here before the labels are refreshed.
        AppHolder.getSettings().loadSettings();
        // Resetting the direction to listening=native and speaking=your makes the your side
        // active. For example, with native "en" and your "fr", speaking "fr" equals
        // yourLanguageCode and listening "en" equals nativeLanguageCode, so onResult and
        // onSpeakingChanged pick yourInput until a mic, speaker or translate action changes the
        // direction.
        AppHolder.FormatStrings.listeningLanguageCode = AppHolder.getSettings().getListeningLanguage();
        AppHolder.FormatStrings.speakingLanguageCode = AppHolder.getSettings().getSpeakingLanguage();
        this.nativeLanguageCode = AppHolder.getSettings().getListeningLanguage();
        this.yourLanguageCode = AppHolder.getSettings().getSpeakingLanguage();
        if (!MiscUtil.isEmptyText(this.nativeLanguageCode)) {
            // MiscUtil.isEmptyText counts PreferenceKeys.nullValue (nothing chosen) as empty, so
            // an unchosen code leaves the label unchanged.
            this.nativeLanguageName = this.nativeLanguageCode.equals(AppHolder.PreferenceKeys.nullValue) ? AppHolder.PreferenceKeys.fromLanguageLabel : LanguageLocales.getLanguageMap().get(this.nativeLanguageCode);
            // The native name goes in yourText and fromLanguageText, while the your name goes in
            // nativeText and toLanguageText.
            this.yourText.setText(this.nativeLanguageName);
            this.fromLanguageText.setText(this.nativeLanguageName);
        }

        if (!MiscUtil.isEmptyText(this.yourLanguageCode)) {
            this.yourLanguageName = this.yourLanguageCode.equals(AppHolder.PreferenceKeys.nullValue) ? AppHolder.PreferenceKeys.toLanguageLabel : LanguageLocales.getLanguageMap().get(this.yourLanguageCode);
            this.nativeText.setText(this.yourLanguageName);
            this.toLanguageText.setText(this.yourLanguageName);
        }

        // Raises the music stream to its maximum on each resume; onPause puts back previousVolume.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == this.yourMic) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.messageLayout.getVisibility() != View.GONE) {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.startFirstMessage, Toast.LENGTH_LONG);
                    return false;
                }

                if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                    // Recognition is not launched without a connection; the no-internet dialog is
                    // shown instead.
                    if (!MiscUtil.isConnected(this)) {
                        MiscUtil.showNoInternetDialog(this);
                        return false;
                    }

                    // The toast is shown after the recognizer launches, whereas the native mic
                    // shows it before.
                    this.startYourSpeech();
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.startSpeakingLabel, Toast.LENGTH_SHORT);
                } else {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
                    return false;
                }
            }

            // Release only shows a toast, because recognition runs in its own activity and is not
            // stopped here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.stopSpeakingLabel, Toast.LENGTH_SHORT);
            }
        }

        // After the yourMic block, control reaches the else of this test, so yourMic, like any
        // view other than nativeMic, returns true.
        if (v == this.nativeMic) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (this.messageLayout.getVisibility() != View.GONE) {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.startFirstMessage, Toast.LENGTH_LONG);
                    return false;
                }

                if (!MiscUtil.isEmptyText(this.nativeLanguageCode) && !MiscUtil.isEmptyText(this.yourLanguageCode)) {
                    if (!MiscUtil.isConnected(this)) {
                        MiscUtil.showNoInternetDialog(this);
                        return false;
                    }

                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.startSpeakingLabel, Toast.LENGTH_SHORT);
                    // startNativeSpeech sets the native direction and launches recognition with
                    // request code 100.
                    this.startNativeSpeech();
                } else {
                    MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
                    return false;
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                MiscUtil.showToastMessage(this.getApplicationContext(), AppHolder.Messages.stopSpeakingLabel, Toast.LENGTH_SHORT);
            }

            return true;
        } else {
            // This path ends every gesture on yourMic that did not return false earlier.
            return true;
        }
    }

    @Override
    public void onResult(String text) {
        // Text goes into the field of the side whose language pair is currently active
        EditText inputField = this.nativeInput;
        // Both parts must match for the your side to be chosen. For example, with native "en" and
        // your "fr", the direction set by startYourSpeech (speaking "fr", listening "en") gives
        // yourInput, while the native direction (speaking "en") falls back to nativeInput.
        if (AppHolder.FormatStrings.speakingLanguageCode.equals(this.yourLanguageCode) && AppHolder.FormatStrings.listeningLanguageCode.equals(this.nativeLanguageCode)) {
            inputField = this.yourInput;
        }

        inputField.setText(text);
    }

    @Override
    public void onSpeakingChanged(boolean isActive) {
        if (isActive) {
            EditText inputField = this.nativeInput;
            if (AppHolder.FormatStrings.speakingLanguageCode.equals(this.yourLanguageCode) && AppHolder.FormatStrings.listeningLanguageCode.equals(this.nativeLanguageCode)) {
                inputField = this.yourInput;
            }

            this.inputText = inputField.getText().toString();
        }

    }
}
