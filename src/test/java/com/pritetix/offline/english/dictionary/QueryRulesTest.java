/*
 * Checks the SQL that SqlQueryBuilder makes for each request type and operation, then runs the
 * same kinds of request through DictionaryStore against the shipped word and definition data and
 * the history table, and finally the list-field setters of DictionaryObject. Each request is a
 * DatabaseObject built by request, holding the RequestType, the DbOperation and the
 * DictionaryObject whose fields the statement reads. sql hands it to the builder, while the store
 * tests pass it to DictionaryStore.execute, which returns rows as a List of DictionaryObject, or a
 * single count. The history test depends on its order of inserts, updates and a delete, and on the
 * history table starting empty, so the rows get ids 1 and 2.
 */
package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pritetix.offline.english.dictionary.constants.AppConstants.DbOperation;
import com.pritetix.offline.english.dictionary.constants.AppConstants.RequestType;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.DictionaryObject;
import com.pritetix.offline.english.dictionary.request.SqlQueryBuilder;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueryRulesTest {

    @Test
    public void builderGivesTheStatementOfEachRequestTheAppSends() {
        // Apostrophes in values are doubled for SQL; SEARCH appends % for a prefix match, while
        // SEARCHWORD matches the whole word.
        assertEquals("SELECT * FROM words WHERE string LIKE 'o''clo%'",
                sql(RequestType.WORD, DbOperation.SEARCH, new DictionaryObject().setWord("o'clo")));
        assertEquals("SELECT * FROM words WHERE string LIKE 'o''clock'",
                sql(RequestType.WORD, DbOperation.SEARCHWORD, new DictionaryObject().setWord("o'clock")));
        // Operations that read no fields take a null entry.
        assertEquals("SELECT count(id) FROM words", sql(RequestType.WORD, DbOperation.NO_OF_ROWS, null));
        assertEquals("SELECT * FROM words WHERE id='12'",
                sql(RequestType.WORD, DbOperation.RETRIEVE_SINGLE, new DictionaryObject().setId("12")));
        // Definitions are chosen by word id alone; the word set on the entry does not appear in
        // the statement.
        assertEquals("SELECT * FROM definitions WHERE wordid='12'",
                sql(RequestType.DEFINITION, DbOperation.SEARCH, new DictionaryObject().setWordId("12").setWord("calm")));
        // No statement exists for inserting definitions, so the builder returns null.
        assertNull(sql(RequestType.DEFINITION, DbOperation.INSERT, new DictionaryObject()));

        assertEquals("SELECT * FROM history", sql(RequestType.HISTORY, DbOperation.RETRIEVE, null));
        assertEquals("SELECT * FROM history WHERE word_id='12'",
                sql(RequestType.HISTORY, DbOperation.EXIST, new DictionaryObject().setHistoryWordId("12")));
        // All four values are quoted, and the apostrophes in "o'clock" and "it's one" are doubled.
        assertEquals("INSERT INTO history(word_id,word,category,definition) VALUES ('12','o''clock','r','it''s one')",
                sql(RequestType.HISTORY, DbOperation.INSERT, new DictionaryObject().setHistoryWordId("12")
                        .setHistoryWord("o'clock").setHistoryCategory("r").setHistoryDefinition("it's one")));
        // DELETE compares word_id with the value set through setHistoryId, which the store test
        // below relies on.
        assertEquals("DELETE FROM history WHERE word_id ='12'",
                sql(RequestType.HISTORY, DbOperation.DELETE, new DictionaryObject().setHistoryId("12")));
        assertEquals("UPDATE history SET note='don''t' WHERE word_id='12'",
                sql(RequestType.HISTORY, DbOperation.UPDATE, new DictionaryObject().setHistoryWordId("12").setNote("don't")));
        // Bookmark is stored as the text 'true' or 'false', and RETRIEVE_FAVOURITES matches the
        // text 'true'.
        assertEquals("UPDATE history SET bookmark='false' WHERE word_id='12'",
                sql(RequestType.HISTORY, DbOperation.MARK_FAVOURITES, new DictionaryObject().setHistoryWordId("12").setBookmark("false")));
        assertEquals("SELECT * FROM history WHERE bookmark='true'",
                sql(RequestType.HISTORY, DbOperation.RETRIEVE_FAVOURITES, null));
    }

    @Test
    public void storeMapsRowsOfTheShippedWordsAndDefinitions() {
        DictionaryStore store = new DictionaryStore(TestSupport.app());
        // The prefix "appl" matches two shipped words, with ids 3 and 4, in id order.
        assertEquals(Arrays.asList("3 apple", "4 apply"),
                words(store.execute(request(RequestType.WORD, DbOperation.SEARCH, new DictionaryObject().setWord("appl")))));
        assertEquals(Arrays.asList("3 apple"),
                words(store.execute(request(RequestType.WORD, DbOperation.SEARCHWORD, new DictionaryObject().setWord("apple")))));
        assertEquals(Arrays.asList("28 light"),
                words(store.execute(request(RequestType.WORD, DbOperation.RETRIEVE_SINGLE, new DictionaryObject().setId("28")))));
        // NO_OF_ROWS returns a single Long, the 45 rows of the shipped words table.
        assertEquals(Arrays.<Object>asList(45L), store.execute(request(RequestType.WORD, DbOperation.NO_OF_ROWS, null)));

        // Word id 28 ("light") has four definition rows; the first is the noun sense and the last
        // a verb.
        List<Object> rows = store.execute(request(RequestType.DEFINITION, DbOperation.SEARCH,
                new DictionaryObject().setWordId("28").setWord("light")));
        assertEquals(4, rows.size());
        DictionaryObject energy = (DictionaryObject) rows.get(0);
        // Synonyms come back null for this row, while the other list columns already carry the " ,
        // " separator the setters produce.
        assertEquals(Arrays.asList("light", "28", "the energy from the sun or a lamp that makes things visible", "n",
                        null, "sunlight , daylight", "energy", "dark", "The room was full of light.",
                        "bright , lamp , ignite", "dark , heavy"),
                Arrays.asList(energy.getWord(), energy.getWordId(), energy.getDefinition(), energy.getCategory(),
                        energy.getSynonyms(), energy.getHyponyms(), energy.getHypernyms(), energy.getAntonyms(),
                        energy.getExample(), energy.getSynonyms1(), energy.getAntonyms1()));
        assertEquals("v", ((DictionaryObject) rows.get(3)).getCategory());
    }

    @Test
    public void storeKeepsHistoryRowsWithApostrophesNotesAndBookmarks() {
        DictionaryStore store = new DictionaryStore(TestSupport.app());
        // Two history rows, the first with apostrophes in its word and definition, to check that
        // they survive the doubling in the INSERT.
        store.execute(request(RequestType.HISTORY, DbOperation.INSERT, new DictionaryObject().setHistoryWordId("12")
                .setHistoryWord("o'clock").setHistoryCategory("r").setHistoryDefinition("it's one")));
        store.execute(request(RequestType.HISTORY, DbOperation.INSERT, new DictionaryObject().setHistoryWordId("7")
                .setHistoryWord("bad").setHistoryCategory("a").setHistoryDefinition("poor")));
        // Note and bookmark start null, shown as "null" by String.valueOf in history.
        assertEquals(Arrays.asList("1|12|o'clock|r|it's one|null|null", "2|7|bad|a|poor|null|null"),
                history(store.execute(request(RequestType.HISTORY, DbOperation.RETRIEVE, null))));

        // Both changes select the row by its word id 12, not by its row id 1.
        store.execute(request(RequestType.HISTORY, DbOperation.UPDATE, new DictionaryObject().setHistoryWordId("12").setNote("don't")));
        store.execute(request(RequestType.HISTORY, DbOperation.MARK_FAVOURITES, new DictionaryObject().setHistoryWordId("12").setBookmark("true")));
        // EXIST returns the one row with word id 12, now holding the note and the bookmark.
        assertEquals(Arrays.asList("1|12|o'clock|r|it's one|don't|true"),
                history(store.execute(request(RequestType.HISTORY, DbOperation.EXIST, new DictionaryObject().setHistoryWordId("12")))));
        assertEquals(Arrays.asList("1|12|o'clock|r|it's one|don't|true"),
                history(store.execute(request(RequestType.HISTORY, DbOperation.RETRIEVE_FAVOURITES, null))));

        // The delete is given "12", which matches the word_id of row 1, so row 1 is removed and
        // row 2 remains.
        store.execute(request(RequestType.HISTORY, DbOperation.DELETE, new DictionaryObject().setHistoryId("12")));
        assertEquals(Arrays.asList("2|7|bad|a|poor|null|null"),
                history(store.execute(request(RequestType.HISTORY, DbOperation.RETRIEVE, null))));
    }

    @Test
    public void listsTurnNewlinesIntoCommasExamplesKeepLinesAndEmptyKeepsTheEarlierValue() {
        // Every list field is given text with newlines, one item per line.
        DictionaryObject entry = new DictionaryObject()
                .setSynonyms("near\nmethod\nway\n").setAntonyms("a\nb").setHyponyms("c\nd").setHypernyms("e\nf")
                .setSynonyms1("g\nh").setAntonyms1("i\nj").setExample("One.\nTwo.");
        // List setters join lines with " , " and drop the trailing newline, so
        // "near\nmethod\nway\n" becomes "near , method , way"; the example keeps its line break,
        // padded as " \n ".
        assertEquals(Arrays.asList("near , method , way", "a , b", "c , d", "e , f", "g , h", "i , j", "One. \n Two."),
                Arrays.asList(entry.getSynonyms(), entry.getAntonyms(), entry.getHyponyms(), entry.getHypernyms(),
                        entry.getSynonyms1(), entry.getAntonyms1(), entry.getExample()));
        // An empty, blank or null value leaves the earlier value in place, as the unchanged
        // getters below show.
        entry.setSynonyms("").setAntonyms(" ").setHyponyms(null).setExample("");
        assertEquals(Arrays.asList("near , method , way", "a , b", "c , d", "One. \n Two."),
                Arrays.asList(entry.getSynonyms(), entry.getAntonyms(), entry.getHyponyms(), entry.getExample()));
    }

    /**
     * The entry may be null for operations that read no fields.
     */
    private static DatabaseObject request(RequestType type, DbOperation operation, DictionaryObject entry) {
        return new DatabaseObject().setTypeOperation(type).setDbOperation(operation).setDictionaryObject(entry);
    }

    private static String sql(RequestType type, DbOperation operation, DictionaryObject entry) {
        return new SqlQueryBuilder().buildQuery(request(type, operation, entry));
    }

    /**
     * Formats each row as its id and word, e.g. "3 apple".
     */
    private static List<String> words(List<Object> rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows) {
            out.add(((DictionaryObject) row).getId() + " " + ((DictionaryObject) row).getWord());
        }
        return out;
    }

    private static List<String> history(List<Object> rows) {
        List<String> out = new ArrayList<>();
        for (Object row : rows) {
            DictionaryObject h = (DictionaryObject) row;
            // Seven history fields joined with "|"; String.valueOf turns a null note or bookmark
            // into "null".
            out.add(String.join("|", h.getHistoryId(), h.getHistoryWordId(), h.getHistoryWord(), h.getHistoryCategory(),
                    h.getHistoryDefinition(), String.valueOf(h.getNote()), String.valueOf(h.getBookmark())));
        }
        return out;
    }
}
