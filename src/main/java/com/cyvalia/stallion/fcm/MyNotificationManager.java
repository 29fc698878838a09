/*
 * A lazily created singleton that posts a simple notification with the given title and body on the
 * app's channel; tapping it opens MainActivity. The context passed to the first getInstance call
 * is kept and used for all later calls.
 */
package com.cyvalia.stallion.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalVariables;

public class MyNotificationManager {

  private Context mCtx;
  private static MyNotificationManager mInstance;

  private MyNotificationManager(Context context) {
    mCtx = context;
  }

  /**
   * Synchronized so that two threads calling it first at the same time still create only one
   * instance.
   */
  public static synchronized MyNotificationManager getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new MyNotificationManager(context);
    }
    return mInstance;
  }

  public void displayNotification(String title, String body) {
    NotificationCompat.Builder mBuilder =
        new NotificationCompat.Builder(mCtx, GlobalVariables.CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body);

    Intent notificationIntent = new Intent(mCtx, MainActivity.class);
    PendingIntent resultIntent = PendingIntent.getActivity(
        mCtx,
        0,
        notificationIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );

    mBuilder.setContentIntent(resultIntent);

    mBuilder.setContentIntent(resultIntent);

    NotificationManager mNotifyMgr =
        (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

    if (mNotifyMgr != null) {
      // ID 1 replaces an earlier notification from this method and is separate from the ID 0 used
      // by the messaging service.
      mNotifyMgr.notify(1, mBuilder.build());
    }


  }

}
