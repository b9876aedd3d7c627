package com.pritetix.offline.english.dictionary.Utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.speech2.AppHolder;
import com.pritetix.offline.english.dictionary.speech2.LanguageLocales;
import com.pritetix.offline.english.dictionary.speech2.LanguageOption;

import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Helpers of the voice screens and speech engines. Checks, toasts and logging are CommonUtil's.
 */
public class MiscUtil {

    /**
     * The speech recogniser's tag for each name of LanguageIndex.languageNames, in that order
     * (Arabic, Chinese, Dutch, English, ...).
     */
    private static final String[] recognitionTags = {
            "ar-SA", "cmn-Hans-CN", "nl-NL", "en-US", "fr-FR", "de-DE", "el-GR", "hi-IN", "hu-HU",
            "id-ID", "it-IT", "ja-JP", "ko-KR", "ne-NP", "fa-IR", "pl-PL", "ru-RU", "sr-RS", "es-ES",
            "sv-SE", "ta-IN", "tr-TR", "uk-UA", "ur-PK", "vi-VN"
    };

    /**
     * Entry i is the recognition tag of entry i of LanguageLocales.getLanguageList(), the list the
     * language screen shows. Filled when this class loads, so LanguageLocales.loadLanguages() must
     * have run before (the application does it in onCreate).
     */
    public static String[] languageCodes = recognitionTagsOf(LanguageLocales.getLanguageList());

    private static String[] recognitionTagsOf(List<LanguageOption> options) {
        String[] tags = new String[options.size()];
        for (int i = 0; i < tags.length; i++) {
            // The list holds only languages named in the language index, found by display name.
            Integer index = AppHolder.getLanguageData().getIndexMap().get(options.get(i).getDisplayLanguage());
            tags[i] = index != null ? recognitionTags[index] : options.get(i).getLanguageCode();
        }
        return tags;
    }

    public static boolean isConnected(Context context) {
        return CommonUtil.isInternetConnected(context);
    }

    /**
     * Blank text, or SpeechSettings' "nothing chosen" value (AppHolder.PreferenceKeys.nullValue).
     */
    public static boolean isEmptyText(String text) {
        return CommonUtil.isEmptyString(text) || AppHolder.PreferenceKeys.nullValue.equals(text);
    }

    public static void showToastMessage(Context context, String message, int duration) {
        CommonUtil.showToast(context, message, duration);
    }

    public static void logDebug(String tag, String message) {
        CommonUtil.logDebug(tag, message);
    }

    public static void copyToClipboard(Context context, String text) {
        if (isEmptyText(text)) {
            showToastMessage(context, "No text found to copy", Toast.LENGTH_SHORT);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        showToastMessage(context, "Text copied", Toast.LENGTH_SHORT);
    }

    /**
     * Callers pass the application context, so the share screen starts in a new task.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showNoInternetDialog(Activity activity) {
        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("No Internet")
                .setContentText(CommonUtil.getStringResource(activity, R.string.no_internet_connection))
                .setConfirmText("OK")
                .show();
    }
}
