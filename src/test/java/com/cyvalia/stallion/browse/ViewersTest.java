/*
 * Checks the full-screen photo viewer and the video player that a horse's details screen opens.
 * Each test registers a member, posts an advert through BrowseRun, opens the newest horse and
 * waits for its thumbnail list to fill. Tapping a thumbnail or a slide makes the details screen
 * start the viewer. viewPhotos builds that viewer from the started intent, checks its three pages
 * and three strip items, moves between pages in both directions and closes it again. An advert
 * with a video gets a fourth thumbnail with a play icon, and its last slide starts
 * FullScreenVideoView on the advert's video URI.
 */
package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.full_Video_view.FullScreenVideoView;
import com.cyvalia.stallion.full_image_view.CustomThumbnailsAdapter;
import com.cyvalia.stallion.full_image_view.FullImageMainActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The full-screen photo and video viewers opened from a horse's details. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    /**
     * Context passed to BrowseRun for registering the member and posting the advert.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns only once the details thumbnail list has at least one row, so callers can click rows
     * by index straight away.
     */
    private DetailsByIdActivity openHorse(BrowseRun.Advert advert) {
        BrowseRun.register(app);
        BrowseRun.post(app, advert);
        DetailsByIdActivity details = BrowseRun.openNewestHorse(AppRun.startApp());
        AppRun.waitFor("the photos", () -> BrowseRun.count(details.findViewById(R.id.details_activity_img_rv)) > 0);
        return details;
    }

    /** Opens the viewer that the details screen started, checks its pages and strip, and closes it. */
    private static void viewPhotos(Intent intent, int first) {
        // setup() takes the viewer through create, start and resume, so its pager and strip exist
        // before they are looked up.
        ActivityController<FullImageMainActivity> controller = Robolectric.buildActivity(FullImageMainActivity.class, intent).setup();
        FullImageMainActivity viewer = controller.get();
        ViewPager pages = viewer.findViewById(R.id.custom_full_image_adapter_ViewPager);
        TwoWayView strip = viewer.findViewById(R.id.thumbnails_fragment_twowayview);
        // Runs the tasks posted to the main looper, so both adapters are set and the pager has
        // reached its starting page before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, strip.getAdapter().getCount());
        // The viewer must open on the photo that was tapped: 1 for the second thumbnail, 2 for the
        // third slide.
        assertEquals(first, pages.getCurrentItem());
        AppRun.waitFor("the photo", () -> shown(pages));

        // Picks the next page and wraps round at the end: first 1 gives 2, and first 2 gives (2 +
        // 1) % 3 = 0.
        int other = (first + 1) % 3;
        // A strip tap is simulated with no view and with the position used as the id; the pager
        // must follow it.
        strip.performItemClick(null, other, other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, pages.getCurrentItem());
        // Moving the pager back without animation must update the strip's selection too, read
        // through CustomThumbnailsAdapter's static getSelected, so the link is checked in both
        // directions.
        pages.setCurrentItem(first, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, CustomThumbnailsAdapter.getSelected());

        viewer.onBackPressed();
        // Ends the viewer's whole lifecycle so that the next viewPhotos call in the same test
        // builds a new one.
        controller.pause().stop().destroy();
    }

    /** Whether a page shows its photo. */
    private static boolean shown(ViewPager pages) {
        // Only pages currently attached as children of the pager are checked. The method returns
        // true as soon as any of them holds a loaded image.
        for (int i = 0; i < pages.getChildCount(); i++) {
            SubsamplingScaleImageView photo = pages.getChildAt(i).findViewById(R.id.view_pager_items_imageView);
            if (photo != null && photo.hasImage()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void photosOpenFullScreenFromThumbnailAndSlideAgainAndAgain() {
        DetailsByIdActivity details = openHorse(new BrowseRun.Advert());
        RecyclerView thumbnails = details.findViewById(R.id.details_activity_img_rv);

        // The row's image_view is the part that takes the tap. Row 1 is the second photo, so the
        // viewer must open on page 1.
        BrowseRun.row(thumbnails, 1).findViewById(R.id.image_view).performClick();
        viewPhotos(AppRun.started(details), 1);
        // The slider is a second way into the same viewer; slide 2 must open the third photo.
        BrowseRun.tapSlide(details.findViewById(R.id.home_main_fragment_slider), 2);
        viewPhotos(AppRun.started(details), 2);
    }

    @Test
    public void lastSlidePlaysTheVideo() {
        BrowseRun.Advert advert = new BrowseRun.Advert();
        advert.video = BrowseRun.VIDEO;
        DetailsByIdActivity details = openHorse(advert);
        RecyclerView thumbnails = details.findViewById(R.id.details_activity_img_rv);
        // Three photos plus the video give four thumbnails, with the video last.
        assertEquals(4, BrowseRun.count(thumbnails));
        ImageView play = BrowseRun.row(thumbnails, 3).findViewById(R.id.image_view);
        // The video's thumbnail must show the play drawable, identified by the resource it was
        // created from.
        assertEquals(R.drawable.ic_play_button, shadowOf(play.getDrawable()).getCreatedFromResId());

        BrowseRun.tapSlide(details.findViewById(R.id.home_main_fragment_slider), 3);
        // The last slide must start the video player rather than the photo viewer.
        FullScreenVideoView player = AppRun.next(details);
        assertEquals(BrowseRun.VIDEO, shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
    }
}
