/*
 * Drives a seller's advert edit from start to finish under Robolectric. A seller and one advert
 * are created through the CreateAdvertTest helpers, and the app is started. My ads is opened from
 * the drawer, and the first row's edit link leads through CreateNewActivity, UploadPhotosVideos,
 * ContactDetailsActivity and PreviewAdvertActivity to AdCreatedSuccessfullyActivity. Each screen
 * is taken with CreateAdvertTest.open after the one before it started it, so the steps must run in
 * this order. The test checks that the form shows the saved values, that one saved photo is
 * deleted and one kept, and that the video is replaced. It also checks that the new price and
 * breed appear in My ads and on the details screen.
 */
package com.cyvalia.stallion.create_new_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.cyvalia.stallion.services.model.GalleryModel;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Editing an advert from My ads, through the same screens as creating one, ending in my_horse_update.php. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateAdvertTest.ShadowFileImageDecoder.class)
public class EditAdvertTest {

    @Test
    public void editedAdvertShowsInMyAdsAndDetails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CreateAdvertTest.registerSeller();
        // The single advert posted here is the one whose saved price, breed and address the edit
        // form must show below.
        CreateAdvertTest.postAdvert("Storm", "1", Color.RED);
        MainActivity main = (MainActivity) AppRun.startApp();
        // The drawer handler is called directly with the My ads menu item, just as a tap in the
        // navigation view would deliver it.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_my_ads));
        MyAdsActivity ads = CreateAdvertTest.open(MyAdsActivity.class);
        // There is only one advert, so the edit link of the first row opens the edit flow for it.
        row(ads).findViewById(R.id.row_list_all_ads_edit_ad_tv).performClick();

        CreateNewActivity edit = CreateAdvertTest.open(CreateNewActivity.class);
        // The test waits until cityList is no longer null, so the text checks below do not run
        // before the form is filled from the advert.
        AppRun.waitFor("the details and lists", () -> edit.cityList != null);
        assertEquals("12000", AppRun.text(edit, R.id.new_ad_activity_price_et));
        assertEquals("Arabian", AppRun.text(edit, R.id.new_ad_activity_breed_tv));
        assertEquals("Riyadh, Saudi Arabia", AppRun.text(edit, R.id.new_ad_activity_address_tv));
        // Price and breed are the edited fields; the address is left as it was saved.
        AppRun.type(edit, R.id.new_ad_activity_price_et, "13500");
        CreateAdvertTest.pick(edit, R.id.new_ad_activity_breed_tv, "Thoroughbred");
        AppRun.click(edit, R.id.new_ad_activity_next_tv);

        UploadPhotosVideos upload = CreateAdvertTest.open(UploadPhotosVideos.class);
        // The advert's saved media load asynchronously: two photos, one video, and one front and
        // one back registration document image.
        AppRun.waitFor("the server's photos", () -> upload.uriImageList.size() == 2);
        String oldVideo = upload.uriVideoList.get(0).toString();
        assertEquals(1, upload.uriRegDocFrontImageList.size());
        assertEquals(1, upload.uriRegDocBackImageList.size());
        // The second photo is the one kept, so after image one is removed it must be the only
        // entry left.
        String kept = upload.uriImageList.get(1).toString();
        // Removing a saved photo asks for confirmation, then calls delete_horse_image.php and
        // reloads the list. The size drops from 2 to 1 only after that reply.
        AppRun.click(upload, R.id.upload_photos_activity_image_one_remove_iv);
        CreateAdvertTest.yes();
        AppRun.waitFor("delete_horse_image.php and the reload", () -> upload.uriImageList.size() == 1);
        assertEquals(kept, upload.uriImageList.get(0).toString());
        // Deleting the video is local: the lists are empty at once, with no server answer awaited.
        AppRun.click(upload, R.id.upload_photos_activity_upload_video_iv);
        CreateAdvertTest.yes();
        assertTrue(upload.uriVideoList.isEmpty());
        // A new photo goes into the second slot and a new video replaces the deleted one. Both are
        // files made in the app's context.
        CreateAdvertTest.pickPhotos(upload, R.id.upload_photos_activity_image_two_iv, CreateAdvertTest.image(app, "new.png", Color.CYAN));
        CreateAdvertTest.pickVideo(upload, CreateAdvertTest.video(app, "new.mp4"));
        AppRun.click(upload, R.id.upload_photos_activity_next_tv);
        // The contact details are accepted unchanged.
        AppRun.click(CreateAdvertTest.open(ContactDetailsActivity.class), R.id.contact_details_activity_next_tv);
        PreviewAdvertActivity preview = CreateAdvertTest.open(PreviewAdvertActivity.class);
        // The saved gender, left as it was, is sent again.
        assertEquals("Mare", AppRun.text(preview, R.id.preview_advert_activity_gender_tv));
        // Submitting from the preview asks for confirmation before the update is sent.
        AppRun.click(preview, R.id.preview_advert_activity_next_tv);
        CreateAdvertTest.yes();

        AdCreatedSuccessfullyActivity done = CreateAdvertTest.open(AdCreatedSuccessfullyActivity.class);
        // The success screen loads the advert again, and its horseDetailModel is read only after
        // AppRun.repliesDone turns true.
        AppRun.waitFor("the advert's details", AppRun::repliesDone);
        assertEquals("Your advert has been updated successfully", AppRun.text(done, R.id.ad_created_successfully_activity_successfully_tv));
        List<String> photos = new ArrayList<>();
        // The gallery URLs are collected in the server's order: the kept photo first, then the one
        // uploaded from the preview.
        for (GalleryModel photo : done.horseDetailModel.getGalleryList().getGalleryList()) {
            photos.add(photo.getExtra());
        }
        assertEquals(2, photos.size());
        assertEquals(kept, photos.get(0));
        // preview.downloadImageList holds the URL the preview uploaded, so it must equal the
        // gallery's second entry as a one-item list.
        assertEquals(preview.downloadImageList, photos.subList(1, 2));
        String video = done.horseDetailModel.getVideoList().getVideoList().get(0).getExtra();
        // The video URL must differ from the one before the edit and must be the one the preview
        // uploaded.
        assertNotEquals(oldVideo, video);
        assertEquals(preview.downloadVideoList.get(0), video);

        AppRun.click(done, R.id.ad_created_successfully_activity_view_your_ad_tv);
        MyAdsActivity after = CreateAdvertTest.open(MyAdsActivity.class);
        View row = row(after);
        // The row's name field shows the breed, which is now Thoroughbred.
        assertEquals("Thoroughbred", ((android.widget.TextView) row.findViewById(R.id.row_list_all_ads_name_tv)).getText().toString());
        row.findViewById(R.id.row_list_all_ads_view_your_ad_tv).performClick();
        DetailsActivity details = CreateAdvertTest.open(DetailsActivity.class);
        // The details price is shown as SAR followed by rupeeFormat's output, so the expected text
        // is built the same way from 13500.
        String price = "SAR " + GlobalFunctions.rupeeFormat("13500");
        AppRun.waitFor("the details", () -> price.equals(AppRun.text(details, R.id.details_activity_price_tv)));
        assertEquals("Thoroughbred", AppRun.text(details, R.id.activity_details_breed_tv));
    }

    /** The first row of My ads, once loaded. */
    static View row(MyAdsActivity ads) {
        RecyclerView rows = ads.findViewById(R.id.recyclerView);
        AppRun.waitFor("my_horse_list.php", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // A RecyclerView creates its child views only during layout. Measuring it and laying it
        // out at 1080 by 4000 makes the first row available to getChildAt(0).
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows.getChildAt(0);
    }
}
