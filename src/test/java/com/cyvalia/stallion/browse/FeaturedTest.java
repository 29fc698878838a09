/*
 * Tests of the main screen's two ViewPager pages: position 0 holds the featured horses and
 * position 1 the featured stables, each a RecyclerView under a SwipeRefreshLayout. tab waits for
 * both pages before reading one. Opening a row is checked through the horse id extra of the intent
 * it starts. recycledCellKeepsNothingOfThePreviousHorse is shared with DetailsTest; it feeds the
 * adapter's own "list" field through reflection and rebinds view holders by hand.
 */
package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.services.model.HomeHorseModel;
import com.cyvalia.stallion.stable.MyStableTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The main screen's featured horses and stables tabs (home_page.php). */
@RunWith(RobolectricTestRunner.class)
public class FeaturedTest {

    /**
     * Application context handed to the BrowseRun helpers.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static RecyclerView tab(ViewPager pager, int position) {
        // The pager's children exist only after it has built both pages; before that, getChildAt
        // returns null.
        AppRun.waitFor("the tabs", () -> pager.getChildCount() == 2);
        return pager.getChildAt(position).findViewById(R.id.recycler_view);
    }

    private static String openedHorseId(Activity from) {
        // Takes the next intent started from the activity and returns its horse id extra.
        return AppRun.started(from).getStringExtra(DetailsByIdActivity.BUNDLE_DETAILS_ACTIVITY_HORSE_ID);
    }

    @Test
    public void featuredHorsesShowTheNewestAdvertsRefreshAndOpenDetails() {
        BrowseRun.register(app);
        BrowseRun.Advert first = new BrowseRun.Advert();
        // The older advert gets breed id 4, which the test expects to be shown as Friesian.
        first.breedId = "4";
        String older = BrowseRun.post(app, first);
        String newer = BrowseRun.post(app, new BrowseRun.Advert());
        MainActivity main = (MainActivity) AppRun.startApp();
        RecyclerView grid = tab(main.findViewById(R.id.viewpager), 0);
        AppRun.waitFor("the featured horses", () -> BrowseRun.count(grid) >= 2);

        // Newest comes first, so row 1 is the older advert.
        assertEquals("Friesian", ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_featured_horse_name_tv)).getText().toString());
        assertEquals("SAR 15,000", ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_featured_horses_price_tv)).getText().toString());
        BrowseRun.row(grid, 1).performClick();
        assertEquals(older, openedHorseId(main));

        String newest = BrowseRun.post(app, new BrowseRun.Advert());
        // After a new post and a pull, the list is expected to run newest, then newer.
        BrowseRun.pull((SwipeRefreshLayout) grid.getParent());
        BrowseRun.row(grid, 0).performClick();
        assertEquals(newest, openedHorseId(main));
        BrowseRun.row(grid, 1).performClick();
        assertEquals(newer, openedHorseId(main));
    }

    /**
     * Binds a cell of the list's own adapter to a horse whose photo is still loading, then to a
     * horse with only a breed (both added to the adapter's list), and checks that the cell shows
     * nothing of the first: no price, no city, and the placeholder even after the photo arrives
     * (in a second cell bound to the first horse).
     */
    @SuppressWarnings("unchecked")
    static void recycledCellKeepsNothingOfThePreviousHorse(RecyclerView list) throws ReflectiveOperationException {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Reads the adapter's private "list" field so the two horses can be added without going
        // through the server.
        Field field = adapter.getClass().getDeclaredField("list");
        field.setAccessible(true);
        List<HomeHorseModel> horses = (List<HomeHorseModel>) field.get(adapter);
        HomeHorseModel full = new HomeHorseModel();
        full.setBreed("Friesian");
        full.setPrice("15000");
        full.setCurrency("SAR");
        full.setHeight("160 cm");
        full.setColour("Black");
        full.setAge("5");
        full.setCityName("Riyadh");
        // The numbered query makes each call's photo URL one not loaded before, so the load has to
        // arrive later rather than at once.
        full.setImage("https://horseapp.example/storage/stables/1001.png?" + AppRun.newNumber());
        HomeHorseModel bare = new HomeHorseModel();
        bare.setBreed("Arabian");
        horses.add(full);
        horses.add(bare);
        RecyclerView.ViewHolder cell = adapter.createViewHolder(list, 0);
        RecyclerView.ViewHolder other = adapter.createViewHolder(list, 0);
        // Both holders get the full horse; other keeps it so its photo can be seen to arrive,
        // while cell is rebound below.
        adapter.bindViewHolder(cell, horses.size() - 2);
        adapter.bindViewHolder(other, horses.size() - 2);
        assertEquals("SAR 15,000", text(cell.itemView, R.id.row_list_featured_horses_price_tv));
        // The title field of this cell shows the city name.
        assertEquals("Riyadh", text(cell.itemView, R.id.row_list_featured_horse_title_tv));
        // cell is rebound to the bare horse while the first horse's photo is still loading.
        adapter.bindViewHolder(cell, horses.size() - 1);

        // Picasso hands its loads over in batches after a delay on the looper clock
        AppRun.waitFor("the first horse's photo", () -> {
            // Each poll moves the looper clock on by 250 ms so the batched loads can be handed
            // over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return photo(other.itemView) != R.drawable.ic_horses_yellow_bg;
        });
        // After the photo arrives, cell still shows no price, no city and the placeholder image.
        assertEquals("", text(cell.itemView, R.id.row_list_featured_horses_price_tv));
        assertEquals("", text(cell.itemView, R.id.row_list_featured_horse_title_tv));
        assertEquals(R.drawable.ic_horses_yellow_bg, photo(cell.itemView));
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static int photo(View cell) {
        return shadowOf(((ImageView) cell.findViewById(R.id.row_list_featured_horse_iv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recycledFeaturedCellShowsOnlyItsOwnHorse() throws Exception {
        BrowseRun.register(app);
        BrowseRun.post(app, new BrowseRun.Advert());
        MainActivity main = (MainActivity) AppRun.startApp();
        RecyclerView grid = tab(main.findViewById(R.id.viewpager), 0);
        AppRun.waitFor("the featured horses", () -> BrowseRun.count(grid) > 0);

        recycledCellKeepsNothingOfThePreviousHorse(grid);
    }

    @Test
    public void featuredStableViewOpensItsDetails() throws Exception {
        BrowseRun.register(app);
        MainActivity main = (MainActivity) AppRun.startApp();
        RecyclerView grid = tab(main.findViewById(R.id.viewpager), 1);
        AppRun.waitFor("the featured stables", () -> BrowseRun.count(grid) > 1);
        int stables = BrowseRun.count(grid);
        // A pull that refreshes the stables while scrolling must not change the count, e.g. by
        // adding the same stables a second time.
        MyStableTest.pullAndScroll(grid, (SwipeRefreshLayout) grid.getParent());
        AppRun.waitFor("the refreshed stables", () -> AppRun.repliesDone());
        assertEquals(stables, BrowseRun.count(grid));

        String name = ((TextView) BrowseRun.row(grid, 1).findViewById(R.id.row_list_my_stable_horse_name_tv)).getText().toString();
        assertFalse(name.isEmpty());
        // The stable's view button opens a details screen whose name must match the name in the
        // row.
        BrowseRun.row(grid, 1).findViewById(R.id.row_list_my_stable_viewMy_stables_tv).performClick();
        DetailsByIdActivity details = AppRun.next(main);
        AppRun.waitFor("the stable's details", () -> AppRun.text(details, R.id.details_activity_name_tv).equals(name));
    }
}
