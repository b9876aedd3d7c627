/*
 * Besides the single-valued fields, a request accumulates results across calls. The results list
 * is created with the object and only grows: addResults appends with addAll, and getResults hands
 * out that same list rather than a copy.
 */
package com.pritetix.offline.english.dictionary.model;

import android.content.Context;

import com.pritetix.offline.english.dictionary.callback.ResultCallback;
import com.pritetix.offline.english.dictionary.constants.AppConstants.DictionarySource;

import java.util.ArrayList;

/**
 * Carries one search: context, data source, the word, its target language code, the url and HTTP
 * method it is sent with, and the callback that receives results. Setters return this for chaining.
 */
public class SearchRequest {

    private Context context;

    private DictionarySource dataSource;

    private String word, languageCode, url, requestMethod;

    /**
     * A raw ArrayList, so elements of any type can be added; it is never null because it is
     * created with the object.
     */
    private ArrayList results = new ArrayList();

    private ResultCallback callback;

    public DictionarySource getDataSource() {
        return dataSource;
    }

    public ResultCallback getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * Returns the live list, so changes a caller makes to it show up in this request.
     */
    public ArrayList getResults() {
        return results;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public String getWord() {
        return word;
    }

    public SearchRequest setDataSource(DictionarySource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public SearchRequest setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public SearchRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    public SearchRequest setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    /**
     * Appends rather than replaces: adding [a, b] and then [c] leaves [a, b, c], and repeated
     * elements are kept. Passing null throws NullPointerException, since ArrayList.addAll needs a
     * collection.
     */
    public SearchRequest addResults(ArrayList results) {
        this.results.addAll(results);
        return this;
    }

    public SearchRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public SearchRequest setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }

    public SearchRequest setWord(String word) {
        this.word = word;
        return this;
    }

}
