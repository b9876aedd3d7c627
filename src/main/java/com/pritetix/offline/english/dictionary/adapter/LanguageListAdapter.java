/*
 * Backs a RecyclerView of mixed rows held in one untyped list: LanguageObject entries become
 * clickable language cards, PlaceholderObject entries a progress spinner and FlagObject entries a
 * label row. getItemViewType picks a type code from each item's class, onCreateViewHolder inflates
 * the layout for that code, and onBindViewHolder fills only the language rows. A tap on a card
 * hands its list position to onLanguageClick, which subclasses implement to act on the chosen
 * language.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.model.FlagObject;
import com.pritetix.offline.english.dictionary.model.LanguageObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class LanguageListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * View type codes: getItemViewType maps each item class to one code and onCreateViewHolder
     * picks a layout by the same code, so the two methods must stay in step.
     */
    private int labelType = 4, languageType = 1, zeroType = 0, defaultType = 2, progressType = 3;

    /**
     * The constructor sets this to the caller's list, and the positions passed to onLanguageClick
     * index into that list.
     */
    private ArrayList<Object> items =new ArrayList<>();


    public LanguageListAdapter(Context context, ArrayList<Object> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
       // The checks run in this order, and an item of any other class falls through to
       // defaultType.
       if (items.get(position) instanceof LanguageObject){
           return languageType;

       }
       else if (items.get(position) instanceof PlaceholderObject){
            return progressType;

        } else if (items.get(position) instanceof FlagObject){
            return labelType;
        }
        return defaultType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LanguageHolder){

            final LanguageHolder languageHolder = (LanguageHolder)  holder;
            LanguageObject languageObject = (LanguageObject) items.get(position);
            languageHolder.languageText.setText(languageObject.getLanguageName());
            // The position is stored on the card so that the click handler reads the index this
            // holder was last bound for.
            languageHolder.cardLayout.setTag(position);

            // A new listener is set on every bind and replaces the one left on this recycled card.
            languageHolder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLanguageClick((Integer) languageHolder.cardLayout.getTag());

                }
            });

        } else if (holder instanceof LabelHolder){

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by the code that getItemViewType returned for the item at this
        // position.
        if (viewType == languageType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item_layout,parent,false);
            return  new LanguageHolder(view);
        }
        else if (viewType == progressType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
            return new ProgressHolder(view);
        }
        else if (viewType == labelType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_label_item_layout, parent, false);
            return new LabelHolder(view);
        }
        return null;
    }

    /**
     * Receives the list position of the tapped language card, for example 2 for the third item in
     * the list.
     */
    public abstract void onLanguageClick(int pos);
    /**
     * Holds the card container, which receives the click listener and the position tag, and the
     * text view for the language name.
     */
    protected class LanguageHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardLayout;
        public TextView languageText;

        public LanguageHolder (View itemView){
            super(itemView);
            cardLayout = itemView.findViewById(R.id.card_view_languages);
            languageText = itemView.findViewById(R.id.txt_language);


        }
    }

    /**
     * Holds the label row's container, which binding leaves as inflated.
     */
    protected class LabelHolder extends RecyclerView.ViewHolder {
        private LinearLayout rowLayout;

        public LabelHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.layout_row);
        }
    }

    /**
     * Holds the progress animation view, which is looked up here and not changed by binding.
     */
    protected class ProgressHolder extends RecyclerView.ViewHolder {
        private GeometricProgressView progressView;
        public ProgressHolder(View view) {
            super(view);
            progressView = view.findViewById(R.id.progressView);
        }
    }
}
