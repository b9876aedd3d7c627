/*
 * Drives the dictionary's online features under Robolectric against a local stub server: the
 * translation language list and cards, the toasts for a missing word, a wrong key and no
 * connection, the wiki web screen, one wiki request sent straight through DictionaryStore, and
 * parcelling of a parsed lookup Result. startStub points the static endpoint fields in
 * AppConstants.ApiEndpoints at the stub before any screen is launched, and stopStub puts the saved
 * values back, so each test talks only to the stub. The detail, header and translate helpers start
 * screens with the intent extras the app reads. TestSupport.waitFor gives background lookups time
 * to finish before anything is asserted.
 */
package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pritetix.offline.english.dictionary.callback.ResultCallback;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.model.SearchRequest;
import com.pritetix.offline.english.dictionary.model.TextObject;
import com.pritetix.offline.english.dictionary.model.TopWordItem;
import com.pritetix.offline.english.dictionary.response.Result;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.OnlineServicesStub;
import task.BackgroundTask;
import task.TaskExecutor;

/**
 * The tall h1200dp screen lets the RecyclerViews lay out more rows at once, so all four
 * translation cards and the first language rows exist as children that screenText can read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OnlineLookupTest {

    /**
     * Started anew for each test; its URLs stand in for the real endpoints while the test runs.
     */
    private OnlineServicesStub stub;
    /**
     * Real endpoint values kept aside because the endpoints are static mutable fields shared by
     * every test in the process.
     */
    private String lookupUrl;
    private String wiktionaryUrl;

    @Before
    public void startStub() throws Exception {
        lookupUrl = AppConstants.ApiEndpoints.lookupUrl;
        wiktionaryUrl = AppConstants.ApiEndpoints.wiktionaryUrl;
        // The stub is given the app's own key, so requests that carry it succeed and a request
        // with any other key gets the invalid-key reply.
        stub = OnlineServicesStub.start(AppConstants.AdAndApiKeys.dictionaryApiKey);
        // Set before any activity starts, so every lookup and wiki page made by the tests goes to
        // the stub.
        AppConstants.ApiEndpoints.lookupUrl = stub.lookupUrl();
        AppConstants.ApiEndpoints.wiktionaryUrl = stub.wiktionaryUrl();
    }

    @After
    public void stopStub() {
        stub.stop();
        // Restoring here also undoes the wrong-key lookup URL that
        // missingWordWrongKeyAndNoConnectionShowToasts sets in the middle of its run.
        AppConstants.ApiEndpoints.lookupUrl = lookupUrl;
        AppConstants.ApiEndpoints.wiktionaryUrl = wiktionaryUrl;
    }

    @Test
    public void translationIconListsLanguagesAndShowsGermanCards() {
        // Word id 28 is the shipped row for "light", as QueryRulesTest also checks.
        WordDetailActivity detail = detail("28", "light");
        header(detail).findViewById(R.id.image_translation).performClick();
        ListOfLanguages languages = TestSupport.follow(detail, ListOfLanguages.class);
        RecyclerView list = languages.findViewById(R.id.recycler_view_languages);
        // Rows are bound after the language list loads in the background, so the test waits until
        // at least one child is laid out.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        // The adapter holds 19 languages, but screenText reads only the laid-out rows, so only the
        // order of the first three is checked.
        assertEquals(19, list.getAdapter().getItemCount());
        assertTrue(TestSupport.screenText(list).startsWith("German\nNorwegian\nPortuguese\n"));

        // German is the first row, so its card opens TranslationActivity for German.
        list.getChildAt(0).findViewById(R.id.card_view_languages).performClick();
        TranslationActivity translation = TestSupport.follow(languages, TranslationActivity.class);
        RecyclerView cards = translation.findViewById(R.id.recycler_view_translation);
        // Four cards are expected: Word, Part of speech, Transcription and Translation, each
        // listing the values of the stub's two entries for "light", a noun and an adjective.
        TestSupport.waitFor(() -> cards.getChildCount() == 4);
        assertEquals("German", ((TextView) translation.findViewById(R.id.txt_menu)).getText().toString());
        // Each translation line is the translated text, its part of speech in brackets, then its
        // meanings in brackets, e.g. "leicht (adjective) (lightweight)(easy)".
        assertEquals("Word\nlight\nlight\n"
                + "Part of speech\nnoun\nadjective\n"
                + "Transcription\nlaɪt\nlaɪt\n"
                + "Translation\nLicht (noun) (light)\nLampe (noun) (lamp)\n"
                + "leicht (adjective) (lightweight)(easy)\nhell (adjective) (bright)\n",
                TestSupport.screenText(cards));
    }

    @Test
    public void translationOfTheWordCodeIsShown() {
        // Looks up "code" in German; its single entry gives one value under each of the four
        // headings.
        TranslationActivity translation = translate("code");
        RecyclerView cards = translation.findViewById(R.id.recycler_view_translation);
        TestSupport.waitFor(() -> cards.getChildCount() == 4);
        assertEquals("Word\ncode\nPart of speech\nnoun\nTranscription\nkəʊd\nTranslation\nCode (noun) (code)\n",
                TestSupport.screenText(cards));
    }

    @Test
    public void missingWordWrongKeyAndNoConnectionShowToasts() {
        // The stub has no German entry for "tree", so the screen is expected to raise the
        // no-dictionary toast and leave a single item in its list.
        TranslationActivity missing = translate("tree");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(missing.getString(R.string.no_dictionary_available), ShadowToast.getTextOfLatestToast());
        RecyclerView cards = missing.findViewById(R.id.recycler_view_translation);
        assertEquals(1, cards.getAdapter().getItemCount());

        // Cleared so that the wait below is satisfied only by a toast raised by the next lookup.
        ShadowToast.reset();
        // Same stub, but the URL carries a key the stub was not started with; the server's error
        // message is expected as the toast text.
        AppConstants.ApiEndpoints.lookupUrl = stub.lookupUrl("not-the-key");
        translate("light");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("API key is invalid", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        ConnectivityManager manager = (ConnectivityManager) TestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a disconnected Wi-Fi link; the toast is read at once with no
        // wait, so the connection check has to happen before any background work.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        translate("light");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wiktionaryIconAndUnknownHomeSearchLoadThePageAddress() {
        WordDetailActivity detail = detail("28", "light");
        // The wiki icon sits in the header row of the detail list.
        header(detail).findViewById(R.id.image_wiki).performClick();
        WikiOnlineActivity wiki = TestSupport.follow(detail, WikiOnlineActivity.class);
        WebView web = wiki.findViewById(R.id.web_wiki);
        ShadowWebView shadowWeb = shadowOf(web);
        // The page address is the stub's wiki URL followed by the word, and the progress view must
        // be gone once it has loaded.
        String page = "http://127.0.0.1:" + stub.port() + "/wiki/light";
        TestSupport.waitFor(() -> page.equals(shadowWeb.getLastLoadedUrl()));
        assertEquals(View.GONE, wiki.findViewById(R.id.progressView).getVisibility());

        String linked = "http://127.0.0.1:" + stub.port() + "/wiki/lamp";
        // A history of two pages is pushed by hand so that the back icon returns to the first page
        // and the image_delete icon moves forward again to the linked one.
        shadowWeb.pushEntryToHistory(page);
        shadowWeb.pushEntryToHistory(linked);
        wiki.findViewById(R.id.image_backward).performClick();
        assertEquals(page, web.getUrl());
        wiki.findViewById(R.id.image_delete).performClick();
        assertEquals(linked, web.getUrl());

        // Home is launched with no intent; searching "zebra" from the keyboard action is expected
        // to open the wiki screen for that word.
        BaseActivity home = TestSupport.launch(BaseActivity.class, null);
        EditText input = home.findViewById(R.id.edit_word);
        input.setText("zebra");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WikiOnlineActivity unknown = TestSupport.follow(home, WikiOnlineActivity.class);
        ShadowWebView unknownWeb = shadowOf((WebView) unknown.findViewById(R.id.web_wiki));
        String missingPage = "http://127.0.0.1:" + stub.port() + "/wiki/zebra";
        TestSupport.waitFor(() -> missingPage.equals(unknownWeb.getLastLoadedUrl()));
    }

    @Test
    public void wiktionaryLookupSendsOneRequest() {
        // Every callback is recorded in order, so a second reply or an error would make the list
        // differ from the single expected address.
        List<String> replies = new ArrayList<>();
        ResultCallback recorder = new ResultCallback() {
            @Override
            public void onError(Object error) {
                replies.add("error");
            }

            @Override
            public void onResult(Object result) {
                replies.add(((TextObject) result).getText());
            }
        };
        // With the WIKITIONARY source the callback gets a TextObject whose text is the page
        // address, not the page body.
        new DictionaryStore(TestSupport.app()).sendRequest(new SearchRequest().setContext(TestSupport.app())
                .setWord("light").setDataSource(AppConstants.DictionarySource.WIKITIONARY).setCallback(recorder));
        // The worker runs its tasks in turn: once this one is back, every request sent before it is too.
        boolean[] done = {false};
        // An empty task used only as a marker: its onPostExecute runs after the request above has
        // already been handled.
        TaskExecutor.getInstance().execute(new BackgroundTask<Void>() {
            @Override
            protected Void doInBackground() {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        });
        // Waiting on the marker rather than on the reply list ensures that a late second reply
        // would also have arrived by now.
        TestSupport.waitFor(() -> done[0]);
        assertEquals(Collections.singletonList("http://127.0.0.1:" + stub.port() + "/wiki/light"), replies);
    }

    @Test
    public void lookupResultSurvivesAParcel() {
        Gson gson = new Gson();
        // Every nested list (translations, synonyms, meanings and examples with their own
        // translations) is filled, so each nested type passes through writeToParcel and CREATOR.
        Result result = gson.fromJson("{\"head\":{},\"def\":[{\"text\":\"light\",\"pos\":\"noun\",\"ts\":\"laɪt\","
                + "\"tr\":[{\"text\":\"Licht\",\"pos\":\"noun\",\"syn\":[{\"text\":\"Helligkeit\",\"pos\":\"noun\"}],"
                + "\"mean\":[{\"text\":\"light\"}],\"ex\":[{\"text\":\"the light\",\"tr\":[{\"text\":\"das Licht\"}]}]}]}]}",
                Result.class);
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would begin reading at the end of the
        // written data.
        parcel.setDataPosition(0);
        Result restored = Result.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Comparing the two Gson serialisations checks every field without Result needing an
        // equals method.
        assertEquals(gson.toJson(result), gson.toJson(restored));
    }

    /**
     * Starts the detail screen for a word id and word, then waits until its first item is a
     * TopWordItem and the header row with the wiki icon is laid out, so callers can click the
     * icons at once.
     */
    private static WordDetailActivity detail(String id, String word) {
        Intent intent = new Intent(TestSupport.app(), WordDetailActivity.class)
                .putExtra(IntentExtras.wordIdExtra, id).putExtra(IntentExtras.wordExtra, word);
        WordDetailActivity detail = TestSupport.launch(WordDetailActivity.class, intent);
        TestSupport.waitFor(() -> detail.detailItems.get(0) instanceof TopWordItem && header(detail) != null);
        return detail;
    }

    private static View header(WordDetailActivity detail) {
        RecyclerView list = detail.findViewById(R.id.recycler_view_detail);
        View top = list.getChildAt(0);
        // Returns null until the first child exists and contains image_wiki, which keeps waitFor
        // polling until the header is really shown.
        return top == null || top.findViewById(R.id.image_wiki) == null ? null : top;
    }

    /**
     * Opens the translation screen for a word with German chosen, both as language code "de" and
     * as the display name used for the title.
     */
    private static TranslationActivity translate(String word) {
        Intent intent = new Intent(TestSupport.app(), TranslationActivity.class)
                .putExtra(IntentExtras.wordExtra, word)
                .putExtra(IntentExtras.languageCodeExtra, "de")
                .putExtra(IntentExtras.languageNameExtra, "German");
        return TestSupport.launch(TranslationActivity.class, intent);
    }
}
