/*
 * Holds the app's shared static data: a list of 117 speech language code and name pairs built when
 * the class loads, a second array of 117 display names, key strings for settings, intent extras,
 * preferences and database columns, URL templates, several enums of request and operation kinds,
 * and one static callback slot. Nearly every field is public, static and not final, so any code
 * can read or reassign it, and changes are seen app-wide. The lookup URL reads its key from
 * AdAndApiKeys once, when ApiEndpoints is initialised. getSharedStore only returns the callback
 * slot that other code fills.
 */
package com.pritetix.offline.english.dictionary.constants;

import com.pritetix.offline.english.dictionary.callback.TextCallback;
import com.pritetix.offline.english.dictionary.speech2.LanguagePair;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Application-wide constants.
 */

public class AppConstants {
    /**
     * Created empty and filled by the static block below, before any code can read the class. As a
     * plain ArrayList it stays mutable, so callers can add, remove or reorder entries, which
     * shifts the index of every entry after the change.
     */
    public static ArrayList<LanguagePair> languages = new ArrayList<LanguagePair>();


    static {
        // Entries are appended in the order written, so index 0 is "af-ZA" and index 116, the last
        // of the 117, is "cmn-Hans-CN". Any code that maps a position back to a code depends on
        // this order, so insert new pairs with that in mind.
        languages.add(new LanguagePair("af-ZA", "Afrikaans (South Africa)"));
        languages.add(new LanguagePair("am-ET", "Amharic (Ethiopia)"));
        languages.add(new LanguagePair("hy-AM", "Armenian (Armenia)"));
        languages.add(new LanguagePair("az-AZ", "Azerbaijani (Azerbaijan)"));
        languages.add(new LanguagePair("id-ID", "Indonesian (Indonesia)"));
        languages.add(new LanguagePair("ms-MY", "Malay (Malaysia)"));
        languages.add(new LanguagePair("bn-BD", "Bengali (Bangladesh)"));
        languages.add(new LanguagePair("bn-IN", "Bengali (India)"));
        languages.add(new LanguagePair("ca-ES", "Catalan (Spain)"));
        languages.add(new LanguagePair("cs-CZ", "Czech (Czech Republic)"));
        languages.add(new LanguagePair("da-DK", "Danish (Denmark)"));
        languages.add(new LanguagePair("de-DE", "German (Germany)"));
        languages.add(new LanguagePair("en-AU", "English (Australia)"));
        languages.add(new LanguagePair("en-CA", "English (Canada)"));
        languages.add(new LanguagePair("en-GH", "English (Ghana)"));
        languages.add(new LanguagePair("en-GB", "English (United Kingdom)"));
        languages.add(new LanguagePair("en-IN", "English (India)"));
        languages.add(new LanguagePair("en-IE", "English (Ireland)"));
        languages.add(new LanguagePair("en-KE", "English (Kenya)"));
        languages.add(new LanguagePair("en-NZ", "English (New Zealand)"));
        languages.add(new LanguagePair("en-NG", "English (Nigeria)"));
        languages.add(new LanguagePair("en-PH", "English (Philippines)"));
        languages.add(new LanguagePair("en-ZA", "English (South Africa)"));
        languages.add(new LanguagePair("en-TZ", "English (Tanzania)"));
        languages.add(new LanguagePair("en-US", "English (United States)"));
        languages.add(new LanguagePair("es-AR", "Spanish (Argentina)"));
        languages.add(new LanguagePair("es-BO", "Spanish (Bolivia)"));
        languages.add(new LanguagePair("es-CL", "Spanish (Chile)"));
        languages.add(new LanguagePair("es-CO", "Spanish (Colombia)"));
        languages.add(new LanguagePair("es-CR", "Spanish (Costa Rica)"));
        languages.add(new LanguagePair("es-EC", "Spanish (Ecuador)"));
        languages.add(new LanguagePair("es-SV", "Spanish (El Salvador)"));
        languages.add(new LanguagePair("es-ES", "Spanish (Spain)"));
        languages.add(new LanguagePair("es-US", "Spanish (United States)"));
        languages.add(new LanguagePair("es-GT", "Spanish (Guatemala)"));
        languages.add(new LanguagePair("es-HN", "Spanish (Honduras)"));
        languages.add(new LanguagePair("es-MX", "Spanish (Mexico)"));
        languages.add(new LanguagePair("es-NI", "Spanish (Nicaragua)"));
        languages.add(new LanguagePair("es-PA", "Spanish (Panama)"));
        languages.add(new LanguagePair("es-PY", "Spanish (Paraguay)"));
        languages.add(new LanguagePair("es-PE", "Spanish (Peru)"));
        languages.add(new LanguagePair("es-PR", "Spanish (Puerto Rico)"));
        languages.add(new LanguagePair("es-DO", "Spanish (Dominican Republic)"));
        languages.add(new LanguagePair("es-UY", "Spanish (Uruguay)"));
        languages.add(new LanguagePair("es-VE", "Spanish (Venezuela)"));
        languages.add(new LanguagePair("eu-ES", "Basque (Spain)"));
        languages.add(new LanguagePair("fil-PH", "Filipino (Philippines)"));
        languages.add(new LanguagePair("fr-CA", "French (Canada)"));
        languages.add(new LanguagePair("fr-FR", "French (France)"));
        languages.add(new LanguagePair("gl-ES", "Galician (Spain)"));
        languages.add(new LanguagePair("ka-GE", "Georgian (Georgia)"));
        languages.add(new LanguagePair("gu-IN", "Gujarati (India)"));
        languages.add(new LanguagePair("hr-HR", "Croatian (Croatia)"));
        languages.add(new LanguagePair("zu-ZA", "Zulu (South Africa)"));
        languages.add(new LanguagePair("is-IS", "Icelandic (Iceland)"));
        languages.add(new LanguagePair("it-IT", "Italian (Italy)"));
        languages.add(new LanguagePair("jv-ID", "Javanese (Indonesia)"));
        languages.add(new LanguagePair("kn-IN", "Kannada (India)"));
        languages.add(new LanguagePair("km-KH", "Khmer (Cambodia)"));
        languages.add(new LanguagePair("lo-LA", "Lao (Laos)"));
        languages.add(new LanguagePair("lv-LV", "Latvian (Latvia)"));
        languages.add(new LanguagePair("lt-LT", "Lithuanian (Lithuania)"));
        languages.add(new LanguagePair("hu-HU", "Hungarian (Hungary)"));
        languages.add(new LanguagePair("ml-IN", "Malayalam (India)"));
        languages.add(new LanguagePair("mr-IN", "Marathi (India)"));
        languages.add(new LanguagePair("nl-NL", "Dutch (Netherlands)"));
        languages.add(new LanguagePair("ne-NP", "Nepali (Nepal)"));
        languages.add(new LanguagePair("nb-NO", "Norwegian Bokm\u00e5l (Norway)"));
        languages.add(new LanguagePair("pl-PL", "Polish (Poland)"));
        languages.add(new LanguagePair("pt-BR", "Portuguese (Brazil)"));
        languages.add(new LanguagePair("pt-PT", "Portuguese (Portugal)"));
        languages.add(new LanguagePair("ro-RO", "Romanian (Romania)"));
        languages.add(new LanguagePair("si-LK", "Sinhala (Sri Lanka)"));
        languages.add(new LanguagePair("sk-SK", "Slovak (Slovakia)"));
        languages.add(new LanguagePair("sl-SI", "Slovenian (Slovenia)"));
        languages.add(new LanguagePair("su-ID", "Sundanese (Indonesia)"));
        languages.add(new LanguagePair("sw-TZ", "Swahili (Tanzania)"));
        languages.add(new LanguagePair("sw-KE", "Swahili (Kenya)"));
        languages.add(new LanguagePair("fi-FI", "Finnish (Finland)"));
        languages.add(new LanguagePair("sv-SE", "Swedish (Sweden)"));
        languages.add(new LanguagePair("ta-IN", "Tamil (India)"));
        languages.add(new LanguagePair("ta-SG", "Tamil (Singapore)"));
        languages.add(new LanguagePair("ta-LK", "Tamil (Sri Lanka)"));
        languages.add(new LanguagePair("ta-MY", "Tamil (Malaysia)"));
        languages.add(new LanguagePair("te-IN", "Telugu (India)"));
        languages.add(new LanguagePair("vi-VN", "Vietnamese (Vietnam)"));
        languages.add(new LanguagePair("tr-TR", "Turkish (Turkey)"));
        languages.add(new LanguagePair("ur-PK", "Urdu (Pakistan)"));
        languages.add(new LanguagePair("ur-IN", "Urdu (India)"));
        languages.add(new LanguagePair("el-GR", "Greek (Greece)"));
        languages.add(new LanguagePair("bg-BG", "Bulgarian (Bulgaria)"));
        languages.add(new LanguagePair("ru-RU", "Russian (Russia)"));
        languages.add(new LanguagePair("sr-RS", "Serbian (Serbia)"));
        languages.add(new LanguagePair("uk-UA", "Ukrainian (Ukraine)"));
        languages.add(new LanguagePair("ar-JO", "Arabic (Jordan)"));
        languages.add(new LanguagePair("ar-AE", "Arabic (United Arab Emirates)"));
        languages.add(new LanguagePair("ar-BH", "Arabic (Bahrain)"));
        languages.add(new LanguagePair("ar-DZ", "Arabic (Algeria)"));
        languages.add(new LanguagePair("ar-SA", "Arabic (Saudi Arabia)"));
        languages.add(new LanguagePair("ar-IQ", "Arabic (Iraq)"));
        languages.add(new LanguagePair("ar-KW", "Arabic (Kuwait)"));
        languages.add(new LanguagePair("ar-MA", "Arabic (Morocco)"));
        languages.add(new LanguagePair("ar-TN", "Arabic (Tunisia)"));
        languages.add(new LanguagePair("ar-OM", "Arabic (Oman)"));
        languages.add(new LanguagePair("ar-PS", "Arabic (State of Palestine)"));
        languages.add(new LanguagePair("ar-QA", "Arabic (Qatar)"));
        languages.add(new LanguagePair("ar-LB", "Arabic (Lebanon)"));
        languages.add(new LanguagePair("ar-EG", "Arabic (Egypt)"));
        languages.add(new LanguagePair("fa-IR", "Persian (Iran)"));
        languages.add(new LanguagePair("hi-IN", "Hindi (India)"));
        languages.add(new LanguagePair("th-TH", "Thai (Thailand)"));
        languages.add(new LanguagePair("ko-KR", "Korean (South Korea)"));
        // These four codes have three parts rather than two. Splitting "cmn-Hant-TW" on "-" gives
        // "cmn", "Hant" and "TW", so code that expects language and region alone would take the
        // middle part as the region.
        languages.add(new LanguagePair("cmn-Hant-TW", "Chinese, Mandarin (Traditional, Taiwan)"));
        languages.add(new LanguagePair("yue-Hant-HK", "Chinese, Cantonese (Traditional, Hong Kong)"));
        languages.add(new LanguagePair("ja-JP", "Japanese (Japan)"));
        languages.add(new LanguagePair("cmn-Hans-HK", "Chinese, Mandarin (Simplified, Hong Kong)"));
        languages.add(new LanguagePair("cmn-Hans-CN", "Chinese, Mandarin (Simplified, China)"));
    }

    /**
     * Starts as null and stays null until some caller assigns it. getSharedStore reads this field
     * directly, so both see the same object.
     */
    public static TextCallback sharedStore;
    /**
     * Key names for settings. The values are fixed literal strings, so a stored setting is found
     * again only while the string stays the same. Each of the five keys has a distinct value.
     */
    public static String autoSuggestionKey = "auto_suggestion";
    public static String showOnNotificationBarKey = "show_on_notification_bar";
    public static String enableOcrKey = "enable_ocr";
    public static String keepScreenOnKey = "keep_screen_on";
    public static String notifyWordOfTheDayKey = "notify_word_of_the_day";

    /**
     * The class holds one letter, A to Z in either case, with no quantifier. With find() it
     * matches any text that holds at least one ASCII letter, so "42a" passes and "42" does not.
     * With matches() only a one-letter string such as "a" passes. Letters outside ASCII, such as
     * accented ones, never match.
     */
    public static final Pattern wordPattern = Pattern.compile("[A-Za-z]");

    /**
     * Holds 117 entries, the same count as languages, so the same index is valid in both. The
     * plainly readable entries sit at the positions of their codes in languages, for example index
     * 0 "Afrikaans (Suid-Afrika)" next to "af-ZA" and index 24 "English (United States)" next to
     * "en-US". Adding or removing a pair in one place without the other breaks that link.
     */
    public static String[] languageDisplayNames = new String[]{
            "Afrikaans (Suid-Afrika)",
            "\u12A0\u121B\u122D\u129B (\u12A2\u1275\u12EE\u1335\u12EB)",
            "\u0540\u0561\u0575 (\u0540\u0561\u0575\u0561\u057D\u057F\u0561\u0576)",
            "Az\u0259rbaycan (Az\u0259rbaycan)",
            "Bahasa Indonesia (Indonesia)",
            "Bahasa Melayu (Malaysia)",
            "\u09AC\u09BE\u0982\u09B2\u09BE (\u09AC\u09BE\u0982\u09B2\u09BE\u09A6\u09C7\u09B6)",
            "\u09AC\u09BE\u0982\u09B2\u09BE (\u09AD\u09BE\u09B0\u09A4)",
            "Catal\u00E0 (Espanya)",
            "\u010Ce\u0161tina (\u010Cesk\u00E1 republika)",
            "Dansk (Danmark)",
            "Deutsch (Deutschland)",
            "English (Australia)",
            "English (Canada)",
            "English (Ghana)",
            "English (Great Britain)",
            "English (India)",
            "English (Ireland)",
            "English (Kenya)",
            "English (New Zealand)",
            "English (Nigeria)",
            "English (Philippines)",
            "English (South Africa)",
            "English (Tanzania)",
            "English (United States)",
            "Espa\u00F1ol (Argentina)",
            "Espa\u00F1ol (Bolivia)",
            "Espa\u00F1ol (Chile)",
            "Espa\u00F1ol (Colombia)",
            "Espa\u00F1ol (Costa Rica)",
            "Espa\u00F1ol (Ecuador)",
            "Espa\u00F1ol (El Salvador)",
            "Espa\u00F1ol (Espa\u00F1a)",
            "Espa\u00F1ol (Estados Unidos)",
            "Espa\u00F1ol (Guatemala)",
            "Espa\u00F1ol (Honduras)",
            "Espa\u00F1ol (M\u00E9xico)",
            "Espa\u00F1ol (Nicaragua)",
            "Espa\u00F1ol (Panam\u00E1)",
            "Espa\u00F1ol (Paraguay)",
            "Espa\u00F1ol (Per\u00FA)",
            "Espa\u00F1ol (Puerto Rico)",
            "Espa\u00F1ol (Rep\u00FAblica Dominicana)",
            "Espa\u00F1ol (Uruguay)",
            "Espa\u00F1ol (Venezuela)",
            "Euskara (Espainia)",
            "Filipino (Pilipinas)",
            "Fran\u00E7ais (Canada)",
            "Fran\u00E7ais (France)",
            "Galego (Espa\u00F1a)",
            "\u10E5\u10D0\u10E0\u10D7\u10E3\u10DA\u10D8 (\u10E1\u10D0\u10E5\u10D0\u10E0\u10D7\u10D5\u10D4\u10DA\u10DD)",
            "\u0A97\u0AC1\u0A9C\u0AB0\u0ABE\u0AA4\u0AC0 (\u0AAD\u0ABE\u0AB0\u0AA4)",
            "Hrvatski (Hrvatska)",
            "IsiZulu (Ningizimu Afrika)",
            "\u00CDslenska (\u00CDsland)",
            "Italiano (Italia)",
            "Jawa (Indonesia)",
            "\u0C95\u0CA8\u0CCD\u0CA8\u0CA1 (\u0CAD\u0CBE\u0CB0\u0CA4)",
            "\u1797\u17B6\u179F\u17B6\u1781\u17D2\u1798\u17C2\u179A (\u1780\u1798\u17D2\u1796\u17BB\u1787\u17B6)",
            "\u0EA5\u0EB2\u0EA7 (\u0EA5\u0EB2\u0EA7)",
            "Latvie\u0161u (latvie\u0161u)",
            "Lietuvi\u0173 (Lietuva)",
            "Magyar (Magyarorsz\u00E1g)",
            "\u0D2E\u0D32\u0D2F\u0D3E\u0D33\u0D02 (\u0D07\u0D28\u0D4D\u0D24\u0D4D\u0D2F)",
            "\u092E\u0930\u093E\u0920\u0940 (\u092D\u093E\u0930\u0924)",
            "Nederlands (Nederland)",
            "\u0928\u0947\u092A\u093E\u0932\u0940 (\u0928\u0947\u092A\u093E\u0932)",
            "Norsk bokm\u00E5l (Norge)",
            "Polski (Polska)",
            "Portugu\u00EAs (Brasil)",
            "Portugu\u00EAs (Portugal)",
            "Rom\u00E2n\u0103 (Rom\u00E2nia)",
            "\u0DC3\u0DD2\u0D82\u0DC4\u0DBD (\u0DC1\u0DCA\u0DBB\u0DD3 \u0DBD\u0D82\u0D9A\u0DCF\u0DC0)",
            "Sloven\u010Dina (Slovensko)",
            "Sloven\u0161\u010Dina (Slovenija)",
            "Urang (Indonesia)",
            "Swahili (Tanzania)",
            "Swahili (Kenya)",
            "Suomi (Suomi)",
            "Svenska (Sverige)",
            "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD (\u0B87\u0BA8\u0BCD\u0BA4\u0BBF\u0BAF\u0BBE)",
            "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD (\u0B9A\u0BBF\u0B99\u0BCD\u0B95\u0BAA\u0BCD\u0BAA\u0BC2\u0BB0\u0BCD)",
            "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD (\u0B87\u0BB2\u0B99\u0BCD\u0B95\u0BC8)",
            "\u0BA4\u0BAE\u0BBF\u0BB4\u0BCD (\u0BAE\u0BB2\u0BC7\u0B9A\u0BBF\u0BAF\u0BBE)",
            "\u0C24\u0C46\u0C32\u0C41\u0C17\u0C41 (\u0C2D\u0C3E\u0C30\u0C24\u0C26\u0C47\u0C36\u0C02)",
            "Ti\u1EBFng Vi\u1EC7t (Vi\u1EC7t Nam)",
            "T\u00FCrk\u00E7e (T\u00FCrkiye)",
            "\u0627\u0631\u062F\u0648 (\u067E\u0627\u06A9\u0633\u062A\u0627\u0646)",
            "\u0627\u0631\u062F\u0648 (\u0628\u06BE\u0627\u0631\u062A)",
            "\u0395\u03BB\u03BB\u03B7\u03BD\u03B9\u03BA\u03AC (\u0395\u03BB\u03BB\u03AC\u03B4\u03B1)",
            "\u0411\u044A\u043B\u0433\u0430\u0440\u0441\u043A\u0438 (\u0411\u044A\u043B\u0433\u0430\u0440\u0438\u044F)",
            "\u0420\u0443\u0441\u0441\u043A\u0438\u0439 (\u0420\u043E\u0441\u0441\u0438\u044F)",
            "\u0421\u0440\u043F\u0441\u043A\u0438 (\u0421\u0440\u0431\u0438\u0458\u0430)",
            "\u0423\u043A\u0440\u0430\u0457\u043D\u0441\u044C\u043A\u0430 (\u0423\u043A\u0440\u0430\u0457\u043D\u0430)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0623\u0631\u062F\u0646)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062A)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0628\u062D\u0631\u064A\u0646)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u062C\u0632\u0627\u0626\u0631)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0633\u0639\u0648\u062F\u064A\u0629)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0639\u0631\u0627\u0642)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0643\u0648\u064A\u062A)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0627\u0644\u0645\u063A\u0631\u0628)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u062A\u0648\u0646\u0633)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0639\u064F\u0645\u0627\u0646)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0641\u0644\u0633\u0637\u064A\u0646)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0642\u0637\u0631)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0644\u0628\u0646\u0627\u0646)",
            "\u0627\u0644\u0639\u0631\u0628\u064A\u0629 (\u0645\u0635\u0631)",
            "\u0641\u0627\u0631\u0633\u06CC (\u0627\u06CC\u0631\u0627\u0646)",
            "\u0939\u093F\u0928\u094D\u0926\u0940 (\u092D\u093E\u0930\u0924)",
            "\u0E44\u0E17\u0E22 (\u0E1B\u0E23\u0E30\u0E40\u0E17\u0E28\u0E44\u0E17\u0E22)",
            "\uD55C\uAD6D\uC5B4 (\uB300\uD55C\uBBFC\uAD6D)",
            "\u570B\u8A9E (\u53F0\u7063)",
            "\u5EE3\u6771\u8A71 (\u9999\u6E2F)",
            "\u65E5\u672C\u8A9E\uFF08\u65E5\u672C\uFF09",
            "\u666E\u901A\u8A71 (\u9999\u6E2F)",
            "\u666E\u901A\u8BDD (\u4E2D\u56FD\u5927\u9646)"
    };


    /**
     * Returns 19 pairs joined by commas, each written as a name, a colon and a two-letter code,
     * with no trailing comma. Splitting on "," and then on ":" turns "German:de" into "German" and
     * "de". The whole value is a compile-time constant, so every call returns the same string. The
     * codes are separate from the region-tagged codes in languages. Estonian appears here but not
     * there.
     */
    public static String getTranslatorLanguageMap() {
        return "German:de," +
                "Norwegian:no," +
                "Portuguese:pt," +
                "Russian:ru," +
                "Dutch:nl," +
                "Slovakian:sk," +
                "Greek:el," +
                "Danish:da," +
                "Italian:it," +
                "Turkish:tr," +
                "Spanish:es," +
                "Ukrainian:uk," +
                "Finnish:fi," +
                "French:fr," +
                "Czech:cs," +
                "Swedish:sv," +
                "Latvian:lv," +
                "Estonian:et," +
                "Lithuanian:lt";
    }

    /**
     * Key names for values passed between screens. The sender and receiver must use the same
     * field, so change a value only in this one place. The five values are distinct, so no two
     * extras overwrite each other.
     */
    public static class IntentExtras {
        public static String wordExtra = "WORD";
        public static String languageCodeExtra = "LANGUAGE_CODE";
        public static String languageNameExtra = "LANGUAGE_NAME";
        public static String wordIdExtra = "WORD_ID";
        public static String copyLookUpWordExtra = "COPY_LOOK_UP_WORD";
    }

    /**
     * Three distinct int codes for layout modes. Because they are plain ints and not an enum, any
     * int can be passed where one is expected. Code comparing against them should use these fields
     * rather than the bare numbers 1 to 3.
     */
    public static class ViewType {
        public static int viewTypeGrid = 1;
        public static int viewTypeCard = 2;
        public static int viewTypeList = 3;
    }

    /**
     * Two constants with ordinals 0 and 1. Reordering them changes ordinal() and any stored or
     * compared ordinal.
     */
    public enum DictionarySource {
        TRANSLATION,
        WIKITIONARY
    }

    public static class PrefKeys {
        public static String firstLaunchKey = "FIRST_LAUNCH";
        public static String countTotalWordsKey = "COUNT_TOTAL_WORDS";
    }

    /**
     * Both public fields are String.format templates. Each %s is filled in order, and the argument
     * is inserted exactly as given.
     */
    public static class ApiEndpoints {
        /**
         * Private, so only the template below reads it. Its value ends with a slash, so the path
         * after it is added without one.
         */
        private static String apiBaseUrl = "https://dictionary.yandex.net/api/v1/";
        /**
         * Built by concatenation when ApiEndpoints is first initialised, taking whatever
         * AdAndApiKeys.dictionaryApiKey holds at that moment. Reassigning dictionaryApiKey later
         * does not change this string. There are two placeholders: the first fills lang and the
         * second fills text, so String.format(lookupUrl, a, b) puts a after "lang=" and b after
         * "text=".
         */
        public static String lookupUrl = apiBaseUrl + "dicservice.json/lookup?key=" + AdAndApiKeys.dictionaryApiKey + "&lang=%s&text=%s";
        /**
         * One placeholder, for the titles parameter, so String.format(wiktionaryUrl, word) gives
         * the full query URL. It does not depend on the key fields.
         */
        public static String wiktionaryUrl = "https://en.wiktionary.org/w/api.php?format=json&action=query&titles=%s&prop=info&inprop=url&redirects=1";
    }

    /**
     * Mixes content kinds (DEFINITION, WORD, HISTORY) with method names (GET, POST) in one type,
     * with ordinals 0 to 4. Adding a constant anywhere but the end shifts the ordinals of those
     * after it.
     */
    public enum RequestType {
        DEFINITION,
        WORD,
        HISTORY,
        GET,
        POST
    }

    /**
     * Table and column names gathered in one place so that queries and schema share the same
     * strings. Several fields hold equal values, so pick a field by the table it belongs to, not
     * by its value.
     */
    public static class DbColumns {
        public static String wordsTable = "words";
        /**
         * Holds "id", the same value as historyIdColumn. A query that joins tables whose key
         * columns share this name has to qualify each with its table.
         */
        public static String rowIdColumn = "id";
        public static String wordColumn = "word";
        public static String synonymsColumn = "synonyms";
        public static String antonymsColumn = "antonyms";
        public static String categoryColumn = "category";
        public static String definitionColumn = "definition";
        public static String examplesColumn = "examples";
        /**
         * Holds "wordid" with no underscore. wordForeignIdColumn holds "word_id", so the two name
         * different columns and are not interchangeable.
         */
        public static String wordIdColumn = "wordid";
        public static String hypernymsColumn = "hypernyms";
        public static String hyponymsColumn = "hyponyms";
        /**
         * definitionsTable names the table, and definitionColumn a column of it. Keep the two apart
         * when writing queries.
         */
        public static String definitionsTable = "definitions";
        public static String stringColumn = "string";
        public static String bookmarkColumn = "bookmark";
        public static String wordForeignIdColumn = "word_id";
        /**
         * Holds "definition", the same string as definitionColumn. Both fields return the same
         * name, so either builds the same SQL. They exist apart only as labels for the table each
         * belongs to.
         */
        public static String definitionTableColumn = "definition";
        public static String noteColumn = "note";
        /**
         * Holds "category", the same value as categoryColumn. The pairing works the same way as
         * the definition pair above.
         */
        public static String categoryTableColumn = "category";
        /**
         * The trailing 1 is part of the stored name, so "synonyms1" and "synonyms" are two
         * separate columns.
         */
        public static String synonyms1Column = "synonyms1";
        public static String antonyms1Column = "antonyms1";
        /**
         * historyTable and historyIdColumn give the table and key names for history rows. The key
         * uses the same "id" string as rowIdColumn.
         */
        public static String historyTable = "history";
        public static String historyIdColumn = "id";
    }

    /**
     * Eleven constants that name the kind of database work requested, from RETRIEVE at ordinal 0
     * to EXIST at ordinal 10. Switch statements over this type need a case for each constant that
     * should be handled, and reordering the constants shifts their ordinals.
     */
    public enum DbOperation {
        RETRIEVE,
        INSERT,
        DELETE,
        UPDATE,
        SEARCH,
        SEARCHWORD,
        RETRIEVE_SINGLE,
        NO_OF_ROWS,
        RETRIEVE_FAVOURITES,
        MARK_FAVOURITES,
        EXIST
    }

    /**
     * Returns the current value of sharedStore with no check or copy. It yields null until
     * something assigns that field and returns the same object on each call after that.
     */
    public static TextCallback getSharedStore() {
        return sharedStore;
    }

    /**
     * ApiEndpoints reads dictionaryApiKey when it initialises, which initialises this class first
     * if it has not been already. Assign a key here before ApiEndpoints is first touched if
     * lookupUrl is to carry it.
     */
    public static class AdAndApiKeys {
        public static String adUnitIdBanner = "YOUR_BANNER_AD_UNIT_ID";
        public static String adUnitIdInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        public static String dictionaryApiKey = "YOUR_DICTIONARY_API_KEY";
    }
}
