/*
 * Front end to the app's local data and remote lookups. execute turns a DatabaseObject into SQL
 * through SqlQueryBuilder and picks the dictionary or history database by request type. It then
 * runs a write and returns an empty list, returns a row count, or lists rows through
 * QueryExecutor. Preferences live in one private SharedPreferences file named after the app_name
 * string, and sendRequest formats a lookup url for the chosen source and hands the request to
 * RequestDispatcher.
 */
package com.pritetix.offline.english.dictionary.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.database.DatabaseHelper;
import com.pritetix.offline.english.dictionary.database.DictionaryOpenHelper;
import com.pritetix.offline.english.dictionary.database.QueryExecutor;
import com.pritetix.offline.english.dictionary.model.DatabaseObject;
import com.pritetix.offline.english.dictionary.model.PreferenceObject;
import com.pritetix.offline.english.dictionary.model.QueryResult;
import com.pritetix.offline.english.dictionary.model.SearchRequest;
import com.pritetix.offline.english.dictionary.request.RequestDispatcher;
import com.pritetix.offline.english.dictionary.request.SqlQueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class DictionaryStore {

    // last formatted Wiktionary url a request was built for
    public static String lastWikiUrl = "";

    /**
     * Set only by openDatabase; execute declares its own local helper with the same name and does
     * not read this field.
     */
    private DictionaryOpenHelper dbHelper;
    private SqlQueryBuilder queryBuilder = new SqlQueryBuilder();
    private Context context;
    private QueryExecutor dataAccess = new QueryExecutor();
    //shared preference stuff
    private SharedPreferences preferences;
    /**
     * Created once in the constructor and reused by every savePreferences call, each of which ends
     * with commit.
     */
    private SharedPreferences.Editor preferencesEditor;

    public DictionaryStore(Context context) {
        this.context = context;
        // The file name comes from the app_name string resource, so changing that string points
        // the store at a different preferences file.
        preferences = context.getSharedPreferences(CommonUtil.getStringResource(context, R.string.app_name), Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
    }

    /**
     * The list's contents depend on the operation: empty after a write, one Long for a row count,
     * otherwise the rows from queryList. A query that builds to an empty string returns an empty
     * list before any database helper is created.
     */
    public ArrayList<Object> execute(DatabaseObject request) {
        ArrayList<Object> resultList = new ArrayList<Object>();
        // Shadows the field and stays null for any request type other than WORD, DEFINITION or
        // HISTORY.
        SQLiteOpenHelper dbHelper = null;

        //getting db query
        String query = queryBuilder.buildQuery(request);

        if (CommonUtil.isEmptyString(query)) {
            return resultList;
        }

        CommonUtil.logDebug(DictionaryStore.class.getName(), query);

        // pick the database for the request type
        if (request.getTypeOperation() == AppConstants.RequestType.WORD
                || request.getTypeOperation() == AppConstants.RequestType.DEFINITION) {
            dbHelper = new DictionaryOpenHelper(context);
        } else if (request.getTypeOperation() == AppConstants.RequestType.HISTORY) {
            dbHelper = new DatabaseHelper(context);
        }

        //check if db operation is insert, update, delete
        if (request.getDbOperation() != AppConstants.DbOperation.RETRIEVE) {

            // A plain RETRIEVE skips this block and goes straight to queryList. Inside it, INSERT,
            // UPDATE, DELETE and MARK_FAVOURITES run the statement and return an empty list.
            // SEARCH, SEARCHWORD, RETRIEVE_SINGLE, EXIST and RETRIEVE_FAVOURITES fall through to
            // queryList, and any other operation returns empty without running the query.
            if (request.getDbOperation() == AppConstants.DbOperation.INSERT) {
                QueryResult queryResult = dataAccess.rawQuery(query, dbHelper);

                // The database is closed only when both the database and a cursor came back; if
                // either is null, nothing is closed here.
                if (null != queryResult.getDatabase()
                        && null != queryResult.getCursor()) {
                    queryResult.getDatabase().close();
                }
                return resultList;
            } else if (request.getDbOperation() == AppConstants.DbOperation.UPDATE) {
                //call execute from db

                QueryResult queryResult = dataAccess.rawQuery(query, dbHelper);

                if (null != queryResult.getDatabase()
                        && null != queryResult.getCursor()) {
                    queryResult.getDatabase().close();
                }

                return resultList;
            } else if (request.getDbOperation() == AppConstants.DbOperation.DELETE) {
                QueryResult queryResult = dataAccess.rawQuery(query, dbHelper);

                if (null != queryResult.getDatabase()
                        && null != queryResult.getCursor()) {
                    queryResult.getDatabase().close();
                }
                return resultList;
            } else if ((request.getDbOperation() == AppConstants.DbOperation.SEARCH
                    || request.getDbOperation() == AppConstants.DbOperation.SEARCHWORD)) {
                // listed by the query below
            } else if (request.getDbOperation() == AppConstants.DbOperation.NO_OF_ROWS) {
                // The primitive count is boxed to a Long as the list's only element, e.g. a count
                // of 120 yields [120].
                long totalRows = dataAccess.queryCount(query, dbHelper);
                resultList.add(totalRows);
                return resultList;
            } else if (request.getDbOperation() == AppConstants.DbOperation.RETRIEVE_SINGLE
                    || request.getDbOperation() == AppConstants.DbOperation.EXIST) {
                // listed by the query below
            } else if (request.getDbOperation() == AppConstants.DbOperation.MARK_FAVOURITES) {
                QueryResult queryResult = dataAccess.rawQuery(query, dbHelper);

                if (null != queryResult.getDatabase()
                        && null != queryResult.getCursor()) {
                    queryResult.getDatabase().close();
                }
                return resultList;
            } else if (request.getDbOperation() == AppConstants.DbOperation.RETRIEVE_FAVOURITES) {
                // listed by the query below
            } else {
                return resultList;
            }
        }

        // Reached by RETRIEVE and by the operations that the branches above leave to this line;
        // queryList also receives the request itself.
        resultList.addAll(dataAccess.queryList(query, dbHelper, request));
        return resultList;
    }

    /**
     * Reads one value per call: if both flags are set, only the first-launch value is read,
     * because the checks are else-if. When nothing has been saved, the defaults are true for first
     * launch and "0" for the word count.
     */
    public PreferenceObject loadPreferences(PreferenceObject prefObject) {
        PreferenceObject object = new PreferenceObject();

        if (prefObject.isFirstLaunch()) {
            object.setFirstLaunchData(preferences.getBoolean(AppConstants.PrefKeys.firstLaunchKey, true));
        } else if (prefObject.isTotalWords()) {
            object.setTotalWordsData(preferences.getString(AppConstants.PrefKeys.countTotalWordsKey, "0"));
        }
        return object;
    }

    /**
     * getReadableDatabase lets SQLiteOpenHelper create or upgrade the dictionary database up
     * front; the returned handle is not kept.
     */
    public void openDatabase() {
        dbHelper = new DictionaryOpenHelper(context);
        dbHelper.getReadableDatabase();
    }

    /**
     * Unlike loadPreferences, this checks both flags separately, so one call can write both keys;
     * commit writes synchronously on the calling thread.
     */
    public void savePreferences(PreferenceObject prefObject) {
        if (prefObject.isFirstLaunch()) {
            preferencesEditor.putBoolean(AppConstants.PrefKeys.firstLaunchKey, prefObject.isFirstLaunchData());
        }

        if (prefObject.isTotalWords()) {
            preferencesEditor.putString(AppConstants.PrefKeys.countTotalWordsKey, prefObject.getTotalWordsData());
        }

        preferencesEditor.commit();

        CommonUtil.logDebug("PrefObject", prefObject.toString());
    }

    /**
     * A null request is ignored. The url is handed to RequestDispatcher through setUrl,
     * and nothing is returned.
     */
    public void sendRequest(SearchRequest searchRequest) {
        Log.d("########", "sendRequestToServer: " + searchRequest);

        if (searchRequest != null) {

            String url = null;
            String urlData = null;
            // Every request is sent with the GET method name, whatever its source.
            String requestMethod = AppConstants.RequestType.GET.toString();

            // For TRANSLATION the language pair is "en-" plus the request's code, e.g. code "fr"
            // gives "en-fr", and the UTF-8 encoded word fills the second placeholder of lookupUrl.
            if (searchRequest.getDataSource() == AppConstants.DictionarySource.TRANSLATION) {
                Log.d("########", "TRANSLATION:");

                try {
                    // The word is URL-encoded as UTF-8. If encoding throws, url stays null.
                    url = String.format(AppConstants.ApiEndpoints.lookupUrl,
                            "en-" + searchRequest.getLanguageCode(), URLEncoder.encode(searchRequest.getWord(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                if (searchRequest.getDataSource() == AppConstants.DictionarySource.WIKITIONARY) {

                    url = AppConstants.ApiEndpoints.wiktionaryUrl;
                    Log.d("########", "WIKIPEDIA:" + url);

                    try {
                        // URLEncoder turns spaces into plus signs, so "ice cream" goes into the
                        // url as "ice+cream".
                        urlData = String.format(url, URLEncoder.encode(searchRequest.getWord(), "utf-8"));
                        Log.d("########", "WIKIPEDIA URLDATA:" + urlData);

                        lastWikiUrl = urlData;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Replaces url with the formatted value; for a source that is neither TRANSLATION
                // nor WIKITIONARY, urlData is still null, and so is url.
                url = urlData;
            }

            // Every source is dispatched once, here, with its formatted url.
            new RequestDispatcher.Builder().
                    setParams(searchRequest.setUrl(url).setRequestMethod(requestMethod)).build();
        }
    }
}
