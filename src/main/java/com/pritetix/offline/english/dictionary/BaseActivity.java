package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pritetix.offline.english.dictionary.fragment.HomeFragment;

/**
 * The main screen: HomeFragment, whose menu button opens the drawer. The drawer opens the screens
 * that the home screen does not reach.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public static DrawerLayout drawerLayout;

    private static final int[] drawerItems = {R.id.txt_history, R.id.txt_favourites,
            R.id.txt_voice_translation, R.id.txt_voice_typing, R.id.txt_dictation, R.id.txt_settings};
    private static final Class<?>[] drawerScreens = {HistoryActivity.class, FavoritActivity.class,
            VoiceTranslationActivity.class, VoiceTypingActivity.class, VoiceDictationActivity.class,
            SettingActivity.class};

    private void setupViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        for (int id : drawerItems) {
            findViewById(id).setOnClickListener(this);
        }
        if (getSupportFragmentManager().findFragmentById(R.id.layout_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, new HomeFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < drawerItems.length; i++) {
            if (view.getId() == drawerItems[i]) {
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, drawerScreens[i]));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setupViews();
    }
}
