/*
 * Builds SQL strings against the words table. Each %s must be filled by the caller before the
 * query runs and is inserted as raw SQL text, so callers must supply quoted literals and, for
 * searchByString, any LIKE wildcards.
 */
package com.pritetix.offline.english.dictionary.database;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;

public class FavouriteQueries {

    public FavouriteQueries() {
        CommonUtil.logDebug(FavouriteQueries.class.getName(), "Working");
    }

    public String countFavourites() {
        return "SELECT count(id) FROM " + AppConstants.DbColumns.wordsTable;
    }

    public String selectById() {

        return "SELECT * FROM " + AppConstants.DbColumns.wordsTable + " WHERE id=%s";
    }

    public String selectAll() {

        return "SELECT * FROM " + AppConstants.DbColumns.wordsTable;
    }

    public String searchByString() {

        return "SELECT * FROM " + AppConstants.DbColumns.wordsTable + " WHERE string LIKE %s";
    }
}
