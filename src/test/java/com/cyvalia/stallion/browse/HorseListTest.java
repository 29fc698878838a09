/*
 * Tests of the drawer's horse list (MyHorsesActivity) and the filter screen it opens. openHorses
 * reaches the list through the drawer item, and openFilter waits for every reply so the filter's
 * pick lists are loaded. apply taps apply, reads the result through the filter's shadow and
 * delivers it to the list with receiveResult, because Robolectric does not return results between
 * activities by itself. The filter tests then compare the returned post model with the picks and
 * wait for the grid to shrink or grow.
 */
package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.filter.FilterMainActivity;
import com.cyvalia.stallion.horses.MyHorsesActivity;
import com.cyvalia.stallion.services.model.HorseListPostModel;
import com.cyvalia.stallion.services.model.SearchResultModel;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** The drawer's horse list (horse_list.php) and its filter (filter_dropdown_list.php). */
@RunWith(RobolectricTestRunner.class)
public class HorseListTest {

    /**
     * Application context handed to the BrowseRun helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static MyHorsesActivity openHorses() {
        MainActivity main = (MainActivity) AppRun.startApp();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Selects the drawer's horses item through the activity's listener and returns the screen
        // it started.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_horses));
        return AppRun.next(main);
    }

    private static FilterMainActivity openFilter(MyHorsesActivity horses) {
        AppRun.click(horses, R.id.tool_bar_filter);
        FilterMainActivity filter = AppRun.next(horses);
        AppRun.waitFor("the filter's lists", () -> AppRun.repliesDone());
        return filter;
    }

    /** Applies the filter and hands its result back to the list, as Android does. */
    private static HorseListPostModel apply(MyHorsesActivity horses, FilterMainActivity filter) {
        AppRun.click(filter, R.id.filter_activity_apply_tv);
        ShadowActivity result = shadowOf(filter);
        assertEquals(android.app.Activity.RESULT_OK, result.getResultCode());
        // receiveResult looks for an intent started for a result that equals this request, so the
        // request is rebuilt with newInstance; extras do not count in that match.
        Intent request = FilterMainActivity.newInstance(horses, null);
        shadowOf(horses).receiveResult(request, result.getResultCode(), result.getResultIntent());
        return (HorseListPostModel) result.getResultIntent().getSerializableExtra(FilterMainActivity.BUNDLE_KEY_FILTER_MAIN_ACTIVITY_FILTER_POST_MODEL);
    }

    private static String horseId(MyHorsesActivity horses, RecyclerView grid, int position) {
        BrowseRun.row(grid, position).performClick();
        return AppRun.started(horses).getStringExtra(DetailsByIdActivity.BUNDLE_DETAILS_ACTIVITY_HORSE_ID);
    }

    @Test
    public void drawerHorsesListEveryAdvertAndRefresh() {
        BrowseRun.register(app);
        String older = BrowseRun.post(app, new BrowseRun.Advert());
        String newer = BrowseRun.post(app, new BrowseRun.Advert());
        MyHorsesActivity horses = openHorses();
        RecyclerView grid = horses.findViewById(R.id.activity_my_horses_rv);
        AppRun.waitFor("the horses", () -> BrowseRun.count(grid) >= 2);
        assertEquals(newer, horseId(horses, grid, 0));
        assertEquals(older, horseId(horses, grid, 1));

        String newest = BrowseRun.post(app, new BrowseRun.Advert());
        BrowseRun.pull((SwipeRefreshLayout) horses.findViewById(R.id.swipe_container));
        assertEquals(newest, horseId(horses, grid, 0));
        assertEquals(newer, horseId(horses, grid, 1));
    }

    @Test
    public void breedWithoutHorsesShowsTheEmptyPage() {
        BrowseRun.register(app);
        MainActivity main = (MainActivity) AppRun.startApp();
        SearchResultModel breed = new SearchResultModel();
        // A breed entry with no adverts, parsed from JSON as the search screen would pass it.
        breed.toObject("{\"id\": \"404\", \"text\": \"Shire in Breeds\", \"type\": \"2\"}");
        MyHorsesActivity horses = AppRun.start(MyHorsesActivity.class, MyHorsesActivity.newInstance(main, breed));

        View list = horses.findViewById(R.id.swipe_container);
        // An empty reply hides the swipe container and leaves the adapter with no items.
        AppRun.waitFor("the empty page", () -> list.getVisibility() == View.GONE);
        assertEquals(0, BrowseRun.count(horses.findViewById(R.id.activity_my_horses_rv)));
    }

    @Test
    public void filterPicksAreAppliedToTheList() {
        BrowseRun.register(app);
        BrowseRun.Advert match = new BrowseRun.Advert();
        match.breedId = "3";
        match.cityId = "5";
        match.heightId = "3";
        match.ageId = "4";
        match.disciplineId = "4";
        // The first advert matches every pick made below; the test expects it to be row 0 of the
        // filtered list.
        String matching = BrowseRun.post(app, match);
        // The second advert differs only in its age id, so only the age range can leave it out.
        match.ageId = "6";
        BrowseRun.post(app, match);
        MyHorsesActivity horses = openHorses();
        RecyclerView grid = horses.findViewById(R.id.activity_my_horses_rv);
        AppRun.waitFor("the horses", () -> BrowseRun.count(grid) >= 2);
        int all = BrowseRun.count(grid);
        FilterMainActivity filter = openFilter(horses);

        BrowseRun.pick(filter, R.id.filter_activity_breed_tv, "Andalusian");
        BrowseRun.pick(filter, R.id.filter_activity_discipline_tv, "Racing");
        BrowseRun.pick(filter, R.id.filter_activity_city_tv, "Dammam");
        BrowseRun.pick(filter, R.id.filter_activity_height_min_tv, "140 cm");
        List<String> heights = BrowseRun.pick(filter, R.id.filter_activity_height_max_tv, "150 cm");
        // After 140 cm is picked as the minimum, the maximum list is expected to start at 145 cm;
        // ages work the same way, 3 years giving a first maximum of 4 years.
        assertEquals("145 cm", heights.get(0));
        BrowseRun.pick(filter, R.id.filter_activity_age_min_tv, "3 years");
        List<String> ages = BrowseRun.pick(filter, R.id.filter_activity_age_max_tv, "5 years");
        assertEquals("4 years", ages.get(0));
        HorseListPostModel picked = apply(horses, filter);

        // The model carries ids for breed, discipline and city, but the shown text for heights and
        // ages.
        assertEquals(Arrays.asList("3", "4", "5", "140 cm", "150 cm", "3 years", "5 years"), Arrays.asList(picked.getBreed_id(),
                picked.getDiscipline_id(), picked.getCity_id(), picked.getHeight_min(), picked.getHeight_max(), picked.getAge_min(), picked.getAge_max()));
        AppRun.waitFor("the filtered list", () -> BrowseRun.count(grid) < all);
        assertEquals(matching, horseId(horses, grid, 0));
    }

    @Test
    public void filterFieldsTappedBeforeTheListsComeWaitForThem() {
        BrowseRun.register(app);
        MyHorsesActivity horses = openHorses();
        AppRun.waitFor("the horses", AppRun::repliesDone);
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // Stopping the queue holds back the filter's list requests, so the fields below are tapped
        // before their lists arrive.
        queue.stop();
        AppRun.click(horses, R.id.tool_bar_filter);
        FilterMainActivity filter = AppRun.next(horses);
        for (int field : new int[]{R.id.filter_activity_discipline_tv, R.id.filter_activity_breed_tv,
                R.id.filter_activity_city_tv, R.id.filter_activity_height_min_tv, R.id.filter_activity_age_min_tv}) {
            AppRun.click(filter, field);
        }
        // Once the queue runs again and every reply is in, a pick still works and shows its name.
        queue.start();
        AppRun.waitFor("the filter's lists", AppRun::repliesDone);
        BrowseRun.pick(filter, R.id.filter_activity_breed_tv, "Andalusian");
        assertEquals("Andalusian", AppRun.text(filter, R.id.filter_activity_breed_tv));
    }

    @Test
    public void filterResetClearsThePicks() {
        BrowseRun.register(app);
        BrowseRun.post(app, new BrowseRun.Advert());
        BrowseRun.post(app, new BrowseRun.Advert());
        MyHorsesActivity horses = openHorses();
        RecyclerView grid = horses.findViewById(R.id.activity_my_horses_rv);
        AppRun.waitFor("the horses", () -> BrowseRun.count(grid) >= 2);
        int all = BrowseRun.count(grid);
        FilterMainActivity filter = openFilter(horses);
        BrowseRun.pick(filter, R.id.filter_activity_discipline_tv, "Dressage");
        BrowseRun.pick(filter, R.id.filter_activity_age_min_tv, "20 years");
        apply(horses, filter);
        AppRun.waitFor("the narrowed list", () -> BrowseRun.count(grid) < all);

        filter = openFilter(horses);
        // Reopening the filter shows the picks applied before.
        assertEquals("Dressage", AppRun.text(filter, R.id.filter_activity_discipline_tv));
        assertEquals("20 years", AppRun.text(filter, R.id.filter_activity_age_min_tv));
        AppRun.click(filter, R.id.filter_activity_reset_tv);
        assertEquals("", AppRun.text(filter, R.id.filter_activity_discipline_tv) + AppRun.text(filter, R.id.filter_activity_age_min_tv));
        HorseListPostModel picked = apply(horses, filter);
        // Reset leaves these fields null in the applied model, and the list grows back to at least
        // its first count.
        assertNull(picked.getDiscipline_id());
        assertNull(picked.getAge_min());
        AppRun.waitFor("the whole list again", () -> BrowseRun.count(grid) >= all);
    }
}
