/*
 * Robolectric tests that register a seller through BrowseRun, post adverts, and then drive the app
 * to a horse's details screen to check what it shows and what its taps start. Each test sets up
 * its data first and only then starts the app, because openNewestHorse opens row 0 of the featured
 * tab, which is the advert posted last. Intents the screens start are read back through
 * AppRun.started, and alerts through ShadowAlertDialog's latest dialog.
 */
package com.cyvalia.stallion.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.MainActivity;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.details.DetailsActivity;
import com.cyvalia.stallion.details.DetailsByIdActivity;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.login.LoginActivity;
import com.cyvalia.stallion.my_ads.MyAdsActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A horse's details (hourse_detail_by_id.php, comments, wishlist) and one's own advert (my_horse_detail.php). */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    /**
     * Application context handed to the BrowseRun helpers that register the seller and post
     * adverts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Returns the resource id that the ImageView's current drawable was created from, read through
     * Robolectric's shadow, so a test can tell which heart icon is shown.
     */
    private static int shownIcon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void horseDetailsShowTheAdvertRelatedHorsesAndContacts() throws Exception {
        // The returned full name is what the details screen is expected to show as the advert's
        // owner.
        String seller = BrowseRun.register(app);
        // The related advert is posted first and shares breed id 8 with the main one, so it is
        // older and is the one offered in the related list.
        BrowseRun.Advert related = new BrowseRun.Advert();
        related.breedId = "8";
        related.contactThrough = "2";
        String relatedId = BrowseRun.post(app, related);
        BrowseRun.Advert advert = new BrowseRun.Advert();
        advert.breedId = "8";
        advert.video = BrowseRun.VIDEO;
        BrowseRun.post(app, advert);
        // Because the main advert is posted last, it is the newest featured horse that this opens.
        DetailsByIdActivity details = BrowseRun.openNewestHorse(AppRun.startApp());

        assertEquals(advert.name, AppRun.text(details, R.id.details_activity_name_tv));
        assertEquals(seller, AppRun.text(details, R.id.details_activity_user_name_tv));
        assertEquals("SAR 15,000", AppRun.text(details, R.id.details_activity_price_tv));
        // The test expects breed id 8 and the Advert defaults (city id 1, height id 3) to come
        // back as these names.
        assertEquals("Akhal-Teke", AppRun.text(details, R.id.activity_details_breed_tv));
        assertEquals("Riyadh", AppRun.text(details, R.id.details_activity_cityName_tv));
        assertEquals("140 cm", AppRun.text(details, R.id.activity_details_height_tv));
        RecyclerView thumbnails = details.findViewById(R.id.details_activity_img_rv);
        // Three photos from Advert.photos plus one entry for the posted video give 4 thumbnails.
        assertEquals(4, BrowseRun.count(thumbnails));
        assertEquals(0, details.findViewById(R.id.details_activity_img_top_rv).getHeight());
        AppRun.click(details, R.id.details_activity_call_ll);
        // The main advert keeps contactThrough "3", and its call tap dials the mobile number
        // without the country code.
        assertEquals("tel:500000111", AppRun.started(details).getDataString());

        RecyclerView relatedList = details.findViewById(R.id.details_activity_related_rv);
        assertEquals(View.VISIBLE, relatedList.getVisibility());
        BrowseRun.row(relatedList, 0).performClick();
        DetailsByIdActivity other = AppRun.next(details);
        AppRun.waitFor("the related horse", () -> AppRun.text(other, R.id.details_activity_name_tv).equals(related.name));
        // Installs a package named com.whatsapp so the WhatsApp tap has an app to start.
        shadowOf(app.getPackageManager()).installPackage(whatsApp());
        // Relies on each AppRun.started call taking one intent, so the loop drains them and the
        // asserts below see only new ones.
        while (AppRun.started(other) != null) {
            // forget the screens started so far
        }
        AppRun.click(other, R.id.details_activity_call_ll);
        // With contactThrough "2" on the related advert, the call tap is expected to start
        // nothing.
        assertNull(AppRun.started(other));
        AppRun.click(other, R.id.details_activity_whatsapp_tv);
        Intent chat = AppRun.started(other);
        assertEquals("com.whatsapp.Conversation", chat.getComponent().getClassName());
        // The jid joins the "+966" code without its plus, the number and the WhatsApp suffix: 966
        // + 500000111 + @s.whatsapp.net.
        assertEquals("966500000111@s.whatsapp.net", chat.getStringExtra("jid"));

        // Reuses FeaturedTest's check on the related list's adapter, which must have a "list"
        // field of HomeHorseModel.
        FeaturedTest.recycledCellKeepsNothingOfThePreviousHorse(relatedList);
    }

    /**
     * A PackageInfo carrying only the package name, enough for the shadow package manager to list
     * the app as installed.
     */
    private static PackageInfo whatsApp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        return info;
    }

    @Test
    public void memberCommentsAndHeartsTheHorse() {
        BrowseRun.register(app);
        BrowseRun.post(app, new BrowseRun.Advert());
        DetailsByIdActivity details = BrowseRun.openNewestHorse(AppRun.startApp());
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_comments_ll).getVisibility());

        AppRun.type(details, R.id.activity_details_comments_et, "Lovely mare");
        AppRun.click(details, R.id.activity_details_comments_send_iv);
        RecyclerView comments = details.findViewById(R.id.details_activity_comments_rv);
        AppRun.waitFor("the comment", () -> BrowseRun.count(comments) == 1);
        assertEquals("Lovely mare", ((TextView) BrowseRun.row(comments, 0).findViewById(R.id.row_list_comments_description_tv)).getText().toString());
        // After sending, the comment row holds the typed text and the input box is emptied.
        assertEquals("", AppRun.text(details, R.id.activity_details_comments_et));

        AppRun.click(details, R.id.tool_bar_heart);
        // Each tap waits for the count to change, since it changes only once the reply arrives: 1
        // with ic_heart, then back to 0 with ic_wish.
        AppRun.waitFor("the heart", () -> AppRun.text(details, R.id.details_activity_wishlist_tv).equals("1"));
        assertEquals(R.drawable.ic_heart, shownIcon(details, R.id.tool_bar_heart));
        AppRun.click(details, R.id.tool_bar_heart);
        AppRun.waitFor("the heart taken back", () -> AppRun.text(details, R.id.details_activity_wishlist_tv).equals("0"));
        assertEquals(R.drawable.ic_wish, shownIcon(details, R.id.tool_bar_heart));
    }

    @Test
    public void guestHasNoCommentBoxAndHisHeartAsksToLogin() {
        BrowseRun.register(app);
        BrowseRun.post(app, new BrowseRun.Advert());
        // Logging out makes the app start on LoginActivity; skip then opens the main screen as a
        // guest.
        GlobalFunctions.logoutApplication(app);
        LoginActivity login = (LoginActivity) AppRun.startApp();
        AppRun.click(login, R.id.skip_tv);
        DetailsByIdActivity details = BrowseRun.openNewestHorse(AppRun.next(login));
        assertEquals(View.GONE, details.findViewById(R.id.add_comments_ll).getVisibility());
        // A second screen of the horse (a double tap opens two) is closed again first.
        DetailsByIdActivity twice = AppRun.start(DetailsByIdActivity.class, details.getIntent());
        // Pressing back on the duplicate must leave the first screen usable for the heart tap that
        // follows.
        twice.onBackPressed();

        AppRun.click(details, R.id.tool_bar_heart);
        // The login prompt is built on the details activity, checked by unwrapping the dialog's
        // ContextWrapper.
        assertSame(details, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        BrowseRun.answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer starts LoginActivity and the wishlist count stays at 0.
        assertEquals(LoginActivity.class.getName(), AppRun.started(details).getComponent().getClassName());
        assertEquals("0", AppRun.text(details, R.id.details_activity_wishlist_tv));
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    @Test
    public void ownAdvertOpensFromMyAds() {
        BrowseRun.register(app);
        BrowseRun.Advert advert = new BrowseRun.Advert();
        advert.video = BrowseRun.VIDEO;
        BrowseRun.post(app, advert);
        MainActivity main = (MainActivity) AppRun.startApp();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // Selects the drawer's My Ads item by calling the activity's listener directly with the
        // menu item.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_my_ads));
        MyAdsActivity ads = AppRun.next(main);
        RecyclerView list = ads.findViewById(R.id.recyclerView);
        // A freshly registered seller has exactly the one advert posted above.
        AppRun.waitFor("my ads", () -> BrowseRun.count(list) == 1);
        BrowseRun.row(list, 0).findViewById(R.id.row_list_all_ads_view_your_ad_tv).performClick();
        DetailsActivity details = AppRun.next(ads);

        AppRun.waitFor("the advert", () -> AppRun.text(details, R.id.details_activity_name_tv).equals(advert.name));
        assertEquals("SAR 15,000", AppRun.text(details, R.id.details_activity_price_tv));
        assertEquals("A calm horse", AppRun.text(details, R.id.activity_product_details_details_of_product_tv));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tool_bar_heart).getVisibility());
        RecyclerView thumbnails = details.findViewById(R.id.details_activity_img_rv);
        assertEquals(4, BrowseRun.count(thumbnails));
        assertEquals(0, details.findViewById(R.id.details_activity_img_top_rv).getHeight());
        // The 4th thumbnail (position 3) stands for the video and shows the play icon.
        ImageView play = BrowseRun.row(thumbnails, 3).findViewById(R.id.image_view);
        assertEquals(R.drawable.ic_play_button, shadowOf(play.getDrawable()).getCreatedFromResId());

        // A second screen of the advert (a double tap opens two): back closes each in turn.
        DetailsActivity twice = AppRun.start(DetailsActivity.class, details.getIntent());
        twice.onBackPressed();
        // Once the duplicate has closed, back on the first screen finishes it.
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }
}
