/*
 * Shows the translation languages from CommonUtil.getLanguages as a one-column list under a banner
 * ad. Tapping a language opens TranslationActivity with the word from the launch intent and the
 * chosen language's code and name. readWord runs before setUpViews so the field is set before any
 * click can read it.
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
import com.pritetix.offline.english.dictionary.adapter.LanguageListAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.model.LanguageObject;

import java.util.ArrayList;

public class ListOfLanguages extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private LanguageListAdapter languageAdapter;

    private TextView titleText;
    private ImageView backImage;

    private LinearLayout adsContainer;

    /**
     * Filled once before the adapter is built, so no notify call is needed after attaching it.
     */
    public ArrayList<Object> languages = new ArrayList<Object>();

    /**
     * Passed on unchanged to the translation screen; it is null if the launch intent had no word
     * extra.
     */
    public String word;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_languages);
        readWord();
        setUpViews();
    }

    private void loadAds() {
        AdHelper.showBannerIfOnline(this, adsContainer);
    }

    private void readWord()
    {
        word = getIntent().getStringExtra(IntentExtras.wordExtra);
    }

    private void setUpViews()
    {
        adsContainer = findViewById(R.id.adscontainer);
        // Deferred to the container's message queue so the banner loads after onCreate returns.
        adsContainer.post(()-> loadAds());

        titleText = findViewById(R.id.txt_menu);
        titleText.setText(CommonUtil.getStringResource(this, R.string.list_of_language));

        backImage = findViewById(R.id.image_back);
        backImage.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backImage.setVisibility(View.VISIBLE);

        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.recycler_view_languages);
        recyclerView.setLayoutManager(layoutManager);
        languages.addAll(CommonUtil.getLanguages());
        languageAdapter = new LanguageListAdapter( this, languages) {

            @Override
            public void onLanguageClick(int position) {
                // The position indexes the same list the adapter was given, so it maps straight to
                // a LanguageObject.
                LanguageObject object = (LanguageObject) languages.get(position);
                Intent intent = new Intent(getApplicationContext(), TranslationActivity.class);
                intent.putExtra(IntentExtras.wordExtra, word);
                intent.putExtra(IntentExtras.languageCodeExtra, object.getLanguageCode());
                intent.putExtra(IntentExtras.languageNameExtra, object.getLanguageName());
                startActivity(intent);
            }
        };

        recyclerView.setAdapter(languageAdapter);


        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back image registers this listener; the check keeps other views from finishing
        // the screen.
        if(view == backImage ) {
            finish();
        }
    }
}
