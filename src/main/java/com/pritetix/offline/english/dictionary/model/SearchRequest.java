package com.pritetix.offline.english.dictionary.model;

import android.content.Context;

import com.pritetix.offline.english.dictionary.callback.ResultCallback;
import com.pritetix.offline.english.dictionary.constants.AppConstants.DictionarySource;

import java.util.ArrayList;

/**
 * Carries one search: context, data source, query, filter, the two languages and the callback that
 * receives results. Setters return this for chaining.
 */
public class SearchRequest {

    private Context context;

    private DictionarySource dataSource;

    private String filter, query, sourceLanguage, targetLanguage;

    /**
     * Starts empty and is never reassigned, so getResults never returns null.
     */
    private ArrayList results = new ArrayList();

    private ResultCallback repository;

    public DictionarySource getDataSource() {
        return dataSource;
    }

    public ResultCallback getRepository() {
        return repository;
    }

    public Context getContext() {
        return context;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public ArrayList getResults() {
        return results;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public String getFilter() {
        return filter;
    }

    public SearchRequest setDataSource(DictionarySource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public SearchRequest setRepository(ResultCallback repository) {
        this.repository = repository;
        return this;
    }

    public SearchRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    public SearchRequest setQuery(String query) {
        this.query = query;
        return this;
    }

    /**
     * Appends to the list rather than replacing it, so repeated calls accumulate results. A null
     * list throws NullPointerException from addAll.
     */
    public SearchRequest addResults(ArrayList results) {
        this.results.addAll(results);
        return this;
    }

    public SearchRequest setSourceLanguage(String sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
        return this;
    }

    public SearchRequest setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
        return this;
    }

    public SearchRequest setFilter(String filter) {
        this.filter = filter;
        return this;
    }

}
