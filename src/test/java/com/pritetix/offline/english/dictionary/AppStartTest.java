package com.pritetix.offline.english.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritetix.offline.english.dictionary.database.DictionaryOpenHelper;
import com.pritetix.offline.english.dictionary.model.TopWordItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start as the host does it: the launcher's SplashActivity, permissions granted, through to
 * BaseActivity whose home list shows the word of the day from the shipped database. With
 * -Dapp.screen=FILE.png it also prints the main screen's texts and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashReachesHomeWithWordOfTheDay() throws Exception {
        TestSupport.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE);
        SplashActivity splash = TestSupport.launch(SplashActivity.class, null);
        TestSupport.waitFor(splash::isFinishing);
        BaseActivity home = TestSupport.follow(splash, BaseActivity.class);

        RecyclerView list = home.findViewById(R.id.recycler_view_home);
        TestSupport.waitFor(() -> list.getChildCount() > 0
                && ((com.pritetix.offline.english.dictionary.fragment.HomeFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.layout_container)).displayItems.get(0) instanceof TopWordItem);
        View top = list.getChildAt(0);
        String word = ((android.widget.TextView) top.findViewById(R.id.txt_word)).getText().toString();
        String definition = ((android.widget.TextView) top.findViewById(R.id.txt_definition)).getText().toString();

        // "(n.)  Apple": the shown word and its first definition are those of the shipped data.
        String name = word.substring(word.indexOf("  ") + 2).toLowerCase();
        SQLiteDatabase db = new DictionaryOpenHelper(home).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT d.definition FROM words w JOIN definitions d ON d.wordid = w.id"
                + " WHERE w.string = ? ORDER BY d.id LIMIT 1", new String[]{name});
        assertTrue("word of the day not in the data: " + word, cursor.moveToFirst());
        assertEquals(cursor.getString(0), definition);
        cursor.close();
        assertFalse(definition.isEmpty());

        String screen = System.getProperty("app.screen");
        if (screen != null && !screen.isEmpty()) {
            View root = home.getWindow().getDecorView();
            System.out.println("== main screen ==\n" + TestSupport.screenText(root));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + screen);
        }
    }
}
