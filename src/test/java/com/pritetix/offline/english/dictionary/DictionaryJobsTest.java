/*
 * Robolectric tests drive the dictionary's screens end to end: the home list, the search box, word
 * detail, favourites, notes, history and the drawer menu. They check both what the rows show and
 * what ends up in the history table. Each test launches activities through TestSupport and reads
 * rows with row(), which waits until the RecyclerView has bound the requested position. Navigation
 * is checked with started(), which takes the next started intent and asserts its target class and
 * its word id and word extras. Database state is read back with history() from the history table
 * and with firstDefinition() from the dictionary data. Opening a word detail screen is also how
 * the tests seed history rows.
 */
package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.adapter.WordSearchAdapter;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.database.DatabaseHelper;
import com.pritetix.offline.english.dictionary.database.DictionaryOpenHelper;
import com.pritetix.offline.english.dictionary.fragment.HomeFragment;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The very tall screen qualifier gives the lists room to lay out all the rows used below, such as
 * position 6 of the detail list, so row() can find bound holders without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DictionaryJobsTest {

    @Test
    public void homeShowsWordOfTheDayAndHistoryRowsThatSelectDeleteAndClose() {
        // Opening apple and then bad through the detail screen writes two history rows in that
        // order. The home list then shows them after the word-of-the-day row and the Searched
        // History label, at positions 2 and 3.
        detail("3", "apple");
        detail("7", "bad");
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        HomeFragment fragment = home(home);
        RecyclerView list = home.findViewById(R.id.recycler_view_home);
        // The first display item becomes a TopWordItem only once the word of the day is loaded, so
        // rows are read only after that.
        TestSupport.waitFor(() -> fragment.displayItems.get(0) instanceof TopWordItem);
        String top = text(row(list, 0), R.id.txt_word);
        // The header text holds a prefix, two spaces, then the word. The part after the first
        // double space is lowercased to look it up in the dictionary data, so a header ending in "
        // Apple" gives "apple".
        String word = top.substring(top.indexOf("  ") + 2).toLowerCase();
        assertEquals(firstDefinition(word), text(row(list, 0), R.id.txt_definition));
        assertEquals("Searched History", text(row(list, 1), R.id.txt_lable));
        assertEquals("Apple", text(row(list, 2), R.id.txt_word));
        assertEquals("(n.)  a round fruit with red, green or yellow skin and crisp white flesh",
                text(row(list, 2), R.id.txt_definition));
        assertEquals("Bad", text(row(list, 3), R.id.txt_word));

        View card = home.findViewById(R.id.card_action);
        // A long click starts selection mode: the row's tick and the action card both become
        // visible.
        row(list, 2).performLongClick();
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.image_tick).getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());
        home.findViewById(R.id.layout_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        // Closing hides the tick only when the row is rebound, hence the wait. Closing only clears
        // the selection, so both history rows are still in the table.
        TestSupport.waitFor(() -> row(list, 2).findViewById(R.id.image_tick).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("3|apple|n", "7|bad|a"), history("word_id, word, category"));

        // Selecting only bad and deleting it removes it from displayItems, leaving the top word,
        // the label and apple (3 items), and also removes it from the history table.
        row(list, 3).performLongClick();
        home.findViewById(R.id.layout_delete).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(3, fragment.displayItems.size());
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("Apple", text(row(list, 2), R.id.txt_word));
        assertEquals(Arrays.asList("3|apple"), history("word_id, word"));
    }

    @Test
    public void searchOffersMatchesOpensOneAndSearchActionOpensFirstMatchOrWiki() {
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        HomeFragment fragment = home(home);
        TestSupport.waitFor(() -> fragment.displayItems.get(0) instanceof TopWordItem);
        // Typing "ap" fills the suggestion adapter with five matches in alphabetical order, with
        // apple at index 1.
        fragment.wordInput.setText("ap");
        WordSearchAdapter offered = (WordSearchAdapter) fragment.wordInput.getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < offered.getCount(); i++) {
            words.add(((DictionaryObject) offered.getItem(i)).getWord());
        }
        assertEquals(Arrays.asList("appear", "apple", "apply", "approach", "approve"), words);

        // Building the view for index 1 and clicking its item layout opens the detail screen for
        // apple with id 3, and clears the input.
        offered.getView(1, null, new FrameLayout(home)).findViewById(R.id.layout_item).performClick();
        Intent opened = started(home, WordDetailActivity.class, "3", "apple");
        assertEquals("", fragment.wordInput.getText().toString());
        WordDetailActivity detail = TestSupport.launch(WordDetailActivity.class, opened);
        TestSupport.waitFor(() -> detail.detailItems.get(0) instanceof TopWordItem);
        View header = row(detail.findViewById(R.id.recycler_view_detail), 0);
        assertEquals("Apple", text(header, R.id.txt_word));
        header.findViewById(R.id.image_back).performClick();
        assertTrue(detail.isFinishing());
        // Handing the detail screen's result back to home lets the home list show apple at row 2,
        // under the label.
        shadowOf(home).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        RecyclerView list = home.findViewById(R.id.recycler_view_home);
        assertEquals("Apple", text(row(list, 2), R.id.txt_word));

        fragment.wordInput.setText("ap");
        // With "ap" and no exact match, the search action opens the first match, appear with id 2.
        fragment.wordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        started(home, WordDetailActivity.class, "2", "appear");

        // A text with no match goes to the online wiki screen, with the text passed unchanged,
        // apostrophe included, as the word extra.
        fragment.wordInput.setText("o'zz");
        fragment.wordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent wiki = shadowOf(home).getNextStartedActivity();
        assertEquals(WikiOnlineActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("o'zz", wiki.getStringExtra(AppConstants.IntentExtras.wordExtra));

        // With no active network, the same action only shows a toast and starts no screen.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        fragment.wordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void wordDetailShowsGroupedDefinitionsLinksSpeaksAndAddsHistoryOnce() {
        // Light has definitions in three categories; the header shows the first definition and its
        // category.
        WordDetailActivity detail = detail("28", "light");
        RecyclerView list = detail.findViewById(R.id.recycler_view_detail);
        View header = row(list, 0);
        assertEquals("Light", text(header, R.id.txt_word));
        assertEquals("Adjective", text(header, R.id.txt_category));
        assertEquals("not heavy; easy to lift", text(header, R.id.txt_definition));

        // Each entry holds the number label, the definition and the expected category heading, or
        // null where the category view is GONE. The first row follows a header that already names
        // Adjective, and the third row continues Noun.
        String[][] rows = {
                {"1 .", "not heavy; easy to lift", null},
                {"2 .", "the energy from the sun or a lamp that makes things visible", "Noun"},
                {"3 .", "a device, such as a lamp, that gives out light", null},
                {"4 .", "to make something start to burn", "Verb"}};
        for (int i = 0; i < rows.length; i++) {
            View row = row(list, i + 1);
            assertEquals(rows[i][0], text(row, R.id.txt_no));
            assertEquals(rows[i][1], text(row, R.id.txt_definition));
            TextView category = row.findViewById(R.id.txt_category);
            if (rows[i][2] == null) {
                assertEquals(View.GONE, category.getVisibility());
            } else {
                assertEquals(rows[i][2], category.getText().toString());
            }
        }
        // The noun row for energy carries a quoted example and related words. Lists are joined
        // with " ,  ", and an empty synonym list hides its whole layout.
        View energy = row(list, 2);
        assertEquals("' The room was full of light. '", text(energy, R.id.txt_example));
        assertEquals("dark", text(energy, R.id.txt_anto));
        assertEquals("sunlight ,  daylight", text(energy, R.id.txt_hypo));
        assertEquals("energy", text(energy, R.id.txt_hyper));
        assertEquals(View.GONE, energy.findViewById(R.id.layout_synonyms).getVisibility());
        assertEquals("lamp", text(row(list, 3), R.id.txt_synonyms));
        // Positions 5 and 6 follow the four definition rows and show further word lists joined the
        // same way.
        assertEquals("bright ,  lamp ,  ignite", text(row(list, 5), R.id.txt_label));
        assertEquals("dark ,  heavy", text(row(list, 6), R.id.txt_label));

        // Speaking uses the lowercase word from the intent. The history row was already written
        // when the screen opened, with the category code and the first definition.
        header.findViewById(R.id.image_speaker).performClick();
        assertEquals("light", shadowOf(detail.textToSpeech).getLastSpokenText());
        assertEquals(Arrays.asList("28|light|a|not heavy; easy to lift"), history("word_id, word, category, definition"));

        TextView antonyms = energy.findViewById(R.id.txt_anto);
        // The antonym text holds exactly one clickable span. Clicking it finishes this screen and
        // starts the detail screen for dark, id 14.
        ClickableSpan[] links = ((Spanned) antonyms.getText()).getSpans(0, antonyms.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(antonyms);
        assertTrue(detail.isFinishing());
        ActivityController<WordDetailActivity> controller = Robolectric.buildActivity(WordDetailActivity.class,
                started(detail, WordDetailActivity.class, "14", "dark")).setup();
        WordDetailActivity dark = controller.get();
        TestSupport.waitFor(() -> dark.detailItems.get(0) instanceof TopWordItem);
        // Destroying the activity must shut down its text-to-speech engine.
        controller.destroy();
        assertTrue(shadowOf(dark.textToSpeech).isShutdown());

        // Opening light again adds no second row, so history stays in first-visit order: light,
        // then dark.
        detail("28", "light");
        assertEquals(Arrays.asList("28|light", "14|dark"), history("word_id, word"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledDetailRowShowsTheLinesOfItsNewDefinition() {
        // One holder of the definition row type is rebound to positions 4, 2 and 3 in turn. Each
        // time, its text must equal that of the row freshly bound at that position, so no line
        // left over from an earlier binding may stay visible.
        RecyclerView list = detail("28", "light").findViewById(R.id.recycler_view_detail);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(1));
        for (int position : new int[]{4, 2, 3}) {
            adapter.bindViewHolder(holder, position);
            assertEquals(TestSupport.screenText(row(list, position)), TestSupport.screenText(holder.itemView));
        }
    }

    @Test
    public void starMarksFavouritesListedOnFavouritesScreenAndUnstarLeavesIt() {
        // The star starts white. Tapping it turns it to the tabSelector colour and sets bookmark
        // to true on the history row written when the screen opened.
        ImageView star = row(detail("3", "apple").findViewById(R.id.recycler_view_detail), 0).findViewById(R.id.image_favourites);
        assertTint(R.color.white, star);
        star.performClick();
        assertTint(R.color.tabSelector, star);
        assertEquals(Arrays.asList("3|true"), history("word_id, bookmark"));

        FavoritActivity favourites = TestSupport.launch(FavoritActivity.class, null);
        RecyclerView starred = favourites.findViewById(R.id.recycler_view_starred);
        assertEquals("Apple", text(row(starred, 0), R.id.txt_word));
        // Tapping a starred row opens the detail screen with that word's id and word.
        row(starred, 0).performClick();
        started(favourites, WordDetailActivity.class, "3", "apple");

        // A newly opened detail screen reads the bookmark back, so the star starts coloured.
        // Tapping it clears the bookmark, and the next detail screen shows the star white.
        star = row(detail("3", "apple").findViewById(R.id.recycler_view_detail), 0).findViewById(R.id.image_favourites);
        assertTint(R.color.tabSelector, star);
        star.performClick();
        assertEquals(Arrays.asList("3|false"), history("word_id, bookmark"));
        assertTint(R.color.white, row(detail("3", "apple").findViewById(R.id.recycler_view_detail), 0)
                .findViewById(R.id.image_favourites));

        favourites = TestSupport.launch(FavoritActivity.class, null);
        // With no bookmarked rows, the list shows a single placeholder row with a title, a hint
        // and an icon.
        View empty = row(favourites.findViewById(R.id.recycler_view_starred), 0);
        assertEquals("No favourites yet", text(empty, R.id.txt_title));
        assertEquals("Tap the star on a word to add it here", text(empty, R.id.txt_description));
        assertEquals(R.drawable.ph_no_favourite,
                shadowOf(((ImageView) empty.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noteIsSavedOnTheHistoryRowShownAgainAndBackStoresNothing() {
        WordDetailActivity detail = detail("7", "bad");
        // The note icon stays white until the word's history row has a note.
        ImageView note = row(detail.findViewById(R.id.recycler_view_detail), 0).findViewById(R.id.image_note);
        assertTint(R.color.white, note);
        note.performClick();
        // The note screen is started for a result and receives only the word id.
        Intent forNote = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(AddNoteActivity.class.getName(), forNote.getComponent().getClassName());
        assertEquals("7", forNote.getStringExtra(AppConstants.IntentExtras.wordIdExtra));

        AddNoteActivity add = TestSupport.launch(AddNoteActivity.class, forNote);
        ((TextView) add.findViewById(R.id.edit_note)).setText("isn't good");
        // Saving stores the note, apostrophe included, on the history row for id 7, then finishes
        // with RESULT_OK. After that, a new detail screen tints the note icon.
        add.findViewById(R.id.button_save).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(Arrays.asList("7|isn't good"), history("word_id, note"));
        assertTint(R.color.tabSelector, row(detail("7", "bad").findViewById(R.id.recycler_view_detail), 0)
                .findViewById(R.id.image_note));

        // Reopening shows the stored note. Going back after editing finishes with RESULT_CANCELED
        // and leaves the stored note unchanged.
        AddNoteActivity back = TestSupport.launch(AddNoteActivity.class, forNote);
        assertEquals("isn't good", text(back.getWindow().getDecorView(), R.id.edit_note));
        ((TextView) back.findViewById(R.id.edit_note)).setText("other");
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertEquals(Arrays.asList("7|isn't good"), history("word_id, note"));
    }

    @Test
    public void historyScreenListsOpensSelectsDeletesAndCloses() {
        // Three detail visits seed three history rows, which the history screen lists in that
        // order.
        detail("3", "apple");
        detail("7", "bad");
        detail("12", "calm");
        HistoryActivity screen = TestSupport.launch(HistoryActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recycler_view_history);
        assertEquals("Apple", text(row(list, 0), R.id.txt_word));
        assertEquals("(a.)  of poor quality or a low standard", text(row(list, 1), R.id.txt_definition));
        assertEquals("Calm", text(row(list, 2), R.id.txt_word));
        row(list, 1).performClick();
        started(screen, WordDetailActivity.class, "7", "bad");

        View card = screen.findViewById(R.id.card_action);
        // Two rows are selected at once. Closing clears both ticks; selecting them again and
        // deleting removes both, leaving only bad.
        row(list, 0).performLongClick();
        row(list, 2).performLongClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.image_tick).getVisibility());
        screen.findViewById(R.id.layout_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        TestSupport.waitFor(() -> row(list, 0).findViewById(R.id.image_tick).getVisibility() == View.GONE
                && row(list, 2).findViewById(R.id.image_tick).getVisibility() == View.GONE);

        row(list, 0).performLongClick();
        row(list, 2).performLongClick();
        screen.findViewById(R.id.layout_delete).performClick();
        assertEquals(View.GONE, card.getVisibility());
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bad", text(row(list, 0), R.id.txt_word));
        assertEquals(Arrays.asList("7|bad"), history("word_id, word"));
    }

    @Test
    public void homeMenuButtonOpensTheDrawerAndItsSixScreens() {
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        home.findViewById(R.id.image_menu).performClick();
        // The drawer opens by animation, so 60 steps of 16 ms of main-looper time (about 960 ms),
        // each followed by computeScroll, are run until it is fully open.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            BaseActivity.drawerLayout.computeScroll();
        }
        assertTrue(BaseActivity.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // Each drawer item is paired by index with the screen that clicking it must start.
        int[] items = {R.id.txt_history, R.id.txt_favourites, R.id.txt_voice_translation,
                R.id.txt_voice_typing, R.id.txt_dictation, R.id.txt_settings};
        Class<?>[] screens = {HistoryActivity.class, FavoritActivity.class, VoiceTranslationActivity.class,
                VoiceTypingActivity.class, VoiceDictationActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Opens the detail screen for a word id and word, then waits until its first item is a
     * TopWordItem. Tests use it both to inspect that screen and to write history rows.
     */
    private static WordDetailActivity detail(String id, String word) {
        Intent intent = new Intent(TestSupport.app(), WordDetailActivity.class)
                .putExtra(AppConstants.IntentExtras.wordIdExtra, id)
                .putExtra(AppConstants.IntentExtras.wordExtra, word);
        WordDetailActivity detail = TestSupport.launch(WordDetailActivity.class, intent);
        TestSupport.waitFor(() -> detail.detailItems.get(0) instanceof TopWordItem);
        return detail;
    }

    private static HomeFragment home(BaseActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout_container);
    }

    /**
     * Waits until the list has a holder bound at the adapter position, then returns that holder's
     * item view.
     */
    private static View row(RecyclerView list, int position) {
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent, removing it from the queue, and checks its target class and
     * extras. It returns the intent so the caller can launch or answer it.
     */
    private static Intent started(Activity from, Class<?> type, String id, String word) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(AppConstants.IntentExtras.wordIdExtra));
        assertEquals(word, intent.getStringExtra(AppConstants.IntentExtras.wordExtra));
        return intent;
    }

    /**
     * The image must carry a SRC_ATOP filter of the resource colour. The assert compares a newly
     * built filter of that colour and mode with the image's filter.
     */
    private static void assertTint(int color, ImageView image) {
        assertEquals("tint", new PorterDuffColorFilter(ContextCompat.getColor(image.getContext(), color), PorterDuff.Mode.SRC_ATOP),
                image.getColorFilter());
    }

    /**
     * Joins each history row's columns with "|" in id order, so "word_id, word" yields entries
     * such as "3|apple". A NULL column appears as "null".
     */
    private static List<String> history(String columns) {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new DatabaseHelper(TestSupport.app()).getReadableDatabase()
                .rawQuery("SELECT " + columns + " FROM history ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
                for (int i = 1; i < cursor.getColumnCount(); i++) {
                    row.append('|').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    /**
     * Reads a word's first definition, ordered by definition id, from the dictionary data, and
     * fails if the word is absent. The home test uses it to check the word of the day against the
     * data.
     */
    private static String firstDefinition(String word) {
        try (Cursor cursor = new DictionaryOpenHelper(TestSupport.app()).getReadableDatabase().rawQuery(
                "SELECT d.definition FROM words w JOIN definitions d ON d.wordid = w.id WHERE w.string = ? ORDER BY d.id",
                new String[]{word})) {
            assertTrue("not a word of the data: " + word, cursor.moveToFirst());
            return cursor.getString(0);
        }
    }
}
