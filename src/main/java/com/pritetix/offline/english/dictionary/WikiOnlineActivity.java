/*
 * Loads the Wiktionary page for a word passed in the launching Intent. The word arrives as an
 * extra, a WIKITIONARY SearchRequest goes to DictionaryStore, and the text of the returned
 * TextObject is loaded into the WebView as a URL. The toolbar's back icon closes the screen, while
 * the backward and forward icons step through the WebView's history. The progress indicator
 * disappears only when a non-null result arrives.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.callback.ResultCallback;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.SearchRequest;
import com.pritetix.offline.english.dictionary.model.TextObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import net.bohush.geometricprogressview.GeometricProgressView;

/**
 * Shows the Wiktionary page for a word in a WebView. The lookup goes through DictionaryStore with
 * this activity as the callback, and the page address arrives in onResult.
 */
public class WikiOnlineActivity extends AppCompatActivity implements View.OnClickListener, ResultCallback {

    private String searchWord;
    private WebView webView;
    private ImageView backButton;
    private ImageView previousButton;
    private ImageView forwardButton;
    private GeometricProgressView progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wikionline);
        // Must run before setupViews, because the request sent there uses searchWord.
        readIntentExtras();
        setupViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        searchWord = intent.getStringExtra(AppConstants.IntentExtras.wordExtra);
    }

    private void setupViews() {
        DictionaryStore dictionaryStore = new DictionaryStore(this);
        TextView txtMenu = this.findViewById(R.id.txt_menu);
        txtMenu.setText(CommonUtil.getStringResource(WikiOnlineActivity.this,R.string.wikitionary));
        backButton = this.findViewById(R.id.image_back);
        backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backButton.setVisibility(View.VISIBLE);
        previousButton = this.findViewById(R.id.image_backward);
        previousButton.setImageResource(R.drawable.ic_baseline_arrow_prev_24);
        previousButton.setVisibility(View.VISIBLE);
        forwardButton = this.findViewById(R.id.image_delete);
        forwardButton.setImageResource(R.drawable.ic_baseline_arrow_forward_24);
        forwardButton.setVisibility(View.VISIBLE);
        progressView = findViewById(R.id.progressView);

        webView = findViewById(R.id.web_wiki);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        // The reply comes back through ResultCallback. Only onResult loads a page; onError just
        // logs.
        dictionaryStore.sendRequest(new SearchRequest().setContext(this).setWord(searchWord).setDataSource(AppConstants.DictionarySource.WIKITIONARY).setCallback(this));
        backButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
    }

    @Override
    public void onError(Object value) {
        // On an error the progress indicator stays visible and no page is loaded.
        Log.d("***********", "onError: " + value);
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }

        // The view with id image_delete serves as the forward arrow here.
        if (view == forwardButton) {
            webView.goForward();
        }

        // Moves back only when history exists; otherwise the tap does nothing and the screen stays
        // open.
        if (view == previousButton) {
            if (webView.canGoBack())
                webView.goBack();
        }
    }

    @Override
    public void onResult(Object result) {
        // A null result leaves the progress indicator showing and loads nothing.
        if (result != null) {
            progressView.setVisibility(View.GONE);
            // The cast expects DictionaryStore to deliver a TextObject whose text is the page
            // address for this source.
            webView.loadUrl(((TextObject) result).getText());
        }
    }
}
