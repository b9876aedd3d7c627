/*
 * Lets the user dictate text in a chosen language and then copy or share it. The language code and
 * display name are read from DictationPrefs, which VoiceTypingLangSelActivity writes. A mic tap
 * launches the platform speech recognizer with that code, and the first recognized result is
 * placed in the input box. Labels are refreshed in onResume so that a language picked on the
 * selection screen shows on return. The music stream volume is captured once, raised to its
 * maximum in onResume, and set back to the captured level in onPause and onDestroy.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.DictationPrefs;

import java.util.ArrayList;

public class VoiceTypingActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout fromLanguageLayout;
    private ImageView copyImage;
    private ImageView shareImage;
    private EditText inputText;
    private TextView yourText;
    private String languageCode;
    private ImageView translateImage;
    private LinearLayout micLayout;
    private TextView fromLanguageText;
    private String languageName;
    DictationPrefs prefs;
    private AudioManager audioManager;
    /**
     * Music stream level captured once in initViews. onPause and onDestroy restore to this value,
     * so a volume the user sets while this screen is visible is replaced by it.
     */
    private int savedVolume;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicetyping);
        // initViews assigns prefs, audioManager and the label views, all of which onResume
        // dereferences. It must run here because onResume follows onCreate.
        initViews();
    }

    private void initViews() {
        prefs = new DictationPrefs(this);
        // Only languageName is checked before recognition starts. The code is passed to the
        // recognizer as it comes back from prefs.
        languageCode = prefs.getValue("code");
        languageName = prefs.getValueOrEmpty("name");

        TextView txtMenu = this.findViewById(R.id.txt_menu);
        txtMenu.setText(CommonUtil.getStringResource(VoiceTypingActivity.this,R.string.voicetyping));
        ImageView imgBack = this.findViewById(R.id.image_back);
        imgBack.setOnClickListener(this);
        imgBack.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        imgBack.setVisibility(View.VISIBLE);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before the first onResume raises the volume, so it holds the level from before this
        // screen appeared.
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        micLayout = findViewById(R.id.your_mic);
        fromLanguageText = findViewById(R.id.txt_from_language);
        fromLanguageLayout = findViewById(R.id.txt_from_language_layout);
        inputText = findViewById(R.id.your_language);
        yourText = findViewById(R.id.your_Text);
        copyImage = findViewById(R.id.image_your_copy);
        shareImage = findViewById(R.id.image_your_share);
        translateImage = findViewById(R.id.your_translate);

        fromLanguageText.setOnClickListener(this);
        micLayout.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        copyImage.setOnClickListener(this);
        translateImage.setOnClickListener(this);
        fromLanguageLayout.setOnClickListener(this);

        // An empty name means no language has been chosen yet, so placeholder labels are shown
        // instead. onResume repeats this same labeling.
        if (!MiscUtil.isEmptyText(languageName)) {
            fromLanguageText.setText(languageName);
            yourText.setText(languageName);
        } else {
            fromLanguageText.setText("Select Language");
            yourText.setText("Your Language");
        }
    }

    /**
     * Builds a free-form recognition intent that carries languageCode as both the language and the
     * language preference. Request code 100 ties the reply to the matching case in
     * onActivityResult.
     */
    private void startSpeechRecognition() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, languageCode);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        try {
            startActivityForResult(intent, 100);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Opps! Error occured. Please try again!", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                // A cancelled recognition or a reply without data leaves the current input text
                // untouched.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // Only the first entry of the results list is used, and it replaces the box's
                    // contents rather than appending to them.
                    inputText.setText(result.get(0));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == copyImage) {
            MiscUtil.copyToClipboard(getApplicationContext(), inputText.getText().toString());
        }

        if (view == shareImage) {
            MiscUtil.shareText(getApplicationContext(), inputText.getText().toString());
        }

        // The selection screen is started without a result request. The choice travels back
        // through prefs and is picked up by onResume.
        if (view == fromLanguageLayout) {
            startActivity(new Intent(VoiceTypingActivity.this, VoiceTypingLangSelActivity.class));
        }

        if (view == fromLanguageText) {
            startActivity(new Intent(VoiceTypingActivity.this, VoiceTypingLangSelActivity.class));
        }

        if (view.getId() == R.id.image_back) {
            finish();
        }

        // Checks run in order: a language must be chosen, then a connection must exist.
        // Recognition starts only when both pass; otherwise a toast or the no-internet dialog is
        // shown.
        if (view == micLayout) {
            if (MiscUtil.isEmptyText(languageName)) {
                MiscUtil.showToastMessage(getApplicationContext(), AppHolder.Messages.noLanguageMessage, Toast.LENGTH_LONG);
            } else if (MiscUtil.isConnected(VoiceTypingActivity.this)) {
                startSpeechRecognition();
            } else {
                MiscUtil.showNoInternetDialog(VoiceTypingActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the restore from onPause, so the volume ends at savedVolume even when
        // destruction follows a pause.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the maximum set in onResume whenever the screen leaves the foreground.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both keys are re-read on every resume, so a selection saved on the selection screen
        // takes effect as soon as this screen is visible again.
        languageCode = prefs.getValue("code");
        languageName = prefs.getValueOrEmpty("name");
        if (!MiscUtil.isEmptyText(languageName)) {
            fromLanguageText.setText(languageName);
            yourText.setText(languageName);
        } else {
            fromLanguageText.setText("Select Language");
            yourText.setText("Your Language");
        }

        // Media volume is raised to maximum while visible and restored on pause
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }
}
