/*
 * Lists the search history with long-press multi-select and deletion. The adapter reports each
 * selection change through onItemLongClick, which keeps selectedPositions and shows the action
 * card while anything is selected. A tap searches the word again and opens WordDetailActivity for
 * the first match. The delete action removes the selected rows from the store and the list,
 * highest position first; the close action resets the selected rows and clears the selection. The
 * three views are told apart by reference in onClick.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.adapter.SearchHistoryAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants.DbOperation;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.constants.AppConstants.RequestType;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import java.util.ArrayList;
import java.util.Collections;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout adsContainer;

    private ImageView backImage;
    /**
     * Holds the position objects the adapter reports; onClick casts them to Integer, so they are
     * boxed row indices.
     */
    public ArrayList<Object> selectedPositions = new ArrayList<Object>();
    private final ArrayList<Object> historyEntries = new ArrayList<Object>();
    private final ArrayList<Object> searchResults = new ArrayList<Object>();


    private DictionaryStore database;
    private SearchHistoryAdapter historyAdapter;
    public CardView actionCard;
    private LinearLayout deleteLayout;
    private LinearLayout closeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        AdHelper.loadInterstitial(this);
        setUpViews();
    }

    private void loadAds() {
        AdHelper.showBannerIfOnline(this, adsContainer);
    }

    private void setUpViews()
    {
        adsContainer = findViewById(R.id.adscontainer);
        AdHelper.showInterstitial(this);
        adsContainer.post(()-> loadAds());
        database = new DictionaryStore(this);
        TextView titleText = findViewById(R.id.txt_menu);
        titleText.setText(CommonUtil.getStringResource(this, R.string.history));

        backImage = findViewById(R.id.image_back);
        backImage.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backImage.setVisibility(View.VISIBLE);
        actionCard = findViewById(R.id.card_action);
        deleteLayout = findViewById(R.id.layout_delete);
        closeLayout = findViewById(R.id.layout_close);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_history);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter( this, historyEntries) {

            @Override
            public void onItemLongClick(Object position, boolean isSelected) {

                if (isSelected) {
                    // Because the parameter type is Object, remove below takes out the equal
                    // element, not the element at that index.
                    selectedPositions.add(position);
                } else {
                    selectedPositions.remove(position);
                }
                // The action card is shown only while at least one row is selected.
                if (selectedPositions.size() > 0) {
                    actionCard.setVisibility(View.VISIBLE);
                } else {
                    actionCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(String word) {
                // Cleared on every tap so that index 0 belongs to this search.
                searchResults.clear();
                searchResults.addAll(database.execute(new DatabaseObject()
                        .setTypeOperation(RequestType.WORD)
                        .setDbOperation(DbOperation.SEARCH)
                        .setDictionaryObject(new DictionaryObject()
                                .setWord(String.valueOf(word))
                        )));

                // A word that no longer matches any entry opens nothing.
                if (searchResults.size() > 0) {
                    DictionaryObject object = ((DictionaryObject) searchResults.get(0));
                    Intent intent = new Intent(HistoryActivity.this, WordDetailActivity.class);
                    intent.putExtra(IntentExtras.wordIdExtra, object.getId());
                    intent.putExtra(IntentExtras.wordExtra, object.getWord());
                    startActivity(intent);
                }
            }
        };

        recyclerView.setAdapter(historyAdapter);

        // Filled after the adapter is attached; notifyDataSetChanged then draws the rows.
        historyEntries.addAll(database.execute(new DatabaseObject()
                .setTypeOperation( RequestType.HISTORY )
                .setDbOperation( DbOperation.RETRIEVE )));

        historyAdapter.notifyDataSetChanged();
        backImage.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    public void onClick(View view)
    {
        // Separate if checks work because the clicked view can match only one of the three fields.
        if(view == backImage)
        {
            finish();
        }
        if(view == deleteLayout)
        {
            // Remove from the highest position down so the remaining indices stay valid
            Collections.sort(selectedPositions, (first, second) -> ((Integer) second) - ((Integer) first));
            // Example: selections [2, 5, 3] sort to [5, 3, 2]. Removing 5 first leaves 3 and 2
            // pointing at the same rows, where ascending order would shift them.
            for (int i = 0; i < selectedPositions.size(); i++) {
                Integer position = (Integer) selectedPositions.get(i);
                // The history row is deleted by passing the entry's history word id as the history
                // id.
                database.execute(new DatabaseObject()
                    .setTypeOperation( RequestType.HISTORY )
                    .setDbOperation( DbOperation.DELETE )
                    .setDictionaryObject(new DictionaryObject()
                        .setHistoryId(((DictionaryObject)historyEntries.get(position)).getHistoryWordId())));
                // intValue selects remove(int), which removes by index; passing the Integer would
                // call remove(Object) instead.
                historyEntries.remove(position.intValue());
            }
            // A full refresh is used because removals shift every later index.
            historyAdapter.notifyDataSetChanged();
            selectedPositions.clear();
            actionCard.setVisibility(View.GONE);
        }
        if(view == closeLayout)
        {
            // Nothing is removed here, so indices stay valid in any order. Each selected entry's
            // position field is reset to 0 and only that row is rebound.
            for (int i = 0; i < selectedPositions.size(); i++) {
                Integer position = (Integer) selectedPositions.get(i);
                ((DictionaryObject)historyEntries.get(position)).setPosition(0);
                historyAdapter.notifyItemChanged(position);
            }
            selectedPositions.clear();
            actionCard.setVisibility(View.GONE);
        }
    }
}
