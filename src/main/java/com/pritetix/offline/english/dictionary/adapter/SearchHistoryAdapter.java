/*
 * Backs the search history list. DictionaryObject entries become history rows with a letter icon,
 * the word and a category-tagged definition, while PlaceholderObject, FlagObject and HistoryObject
 * entries become progress, label and empty-state rows. Each history row keeps its selection state
 * in the model's position field, mirrored in the row layout's tag. A long press flips that state,
 * swaps the letter icon for a tick and reports the change through onItemLongClick, and a tap
 * reports the row's word through onItemClick. Subclasses supply both callbacks.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

public abstract class SearchHistoryAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Type codes shared by getItemViewType and onCreateViewHolder, where each item class maps to
     * exactly one code.
     */
    private int  defaultType = 2,historyType = 1,labelType = 4,progressType = 3,zeroType = 0,emptyType = 5;

    private ArrayList<Object> items = new ArrayList<>();

    public SearchHistoryAdapter(Context context, ArrayList<Object> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (items.get(position) instanceof DictionaryObject) {
            return historyType;

        } else if (items.get(position) instanceof PlaceholderObject) {
            return progressType;

        } else if (items.get(position) instanceof FlagObject){
            return labelType;

        } else if (items.get(position) instanceof HistoryObject){
            return emptyType;
        }
        return defaultType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HistoryHolder) {
            final DictionaryObject dictionaryObject = (DictionaryObject) items.get(position);
            final HistoryHolder historyHolder = (HistoryHolder) holder;


            // Category and definition are joined below as "(category.)  definition", so the
            // category "n" with the definition "a dwelling" shows as "(n.)  a dwelling".
            String category = dictionaryObject.getHistoryCategory();
            String definition = dictionaryObject.getHistoryDefinition();

            // Round icon showing the first letter of the word
            Drawable drawable = TextDrawable.builder().beginConfig()
                    .useFont(Fonts.loadUbuntuRegular(context)).fontSize(CommonUtil.dpToPx(context,12))
                    .endConfig()
                    .buildRound(StringUtils.capitalize(String.valueOf(dictionaryObject.getHistoryWord().charAt(0))), ColorGenerator.MATERIAL.getRandomColor());
            // The drawable built above needs a non-empty word because charAt(0) is read. It takes
            // a random colour, so the same word can get a new colour each time its row is rebound.
            historyHolder.textIcon.setImageDrawable(drawable);

            historyHolder.wordText.setText(StringUtils.capitalize(dictionaryObject.getHistoryWord()));

            // Writes every bound word to the debug log.
            Log.d("kdkdkkdkdkdkdkd", dictionaryObject.getHistoryWord());

            historyHolder.definitionText.setText("("+category+".)"+"  "+definition);
            // The definition view's tag keeps the adapter position at bind time, and the
            // long-press handler passes that position on to onItemLongClick.
            historyHolder.definitionText.setTag(position);

            // The row tag mirrors the model's selection flag: 1 means selected and shows the tick,
            // and any other value shows the letter icon.
            historyHolder.rowLayout.setTag(dictionaryObject.getPosition());
            if (dictionaryObject.getPosition() == 1) {
                historyHolder.textIcon.setVisibility(View.GONE);
                historyHolder.tickImage.setVisibility(View.VISIBLE);
            } else {
                historyHolder.textIcon.setVisibility(View.VISIBLE);
                historyHolder.tickImage.setVisibility(View.GONE);

            }
            // A tap reports the word of the object bound here, and this listener is replaced on
            // every bind.
            historyHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(dictionaryObject.getHistoryWord());
                }
            });

            // A long press toggles selection: tag 0 makes the row selected and tag 1 makes it
            // unselected. Both the tag and the model are updated, so a later rebind shows the same
            // state. Any other tag value changes nothing. Returning true consumes the press, so
            // the tap listener does not fire as well.
            historyHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (((Integer) historyHolder.rowLayout.getTag()) == 0) {
                        // The position is read from the tag rather than from onBindViewHolder's
                        // parameter, so it is the position this holder was last bound to.
                        int position = ((Integer) historyHolder.definitionText.getTag()).intValue();

                        historyHolder.rowLayout.setTag(1);
                        dictionaryObject.setPosition(1);
                        historyHolder.textIcon.setVisibility(View.GONE);
                        historyHolder.tickImage.setVisibility(View.VISIBLE);

                        onItemLongClick(position, true);

                    } else if (((Integer) historyHolder.rowLayout.getTag()) == 1) {
                        int position = ((Integer) historyHolder.definitionText.getTag()).intValue();

                        historyHolder.rowLayout.setTag(0);
                        dictionaryObject.setPosition(0);
                        historyHolder.textIcon.setVisibility(View.VISIBLE);
                        historyHolder.tickImage.setVisibility(View.GONE);
                        onItemLongClick(position, false);
                    }


                    return true;
                }
            });

        }else if (holder instanceof LabelHolder) {
            // The label row binds nothing and shows its layout as inflated.
        }

        else if (holder instanceof EmptyHolder) {
            // The HistoryObject fields are placed as the code has them: the definition becomes the
            // title, the word becomes the description, and the id is used as a drawable resource
            // for the icon.
            HistoryObject historyObject= (HistoryObject) items.get(position);
            EmptyHolder emptyHolder= (EmptyHolder) holder;
            emptyHolder.titleText.setText(historyObject.getDefinition());
            emptyHolder.descriptionText.setText(historyObject.getWord());
            emptyHolder.iconImage.setImageResource(historyObject.getId());

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked by type code and must match the holder class that onBindViewHolder
        // casts to.
        if (viewType == historyType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false);
            return new HistoryHolder(view);
        }
        else if (viewType == progressType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
            return new ProgressHolder(view);
        }
        else if (viewType == labelType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_label_item_layout, parent, false);
            return new LabelHolder(view);
        }
        else if (viewType == emptyType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_item_layout, parent, false);
            return new EmptyHolder(view);
        }
        return null;
    }
    /**
     * Receives the word of the tapped history row.
     */
    public abstract void onItemClick(String word);
    /**
     * position is the boxed adapter position, and selected is the new selected state.
     */
    public abstract void onItemLongClick(Object position,boolean selected);


    /**
     * Views of one history row: rowLayout carries the listeners and the selection tag, and
     * definitionText carries the position tag.
     */
    protected class HistoryHolder extends RecyclerView.ViewHolder {
        public ImageView textIcon,tickImage;
        public TextView wordText,definitionText;
        public LinearLayout rowLayout;

        public HistoryHolder(View itemView) {
            super(itemView);
            textIcon = itemView.findViewById(R.id.image_text);
            tickImage = itemView.findViewById(R.id.image_tick);
            wordText = itemView.findViewById(R.id.txt_word);
            definitionText = itemView.findViewById(R.id.txt_definition);
            rowLayout = itemView.findViewById(R.id.layout_history_item);
        }
    }

    /**
     * Holds the label row's container, which binding leaves as inflated.
     */
    protected class LabelHolder extends RecyclerView.ViewHolder {
        private LinearLayout labelRow;

        public LabelHolder(View view) {
            super(view);
            labelRow = view.findViewById(R.id.layout_row);
        }
    }
    /**
     * Holds the progress animation view, which binding does not change.
     */
    protected class ProgressHolder extends RecyclerView.ViewHolder {
        private GeometricProgressView progressView;

        public ProgressHolder(View view) {
            super(view);
            progressView = view.findViewById(R.id.progressView);
        }
    }
    /**
     * Empty-state views, filled from a HistoryObject's definition, word and id.
     */
    protected class EmptyHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView titleText,descriptionText;


        public EmptyHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.image_icon);
            titleText = itemView.findViewById(R.id.txt_title);
            descriptionText = itemView.findViewById(R.id.txt_description);

        }

    }

}
