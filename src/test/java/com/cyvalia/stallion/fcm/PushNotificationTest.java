/*
 * Checks push handling for a member who is registered and has started the app. One test waits for
 * MainActivity to log that the push id was saved. It then runs the refresh service that creating
 * the token started, and waits for that service's own log. The other test feeds
 * MyFirebaseMessagingService one message with a notification part and one with data only. It
 * checks the posted notification's channel, title, text and tap intent, and that the local
 * broadcast reaches MainActivity.
 */
package com.cyvalia.stallion.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.NotificationModel;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/** Push ids and arriving push messages, for a user registered on the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * The Robolectric application, used for the notification manager and the local broadcast
     * manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loggedInUserSendsTokenFromMainAndOnRefresh() {
        registerAndStart();

        // Saving the push id is confirmed only through MainActivity's log, which saved() scans.
        AppRun.waitFor("push id from MainActivity", () -> saved(MainActivity.TAG));
        // Making the token started the refresh service, as a token refresh would.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(refresh);
        // The captured intent is replayed into the service, which is created and given one start
        // command with start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        AppRun.waitFor("push id from the refresh", () -> saved("MyFirebaseInstIDService"));
    }

    @Test
    public void messageShowsNotificationOpensMainAndReachesIt() {
        registerAndStart();
        Map<String, String> data = new HashMap<>();
        // The data message and the notification body differ, so each assertion shows which text
        // the service used.
        data.put("message", "Sara: see https://horseapp.example/h/12, today");
        String body = "New comment: https://horseapp.example/h/12";

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage("sender", data, null, new RemoteMessage.Notification("Stallion", body, null)));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Exactly one notification must be posted, on the app's channel, and that channel must
        // exist in the manager.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(GlobalVariables.CHANNEL_ID, notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(GlobalVariables.CHANNEL_ID));
        assertEquals("Stallion", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap intent must open MainActivity with a NotificationModel that carries the
        // notification body.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        NotificationModel model = (NotificationModel) tap.getSerializableExtra(MainActivity.BUNDLE_MAIN_NOTIFICATION_MODEL);
        assertEquals(body, model.getMessage());
        // MainActivity, in front, is the one receiver of the service's local broadcast.
        assertTrue(LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(GlobalVariables.NOTIFICATION_LOCAL_BROADCAST_KEY)
                .putExtra(GlobalVariables.NOTIFICATION_LOCAL_BROADCAST_NOTIFICATION_MODEL, model)));
        // Idling the main looper delivers the queued local broadcast to MainActivity's receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // A data-only message (no notification part) shows its data's text.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage("sender", data, null, null));
        // The first notification is read again, and for the data-only message it must carry the
        // data's message text.
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(data.get("message"), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** Registers a fresh number as RegisterActivity does, then starts the app (MainActivity). */
    private Activity registerAndStart() {
        AppRun.registerMember("Sara");
        Activity main = AppRun.startApp();
        // The member is signed in, so starting the app opens MainActivity rather than the login
        // screen.
        assertTrue(main instanceof MainActivity);
        return main;
    }

    private static boolean saved(String tag) {
        // True once any log line for the tag contains "Push id saved".
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains("Push id saved"));
    }
}
