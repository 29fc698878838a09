/*
 * Receives Firebase Cloud Messaging pushes and turns those that carry a data payload into a system
 * notification and an in-app local broadcast. onMessageReceived logs the message, converts the
 * data map to JSON and hands it to handleDataMessage, which parses it into a NotificationModel. A
 * parsed model then goes to handleNotification, which posts a notification that opens MainActivity
 * with that model when tapped, and to sendMessage, which broadcasts the same model inside the app.
 * Messages with only a notification part and no data are logged but produce nothing here.
 */
package com.cyvalia.stallion.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.fcm.util.NotificationUtils;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.NotificationModel;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
  private NotificationUtils notificationUtils;

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onMessageReceived(RemoteMessage message) {
    if (message == null)
      return;

    Log.e(TAG, "##########onMessageReceived From: #########" + message.getFrom());
    if (message.getNotification() != null) {
      Log.e(TAG, "##########onMessageReceived From: #########" + message.getNotification().getBody());
      Log.e(TAG, "##########onMessageReceived From: #########" + message.getNotification().getTitle());
      Log.e(TAG, "##########onMessageReceived From: #########" + message.getNotification().getIcon());
    }
    Log.e(TAG, "##########onMessageReceived From: #########" + message.getData());
    Log.e(TAG, "##########onMessageReceived From: #########" + message.getMessageType());

    /* Check if message contains a data payload. */
    if (!message.getData().isEmpty()) {
      Log.e(TAG, "Data Payload: " + message.getData().toString());

      // Any exception from building or handling the JSON is caught and logged, so a bad payload
      // shows nothing instead of reaching the service.
      try {
        JSONObject json = new JSONObject(message.getData());
        handleDataMessage(json, message);
      } catch (Exception e) {
        Log.e(TAG, "Exception: " + e.getMessage());
      }
    }


  }

  private void handleNotification(NotificationModel appParserPayload, RemoteMessage message) {

    // The sound points at a raw resource bundled with the app, built as an android.resource URI
    // from the package name and the resource id.
    Uri defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
        + "://" + getPackageName() + "/" + R.raw.pre_arrival_1);
    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, GlobalVariables.CHANNEL_ID);

    mBuilder.setSmallIcon(R.drawable.ic_logo);

    Intent in = getIntentToOpen(appParserPayload);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras, so
    // a tap opens MainActivity with the latest payload.
    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, in, PendingIntent.FLAG_UPDATE_CURRENT);
    mBuilder.setContentIntent(pendingIntent);

    mBuilder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ic_logo));

    // A data-only message has no notification part, and so no title of its own.
    mBuilder.setContentTitle(message.getNotification() != null ? message.getNotification().getTitle() : getString(R.string.app_name));
    mBuilder.setContentText(appParserPayload.getMessage());
    mBuilder.setAutoCancel(true);
    mBuilder.setSound(defaultSoundUri);


    NotificationManager mNotificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    Notification notification = mBuilder.build();
    // Sound, lights, vibration and auto-cancel are applied again on the built Notification object,
    // on top of the builder's settings.
    notification.sound = defaultSoundUri;
    notification.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
    notification.flags |= Notification.FLAG_AUTO_CANCEL;

    // The notification ID is always 0, so each new push replaces the one still shown rather than
    // stacking.
    mNotificationManager.notify(0, notification);

    // Sets the app's notification flag to true once the notification has been posted.
    GlobalFunctions.setNotification(this, true);

  }

  private void handleDataMessage(JSONObject json, RemoteMessage message) {
    Log.e(TAG, "push json: " + json.toString());
    NotificationModel model = new NotificationModel();
    // If toObject returns false, nothing is shown or broadcast. The notification body, if any,
    // replaces the data's message.
    if (model.toObject(json.toString())) {
      if (message.getNotification() != null)
        model.setMessage(message.getNotification().getBody());
      handleNotification(model, message);
      sendMessage(model);
    }
  }

  private Intent getIntentToOpen(NotificationModel appParserPayload) {
    Intent serviceIntent = MainActivity.newInstance(getApplicationContext(), appParserPayload);
    // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK clears the
    // existing task so that MainActivity starts fresh.
    serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return serviceIntent;
  }

  private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
    notificationUtils = new NotificationUtils(context);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
  }

  private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
    notificationUtils = new NotificationUtils(context);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
  }

  private void sendMessage(NotificationModel payload) {
    Log.d("sender", "Broadcasting message");
    // The model travels as an extra under a shared key, and only receivers registered for this
    // action through LocalBroadcastManager in this process get it.
    Intent intent = new Intent(GlobalVariables.NOTIFICATION_LOCAL_BROADCAST_KEY);
    intent.putExtra(GlobalVariables.NOTIFICATION_LOCAL_BROADCAST_NOTIFICATION_MODEL, payload);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }
}
