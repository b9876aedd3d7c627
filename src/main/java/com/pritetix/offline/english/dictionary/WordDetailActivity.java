/*
 * Shows the full entry for one dictionary word, identified by the id and word passed in the
 * launching intent. A placeholder row appears first, and the history table is then checked
 * synchronously for the word's bookmark and note. Definitions load in a background task. When they
 * arrive, the list is rebuilt with a header item, the definitions sorted by category, and optional
 * synonym and antonym widgets. The word is added to history if it had no row. Adapter callbacks
 * handle speech, notes, bookmarks and navigation to other screens.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.adapter.WordDetailAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;
import com.pritetix.offline.english.dictionary.model.WidgetObject;

import task.BackgroundTask;
import task.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class WordDetailActivity extends AppCompatActivity {

    public DictionaryStore dictionaryStore;
    private LinearLayout adContainer;
    /**
     * Set by the synchronous history check in setupViews before the background load starts, so
     * onPostExecute sees the final value when it decides whether to insert a history row.
     */
    public boolean existsInHistory = false;
    public String wordKey, searchWord,bookmark,note;
    public WordDetailAdapter adapter;
    public TextToSpeech textToSpeech;
    /**
     * The adapter shares this list. It is changed in place and the adapter is then notified, so
     * the reference must not be replaced.
     */
    public ArrayList<Object> detailItems = new ArrayList<>();
    private final ArrayList<Object> historyItems = new ArrayList<>();
    private final ArrayList<Object> searchResults = new ArrayList<>();

    private void readIntentExtras(){
        wordKey = getIntent().getStringExtra(AppConstants.IntentExtras.wordIdExtra);
        searchWord = getIntent().getStringExtra(AppConstants.IntentExtras.wordExtra);
    }

    private void setupViews(){

        AdHelper.loadInterstitial(this);

        adContainer = findViewById(R.id.adscontainer);
        // Posting defers the banner load to a later main-thread pass, after the container is
        // attached to the window.
        adContainer.post(() -> loadAd());

        dictionaryStore = new DictionaryStore(this);

        // Built on the application context; onDestroy shuts the engine down.
        textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            onTtsInit(status);
        });

        // Placeholder row shown until the definitions are loaded
        detailItems.add(new PlaceholderObject());
        // A vertical grid with one column lays out the rows like a plain list.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false);
        RecyclerView detailRecyclerView = findViewById(R.id.recycler_view_detail);
        detailRecyclerView.setLayoutManager(layoutManager);
        adapter = new WordDetailAdapter(this,searchWord,detailItems){

            @Override
            public void onSpeakerClick(int index, String text) {
                CommonUtil.logDebug(WordDetailActivity.class.getName(),"Speak : "+text);
                // QUEUE_FLUSH drops any speech still playing, so only the most recently tapped
                // text is heard.
                if (textToSpeech != null) {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            public void onNoteToggled(boolean hasNote) {
                // The hasNote flag is not read and the note screen always opens. The request code
                // viewTypeGrid is what onActivityResult matches to update the header's note state.
                Intent addNotesIntent = new Intent(getApplicationContext(), AddNoteActivity.class);
                addNotesIntent.putExtra(AppConstants.IntentExtras.wordIdExtra, wordKey);
                startActivityForResult(addNotesIntent, AppConstants.ViewType.viewTypeGrid);
                AdHelper.showInterstitial(WordDetailActivity.this);
            }

            @Override
            public void onFavouriteToggled(boolean isFavourite) {
                // The bookmark is stored as the string "true" or "false" on the history row keyed
                // by wordKey.
                dictionaryStore.execute(new DatabaseObject()
                        .setTypeOperation(AppConstants.RequestType.HISTORY)
                        .setDbOperation(AppConstants.DbOperation.MARK_FAVOURITES)
                        .setDictionaryObject(new DictionaryObject()
                                .setHistoryWordId(wordKey)
                                .setBookmark((isFavourite) ? "true" : "false")));
            }

            @Override
            public void onBackClick() {
                // RESULT_OK tells the calling screen that the user left through the in-list back
                // button.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onWordClick(String wordTitle) {
                // The search runs on the main thread and only its first match is used. This screen
                // is finished and a new detail screen opens for that match, so following linked
                // words does not stack screens; with no match nothing happens.
                searchResults.clear();
                searchResults.addAll(dictionaryStore.execute(new DatabaseObject()
                        .setTypeOperation(AppConstants.RequestType.WORD)
                        .setDbOperation(AppConstants.DbOperation.SEARCHWORD)
                        .setDictionaryObject(new DictionaryObject().setWord(String.valueOf(wordTitle)))));
                if (searchResults.size() > 0) {
                    DictionaryObject dictObject = (DictionaryObject) searchResults.get(0);
                    finish();
                    Intent detailsIntent = new Intent(WordDetailActivity.this, WordDetailActivity.class);
                    detailsIntent.putExtra(AppConstants.IntentExtras.wordIdExtra, dictObject.getId());
                    detailsIntent.putExtra(AppConstants.IntentExtras.wordExtra, dictObject.getWord());
                    startActivity(detailsIntent);
                }
            }

            @Override
            public void onTranslationClick() {
                Intent languageIntent = new Intent(getApplicationContext(), ListOfLanguages.class);
                languageIntent.putExtra(AppConstants.IntentExtras.wordExtra, searchWord);
                startActivity(languageIntent);
                AdHelper.showInterstitial(WordDetailActivity.this);
            }

            @Override
            public void onWikiClick() {
                if (MiscUtil.isConnected(WordDetailActivity.this)){
                    Intent wikiIntent = new Intent(getApplicationContext(), WikiOnlineActivity.class);
                    wikiIntent.putExtra(AppConstants.IntentExtras.wordExtra, searchWord);
                    startActivity(wikiIntent);
                    AdHelper.showInterstitial(WordDetailActivity.this);
                }else{
                    Toast.makeText(WordDetailActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        };
        detailRecyclerView.setAdapter(adapter);

        historyItems.clear();
        historyItems.addAll(dictionaryStore.execute(new DatabaseObject()
                .setTypeOperation(AppConstants.RequestType.HISTORY)
                .setDbOperation(AppConstants.DbOperation.EXIST)
                .setDictionaryObject(new DictionaryObject().setHistoryWordId(wordKey))));
        if (historyItems.size() > 0) {
            existsInHistory = true;
            DictionaryObject historyObj = (DictionaryObject)historyItems.get(0);
            // The bookmark and note come from the history row. They stay null when the word has no
            // history row.
            bookmark = historyObj.getBookmark();
            note = historyObj.getNote();
        }else{
            existsInHistory = false;
        }

        // The definition query runs off the main thread, and onPostExecute then rebuilds the list
        // and views from its result.
        TaskExecutor.getInstance().execute(new BackgroundTask<ArrayList>() {
            final ArrayList<Object> results = new ArrayList<>();

            @Override
            public ArrayList doInBackground() {
                results.addAll(dictionaryStore.execute(new DatabaseObject()
                        .setTypeOperation(AppConstants.RequestType.DEFINITION)
                        .setDbOperation(AppConstants.DbOperation.SEARCH)
                        .setDictionaryObject(new DictionaryObject().setWordId(wordKey).setWord(searchWord))));
                // Sorts rows by category ignoring case, so "noun" comes before "Verb". The first
                // row after sorting supplies the header's category and definition.
                Collections.sort(results, (o1, o2) -> ((DictionaryObject) o1).getCategory().compareToIgnoreCase(((DictionaryObject) o2).getCategory()));
                return results;
            }

            @Override
            public void onPostExecute(ArrayList data) {
                detailItems.clear();
                // Replaces the placeholder. Index 0 becomes the TopWordItem that onActivityResult
                // later updates, followed by every definition row.
                DictionaryObject dictObject = (DictionaryObject) data.get(0);
                detailItems.add(new TopWordItem()
                        .setId(wordKey)
                        .setWord(searchWord)
                        .setCategory(dictObject.getCategory())
                        .setDefinition(dictObject.getDefinition())
                        .setBookmark(bookmark)
                        .setNote(note));
                detailItems.addAll(data);
                // Synonym and antonym widgets both take the first sorted definition row as their
                // data. Each is added only when that row's first synonym or antonym field is not
                // empty.
                if (!CommonUtil.isEmptyString(((DictionaryObject)results.get(0)).getSynonyms1()))
                    detailItems.add(new WidgetObject().setLabel(CommonUtil.getStringResource(getApplicationContext(),R.string.synoList)).setData(results.get(0)));
                if (!CommonUtil.isEmptyString(((DictionaryObject)results.get(0)).getAntonyms1()))
                    detailItems.add(new WidgetObject().setLabel(CommonUtil.getStringResource(getApplicationContext(),R.string.antoList)).setData(results.get(0)));
                adapter.notifyDataSetChanged();

                // A word seen for the first time gets a history row built from the same first
                // definition shown in the header. Words already in history are not inserted again.
                if (!existsInHistory) {
                    dictionaryStore.execute(new DatabaseObject()
                            .setTypeOperation(AppConstants.RequestType.HISTORY)
                            .setDbOperation(AppConstants.DbOperation.INSERT)
                            .setDictionaryObject(new DictionaryObject()
                                    .setHistoryWordId(wordKey)
                                    .setHistoryWord(searchWord)
                                    .setHistoryCategory(dictObject.getCategory())
                                    .setHistoryDefinition(dictObject.getDefinition())));
                }

            }
        });
    }

    private void loadAd(){
        AdHelper.showBannerIfOnline(this,adContainer);
    }

    private void onTtsInit(int status) {
        // Any status other than ERROR, including SUCCESS, sets US English as the speech language.
        if (status != TextToSpeech.ERROR) {
            textToSpeech.setLanguage(Locale.US);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.ViewType.viewTypeGrid && resultCode == RESULT_CANCELED){
            // Index 0 is the TopWordItem once definitions have loaded. Its note field marks the
            // note state: null when the note screen is cancelled, "done" when it returns OK.
            TopWordItem topWordItem = (TopWordItem)detailItems.get(0);
            topWordItem.setNote(null);
            adapter.notifyItemChanged(0);
        }else if (requestCode == AppConstants.ViewType.viewTypeGrid && resultCode == RESULT_OK){
            TopWordItem topWordItem = (TopWordItem)detailItems.get(0);
            topWordItem.setNote("done");
            adapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worddetail);
        // setContentView must come first so setupViews can find its views. The extras must be read
        // before setupViews, which passes them to the adapter and to every query.
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a fresh interstitial each time the screen returns to the front, in addition to
        // the request made in setupViews.
        AdHelper.loadInterstitial(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine's service binding when the screen goes away.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
