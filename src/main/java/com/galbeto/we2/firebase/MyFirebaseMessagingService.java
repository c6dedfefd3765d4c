/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a system notification on
 * the "push" channel, plus in-app broadcasts. onMessageReceived picks the detailed or the simple
 * path by whether the stored "user_data" preference holds a value other than empty or "0". Both
 * paths parse the data map into a JSONObject, register the channel on Android O and later, and
 * send a local "reload" broadcast. They then derive the notification id from the "type" field,
 * build a notification whose tap opens an activity, and for types 1 and 4 with "json_data" send a
 * package-scoped broadcast. The notificationManager field must be set before
 * createNotificationChannel runs, so each path assigns it first.
 */
package com.galbeto.we2.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbeto.we2.R;
import com.galbeto.we2.We2App;
import com.galbeto.we2.activities.HomeActivity;
import com.galbeto.we2.activities.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.ui.DialogHelper;
import app.common.CommonPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Set from the system service at the start of each show method; createNotificationChannel
     * reads it and skips registration while it is null.
     */
    public NotificationManager notificationManager;
    /**
     * Latest value of the "user_data" preference, read again on every incoming message in
     * onMessageReceived.
     */
    public String userData;

    /**
     * Only logs the refreshed registration token; nothing here stores it or sends it anywhere.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("NEW_TOKEN", token + "");
    }

    /**
     * Full notification for a user with stored data: the tap intent carries "from" and "type", and
     * for type 4 also the match payload, while types 1 and 4 also trigger a package broadcast.
     * Every exception, including a missing key or a non-numeric type, is caught at the end, so a
     * malformed message stops wherever it fails.
     */
    public void showDetailedNotification(RemoteMessage remoteMessage) throws JSONException {
        try {
            Map<String, String> params = remoteMessage.getData();
            // Wraps the string map so each value can be read with getString, which throws
            // JSONException when the key is absent.
            JSONObject obj = new JSONObject(params);
            // Required key: a message without "description" aborts here, before any notification
            // or broadcast.
            String text = obj.getString("description");
            Log.e("data", text.toString());
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The "push" channel must exist on O and later before notify, since every builder here
            // posts to that channel id.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            // In-process broadcast with action "reload", sent before the notification is built; it
            // also reads "type", so a message without "type" stops at this point.
            Intent reloadIntent = new Intent();
            reloadIntent.setAction("reload");
            reloadIntent.putExtra("type", obj.getString("type"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(reloadIntent);
            // Fallback id in 1..60000: Math.random() is in [0,1), times 60000 gives 0..59999 after
            // the int cast, plus 1. For example, 0.5 gives 30001.
            int mNotificationId = 1 + (int) (Math.random() * ((60000 - 1) + 1));
            // The id becomes the numeric "type", so a later message of the same type replaces the
            // earlier notification instead of stacking. For example, "4" gives id 4, while a value
            // like "chat" throws NumberFormatException and the outer catch drops the message.
            if (obj.has("type")) {
                mNotificationId = Integer.parseInt(obj.getString("type"));
            }
            // With the app in the background, a tap opens SplashActivity; otherwise it opens
            // HomeActivity.
            if (DialogHelper.isAppInBackground(this)) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.putExtra("from", "notification");
                intent.putExtra("type", obj.getString("type"));
                // Type 4 is the only type whose payload rides on the tap intent, under
                // "mutual_match_json"; a JSONException there is logged and the intent still gets
                // the type extra.
                if (mNotificationId == 4 && obj.has("json_data")) {
                    try {
                        intent.putExtra("mutual_match_json", obj.get("json_data").toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    intent.putExtra("notification_type", mNotificationId);
                }
                // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK
                // together with it clears any existing task of the app before the target activity
                // starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The request code is the current time truncated to int, so each notification
                // usually gets its own PendingIntent; with a fixed code, FLAG_UPDATE_CURRENT would
                // overwrite the extras of earlier unopened notifications.
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // Description is rendered as HTML in both the expanded text and the collapsed line
                // here, and the title is wrapped in a black font tag before HTML parsing. The
                // group key lets the system bundle these notifications together.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(obj.getString("description"))))
                        .setContentTitle(Html.fromHtml("<font color='#000'>" + obj.getString("title") + "</font>"))
                        .setContentText(Html.fromHtml(text))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setGroup("com.galbeto.we2")
                        .setContentIntent(contentIntent)
                        .setSound(defaultSoundUri);
                mBuilder.setColor(getResources().getColor(R.color.red));
                // Replaces the round launcher icon set in the builder chain; the later
                // setSmallIcon wins.
                mBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);
                Notification notification = mBuilder.build();
                // These defaults matter on versions before O; from O on, sound and vibration
                // follow the "push" channel settings.
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // This local shadows the field; both refer to the same system service.
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Notifying with an id that is already shown updates that notification in place.
                notificationManager.notify(mNotificationId, notification);
            } else {
                // Foreground tap target. Unlike the background branch, the collapsed text below is
                // the raw description, so HTML tags appear literally there while the expanded text
                // still renders them.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("from", "notification");
                intent.putExtra("type", obj.getString("type"));
                if (mNotificationId == 4 && obj.has("json_data")) {
                    try {
                        intent.putExtra("mutual_match_json", obj.get("json_data").toString());
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    intent.putExtra("notification_type", mNotificationId);
                }
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(obj.getString("description"))))
                        .setContentTitle(Html.fromHtml("<font color='#000'>" + obj.getString("title") + "</font>"))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setGroup("com.galbeto.we2")
                        .setContentIntent(contentIntent)
                        .setSound(defaultSoundUri);
                mBuilder.setColor(getResources().getColor(R.color.red));
                mBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);
                Notification notification = mBuilder.build();
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(mNotificationId, notification);
            }

            // Type 1 with "json_data" is handled as a chat message: three We2App flags are set to
            // true and the payload goes out as "new_chat_message" under "message_json".
            if (mNotificationId == 1 && obj.has("json_data")) {
                We2App.isTermsAccepted = true;
                We2App.isLocationEnabled = true;
                We2App.isNotificationsEnabled = true;
                Intent intent = new Intent("new_chat_message");
                // Limits this system broadcast to receivers inside the app's own package.
                intent.setPackage(getPackageName());
                try {
                    intent.putExtra("message_json", obj.get("json_data").toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("notification_type", mNotificationId);
                sendBroadcast(intent);
            } else if (mNotificationId == 4 && obj.has("json_data")) {
                Intent intent = new Intent("mutual_match");
                intent.setPackage(getPackageName());
                try {
                    intent.putExtra("mutual_match_json", obj.get("json_data").toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("notification_type", mNotificationId);
                sendBroadcast(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Notification for a user without stored data. It uses the same parsing, reload broadcast, id
     * derivation and type 1/4 broadcasts as the detailed path, but the tap opens SplashActivity
     * with no extras, no group key is set, and the We2App flags are left untouched.
     */
    public void showSimpleNotification(RemoteMessage remoteMessage) throws JSONException {
        try {
            Map<String, String> params = remoteMessage.getData();
            JSONObject obj = new JSONObject(params);
            String text = obj.getString("description");
            Log.e("data", text.toString());
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
            }
            Intent reloadIntent = new Intent();
            reloadIntent.setAction("reload");
            reloadIntent.putExtra("type", obj.getString("type"));
            LocalBroadcastManager.getInstance(this).sendBroadcast(reloadIntent);
            int mNotificationId = 1 + (int) (Math.random() * ((60000 - 1) + 1));
            if (obj.has("type")) {
                mNotificationId = Integer.parseInt(obj.getString("type"));
            }
            // Both branches launch SplashActivity without extras; they differ only in whether the
            // collapsed text is HTML-rendered (background) or raw (foreground).
            if (DialogHelper.isAppInBackground(this)) {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(obj.getString("description"))))
                        .setContentTitle(Html.fromHtml("<font color='#000'>" + obj.getString("title") + "</font>"))
                        .setContentText(Html.fromHtml(text))
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setContentIntent(contentIntent)
                        .setSound(defaultSoundUri);
                mBuilder.setColor(getResources().getColor(R.color.red));
                mBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);
                Notification notification = mBuilder.build();
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(mNotificationId, notification);
            } else {
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
                        .setSmallIcon(R.mipmap.ic_launcher_round)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(obj.getString("description"))))
                        .setContentTitle(Html.fromHtml("<font color='#000'>" + obj.getString("title") + "</font>"))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setContentIntent(contentIntent)
                        .setSound(defaultSoundUri);
                mBuilder.setColor(getResources().getColor(R.color.red));
                mBuilder.setSmallIcon(R.drawable.ic_launcher_transparent);
                Notification notification = mBuilder.build();
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(mNotificationId, notification);
            }

            // Same package-scoped broadcasts as the detailed path, without setting the We2App
            // flags first.
            if (mNotificationId == 1 && obj.has("json_data")) {
                Intent intent = new Intent("new_chat_message");
                intent.setPackage(getPackageName());
                try {
                    intent.putExtra("message_json", obj.get("json_data").toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("notification_type", mNotificationId);
                sendBroadcast(intent);
            } else if (mNotificationId == 4 && obj.has("json_data")) {
                Intent intent = new Intent("mutual_match");
                intent.setPackage(getPackageName());
                try {
                    intent.putExtra("mutual_match_json", obj.get("json_data").toString());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                intent.putExtra("notification_type", mNotificationId);
                sendBroadcast(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registers the "push" channel used by every builder here, with high importance, red lights
     * and vibration. It runs on every message, and registering an existing channel id again does
     * not create a duplicate channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("push");
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        // Skipped while the field is still null, which is why both show methods assign it before
        // calling.
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * A null, empty or "0" preference selects the simple notification, and any other value the
     * detailed one. For example, "0" goes to showSimpleNotification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("Remote Message", remoteMessage.getData().toString());
        userData = CommonPreferences.getString("user_data");
        if (userData != null && !userData.equals("") && !userData.equals("0")) {
            try {
                showDetailedNotification(remoteMessage);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                showSimpleNotification(remoteMessage);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

}
