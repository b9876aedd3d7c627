/*
 * Feeds a RecyclerView from one untyped list of look-up entries. HistoryObject items become
 * empty-state rows, and OperationTypeObject items become either a word row or a card, depending on
 * whether they are active. PlaceholderObject items become a progress row. getItemViewType derives
 * a type code from each item, onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder writes the operation's type name, plus its type code on cards. The adapter
 * reports no clicks and only displays the list it is given.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.model.HistoryObject;
import com.pritetix.offline.english.dictionary.model.OperationTypeObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public  class LookUpAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder, where each code selects one
     * layout and one holder class.
     */
    private int emptyType = 1, cardType = 4, wordType = 2, progressType = 5, headlineType = 3;

    public LookUpAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The cast is done once so the branches below can read isActive. It stays null for items
        // of other classes, and those branches test instanceof before they use it.
        OperationTypeObject operationTypeObject = null;
        if (items.get(position) instanceof OperationTypeObject) {
            operationTypeObject = (OperationTypeObject) items.get(position);
        }



       // Branch order decides the type: an active OperationTypeObject stops at wordType, while an
       // inactive one passes both isActive checks and gets cardType.
       if (items.get(position) instanceof HistoryObject) {
            return emptyType;

        }
        else if (items.get(position) instanceof OperationTypeObject && operationTypeObject.isActive()){
            return wordType;
        }

        else if (items.get(position) instanceof OperationTypeObject && operationTypeObject.isActive()){
            return headlineType;
        }
        else if (items.get(position) instanceof OperationTypeObject) {
            return cardType;

        } else if (items.get(position) instanceof PlaceholderObject) {
            return progressType;
        }
        // Items of any class not matched above are given wordType.
        return wordType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // WordHolder is the holder created for wordType, so active operation entries bind
        // here.
        if (holder instanceof WordHolder) {
            WordHolder wordHolder = (WordHolder) holder;
            OperationTypeObject operationTypeObject = (OperationTypeObject) items.get(position);
            wordHolder.headlineText.setText(operationTypeObject.getTypeName());
        } else if (holder instanceof EmptyHolder) {
        }
        else if (holder instanceof HeadlineHolder) {
            HeadlineHolder headlineHolder = (HeadlineHolder) holder;
            OperationTypeObject operationTypeObject = (OperationTypeObject) items.get(position);

            headlineHolder.headlineText.setText(operationTypeObject.getTypeName());
        }

        else if (holder instanceof CardHolder) {
            CardHolder cardHolder = (CardHolder) holder;
            OperationTypeObject operationTypeObject = (OperationTypeObject) items.get(position);

            // Cards log their type name and type code to debug output, then show each one in its
            // own text view.
            Log.d("######", "onBindViewHolder: "+operationTypeObject.getTypeName());
            Log.d("######", "onBindViewHolder: "+operationTypeObject.getTypeCode());
            cardHolder.headlineText.setText(operationTypeObject.getTypeName());
            cardHolder.wordText.setText(operationTypeObject.getTypeCode());

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // wordType inflates look_up_word_item_layout into WordHolder. headlineType has its
        // own layout and HeadlineHolder.
        if (viewType == wordType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.look_up_word_item_layout, parent, false);
            return new WordHolder(view);

        } else if (viewType == emptyType) {
            // HistoryObject rows inflate the empty layout, and EmptyHolder binds nothing into it,
            // so the row shows as designed.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item_layout, parent, false);
            return new EmptyHolder(view);
        }

        else if (viewType == headlineType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.headline_item_layout, parent, false);
            return new HeadlineHolder(view);
        }
        else if (viewType == cardType) {
            // Inactive operation entries use the card layout, which carries both a headline and a
            // word text view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_look_up_item_layout, parent, false);
            return new CardHolder(view);
        }
        else if (viewType == progressType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
            return new ProgressHolder(view);
        }
        return null;
    }

    /**
     * Empty-state holder, which has no views to bind.
     */
    protected class EmptyHolder extends RecyclerView.ViewHolder {


        public EmptyHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Card holder: the type name goes into headlineText and the type code into wordText.
     */
    protected class CardHolder extends RecyclerView.ViewHolder {

        public TextView headlineText, wordText;

        public CardHolder(View itemView) {
            super(itemView);

            headlineText = itemView.findViewById(R.id.txt_headline);
            wordText= itemView.findViewById(R.id.txt_word);

        }
    }

    /**
     * Word row holder, whose only bound view is the headline text that takes the type name.
     */
    protected class WordHolder extends RecyclerView.ViewHolder {

        public TextView headlineText;

        public WordHolder(View itemView) {
            super(itemView);

            headlineText = itemView.findViewById(R.id.txt_headline);

        }
    }
    /**
     * Holder for the headline layout, which is looked up by the same txt_headline id as the word
     * and card layouts.
     */
    protected class HeadlineHolder extends RecyclerView.ViewHolder {

        public TextView headlineText;

        public HeadlineHolder(View itemView) {
            super(itemView);

            headlineText = itemView.findViewById(R.id.txt_headline);

        }
    }

    /**
     * Progress row holder, whose progress view is found here and not changed by binding.
     */
    protected class ProgressHolder extends RecyclerView.ViewHolder {
        private GeometricProgressView progressView;

        public ProgressHolder(View view) {
            super(view);
            progressView = view.findViewById(R.id.progressView);
        }
    }


}
