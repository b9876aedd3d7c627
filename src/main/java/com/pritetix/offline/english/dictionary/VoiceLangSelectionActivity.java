/*
 * Lists the speech languages from LanguageLocales and returns the tapped one to the calling
 * activity. The result intent carries its display name and code under the AppHolder keys, with
 * RESULT_OK. The back arrow finishes with RESULT_CANCELED and no data.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.LanguageLocales;
import com.pritetix.offline.english.dictionary.speech2.LanguageOption;
import com.pritetix.offline.english.dictionary.adapter.LanguageAdapter;

import java.util.ArrayList;

public class VoiceLangSelectionActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static, so the last tapped index stays available to other classes after this screen
     * finishes.
     */
    public static int selectedPosition;
    /**
     * Filled once per instance in initViews, and the adapter and onItemClick both index into it.
     */
    private final ArrayList<LanguageOption> languages = new ArrayList<>();

    private ImageView backButton;
    private LinearLayout adContainer;

    private void initViews() {

        AppHolder.getSettings();

        adContainer = findViewById(R.id.adscontainer);
        adContainer.post(this::loadAd);

        TextView title = findViewById(R.id.txt_menu);
        title.setText(CommonUtil.getStringResource(this, R.string.langselect));

        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backButton.setVisibility(View.VISIBLE);

        languages.addAll(LanguageLocales.getLanguageList());

        ListView listView = findViewById(R.id.language_Listview);
        listView.setAdapter(new LanguageAdapter(this, languages));
        listView.setOnItemClickListener(this);
    }

    private void loadAd() {
        AdHelper.showBannerIfOnline(this, adContainer);
    }

    @Override
    public void onClick(View view) {
        // The back arrow is the only view registered with this listener, so this check always
        // matches it.
        if (view == backButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicelanguageselection);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The same list backs the adapter, so the list position indexes the tapped language
        // directly.
        selectedPosition = position;
        Intent intent = new Intent();
        intent.putExtra(AppHolder.LanguageKeys.languageNameKey, this.languages.get(position).getDisplayLanguage());
        intent.putExtra(AppHolder.LanguageKeys.languageCodeKey, this.languages.get(position).getLanguageCode());
        setResult(RESULT_OK, intent);
        finish();
    }
}
