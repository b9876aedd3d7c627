/*
 * Shows the favourite words kept in the history store as a one-column list, with an interstitial
 * and a banner ad. Tapping a row opens WordDetailActivity with that row's history word id and
 * word. When there are no favourites, a single HistoryObject row carries the empty-state title,
 * tagline and image. The back image is the only click listener registered, and it finishes the
 * activity.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.adapter.HistoryAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants.DbOperation;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.constants.AppConstants.RequestType;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.HistoryObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import java.util.ArrayList;

public class FavoritActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout adsContainer;

    public ArrayList<Object> favourites = new ArrayList<Object>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourit);
        // Starts loading the interstitial that setUpViews then asks AdHelper to show.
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
        // Posting to the container's queue runs the banner load after onCreate returns, not during
        // layout setup.
        adsContainer.post(()-> loadAds());
        TextView titleText = findViewById(R.id.txt_menu);
        titleText.setText(CommonUtil.getStringResource(this, R.string.favourites));

        ImageView backImage = findViewById(R.id.image_back);
        backImage.setOnClickListener(this);
        backImage.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backImage.setVisibility(View.VISIBLE);

        DictionaryStore database = new DictionaryStore(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_starred);
        recyclerView.setLayoutManager(layoutManager);
        HistoryAdapter adapter = new HistoryAdapter( this, favourites) {


            @Override
            public void onWordClick(int position) {

                // Rows are read as DictionaryObject and their history word id and word are
                // forwarded.
                DictionaryObject object = ((DictionaryObject)favourites.get(position));
                Intent intent = new Intent(FavoritActivity.this, WordDetailActivity.class);
                intent.putExtra( IntentExtras.wordIdExtra, object.getHistoryWordId());
                intent.putExtra( IntentExtras.wordExtra, object.getHistoryWord());
                startActivity(intent);
            }
        };

        recyclerView.setAdapter(adapter);

        // The list is filled after the adapter is attached, so the notifyDataSetChanged below is
        // what makes the rows appear.
        favourites.addAll(database.execute(new DatabaseObject()
                .setTypeOperation( RequestType.HISTORY )
                .setDbOperation( DbOperation.RETRIEVE_FAVOURITES )));

        if (favourites.size() <= 0) {
            // The empty-state row reuses fields: definition holds the title string, word holds the
            // tagline and id holds a drawable resource id.
            favourites.add(new HistoryObject()
                    .setDefinition(CommonUtil.getStringResource(this, R.string.no_favourite_title))
                    .setWord(CommonUtil.getStringResource(this, R.string.no_favourite_tagline))
                    .setId(R.drawable.ph_no_favourite));

        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view)
    {
        // Only the back image registers this listener, so every click here closes the screen.
        finish();
    }
}
