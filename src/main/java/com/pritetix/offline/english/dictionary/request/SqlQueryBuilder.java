/*
 * Turns a DatabaseObject into a ready-to-run SQL string by picking a template from the query sets
 * inherited from SqlQueries and filling its %s slots. The request type selects the set (favourite
 * queries for WORD, word queries for DEFINITION, history queries for HISTORY), and the database
 * operation selects the template inside it. Every value inserted is first quoted with
 * DatabaseUtils.sqlEscapeString, which wraps it in single quotes and doubles any quote inside it.
 */
package com.pritetix.offline.english.dictionary.request;

import android.database.DatabaseUtils;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.database.FavouriteQueries;
import com.pritetix.offline.english.dictionary.database.HistoryQueries;
import com.pritetix.offline.english.dictionary.database.SqlQueries;
import com.pritetix.offline.english.dictionary.database.WordQueries;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;

public class SqlQueryBuilder extends SqlQueries {

    public SqlQueryBuilder() {

        CommonUtil.logDebug(WordQueries.class.getName(), "Working");
    }

    /**
     * Returns sql query
     *
     * @param databaseObject the Database object for the query
     * @return the query, or null if no query matches the operation
     */
    public String buildQuery(DatabaseObject databaseObject) {
        CommonUtil.logLongMessage(SqlQueryBuilder.class.getName(), databaseObject.toString());

        // Any pairing not listed below, such as DEFINITION with DELETE, falls through to the null
        // at the end, so callers must check for null.
        if (databaseObject.getTypeOperation() == AppConstants.RequestType.WORD) {
            FavouriteQueries favouriteQueries = getFavouriteQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                // SEARCH appends % before quoting, while SEARCHWORD quotes the word unchanged;
                // both go into the same template, so for the word cat they yield 'cat%' and 'cat'.
                return String.format(favouriteQueries.searchByString(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getWord() + "%"));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCHWORD) {
                // The empty-string concatenation turns a null word into the text null rather than
                // failing.
                return String.format(favouriteQueries.searchByString(), DatabaseUtils.sqlEscapeString("" + databaseObject.getDictionaryObject().getWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE) {
                // Parameterless templates are returned as they are, without String.format.
                return favouriteQueries.selectAll();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return favouriteQueries.countFavourites();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE_SINGLE) {
                return String.format(favouriteQueries.selectById(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getId()));
            }
        } else if (databaseObject.getTypeOperation() == AppConstants.RequestType.DEFINITION) {
            WordQueries wordQueries = getWordQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                // DEFINITION looks up rows by the dictionary object's word id, not by the word
                // text.
                return String.format(wordQueries.selectByWordId(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return wordQueries.countWords();
            }
        } else if (databaseObject.getTypeOperation() == AppConstants.RequestType.HISTORY) {
            HistoryQueries historyQueries = getHistoryQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                // If a template has more %s slots than arguments, String.format throws
                // MissingFormatArgumentException, while surplus arguments are silently ignored.
                return String.format(historyQueries.selectByWord(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE) {
                return historyQueries.selectAll();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.INSERT) {
                // Values are already quoted; their order (word id, word, category, definition)
                // must match the %s order in the insert template.
                return String.format(historyQueries.insertHistory(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWordId()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryCategory()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryDefinition()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.DELETE) {
                // DELETE keys on the history row id, whereas SEARCH, UPDATE and MARK_FAVOURITES
                // key on the history word id.
                return String.format(historyQueries.deleteByWord(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.UPDATE) {
                // The note comes first, then the word id it applies to.
                return String.format(historyQueries.updateHistory(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getNote()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return historyQueries.countRows();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.MARK_FAVOURITES) {
                // Bookmark first, then word id, matching the order of the %s slots in the
                // favourite update template.
                return String.format(historyQueries.updateFavourite(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getBookmark()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.EXIST) {
                // EXIST builds exactly the same query as SEARCH for the same word id.
                return String.format(historyQueries.selectByWord(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE_FAVOURITES) {
                // The filter value is the fixed text true, escaped to 'true' like every other
                // argument.
                return String.format(historyQueries.selectFavourites(), DatabaseUtils.sqlEscapeString("true"));
            }
        }
        // Reached for any unmatched type or operation, including a null type, since the equality
        // checks simply fail.
        return null;
    }
}
