/*
 * Drives a RecyclerView that mixes top words with search history and shows only the first ten
 * items of the list it is given. TopWordItem entries show a word with its category and definition.
 * DictionaryObject entries are history rows that open on a tap and toggle selection on a long
 * press. A FlagObject entry is a label header whose text and "all" link depend on whether history
 * is empty. Each item's class picks its type code, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it and wires taps to the abstract callbacks.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.pritetix.offline.english.dictionary.model.TopWordItem;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class WordListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Type codes, where getItemViewType and onCreateViewHolder must use the same code for each
     * item class.
     */
    private int topWordType = 0, historyType = 1, labelType = 4, progressType = 3, emptyType = 5, defaultType = 2;

    private ArrayList<Object> items = new ArrayList<>();

    public WordListAdapter(Context context, ArrayList<Object> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Show at most 10 items
        if (items.size()>10) {
            // This always works out to 10: with 15 items, 15 - (15 - 10) = 10, so items past index
            // 9 are never bound or shown.
            return items.size() - (items.size()-10);
        }else{
            return items.size();
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The checks run in this order, and an item of any other class gets defaultType.
        if (items.get(position) instanceof TopWordItem) {
            return topWordType;

        } else if (items.get(position) instanceof DictionaryObject) {
            return historyType;

        } else if (items.get(position) instanceof PlaceholderObject) {
            return progressType;

        } else if (items.get(position) instanceof FlagObject) {
            return labelType;

        } else if (items.get(position) instanceof HistoryObject) {
            return emptyType;
        }
        return defaultType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopWordHolder) {
            final TopWordItem topWordItem = (TopWordItem) items.get(position);
            final TopWordHolder topWordHolder = (TopWordHolder) holder;

            String category = topWordItem.getCategory();
            String word = StringUtils.capitalize(topWordItem.getWord());

            // The category leads in brackets, so category "n" with word "house" reads "(n.)
            // House".
            topWordHolder.wordText.setText("("+category+".)"+"  "+word);
            topWordHolder.definitionText.setText(topWordItem.getDefinition());

        }

        else if (holder instanceof HistoryHolder) {
            final DictionaryObject dictionaryObject = (DictionaryObject) items.get(position);
            final HistoryHolder historyHolder = (HistoryHolder) holder;


            String category = dictionaryObject.getHistoryCategory();
            String definition = dictionaryObject.getHistoryDefinition();

            // Round icon showing the first letter of the word
            Drawable drawable = TextDrawable.builder().beginConfig()
                    .useFont(Fonts.loadUbuntuRegular(context)).fontSize(CommonUtil.dpToPx(context,12))
                    .endConfig()
                    .buildRound(StringUtils.capitalize(String.valueOf(dictionaryObject.getHistoryWord().charAt(0))), ColorGenerator.MATERIAL.getRandomColor());
            // The icon needs a non-empty word because charAt(0) is read. Its random colour can
            // change whenever the row is rebound.
            historyHolder.textIcon.setImageDrawable(drawable);

             historyHolder.wordText.setText(StringUtils.capitalize(dictionaryObject.getHistoryWord()));

            historyHolder.definitionText.setText("("+category+".)"+"  "+definition);
            // The definition view's tag keeps the bind-time position that is handed to
            // onHistoryToggle.
            historyHolder.definitionText.setTag(position);

            // The row tag mirrors the model's selection flag, and a value of 1 shows the tick
            // instead of the letter icon.
            historyHolder.rowLayout.setTag(dictionaryObject.getPosition());

            if (dictionaryObject.getPosition() == 1) {
                historyHolder.textIcon.setVisibility(View.GONE);
                historyHolder.tickImage.setVisibility(View.VISIBLE);
            } else {
                historyHolder.textIcon.setVisibility(View.VISIBLE);
                historyHolder.tickImage.setVisibility(View.GONE);

            }
            // A tap reports the bound word, and the listener is replaced on every bind.
            historyHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onWordClick(dictionaryObject.getHistoryWord());
                }
            });

            // A long press flips selection between tag 0 and tag 1, updating the tag, the model
            // and the icons before it calls onHistoryToggle. Any other tag value changes nothing.
            // Returning true consumes the press, so the tap listener does not fire as well.
            historyHolder.rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (((Integer) historyHolder.rowLayout.getTag()) == 0) {
                        // The position is read from the tag, so it is the position this holder was
                        // last bound to.
                        int position = ((Integer) historyHolder.definitionText.getTag()).intValue();

                        historyHolder.rowLayout.setTag(1);
                        dictionaryObject.setPosition(1);
                        historyHolder.textIcon.setVisibility(View.GONE);
                        historyHolder.tickImage.setVisibility(View.VISIBLE);

                        onHistoryToggle(position, true);

                    } else if (((Integer) historyHolder.rowLayout.getTag()) == 1) {
                        int position = ((Integer) historyHolder.definitionText.getTag()).intValue();

                        historyHolder.rowLayout.setTag(0);
                        dictionaryObject.setPosition(0);
                        historyHolder.textIcon.setVisibility(View.VISIBLE);
                        historyHolder.tickImage.setVisibility(View.GONE);
                        onHistoryToggle(position, false);
                    }


                    return true;
                }
            });

        }
        else if (holder instanceof LabelHolder) {
            final FlagObject flagObject = (FlagObject) items.get(position);
            final LabelHolder labelHolder = (LabelHolder) holder;

            // An enabled flag marks empty history: the "all" link is hidden and the label says
            // there is no history. Otherwise the link is shown with the history heading.
            if(flagObject.isEnabled()){
                labelHolder.allLayout.setVisibility(View.GONE);
                labelHolder.labelText.setText("No Search History");
            }else{
                labelHolder.allLayout.setVisibility(View.VISIBLE);
                labelHolder.labelText.setText("Searched History");
            }

            // The listener is set even when the link is hidden, though a view marked GONE receives
            // no taps.
            labelHolder.allLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHistoryHeaderClick();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == topWordType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_word_item_layout, parent, false);
            return new TopWordHolder(view);
        }
        if (viewType == historyType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false);
            return new HistoryHolder(view);
        } else if (viewType == progressType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false);
            return new ProgressHolder(view);
        } else if (viewType == labelType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_label_item_layout, parent, false);
            return new LabelHolder(view);
        } else if (viewType == emptyType) {
            // Empty history rows use their own layout here, and EmptyHolder binds nothing into it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_empty_item_layout, parent, false);
            return new EmptyHolder(view);
        }
        return null;
    }

    /**
     * Receives the word of a tapped history row.
     */
    public abstract void onWordClick(String word);
    /**
     * position is the boxed adapter position, and selected is the new selected state.
     */
    public abstract void onHistoryToggle(Object position, boolean selected);
    /**
     * Called when the header's "all" link is tapped.
     */
    public abstract void onHistoryHeaderClick();


    /**
     * Views of one history row: rowLayout carries the listeners and the selection tag, and
     * definitionText carries the position tag.
     */
    protected class HistoryHolder extends RecyclerView.ViewHolder {
        public ImageView textIcon, tickImage;
        public TextView wordText, definitionText;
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
     * allLayout is the tappable link that is hidden for empty history, and labelText shows the
     * header text.
     */
    protected class LabelHolder extends RecyclerView.ViewHolder {
        private LinearLayout rowLayout;
        public LinearLayout allLayout;
        public TextView labelText;

        public LabelHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.layout_row);
            allLayout= view.findViewById(R.id.txt_all);
            labelText = view.findViewById(R.id.txt_lable);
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
     * Empty-history holder, which has no views to bind.
     */
    protected class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);

        }

    }

    /**
     * Top word row: wordText shows the bracketed category with the capitalised word, and
     * definitionText shows the definition.
     */
    protected class TopWordHolder extends RecyclerView.ViewHolder {
        public final TextView wordText;
        public TextView definitionText;

        public TopWordHolder(View itemView) {
            super(itemView);
            wordText = itemView.findViewById(R.id.txt_word);
            definitionText = itemView.findViewById(R.id.txt_definition);
        }
    }
}
