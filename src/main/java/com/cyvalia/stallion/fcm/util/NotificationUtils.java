/*
 * Builds and posts one system notification from a push message's title, text, time stamp and tap
 * intent. The text is shown in an expandable big-text style. When an image URL is given and the
 * image downloads, a big-picture style replaces the text style. The time stamp is parsed into the
 * notification's "when" time, falling back to the current time. Every call posts under the same
 * NOTIFICATION_ID, so a newer message replaces the one still shown instead of stacking below it.
 */
package com.cyvalia.stallion.fcm.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalVariables;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows a push message as a system notification on the app's channel (AppController makes it),
 * with the app's sound.
 * Tapping it sends the given intent.
 */
public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();
    /**
     * Fixed id: calling notify with an id that is already showing updates that notification in
     * place.
     */
    private static final int NOTIFICATION_ID = 100;

    private final Context mContext;

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * With an imageUrl that loads, the image is shown expanded under the text. This downloads it,
     * so it must not run on the main thread (push messages arrive on a worker thread).
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // An empty or null message posts nothing, even when a title or an image URL is given.
        if (TextUtils.isEmpty(message))
            return;

        // The builder's sound applies below Android 8.0. From 8.0 on, the sound set on the channel
        // in AppController is used instead.
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + mContext.getPackageName() + "/" + R.raw.pre_arrival_1);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null)
            return;

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for intents that differ
        // only in their extras. Its extras are replaced by this intent's, so a tap delivers the
        // latest message's data.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, GlobalVariables.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setWhen(getTimeMilliSec(timeStamp))
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        if (!TextUtils.isEmpty(imageUrl)) {
            Bitmap bitmap = getBitmapFromURL(imageUrl);
            if (bitmap != null) {
                // This replaces the BigTextStyle set above. A download that fails or does not
                // decode leaves the text style in place.
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .setBigContentTitle(title).setSummaryText(message).bigPicture(bitmap));
            }
        }

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /** timeStamp as GlobalVariables.DATE_FORMAT_MONTH_NEW_NEW; anything else shows the current time. */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            // The pattern is parsed with English month names whatever the device language is. A
            // null or differently shaped timeStamp makes parse throw, and the catch then uses the
            // current time.
            return new SimpleDateFormat(GlobalVariables.DATE_FORMAT_MONTH_NEW_NEW, Locale.ENGLISH).parse(timeStamp).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static Bitmap getBitmapFromURL(String imageUrl) {
        try {
            InputStream in = new URL(imageUrl).openStream();
            // decodeStream returns null for data that is not an image; the caller treats that the
            // same as a failed download.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.d(TAG, "Image not loaded: " + imageUrl + " " + e);
            return null;
        }
    }
}
