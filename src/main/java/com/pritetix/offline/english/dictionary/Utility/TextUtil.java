package com.pritetix.offline.english.dictionary.Utility;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the OCR screen.
 */
public class TextUtil {

    /**
     * A word: letters, with inner apostrophes ("don't"). Digits and punctuation are left out.
     */
    private static final Pattern wordPattern = Pattern.compile("\\p{L}+(?:'\\p{L}+)*");

    /**
     * Escapes the text as HTML and wraps every word in &lt;u&gt;, so that toSpanned gives each
     * word its own UnderlineSpan. Line breaks become &lt;br&gt; and stay line breaks.
     */
    public static String underlineWords(String text) {
        StringBuilder html = new StringBuilder();
        Matcher matcher = wordPattern.matcher(text);
        int last = 0;
        while (matcher.find()) {
            html.append(escape(text.substring(last, matcher.start())))
                    .append("<u>").append(TextUtils.htmlEncode(matcher.group())).append("</u>");
            last = matcher.end();
        }
        html.append(escape(text.substring(last)));
        return html.toString();
    }

    private static String escape(String text) {
        return TextUtils.htmlEncode(text).replace("\n", "<br>");
    }

    @SuppressWarnings("deprecation")
    public static Spanned toSpanned(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static String getStackTraceText(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
