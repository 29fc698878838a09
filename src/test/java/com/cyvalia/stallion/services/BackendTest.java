/*
 * Tests the app's service layer and its reply models in a Robolectric run. The network tests send
 * one request through ServicesMethodsManager with AppRun.call and cast the object it returns to
 * the expected model. The other tests feed hand-written JSON straight into the models' toObject
 * and toString, with no request at all. The guest-token test must store the token before it sends
 * the login, so the order of its steps matters. The page test listens on AppController's shared
 * Volley queue to capture the URL that was actually queued.
 */
package com.cyvalia.stallion.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.AppRun;
import com.cyvalia.stallion.global.STATUS;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.CreateRideModel;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.MembershipModel;
import com.cyvalia.stallion.services.model.MyRideModel;
import com.cyvalia.stallion.services.model.NewsModel;
import com.cyvalia.stallion.services.model.OrderModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.VehicleListModel;
import com.cyvalia.stallion.services.model.WalletListModel;
import com.cyvalia.stallion.services.model.WishListModel;
import com.cyvalia.stallion.services.model.WishModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** ServicesMethodsManager, through VolleyServices, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /**
     * Robolectric's application is the Context for every service call here and for the shared
     * preferences that hold the token.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void guestTokenThenRefusedLoginWithMessage() {
        // The guest-user reply carries the token in extra, so the test requires status true and a
        // non-null extra before it stores that value.
        StatusModel token = (StatusModel) AppRun.call((manager, reply) -> manager.getGuestUserCreation(context, reply, "Guest"));
        assertTrue(token.isStatus());
        assertNotNull(token.getExtra());
        // The token is saved under SHARED_PREFERENCE_TOKEN before the login request is built, so
        // that request is sent after a token exists.
        GlobalFunctions.setSharedPreferenceString(context, GlobalVariables.SHARED_PREFERENCE_TOKEN, token.getExtra());

        LoginModel login = new LoginModel();
        // A fresh number from AppRun.newNumber, with the md5 of a password, should match no
        // account, so the reply must be a refusal (status false) that still carries a non-empty
        // message.
        login.setPhone(AppRun.newNumber());
        login.setPassword(GlobalFunctions.md5("not-registered"));
        StatusModel status = (StatusModel) AppRun.call((manager, reply) -> manager.loginUser(context, login, reply, "Login"));
        assertFalse(status.isStatus());
        assertFalse(status.getMessage().isEmpty());
    }

    @Test
    public void modelsRejectRepliesOfAnotherShape() {
        // The two replies have different shapes: one has only status and message, the other has
        // only profile fields.
        String statusOnly = "{\"status\":false,\"message\":\"No user\"}";
        String profile = "{\"full_name\":\"Sara\",\"mobile_number\":\"501234567\"}";

        // Each model's toObject returns false for JSON of the other shape, which lets a caller
        // tell a refusal from a profile; the list and wish models must also refuse a status-only
        // reply.
        assertFalse(new StatusModel().toObject(profile));
        assertTrue(new StatusModel().toObject(statusOnly));
        assertFalse(new ProfileModel().toObject(statusOnly));
        assertTrue(new ProfileModel().toObject(profile));
        assertFalse(new WishListModel().toObject(statusOnly));
        assertFalse(new WishModel().toObject(statusOnly));
    }

    @Test
    public void newsListAsksForTheGivenPage() {
        List<String> urls = new ArrayList<>();
        // Records the URL of each request at the moment it is queued, which is before any reply
        // arrives.
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
        };
        AppController.getInstance().getRequestQueue().addRequestEventListener(listener);
        AppRun.call((manager, reply) -> manager.getNewsList(context, 2, 10, reply, "News"));
        // The listener is removed right after the one call, so requests made later on the shared
        // queue are not recorded.
        AppController.getInstance().getRequestQueue().removeRequestEventListener(listener);

        // The page arguments 2 and 10 must appear as the index and size query parameters; putting
        // urls.toString() in the message shows every captured URL if the check fails.
        assertTrue(urls.toString(), urls.get(0).endsWith("/news?index=2&size=10"));
    }

    @Test
    public void modelsKeepTheirFieldsThroughToStringAndToObject() {
        // Each block writes a model with toString and reads it into a fresh instance with
        // toObject, then checks that a field survived the round trip.
        CreateRideModel ride = new CreateRideModel();
        ride.setVehicle_id("3");
        ride.setFamilyAndLadies(true);
        CreateRideModel rideBack = new CreateRideModel();
        assertTrue(rideBack.toObject(ride.toString()));
        assertTrue(rideBack.isFamilyAndLadies());

        MyRideModel myRide = new MyRideModel();
        myRide.setId("4");
        myRide.setFamilyAndLadies(true);
        MyRideModel myRideBack = new MyRideModel();
        assertTrue(myRideBack.toObject(myRide.toString()));
        assertTrue(myRideBack.isFamilyAndLadies());

        MembershipModel membership = new MembershipModel();
        assertTrue(membership.toObject("{\"id\":\"1\",\"title\":\"Gold\",\"price\":\"99\",\"no_of_days\":\"30\"}"));
        MembershipModel membershipBack = new MembershipModel();
        assertTrue(membershipBack.toObject(membership.toString()));
        assertEquals("99", membershipBack.getPrice());
        assertEquals("30", membershipBack.getNo_of_days());

        OrderModel order = new OrderModel();
        assertTrue(order.toObject("{\"id\":\"1\",\"busy_start_time\":\"\",\"extra_time\":\"\",\"duration\":\"\","
                + "\"vendor_extra_time_charges\":\"\",\"order_number\":\"A1\",\"vendor_busy_time_multiples\":\"\","
                + "\"waiting_time\":\"\",\"vendor_gst_percentage\":\"\",\"user_wallet_amount\":25}"));
        // The parsed amount of 25 is replaced by 40 before the round trip, so reading back 40
        // (delta 0) proves toString writes the setter's value.
        order.setUser_wallet_amount(40);
        OrderModel orderBack = new OrderModel();
        assertTrue(orderBack.toObject(order.toString()));
        assertEquals(40, orderBack.getUser_wallet_amount(), 0);

        WalletListModel wallet = new WalletListModel();
        assertTrue(wallet.toObject("{\"response\":[{\"id\":\"1\",\"old_wallet_amount\":\"0\",\"update_wallet_amount\":\"50\","
                + "\"wallet_type\":\"1\",\"name\":\"Top-up\",\"added_type\":\"1\",\"order_id\":\"\",\"created_on\":\"2026-12-01\"}]}"));
        WalletListModel walletBack = new WalletListModel();
        assertTrue(walletBack.toObject(wallet.toString()));
        // The created_on date must survive inside the first element of the response array.
        assertEquals("2026-12-01", walletBack.getWalletModelList().get(0).getCreated_on());

        NewsModel news = new NewsModel();
        assertTrue(news.toObject("{\"_id\":\"1\",\"title\":\"Show\",\"link\":\"\",\"short_description\":\"\","
                + "\"long_description\":\"\",\"created_at\":\"2026-12-01\",\"status\":\"3\"}"));
        NewsModel newsBack = new NewsModel();
        assertTrue(newsBack.toObject(news.toString()));
        // The status "3" is parsed, written again by toString and parsed a second time, and must
        // still give STATUS.PROCESSING.VERIFIED.
        assertEquals(STATUS.PROCESSING.VERIFIED, newsBack.getStatus());
    }

    @Test
    public void vehicleWithoutIdIsSkippedWhenLookingUpAPosition() {
        VehicleListModel vehicles = new VehicleListModel();
        assertTrue(vehicles.toObject("{\"response\":[{\"vehicle_number\":\"X1\"},{\"id\":\"7\"}]}"));
        // The first entry has no id, yet looking up "7" must still return index 1 instead of
        // failing on the missing id.
        assertEquals(1, vehicles.getPosition("7"));
    }
}
