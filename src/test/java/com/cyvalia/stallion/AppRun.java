package com.cyvalia.stallion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.RequestQueue;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.RegisterModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its host does, for the job tests: from the launcher through the screens it
 * opens, against the backend replacement (stubs/server), idling the main looper while replies come.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Idles the main looper until the condition holds (replies arrive on it), or fails after 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** True when every request of the app's Volley queue has had its reply handed to the app. */
    public static boolean repliesDone() {
        try {
            Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
            field.setAccessible(true);
            Set<?> current = (Set<?>) field.get(AppController.getInstance().getRequestQueue());
            synchronized (current) {
                return current.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The password of the members that registerMember makes. */
    public static final String PASSWORD = "saddle123";

    public interface Call {
        void send(ServicesMethodsManager manager, ServerResponseInterface reply);
    }

    /** Sends one request through ServicesMethodsManager and returns its model, or the failure text. */
    public static Object call(Call call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.send(new ServicesMethodsManager(), new ServerResponseInterface() {
            @Override
            public void OnSuccessFromServer(Object model) {
                result.set(model);
            }

            @Override
            public void OnFailureFromServer(String message) {
                result.set(message);
            }

            @Override
            public void OnError(String message) {
                result.set(message);
            }
        });
        waitFor("a reply", () -> result.get() != null);
        return result.get();
    }

    /**
     * Registers a fresh number under the name as RegisterActivity does (registration.php, then
     * get_profile.php) and stores the profile, so that the app starts logged in.
     */
    public static ProfileModel registerMember(String name) {
        Context app = RuntimeEnvironment.getApplication();
        String number = newNumber();
        RegisterModel model = new RegisterModel();
        model.setFullName(name);
        model.setEmail("member" + number + "@example.com");
        model.setPassword(GlobalFunctions.md5(PASSWORD));
        model.setPhone(number);
        model.setCountryCode("+966");
        Object registered = call((manager, reply) -> manager.registerUser(app, model, reply, "Register_User"));
        Object profile = call((manager, reply) -> manager.getProfile(app, reply, "CheckMobileNumber"));
        assertTrue("registration: " + registered + " / " + profile, profile instanceof ProfileModel);
        GlobalFunctions.setProfile(app, (ProfileModel) profile);
        return (ProfileModel) profile;
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        forgetSnackbars();
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Starts the launcher, lets the splash video end, and returns the screen that it opens. */
    public static Activity startApp() {
        VideoSplashScreen splash = start(VideoSplashScreen.class);
        VideoView video = splash.findViewById(R.id.videoView);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        return next(splash);
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that the given one started last, or null. */
    public static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Forgets the Snackbar that an earlier test left as the current one: the library keeps it in a
     * static field across tests, and would queue every new Snackbar behind it.
     */
    private static void forgetSnackbars() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** True when a visible view in the screen's window (a Snackbar, say) shows the text. */
    public static boolean shows(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The visible view under this one that shows the text, or null. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A valid mobile number that no one has used on this run of the backend replacement. */
    public static String newNumber() {
        return "55" + (1000000 + new Random().nextInt(8999999));
    }
}
