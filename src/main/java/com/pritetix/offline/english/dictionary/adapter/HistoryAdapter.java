/*
 * Feeds a RecyclerView from one mixed list of objects, choosing a row layout by each item's class.
 * Dictionary entries become clickable word rows, placeholders show a progress spinner, flags show
 * a fixed label, and history objects show an empty-state message. getItemViewType maps the class
 * to a type code, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * from the same list position. Subclasses supply onWordClick to act on a tapped word's position.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.font.Fonts;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.FlagObject;
import com.pritetix.offline.english.dictionary.model.HistoryObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class HistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Type codes returned by getItemViewType and compared in onCreateViewHolder; each must be
     * distinct so a row gets the layout its item expects.
     */
    private int viewTypeUnknown = 2;
    private int viewTypeEmpty = 5;
    private int viewTypeWord = 1;
    private int viewTypeLabel = 4;
    private int viewTypeProgress = 3;
    private int viewTypeNone = 0;

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads the very list the
     * caller holds and changes made through it reach the adapter directly.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Called with the adapter position stored on the tapped word row when it was last bound.
     */
    public abstract void onWordClick(int wordIndex);

    public HistoryAdapter(Context context, ArrayList<Object> wordsList) {
        this.context = context;
        this.items = wordsList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any item whose class matches none of the checks gets the code 2, which matches none of the
     * branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof DictionaryObject) {
            return viewTypeWord;
        } else if (items.get(position) instanceof PlaceholderObject) {
            return viewTypeProgress;
        } else if (items.get(position) instanceof FlagObject) {
            return viewTypeLabel;
        } else if (items.get(position) instanceof HistoryObject) {
            return viewTypeEmpty;
        }
        return viewTypeUnknown;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout against the parent without attaching it, leaving
        // attachment to RecyclerView.
        if (viewType == viewTypeWord) {
            return new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false));
        } else if (viewType == viewTypeProgress) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false));
        } else if (viewType == viewTypeLabel) {
            return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_label_item_layout, parent, false));
        } else if (viewType == viewTypeEmpty) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item_layout, parent, false));
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding goes by holder class rather than view type; the cast of the item at position
        // relies on getItemViewType having chosen the holder from that same item's class.
        if (holder instanceof WordViewHolder) {

            DictionaryObject wordDVO = (DictionaryObject) items.get(position);
            // The history word must be non-empty because the icon takes charAt(0); the icon colour
            // is picked at random on every bind, so a row's colour can change when it is rebound.
            final WordViewHolder wordHolder = (WordViewHolder) holder;

            // letter icon built from the first character of the word
            wordHolder.imageText.setImageDrawable(TextDrawable.builder().beginConfig().useFont(Fonts.loadUbuntuRegular(context))
                    .fontSize(CommonUtil.dpToPx(context, 12)).endConfig()
                    .buildRound(StringUtils.capitalize(String.valueOf(wordDVO.getHistoryWord().charAt(0))), ColorGenerator.MATERIAL.getRandomColor()));
            wordHolder.wordText.setText(StringUtils.capitalize(wordDVO.getHistoryWord()));
            // Shows the category and then the definition, e.g. category "n" and definition "a cat"
            // give "(n.)  a cat".
            wordHolder.definitionText.setText("(" + wordDVO.getHistoryCategory() + ".)  " + wordDVO.getHistoryDefinition());
            wordHolder.definitionText.setTag(position);
            // The position is kept as a tag and read back on click, so a recycled holder reports
            // the position it was last bound to.
            wordHolder.historyLayout.setTag(position);
            wordHolder.historyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onWordClick((int) wordHolder.historyLayout.getTag());
                }
            });
        } else if (holder instanceof LabelViewHolder) {
            // The label row binds nothing and shows its layout as inflated.
        } else if (holder instanceof EmptyViewHolder) {
            // A HistoryObject here carries empty-state text: its definition becomes the title, its
            // word the description, and its id must be a drawable resource id for the icon.
            HistoryObject historyObject = (HistoryObject) items.get(position);
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.titleText.setText(historyObject.getDefinition());
            emptyHolder.descriptionText.setText(historyObject.getWord());
            emptyHolder.icon.setImageResource(historyObject.getId());
        }
    }

    /**
     * Holds the label row's views; onBindViewHolder sets nothing on them.
     */
    protected class LabelViewHolder extends RecyclerView.ViewHolder {
        private TextView allLabel;
        private LinearLayout rowLayout;

        public LabelViewHolder(View itemView) {
            super(itemView);

            rowLayout = itemView.findViewById(R.id.layout_row);
            allLabel = itemView.findViewById(R.id.txt_all);
        }
    }

    /**
     * Word-row views are looked up once per inflation, so each bind reuses them instead of
     * searching the layout again.
     */
    protected class WordViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageText;
        private ImageView imageTick;
        public TextView wordText;
        public TextView definitionText;
        public LinearLayout historyLayout;

        public WordViewHolder(View itemView) {
            super(itemView);

            imageText = itemView.findViewById(R.id.image_text);
            imageTick = itemView.findViewById(R.id.image_tick);
            wordText = itemView.findViewById(R.id.txt_word);
            definitionText = itemView.findViewById(R.id.txt_definition);
            historyLayout = itemView.findViewById(R.id.layout_history_item);
        }
    }

    /**
     * Progress row; the spinner is shown as configured in its layout, since nothing is bound to
     * it.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        private GeometricProgressView progressView;

        public ProgressViewHolder(View view) {
            super(view);

            progressView = view.findViewById(R.id.progressView);
        }
    }

    /**
     * Views of the empty-state row, filled from a HistoryObject in onBindViewHolder.
     */
    protected class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleText;
        private TextView descriptionText;

        public EmptyViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.image_icon);
            titleText = view.findViewById(R.id.txt_title);
            descriptionText = view.findViewById(R.id.txt_description);
        }
    }
}
