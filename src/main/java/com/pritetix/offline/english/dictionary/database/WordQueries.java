/*
 * Builds SQL strings for the definitions table: a total row count, and a select by word id whose
 * %s the caller fills with the id as SQL text.
 */
package com.pritetix.offline.english.dictionary.database;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;

public class WordQueries {

    public WordQueries() {
        CommonUtil.logDebug(WordQueries.class.getName(), "Working");
    }

    public String countWords() {
        return "SELECT count(*) FROM " + AppConstants.DbColumns.definitionsTable;
    }

    public String selectByWordId() {

        return "SELECT * FROM " + AppConstants.DbColumns.definitionsTable + " WHERE wordid=%s";
    }
}
