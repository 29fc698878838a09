/*
 * Drives the main screen's search box under Robolectric. Each test registers a member, opens the
 * search screen from the main screen's search row, types into the text field and waits for the
 * result list to fill. The first test posts an advert whose name is built from a fresh number. It
 * then checks that picking that horse finishes the search and starts the details screen with the
 * advert's id, and that picking a breed opens a grid of that breed's horses. The second checks the
 * empty-result panel, and that pressing back finishes only the screen it is pressed on.
 */
package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.search_listing.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's search box (search.php). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Application context that BrowseRun uses to register the member and post the advert.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reads the autocomplete label of the row at that position. Labels join a name and its group
     * with " in ", as in "Appaloosa in Breeds".
     */
    private static String label(RecyclerView list, int position) {
        return ((TextView) BrowseRun.row(list, position).findViewById(R.id.autoCompleteLabel)).getText().toString();
    }

    /**
     * Each call starts a fresh main screen and returns the search screen its tap started, so a
     * test can hold two search screens at once.
     */
    private static SearchActivity openSearch() {
        android.app.Activity main = AppRun.startApp();
        AppRun.click(main, R.id.search_ll);
        return AppRun.next(main);
    }

    @Test
    public void typedTextFindsHorsesAndBreedsThatOpenTheirScreens() {
        BrowseRun.register(app);
        BrowseRun.Advert advert = new BrowseRun.Advert();
        advert.name = "Qv" + AppRun.newNumber() + "ana";
        // The label checked below expects this breed to show as Appaloosa.
        advert.breedId = "7";
        String id = BrowseRun.post(app, advert);
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.search_activity_recyclerview);

        // Only the first three characters are typed, so the horse must be found by a prefix of its
        // name.
        AppRun.type(search, R.id.search_activity_actv, advert.name.substring(0, 3));
        // One request at a time: each keystroke sends its own, and their replies may come in any order.
        AppRun.waitFor("the horse found", () -> BrowseRun.count(list) > 0);
        assertEquals(advert.name + " in Appaloosa", label(list, 0));
        openSearch(); // a search screen opened later takes no pick of this one
        // Clicking the horse row must finish the search with RESULT_OK and start the details
        // screen carrying the advert's id.
        BrowseRun.row(list, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(id, AppRun.started(search).getStringExtra(DetailsByIdActivity.BUNDLE_DETAILS_ACTIVITY_HORSE_ID));

        // Typing the breed replaces the earlier text. The wait needs the breed row first and at
        // least one more row, so an older reply that holds only the horse cannot satisfy it.
        AppRun.type(search, R.id.search_activity_actv, "Appaloosa");
        AppRun.waitFor("the breed and its horses", () -> BrowseRun.count(list) > 1 && label(list, 0).equals("Appaloosa in Breeds"));
        BrowseRun.row(list, 0).performClick();
        // Picking the breed row opens MyHorsesActivity, and the first row of its grid must show
        // the breed name.
        MyHorsesActivity horses = AppRun.next(search);
        RecyclerView grid = horses.findViewById(R.id.activity_my_horses_rv);
        AppRun.waitFor("the breed's horses", () -> BrowseRun.count(grid) > 0);
        assertEquals("Appaloosa", ((TextView) BrowseRun.row(grid, 0).findViewById(R.id.row_list_featured_horse_name_tv)).getText().toString());
    }

    @Test
    public void keyboardSearchWithoutResultShowsThePhrase() {
        BrowseRun.register(app);
        SearchActivity search = openSearch();
        View empty = search.findViewById(R.id.search_activity_no_result_ll);

        // Typing alone must leave the empty panel hidden; only the keyboard's search action below
        // reveals it.
        AppRun.type(search, R.id.search_activity_actv, "qz");
        assertEquals(View.GONE, empty.getVisibility());
        ((EditText) search.findViewById(R.id.search_activity_actv)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor("the empty panel", () -> empty.getVisibility() == View.VISIBLE);
        // The panel quotes the phrase that was searched.
        assertEquals("\"qz\"", AppRun.text(search, R.id.search_activity_no_result_tv));
        assertEquals(0, BrowseRun.count(search.findViewById(R.id.search_activity_recyclerview)));

        // A second search screen is opened before back is pressed on the first, so the test can
        // show that back finishes only the first one.
        SearchActivity later = openSearch();
        search.onBackPressed();
        assertTrue(search.isFinishing());
        assertFalse(later.isFinishing());
    }
}
