/*
 * Settings screen that binds five switches to stored boolean preferences and sends taps on the
 * back, rate and more-apps rows to actions. onCreate creates the Preferences object before
 * setupViews. setupViews reads it to give each switch its starting state, then attaches a change
 * listener that writes the new value back. The notification-bar switch also starts or stops the
 * notification and clipboard service to match. A banner ad is queued on the ad container so it
 * loads after setup.
 */
package com.pritetix.offline.english.dictionary;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.pritetix.offline.english.dictionary.ServiceUtil.NotificationAndClipboardService;
import com.pritetix.offline.english.dictionary.Utility.AdHelper;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.Preferences;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener{
    private Preferences prefs;
    private LinearLayout adContainer;

    private void setupViews(){
        adContainer = findViewById(R.id.adscontainer);
        // post makes the banner load run later on the UI thread, not inside setupViews itself.
        adContainer.post(() -> loadBanner());
        TextView title = findViewById(R.id.txt_menu);
        title.setText(CommonUtil.getStringResource(this, R.string.setting));
        //Back button
        final ImageView backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.drawable.ic_baseline_arrow_back_24);
        backButton.setVisibility(View.VISIBLE);

        //Auto suggestion setting
        SwitchCompat autoSuggestion =  findViewById(R.id.checkbox_auto_suggestion);
        // The stored state is applied before the listener is attached, so this setChecked does not
        // fire the handler and rewrite the preference. Each switch below keeps the same order.
        autoSuggestion.setChecked(prefs.getBoolean(AppConstants.autoSuggestionKey));
        autoSuggestion.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoSuggestionChanged(buttonView, isChecked));

        //On notification bar setting
        SwitchCompat notificationCheckbox = findViewById(R.id.checkbox_show_on_notification_bar);
        notificationCheckbox.setChecked(prefs.getBoolean(AppConstants.showOnNotificationBarKey));
        notificationCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> onNotificationBarChanged(buttonView, isChecked));

        //Enable OCR
        SwitchCompat enableOcr = findViewById(R.id.checkbox_enable_ocr);
        enableOcr.setChecked(prefs.getBoolean(AppConstants.enableOcrKey));
        enableOcr.setOnCheckedChangeListener((buttonView, isChecked) -> onOcrChanged(buttonView, isChecked));

        //Keep screen on
        SwitchCompat keepScreenOn = findViewById(R.id.checkbox_keep_screen_on);
        keepScreenOn.setChecked(prefs.getBoolean(AppConstants.keepScreenOnKey));
        keepScreenOn.setOnCheckedChangeListener((buttonView, isChecked) -> onKeepScreenOnChanged(buttonView, isChecked));

        //Word of the day notification
        SwitchCompat notifyWordOfTheDay = findViewById(R.id.checkbox_notify_word_of_the_day);
        notifyWordOfTheDay.setChecked(prefs.getBoolean(AppConstants.notifyWordOfTheDayKey));
        notifyWordOfTheDay.setOnCheckedChangeListener((buttonView, isChecked) -> onWordOfDayChanged(buttonView, isChecked));

        //onClick word of the day time
        LinearLayout wordOfTheDayLayout = findViewById(R.id.layout_wordoftheday_time);
        wordOfTheDayLayout.setOnClickListener(this);

        LinearLayout rateLayout = findViewById(R.id.layout_rateus);
        rateLayout.setOnClickListener(this);

        LinearLayout moreAppsLayout = findViewById(R.id.layout_moreapps);
        moreAppsLayout.setOnClickListener(this);
    }

    private void loadBanner(){
        AdHelper.showBannerIfOnline(this, adContainer);
    }

    //Auto suggestion
    private void onAutoSuggestionChanged(final CompoundButton btn, boolean value){
        prefs.setBoolean(AppConstants.autoSuggestionKey, value);
    }

    //On notification bar: starts or stops the service
    private void onNotificationBarChanged(final CompoundButton btn, boolean value){
        prefs.setBoolean(AppConstants.showOnNotificationBarKey, value);
        // The value is read back from prefs after writing it, so the service follows what was
        // stored.
        if(prefs.getBoolean(AppConstants.showOnNotificationBarKey)){
            // From Android 8.0 (API 26), a service started while the app may be in the background
            // must be started as a foreground service. That is why startForegroundService is used
            // here and startService on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, NotificationAndClipboardService.class));
            } else {
                startService(new Intent(this, NotificationAndClipboardService.class));
            }
        }else{
            // Turning the switch off calls stopService whether or not the service is running; the
            // call has no effect if it is not running.
            stopService(new Intent(this, NotificationAndClipboardService.class));
        }
    }

    //Enable OCR
    private void onOcrChanged(final CompoundButton btn, boolean value){
        prefs.setBoolean(AppConstants.enableOcrKey, value);
    }

    //Keep screen On
    private void onKeepScreenOnChanged(final CompoundButton btn, boolean value){
        prefs.setBoolean(AppConstants.keepScreenOnKey, value);
    }

    //Word of the day notification
    private void onWordOfDayChanged(final CompoundButton btn, boolean value){
        prefs.setBoolean(AppConstants.notifyWordOfTheDayKey, value);
    }

    //Button click listener
    @Override
    public void onClick(View v){
        // The id is matched against three of the views registered with this listener; any other id
        // falls through with no action.
        int viewId = v.getId();
        if(v.getId() == R.id.image_back){
            finish();
        }else if (viewId == R.id.layout_rateus){
            CommonUtil.rateApp(this);
        }else if(viewId == R.id.layout_moreapps){
            CommonUtil.openDeveloperPage(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // prefs must exist before setupViews, which reads it for every switch; swapping these
        // lines would throw a NullPointerException.
        prefs = new Preferences(this);
        setupViews();
    }
}
