/*
 * Receives Firebase Cloud Messaging messages and turns each one into a high-priority notification
 * that opens LauncherActivity with deep-link extras. onMessageReceived reads title and body from
 * the data payload, falling back to the notification part when they are missing or empty, and
 * reports receipt to DataManager. Before the app has started it may also launch RefreshAppService.
 * sendNotification builds the launch intent and wraps it in a PendingIntent whose request code,
 * like the notification id, comes from the message's numeric id. It then posts on the
 * KEY_CHANNEL_GENERAL channel, which configureNotificationChannels must create first on Android
 * versions that use channels.
 */
package com.obtador.calculate.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obtador.calculate.R;
import com.obtador.calculate.activities.LauncherActivity;
import com.obtador.calculate.services.RefreshAppService;
import com.welrafen.qxcalculator.managers.ContentDataManager;
import com.welrafen.qxcalculator.managers.DataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class that processes Firebase Cloud Messaging notifications.
 */
public class MyFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * Channel id shared by the builder in sendNotification and the channel created in
     * configureNotificationChannels; the two must match for notifications to appear.
     */
    public static final String KEY_CHANNEL_GENERAL = "KEY_CHANNEL_GENERAL";
    /**
     * Overwritten on every sendNotification call before it is read.
     */
    private int pendingIntentFlags = 0;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // The token is only logged after the base call.
        Log.d(TAG, "New token: " + token);
    }

    /**
     * The method called when a notification message is received. This is where we extract the
     * information about the display / content of the notification and create a notification.
     *
     * @param message the Firebase message payload
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String,String> payload = message.getData();
        // Data-payload values take precedence; the notification title is used only when the data
        // title is missing or empty.
        String title = payload.get("title");

        if ((title == null || title.isEmpty()) && message.getNotification() != null) {
            title = message.getNotification().getTitle();
        }

        String alert = payload.get("message");
        String calculatorId = payload.get("cid"); // Optional
        String strPNIdentifier = payload.get("id"); // Optional
        String ecd = payload.get("type"); // Optional
        String strShowNewlyAdded = payload.get("show-new"); // Optional
        // Flags arrive as strings; only the exact value "1" counts as true, and a missing key
        // leaves the flag false.
        String refreshString = payload.get("should-refresh");
        boolean shouldRefresh = false;

        if ((alert == null || alert.isEmpty()) && message.getNotification() != null) {
            alert = message.getNotification().getBody();
        }

        if (refreshString != null) {
            Log.d(TAG, "shouldRefreshString: " + refreshString);
            shouldRefresh = refreshString.equals("1");
        }

        // Handle PN show newly added PN ID
        boolean boolShowNewlyAdded = false;
        if(strShowNewlyAdded != null){
            boolShowNewlyAdded = strShowNewlyAdded.equals("1");
        }

        Log.d(TAG, "shouldRefresh: " + shouldRefresh);

        Log.d(TAG, "Message: " + alert);

        // Report PN receipt
        DataManager.getInstance().reportPnReceived(strPNIdentifier);

        // The refresh service starts only when the payload asks for it, the app has not started,
        // and either no calculator id was sent or that calculator is not yet available and ready;
        // should-refresh "1" with a cid that is already ready skips the service.
        if (shouldRefresh && !DataManager.getInstance().appHasStarted &&
                (calculatorId == null || !ContentDataManager.getInstance().getIsContentItemWithIdentifierAvailableAndReady(calculatorId))) {
            Intent intent = new Intent(this, RefreshAppService.class);
            if (calculatorId != null) {
                // Same extra keys as the launch intent built in sendNotification.
                intent.putExtra("HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH", calculatorId);
            }

            // Handle PNs ECD value
            if(ecd != null && !ecd.isEmpty()){
                intent.putExtra("HomeActivity.KEY_PN_ECD_VALUE", ecd);
            }

            startService(intent);
        }

        // The notification is posted whether or not the refresh service was started.
        sendNotification(title, alert, calculatorId, strPNIdentifier, boolShowNewlyAdded, ecd);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title message title
     * @param message message text
     */
    private void sendNotification(String title, String message, String calculatorId, String strPNIndetifier, boolean showNewPN, String ecd) {
        Intent intent = new Intent(this, LauncherActivity.class);
        if (calculatorId != null) {
            intent.putExtra("HomeActivity.KEY_CONTENT_ITEM_ID_TO_FETCH", calculatorId);
        }
        // Always flagged as deep linking, even when no calculator id was sent.
        intent.putExtra("HomeActivity.KEY_IS_DEEP_LINKING", true);

        if (strPNIndetifier != null) {
            intent.putExtra("HomeActivity.KEY_PN_IDENTIFIER", strPNIndetifier);
        }

        if(showNewPN) {
            intent.putExtra("HomeActivity.KEY_PN_SHOW_NEWLY_ADDED", showNewPN);
        }

        // Handle PNs ECD value
        if(ecd != null && !ecd.isEmpty()){
            intent.putExtra("HomeActivity.KEY_PN_ECD_VALUE", ecd);
        }

        // CLEAR_TOP closes any activities above an existing LauncherActivity instance so the
        // intent is delivered to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Serves as both the PendingIntent request code and the notification id, so a missing or
        // non-numeric id leaves 0 and all such messages share one notification slot.
        int intPNIdentifier = 0;

        if(strPNIndetifier != null){
            try {
                // Integer.valueOf throws NumberFormatException for text such as "abc" or a value
                // outside int range, and the catch then keeps 0.
                intPNIdentifier = Integer.valueOf(strPNIndetifier);
            } catch (NumberFormatException e) {
            }
        }

        // FLAG_ONE_SHOT lets the intent fire only once. FLAG_IMMUTABLE is required by Android 12
        // and newer. Each notification id has its own intent (the id is the request code), and a
        // message that replaces a notification replaces its extras too.
        pendingIntentFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, intPNIdentifier,
                intent, pendingIntentFlags);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, KEY_CHANNEL_GENERAL)
                .setSmallIcon(com.welrafen.qxcalculator.R.drawable.ic_notif_calc)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setColor(getResources().getColor(com.obtador.calculate.R.color.action_bar_color_default))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting with an id that is already shown replaces that notification.
        notificationManager.notify(intPNIdentifier, notificationBuilder.build());
    }

    /**
     * Create the application common notification channels
     *
     * @param context   the app context
     */
    public static void configureNotificationChannels(Context context) {
        List<NotificationChannel> channelList = new ArrayList<>();

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android versions that use channels, this high channel importance is what the system
        // applies, not the builder's priority.
        NotificationChannel channelGeneral =
                new NotificationChannel(
                        KEY_CHANNEL_GENERAL,
                        context.getString(R.string.notif_channel_title),
                        NotificationManager.IMPORTANCE_HIGH);
        channelGeneral.setDescription(context.getString(R.string.notif_channel_body));
        channelGeneral.enableLights(true);
        // Lights are on and vibration is off; once a channel exists, the system keeps its
        // user-facing settings and later changes here do not apply.
        channelGeneral.enableVibration(false);
        manager.createNotificationChannel(channelGeneral);
        channelList.add(channelGeneral);

        manager.createNotificationChannels(channelList);
    }
}
