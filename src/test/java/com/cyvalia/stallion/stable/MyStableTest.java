/*
 * Walks a signed-up member through the stables screen. The test opens it from the drawer, waits
 * for the replies, and checks the rows before and after a pull-to-refresh. It then opens a
 * stable's details and adds and removes it as a favourite, checking the wishlist against the
 * backend each time. Last, it binds one view holder first to a full stable and then to an empty
 * one.
 */
package com.cyvalia.stallion.stable;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.profile.Member;
import com.cyvalia.stallion.services.model.StableModel;
import com.cyvalia.stallion.services.model.WishListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyStableTest {

    @Test
    public void stablesAreListedRefreshedOpenedAndToggled() throws Exception {
        MainActivity main = Member.signUp();
        MyStableActivity stables = Member.drawer(main, R.id.nav_stables);
        // AppRun.waitFor waits under the given label until AppRun.repliesDone() is true, so the
        // grid is checked only after the load has finished.
        AppRun.waitFor("the stables", () -> AppRun.repliesDone());
        RecyclerView grid = stables.findViewById(R.id.activity_my_stable_rv);
        assertEquals(4, Member.rows(grid).size());

        pullAndScroll(grid, stables.findViewById(R.id.swipe_container));
        // After the refresh there are still 4 rows, not 8, so a refresh must replace the list
        // rather than append to it.
        AppRun.waitFor("the refreshed stables", () -> AppRun.repliesDone());
        List<View> rows = Member.rows(grid);
        assertEquals(4, rows.size());
        // In the first row, the name view shows the stable's name and the price view shows its
        // city.
        assertEquals("Desert Wind Stables", ((TextView) rows.get(0).findViewById(R.id.row_list_my_stable_horse_name_tv)).getText().toString());
        assertEquals("Riyadh", ((TextView) rows.get(0).findViewById(R.id.row_list_my_stable_horse_price_tv)).getText().toString());

        rows.get(0).findViewById(R.id.row_list_my_stable_viewMy_stables_tv).performClick();
        Intent opened = AppRun.started(stables);
        assertEquals(DetailsByIdActivity.class.getName(), opened.getComponent().getClassName());
        // The details screen receives the stable's id "1001" under the extra key
        // BundleDetailsActivityHorseId.
        assertEquals("1001", opened.getStringExtra("BundleDetailsActivityHorseId"));

        rows.get(0).findViewById(R.id.row_list_my_stable_icon_iv).performClick();
        // Member.confirm returns the alert's message, which must be the added-to-wishlist text;
        // the backend's favourites then start with 1001, and the grid keeps its four rows.
        assertEquals(stables.getString(R.string.added_wishlist), Member.confirm("the favourite alert"));
        assertEquals("1001", wishlist(main).getWishList().get(0).getId());
        assertEquals(4, Member.rows(grid).size());

        // The rows are looked up again instead of reusing the earlier list, because the grid may
        // have rebound its views since then.
        Member.rows(grid).get(0).findViewById(R.id.row_list_my_stable_icon_iv).performClick();
        assertEquals(stables.getString(R.string.removed_wishlist), Member.confirm("the favourite alert"));
        assertEquals("0", wishlist(main).getCount());

        // a recycled row bound to a stable without title or city shows none of the previous one's
        MyStableAdapter adapter = (MyStableAdapter) grid.getAdapter();
        // The holder is first bound to a real stable so that its text views hold text before the
        // reuse is checked.
        MyStableAdapter.MyStablesViewHolder row = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(row, 0);
        // The test relies on the adapter reading this list of the activity, so the empty model is
        // at size()-1 without any notify call.
        stables.list.add(new StableModel());
        adapter.bindViewHolder(row, stables.list.size() - 1);
        assertEquals("", row.row_list_my_stable_horse_name_tv.getText().toString());
        assertEquals("", row.row_list_my_stable_horse_price_tv.getText().toString());
    }

    /**
     * Shows only the grid's first line, pulls to refresh, and scrolls before the reply comes, so
     * that the next lines are bound again (no row is kept aside for them).
     */
    public static void pullAndScroll(RecyclerView grid, SwipeRefreshLayout swipe) throws Exception {
        // The bottom of the first child is the height of one grid line, and the grid is then laid
        // out to that height.
        int firstLine = grid.getChildAt(0).getBottom();
        // With no view cache, rows that scroll out are recycled and must be bound again when they
        // return.
        grid.setItemViewCacheSize(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(firstLine, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, firstLine);
        pullToRefresh(swipe);
        // Scrolling 1000 pixels while the refresh is pending brings new lines in, so they are
        // bound before the reply arrives.
        grid.scrollBy(0, 1000);
    }

    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // The listener is read by reflection because setRefreshing(true) shows the spinner but
        // never calls it; only a real drag would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static WishListModel wishlist(MainActivity main) {
        // Fetches page 0 with a size of 100 of the member's favourites.
        return (WishListModel) AppRun.call((m, r) -> m.getFavouriteList(main, 0, 100, r, "List"));
    }
}
