/*
 * Drives advert creation under Robolectric, opening each screen with open() only after the
 * previous screen has started it. When a screen starts a picker, the cropper or the map for a
 * result, the helpers answer by hand. They take the intent the screen started through forResult,
 * build the reply, and feed it back with receiveResult. The tests cover publishing with each file
 * uploaded once, stopping on a bad price or missing photos, fields tapped before their lists load,
 * a location the server refuses, and publishing again after one upload failed.
 */
package com.cyvalia.stallion.create_new_ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.full_Video_view.FullScreenVideoView;
import com.cyvalia.stallion.map.SearchPlaceOnMapActivity;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.ImageListModel;
import com.cyvalia.stallion.services.model.ImagesModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.VideoListModel;
import com.cyvalia.stallion.services.model.VideoModel;
import com.cyvalia.stallion.upload.UploadImage;
import com.cyvalia.stallion.upload.UploadListener;
import com.hbb20.CountryCodePicker;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import net.alhazmy13.mediapicker.Video.VideoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Creating an advert: CreateNewActivity -> UploadPhotosVideos -> ContactDetailsActivity ->
 * PreviewAdvertActivity -> AdCreatedSuccessfullyActivity, with the picker, cropper, video picker
 * and upload store stand-ins and the backend replacement. Its helpers serve the edit and My ads
 * tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateAdvertTest.ShadowFileImageDecoder.class)
public class CreateAdvertTest {

    /**
     * Robolectric's image decoder (legacy graphics) lacks the SDK 35 form of nCreate for a file,
     * which ImageView.setImageURI takes for a picked file: this decodes it through the stream form.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        /**
         * Applies from API 34 upward. It reopens the descriptor as a stream and passes it to the
         * stream form with an 8192-byte scratch buffer, so length is not used.
         */
        @Implementation(minSdk = 34)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) throws IOException {
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, source);
        }
    }

    @Test
    public void newAdvertIsPublishedWithEachFileOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CreateNewActivity create = openForm();
        fillForm(create, "15000");
        // The first step does not require breed or address, as the other tests show. They are set
        // here so that the preview has values to check.
        pick(create, R.id.new_ad_activity_breed_tv, "Arabian");
        pickPlace(create, R.id.new_ad_activity_address_tv, "24.72", "46.68");
        AppRun.click(create, R.id.new_ad_activity_next_tv);
        UploadPhotosVideos upload = open(UploadPhotosVideos.class);

        // Two gallery files go to the first slot, and the camera shot below goes to slot three,
        // giving the three photos counted at the end.
        pickPhotos(upload, R.id.upload_photos_activity_image_one_iv, image(app, "a.png", Color.RED), image(app, "b.png", Color.BLUE));
        AppRun.click(upload, R.id.upload_photos_activity_image_three_iv);
        // The camera choice is answered with a 64x48 bitmap under the "data" extra, the way a
        // camera returns a thumbnail.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_photoes_camera_tv).performClick();
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shadowOf(upload).receiveResult(forResult(upload), Activity.RESULT_OK,
                new Intent().putExtra("data", shot));
        // The video and both document sides each go through their own picker, answered by the
        // helpers below.
        pickVideo(upload, video(app, "clip.mp4"));
        pickDocument(upload, R.id.upload_photos_activity_reg_doc_front_photo_iv, image(app, "front.png", Color.GREEN));
        pickDocument(upload, R.id.upload_photos_activity_reg_doc_back_photo_iv, image(app, "back.png", Color.YELLOW));
        AppRun.click(upload, R.id.upload_photos_activity_next_tv);

        ContactDetailsActivity contact = open(ContactDetailsActivity.class);
        // The contact step comes prefilled with the registered seller's name.
        assertEquals("Sara Seller", AppRun.text(contact, R.id.contact_details_activity_name_etv));
        // Choosing a new address here replaces the one from the first form, and the preview must
        // show the new one.
        pickPlace(contact, R.id.contact_details_activity_edit_address_iv, "21.49", "39.19");
        AppRun.click(contact, R.id.contact_details_activity_next_tv);

        PreviewAdvertActivity preview = open(PreviewAdvertActivity.class);
        assertEquals("Jeddah, Saudi Arabia", AppRun.text(preview, R.id.preview_advert_activity_address_tv));
        assertEquals("Arabian", AppRun.text(preview, R.id.preview_advert_activity_breed_tv));
        // started() waits for the player's intent and drains every start queued before it, so
        // later checks see only newer starts.
        AppRun.click(preview, R.id.preview_advert_activity_play_button_ib);
        started(FullScreenVideoView.class);
        AppRun.click(preview, R.id.preview_advert_activity_next_tv);
        // Publishing first asks for confirmation, which yes() accepts.
        yes();

        AdCreatedSuccessfullyActivity done = open(AdCreatedSuccessfullyActivity.class);
        assertEquals("Your advert has been posted successfully", AppRun.text(done, R.id.ad_created_successfully_activity_successfully_tv));
        assertEquals("Storm", AppRun.text(done, R.id.ad_created_successfully_activity_horse_name_tv));
        // Each new file went to the upload store once, and each photo is in the advert once.
        assertEquals(3, preview.downloadImageList.size());
        assertEquals(1, preview.downloadImageRegDocFrontList.size());
        assertEquals(1, preview.downloadImageRegDocBackList.size());
        assertEquals(1, preview.downloadVideoList.size());
        // galleryUrls fails on any URL that appears twice. The equal sets then show that each
        // uploaded photo is in the advert exactly once and that nothing else is.
        assertEquals(new HashSet<>(preview.downloadImageList), galleryUrls(preview.addHorseModel));

        // The success screen's three exits are tried in turn on the same activity: a new advert,
        // back to the main screen, and the seller's adverts.
        AppRun.click(done, R.id.ad_created_successfully_activity_add_new_ad_tv);
        started(CreateNewActivity.class);
        done.onBackPressed();
        started(MainActivity.class);
        AppRun.click(done, R.id.ad_created_successfully_activity_view_your_ad_tv);
        MyAdsActivity ads = open(MyAdsActivity.class);
        RecyclerView rows = ads.findViewById(R.id.recyclerView);
        // A freshly registered seller has only this advert, so exactly one row must appear.
        AppRun.waitFor("my ads", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void harmlessMistakesGoNoFurther() throws Exception {
        CreateNewActivity create = openForm();
        // "15k" is not a valid price, so the form must stop before starting any screen.
        fillForm(create, "15k");
        AppRun.click(create, R.id.new_ad_activity_next_tv);
        assertTrue(AppRun.shows(create, create.getString(R.string.priceNotValid)));
        // startedSoFar drains the queue of started screens; null means the upload step was never
        // started.
        assertNull(startedSoFar(UploadPhotosVideos.class));

        // A valid price replaces the bad one. No photo is picked, so the upload step must refuse
        // to go on.
        AppRun.type(create, R.id.new_ad_activity_price_et, "15000");
        AppRun.click(create, R.id.new_ad_activity_next_tv);
        UploadPhotosVideos upload = open(UploadPhotosVideos.class);
        AppRun.click(upload, R.id.upload_photos_activity_next_tv);
        assertTrue(alerts(upload.getString(R.string.upload_image_error)));
        assertNull(startedSoFar(ContactDetailsActivity.class));
    }

    @Test
    public void fieldsTappedBeforeTheListsComeWaitForThem() {
        // The form is opened by hand rather than through openForm, because openForm would wait for
        // the lists this test wants missing.
        registerSeller();
        Activity main = AppRun.startApp();
        // The main screen's requests must finish first, so that stopping the queue holds back only
        // the form's list requests.
        AppRun.waitFor("the main screen", AppRun::repliesDone);
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        // With Volley's queue stopped, every drop-down field is tapped while its list is still
        // empty.
        queue.stop();
        AppRun.click(main, R.id.sell_horse_ll);
        CreateNewActivity create = open(CreateNewActivity.class);
        for (int field : new int[]{R.id.new_ad_activity_breed_tv, R.id.new_ad_activity_height_tv,
                R.id.new_ad_activity_age_tv, R.id.new_ad_activity_color_tv, R.id.new_ad_activity_city_tv}) {
            AppRun.click(create, field);
        }
        // Restarting the queue delivers the lists, and a breed pick must then work despite the
        // early taps.
        queue.start();
        AppRun.waitFor("drop-down lists", () -> create.cityList != null);
        pick(create, R.id.new_ad_activity_breed_tv, "Arabian");
        assertEquals("Arabian", AppRun.text(create, R.id.new_ad_activity_breed_tv));
    }

    @Test
    public void refusedPointShowsTheServerMessage() throws Exception {
        CreateNewActivity create = openForm();
        fillForm(create, "15000");
        // The server refuses this point. Its message appears as an alert, and the upload step must
        // never start.
        pickPlace(create, R.id.new_ad_activity_address_tv, "30.0", "31.2");
        AppRun.click(create, R.id.new_ad_activity_next_tv);
        AppRun.waitFor("the refusal", () -> alerts("Sorry, we do not serve this location"));
        assertNull(startedSoFar(UploadPhotosVideos.class));
    }

    @Test
    public void secondTapAfterAFailedUploadSendsEachPhotoOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CreateNewActivity create = openForm();
        fillForm(create, "15000");
        AppRun.click(create, R.id.new_ad_activity_next_tv);
        UploadPhotosVideos upload = open(UploadPhotosVideos.class);
        // b.png is the file that will be made unreadable during the first publish.
        Uri missing = image(app, "b.png", Color.BLUE);
        pickPhotos(upload, R.id.upload_photos_activity_image_one_iv, image(app, "a.png", Color.RED), missing);
        AppRun.click(upload, R.id.upload_photos_activity_next_tv);
        // The prefilled contact details are accepted unchanged.
        AppRun.click(open(ContactDetailsActivity.class), R.id.contact_details_activity_next_tv);
        PreviewAdvertActivity preview = open(PreviewAdvertActivity.class);

        File file = new File(missing.getPath());
        File aside = new File(file.getPath() + ".aside");
        // Moving the file aside makes its upload fail while a.png still uploads. The assertion
        // checks that the move actually happened.
        assertTrue(file.renameTo(aside));
        AppRun.click(preview, R.id.preview_advert_activity_next_tv);
        yes();
        AppRun.waitFor("the failed upload", () -> alerts(preview.getString(R.string.failed_upload_image)));
        // Waits until the surviving photo's URL is recorded, so the retry starts with one upload
        // already done.
        AppRun.waitFor("the other upload", () -> preview.downloadImageList.size() == 1);

        // With the file back, the second publish must upload only b.png. That gives two URLs
        // rather than three, and two gallery entries.
        assertTrue(aside.renameTo(file));
        AppRun.click(preview, R.id.preview_advert_activity_next_tv);
        yes();
        open(AdCreatedSuccessfullyActivity.class);
        assertEquals(2, preview.downloadImageList.size());
        assertEquals(2, preview.addHorseModel.getGalleryList().getGalleryList().size());
        assertEquals(new HashSet<>(preview.downloadImageList), galleryUrls(preview.addHorseModel));
    }

    // ----------------------------------------------------------------------------- helpers

    /** Registers a seller, starts the app and opens the form through the main screen's sell button. */
    static CreateNewActivity openForm() {
        registerSeller();
        Activity main = AppRun.startApp();
        AppRun.click(main, R.id.sell_horse_ll);
        CreateNewActivity create = open(CreateNewActivity.class);
        // A set cityList is taken as the sign that the drop-down lists have arrived, which pick()
        // needs.
        AppRun.waitFor("drop-down lists", () -> create.cityList != null);
        return create;
    }

    /** Fills the mandatory fields as a person would: mobile (on the default country), price, name, gender, age and city. */
    static void fillForm(CreateNewActivity create, String price) {
        // mobile() builds a Saudi number, so the picker's default country must be SA.
        assertEquals("SA", ((CountryCodePicker) create.findViewById(R.id.new_ad_activity_countryCode_sp)).getSelectedCountryNameCode());
        AppRun.type(create, R.id.new_ad_activity_mobNo_et, mobile());
        AppRun.type(create, R.id.new_ad_activity_price_et, price);
        AppRun.type(create, R.id.new_ad_activity_horseName_et, "Storm");
        RecyclerView genders = create.findViewById(R.id.new_ad_activity_gender_rv);
        // The gender list is measured and laid out at 1080x200 by hand so that it creates its
        // rows. Without this, getChildAt(1) would find no row.
        genders.measure(0, 0);
        genders.layout(0, 0, 1080, 200);
        // Child 1 is the second gender option.
        genders.getChildAt(1).findViewById(R.id.gender_rb).performClick();
        pick(create, R.id.new_ad_activity_age_tv, "3 years");
        pick(create, R.id.new_ad_activity_city_tv, "Riyadh");
    }

    /** Taps the address, gives the point on SearchPlaceOnMapActivity, confirms and hands its result back. */
    static void pickPlace(Activity from, int address, String latitude, String longitude) {
        AppRun.click(from, address);
        SearchPlaceOnMapActivity map = open(SearchPlaceOnMapActivity.class);
        AppRun.type(map, R.id.search_place_on_map_activity_latitude_etv, latitude);
        AppRun.type(map, R.id.search_place_on_map_activity_longitude_etv, longitude);
        AppRun.click(map, R.id.search_place_on_map_activity_confirm_tv);
        // The map screen finishes once it has its result, so the wait ends when the reply is ready
        // to pass back.
        AppRun.waitFor("the address", map::isFinishing);
        // The map's result code and intent go back as the answer to the request the caller
        // started.
        shadowOf(from).receiveResult(forResult(from),
                shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Taps a photo slot, Gallery in the photo dialog and in the picker, and picks these files. */
    static void pickPhotos(UploadPhotosVideos upload, int slot, Uri... files) {
        AppRun.click(upload, slot);
        // Gallery is chosen twice: first in the app's photo dialog, then by its text in the dialog
        // the picker shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_get_photoes_gallery_tv).performClick();
        // Lets the picker's dialog appear before it is searched for the Gallery text.
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Gallery").performClick();
        // Several files come back as ClipData: the first as the raw URI, the rest added as further
        // items, the way a multiple pick returns them.
        ClipData clip = ClipData.newRawUri("photos", files[0]);
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(files[i]));
        }
        Intent chosen = new Intent();
        chosen.setClipData(clip);
        shadowOf(upload).receiveResult(forResult(upload), Activity.RESULT_OK, chosen);
        // Runs the work posted while the screen handled the picked files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a document side and picks the file through the cropper. */
    static void pickDocument(UploadPhotosVideos upload, int side, Uri file) {
        AppRun.click(upload, side);
        // The cropper first gets the file as the answer to the pick it started. Its own result is
        // then passed to the upload screen that started it.
        Activity crop = open(CropImageActivity.class);
        shadowOf(crop).receiveResult(forResult(crop), Activity.RESULT_OK,
                new Intent().setData(file));
        shadowOf(upload).receiveResult(forResult(upload),
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** Taps the video and picks the file through the video picker. */
    static void pickVideo(UploadPhotosVideos upload, Uri file) {
        AppRun.click(upload, R.id.upload_photos_activity_upload_video_iv);
        Activity picker = open(VideoPickerActivity.class);
        shadowOf(picker).receiveResult(forResult(picker), Activity.RESULT_OK,
                new Intent().setData(file));
        // The picker finishes only after copying the video, so its result is read after that
        // point.
        AppRun.waitFor("the video copy", picker::isFinishing);
        shadowOf(upload).receiveResult(forResult(upload),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The intent that the screen started last for a result (a permission request started meanwhile is passed over). */
    static Intent forResult(Activity from) {
        // Skips permission requests. The assertion fails if the queue runs out before any other
        // start is found.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
            assertNotNull("nothing was started for a result", started);
        } while (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        return started.intent;
    }

    /** Whether an alert dialog that shows a message starting with this text is up. */
    static boolean alerts(String text) {
        // Only dialogs still on screen count. The message is matched by prefix, so a longer server
        // text still matches.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                CharSequence message = shadowOf((android.app.AlertDialog) dialog).getMessage();
                if (message != null && message.toString().startsWith(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the positive button of the latest dialog. */
    public static void yes() {
        // The latest alert is the confirmation just shown. The idle then runs the work the click
        // posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen of that type once it has been started, as Android would. */
    public static <T extends Activity> T open(Class<T> type) {
        // started() waits for the intent and takes it out of the queue, and AppRun.start brings up
        // that screen from it.
        return AppRun.start(type, started(type));
    }

    /** Waits until a screen of that type is started and gives its intent (other starts, e.g. permission requests, are passed over). */
    public static Intent started(Class<? extends Activity> type) {
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals.
        final Intent[] found = {null};
        // The assignment inside the condition keeps the matching intent, which the poll has
        // already removed from the queue.
        AppRun.waitFor(type.getSimpleName(), () -> (found[0] = startedSoFar(type)) != null);
        return found[0];
    }

    /** The intent of a screen of that type started so far, or null. */
    public static Intent startedSoFar(Class<? extends Activity> type) {
        Intent intent;
        // Each call removes the intent it returns. Starts of other types seen before a match are
        // therefore dropped, and later calls cannot see them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    static HashSet<String> galleryUrls(AddHorseModel model) {
        HashSet<String> urls = new HashSet<>();
        for (ImagesModel photo : model.getGalleryList().getGalleryList()) {
            // add returns false for a URL already in the set, so an image sent twice fails here
            // and the message names its URL.
            assertTrue("sent twice: " + photo.getExtra(), urls.add(photo.getExtra()));
        }
        return urls;
    }

    /** Picks the item with that name from the searchable list dialog of a field. */
    static void pick(Activity activity, int field, String name) {
        AppRun.click(activity, field);
        // The field's list dialog is the latest alert, and its ListView is found anywhere in the
        // dialog window's view tree.
        ListView list = (ListView) ofType(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // Clicks the item with its position as the id, then idles so the dialog can hand
                // the value to the field.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A name missing from the list fails the test instead of being skipped.
        throw new AssertionError("no " + name);
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when there is none.
     */
    static View ofType(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A Saudi mobile number that the country picker accepts (not every "5..." number is one). */
    static String mobile() {
        // Replaces the first two characters of AppRun.newNumber() with "50", keeping its length.
        return "50" + AppRun.newNumber().substring(2);
    }

    public static Uri image(Context context, String name, int colour) throws IOException {
        // Writes a 400x300 bitmap of a single colour as a PNG in the cache directory; a file with
        // the same name is overwritten.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    public static Uri video(Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds 4096 zero bytes. Tests only copy and upload it.
            out.write(new byte[4096]);
        }
        return Uri.fromFile(file);
    }

    /** Registers a new seller through the app's own calls, as RegisterActivity does, and keeps the profile. */
    public static void registerSeller() {
        AppRun.registerMember("Sara Seller");
    }

    /** Uploads a file through the app's UploadImage and gives its URL in the upload store. */
    static String upload(Uri file, String folder) {
        // The listener stores the URL in this one-element array, and the wait polls until
        // OnSuccess has set it.
        final String[] url = {null};
        new UploadImage(RuntimeEnvironment.getApplication()).startUploading(file, folder, "image", new UploadListener() {
            @Override
            public void OnSuccess(String uploaded, String tag) {
                url[0] = uploaded;
            }

            @Override
            public void OnFailure() {
                // A failed upload fails the test at once, from inside the listener.
                throw new AssertionError("upload of " + file + " failed");
            }
        });
        AppRun.waitFor("the upload", () -> url[0] != null);
        return url[0];
    }

    /**
     * Posts an advert of the signed-in seller through the app's own calls (UploadImage, then
     * my_horse_insert.php): two photos, a video, both documents and an address in Riyadh.
     */
    public static String postAdvert(String name, String breedId, int colour) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Fixed ids for contact method, gender, age and city; only the name, breed and photo
        // colour come from the caller.
        AddHorseModel model = new AddHorseModel();
        model.setName(name);
        model.setPrice("12000");
        model.setContactThrough("1");
        model.setMobileCode("+966");
        model.setMobileNumber(mobile());
        model.setBreedId(breedId);
        model.setGenderId("2");
        model.setAgeId("3");
        model.setCityId("1");
        model.setAddress("Riyadh, Saudi Arabia");
        model.setLatitude("24.72");
        model.setLongitude("46.68");
        ImageListModel gallery = new ImageListModel();
        // Uploads two photos, named name1.png and name2.png, to PostAd. Each URL is stored as its
        // ImagesModel's extra, the same field galleryUrls reads.
        for (int i = 1; i <= 2; i++) {
            ImagesModel photo = new ImagesModel();
            photo.setExtra(upload(image(app, name + i + ".png", colour), "PostAd"));
            gallery.getGalleryList().add(photo);
        }
        model.setGalleryList(gallery);
        VideoModel video = new VideoModel();
        // The video goes to Videos and both documents to PostAd/Document, each finished before
        // insertAds uses its URL.
        video.setName(upload(video(app, name + ".mp4"), "Videos"));
        VideoListModel videos = new VideoListModel();
        // The single video is wrapped in a mutable ArrayList.
        videos.setVideoList(new ArrayList<>(Collections.singletonList(video)));
        model.setVideoList(videos);
        model.setDocFront(upload(image(app, name + "-front.png", Color.GREEN), "PostAd/Document"));
        model.setDocBack(upload(image(app, name + "-back.png", Color.YELLOW), "PostAd/Document"));
        Object reply = AppRun.call((manager, answer) -> manager.insertAds(app, model, answer, "Insert"));
        // The reply must be a StatusModel with status true; otherwise the failure message shows
        // the reply's text.
        assertTrue(String.valueOf(reply), reply instanceof StatusModel && ((StatusModel) reply).isStatus());
        // Returns the extra from the server's status reply to the caller.
        return ((StatusModel) reply).getExtra();
    }
}
