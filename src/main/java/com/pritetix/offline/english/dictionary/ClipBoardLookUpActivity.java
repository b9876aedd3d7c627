/*
 * Looks up the word passed in the launch intent, shows its definitions in a one-column list and
 * records the lookup in history. onCreate reads the text, then setUpViews does the rest in order.
 * It starts the speech engine and builds an adapter whose callbacks use the shared fields wordId
 * and word. It then resolves the text to an entry, checks for an existing history row, and loads,
 * sorts and displays the definitions through TaskExecutor. If the text matches no entry, a toast
 * is shown and the activity finishes before any definitions are loaded.
 */
package com.pritetix.offline.english.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.adapter.WordDetailAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants.DbOperation;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.constants.AppConstants.RequestType;
import com.pritetix.offline.english.dictionary.constants.AppConstants.ViewType;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;
import com.pritetix.offline.english.dictionary.model.WidgetObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import task.BackgroundTask;
import task.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class ClipBoardLookUpActivity extends AppCompatActivity {

    /**
     * Read from the intent before the views are built; if the extra is absent this is null, and
     * String.valueOf turns it into the text "null" for the search.
     */
    private CharSequence searchText;
    private DictionaryStore database;
    private GridLayoutManager layoutManager;
    public WordDetailAdapter wordAdapter;
    private RecyclerView recyclerView;

    /**
     * Set from the history existence check; when false, onPostExecute inserts a new history row
     * for the word.
     */
    public boolean isSaved = false;

    /**
     * note and bookmark are copied from the existing history row into the header item, and stay
     * null when there is no row.
     */
    public String note;
    public String bookmark;
    public String word;
    public String wordId;
    private TopWordItem titleItem;

    public TextToSpeech textToSpeech;

    /**
     * Backs the adapter. Index 0 holds a PlaceholderObject until definitions arrive, then the
     * TopWordItem header, which onActivityResult casts and updates.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Scratch list reused for two queries, first the word search and then the history check, and
     * cleared between them so index 0 always belongs to the latest query.
     */
    private ArrayList<Object> savedEntries = new ArrayList<Object>();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Mirror the note state returned by AddNoteActivity on the header item
        if (requestCode == ViewType.viewTypeGrid && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled note screen clears the header's note; notifyItemChanged(0) rebinds only
            // the header row.
            titleItem = (TopWordItem)items.get(0);
            titleItem.setNote(null);
            wordAdapter.notifyItemChanged(0);
        } else if (requestCode == ViewType.viewTypeGrid && resultCode == Activity.RESULT_OK) {
            titleItem = (TopWordItem)items.get(0);
            // Any non-null text serves here; "done" marks that the word now has a note.
            titleItem.setNote("done");
            wordAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipboardlookup);
        // Must run before setUpViews, which searches with searchText.
        readSearchText();
        setUpViews();
    }

    private void readSearchText()
    {
        searchText = getIntent().getStringExtra(IntentExtras.copyLookUpWordExtra);
    }

    private void setUpViews()
    {
        database = new DictionaryStore(this);
        CommonUtil.logDebug(ClipBoardLookUpActivity.class.getName(), String.valueOf(searchText));
        // Initialisation reports back later through onInit, and the US locale is set only when the
        // status is not ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // Gives the list one row to show while the definitions load.
        items.add(new PlaceholderObject());

        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.recycler_view_detail);
        recyclerView.setLayoutManager(layoutManager);
        // The callbacks read wordId and word when they fire, so they see the values assigned
        // below.
        wordAdapter = new WordDetailAdapter(this, word, items)  {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onNoteToggled(boolean done) {
                Intent intent = new Intent(getApplicationContext(), AddNoteActivity.class);
                intent.putExtra(IntentExtras.wordIdExtra, wordId);
                startActivityForResult(intent, ViewType.viewTypeGrid);
            }

            @Override
            public void onFavouriteToggled(boolean isFavourite) {
                // Stores the flag as the text "true" or "false" on the history row keyed by
                // wordId.
                database.execute(new DatabaseObject()
                        .setTypeOperation(RequestType.HISTORY )
                        .setDbOperation( DbOperation.MARK_FAVOURITES )
                        .setDictionaryObject(new DictionaryObject()
                                .setHistoryWordId(wordId)
                                .setBookmark(isFavourite ? "true" : "false")
                        )
                );
            }

            @Override
            public void onWikiClick() {
                Intent intent = new Intent(getApplicationContext(), WikiOnlineActivity.class);
                intent.putExtra(IntentExtras.wordExtra, word);
                startActivity(intent);
            }

            @Override
            public void onTranslationClick() {
                Intent intent = new Intent(getApplicationContext(), ListOfLanguages.class);
                intent.putExtra(IntentExtras.wordExtra, word);
                startActivity(intent);
            }

            @Override
            public void onSpeakerClick(int position, String speechText) {
                CommonUtil.logDebug("Speak", speechText);
                if(textToSpeech != null) {
                    // QUEUE_FLUSH drops any speech still playing, so repeated taps do not pile up.
                    textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
                }
            }

            @Override
            public void onWordClick(String word) {
                // The parameter shadows the field word. A SEARCHWORD query takes the first match,
                // then finishes this screen and opens the detail screen for it; with no match
                // nothing happens.
                ArrayList<Object> matches = database.execute(new DatabaseObject()
                        .setTypeOperation(RequestType.WORD)
                        .setDbOperation(DbOperation.SEARCHWORD)
                        .setDictionaryObject(new DictionaryObject().setWord(word)));
                if (matches.size() > 0) {
                    DictionaryObject match = (DictionaryObject) matches.get(0);
                    finish();
                    Intent intent = new Intent(ClipBoardLookUpActivity.this, WordDetailActivity.class);
                    intent.putExtra(IntentExtras.wordIdExtra, match.getId());
                    intent.putExtra(IntentExtras.wordExtra, match.getWord());
                    startActivity(intent);
                }
            }
        };

        recyclerView.setAdapter(wordAdapter);


        // Resolves the raw text to a dictionary entry; only the first result is used.
        savedEntries.addAll(database.execute(new DatabaseObject()
                .setTypeOperation(RequestType.WORD )
                .setDbOperation( DbOperation.SEARCH )
                .setDictionaryObject(new DictionaryObject()
                        .setWord(String.valueOf(searchText))
                )));

        if (savedEntries.size() > 0) {
            DictionaryObject searchObject = (DictionaryObject)savedEntries.get(0);
            // wordId takes the entry's id and word takes its text; every later query and intent
            // uses both.
            wordId = searchObject.getId();
            word = searchObject.getWord();

            savedEntries.clear();
            // Checks whether a history row already exists for this word id, which fills isSaved,
            // bookmark and note.
            savedEntries.addAll(database.execute(new DatabaseObject()
                    .setTypeOperation(RequestType.HISTORY )
                    .setDbOperation( DbOperation.EXIST )
                    .setDictionaryObject(new DictionaryObject()
                            .setHistoryWordId(wordId)
                    )));


            if (savedEntries.size() > 0) {
                isSaved = true;
                DictionaryObject wordObject = (DictionaryObject)savedEntries.get(0);
                bookmark = wordObject.getBookmark();
                note = wordObject.getNote();

            } else {
                isSaved = false;
            }
        } else {
            // Finishing and returning here keeps the background load from starting with a null
            // wordId.
            CommonUtil.showToast(this, CommonUtil.getStringResource(this, R.string.word_not_available), Toast.LENGTH_SHORT);
            finish();
            return;
        }



        TaskExecutor.getInstance().execute(new BackgroundTask<ArrayList>() {

            // The task's own list; onPostExecute receives this same list as result, so
            // results.get(0) and result.get(0) are the same entry.
            ArrayList<Object> results = new ArrayList<Object>();

            @Override
            public ArrayList doInBackground() {
                results.addAll(database.execute(new DatabaseObject()
                        .setTypeOperation(RequestType.DEFINITION )
                        .setDbOperation( DbOperation.SEARCH )
                        .setDictionaryObject(new DictionaryObject()
                                .setWordId(wordId)
                                .setWord(word)
                        )));

                // Orders definitions by category ignoring case, so entries of one category sit
                // together; for example "Noun" sorts before "verb".
                Collections.sort(results, new Comparator<Object>()
                {
                    public int compare(Object obj1, Object obj2)
                    {
                        return ((DictionaryObject)obj1).getCategory().compareToIgnoreCase(((DictionaryObject)obj2).getCategory());
                    }
                });

                return results;
            }


            @Override
            public void onPostExecute(ArrayList result)
            {
                if (result.size() > 0) {
                    items.clear();
                    // The header takes the first sorted entry's category and definition, and that
                    // entry still appears again after the header. With two definitions, adj and
                    // noun, items becomes [header(adj), adj, noun], plus up to two widgets.
                    DictionaryObject object = (DictionaryObject)result.get(0);
                    items.add(new TopWordItem()
                            .setWordId(wordId)
                            .setWord(word)
                            .setCategory(object.getCategory())
                            .setDefinition(object.getDefinition())
                            .setBookmark(bookmark)
                            .setNote(note));
                    items.addAll(result);

                    // The synonym and antonym widgets are added only when the first entry's first
                    // synonym or antonym field is non-empty; both widgets carry that first entry
                    // as their data.
                    if (! CommonUtil.isEmptyString(((DictionaryObject)results.get(0)).getSynonyms1())) {
                        items.add(new WidgetObject()
                                .setLabel(CommonUtil.getStringResource(getApplicationContext(), R.string.synoList))
                                .setData(((DictionaryObject)results.get(0))));
                    }
                    if (! CommonUtil.isEmptyString(((DictionaryObject)results.get(0)).getAntonyms1())) {
                        items.add(new WidgetObject()
                                .setLabel(CommonUtil.getStringResource(getApplicationContext(), R.string.antoList))
                                .setData(((DictionaryObject)results.get(0))));
                    }
                    wordAdapter.notifyDataSetChanged();

                    // Inserts a history row only for a word not seen before, using the first
                    // entry's category and definition. With no definitions, the placeholder stays
                    // and nothing is recorded.
                    if (! isSaved) {
                        database.execute(new DatabaseObject()
                                .setTypeOperation( RequestType.HISTORY )
                                .setDbOperation( DbOperation.INSERT )
                                .setDictionaryObject(new DictionaryObject()
                                        .setHistoryWordId(wordId)
                                        .setHistoryWord(word)
                                        .setHistoryCategory(object.getCategory())
                                        .setHistoryDefinition(object.getDefinition())
                                ));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine's service binding, also when no word was found.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

}
