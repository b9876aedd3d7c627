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
        // databaseObject must not be null; it is logged before any dispatch.
        CommonUtil.logLongMessage(SqlQueryBuilder.class.getName(), databaseObject.toString());

        // WORD requests are served by the FavouriteQueries templates; DEFINITION uses WordQueries.
        if (databaseObject.getTypeOperation() == AppConstants.RequestType.WORD) {
            FavouriteQueries favouriteQueries = getFavouriteQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                // '%' is added before escaping so it ends up inside the quoted literal: "cat"
                // becomes 'cat%'. sqlEscapeString adds the quotes and doubles inner ones, so "o'k"
                // becomes 'o''k'.
                return String.format(favouriteQueries.getSearchQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getWord() + "%"));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCHWORD) {
                // Same template as SEARCH without '%'. The "" + turns a null word into the text
                // 'null' rather than failing.
                return String.format(favouriteQueries.getSearchQuery(), DatabaseUtils.sqlEscapeString("" + databaseObject.getDictionaryObject().getWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE) {
                return favouriteQueries.getRetrieveQuery();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return favouriteQueries.getCountQuery();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE_SINGLE) {
                return String.format(favouriteQueries.getRetrieveSingleQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getWordId()));
            }
        } else if (databaseObject.getTypeOperation() == AppConstants.RequestType.DEFINITION) {
            WordQueries wordQueries = getWordQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                return String.format(wordQueries.getSearchQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getDefinitionWordId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return wordQueries.getCountQuery();
            }
        } else if (databaseObject.getTypeOperation() == AppConstants.RequestType.HISTORY) {
            HistoryQueries historyQueries = getHistoryQueries();
            if (databaseObject.getDbOperation() == AppConstants.DbOperation.SEARCH) {
                return String.format(historyQueries.getSearchQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE) {
                return historyQueries.getRetrieveQuery();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.INSERT) {
                // Values are already quoted; their order (word, definition, date, time) must match
                // the %s order in the insert template.
                return String.format(historyQueries.getInsertQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryDefinition()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryDate()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryTime()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.DELETE) {
                return String.format(historyQueries.getDeleteQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryId()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.UPDATE) {
                // Updated date comes first, then the word it applies to.
                return String.format(historyQueries.getUpdateQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getUpdatedDate()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                return historyQueries.getCountQuery();
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.MARK_FAVOURITES) {
                return String.format(historyQueries.getMarkFavouriteQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getFavourite()), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.EXIST) {
                // EXIST produces exactly the same SQL as SEARCH.
                return String.format(historyQueries.getSearchQuery(), DatabaseUtils.sqlEscapeString(databaseObject.getDictionaryObject().getHistoryWord()));
            } else if (databaseObject.getDbOperation() == AppConstants.DbOperation.RETRIEVE_FAVOURITES) {
                // The favourite flag is compared as the quoted text 'true', not a boolean.
                return String.format(historyQueries.getRetrieveFavouritesQuery(), DatabaseUtils.sqlEscapeString("true"));
            }
        }
        // Reached for any pair not listed above, such as DEFINITION with INSERT.
        return null;
    }
}
