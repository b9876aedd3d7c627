/*
 * Sends a dictionary search request over HTTP as soon as it is constructed and hands the parsed
 * answer to the request's callback. The constructor checks connectivity, runs
 * UrlFetcher.sendRequest in a TaskExecutor background task, and parses the returned text in
 * onPostExecute according to the request's data source. TRANSLATION replies are read with Gson
 * into a Result or an ErrorResponse, while WIKITIONARY replies are walked as org.json objects to
 * find a page URL. Builder only carries the SearchRequest into the constructor.
 */
package com.pritetix.offline.english.dictionary.request;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.error.ErrorResponse;
import com.pritetix.offline.english.dictionary.response.Result;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.SearchRequest;
import com.pritetix.offline.english.dictionary.model.TextObject;

import task.BackgroundTask;
import task.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDispatcher {

    /**
     * Constructing the object is what starts the request; there is no separate send method.
     */
    public RequestDispatcher(SearchRequest request) {
        Log.d("TAG", "ConnectionFactory: ");
        // One Gson instance is captured by the task and reused for both the success parse and the
        // error parse.
        final Gson gson = new Gson();
        CommonUtil.logDebug(RequestDispatcher.class.getName(), "Working");

        // Offline, only a toast is shown: the callback gets neither onResult nor onError.
        if (!CommonUtil.isInternetConnected(request.getContext())) {
            CommonUtil.showToast(request.getContext(), CommonUtil.getStringResource(request.getContext(), R.string.no_internet_connection), Toast.LENGTH_SHORT);
        } else {

            TaskExecutor.getInstance().execute(new BackgroundTask<String>() {
                @Override
                public String doInBackground() {
                    // sendRequest returns the connection_error text rather than null on failure,
                    // so that text also reaches onPostExecute.
                    return UrlFetcher.sendRequest(request.getUrl(), request.getRequestMethod());
                }

                @Override
                public void onPostExecute(String result) {
                    // Holds exactly one parsed Result, which is attached to the request so the
                    // callback reads it back from the request object itself.
                    ArrayList<Result> results = new ArrayList<>();
                    Log.d("********", "CHECK CONNECTION : " + request.getDataSource());
                    // A data source other than TRANSLATION or WIKITIONARY matches neither branch,
                    // so the callback gets no call at all.
                    if (request.getDataSource() == AppConstants.DictionarySource.TRANSLATION) {
                        Log.d("##########", "thenDoUiRelatedWork: TRANSLATION ");
                        // Only a reply with a "code" key takes the error branch; everything else is
                        // parsed as a translation, and text that is no JSON, such as connection_error,
                        // reaches the callback as an error below.
                        boolean isError = result.contains("\"code\":");
                        try {
                            if (!isError) {
                                results.add(gson.fromJson(result, Result.class));
                                request.addResults(results);
                                if (request.getCallback() != null) {
                                    // Here onResult receives the SearchRequest, but in the
                                    // WIKITIONARY branch it receives a TextObject, so callbacks
                                    // must handle both shapes.
                                    request.getCallback().onResult(request);
                                }
                            } else {
                                // For a reply such as {"code":404,"message":"..."} the code and
                                // message are copied into a fresh ErrorResponse before it is
                                // passed on.
                                ErrorResponse error = gson.fromJson(result, ErrorResponse.class);
                                if (request.getCallback() != null) {
                                    request.getCallback().onError(new ErrorResponse().setCode(error.getCode()).setMessage(error.getMessage()));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            // The message is replaced by the connection_error resource, so the
                            // callback never sees the parser's own error text.
                            if (request.getCallback() != null) {
                                request.getCallback().onError(new ErrorResponse().setMessage(CommonUtil.getStringResource(request.getContext(), R.string.connection_error)));
                            }
                        }
                    } else if (request.getDataSource() == AppConstants.DictionarySource.WIKITIONARY) {
                        // Stays null when no page has a fullurl; onResult then receives a
                        // TextObject with null text.
                        String pageUrl = null;
                        JSONObject jsonObject = null;
                        try {
                            // The calls below expect the shape {"query":{"pages":{...}}}; a
                            // missing level throws and ends the method in the catch.
                            jsonObject = new JSONObject(result);
                            jsonObject = jsonObject.getJSONObject("query");
                            jsonObject = jsonObject.getJSONObject("pages");
                            Log.d("####$$#####", "thenDoUiRelatedWork WIKI: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // the response holds no pages to read
                            if (request.getCallback() != null) {
                                request.getCallback().onError(new ErrorResponse().setMessage(CommonUtil.getStringResource(request.getContext(), R.string.connection_error)));
                            }
                            // Returning here keeps the loop below from reading keys of a null
                            // jsonObject.
                            return;
                        }

                        Iterator<String> iter = jsonObject.keys();
                        // Each page overwrites pageUrl, so the last key iterated that has a fullurl
                        // wins.
                        while (iter.hasNext()) {
                            String key = iter.next();
                            CommonUtil.logDebug(RequestDispatcher.class.getName(), "KeyValue : " + key);

                            try {
                                // A page without fullurl throws, is logged and skipped, leaving
                                // pageUrl at any earlier page's value.
                                JSONObject page = jsonObject.getJSONObject(key);
                                pageUrl = page.getString("fullurl");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        CommonUtil.logDebug(RequestDispatcher.class.getName(), "Wikitionary Url " + pageUrl);
                        if (request.getCallback() != null) {
                            request.getCallback().onResult(new TextObject().setText(pageUrl));
                        }
                    }
                }
            });
        }
    }

    /**
     * Collects a SearchRequest for the dispatcher; setParams must be called before build, because
     * the constructor reads the request's context at once.
     */
    public static class Builder {

        private SearchRequest params;


        public Builder() {


        }


        /**
         * Each call to build sends the request immediately, so calling it twice issues two network
         * requests for the same params.
         */
        public RequestDispatcher build() {

            return new RequestDispatcher(params);
        }


        public Builder setParams(SearchRequest params) {
            this.params = params;
            return this;
        }

    }

}
