/*
 * Tests for EditProfileActivity, opened from the profile screen of a newly signed-up member. The
 * tests cover choosing a city from a list dialog, replacing the address through the map screen,
 * and saving a name and email both locally and on the server. They also check that a bad email is
 * refused and that a city tap made while the city request is held back does no harm.
 * openEditProfile waits for all replies, so the city list is loaded before any tap. listIn finds
 * the ListView inside the dialog's view tree.
 */
package com.cyvalia.stallion.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.map.SearchPlaceOnMapActivity;
import com.cyvalia.stallion.services.model.ProfileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void cityAddressNameAndEmailAreSavedAndShown() {
        EditProfileActivity edit = openEditProfile();

        AppRun.click(edit, R.id.new_ad_activity_city_tv);
        // The city dialog's list is found by walking the latest dialog's decor view.
        ListView cities = listIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        // Linear search for the city's position. If the city is missing, getItem fails once the
        // index runs past the end.
        int jeddah = 0;
        while (!"Jeddah".equals(cities.getAdapter().getItem(jeddah))) jeddah++;
        // A null view is allowed here. The position is also passed as the row id.
        cities.performItemClick(null, jeddah, jeddah);
        assertEquals("Jeddah", AppRun.text(edit, R.id.new_ad_activity_city_tv));

        // Without an address (deleted), Submit asks for one and sends nothing.
        AppRun.click(edit, R.id.activity_edit_profile_delete_address_iv);
        Member.confirm("the delete question");
        // With the address deleted, Submit only marks the field with an error, and no progress
        // shown means no request started.
        AppRun.click(edit, R.id.bottomSubmit_ll);
        assertNotNull(((EditText) edit.findViewById(R.id.activity_edit_profile_address_etv)).getError());
        assertFalse(GlobalFunctions.isShowingProgress());

        AppRun.click(edit, R.id.activity_edit_profile_edit_address_iv);
        // The edit icon starts the map screen for a result, and its intent is kept so the result
        // can be delivered.
        ShadowActivity.IntentForResult toMap = shadowOf(edit).getNextStartedActivityForResult();
        SearchPlaceOnMapActivity map = AppRun.start(SearchPlaceOnMapActivity.class, toMap.intent);
        AppRun.type(map, R.id.search_place_on_map_activity_latitude_etv, "21.4858");
        AppRun.type(map, R.id.search_place_on_map_activity_longitude_etv, "39.1925");
        AppRun.click(map, R.id.search_place_on_map_activity_confirm_tv);
        // Waits until the map screen finishes, by which point its result code and intent are set.
        AppRun.waitFor("the picked address", map::isFinishing);
        // Robolectric does not route the result itself, so the map's result is handed to the edit
        // screen here.
        shadowOf(edit).receiveResult(toMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String address = AppRun.text(edit, R.id.activity_edit_profile_address_etv);
        // The resolved address for the typed coordinates names the city. The message shows the
        // address if it does not.
        assertTrue(address, address.contains("Jeddah"));

        // A fresh number keeps the email unique on each run.
        String email = "sara" + AppRun.newNumber() + "@example.com";
        AppRun.type(edit, R.id.activity_edit_profile_name_etv, "Sara Al Harbi");
        AppRun.type(edit, R.id.activity_edit_profile_email_etv, email);
        AppRun.click(edit, R.id.bottomSubmit_ll);
        Member.confirm("the update alert");

        ProfileModel stored = GlobalFunctions.getProfile(edit);
        assertEquals("Sara Al Harbi", stored.getFullName());
        assertEquals(email, stored.getEmail());
        assertEquals(address, stored.getAddress());
        // The city id the app stores for the city picked above.
        assertEquals("2", stored.getCityId());
        // Fetching the profile again from the server proves the update was sent, not only saved on
        // the device.
        ProfileModel server = (ProfileModel) AppRun.call((m, r) -> m.getProfile(edit, r, "Profile"));
        assertEquals(email, server.getEmail());
        assertEquals("Jeddah", server.getCityName());
        // The read-only fields on the screen show the new values after the save.
        assertEquals("Sara Al Harbi", AppRun.text(edit, R.id.activity_edit_profile_name_tv));
        assertEquals(email, AppRun.text(edit, R.id.activity_edit_profile_email_tv));
    }

    @Test
    public void invalidEmailIsRefusedWithoutSending() {
        EditProfileActivity edit = openEditProfile();
        String before = GlobalFunctions.getProfile(edit).getEmail();

        // The address has no dot after the @, so it fails the email check.
        AppRun.type(edit, R.id.activity_edit_profile_email_etv, "sara@stable");
        AppRun.click(edit, R.id.bottomSubmit_ll);

        assertFalse(GlobalFunctions.isShowingProgress());
        assertTrue(AppRun.shows(edit, edit.getString(R.string.emailNotValid)));
        // The stored email is unchanged, since nothing was sent.
        assertEquals(before, GlobalFunctions.getProfile(edit).getEmail());
    }

    @Test
    public void cityTappedWhileItsListLoadsIsIgnored() {
        MainActivity main = Member.signUp();
        ProfileActivity profile = Member.drawer(main, R.id.nav_my_aacount);
        AppRun.click(profile, R.id.activity_profile_edit_iv);
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Lets the requests already in flight finish before the queue is stopped.
        AppRun.waitFor("the replies so far", () -> AppRun.repliesDone());
        // The queue is stopped before the edit screen is created, so that screen's own city
        // request stays pending.
        queue.stop(); // the city list stays loading until the queue starts again
        EditProfileActivity edit = AppRun.next(profile);

        // A tap while the list is still loading. The test then expects the later tap to work
        // normally.
        edit.findViewById(R.id.new_ad_activity_city_tv).performClick();
        queue.start();
        AppRun.waitFor("the city list", () -> AppRun.repliesDone());
        AppRun.click(edit, R.id.new_ad_activity_city_tv);
        // Once the list has arrived, the same tap opens a dialog that holds the list.
        assertNotNull(listIn(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
    }

    private static EditProfileActivity openEditProfile() {
        MainActivity main = Member.signUp();
        ProfileActivity profile = Member.drawer(main, R.id.nav_my_aacount);
        AppRun.click(profile, R.id.activity_profile_edit_iv);
        EditProfileActivity edit = AppRun.next(profile);
        // Waits for every reply, including the city list, before any test taps the screen.
        AppRun.waitFor("the city list", () -> AppRun.repliesDone());
        return edit;
    }

    private static ListView listIn(View view) {
        // Depth-first search. It returns the first ListView found, or null when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
