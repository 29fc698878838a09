// Stand-in for this machine: the push token is made once per install (a random id) and kept in the app's
// shared preferences; making it starts the app's FirebaseInstanceIdService, as a token refresh would.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.StandInContext;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFERENCES = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        Context context = StandInContext.get();
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_TOKEN, token).apply();
            Intent refresh = new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName());
            if (context.getPackageManager().resolveService(refresh, 0) != null) {
                context.startService(refresh);
            }
        }
        return token;
    }
}
