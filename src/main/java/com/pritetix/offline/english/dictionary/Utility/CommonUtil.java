package com.pritetix.offline.english.dictionary.Utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.pritetix.offline.english.dictionary.MyApplication;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.model.LanguageObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Small helpers shared by the screens, adapters and the database layer.
 */
public class CommonUtil {

    /**
     * Logcat cuts a single entry at about 4 KB, so longer messages are logged in pieces.
     */
    private static final int logChunkSize = 4000;

    /**
     * The publisher's name on the Play Store, as in the package name.
     */
    private static final String publisherName = "Pritetix";

    /**
     * The category codes of the definitions table (WordNet's parts of speech) and their names.
     */
    private static final Map<String, String> partOfSpeechMap;

    static {
        Map<String, String> map = new HashMap<>();
        map.put("n", "Noun");
        map.put("v", "Verb");
        map.put("a", "Adjective");
        map.put("r", "Adverb");
        partOfSpeechMap = Collections.unmodifiableMap(map);
    }

    public static String getStringResource(Context context, int id) {
        return context.getString(id);
    }

    /**
     * True for null and for text made only of whitespace.
     */
    public static boolean isEmptyString(String string) {
        return string == null || string.trim().isEmpty();
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logLongMessage(String tag, String message) {
        String text = String.valueOf(message);
        for (int start = 0; start < text.length(); start += logChunkSize) {
            logDebug(tag, text.substring(start, Math.min(text.length(), start + logChunkSize)));
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    @SuppressWarnings("deprecation")
    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Whether a service of this app whose class has the given simple name is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String serviceSimpleName) {
        Context context = MyApplication.getInstance();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            String className = info.service.getClassName();
            if (info.service.getPackageName().equals(context.getPackageName())
                    && className.substring(className.lastIndexOf('.') + 1).equals(serviceSimpleName)) {
                return true;
            }
        }
        return false;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getColorValue(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Upper-cases the first letter of every whitespace-separated word; the rest is kept as it is.
     */
    public static String capitalizeWords(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            builder.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * A row id of a table with count rows: 1 to count, both included.
     */
    public static long randomInt(long count) {
        return ThreadLocalRandom.current().nextLong(1, count + 1);
    }

    public static Map<String, String> getPartOfSpeechMap() {
        return partOfSpeechMap;
    }

    /**
     * The translator's languages, from AppConstants' "Name:code" pairs, in that order.
     */
    public static ArrayList<LanguageObject> getLanguages() {
        ArrayList<LanguageObject> languages = new ArrayList<>();
        for (String entry : AppConstants.getTranslatorLanguageMap().split(",")) {
            String[] parts = entry.split(":");
            languages.add(new LanguageObject().setLanguageName(parts[0]).setLanguageCode(parts[1]));
        }
        return languages;
    }

    public static void rateApp(Activity activity) {
        String id = activity.getPackageName();
        openStorePage(activity, "market://details?id=" + id, "https://play.google.com/store/apps/details?id=" + id);
    }

    public static void openDeveloperPage(Activity activity) {
        openStorePage(activity, "market://search?q=pub:" + publisherName, "https://play.google.com/store/search?q=pub:" + publisherName);
    }

    /**
     * Opens the Play Store app, or the store's web page when no store app is installed.
     */
    private static void openStorePage(Activity activity, String marketUrl, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
