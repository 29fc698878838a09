/*
 * Robolectric tests that drive MainActivity through the AppRun and Steps helpers, both as a guest
 * and as a member registered with a fresh number. The tests cover the guest-token fetch, the
 * drawer header and every drawer entry, the two shortcut buttons, the back stack and the exit
 * question, logout and the language switch. Calls that end the process run inside
 * Steps.withoutExit, so the test can then check where the app would restart. The helpers below
 * read the drawer menu, replay taps on it and read which screen an activity started.
 */
package com.cyvalia.stallion.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.VideoSplashScreen;
import com.cyvalia.stallion.bank_details.BankDetailsActivity;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.favourite_list.MyFavouriteActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.login.Steps;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.cyvalia.stallion.profile.ProfileActivity;
import com.cyvalia.stallion.search_listing.SearchActivity;
import com.cyvalia.stallion.settings.SettingsActivity;
import com.cyvalia.stallion.stable.MyStableActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Application context, used to read the app's strings and the shared preferences the app
     * writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The drawer's menu. The cast is needed because findViewById on an Activity returns a plain
     * View.
     */
    private static Menu drawer(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    /** Taps a drawer item as NavigationView hands it on. */
    private static void tap(Activity main, int item) {
        // Flag 0 asks for no extra menu behaviour, so the item goes to the same selection listener
        // a real tap reaches.
        drawer(main).performIdentifierAction(item, 0);
        // The condition holds at once, so this returns as soon as AppRun makes its first check
        // after the tap.
        AppRun.waitFor("the tap", () -> true);
    }

    /**
     * Returns the class name of the intent AppRun reports as started from the activity, and fails
     * the test if there is none.
     */
    private static String startedScreen(Activity from) {
        Intent intent = AppRun.started(from);
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    /**
     * Registers a new number with the given name and a password, then starts the app. The cast
     * relies on startApp landing on MainActivity once a session exists.
     */
    private MainActivity signedInMain(String name) {
        Steps.register(Steps.number(), name, "horses123");
        return (MainActivity) AppRun.startApp();
    }

    @Test
    public void mainScreenWithoutATokenFetchesOneThenShowsTheTabs() {
        // Started directly with no session stored, so no token has been saved yet.
        MainActivity main = AppRun.start(MainActivity.class);

        // Polls until the fetched token has been written to the app's preferences.
        AppRun.waitFor("the guest token", () -> GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN) != null);
        // Two pages, the featured horses and featured stables tabs named in the third test.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void guestSkipsToMainAndIsAskedToLoginForHisAccount() {
        // With no session the app opens on the login screen, and skip_tv enters as a guest.
        Activity login = AppRun.startApp();
        AppRun.click(login, R.id.skip_tv);
        MainActivity main = AppRun.next(login);

        Menu items = drawer(main);
        // For a guest the last drawer entry reads login; for a member it reads logout (see the
        // logout test).
        assertEquals(context.getString(R.string.login), items.getItem(items.size() - 1).getTitle().toString());
        // A guest's My account does not open the profile; it raises the want-to-login alert
        // instead.
        tap(main, R.id.nav_my_aacount);
        assertEquals(context.getString(R.string.want_to_login_text), Steps.message(Steps.alert()));
        Steps.press(Steps.alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), startedScreen(main));
    }

    @Test
    public void mainScreenShowsTheTabsTheProfileAndOpensEachScreen() {
        MainActivity main = signedInMain("Hind");

        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(context.getString(R.string.featured_horses), pager.getAdapter().getPageTitle(0).toString());
        assertEquals(context.getString(R.string.featured_stables), pager.getAdapter().getPageTitle(1).toString());
        // Waits for the support number from the background fetch, so the drawer taps below run
        // with it loaded.
        AppRun.waitFor("the support number", () -> GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_SUPPORT_NUMBER) != null);

        NavigationView navigation = main.findViewById(R.id.nav_view);
        assertEquals("Hind", ((TextView) navigation.getHeaderView(0).findViewById(R.id.navigation_header_name)).getText().toString());
        String phone = GlobalFunctions.getProfile(context).getPhone();
        // Only the suffix is checked, since the header text carries more than the bare number.
        assertTrue(((TextView) navigation.getHeaderView(0).findViewById(R.id.navigation_header_mobileNo_tv)).getText().toString().endsWith(phone));
        // The expected address is the lower-cased name, then the phone number, then a fixed
        // domain, the form the registration step is expected to produce.
        assertEquals("hind" + phone + "@stable.com", ((TextView) navigation.getHeaderView(0).findViewById(R.id.navigation_header_email_tv)).getText().toString());
        navigation.getHeaderView(0).performClick();
        assertEquals(ProfileActivity.class.getName(), startedScreen(main));

        // Parallel arrays: tapping items[i] must open screens[i]. For example, index 5 is
        // nav_bank_details, which opens BankDetailsActivity. The account entry and the header both
        // lead to ProfileActivity.
        int[] items = {R.id.nav_my_aacount, R.id.nav_horses, R.id.nav_stables, R.id.nav_my_ads, R.id.nav_favourite,
                R.id.nav_bank_details, R.id.nav_setting, R.id.nav_create_new_ad};
        Class<?>[] screens = {ProfileActivity.class, MyHorsesActivity.class, MyStableActivity.class, MyAdsActivity.class,
                MyFavouriteActivity.class, BankDetailsActivity.class, SettingsActivity.class, CreateNewActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(main, items[i]);
            // AppRun.next yields the activity just started from main, so each tap is checked
            // against its own screen.
            assertEquals(screens[i], AppRun.next(main).getClass());
        }
        AppRun.click(main, R.id.search_ll);
        assertEquals(SearchActivity.class.getName(), startedScreen(main));
        AppRun.click(main, R.id.sell_horse_ll);
        assertEquals(CreateNewActivity.class.getName(), startedScreen(main));

        // Back pops a fragment pushed on the back stack before it asks to exit.
        FragmentManager fragments = main.getSupportFragmentManager();
        // Pushes a fragment that back can pop, which sets up the case where back must not ask to
        // exit.
        main.replaceFragment(new Fragment(), "pushed", "Pushed", 0, 0);
        // Runs the commit now, so the back-stack count read later is exact.
        fragments.executePendingTransactions();
        main.onBackPressed();
        fragments.executePendingTransactions();
        assertEquals(0, fragments.getBackStackEntryCount());
        // The first back only pops the fragment, so no alert may be open.
        assertNull(Steps.alert());

        // With the back stack empty, back asks the exit question instead.
        main.onBackPressed();
        assertEquals(context.getString(R.string.appExitText), Steps.message(Steps.alert()));
        // The positive answer ends the process. withoutExit stops that exit so the test can go on.
        Steps.withoutExit(() -> Steps.press(Steps.alert(), DialogInterface.BUTTON_POSITIVE));
        // The activity was asked to finish before the exit call.
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndRestartsOnLogin() {
        MainActivity main = signedInMain("Faisal");
        Menu items = drawer(main);
        assertEquals(context.getString(R.string.logout), items.getItem(items.size() - 1).getTitle().toString());

        // Logout goes through the drawer entry and then its confirmation alert.
        tap(main, R.id.nav_logout);
        assertEquals(context.getString(R.string.appLogoutText), Steps.message(Steps.alert()));
        // The wait sits inside withoutExit because the logout path ends in an exit call after the
        // reply arrives.
        Steps.withoutExit(() -> {
            Steps.press(Steps.alert(), DialogInterface.BUTTON_POSITIVE);
            AppRun.waitFor("the logout", () -> !GlobalFunctions.isLoggedIn(context));
        });

        // The stored cookie is cleared along with the session.
        assertEquals(null, GlobalFunctions.getSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_COOKIE));
        Intent restart = AppRun.started(main);
        // The restart is aimed at the splash screen, which then routes by session.
        assertEquals(VideoSplashScreen.class.getName(), restart.getComponent().getClassName());
        // A fresh start without a session lands on the login screen.
        assertTrue(AppRun.startApp() instanceof LoginActivity);
    }

    @Test
    public void drawerLanguageSwitchRestartsInArabic() {
        MainActivity main = signedInMain("Noura");

        AppRun.click(main, R.id.arabic_language_tv);
        // Confirming the language question restarts the app, so the exit is intercepted here as
        // well.
        Steps.withoutExit(() -> Steps.press(Steps.alert(), DialogInterface.BUTTON_POSITIVE));

        // The choice is read back from the default shared preferences under the selected-language
        // key.
        assertEquals("ar", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(GlobalVariables.SHARED_PREFERENCE_SELECTED_LANGUAGE, null));
        assertEquals(VideoSplashScreen.class.getName(), startedScreen(main));
        // Switching language keeps the member signed in.
        assertTrue(GlobalFunctions.isLoggedIn(context));
        // After the restart the app shows its Arabic text, matched literally.
        assertTrue(AppRun.shows(AppRun.startApp(), "البحث عن الخيول"));
    }
}
