/*
 * Collects the network addresses the app calls, as string constants. Each backend endpoint is
 * built from SERVER_URL and SERVER_API_VERSION, either through BASE_URL or by repeating the same
 * concatenation, so both forms share one prefix. Every field is public, static and final with a
 * constant initializer, so Java inlines the values into the classes that use them, and those
 * classes keep old values until they are recompiled. Nothing here holds state or needs calls in a
 * set order. The three web pages and the geocoding URL at the end sit outside the backend prefix.
 */
package com.cyvalia.stallion.services;

/**
 * Holds only constants and declares no constructor, so the compiler supplies a default public one,
 * though no code here needs an instance.
 */
public class ServerConstants {

    /**
     * Ends with a slash because each derived URL appends its next segment directly, and dropping
     * it would join "backend" and "app" in every path. It must stay declared above BASE_URL, since
     * a static initializer cannot name a later field by its simple name.
     */
    public static final String SERVER_URL = "https://stable-market.example/backend/";

    /**
     * Sits between "app/" and "/api/" in every backend URL, so changing it moves all endpoints,
     * including those spelled out from SERVER_URL, to the new version path at once.
     */
    public static final String SERVER_API_VERSION = "v0_1";

    public static final String BASE_URL = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/";

    public static final String URL_RegisterUser = BASE_URL + "registration.php";

    public static final String URL_SendOTP = BASE_URL + "send_otp.php";

    public static final String URL_VerifyOTP = BASE_URL + "verify_otp.php";
    public static final String URL_BookingUpdate = BASE_URL + "booking_update.php";

    public static final String URL_GetRequestList = BASE_URL + "request_list.php";
    /**
     * URL_CompletedBooking and URL_GetLiveRides resolve to the same booking_display.php address,
     * so the two names cannot be told apart by the address alone.
     */
    public static final String URL_CompletedBooking = BASE_URL + "booking_display.php";
    public static final String URL_GetLiveRides = BASE_URL + "booking_display.php";

    public static final String URL_LoginUser = BASE_URL + "login.php";

    public static final String URL_LogoutUser = BASE_URL + "logout.php";

    public static final String URL_GetMenu = BASE_URL + "home_page.php";

    public static final String URL_GetUtility = BASE_URL + "utility.php";

    public static final String URL_GetCategoryList = BASE_URL + "category_list.php";

    public static final String URL_GetUpcomingList = BASE_URL + "upcoming_rides.php";

    public static final String URL_GetSubCatList = BASE_URL + "sub_category_list.php";

    public static final String URL_GetChildSubCatList = BASE_URL + "childsubcategory_list.php";

    public static final String URL_GetStablesList = BASE_URL + "stable_list.php";

    public static final String URL_GetHorseList = BASE_URL + "horse_list.php";

    public static final String URL_GetHorseDetails = BASE_URL + "hourse_detail_by_id.php";

    public static final String URL_GiveComments = BASE_URL + "give_comment.php";

    public static final String URL_CommentsList = BASE_URL + "comment_list.php";

    public static final String URL_GetWishList = BASE_URL + "wishlist.php";

    public static final String URL_GuestUserCreation = BASE_URL + "guest_user_creation.php";

    public static final String URL_Available = BASE_URL + "available.php";

    public static final String URL_InsertFeedback = BASE_URL + "insert_feedback.php";

    public static final String URL_GetProfile = BASE_URL + "get_profile.php";

    public static final String URL_PushNotification = BASE_URL + "push.php";

    public static final String URL_CheckMobileNumber = BASE_URL + "check_mobile.php";

    public static final String URL_InsertAds = BASE_URL + "my_horse_insert.php";

    public static final String URL_UpdateAds = BASE_URL + "my_horse_update.php";

    public static final String URL_GetMYHorseList = BASE_URL + "my_horse_list.php";

    public static final String URL_GetHorseDetail = BASE_URL + "my_horse_detail.php";

    public static final String URL_DeleteAds = BASE_URL + "my_horse_delete.php";

    public static final String URL_DeleteAdsVideo = BASE_URL + "delete_ads_video.php";

    public static final String URL_DeleteAdsImage = BASE_URL + "delete_horse_image.php";

    /**
     * Built from SERVER_URL instead of BASE_URL, but it yields the same prefix:
     * .../backend/app/v0_1/api/image/update. URL_UploadImageProfile and URL_UpdateDocument resolve
     * to this identical string.
     */
    public static final String URL_UploadImage = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/image/update";

    public static final String URL_UploadImageProfile = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/image/update";

    public static final String URL_GetNews = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/news";

    public static final String URL_GetUserDetail = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/driver/profile";

    public static final String URL_Search = BASE_URL + "search.php";

    public static final String URL_GetMyCars = BASE_URL + "driver_cars.php";

    /**
     * Uses an extensionless route path instead of a .php script, like the other slash-separated
     * endpoints; both styles share the single BASE_URL prefix.
     */
    public static final String URL_AddVehicle = BASE_URL + "vehicle/update";

    public static final String URL_VehicleMakeAndModel = BASE_URL + "vehicle/make";

    public static final String URL_DeleteMyCars = BASE_URL + "delete_car_image.php";

    public static final String URL_DriverRequest = BASE_URL + "driver_request.php";

    public static final String URL_GetMyRides = BASE_URL + "booking/list";

    public static final String URL_RideDetails = BASE_URL + "booking";

    public static final String URL_GetMyBookings = BASE_URL + "reservation/list";

    public static final String URL_GetBookingDetails = BASE_URL + "booking_detail.php";

    public static final String URL_CancelRequest = BASE_URL + "cancle_request.php";

    public static final String URL_GetBookingList = BASE_URL + "booking.php";

    public static final String URL_UpdateBooking = BASE_URL + "update_booking.php";

    public static final String URL_StartOTP = BASE_URL + "start_otp.php";

    public static final String URL_EndOTP = BASE_URL + "end_otp.php";

    public static final String URL_BankDetails = BASE_URL + "client_bank_detail.php";

    public static final String URL_BankList = BASE_URL + "bank_list.php";

    public static final String URL_GetDropDownList = BASE_URL + "filter_dropdown_list.php";

    public static final String URL_UpdateConfirmation = BASE_URL + "update_confirmation.php";

    public static final String URL_GetBiddingList = BASE_URL + "bidding_request_list.php";

    public static final String URL_LikeMatch = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/match/like";

    public static final String URL_getMakeModelList = BASE_URL + "make_model_list.php";

    public static final String URL_UpdateDocument = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/image/update";

    public static final String URL_UpdateProfile = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/driver/signup";

    public static final String URL_UnLikeMatch = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/match/unlike";

    public static final String URL_FollowUser = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/driver/follow";

    public static final String URL_MembershipList = BASE_URL + "membership.php";

    public static final String URL_UnFollowUser = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/driver/unfollow";

    public static final String URL_RATING = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/driver/rating";

    public static final String URL_GetUserRequest = BASE_URL + "get_user_request.php";

    public static final String URL_UpdateUserRequest = BASE_URL + "update_user_request.php";

    public static final String URL_UpdateServices = BASE_URL + "update_vendor_service.php";

    public static final String URL_UpdateTodayBudget = BASE_URL + "update_today_budget.php";
    public static final String URL_AuotBooking = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/search/auto";
    /**
     * Equals BASE_URL itself with nothing appended, so it points at the api directory and not at a
     * named script.
     */
    public static final String URL_WalletHistory = BASE_URL;
    public static final String URL_CheckCityByLatLong = BASE_URL + "check_city_by_latlong.php";
    public static final String URL_UpdateLocation = BASE_URL + "update_location.php";
    public static final String URL_CountryList = BASE_URL + "get_country_list.php";
    /**
     * Like the other entries built from SERVER_URL, this follows SERVER_API_VERSION, for example
     * .../backend/app/v0_1/api/forget_password_driver.
     */
    public static final String URL_ForgotPassword = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/forget_password_driver";
    public static final String URL_ResetPassword = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/forget_password_update_driver";
    public static final String URL_ChangePassword = BASE_URL + "change_password.php";
    /**
     * Differs from URL_CancelBooking only in its path segment: booking/cancel here,
     * reservation/cancel there.
     */
    public static final String URL_CancelRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/booking/cancel";
    public static final String URL_StartRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/booking/Startride";
    public static final String URL_CreateRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/booking/update";
    public static final String URL_RejectRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/reservation/reject";
    public static final String URL_StopRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/booking/Stopride";
    public static final String URL_ConfirmBooking = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/reservation/confirm";
    public static final String URL_CancelBooking = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/reservation/cancel";
    public static final String URL_SearchRide = SERVER_URL + "app/" + SERVER_API_VERSION + "/api/search";
    public static final String URL_ConfirmationList = BASE_URL + "confirmation_list.php";

    /**
     * Not derived from SERVER_URL, so it stays fixed when the backend host or version changes; it
     * uses plain http, and URL_TERMS_CONDITIONS holds the same address.
     */
    public static final String URL_PRIVACY_POLICY = "http://sports-portal.example/terms.html";

    public static final String URL_TERMS_CONDITIONS = "http://sports-portal.example/terms.html";

    public static final String URL_ABOUT_US = "http://sports-portal.example/aboutus.html";

    // Google API for converting lat lng to address
    public static final String URL_GET_ADDRESS = "http://maps.google.com/maps/api/geocode/json";
}
