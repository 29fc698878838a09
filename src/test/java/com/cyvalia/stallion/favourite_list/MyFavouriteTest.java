/*
 * Exercises the favourites screen against the backend. Each test signs up a member, posts adverts
 * and hearts them through AppRun.call on the app's request methods, then opens MyFavouriteActivity
 * from MainActivity's drawer using the Member helpers. The checks cover the order and names of the
 * rows, opening a row into DetailsByIdActivity, and removal after confirmation with the server's
 * list updated. They also cover the empty panel, rows kept across a pull-to-refresh during
 * scrolling, and back closing only the screen it is pressed on.
 */
package com.cyvalia.stallion.favourite_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.profile.Member;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.ImageListModel;
import com.cyvalia.stallion.services.model.ImagesModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.WishListModel;
import com.cyvalia.stallion.services.model.WishModel;
import com.cyvalia.stallion.stable.MyStableTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFavouriteTest {

    @Test
    public void heartedHorsesAreListedOpenedAndRemoved() {
        MainActivity main = Member.signUp();
        // Breed ids 1 and 4 give rows named Arabian and Friesian. The Friesian, hearted last, is
        // expected first in the grid.
        String arabian = heartedHorse(main, "1");
        String friesian = heartedHorse(main, "4");

        MyFavouriteActivity favourites = Member.drawer(main, R.id.nav_favourite);
        AppRun.waitFor("the favourites", () -> AppRun.repliesDone());
        RecyclerView grid = favourites.findViewById(R.id.activity_my_favourite_rv);
        List<View> rows = Member.rows(grid);
        assertEquals(2, rows.size());
        assertEquals("Friesian", name(rows.get(0)));
        assertEquals("Arabian", name(rows.get(1)));

        // Tapping the photo of the first row must start DetailsByIdActivity with that horse's id
        // as BundleDetailsActivityHorseId.
        rows.get(0).findViewById(R.id.row_list_my_favourite_horse_iv).performClick();
        Intent opened = AppRun.started(favourites);
        assertEquals(DetailsByIdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(friesian, opened.getStringExtra("BundleDetailsActivityHorseId"));

        // Remove asks for confirmation, and the value Member.confirm returns must match the
        // confirm_remove string.
        rows.get(0).findViewById(R.id.row_list_my_favourite_remove_tv).performClick();
        assertEquals(favourites.getString(R.string.confirm_remove), Member.confirm("the remove question"));
        // The grid reloads only after the removal reply, so the wait needs both the replies
        // finished and a single item left.
        AppRun.waitFor("the reloaded favourites", () -> AppRun.repliesDone() && grid.getAdapter().getItemCount() == 1);
        assertTrue(AppRun.shows(favourites, favourites.getString(R.string.removed_wishlist)));
        assertEquals("Arabian", name(Member.rows(grid).get(0)));
        // The backend's own list, read without the screen, must also start with the Arabian
        // advert's id.
        assertEquals(arabian, favouritesOnServer(main).get(0).getId());
    }

    @Test
    public void emptyFavouritesShowTheEmptyPanel() {
        // A fresh member has no favourites, so the empty panel's title is shown and the swipe
        // container is hidden.
        MyFavouriteActivity favourites = Member.drawer(Member.signUp(), R.id.nav_favourite);
        AppRun.waitFor("the empty panel", () -> AppRun.shows(favourites, favourites.getString(R.string.favourite_empty_title)));

        assertEquals(View.GONE, favourites.findViewById(R.id.swipe_container).getVisibility());
    }

    @Test
    public void gridScrolledWhileAPullIsLoadingKeepsItsRows() throws Exception {
        MainActivity main = Member.signUp();
        heartedHorse(main, "1");
        heartedHorse(main, "2");
        heartedHorse(main, "4");
        MyFavouriteActivity favourites = Member.drawer(main, R.id.nav_favourite);
        AppRun.waitFor("the favourites", () -> AppRun.repliesDone());
        RecyclerView grid = favourites.findViewById(R.id.activity_my_favourite_rv);
        assertEquals(3, Member.rows(grid).size());

        // pullAndScroll starts a refresh and scrolls the grid while the refresh loads. All three
        // rows must still be there once the replies have finished.
        MyStableTest.pullAndScroll(grid, favourites.findViewById(R.id.swipe_container));
        AppRun.waitFor("the refreshed favourites", () -> AppRun.repliesDone());
        assertEquals(3, Member.rows(grid).size());
    }

    @Test
    public void backClosesTheScreenItIsPressedOn() {
        MainActivity main = Member.signUp();
        MyFavouriteActivity first = Member.drawer(main, R.id.nav_favourite);
        // Opening favourites twice from the drawer gives two separate screens. Back on the first
        // must finish only that one.
        MyFavouriteActivity second = Member.drawer(main, R.id.nav_favourite);

        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    /** Posts an advert of the breed and hearts it as the horse details do; returns its id. */
    private static String heartedHorse(MainActivity main, String breedId) {
        AddHorseModel advert = new AddHorseModel();
        advert.setName("Horse " + breedId);
        advert.setPrice("25000");
        advert.setBreedId(breedId);
        ImagesModel photo = new ImagesModel();
        // Each advert gets a gallery with one photo URL.
        photo.setExtra("https://horseapp.example/storage/stables/1001.png");
        ImageListModel gallery = new ImageListModel();
        gallery.getGalleryList().add(photo);
        advert.setGalleryList(gallery);
        // insertAds posts the advert, and the StatusModel's extra carries the new id. That id is
        // used to heart the horse and is also what this method returns.
        StatusModel posted = (StatusModel) AppRun.call((m, r) -> m.insertAds(main, advert, r, "Insert"));
        assertTrue(posted.getMessage(), posted.isStatus());
        // addFavouriteList hearts the horse as the details screen does, and isWishlist must be
        // true in its reply.
        WishModel hearted = (WishModel) AppRun.call((m, r) -> m.addFavouriteList(main, posted.getExtra(), r, "Wish"));
        assertTrue(hearted.isWishlist());
        return posted.getExtra();
    }

    private static List<WishModel> favouritesOnServer(MainActivity main) {
        // Reads the favourites straight from the backend with getFavouriteList, passing 0 and 100,
        // and returns the wish list from the reply.
        return ((WishListModel) AppRun.call((m, r) -> m.getFavouriteList(main, 0, 100, r, "List"))).getWishList();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.row_list_my_favourite_name_tv)).getText().toString();
    }
}
