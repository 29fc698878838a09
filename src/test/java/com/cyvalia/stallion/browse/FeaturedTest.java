package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's featured horses and stables tabs (home_page.php). */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static RecyclerView tab(ViewPager pager, int position) {
        AppRun.waitFor("the tabs", () -> pager.getChildCount() == 2);
        return pager.getChildAt(position).findViewById(R.id.recycler_view);
    }

    private static String openedHorseId(Activity from) {
        return AppRun.started(from).getStringExtra(DetailsByIdActivity.BUNDLE_DETAILS_ACTIVITY_HORSE_ID);
    }

    @Test
    public void featuredHorsesShowTheNewestAdvertsRefreshAndOpenDetails() {
        BrowseRun.register(app);
        BrowseRun.Advert first = new BrowseRun.Advert();
        first.breedId = "4";
        String older = BrowseRun.post(app, first);
        String newer = BrowseRun.post(app, new BrowseRun.Advert());
        MainActivity main = (MainActivity) AppRun.startApp();
        RecyclerView grid = tab(main.findViewById(R.id.viewpager), 0);
        AppRun.waitFor("the featured horses", () -> BrowseRun.count(grid) >= 2);

        assertEquals("Friesian", ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_featured_horse_name_tv)).getText().toString());
        assertEquals("SAR 15,000", ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_featured_horses_price_tv)).getText().toString());
        BrowseRun.row(grid, 1).performClick();
        assertEquals(older, openedHorseId(main));

        String newest = BrowseRun.post(app, new BrowseRun.Advert());
        BrowseRun.pull((SwipeRefreshLayout) grid.getParent());
        BrowseRun.row(grid, 0).performClick();
        assertEquals(newest, openedHorseId(main));
        BrowseRun.row(grid, 1).performClick();
        assertEquals(newer, openedHorseId(main));
    }

    @Test
    public void featuredStableViewOpensItsDetails() {
        BrowseRun.register(app);
        MainActivity main = (MainActivity) AppRun.startApp();
        RecyclerView grid = tab(main.findViewById(R.id.viewpager), 1);
        AppRun.waitFor("the featured stables", () -> BrowseRun.count(grid) > 1);

        String name = ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_my_stable_horse_name_tv)).getText().toString();
        assertFalse(name.isEmpty());
        BrowseRun.row(grid, 1).findViewById(R.id.row_list_my_stable_viewMy_stables_tv).performClick();
        DetailsByIdActivity details = AppRun.next(main);
        AppRun.waitFor("the stable's details", () -> AppRun.text(details, R.id.details_activity_name_tv).equals(name));
    }
}
