// Stand-in helper for this machine: gives the Firebase stand-ins the application's Context, which their
// callers (FirebaseInstanceId.getInstance(), FirebaseStorage.getInstance()) do not pass.
package com.google.firebase;

import android.content.Context;

public final class StandInContext {

    private StandInContext() {
    }

    /** The running application, or null when there is none. */
    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
