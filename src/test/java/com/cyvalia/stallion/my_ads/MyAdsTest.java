/*
 * Tests for the seller's My ads screen, reached from the drawer. One test posts two adverts
 * through CreateAdvertTest helpers, then checks the rows, the view link, the delete with its
 * reload and the create button. The other opens two copies of the screen and checks that back
 * closes only the one it is pressed on.
 */
package com.cyvalia.stallion.my_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.create_new_ad.CreateAdvertTest;
import com.cyvalia.stallion.create_new_ad.CreateNewActivity;
import com.cyvalia.stallion.details.DetailsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** My ads from the drawer: the seller's rows, view, delete with its reload, and create. */
@RunWith(RobolectricTestRunner.class)
public class MyAdsTest {

    @Test
    public void listsViewsDeletesAndCreates() throws Exception {
        CreateAdvertTest.registerSeller();
        // postAdvert returns the new advert's id, which is later matched against the details
        // intent and the list.
        String storm = CreateAdvertTest.postAdvert("Storm", "1", Color.RED);
        String breeze = CreateAdvertTest.postAdvert("Breeze", "2", Color.BLUE);
        MainActivity main = (MainActivity) AppRun.startApp();
        // The drawer selection is called directly on the activity, not through the menu.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_ads));
        MyAdsActivity ads = CreateAdvertTest.open(MyAdsActivity.class);
        // Polls until the screen's list holds both adverts from the server.
        AppRun.waitFor("my_horse_list.php", () -> ads.list.size() == 2);

        RecyclerView rows = ads.findViewById(R.id.recyclerView);
        // Measuring with zero specs and then laying out a tall area makes the RecyclerView bind
        // both rows; without a layout it has no children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        assertEquals(2, rows.getChildCount());
        String month = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new Date());
        // Rows come newest first: Breeze, posted second, is row 0 and Storm is row 1, as the view
        // and delete steps confirm. The zeros are the wishlist and view counts of new adverts,
        // followed by the current month and year in English.
        assertEquals("Thoroughbred 0 0 " + month, texts(rows.getChildAt(0)));
        assertEquals("Arabian 0 0 " + month, texts(rows.getChildAt(1)));

        // View on row 1 opens the details for Storm's id.
        rows.getChildAt(1).findViewById(R.id.row_list_all_ads_view_your_ad_tv).performClick();
        DetailsActivity details = CreateAdvertTest.open(DetailsActivity.class);
        assertEquals(storm, details.getIntent().getStringExtra(DetailsActivity.BUNDLE_DETAILS_ACTIVITY_HORSE_ID));
        AppRun.waitFor("the details", () -> "Arabian".equals(AppRun.text(details, R.id.activity_details_breed_tv)));

        // Removing row 0 (Breeze) asks a question, and yes() confirms it.
        rows.getChildAt(0).findViewById(R.id.row_list_all_ads_remove_tv).performClick();
        CreateAdvertTest.yes();
        // The delete is followed by a reload, so the list size drops to one.
        AppRun.waitFor("my_horse_delete.php and the reload", () -> ads.list.size() == 1);
        assertEquals(storm, ads.list.get(0).getId());

        AppRun.click(ads, R.id.create_add_rl);
        CreateAdvertTest.started(CreateNewActivity.class);
    }

    @Test
    public void backClosesTheScreenItIsPressedOn() {
        CreateAdvertTest.registerSeller();
        MainActivity main = (MainActivity) AppRun.startApp();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_ads));
        MyAdsActivity first = CreateAdvertTest.open(MyAdsActivity.class);
        // A second pick of the same entry starts another instance, not a reuse of the first.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_ads));
        MyAdsActivity second = CreateAdvertTest.open(MyAdsActivity.class);

        first.onBackPressed();
        // Back finishes only the activity it is pressed on; the other stays open.
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    /** Breed, wishlist count, views and month of a row. */
    private static String texts(View row) {
        // Joins the four fields with single spaces. The length check keeps a space from leading
        // the string, for example "Arabian 0 0" followed by the month.
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.row_list_all_ads_name_tv, R.id.row_list_all_ads_like_tv,
                R.id.row_list_all_ads_seen_tv, R.id.row_list_all_ads_date_tv}) {
            text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return text.toString();
    }
}
