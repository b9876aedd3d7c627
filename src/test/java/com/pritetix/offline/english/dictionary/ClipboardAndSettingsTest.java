package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.ServiceUtil.NotificationAndClipboardService;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.AppConstants.IntentExtras;
import com.pritetix.offline.english.dictionary.constants.Preferences;
import com.pritetix.offline.english.dictionary.database.DatabaseHelper;
import com.pritetix.offline.english.dictionary.model.TopWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClipboardAndSettingsTest {

    @Test
    public void splashServiceNotificationAndCopiedWordOpenTheLookup() throws Exception {
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        SplashActivity splash = TestSupport.launch(SplashActivity.class, null);
        TestSupport.waitFor(splash::isFinishing);
        Intent service = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(NotificationAndClipboardService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationAndClipboardService.class, service).create().startCommand(0, 1);

        Notification notification = shadowOf((NotificationManager) TestSupport.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(131);
        assertEquals("Tap here to start Dictionary", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        TestSupport.follow(splash, BaseActivity.class);
        notification.contentIntent.send();
        assertEquals(BaseActivity.class.getName(), nextStarted().getComponent().getClassName());

        for (int copy = 0; copy < 2; copy++) {
            ((ClipboardManager) TestSupport.app().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("copied", "apple"));
            Intent lookup = nextStarted();
            assertEquals("apple", lookup.getStringExtra(IntentExtras.copyLookUpWordExtra));
            ClipBoardLookUpActivity screen = lookUp(lookup.getStringExtra(IntentExtras.copyLookUpWordExtra));
            String text = TestSupport.screenText(screen.findViewById(R.id.recycler_view_detail));
            assertTrue(text, text.startsWith("Apple\nNoun\na round fruit with red, green or yellow skin and crisp white flesh\n"));
            assertTrue(text, text.contains("the tree that bears this fruit"));
        }
        assertEquals("1", history("count(*)"));
    }

    @Test
    public void lookupControlsActAsOnTheDetailScreen() {
        ClipBoardLookUpActivity screen = lookUp("apple");
        RecyclerView list = screen.findViewById(R.id.recycler_view_detail);
        View header = list.getChildAt(0);

        header.findViewById(R.id.image_favourites).performClick();
        assertEquals("true", history("bookmark"));
        header.findViewById(R.id.image_speaker).performClick();
        assertEquals("apple", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        header.findViewById(R.id.image_note).performClick();
        Intent note = nextStarted();
        assertEquals(AddNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("3", note.getStringExtra(IntentExtras.wordIdExtra));
        header.findViewById(R.id.image_wiki).performClick();
        Intent wiki = nextStarted();
        assertEquals(WikiOnlineActivity.class.getName(), wiki.getComponent().getClassName());
        assertEquals("apple", wiki.getStringExtra(IntentExtras.wordExtra));
        header.findViewById(R.id.image_translation).performClick();
        Intent languages = nextStarted();
        assertEquals(ListOfLanguages.class.getName(), languages.getComponent().getClassName());
        assertEquals("apple", languages.getStringExtra(IntentExtras.wordExtra));

        TextView definition = list.getChildAt(1).findViewById(R.id.txt_definition);
        Spanned spans = (Spanned) definition.getText();
        int at = spans.toString().indexOf("fruit");
        spans.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(definition);
        Intent linked = nextStarted();
        assertEquals(WordDetailActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals("18", linked.getStringExtra(IntentExtras.wordIdExtra));
        assertEquals("fruit", linked.getStringExtra(IntentExtras.wordExtra));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void copiedTextThatIsNoWordShowsToastAndCloses() {
        Intent intent = new Intent(TestSupport.app(), ClipBoardLookUpActivity.class)
                .putExtra(IntentExtras.copyLookUpWordExtra, "qwerty");
        ActivityController<ClipBoardLookUpActivity> controller = Robolectric.buildActivity(ClipBoardLookUpActivity.class, intent).setup();
        ClipBoardLookUpActivity screen = controller.get();
        assertEquals(screen.getString(R.string.word_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        controller.destroy();
        assertTrue(shadowOf(screen.textToSpeech).isShutdown());
    }

    @Test
    public void settingsSwitchesStoreKeysAndDriveServiceOcrAndStorePages() {
        Preferences prefs = new Preferences(TestSupport.app());
        prefs.setBoolean(AppConstants.keepScreenOnKey, false);
        ActivityController<BaseActivity> homeController = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity home = homeController.get();
        View ocr = home.findViewById(R.id.image_ocr);
        assertEquals(View.VISIBLE, ocr.getVisibility());
        home.findViewById(R.id.txt_settings).performClick();
        SettingActivity settings = TestSupport.follow(home, SettingActivity.class);

        int[] switches = {R.id.checkbox_auto_suggestion, R.id.checkbox_show_on_notification_bar,
                R.id.checkbox_enable_ocr, R.id.checkbox_keep_screen_on, R.id.checkbox_notify_word_of_the_day};
        String[] keys = {AppConstants.autoSuggestionKey, AppConstants.showOnNotificationBarKey,
                AppConstants.enableOcrKey, AppConstants.keepScreenOnKey, AppConstants.notifyWordOfTheDayKey};
        for (int i = 0; i < switches.length; i++) {
            SwitchCompat toggle = settings.findViewById(switches[i]);
            boolean stored = prefs.getBoolean(keys[i]);
            assertEquals(keys[i], stored, toggle.isChecked());
            toggle.performClick();
            assertEquals(keys[i], !stored, prefs.getBoolean(keys[i]));
        }
        assertEquals(NotificationAndClipboardService.class.getName(),
                shadowOf(TestSupport.app()).getNextStoppedService().getComponent().getClassName());
        settings.findViewById(R.id.checkbox_show_on_notification_bar).performClick();
        assertEquals(NotificationAndClipboardService.class.getName(),
                shadowOf(TestSupport.app()).getNextStartedService().getComponent().getClassName());

        settings.findViewById(R.id.layout_rateus).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.pritetix.offline.english.dictionary", rate.getDataString());
        settings.findViewById(R.id.layout_moreapps).performClick();
        Intent more = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Pritetix", more.getDataString());
        settings.findViewById(R.id.image_back).performClick();
        assertTrue(settings.isFinishing());

        homeController.pause().resume();
        assertEquals(View.GONE, ocr.getVisibility());
    }

    private static ClipBoardLookUpActivity lookUp(String copied) {
        Intent intent = new Intent(TestSupport.app(), ClipBoardLookUpActivity.class)
                .putExtra(IntentExtras.copyLookUpWordExtra, copied);
        ClipBoardLookUpActivity screen = TestSupport.launch(ClipBoardLookUpActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recycler_view_detail);
        TestSupport.waitFor(() -> screen.items.get(0) instanceof TopWordItem && list.getChildCount() > 1
                && list.getChildAt(0).findViewById(R.id.image_wiki) != null);
        return screen;
    }

    private static Intent nextStarted() {
        return shadowOf(TestSupport.app()).getNextStartedActivity();
    }

    private static String history(String column) {
        try (SQLiteDatabase db = new DatabaseHelper(TestSupport.app()).getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT " + column + " FROM history WHERE word_id = ?", new String[]{"3"})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(0);
        }
    }
}
