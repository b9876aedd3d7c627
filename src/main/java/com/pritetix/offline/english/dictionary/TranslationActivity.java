/*
 * Shows the translation of one word into one language as four labelled rows built from a
 * dictionary lookup. onCreate reads the word, language code and title from the launching intent.
 * setupViews then shows a placeholder row, binds the adapter to the shared items list and sends a
 * translation request to DictionaryStore with this activity as the callback. onResult joins the
 * senses of the first result into word, part-of-speech, transcription and translation strings, and
 * replaces the placeholder with them. onError shows the error message in a toast.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.adapter.LookUpAdapter;
import com.pritetix.offline.english.dictionary.callback.ResultCallback;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.response.LexicalEntry;
import com.pritetix.offline.english.dictionary.response.Result;
import com.pritetix.offline.english.dictionary.response.Sense;
import com.pritetix.offline.english.dictionary.response.Word;
import com.pritetix.offline.english.dictionary.error.ErrorResponse;
import com.pritetix.offline.english.dictionary.model.OperationTypeObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;
import com.pritetix.offline.english.dictionary.model.SearchRequest;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import java.util.ArrayList;
import java.util.List;

public class TranslationActivity extends AppCompatActivity
        implements View.OnClickListener, ResultCallback {
    /**
     * The adapter is given this same list. Mutating it changes what is displayed, and
     * notifyDataSetChanged must follow each change.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private LookUpAdapter adapter;
    private String searchWord;
    private String languageCode;
    private String title;
    private ImageView backButton;
    private LinearLayout adContainer;


    private void readIntentExtras(){
        Intent intent = getIntent();
        // getStringExtra yields null for any extra the launching intent did not set, and these
        // values go unchecked into the title and the request.
        searchWord = intent.getStringExtra(AppConstants.IntentExtras.wordExtra);
        languageCode = intent.getStringExtra(AppConstants.IntentExtras.languageCodeExtra);
        title = intent.getStringExtra(AppConstants.IntentExtras.languageNameExtra);
    }

    private void setupViews(){
        adContainer = findViewById(R.id.adscontainer);
        adContainer.post(() -> loadBanner());
        // The store is only needed to send the request, so it is kept as a local here.
        DictionaryStore dictionaryStore = new DictionaryStore(this);
        TextView title = findViewById(R.id.txt_menu);
        title.setText(this.title);
        //Back button
        backButton = findViewById(R.id.image_back);
        backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backButton.setVisibility(View.VISIBLE);

        //Placeholder item until the result arrives
        items.add(new PlaceholderObject());
        // A one-column vertical grid lays the items out as a single list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RecyclerView translationRecyclerView = findViewById(R.id.recycler_view_translation);
        translationRecyclerView.setLayoutManager(layoutManager);
        adapter = new LookUpAdapter(this, items);
        translationRecyclerView.setAdapter(adapter);

        //Request the translation; the result comes back through the callback
        SearchRequest request = new SearchRequest()
                .setContext(this)
                .setDataSource(AppConstants.DictionarySource.TRANSLATION)
                .setLanguageCode(languageCode)
                .setWord(searchWord)
                .setCallback(this);
        // The outcome arrives through onResult or onError rather than as a return value.
        dictionaryStore.sendRequest(request);
        backButton.setOnClickListener(this);
    }

    private void loadBanner(){
        AdHelper.showBannerIfOnline(this, adContainer);
    }

    @Override
    public void onError(Object error) {
        if(error != null) {
            // A non-null error must be an ErrorResponse; otherwise the cast throws
            // ClassCastException.
            CommonUtil.showToast(this, ((ErrorResponse)error).getMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResult(Object request) {
        if(request != null){
            SearchRequest searchRequest = (SearchRequest) request;
            List<Result> results = searchRequest.getResults();
            // Only the first result is used, and results must hold at least one entry, because
            // get(0) throws on an empty list.
            Result result = results.get(0);
            StringBuilder word = new StringBuilder();
            StringBuilder pos = new StringBuilder();
            StringBuilder transcription = new StringBuilder();
            StringBuilder translation = new StringBuilder();

            // With no definitions, a toast is shown and the method returns, leaving the
            // placeholder in place.
            if(result.getDefinitions().size()>0) {
                for (int k = 0; k < result.getDefinitions().size(); k++) {
                    Sense sense = result.getDefinitions().get(k);
                    // Each sense adds one line to word, pos and transcription, so line n of each
                    // belongs to the same sense. For example, two senses "a" and "b" give word
                    // "a\nb".
                    if (k == 0) {
                        word = new StringBuilder(sense.getText());
                        pos = new StringBuilder(sense.getPartOfSpeech());
                        transcription = new StringBuilder(sense.getTranscription());
                    } else {
                        word.append("\n").append(sense.getText());
                        pos.append("\n").append(sense.getPartOfSpeech());
                        transcription.append("\n").append(sense.getTranscription());
                    }

                    if(sense.getTranslations() != null) {
                        for (int i = 0; i < sense.getTranslations().size(); i++) {
                            LexicalEntry lexicalEntry = sense.getTranslations().get(i);
                            // Every translation starts a new line except the first one of the
                            // first sense. For example, a first sense with t1 (n) meaning m1 and
                            // t2 (v), and a second sense with t3 (n), give three lines: "t1 (n)
                            // (m1)", "t2 (v) " and "t3 (n) ".
                            if (i == 0 && k == 0) {
                                translation.append(lexicalEntry.getText())
                                        .append(" (")
                                        .append(lexicalEntry.getPartOfSpeech())
                                        .append(") ");
                            } else if (i == 0) {
                                translation = new StringBuilder(translation + "\n" + lexicalEntry.getText() + " (" + lexicalEntry.getPartOfSpeech() + ") ");
                            } else {
                                translation.append("\n").append(lexicalEntry.getText())
                                        .append(" (")
                                        .append(lexicalEntry.getPartOfSpeech())
                                        .append(") ");
                            }
                            if (lexicalEntry.getMeanings() != null) {
                                for (int j = 0; j < lexicalEntry.getMeanings().size(); j++) {
                                    Word meaning = lexicalEntry.getMeanings().get(j);
                                    // Each meaning is added in parentheses on the same line as its
                                    // translation, right after the trailing space that follows the
                                    // part of speech.
                                    translation = new StringBuilder(translation + "(" + meaning.getText() + ")");
                                }
                            }
                        }
                    }
                }
            }else{
                CommonUtil.showToast(this, CommonUtil.getStringResource(this,R.string.no_dictionary_available), Toast.LENGTH_SHORT);
                return;
            }
            //Display
            items.clear();
            items.add(new OperationTypeObject().setTypeName(CommonUtil.getStringResource(this, R.string.word)).setTypeCode(word.toString()));
            items.add(new OperationTypeObject().setTypeName(CommonUtil.getStringResource(this, R.string.pos)).setTypeCode(pos.toString()));
            items.add(new OperationTypeObject().setTypeName(CommonUtil.getStringResource(this, R.string.translation_word)).setTypeCode(transcription.toString()));
            items.add(new OperationTypeObject().setTypeName(CommonUtil.getStringResource(this, R.string.translation)).setTypeCode(translation.toString()));
            // The adapter holds this same list, so this call is what makes it redraw with the new
            // rows.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The view is compared by reference, since backButton is the only view this listener is
        // registered on.
        if(view == backButton){
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);
        // Extras must be read first, because setupViews uses the title, word and language code.
        readIntentExtras();
        setupViews();
    }
}
