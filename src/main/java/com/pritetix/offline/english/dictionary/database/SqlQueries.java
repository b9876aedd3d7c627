/*
 * Groups one shared instance of each query builder so that callers reach all SQL strings through a
 * single object. Field initializers run before the constructor body, so the three builders log
 * before this one does.
 */
package com.pritetix.offline.english.dictionary.database;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;

public class SqlQueries {
    private WordQueries wordQueries = new WordQueries();
    private HistoryQueries historyQueries = new HistoryQueries();
    private FavouriteQueries favouriteQueries = new FavouriteQueries();

    /**
     * Protected, so only this package or a subclass can create it.
     */
    protected SqlQueries() {
        CommonUtil.logDebug(WordQueries.class.getName(), "Working");
    }

    public WordQueries getWordQueries() {
        return wordQueries;
    }

    public HistoryQueries getHistoryQueries() {
        return historyQueries;
    }

    public FavouriteQueries getFavouriteQueries() {
        return favouriteQueries;
    }
}
