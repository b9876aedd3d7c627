/*
 * Runs the dictionary home screen. It holds a search box whose dropdown of suggestions is filled
 * from the word store on each edit, a mic button that either starts speech input or clears the
 * box, a camera button that opens text capture, and a list that shows a random word with its
 * definition followed by search history. onViewCreated drives setup: initViews builds the views
 * and adapters, loads history into historyItems, and starts a background task. That task later
 * fills displayItems, the list behind wordListAdapter. selectedPositions holds the history rows
 * that are checked, and the delete and close buttons act on them.
 */
package com.pritetix.offline.english.dictionary.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.BaseActivity;
import com.pritetix.offline.english.dictionary.HistoryActivity;
import com.pritetix.offline.english.dictionary.OCRActivity;
import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.WikiOnlineActivity;
import com.pritetix.offline.english.dictionary.WordDetailActivity;
import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.Utility.MiscUtil;
import com.pritetix.offline.english.dictionary.adapter.WordListAdapter;
import com.pritetix.offline.english.dictionary.adapter.WordSearchAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.Preferences;
import com.pritetix.offline.english.dictionary.exceptions.DictionaryException;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.FlagObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;
import com.pritetix.offline.english.dictionary.model.PreferenceObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class HomeFragment extends Fragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {


    /**
     * Package-private so AdLoadRunnable can read it when the posted runnable runs.
     */
    LinearLayout adContainer;


    private LinearLayout deleteButton, closeButton;
    private ImageView menuButton;
    private WordSearchAdapter suggestionAdapter;
    public ImageView ocrButton, micButton;
    public AutoCompleteTextView wordInput;
    public CardView actionCard;
    public DictionaryStore wordRepository;
    /**
     * Holds Integer positions into displayItems for the checked history rows; the delete and close
     * handlers cast each entry back to Integer.
     */
    public ArrayList<Object> selectedPositions = new ArrayList<>();
    /**
     * The suggestion adapters keep this one list, so it is always cleared and refilled in place
     * rather than replaced.
     */
    private final ArrayList<Object> searchResults = new ArrayList<>();
    /**
     * Backs wordListAdapter. It starts with a placeholder, is replaced by the random-word item,
     * and that item is followed by historyItems.
     */
    public ArrayList<Object> displayItems = new ArrayList<>();
    /**
     * A FlagObject header followed by the history rows from the store.
     */
    public ArrayList<Object> historyItems = new ArrayList<>();
    public WordListAdapter wordListAdapter;
    Preferences prefs;

    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private DataLoadTask loadTask;


    /**
     * The placeholder gives the list one row to show while the background task runs;
     * InitialLoadTask replaces it once the random word arrives.
     */
    private void startDataLoad() {
        displayItems.add(new PlaceholderObject());
        wordListAdapter.notifyDataSetChanged();
        loadTask = new InitialLoadTask(this);
        loadTask.execute();

    }


    /**
     * Order matters here: prefs and wordRepository are built before anything queries them, and
     * wordListAdapter and historyItems must be ready before startDataLoad, because the task
     * notifies that adapter and appends historyItems.
     */
    private void initViews(View view) {
        AdHelper.loadInterstitial(getActivity());
        adContainer = view.findViewById(R.id.adscontainer);
        // Posting to the container delays the banner request until the queued runnable runs on the
        // main thread, after the view has been set up.
        adContainer.post(new AdLoadRunnable(this));
        prefs = new Preferences(getActivity());
        wordRepository = new DictionaryStore(getActivity());
        menuButton = view.findViewById(R.id.image_menu);
        micButton = view.findViewById(R.id.image_mic);
        ocrButton = view.findViewById(R.id.image_ocr);

        // The OCR button follows the stored setting; onResume repeats this check, so a change made
        // on another screen applies when the user returns.
        if (prefs.getBoolean(AppConstants.enableOcrKey))
            ocrButton.setVisibility(View.VISIBLE);
        else
            ocrButton.setVisibility(View.GONE);
        /*Checking whether mic button is on or off-tag is 0 for mic and 1 for cross*/
        micButton.setTag(0);

        actionCard = view.findViewById(R.id.card_action);
        deleteButton = view.findViewById(R.id.layout_delete);
        closeButton = view.findViewById(R.id.layout_close);
        wordInput = view.findViewById(R.id.edit_word);
        // This first adapter only copies the chosen word into the box; afterTextChanged swaps in
        // another adapter on the first non-empty edit.
        suggestionAdapter = new WordSearchAdapter(getActivity(), searchResults) {
            @Override
            public void onItemClick(DictionaryObject item) {
                wordInput.setText(item.getWord());
                wordInput.dismissDropDown();
                CommonUtil.hideKeyboard(getActivity(), wordInput);
            }
        };
        wordInput.setAdapter(suggestionAdapter);

        // A grid with a span count of 1, laid out vertically, gives a single-column list.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_home);
        recyclerView.setLayoutManager(layoutManager);
        wordListAdapter = new WordListAdapter(getActivity(), displayItems) {
            @Override
            public void onWordClick(String word) {
                searchResults.clear();
                searchResults.addAll(
                        wordRepository.execute(new DatabaseObject()
                                .setTypeOperation(AppConstants.RequestType.WORD)
                                .setDbOperation(AppConstants.DbOperation.SEARCH)
                                .setDictionaryObject(new DictionaryObject()
                                        .setWord(String.valueOf(word)))));

                if (searchResults.size() > 0) {
                    DictionaryObject item = (DictionaryObject) searchResults.get(0);
                    Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                    intent.putExtra(AppConstants.IntentExtras.wordIdExtra, item.getId());
                    intent.putExtra(AppConstants.IntentExtras.wordExtra, item.getWord());
                    startActivity(intent);
                }

            }
            @Override
            public void onHistoryToggle(Object position, boolean isChecked) {
                if (isChecked)
                    selectedPositions.add(position);
                else
                    selectedPositions.remove(position);

                if (selectedPositions.size() > 0)
                    actionCard.setVisibility(View.VISIBLE);
                else
                    actionCard.setVisibility(View.GONE);
            }

            @Override
            public void onHistoryHeaderClick() {
                startActivity(new Intent(getActivity(), HistoryActivity.class));
            }
        };

        recyclerView.setAdapter(wordListAdapter);
        CommonUtil.hideKeyboard(getActivity(), wordInput);

        // The header goes first so history rows follow it when appended to displayItems.
        historyItems.clear();
        historyItems.add(new FlagObject());
        historyItems.addAll(wordRepository.execute(new DatabaseObject()
                .setTypeOperation(AppConstants.RequestType.HISTORY)
                .setDbOperation(AppConstants.DbOperation.RETRIEVE)));


        startDataLoad();

        menuButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        ocrButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        wordInput.addTextChangedListener(this);
        wordInput.setOnEditorActionListener(this);

    }


    /**
     * Any result comes back to onActivityResult with viewTypeCard as the request code. If no
     * activity can handle speech recognition, a toast is shown instead of a crash.
     */
    private void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // viewTypeCard serves here only as a request code that onActivityResult matches on.
            startActivityForResult(intent, AppConstants.ViewType.viewTypeCard);
        } catch (ActivityNotFoundException e) {
            CommonUtil.showToast(getActivity(), CommonUtil.getStringResource(getActivity(), R.string.speech_not_supported), Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (prefs.getBoolean(AppConstants.enableOcrKey))
            ocrButton.setVisibility(View.VISIBLE);
        else
            ocrButton.setVisibility(View.GONE);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!CommonUtil.isEmptyString(String.valueOf(s))) {
            ocrButton.setVisibility(View.GONE);
            micButton.setImageResource(R.drawable.ic_baseline_clear_24);
            micButton.setTag(1);

            searchResults.clear();
            searchResults.addAll(
                    wordRepository.execute(new DatabaseObject()
                            .setTypeOperation(AppConstants.RequestType.WORD)
                            .setDbOperation(AppConstants.DbOperation.SEARCH)
                            .setDictionaryObject(new DictionaryObject()
                                    .setWord(String.valueOf(s)))));

            // This adapter does more than the first one: after filling the box it clears the
            // search and then opens the detail screen.
            suggestionAdapter = new WordSearchAdapter(getActivity(), searchResults) {
                @Override
                public void onItemClick(DictionaryObject item) {
                    wordInput.setText(item.getWord());
                    wordInput.dismissDropDown();
                    CommonUtil.hideKeyboard(getActivity(), wordInput);
                    // With the tag set to 1 this runs the clear branch of onClick. That empties
                    // the box, and the empty text sends afterTextChanged down its empty branch;
                    // item was captured beforehand, so the intent still has the chosen word.
                    micButton.callOnClick();

                    Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                    intent.putExtra(AppConstants.IntentExtras.wordIdExtra, item.getId());
                    intent.putExtra(AppConstants.IntentExtras.wordExtra, item.getWord());
                    // Using viewTypeList as the request code makes onActivityResult rebuild the
                    // history list when the detail screen returns RESULT_OK.
                    startActivityForResult(intent, AppConstants.ViewType.viewTypeList);

                }
            };
            wordInput.setAdapter(suggestionAdapter);
            suggestionAdapter.notifyDataSetChanged();

            // This replaces the fragment's own listener set in initViews. A fresh one is installed
            // on every non-empty edit, so it always reads the current searchResults.
            wordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key opens the top suggestion. With no suggestions it falls back
                    // to an online lookup of the typed text, or to a toast when there is no
                    // connection.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        if (searchResults.size() > 0) {
                            DictionaryObject item = (DictionaryObject) searchResults.get(0);
                            Intent intent = new Intent(getActivity(), WordDetailActivity.class);
                            intent.putExtra(AppConstants.IntentExtras.wordIdExtra, item.getId());
                            intent.putExtra(AppConstants.IntentExtras.wordExtra, item.getWord());
                            startActivityForResult(intent, AppConstants.ViewType.viewTypeList);
                        } else {
                            if (MiscUtil.isConnected(getActivity())) {
                                Intent intent = new Intent(getActivity(), WikiOnlineActivity.class);
                                intent.putExtra(AppConstants.IntentExtras.wordExtra, wordInput.getText().toString());
                                startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Returning true consumes the search action; other editor actions are left
                        // to default handling.
                        return true;
                    }
                    return false;
                }
            });
        } else {
            micButton.setImageResource(R.drawable.ic_baseline_mic_24);
            micButton.setTag(0);
            ocrButton.setVisibility(View.VISIBLE);
            searchResults.clear();
            suggestionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.ViewType.viewTypeCard && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first recognition result is used. Setting it as text fires afterTextChanged,
            // which runs the search and shows suggestions.
            if (!CommonUtil.isEmptyString(result.get(0))) {
                CommonUtil.logDebug(HomeFragment.class.getName(), result.get(0));
                wordInput.setText(result.get(0));
            }
        } else if (requestCode == AppConstants.ViewType.viewTypeList && resultCode == Activity.RESULT_OK) {
            // The rebuild keeps the item at displayItems[0] (the random word), then adds a new
            // header and the fresh history. For example, [word, flag, h1, h2] becomes [word, flag,
            // h1', h2', h3'] after history gains an entry.
            historyItems.clear();
            historyItems.add(displayItems.get(0));
            historyItems.add(new FlagObject());
            historyItems.addAll(wordRepository.execute(new DatabaseObject()
                    .setTypeOperation(AppConstants.RequestType.HISTORY)
                    .setDbOperation(AppConstants.DbOperation.RETRIEVE)));
            displayItems.clear();
            // The rebuilt list is copied into displayItems, the list the adapter holds, rather
            // than assigned, so the adapter sees the change.
            displayItems.addAll(historyItems);
            wordListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // The view is compared by reference. Each branch is a separate if, and only the matching
        // one acts.
        if (view == menuButton) {
            BaseActivity.drawerLayout.openDrawer(Gravity.LEFT);
        }
        // Each checked row's history record is deleted from the store, and the row is then removed
        // from displayItems.
        if (view == deleteButton) {

            // highest positions first, so removals do not shift the remaining ones
            Collections.sort(selectedPositions, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    // This comparator orders descending. For example, checked positions [2, 4]
                    // become [4, 2], so removing index 4 first leaves index 2 pointing at the same
                    // row.
                    return (int) o2 - (int) o1;
                }
            });
            for (int i = 0; i < selectedPositions.size(); i++) {
                Integer position = (Integer) selectedPositions.get(i);
                wordRepository.execute(new DatabaseObject()
                        .setTypeOperation(AppConstants.RequestType.HISTORY)
                        .setDbOperation(AppConstants.DbOperation.DELETE)
                        .setDictionaryObject(new DictionaryObject()
                                .setHistoryId(((DictionaryObject) displayItems.get(position)).getHistoryWordId())));
                // intValue() selects remove(int), which removes by index; passing the Integer
                // would call remove(Object) and look for an equal element.
                displayItems.remove(position.intValue());
            }
            selectedPositions.clear();
            wordListAdapter.notifyDataSetChanged();
            actionCard.setVisibility(View.GONE);
        }
        // Close clears the selection without deleting anything. Resetting each item's position
        // field unmarks its row, and notifyItemChanged redraws it.
        if (view == closeButton) {
            for (int i = 0; i < selectedPositions.size(); i++) {
                Integer position = (Integer) selectedPositions.get(i);

                // clear the selection mark of each selected item
                ((DictionaryObject) displayItems.get(position)).setPosition(0);
                wordListAdapter.notifyItemChanged(position);
            }
            selectedPositions.clear();
            actionCard.setVisibility(View.GONE);
        }

        if (view == ocrButton) {
            // The camera permission is checked before text capture opens. A denial does nothing.
            // When a rationale is due, the request goes ahead so the system dialog can still
            // appear.
            Dexter.withContext(getActivity())
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Intent intent = new Intent(getActivity(), OCRActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {

                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).check();
        }
        if (view == micButton) {
            // Tag 1 means the button currently shows the clear icon.
            if ((Integer) micButton.getTag() == 1) {
                micButton.setImageResource(R.drawable.ic_baseline_mic_24);
                micButton.setTag(0);
                // Setting the text to null empties the box, which also runs the empty branch of
                // afterTextChanged.
                wordInput.setText(null);
                CommonUtil.hideKeyboard(getActivity(), wordInput);
                searchResults.clear();
                suggestionAdapter.notifyDataSetChanged();
            } else {
                startVoiceInput();
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view and then
        // calls onViewCreated.
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also asks for the worker thread to be interrupted if the load is still
        // running.
        if (loadTask != null)
            loadTask.cancel(true);

    }

    /**
     * Inner background task that picks a random word and its first definition. It returns a
     * one-item list, or null when either lookup comes up short. Subclasses receive the result
     * through onDataLoaded on the main thread.
     */
    abstract class DataLoadTask extends AsyncTask<Void, ArrayList, ArrayList> {
        private ArrayList<Object> results = new ArrayList<>(), buffer = new ArrayList<>();


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ArrayList doInBackground(Void... voids) {
            // Reads the stored total-word count, a string, from preferences.
            PreferenceObject preferenceObject = wordRepository.loadPreferences(
                    new PreferenceObject().setTotalWords(true)
            );

            long rowsCount;
            // A stored count of "0" means no row count has been stored yet. The first load counts
            // the rows and caches the count.
            if (preferenceObject.getTotalWordsData().equals("0")) {
                buffer.addAll(wordRepository.execute(new DatabaseObject()
                        .setTypeOperation(AppConstants.RequestType.WORD)
                        .setDbOperation(AppConstants.DbOperation.NO_OF_ROWS)));
                // The NO_OF_ROWS query returns the row count as its first element, which is cast
                // to long here.
                rowsCount = (long) buffer.get(0);

                // Caching the count means later loads take the else branch and skip counting.
                wordRepository.savePreferences(new PreferenceObject().setTotalWords(true).setTotalWordsData(String.valueOf(rowsCount)));
                try {
                    if (buffer.size() <= 0)
                        throw new DictionaryException("Empty Arraylist", new Throwable("TempArray must not be empty , enter data from Db"));
                } catch (DictionaryException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                rowsCount = Long.parseLong(preferenceObject.getTotalWordsData());
            }

            // A random id is drawn from the row count and passed as a string id to the single-row
            // lookup.
            long id = CommonUtil.randomInt(rowsCount);
            buffer.clear();
            buffer.addAll(wordRepository.execute(new DatabaseObject()
                    .setTypeOperation(AppConstants.RequestType.WORD)
                    .setDbOperation(AppConstants.DbOperation.RETRIEVE_SINGLE)
                    .setDictionaryObject(new DictionaryObject()
                            .setId(String.valueOf(id)))));
            // buffer[0] holds the word. Its definitions are appended after it, so buffer[1] is the
            // first definition.
            DictionaryObject wordObject = (DictionaryObject) buffer.get(0);
            buffer.addAll(wordRepository.execute(new DatabaseObject()
                    .setTypeOperation(AppConstants.RequestType.DEFINITION)
                    .setDbOperation(AppConstants.DbOperation.SEARCH)
                    .setDictionaryObject(wordObject.setWordId(wordObject.getId()))));


            try {
                // A size above 1 means at least one definition was found. Otherwise the method
                // returns null, and onDataLoaded ignores null.
                if (buffer.size() > 1) {
                    results.clear();
                    // Combines the word's text and id with the category and text of its first
                    // definition.
                    results.add(new TopWordItem().setWord(wordObject.getWord()).setCategory(((DictionaryObject) buffer.get(1)).getCategory()).setId(wordObject.getId()).setDefinition(((DictionaryObject) buffer.get(1)).getDefinition()));
                    buffer.clear();
                } else {
                    throw new DictionaryException("Not Enough Data in Arraylist", new Throwable("ArrayList Size not lower or equal to 1"));
                }
            } catch (DictionaryException e) {
                e.printStackTrace();
                return null;

            }
            return results;
        }


        @Override
        public void onPostExecute(ArrayList list) {
            super.onPostExecute(list);
            onDataLoaded(list);
        }

        public abstract void onDataLoaded(ArrayList<Object> list);

    }
}
