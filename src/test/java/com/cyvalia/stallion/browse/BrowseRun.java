package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.ImageListModel;
import com.cyvalia.stallion.services.model.ImagesModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.VideoListModel;
import com.cyvalia.stallion.services.model.VideoModel;
import com.daimajia.slider.library.SliderLayout;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the browse tests: a seller who registers through the app's ServicesMethodsManager
 * (VolleyServices keeps the session cookie), is stored as the logged-in profile, and posts adverts
 * with insertAds; and the gestures the tests make on lists, pick dialogs and pull to refresh.
 */
final class BrowseRun {

    static final String VIDEO = "https://horseapp.example/storage/videos/ride.mp4";

    private BrowseRun() {
    }

    /** An advert's picks, as ids of filter_dropdown_list.php's lists. */
    static final class Advert {
        String name = "Horse " + AppRun.newNumber();
        String breedId = "1", cityId = "1", heightId = "3", ageId = "4", disciplineId = null;
        String contactThrough = "3";
        String video = null;
        int photos = 3;
    }

    /** Registers a new seller, stored as the logged-in profile; returns the seller's name. */
    static String register(Context context) {
        return AppRun.registerMember("Seller " + AppRun.newNumber()).getFullName();
    }

    /** Posts the advert through insertAds (the discipline, which AddHorseModel has no key for, added to its body). */
    static String post(Context context, Advert advert) {
        AddHorseModel model = new AddHorseModel() {
            @Override
            public String toString() {
                try {
                    return new JSONObject(super.toString()).putOpt("discipline_id", advert.disciplineId).toString();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        model.setName(advert.name);
        model.setPrice("15000");
        model.setDesc("A calm horse");
        model.setNegotiable("1");
        model.setContactThrough(advert.contactThrough);
        model.setMobileCode("+966");
        model.setMobileNumber("500000111");
        model.setWhatsAppNumber("500000111");
        model.setBreedId(advert.breedId);
        model.setCityId(advert.cityId);
        model.setHeightId(advert.heightId);
        model.setAgeId(advert.ageId);
        model.setGenderId("2");
        model.setColourId("1");
        List<ImagesModel> images = new ArrayList<>();
        for (int i = 1; i <= advert.photos; i++) {
            ImagesModel image = new ImagesModel();
            // the backend replacement's own stable pictures
            image.setExtra("https://horseapp.example/storage/stables/100" + i + ".png");
            images.add(image);
        }
        ImageListModel gallery = new ImageListModel();
        gallery.setGalleryList(images);
        model.setGalleryList(gallery);
        if (advert.video != null) {
            VideoModel video = new VideoModel();
            video.setExtra(advert.video);
            List<VideoModel> videos = new ArrayList<>();
            videos.add(video);
            VideoListModel list = new VideoListModel();
            list.setVideoList(videos);
            model.setVideoList(list);
        }
        Object reply = AppRun.call((manager, answer) -> manager.insertAds(context, model, answer, "InsertAds"));
        assertTrue(String.valueOf(reply), reply instanceof StatusModel && ((StatusModel) reply).isStatus());
        return ((StatusModel) reply).getExtra();
    }

    /** Opens the newest featured horse from the main screen, and waits for its details. */
    static DetailsByIdActivity openNewestHorse(Activity main) {
        ViewPager tabs = main.findViewById(R.id.viewpager);
        AppRun.waitFor("the featured horses", () -> tabs.getChildCount() == 2
                && count(tabs.getChildAt(0).findViewById(R.id.recycler_view)) > 0);
        row(tabs.getChildAt(0).findViewById(R.id.recycler_view), 0).performClick();
        DetailsByIdActivity details = AppRun.next(main);
        AppRun.waitFor("the details", () -> AppRun.text(details, R.id.details_activity_name_tv).length() > 0);
        return details;
    }

    /** Taps the slide at the position of a details screen's slider. */
    static void tapSlide(SliderLayout slider, int position) {
        AppRun.waitFor("slide " + position, () -> {
            try {
                slider.setCurrentPosition(position, false);
                return slider.getCurrentPosition() == position;
            } catch (RuntimeException e) {
                return false;
            }
        });
        slider.getCurrentSlider().getView().performClick();
    }

    /** Number of items the list's adapter holds (0 before it has one). */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out row at the position. */
    static View row(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** Pulls the list down as a finger would (the layout's refresh listener runs) and waits for the reply. */
    static void pull(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppRun.waitFor("the refreshed list", () -> !layout.isRefreshing());
    }

    /** Opens a pick list by tapping the view, and taps the item (when not null); returns the names offered. */
    static List<String> pick(Activity activity, int id, String item) {
        AppRun.click(activity, id);
        ListView list = listIn((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        if (item != null) {
            int at = names.indexOf(item);
            assertTrue(item + " not offered in " + names, at >= 0);
            list.performItemClick(null, at, at);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return names;
    }

    private static ListView listIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup) {
                ListView found = listIn((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the latest alert's button (an AlertDialog of the app or the platform). */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no alert shown", dialog);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
