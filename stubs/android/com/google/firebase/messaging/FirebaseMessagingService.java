// Stand-in for this machine: the push service base class (no push service is reachable here). The manifest
// declares the app's subclass; a RemoteMessage built by a person or a test is handed to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
