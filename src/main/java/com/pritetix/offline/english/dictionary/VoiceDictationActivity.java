/*
 * Runs a dictation screen where the mic toggle drives an Android SpeechRecognizer and the
 * recognised words fill an EditText. Checking the toggle creates a fresh recognizer and starts
 * listening with the saved language code. Unchecking it, by the user or by the error and
 * end-of-speech callbacks, stops listening. textBeforeSpeech is shared between the callbacks:
 * partial results are appended to it, and onResults snapshots the field into it so the next
 * session continues the text. Menu items clear, copy, share, trim and pick a language, and the
 * language picker saves the name and code that the next session reads.
 */
package com.pritetix.offline.english.dictionary;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.pritetix.offline.english.dictionary.TextviewUtil.UbuntuRegularTextview;
import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.Preferences;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.ArrayList;

public class VoiceDictationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Top hypothesis from the latest partial result, kept between onPartialResults calls.
     */
    String partialText;
    /**
     * Field text captured by the most recent copy or share action.
     */
    public String text;
    private Preferences languagePrefs;
    private final String langNameKey = "LANG_NAME";
    private final String langCodeKey = "LANG_CODE";
    private EditText inputEditText;
    /**
     * Prefix placed before each partial result. While it is empty, the first session's partials
     * replace the whole field.
     */
    private String textBeforeSpeech = "";
    private SpeechRecognizer speechRecognizer = null;
    private ToggleButton micToggle;
    private ProgressBar progressBar;
    private UbuntuRegularTextview languageLabel;
    private LinearLayout adContainer;

    /**
     * Shows the chosen name and stores it with its code under the keys that initViews and the
     * toggle listener read back, so the choice outlasts this screen.
     */
    private void saveLanguage(String name, String code) {
        languageLabel.setText("Language : " + name);
        Log.e("save lang", code + " " + name);
        languagePrefs.setStringValue(langNameKey, name);
        languagePrefs.setStringPreference(langCodeKey, code);
    }

    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VoiceDictationActivity.this);
        builder.setTitle("Choose Language");
        // The dialog lists languageDisplayNames, so the tapped index is used against
        // AppConstants.languages in LanguageChoiceListener.
        builder.setItems(AppConstants.languageDisplayNames, new LanguageChoiceListener());
        builder.show();
    }

    /**
     * Each of SpeechRecognizer's first nine ERROR_ codes has its own message. Any other code,
     * including newer codes, gets the generic message.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_SERVER:
                return "error from server";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            default:
                return "Didn't understand, please try again.";
        }
    }

    @Override
    public void onClick(View view) {
        // Handles only the back arrow, which is the one view registered with this listener.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicedictation);

        // Called before initViews, which calls showInterstitial, so the load request is always
        // made first.
        AdHelper.loadInterstitial(this);
        
        BottomAppBar bar = findViewById(R.id.bar);
        setSupportActionBar(bar);
        initViews();
    }

    private void initViews() {

        AdHelper.showInterstitial(this);

        adContainer = findViewById(R.id.adscontainer);
        // Posting to the container queues the banner request until the view is attached and the
        // current layout work has run.
        adContainer.post(this::loadAd);

        languagePrefs = new Preferences(this);

        TextView title = findViewById(R.id.txt_menu);
        title.setText(CommonUtil.getStringResource(this, R.string.dictation));
        ImageView backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backButton.setVisibility(View.VISIBLE);
        inputEditText = findViewById(R.id.edittext);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        languageLabel = findViewById(R.id.tv_dictationlanguage);
        // Shows the name that saveLanguage last stored under langNameKey.
        languageLabel.setText("Language : " + languagePrefs.getLanguageName(langNameKey));
        micToggle = findViewById(R.id.tb_mic);
        micToggle.setOnCheckedChangeListener(new DictationToggleListener());
    }

    private void clearText(SweetAlertDialog sweetAlertDialog) {
        inputEditText.setText("");
        sweetAlertDialog.dismiss();
    }

    private void loadAd() {
        AdHelper.showBannerIfOnline(this, adContainer);
    }

    public void showClearDialog() {
        new SweetAlertDialog(this)
                .setTitleText("Warning !")
                .setContentText("Do you want to Clear Text?")
                .setCancelText("NO")
                .setConfirmText("YES")
                .showCancelButton(true)
                .setCancelClickListener(SweetAlertDialog::dismiss)
                .setConfirmClickListener(this::clearText)
                .show();
    }

    public void copyText() {
        Context applicationContext;
        String message;
        this.text = inputEditText.getText().toString();
        if (!this.text.isEmpty()) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.text);
            applicationContext = getApplicationContext();
            message = "Text Copied successfully";
        } else {
            applicationContext = getApplicationContext();
            message = "No text found to COPY";
        }
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Removes one character from the end and puts the cursor at the new end, for example "abc"
     * becomes "ab" with the cursor at 2. An empty field is left unchanged, so the substring call
     * with len of -1 never runs.
     */
    public void deleteLastChar() {
        String fieldText = inputEditText.getText().toString();
        int len = fieldText.length() - 1;
        if (fieldText.length() > 0) {
            inputEditText.setText(fieldText.substring(0, len));
            inputEditText.setSelection(len);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dictation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itemSelected) {
        int id = itemSelected.getItemId();
        if (id == R.id.delete) {
            showClearDialog();
        } else if (id == R.id.language) {
            showLanguageChooser();
        } else if (id == R.id.copy) {
            copyText();
        } else if (id == R.id.keyboard) {
            toggleKeyboard();
        } else if (id == R.id.clear) {
            deleteLastChar();
        } else if (id == R.id.share) {
            shareText();
        }
        // Every item is handled above, yet the superclass result is still returned as the method's
        // value.
        return super.onOptionsItemSelected(itemSelected);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // With request code 1 and RESULT_OK, the "fileedittext" extra is stored, shown, and set as
        // textBeforeSpeech, so the next dictation appends after it.
        if (reqCode == 1 && resultCode == RESULT_OK) {
            String language = data.getStringExtra("fileedittext");
            languagePrefs.setString("DICTATION_CODE", language);
            inputEditText.setText(language);
            this.textBeforeSpeech = language;
        }
    }

    @Override
    public void onPause() {
        // A new recognizer is created on every check, so the paused one is released here.
        if (this.speechRecognizer != null) {
            this.speechRecognizer.destroy();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void toggleKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void showLanguageChooser() {
        showLanguageDialog();
    }

    public void shareText() {
        text = inputEditText.getText().toString();
        Intent sendIntent = new Intent();
        sendIntent.setType("text/plain");
        sendIntent.setAction(Intent.ACTION_SEND);
        // The second EXTRA_TEXT replaces this one, so only the text is shared
        sendIntent.putExtra(Intent.EXTRA_TEXT, " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    class LanguageChoiceListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // getFirst is the language code and getSecond the display name. This assumes
            // AppConstants.languages is in the same order as languageDisplayNames.
            String code = AppConstants.languages.get(which).getFirst();
            String name = AppConstants.languages.get(which).getSecond();
            Log.e("language", code + " " + name);
            saveLanguage(name, code);
        }
    }

    /**
     * Checked starts listening and unchecked stops it. onError and onEndOfSpeech uncheck the
     * toggle, which calls back into this listener. The stopped recognizer still hands over its
     * final results; it is released when the next check replaces it, or in onPause.
     */
    class DictationToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                // A new recognizer is made on every start, and any earlier one is released first
                // so only one is held at a time.
                if (speechRecognizer != null) {
                    speechRecognizer.destroy();
                }
                speechRecognizer = SpeechRecognizer.createSpeechRecognizer(VoiceDictationActivity.this);
            }
            // The connectivity check runs before both branches. While offline, switching the
            // toggle either way only shows this toast.
            if (!MiscUtil.isConnected(VoiceDictationActivity.this)) {
                Toast.makeText(VoiceDictationActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isChecked) {
                progressBar.setIndeterminate(false);
                progressBar.setVisibility(View.INVISIBLE);
                // Stopping ends audio capture, but the recognizer still delivers its final
                // callbacks, including onResults, to the listener set when it started.
                speechRecognizer.stopListening();
            } else if (MiscUtil.isConnected(VoiceDictationActivity.this)) {
                speechRecognizer.setRecognitionListener(new SpeechResultListener());
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                // The same stored code is passed as both the language preference and the
                // recognition language.
                intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", languagePrefs.getLanguageCode(langCodeKey));
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                // Partial results are requested so onPartialResults can update the field while the
                // user is still speaking.
                intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
                intent.putExtra("android.speech.extra.LANGUAGE", languagePrefs.getLanguageCode(langCodeKey));
                // All three silence and length extras are set to 3000 ms, which affects when the
                // recognizer treats the speech as finished.
                intent.putExtra("android.speech.extras.SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS", 3000);
                intent.putExtra("android.speech.extras.SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS", 3000);
                intent.putExtra("android.speech.extras.SPEECH_INPUT_MINIMUM_LENGTH_MILLIS", 3000);
                speechRecognizer.startListening(intent);
            } else {
                Toast.makeText(VoiceDictationActivity.this, "Error : No Connection", Toast.LENGTH_SHORT).show();
            }
        }

        class SpeechResultListener implements RecognitionListener {
            @Override
            public void onError(int reason) {
                Log.e("onError", "onError");
                Toast.makeText(VoiceDictationActivity.this, "Error : " + VoiceDictationActivity.getErrorMessage(reason), Toast.LENGTH_SHORT).show();
                // Unchecking re-enters onCheckedChanged with false, which hides the progress bar
                // and stops listening.
                micToggle.setChecked(false);
            }

            @Override
            public void onBeginningOfSpeech() {
                Log.e("onBeginningOfSpeech", "onBeginningOfSpeech");
                progressBar.setIndeterminate(false);
                // With a maximum of 10, onRmsChanged can show the level directly. For example, 6.7
                // dB is cast to 6, which is six tenths of the bar.
                progressBar.setMax(10);
                // After an earlier session the prefix is non-empty, and it is refreshed from the
                // field plus a space. This keeps any manual edits, so "Hello" becomes "Hello ". An
                // empty prefix stays empty.
                if (!textBeforeSpeech.isEmpty()) {
                    VoiceDictationActivity.this.textBeforeSpeech = inputEditText.getText().toString() + " ";
                }
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                Log.e("onBufferReceived", "onBufferReceived");
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onEndOfSpeech() {
                Log.e("onEndOfSpeech", "onEndOfSpeech");
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.INVISIBLE);
                // Unchecking the toggle here also triggers stopListening through the toggle
                // listener.
                micToggle.setChecked(false);
            }


            @Override
            public void onEvent(int eventType, Bundle params) {
                Log.e("onEvent", "onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                Log.e("onPartialResults", "onPartialResults");
                ArrayList<String> matches = partialResults.getStringArrayList("results_recognition");
                // Only the first entry, the recognizer's top hypothesis, is used.
                VoiceDictationActivity.this.partialText = matches.get(0);
                StringBuilder dictated = new StringBuilder();
                dictated.append(VoiceDictationActivity.this.textBeforeSpeech);
                dictated.append(VoiceDictationActivity.this.partialText);
                // Empty only when both the prefix and the partial text are empty, which keeps
                // substring(0, 1) in range.
                if (dictated.toString().length() > 0) {
                    String dictatedText = dictated.toString();
                    // Capitalises the first character and adds a trailing space. With an empty
                    // prefix, "good morning" becomes "Good morning ", and the cursor then moves to
                    // the end.
                    inputEditText.setText(dictatedText.substring(0, 1).toUpperCase() + dictatedText.substring(1) + " ");
                    inputEditText.setSelection(inputEditText.getText().length());
                }
            }


            @Override
            public void onReadyForSpeech(Bundle params) {
                Log.e("onReadyForSpeech", "onReadyForSpeech");
            }

            @Override
            public void onResults(Bundle results) {
                // The final bundle is not read. The field already holds the last partial, so it
                // becomes the prefix for the next session.
                VoiceDictationActivity.this.textBeforeSpeech = inputEditText.getText().toString();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                Log.e("onRmsChanged", "onRmsChanged");
                // ProgressBar clamps the value into 0 to 10, so negative dB readings show an empty
                // bar.
                progressBar.setProgress((int) rmsdB);
            }
        }
    }
}
