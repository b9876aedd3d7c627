/*
 * Builds a dictionary word-detail screen from a mixed list of model objects and picks each row's
 * layout from the object's runtime class. getItemViewType maps the class to a view-type code,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it, turning
 * definitions and word lists into text where each word can be tapped. Every user action goes out
 * through the abstract callbacks at the bottom, so a concrete subclass decides what a tap on a
 * word, the speaker, favourite, note, translation, wiki or back control does. The list given to
 * the constructor is kept by reference and read on every count and bind.
 */
package com.pritetix.offline.english.dictionary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.FlagObject;
import com.pritetix.offline.english.dictionary.model.PlaceholderObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;
import com.pritetix.offline.english.dictionary.model.WidgetObject;

import org.apache.commons.lang3.StringUtils;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

import net.bohush.geometricprogressview.GeometricProgressView;

public abstract class WordDetailAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; each must
     * stay distinct, and viewTypeUnknown (2) has no branch in onCreateViewHolder.
     */
    private final int viewTypeUnknown = 2;
    private final int viewTypeWord = 1;
    private final int viewTypeGrammar = 5;
    private final int viewTypeHistory = 4;
    private final int viewTypeProgress = 3;
    private final int viewTypeTop = 0;

    /**
     * Rows in display order; the constructor replaces this initial empty list with the caller's
     * list, so rows the caller adds or removes show up after RecyclerView's notify calls.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private String word;
    public Context context;

    /**
     * The list is stored as given, so the adapter and the caller share one list.
     */
    public WordDetailAdapter(Context context, String word, ArrayList<Object> items) {
        this.context = context;
        this.word = word;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // Count comes from the shared list, so it follows whatever the caller has put in it.
        return items.size();
    }

    @Override

    public int getItemViewType(int position) {
        // The checks run in order and the first class that matches wins; e.g. a TopWordItem gives
        // 0, a DictionaryObject gives 1, and a String or any other unlisted class falls through to
        // viewTypeUnknown (2).
        if (items.get(position) instanceof TopWordItem) {
            return viewTypeTop;
        } else if (items.get(position) instanceof DictionaryObject) {
            return viewTypeWord;
        } else if (items.get(position) instanceof PlaceholderObject) {
            return viewTypeProgress;
        } else if (items.get(position) instanceof FlagObject) {
            return viewTypeHistory;
        } else if (items.get(position) instanceof WidgetObject) {

            return viewTypeGrammar;
        } else {
            return viewTypeUnknown;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, which onCreateViewHolder chose from the view type, so each
        // cast of items.get(position) below relies on the same object still being at that
        // position.
        if (holder instanceof TopViewHolder) {
            final TopWordItem item = (TopWordItem) items.get(position);
            final TopViewHolder topViewHolder = (TopViewHolder) holder;
            // A top holder is filled only on its first bind; needsBind is cleared at the end of
            // this block, so rebinding the same holder keeps its text, icon tints and listeners,
            // and later changes to the TopWordItem are not shown through it.
            if (topViewHolder.needsBind) {
                topViewHolder.wordText.setText(StringUtils.capitalize(item.getWord()));
                topViewHolder.definitionText.setText(item.getDefinition());
                // The stored category is a key into CommonUtil's part-of-speech map, and the label
                // shown is whatever that map returns for the key.
                topViewHolder.categoryText.setText(CommonUtil.getPartOfSpeechMap().get(item.getCategory()));

                // The position goes into the view's tag at bind time and is read back on click;
                // since the block runs once per holder, the click passes the position this holder
                // had when it was first bound.
                topViewHolder.speakerImage.setTag(position);
                topViewHolder.speakerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSpeakerClick((Integer) topViewHolder.speakerImage.getTag(), item.getWord());
                    }
                });
                topViewHolder.backImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackClick();
                    }
                });

                //favourite
                if (!"true".equals(item.getBookmark())) {
                    // Tag 0 means not bookmarked and is tinted white, tag 1 means bookmarked and
                    // is tinted tabSelector; only the exact string "true" counts as bookmarked, so
                    // null or "TRUE" give 0. The click listener below reads this tag to choose the
                    // direction of the toggle.
                    topViewHolder.favouriteImage.setTag(0);
                    topViewHolder.favouriteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.white));
                } else {
                    topViewHolder.favouriteImage.setTag(1);
                    topViewHolder.favouriteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.tabSelector));
                }

                //note
                if (CommonUtil.isEmptyString(item.getNote())) {
                    // A note counts as present when CommonUtil.isEmptyString says it is not empty;
                    // the same 0/1 tag and tint scheme as the favourite drives the note listener.
                    topViewHolder.noteImage.setTag(0);
                    topViewHolder.noteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.white));
                } else {
                    topViewHolder.noteImage.setTag(1);
                    topViewHolder.noteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.tabSelector));
                }

                topViewHolder.favouriteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the holder's only record of the state: on 0 the subclass is
                        // told true and the tag becomes 1, on 1 the reverse, so a second tap
                        // undoes the first. Any other tag value does nothing.
                        int tag = (int) topViewHolder.favouriteImage.getTag();
                        if (tag == 0) {
                            onFavouriteToggled(true);
                            topViewHolder.favouriteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.tabSelector));
                            topViewHolder.favouriteImage.setTag(1);
                        } else if (tag == 1) {
                            onFavouriteToggled(false);
                            topViewHolder.favouriteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.white));
                            topViewHolder.favouriteImage.setTag(0);
                        }
                    }
                });

                topViewHolder.noteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag and the tint are flipped together, as for the favourite.
                        int tag = (int) topViewHolder.noteImage.getTag();
                        Log.d("#########", "onClick:  ADD TAGE: "+tag);
                        if (tag == 0) {
                            onNoteToggled(true);
                            topViewHolder.noteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.tabSelector));
                            topViewHolder.noteImage.setTag(1);
                        } else if (tag == 1) {
                            onNoteToggled(false);
                            topViewHolder.noteImage.setColorFilter(CommonUtil.getColorValue(context, R.color.white));
                            topViewHolder.noteImage.setTag(0);
                        }
                    }
                });

                topViewHolder.translationImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTranslationClick();
                    }
                });
                topViewHolder.wikiImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWikiClick();
                    }
                });

                // Cleared only after every listener is attached, so the first bind always finishes
                // the full setup.
                topViewHolder.needsBind = false;
            }

        } else if (holder instanceof WordViewHolder) {

            final DictionaryObject item = (DictionaryObject) items.get(position);
            WordViewHolder viewHolder = (WordViewHolder) holder;

            // When a holder's expanded flag is false, the whole row keeps what it showed from its
            // last bind; the flag starts true.
            if (viewHolder.expanded) {


                final String definition = item.getDefinition();
                // LinkMovementMethod is what routes taps to ClickableSpans; without it the spans
                // added below would be drawn but would not respond.
                viewHolder.definitionText.setMovementMethod(LinkMovementMethod.getInstance());
                // BufferType.SPANNABLE makes getText return a SpannableString, which the cast
                // below depends on, so spans can be added after setText.
                viewHolder.definitionText.setText(definition, TextView.BufferType.SPANNABLE);

                // make every word of the text clickable
                SpannableString spans = (SpannableString) viewHolder.definitionText.getText();
                // Word boundaries follow US English rules; the loop walks consecutive boundary
                // pairs, e.g. "a big cat." splits into "a", " ", "big", " ", "cat", "." and only
                // the three segments that start with a letter or digit get a span that calls
                // onWordClick with that segment. Each span covers exactly start to end.
                BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
                iterator.setText(definition);
                int start = iterator.first();
                for (int end = iterator.next();
                     end != BreakIterator.DONE;
                     start = end, end = iterator.next()) {
                    // end is always greater than start, so segment is never empty and charAt(0) is
                    // in range. Each span captures its own segment.
                    final String segment = definition.substring(start, end);
                    if (Character.isLetterOrDigit(segment.charAt(0))) {
                        ClickableSpan span = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {


                                onWordClick(segment);

                            }

                        };


                        spans.setSpan(
                                span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                }


                // The number is the adapter position, so every row before it counts; with one top
                // row at position 0 the first definition shows "1 .".
                viewHolder.numberText.setText(String.valueOf(position) + " .");

                // The category header shows only when the previous row is not a DictionaryObject
                // of the same category, so consecutive definitions of one category share a single
                // header; e.g. noun, noun, verb shows the header on the first and third rows.
                if (position > 0) {
                    if (items.get(position - 1) instanceof DictionaryObject
                            && ((DictionaryObject) items.get(position - 1)).getCategory().equals(item.getCategory())) {
                        viewHolder.categoryText.setVisibility(View.GONE);
                    } else {
                        viewHolder.categoryText.setVisibility(View.VISIBLE);
                        viewHolder.categoryText.setText(CommonUtil.getPartOfSpeechMap().get(item.getCategory()));
                    }
                }

                // The example is wrapped in quote marks with spaces, e.g. run fast becomes "' run
                // fast '"; an empty example hides the view so a recycled holder does not keep
                // another row's example.
                if (!CommonUtil.isEmptyString(item.getExample())) {
                    viewHolder.exampleText.setText("' " + item.getExample() + " '");
                    viewHolder.exampleText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.exampleText.setVisibility(View.GONE);
                }

                if (!CommonUtil.isEmptyString(item.getSynonyms())) {


                    // Commas gain a following space before display, so a stored "happy,glad" reads
                    // "happy, glad"; the word iterator then yields "happy", ",", " ", "glad" and
                    // only the two words get click spans. The hyponym, hypernym and antonym blocks
                    // below repeat these steps on their own fields and layouts.
                    final String list = item.getSynonyms().replace(",", ", ");
                    viewHolder.synonymsLayout.setVisibility(View.VISIBLE);
                    viewHolder.synonymsText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.synonymsText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.synonymsText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }


                } else {

                    // Hidden when empty so a recycled holder does not show another row's synonyms.
                    viewHolder.synonymsLayout.setVisibility(View.GONE);
                }

                // Same split-and-span steps as the synonyms, applied to the hyponym list and its
                // layout.
                if (!CommonUtil.isEmptyString(item.getHyponyms())) {


                    final String list = item.getHyponyms().replace(",", ", ");
                    viewHolder.hyponymsLayout.setVisibility(View.VISIBLE);
                    viewHolder.hyponymsText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.hyponymsText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.hyponymsText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                } else {

                    viewHolder.hyponymsLayout.setVisibility(View.GONE);
                }

                // Same steps again for the hypernym list.
                if (!CommonUtil.isEmptyString(item.getHypernyms())) {


                    final String list = item.getHypernyms().replace(",", ", ");
                    viewHolder.hypernymsLayout.setVisibility(View.VISIBLE);
                    viewHolder.hypernymsText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.hypernymsText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.hypernymsText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                } else {

                    viewHolder.hypernymsLayout.setVisibility(View.GONE);
                }

                // Same steps again for the antonym list.
                if (!CommonUtil.isEmptyString(item.getAntonyms())) {


                    final String list = item.getAntonyms().replace(",", ", ");
                    viewHolder.antonymsLayout.setVisibility(View.VISIBLE);
                    viewHolder.antonymsText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.antonymsText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.antonymsText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }

                } else {
                    viewHolder.antonymsLayout.setVisibility(View.GONE);
                }

            }

        } else if (holder instanceof HistoryLabelViewHolder) {
        } else if (holder instanceof GrammarViewHolder) {
            GrammarViewHolder viewHolder = (GrammarViewHolder) holder;
            final WidgetObject item = (WidgetObject) items.get(position);
            if (viewHolder.expanded) {
                viewHolder.categoryText.setText(item.getLabel());
                // The label chooses which list to show by comparison with string resources; the
                // WidgetObject's data is cast to DictionaryObject and its getSynonyms1 or
                // getAntonyms1 list is used. A label that matches neither leaves labelText as it
                // was.
                if (item.getLabel().equals(CommonUtil.getStringResource(context, R.string.synoList))) {
                    // replaceAll treats "," as a regular expression, and a lone comma matches only
                    // a literal comma, so this gives the same text as replace(",", ", ").
                    final String list = ((DictionaryObject) item.getData()).getSynonyms1().replaceAll(",", ", ");
                    viewHolder.labelText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.labelText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.labelText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        }
                    }
                } else if (item.getLabel().equals(CommonUtil.getStringResource(context, R.string.antoList))) {
                    final String list = ((DictionaryObject) item.getData()).getAntonyms1().replaceAll(",", ", ");
                    viewHolder.labelText.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.labelText.setText(list, TextView.BufferType.SPANNABLE);

                    SpannableString spans1 = (SpannableString) viewHolder.labelText.getText();
                    BreakIterator iterator1 = BreakIterator.getWordInstance(Locale.US);
                    iterator1.setText(list);

                    int start1 = iterator1.first();
                    for (int end = iterator1.next();
                         end != BreakIterator.DONE;
                         start1 = end, end = iterator1.next()) {
                        final String segment = list.substring(start1, end);
                        if (Character.isLetterOrDigit(segment.charAt(0))) {
                            ClickableSpan span = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {


                                    onWordClick(segment);

                                }

                            };


                            spans1.setSpan(
                                    span, start1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, because RecyclerView attaches the row view
        // itself.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == viewTypeWord) {
            viewHolder = new WordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.word_detail_item_layout, parent, false));
        } else if (viewType == viewTypeProgress) {
            viewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item_layout, parent, false));
        } else if (viewType == viewTypeTop) {
            viewHolder = new TopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.top_detail_item_layout, parent, false));
        } else if (viewType == viewTypeHistory) {
            viewHolder = new HistoryLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_label_item_layout, parent, false));
        } else if (viewType == viewTypeGrammar) {
            viewHolder = new GrammarViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grammer_list_item_layout, parent, false));
        }

        return viewHolder;
    }


    /**
     * Holds the views of one definition row; onBindViewHolder reads the public fields, and
     * expanded gates all of its binding.
     */
    protected class WordViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryText, numberText, definitionText, exampleText, synonymsText, hyponymsText, hypernymsText, antonymsText;
        private LinearLayout container;
        public boolean expanded = true;
        public RelativeLayout definitionLayout, synonymsLayout, hyponymsLayout, hypernymsLayout, antonymsLayout;


        public WordViewHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.txt_category);
            numberText = view.findViewById(R.id.txt_no);
            definitionText = view.findViewById(R.id.txt_definition);
            exampleText = view.findViewById(R.id.txt_example);
            container = view.findViewById(R.id.layout_container);
            synonymsText = view.findViewById(R.id.txt_synonyms);
            hyponymsText = view.findViewById(R.id.txt_hypo);
            hypernymsText = view.findViewById(R.id.txt_hyper);
            antonymsText = view.findViewById(R.id.txt_anto);
            definitionLayout = view.findViewById(R.id.layout_definition);
            synonymsLayout = view.findViewById(R.id.layout_synonyms);
            hyponymsLayout = view.findViewById(R.id.layout_hyponyms);
            hypernymsLayout = view.findViewById(R.id.layout_hypernyms);
            antonymsLayout = view.findViewById(R.id.layout_antonyms);


        }
    }

    /**
     * Views of the header row, plus needsBind, which limits binding to the holder's first use.
     */
    protected class TopViewHolder extends RecyclerView.ViewHolder {
        public boolean needsBind = true;
        public ImageView speakerImage, favouriteImage, noteImage, translationImage, wikiImage;
        public TextView wordText, definitionText, categoryText;
        public ImageView backImage;

        public TopViewHolder(View view) {
            super(view);
            backImage = view.findViewById(R.id.image_back);
            wordText = view.findViewById(R.id.txt_word);
            speakerImage = view.findViewById(R.id.image_speaker);
            categoryText = view.findViewById(R.id.txt_category);
            definitionText = view.findViewById(R.id.txt_definition);
            favouriteImage = view.findViewById(R.id.image_favourites);
            noteImage = view.findViewById(R.id.image_note);
            translationImage = view.findViewById(R.id.image_translation);
            wikiImage = view.findViewById(R.id.image_wiki);

        }
    }

    /**
     * Row for PlaceholderObject items; onBindViewHolder has no branch for it, so it shows whatever
     * progress_item_layout draws.
     */
    protected class ProgressViewHolder extends RecyclerView.ViewHolder {
        private GeometricProgressView progressView;

        public ProgressViewHolder(View view) {
            super(view);
            progressView = view.findViewById(R.id.progressView);


        }
    }

    /**
     * Row for FlagObject items; its branch in onBindViewHolder is empty, so the inflated layout
     * shows unchanged.
     */
    protected class HistoryLabelViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout layoutRow;
        private TextView allText;

        @SuppressLint("WrongViewCast")
        public HistoryLabelViewHolder(View view) {
            super(view);
            layoutRow = view.findViewById(R.id.layout_row);
            allText = view.findViewById(R.id.txt_all);

        }
    }

    /**
     * Row for WidgetObject items: categoryText shows the label, and labelText shows the clickable
     * word list.
     */
    protected class GrammarViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryText;
        public final TextView labelText;
        public boolean expanded = true;

        public GrammarViewHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.txt_category);
            labelText = view.findViewById(R.id.txt_label);


        }
    }


    /**
     * Receives the exact tapped segment from any clickable list, e.g. "glad", with no trimming or
     * case change.
     */
    public abstract void onWordClick(String item);

    public abstract void onBackClick();

    /**
     * Receives the position saved in the speaker tag at first bind and the TopWordItem's word.
     */
    public abstract void onSpeakerClick(int position, String word);

    /**
     * Receives the new state after a tap; the icon tint and tag are updated right after the call,
     * whatever the subclass does.
     */
    public abstract void onFavouriteToggled(boolean favourite);

    /**
     * Receives the new note state; the icon tint and tag change right after the call.
     */
    public abstract void onNoteToggled(boolean note);

    public abstract void onTranslationClick();

    public abstract void onWikiClick();

}
