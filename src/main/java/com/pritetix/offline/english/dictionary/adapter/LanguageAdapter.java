/*
 * Supplies rows for a list or spinner of LanguageOption entries, showing each one's display
 * language in a single TextView. getView reuses a recycled row when one is passed in and finds its
 * TextView through the LanguageHolder stored in the row's tag, so the lookup by id happens only
 * when a row is first inflated.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.speech2.LanguageOption;

import java.util.ArrayList;

public class LanguageAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;

    /**
     * The constructor replaces this with the caller's list itself rather than a copy, so the count
     * and the positions follow that list.
     */
    ArrayList<LanguageOption> languages = new ArrayList<>();

    public LanguageAdapter(Context context, ArrayList<LanguageOption> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LanguageHolder languageHolder;

        if (convertView == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters set on the row's root in
            // XML are not applied.
            convertView = inflater.inflate(R.layout.language_selection_row_item, null);
            languageHolder = new LanguageHolder(convertView);
            convertView.setTag(languageHolder);
        } else {
            languageHolder = (LanguageHolder) convertView.getTag();
        }

        languageHolder.languageText.setText(languages.get(position).getDisplayLanguage());
        // Logs the display language and language code on every bind, so scrolling writes one debug
        // line per row shown.
        Log.d("language code", " lang Country "+languages.get(position).getDisplayLanguage() + " lang code "+languages.get(position).getLanguageCode());

        return convertView;
    }

    public class LanguageHolder {
        public TextView languageText;

        LanguageHolder (View view){
            languageText = view.findViewById(R.id.language_Text);
        }
    }
}
