/*
 * Shows a fixed list of speech-recognition languages with a search box that filters by name
 * prefix. Tapping a row saves that language's code and display name to DictationPrefs and closes
 * the screen, and VoiceTypingActivity reads both back in its onResume. Each onResume rebuilds the
 * list and installs a new LanguageAdapter. The text watcher registered once in onCreate forwards
 * every keystroke to the current adapter's Filter. The adapter keeps the full list alongside the
 * list currently shown, and rows resolve their positions against the shown list so that a tap
 * selects the name the user sees.
 */
package com.pritetix.offline.english.dictionary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.speech2.DictationPrefs;
import com.pritetix.offline.english.dictionary.speech2.LanguagePair;

import java.util.ArrayList;

public class VoiceTypingLangSelActivity extends Activity{

    /**
     * The adapter keeps a reference to this same list object as its full list, so clearing and
     * refilling it in onResume changes the adapter's source in place.
     */
    private final ArrayList<LanguagePair> languages = new ArrayList<>();
    private EditText searchEdit;
    private ListView languageList;
    /**
     * Replaced on every onResume. A fresh adapter starts with every language shown, whatever text
     * is still in the search box, until the next keystroke filters it.
     */
    private LanguageAdapter adapter;
    DictationPrefs prefs;

    private void initViews() {
        TextView txtMenu = this.findViewById(R.id.txt_menu);
        txtMenu.setText(CommonUtil.getStringResource(VoiceTypingLangSelActivity.this,R.string.voicetyping));

        ImageView imgBack = this.findViewById(R.id.image_back);
        // The toolbar back arrow closes this screen, which returns to VoiceTypingActivity without
        // saving a language.
        imgBack.setOnClickListener(view -> onBackClicked(view));
        imgBack.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        imgBack.setVisibility(View.VISIBLE);

        searchEdit = findViewById(R.id.edit_search);
        languageList = findViewById(R.id.language_Listview);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicetypinglangsel);
        prefs = new DictationPrefs(this);
        initViews();
        // Registered once per creation. Because it looks up the adapter field on each keystroke,
        // it always reaches the adapter installed by the latest onResume.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // The adapter is created in onResume. Text restored into the box before the first
                // onResume (after a recreation) finds no adapter yet and is not filtered. Filtering
                // runs asynchronously and the list updates in publishResults.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that repeated resumes do not append duplicate entries. Each pair holds
        // a display name first and the locale tag given to the recognizer second, 25 entries in
        // all.
        languages.clear();
        languages.add(new LanguagePair("Arabic","ar-SA"));
        languages.add(new LanguagePair("Chinese","zh"));
        languages.add(new LanguagePair("Dutch","nl-NL"));
        languages.add(new LanguagePair("English","en-GB"));
        languages.add(new LanguagePair("French","fr-FR"));
        languages.add(new LanguagePair("German","de-DE"));
        languages.add(new LanguagePair("Greece","el-GR"));
        languages.add(new LanguagePair("Hindi","hi-IN"));
        languages.add(new LanguagePair("Hungary","hu-HU"));
        languages.add(new LanguagePair("Indonesia","id-ID"));
        languages.add(new LanguagePair("Italy","it-IT"));
        languages.add(new LanguagePair("Japanese","ja-JP"));
        languages.add(new LanguagePair("Korean","ko-KR"));
        languages.add(new LanguagePair("Nepal","ne-NP"));
        languages.add(new LanguagePair("Persian","fa-IR"));
        languages.add(new LanguagePair("Polish","pl-PL"));
        languages.add(new LanguagePair("Russian","ru-RU"));
        languages.add(new LanguagePair("Serbia","sr-RS"));
        languages.add(new LanguagePair("Spanish","es-ES"));
        languages.add(new LanguagePair("Swedish","sv-SE"));
        languages.add(new LanguagePair("Tamil","ta-IN"));
        languages.add(new LanguagePair("Turkish","tr-TR"));
        languages.add(new LanguagePair("Ukraine","uk-UA"));
        languages.add(new LanguagePair("Urdu","ur-PK"));
        languages.add(new LanguagePair("Vietnamese","vi-VN"));

        // Setting the adapter here makes the ListView show the full list again each time the
        // screen resumes.
        adapter = new LanguageAdapter(this, languages);
        languageList.setAdapter(adapter);
    }

    /**
     * Backs the ListView with a full list and a shown subset. getCount, getView and selectLanguage
     * all index into the shown subset.
     */
    public class LanguageAdapter extends BaseAdapter implements Filterable{

        LayoutInflater inflater;
        private ArrayList<LanguagePair> languages;
        /**
         * Starts as the very same object as languages, so nothing is filtered until publishResults
         * replaces it with a filter result.
         */
        private ArrayList<LanguagePair> filteredLanguages;
        // One Filter for all keystrokes, so its single worker publishes results in typing order.
        private Filter filter;

        public LanguageAdapter(Context context, ArrayList<LanguagePair> languages) {
            this.languages = languages;
            this.filteredLanguages = languages;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Counts only the shown subset, so the ListView asks getView for no more rows than
            // currently match.
            return filteredLanguages.size();
        }

        @Override
        public Filter getFilter() {

            if (filter == null) filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // results.values is either the full list itself (empty search) or a fresh list
                    // of matches. The cast holds because performFiltering sets one or the other on
                    // every path.
                    filteredLanguages = (ArrayList<LanguagePair>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {

                    FilterResults results = new FilterResults();

                    ArrayList<LanguagePair> filteredList = new ArrayList<LanguagePair>();

                    // The constructor normally assigns languages, so this branch runs only if null
                    // was passed in; it then rebuilds the full list from the shown one.
                    if (languages == null) {
                        // saves the value
                        languages = new ArrayList<LanguagePair>(filteredLanguages);
                    }

                    /*******************************************************
                     *  If the constraint(search string/pattern) is null
                     *  or empty returns the saved value
                     *******************************************************/

                    if (constraint == null || constraint.length() == 0) {

                        results.count = languages.size();
                        results.values = languages;

                    } else {

                        // Matching is a case-insensitive prefix test on the display name. For
                        // example, "S" becomes "s" and matches Serbia, Spanish and Swedish, while
                        // "ish" matches nothing because a name only matches if it starts with the
                        // text.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < languages.size(); i++) {
                            String name = languages.get(i).getFirst();
                            if (name.toLowerCase().startsWith(constraint.toString())) {
                                // Matches are copied into new pairs, so the filter result never
                                // shares elements with the full list.
                                filteredList.add(new LanguagePair(languages.get(i).getFirst(),languages.get(i).getSecond()));
                            }
                        }
                        // set the Filtered result to return
                        results.count = filteredList.size();
                        results.values = filteredList;
                    }
                    return results;
                }
            };
            return filter;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the pair. Code that needs the language reads
            // filteredLanguages directly, as selectLanguage does.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, which saves repeating the view
            // lookups on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.language_selection_row_item, null);
                holder.container = convertView.findViewById(R.id.llContainer);
                holder.languageText = convertView.findViewById(R.id.language_Text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.languageText.setText(filteredLanguages.get(position).getFirst());
            // The listener is set again on every bind, so a recycled row captures its current
            // position rather than the one it had when it was first inflated.
            holder.container.setOnClickListener((view -> {
                selectLanguage(position,view);
            }));
            return convertView;
        }

        private class ViewHolder {
            LinearLayout container;
            TextView languageText;
        }

        private void selectLanguage(int position, View view) {
            // The position indexes the filtered list, so the saved code and name belong to the row
            // that was tapped. Finishing returns to VoiceTypingActivity, whose onResume reads
            // these two keys.
            prefs.saveValue("code", filteredLanguages.get(position).getSecond());
            prefs.storeValue("name", filteredLanguages.get(position).getFirst());
            finish();
        }
    }
}
