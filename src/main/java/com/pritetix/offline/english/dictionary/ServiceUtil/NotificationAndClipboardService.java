/*
 * Runs as a started service that keeps an ongoing notification in the status bar and watches the
 * system clipboard, opening ClipBoardLookUpActivity with each newly copied text. onCreate creates
 * the notification channel on Android O and later, then posts the notification: as a foreground
 * notification on O and later, and as a plain one before that. onStartCommand registers one
 * clipboard listener for the service's lifetime, and onDestroy removes it.
 */
package com.pritetix.offline.english.dictionary.ServiceUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pritetix.offline.english.dictionary.BaseActivity;
import com.pritetix.offline.english.dictionary.ClipBoardLookUpActivity;
import com.pritetix.offline.english.dictionary.R;
import com.pritetix.offline.english.dictionary.constants.AppConstants;

public class NotificationAndClipboardService extends Service {

    NotificationManager notificationManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangeListener;

    /**
     * The channel id "notificationid" must match the id the builder uses in
     * showForegroundNotification, since on O and later a notification is shown through its
     * channel.
     */
    private void createChannel() {
        CharSequence name = "Group Notification";
        String description = "Group Chat";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channelGroupMessage = new NotificationChannel("notificationid", name, importance);
        channelGroupMessage.setDescription(description);
        channelGroupMessage.enableLights(true);
        channelGroupMessage.setLightColor(Color.RED);
        // A null sound silences the channel, and on O and later the channel's settings take
        // precedence over the builder's DEFAULT_ALL.
        channelGroupMessage.setSound(null, null);
        channelGroupMessage.setShowBadge(true);
        channelGroupMessage.enableVibration(true);
        channelGroupMessage.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        getNotificationManager().createNotificationChannel(channelGroupMessage);
    }

    /**
     * Fetches the system service on first use and caches it in the field, so later calls reuse one
     * manager.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    // Opens the lookup screen for the text just copied to the clipboard
    private void lookUpClipboard(ClipboardManager clipboard){
        try {
            // An empty clipboard, or a first item whose getText returns null, throws here; the
            // catch below swallows it, so that copy opens nothing.
            String copiedText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            Intent lookupIntent = new Intent(getApplicationContext(), ClipBoardLookUpActivity.class);
            lookupIntent.putExtra(AppConstants.IntentExtras.copyLookUpWordExtra, copiedText);
            // Starting an activity from a service context requires a new task.
            lookupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(lookupIntent);
        }catch (Exception ignored){}
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createChannel();
        showForegroundNotification();
    }

    @Override
    public void onDestroy() {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.removePrimaryClipChangedListener(clipChangeListener);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The null check stops repeated start requests from adding a second listener, which
            // would open the lookup screen twice for one copy.
            if (clipChangeListener == null) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipChangeListener = () -> lookUpClipboard(clipboard);
                clipboard.addPrimaryClipChangedListener(clipChangeListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after killing it. The intent is not
        // read here, so a restart with a null intent still registers the listener.
        return START_STICKY;
    }

    private void showForegroundNotification(){
        Intent appIntent = new Intent(this, BaseActivity.class);
        appIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,131,appIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(this,"notificationid")
                .setContentTitle("Tap here to start Dictionary")
                .setContentText("To remove from here go to Settings of the Dictionary.")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setOngoing(true)
                .setColor(getResources().getColor(android.R.color.background_dark));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForeground(131, notifyBuilder.build());
        else
            getNotificationManager().notify(131,notifyBuilder.build());
    }
}
