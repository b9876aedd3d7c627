package com.pritetix.offline.english.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import java.util.ArrayList;

/**
 * Edits the note of one word, given by id in the intent extras, starting from the note stored on
 * the word's history row. Saving stores the note there and returns RESULT_OK; leaving with back
 * returns RESULT_CANCELED.
 */
public class AddNoteActivity extends AppCompatActivity implements View.OnClickListener {

    private String wordKey;
    private EditText noteInput;

    @Override
    public void onClick(View view) {
        new DictionaryStore(this).execute(new DatabaseObject()
                .setTypeOperation(AppConstants.RequestType.HISTORY)
                .setDbOperation(AppConstants.DbOperation.UPDATE)
                .setDictionaryObject(new DictionaryObject()
                        .setHistoryWordId(wordKey)
                        .setNote(noteInput.getText().toString())));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        wordKey = getIntent().getStringExtra(AppConstants.IntentExtras.wordIdExtra);
        noteInput = findViewById(R.id.edit_note);
        ArrayList<Object> historyItems = new DictionaryStore(this).execute(new DatabaseObject()
                .setTypeOperation(AppConstants.RequestType.HISTORY)
                .setDbOperation(AppConstants.DbOperation.EXIST)
                .setDictionaryObject(new DictionaryObject().setHistoryWordId(wordKey)));
        if (historyItems.size() > 0) {
            noteInput.setText(((DictionaryObject) historyItems.get(0)).getNote());
        }
        findViewById(R.id.button_save).setOnClickListener(this);
    }
}
