/*
 * Launch screen that requests storage and network permissions, then either loads the dictionary
 * database behind a wait view or waits briefly, before opening the base activity. onCreate calls
 * initViews, which creates the preference and dictionary stores and loads launch preferences, with
 * a first-launch object as the default. On Android 6.0 and later, SplashPermissionListener calls
 * proceedToNext once all permissions are granted and finishes the activity otherwise; earlier
 * versions call proceedToNext directly. proceedToNext runs NavigateTask when first-launch data is
 * flagged and otherwise posts openBaseActivity after 1.5 seconds. Both paths start the
 * notification service if that setting is on.
 */
package com.pritetix.offline.english.dictionary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.pritetix.offline.english.dictionary.ServiceUtil.NotificationAndClipboardService;
import com.pritetix.offline.english.dictionary.Utility.CommonUtil;
import com.pritetix.offline.english.dictionary.constants.AppConstants;
import com.pritetix.offline.english.dictionary.constants.Preferences;
import com.pritetix.offline.english.dictionary.model.PreferenceObject;
import com.pritetix.offline.english.dictionary.store.DictionaryStore;
import com.karumi.dexter.Dexter;

public class SplashActivity extends AppCompatActivity {
    public DictionaryStore dictionaryStore;
    private Preferences prefs;
    private PreferenceObject launchPreferences;
    public LinearLayout waitLayout;

    //Opens the base activity and closes the splash screen
    public void openBaseActivity() {
        Intent intent = new Intent(SplashActivity.this, BaseActivity.class);
        startActivity(intent);
        // finish removes the splash screen from the back stack, so Back from the base activity
        // does not return here.
        finish();
    }

    //Loads data on first launch and starts the notification service if enabled
    final void proceedToNext(){
        // NavigateTask opens the database off the main thread and, when done, saves the cleared
        // flag and opens the base activity itself, so this branch posts no delayed navigation.
        if (launchPreferences.isFirstLaunchData()) {
            new NavigateTask(this).execute();
            if(prefs.getBoolean(AppConstants.showOnNotificationBarKey)){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, NotificationAndClipboardService.class));
                } else {
                    startService(new Intent(this, NotificationAndClipboardService.class));
                }
            }
        } else {
            if(prefs.getBoolean(AppConstants.showOnNotificationBarKey)){
                // Unlike the first-launch branch, this one first checks, by simple class name,
                // that the service is not already running.
                if(!CommonUtil.isServiceRunning(NotificationAndClipboardService.class.getSimpleName())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(new Intent(this, NotificationAndClipboardService.class));
                    } else {
                        startService(new Intent(this, NotificationAndClipboardService.class));
                    }
                }
            }
            Handler handler = new Handler();
            // The no-argument Handler binds to the calling thread's looper, here the main thread,
            // so openBaseActivity runs there 1500 ms later.
            handler.postDelayed(this::openBaseActivity, 1500);
        }
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        prefs = new Preferences(this);
        dictionaryStore = new DictionaryStore(this);
        // launchPreferences decides which path proceedToNext takes.
        launchPreferences = dictionaryStore.loadPreferences(new PreferenceObject().setFirstLaunch(true));
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        waitLayout = findViewById(R.id.layout_wait);
        // Context.getColor(int) exists only from API 23; older versions go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            progressBar.getProgressDrawable().setColorFilter(getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            // The determinate drawable is tinted with SRC_IN, which replaces its colour, while the
            // indeterminate one uses MULTIPLY, which blends the colour with its existing pixels.
            progressBar.getIndeterminateDrawable().setColorFilter(getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        }else{
            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.MULTIPLY);
        }

        //Request permissions with Dexter
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            Dexter.withContext(this)
                    .withPermissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_NETWORK_STATE
                    ).withListener(new SplashPermissionListener(this)).check();
        } else {
            //Permissions are granted at install time before Android 6.0
            proceedToNext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
    }

    /**
     * Inner class, so it reaches dictionaryStore and waitLayout through its SplashActivity. The
     * database opens off the main thread, while onPreExecute and onPostExecute run on the main
     * thread and may touch views.
     */
    abstract class LoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {
            // Runs on a background thread and returns null, because the task yields no value, only
            // an open database.
            dictionaryStore.openDatabase();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            waitLayout.setVisibility(View.GONE);
            // Stores firstLaunchData as false, so a later launch that loads these preferences
            // takes the delayed path instead of the load task.
            dictionaryStore.savePreferences(new PreferenceObject().setFirstLaunch(true).setFirstLaunchData(false));
            // onPreloadFinished runs last, after the wait view is hidden and preferences are
            // saved, so a subclass that navigates away finds that state already written.
            onPreloadFinished();
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            waitLayout.setVisibility(View.VISIBLE);
        }

        public abstract void onPreloadFinished();
    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
