/*
 * Holds app-wide constants: server status and response codes, shared-preference key names, HTTP
 * header names, date-time patterns, list sizes and timeouts, plus enums that convert between
 * server code strings and typed values. Nearly every member is static and read directly; the
 * synchronized getInstance lazily builds one shared object, which is how callers reach the few
 * instance fields. The enums follow one pattern: each constant wraps a code string returned by
 * toString, toInt turns it into a number by comparing against the constants' strings, and a
 * toTYPE-style method parses a server string back, falling to a default constant. Most toInt
 * methods also write the code to the debug log under the tag Enum.
 */
package com.cyvalia.stallion.global;

import android.util.Log;

import com.cyvalia.stallion.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalVariables {

    /**
     * Null until the first getInstance call, then holds the single shared object for the rest of
     * the process.
     */
    private static GlobalVariables thisInstance;

    /**
     * Public, so new GlobalVariables() builds an object separate from the one getInstance returns;
     * instance fields start with the same values either way.
     */
    public GlobalVariables() {
    }

    /**
     * The check-then-create needs the class lock: without synchronized, two threads calling at the
     * same moment could each see null and create different instances.
     */
    public static synchronized GlobalVariables getInstance() {
        if (thisInstance == null) {
            thisInstance = new GlobalVariables();
        }
        return thisInstance;
    }

    // Notification channel
    public static final String CHANNEL_ID = "goride_user_channel";
    /**
     * Name and description shown for the notification channel whose id is given above.
     */
    public static final String CHANNEL_NAME = "Goride_Notification";
    public static final String CHANNEL_DESCRIPTION = "goride_user";

    // Payment Mode
    public static final double PAYMENT_MODE_NOTHING = 600;
    /**
     * With PAYMENT_MODE_NOTHING these are doubles 600, 601 and 602, so comparing them with an int
     * code widens the int to double first.
     */
    public static final double PAYMENT_MODE_COD = 601;
    public static final double PAYMENT_MODE_PAY_NOW = 602;

    /**
     * Each upload name is a distinct string, so one value is enough to tell which document photo
     * is being sent.
     */
    public static final String UPLOAD_CAR_PHOTO = "uploadCarImage";
    public static final String UPLOAD_DL_PHOTO = "uploadDLImage";
    public static final String UPLOAD_INSURANCE_PHOTO = "uploadInsuranceImage";
    public static final String UPLOAD_RC_PHOTO = "uploadRCImage";

    /**
     * Availability is sent and compared as text: "1" means on and "2" means off, so compare with
     * equals rather than ==.
     */
    public static final String DRIVER_AVAILABILITY_OFF_STATUS = "2";
    public static final String DRIVER_AVAILABILITY_ON_STATUS = "1";

    /**
     * Ride status codes held as ints, unlike the string status codes elsewhere in this class.
     */
    public static final int CANCELLED_RIDE_STATUS_CODE = 206;
    public static final int START_RIDE_STATUS_CODE = 216;
    public static final int STOP_RIDE_STATUS_CODE = 226;
    /**
     * As a static final boolean with a constant value, this is a compile-time constant copied into
     * each caller at build time.
     */
    public static final boolean IS_RIDE_COMPLETED = false;
    /**
     * Together with TRANS_END_NUMBER this spans every six-digit number, 100000 up to 999999.
     */
    public static final int TRANS_START_NUMBER = 100000;
    public static final int TRANS_END_NUMBER = 999999;
    // Creat Ride Code
    public static final int CREATE_RIDE_STATUS_CODE = 201;
    /**
     * Confirmed is 203 and user-cancelled 304, in a separate range from the driver-side
     * CANCELLED_RIDE_STATUS_CODE of 206.
     */
    public static final int CONFIRMED_USER_RIDE_STATUS_CODE = 203;
    public static final int CANCELLED_USER_RIDE_STATUS_CODE = 304;
    public static final int REJECT_RIDE_STATUS_CODE = 305;
    // Static Terms And Condition URL
    public static final String TERMS_CONDITION_URL = "http://203.0.113.10/royalstallion";
    // Local broadcast keys
    public static final String NOTIFICATION_LOCAL_BROADCAST_KEY = "NotificationLocalBroadcastKey";
    /**
     * Extra key for carrying the notification object inside the broadcast identified by the key
     * above.
     */
    public static final String NOTIFICATION_LOCAL_BROADCAST_NOTIFICATION_MODEL = "NotificationLocalBroadcastNotificationModel";
    public static final String STATIC_VIDEO_THUMNAIL_URL = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/PostAd%2Fvideo_thumnail%2Fic_play_button.png?alt=media&token=YOUR_FIREBASE_TOKEN";
    /**
     * One SimpleDateFormat object shared by every caller; its pattern gives two-digit day,
     * two-digit month and four-digit year separated by hyphens, where MM is month and mm would
     * mean minutes.
     */
    public static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
    // Default Values
    public static final int LIST_REQUEST_SIZE = 100;
    public static final int LIST_REQUEST_SIZE_SMALL = 4;
    /**
     * 120 * 1000 gives 120000 milliseconds, a two-minute timeout.
     */
    public static final int SOCKET_TIMEOUT_MS = 120 * 1000;
    /**
     * Scroll animation length in milliseconds.
     */
    public static final int ANIMATION_SCROLL_DURATION = 400;
    /**
     * These gender codes run "1" to "5" as strings and are separate from the GENDER enum, which
     * uses "0" to "3".
     */
    public static final String GENDER_MARE = "1";
    public static final String GENDER_GELDING = "2";
    public static final String GENDER_STALLION = "3";
    public static final String GENDER_FILLY = "4";
    public static final String GENDER_COLT = "5";
    // Live Bid Updation Time
    public static final int BID_REFRESH_TIME_MS = 1000 * 60;
    // Request Server Code
    public static final String LIST_REQUEST_STATUS_NEW = "1";
    /**
     * Request statuses run "1" new, "2" cancel, "3" confirm and "4" reject, all compared as
     * strings.
     */
    public static final String LIST_REQUEST_STATUS_CANCEL = "2";
    public static final String LIST_REQUEST_STATUS_CONFIRM = "3";
    public static final String LIST_REQUEST_STATUS_REJECT = "4";
    public static final String AUTHENTICATION_USERNAME = "YOUR_AUTH_USERNAME";
    public static final String AUTHENTICATION_PASSWORD = "YOUR_AUTH_PASSWORD";
    /**
     * Number of characters expected in a one-time password.
     */
    public static final int OTP_LENGTH = 4;
    // Rating Type
    public static final String POOR = "1";
    /**
     * Rating codes rise from "1" for POOR to "5" for EXCELLENT, so numeric parsing of the string
     * keeps the order.
     */
    public static final String FAIR = "2";
    public static final String GOOD = "3";
    public static final String VERY_GOOD = "4";
    public static final String EXCELLENT = "5";
    public static final int VENDOR_RADIUS = 5;
    /**
     * Response codes are not final, so any code can reassign them and every reader sees the
     * change; some are strings and must be compared with equals against the response text.
     */
    public static String RESPONSE_HTTP_SUCCESS = "3";
    public static String RESPONSE_HTTP_NO_RECORDS_FOUND = "404";
    public static String RESPONSE_HTTP_BAD_REQUEST = "2";
    public static String RESPONSE_HTTP_SESSION_EXPIRED = "401";
    public static String RESPONSE_HTTP_METHOD_NOT_ALLOWED = "405";
    /**
     * These two are ints, so the session-expired value 401 exists both here and as the string
     * "401" above; a check must use the form matching the value it compares.
     */
    public static int RESPONSE_HTTP_METHOD_FORBIDDEN = 403;
    public static int RESPONSE_HTTP_METHOD_SESSION_EXPIRED = 401;
    public static String RESPONSE_HTTP_RECORD_EXIST = "409";
    public static String RESPONSE_HTTP_BAD_REQUEST_5 = "5";
    /**
     * String and int forms of the same zero minimum, for comparing against text fields or numbers.
     */
    public static String MIN_REQURIED_QUANTITY = "0";
    public static int MIN_REQURIED_QUANTITY_INT = 0;
    public static String DEVICE_TYPE = "1";
    /**
     * The quoted T is a literal separator and the pattern has no zone, so parsing uses the
     * formatter's own time zone.
     */
    public static String API_DB_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * SSS adds milliseconds, and the quoted Z is a literal character, so SimpleDateFormat does not
     * read it as an offset.
     */
    public static String MONGO_DB_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Slash-separated day, month, year for display.
     */
    public static String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * MMM gives the short month name in the formatter's locale, followed by day and year.
     */
    public static String DATE_FORMAT_MONTH = "MMM dd, yyyy";
    public static String DATE_FORMAT_MONTH_NEW = "yyyy-MM-dd";
    public static String DATE_FORMAT_MONTH_NEW_NEW = "yyyy-MM-dd HH:mm:ss";
    public static String DATE_FORMAT_TIME_NEW = "HH:mm:ss";
    /**
     * hh is the 12-hour clock and a adds the AM/PM marker; the HH patterns above use the 24-hour
     * clock.
     */
    public static String TIME_FORMAT = "hh:mm a";
    /**
     * Concatenates year, month, day and hour into ten digits, resolving only to the hour; the
     * pattern itself carries no zone, so the caller's formatter time zone decides what hour is
     * written.
     */
    public static String ENCRYPTION_TIME_FORMAT_UTC = "yyyyMMddHH";
    /**
     * Eight-digit date and, on the next line, four-digit 24-hour time, both without separators.
     */
    public static String AUTHENTICATION_DATE_FORMAT = "yyyyMMdd";
    public static String AUTHENTICATION_TIME_FORMAT = "HHmm";
    public static String SHARED_PREFERENCE_KEY = "YOUR_SHARED_PREFERENCE_KEY";
    /**
     * Each name below is a distinct key, so values stored under one never collide with another.
     */
    public static String SHARED_PREFERENCE_TIME_DIFFERENCE = "SharedPreferenceTimeDifference";
    public static String SHARED_PREFERENCE_USERID = "SharedPreferenceUserID";
    public static String SHARED_PREFERENCE_HOME = "SharedPreferenceHome";
    public static String SHARED_PREFERENCE_PROFILE = "SharedPreferenceUserProfile";
    public static String SHARED_PREFERENCE_USER_TYPE = "SharedPreferenceUserType";
    public static String SHARED_BID_CHECKER_TIMESTAMP = "SharedPreferenceBidCheckerTimestamp";
    public static String SHARED_PREFERENCE_SELECTED_CITY = "SharedPreferenceSelectedCity";
    public static String SHARED_PREFERENCE_SUPPORT_NUMBER = "SharedPreferenceSupportNumber";
    public static String SHARED_PREFERENCE_SELECTED_LANGUAGE = "SharedPreferenceSelectedLanguage";
    public static String SHARED_PREFERENCE_NETWORK_CONNECTION_STATUS = "SharedPreferenceNetworkConnectionStatus";
    public static String SHARED_PREFERENCE_ONGOING_RIDE_STATUS = "SharedPreferenceOngoingRideStatus";
    /**
     * An instance field, so it is reachable only through an object such as the one getInstance
     * returns.
     */
    public String SHARED_PREFERENCE_HOME_PAGE_DATA = "SharedPreferenceUserHomePageData";
    public static String SHARED_PREFERENCE_CITY_MODEL = "SharedPreferenceUserCityModel";
    public static String SHARED_PREFERENCE_BANNER = "SharedPreferenceBanner";
    public static String SHARED_PREFERENCE_CATEGORIES = "SharedPreferenceCategories";
    public static String SHARED_PREFERENCE_GCM_TOKEN = "SharedPreferenceGCMTOKEN";
    public static String SHARED_PREFERENCE_CART_COUNT = "SharedPreferenceCartCount";
    public static String SHARED_PREFERENCE_NOTIFICATION_COUNT = "SharedPreferenceNotificationCount";
    public static String SHARED_PREFERENCE_NOTIFICATION_SETTINGS = "SharedPreferenceNotificationSettings";
    public static String SHARED_PREFERENCE_TOKEN = "SharedPreferenceToken";
    public static String SHARED_PREFERENCE_GUID = "SharedPreferenceGUID";
    public static String SHARED_PREFERENCE_COOKIE = "SharedPreferenceCOOKIE";
    public static final String AUTHORIZATION = "Authentication";
    /**
     * Header names and the JSON content-type value sent with requests; the value declares UTF-8
     * encoding.
     */
    public static final String ACCEPT_LANGUAGE = "Accept-Language";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE_VALUE = "application/json; charset=UTF-8";
    /**
     * Individual registration is "1" and company "2".
     */
    public static final String REGISTRATION_USER_TYPE_INDIVIDUAL = "1";
    public static final String REGISTRATION_USER_TYPE_COMPANY = "2";
    public static final int REQUEST_TYPE = 1;
    // Registration & Login
    public static int AGE_MIN = 18;
    /**
     * With AGE_MIN above these bound registration age between 18 and 68; whether the ends are
     * inclusive depends on the caller's comparison.
     */
    public static int AGE_MAX = 68;
    // For Drawer Identity
    public static int TYPE_HOME = 1;
    /**
     * Drawer item ids from TYPE_HOME at 1 up to 12 are all distinct, so one int identifies which
     * drawer entry was chosen.
     */
    public static int TYPE_MY_EARNINGS = 2;
    public static int TYPE_MY_TRIPS = 3;
    public static int TYPE_SETTING = 4;
    public static int TYPE_ABOUT_US = 5;
    public static int TYPE_HELP = 6;
    public static int TYPE_SHARE = 7;
    public static int TYPE_RATE = 8;
    public static int TYPE_LOGOUT = 9;
    public static int TYPE_MY_BOOKINGS = 10;
    public static int TYPE_PROFILE = 11;
    public static int TYPE_CREATE_RIDE = 12;
    /**
     * Folder names used when storing profile pictures and documents.
     */
    public static String PROFILE_PICTURE_FOLDER = "Profile";
    public static String DOCUMENTS_FOLDER = "documents";
    // Activity Request
    public final int REQUEST_SEARCH_ACTIVITY = 102;
    public String VEHICLE_PICTURE_FOLDER = "vehicle";

    // Pick-up location request
    public static final int REQUEST_MAIN_PICK_UP_LOCATION_CODE = 231;

    // Drop location request
    public static final int REQUEST_MAIN_DROP_LOCATION_CODE = 232;

    // Place prediction request
    public static final int REQUEST_PREDICTION_CODE = 224;

    // Permission Request
    public static final int REQUEST_LOCATION_CODE = 225;

    // GPS enable request
    public static final int REQUEST_GPS_ENABLED = 226;

    // Draw over other apps permission
    public static final int REQUEST_OVER_OTHER_APP_PERMISSION = 2084;

    // Main Filter
    public static final int REQUEST_FOR_FILTER_MAIN = 227;

    // Inner Filter
    public static final int REQUEST_FOR_FILTER_INNER = 226;

    // Place auto complete
    public static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 222;

    // Place Picker
    public static final int PLACE_PICKER_REQUEST = 223;

    // OTP Request
    public static final int REQUEST_FOR_OTP_VERIFY = 228;

    // Color selection
    public static final int REQUEST_COLOR_CODE = 227;

    // Image Selection
    public static final int REQUEST_FOR_CAMERA = 222;

    // Image Selection
    public static final int REQUEST_FOR_SELECTFILE = 223;

    // Request Google
    public static final int REQUEST_FOR_GOOGLE = 224;

    // Getting Payment
    public static final int REQUEST_FOR_PAYMENT = 225;

    // Getting Login
    public static final int REQUEST_FOR_LOGIN = 101;

    // Camera Permission
    public static final int PERMISSIONS_REQUEST_CAMERA = 151;

    // Calender Permission
    public static final int PERMISSIONS_REQUEST_CALENDER = 152;

    // Primary Permission
    public static final int PERMISSIONS_REQUEST_PRIMARY = 153;

    /**
     * toString returns the two-letter language code, "ar" or "en", not the constant name.
     */
    public enum LANGUAGE {

        ARABIC("ar"),
        ENGLISH("en");

        private final String text;

        LANGUAGE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Quantity bounds 0 and 999; toString builds the decimal text by concatenation, so
     * MAXIMUM_QUANTITY gives "999".
     */
    public enum QUANTITY {

        MINIMUM_QUANTITY(0),
        MAXIMUM_QUANTITY(999);

        private final int value;

        QUANTITY(final int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "" + value;
        }

        public int toInt() {
            return value;
        }
    }

    // CART
    public enum CART {

        /**
         * Cart bounds 1 and 6, a narrower range than QUANTITY's 0 to 999.
         */
        MINIMUM_QUANTITY(1),
        MAXIMUM_QUANTITY(6);

        private final int value;

        CART(final int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return "" + value;
        }

        public int toInt() {
            return value;
        }
    }

    // IMAGE_UPLOAD_TYPE
    public enum IMAGE_UPLOAD_TYPE {

        /**
         * Upload type strings are lowercase, so they match only exact lowercase input.
         */
        NONE("none"),
        POST_ADS("post_ads"),
        PROFILE("profile");

        private final String text;

        IMAGE_UPLOAD_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

    }

    /**
     * Each constant names a web page kind through its lowercase text.
     */
    public enum WEBVIEW_TYPE {

        ABOUT_US("about_us"),
        TERMS("terms"),
        PRIVACY("privacy");

        private final String text;

        WEBVIEW_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

    }

    // HOME_MESSAGE
    public enum HOME_MESSAGE {

        /**
         * Codes run "0" to "2", but toInt returns one more than the code.
         */
        NONE("0"),
        PROFILE_COMPLETION("1"),
        DOCUMENT_VERIFICATION("2");

        private final String text;

        HOME_MESSAGE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * NONE with text "0" returns 1, PROFILE_COMPLETION with "1" returns 2,
         * DOCUMENT_VERIFICATION with "2" returns 3.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(NONE.toString()))
                return 1;
            if (text.equals(PROFILE_COMPLETION.toString()))
                return 2;
            else if (text.equals(DOCUMENT_VERIFICATION.toString()))
                return 3;
            return 0;
        }
    }

    // CONFIRMATION_TYPE
    public enum CONFIRMATION_TYPE {

        /**
         * Confirmation codes start at "2" with DECLINE and end at "5" with REACHED.
         */
        DECLINE("2"),
        CONFIRM("3"),
        START("4"),
        REACHED("5");

        private final String text;

        CONFIRMATION_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Returns the same number the code string spells, so CONFIRM with "3" gives 3.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(DECLINE.toString()))
                return 2;
            if (text.equals(CONFIRM.toString()))
                return 3;
            if (text.equals(START.toString()))
                return 4;
            if (text.equals(REACHED.toString()))
                return 5;
            return 0;
        }

        /**
         * An instance method, so any constant can parse: CONFIRM.toTYPE("4") returns START, an
         * unmatched string such as "9" returns DECLINE, and a null value throws
         * NullPointerException since equalsIgnoreCase is called on it.
         */
        public CONFIRMATION_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(DECLINE.toString()))
                return DECLINE;
            if (value.equalsIgnoreCase(CONFIRM.toString()))
                return CONFIRM;
            if (value.equalsIgnoreCase(START.toString()))
                return START;
            if (value.equalsIgnoreCase(REACHED.toString()))
                return REACHED;
            return DECLINE;
        }
    }

    // RIDE_LIST_TYPE
    public enum RIDE_LIST_TYPE {

        /**
         * The code "2" is not used, so toTYPE("2") falls through to NOTHING.
         */
        NOTHING("0"),
        DRIVER_CARS("1"),
        UPCOMING_RIDES("3"),
        COMPLETED_RIDES("4");

        private final String text;

        RIDE_LIST_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * NOTHING has no branch of its own and reaches the final return, giving 0.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(DRIVER_CARS.toString()))
                return 1;
            if (text.equals(UPCOMING_RIDES.toString()))
                return 3;
            if (text.equals(COMPLETED_RIDES.toString()))
                return 4;
            return 0;
        }

        /**
         * Unmatched or "0" input yields NOTHING; a null value throws NullPointerException.
         */
        public RIDE_LIST_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(DRIVER_CARS.toString()))
                return DRIVER_CARS;
            if (value.equalsIgnoreCase(UPCOMING_RIDES.toString()))
                return UPCOMING_RIDES;
            if (value.equalsIgnoreCase(COMPLETED_RIDES.toString()))
                return COMPLETED_RIDES;
            return NOTHING;
        }
    }

    // CAR_TYPE
    public enum CAR_TYPE {

        /**
         * AC is "1" and NON_AC is "2".
         */
        AC("1"),
        NON_AC("2");

        private final String text;

        CAR_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(AC.toString()))
                return 1;
            if (text.equals(NON_AC.toString()))
                return 2;
            return 0;
        }

        /**
         * Only two outcomes: "1" gives AC and anything else, such as "7", gives NON_AC.
         */
        public CAR_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(AC.toString()))
                return AC;
            else
                return NON_AC;
        }
    }

    // TRIP_TYPE
    public enum TRIP_TYPE {

        /**
         * ROUND_TRIP is "1" and SPECIAL_TRIP "2".
         */
        ROUND_TRIP("1"),
        SPECIAL_TRIP("2");

        private final String text;

        TRIP_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(ROUND_TRIP.toString()))
                return 1;
            if (text.equals(SPECIAL_TRIP.toString()))
                return 2;
            return 0;
        }

        /**
         * Any string other than "1" parses as SPECIAL_TRIP.
         */
        public TRIP_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(ROUND_TRIP.toString()))
                return ROUND_TRIP;
            else
                return SPECIAL_TRIP;
        }
    }

    // LIST_TYPE
    public enum LIST_TYPE {

        /**
         * CURRENT is "1" and HISTORY "2".
         */
        CURRENT("1"),
        HISTORY("2");

        private final String text;

        LIST_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(CURRENT.toString()))
                return 1;
            if (text.equals(HISTORY.toString()))
                return 2;
            return 0;
        }

        /**
         * Only "1" maps to CURRENT; every other string yields HISTORY.
         */
        public LIST_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(CURRENT.toString()))
                return CURRENT;
            else
                return HISTORY;
        }
    }

    // LOCATION_TYPE
    public enum LOCATION_TYPE {

        /**
         * NONE "0" is the fallback for both toInt and toTYPE.
         */
        NONE("0"),
        PICKUP("1"),
        DROP("2");

        private final String text;

        LOCATION_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(PICKUP.toString()))
                return 1;
            if (text.equals(DROP.toString()))
                return 2;
            return 0;
        }

        /**
         * "1" gives PICKUP, "2" gives DROP, and anything else, including "0", gives NONE.
         */
        public LOCATION_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(PICKUP.toString()))
                return PICKUP;
            if (value.equalsIgnoreCase(DROP.toString()))
                return DROP;
            return NONE;
        }
    }

    // WALLET_TYPE
    public enum WALLET_TYPE {

        /**
         * Texts are words rather than digits, and WALLET_PLUS contains a space and a capital
         * letter.
         */
        WALLET("wallet"),
        WALLET_PLUS("Wallet plus");

        private final String text;

        WALLET_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Matching is case-sensitive; WALLET gives 1 and every other case, WALLET_PLUS included,
         * gives 2.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(WALLET.toString()))
                return 1;
            if (text.equals(WALLET_PLUS.toString()))
                return 2;
            return 2;
        }
    }

    // TRANSACTION_TYPE
    public enum TRANSACTION_TYPE {

        /**
         * DEBIT is "0" and CREDIT "1", so toInt gives the same digit.
         */
        DEBIT("0"),
        CREDIT("1");

        private final String text;

        TRANSACTION_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(DEBIT.toString()))
                return 0;
            if (text.equals(CREDIT.toString()))
                return 1;
            return 0;
        }

        /**
         * Returns a string resource id for display: CREDIT maps to R.string.credit and every other
         * case to R.string.debit.
         */
        public int getResource() {
            Log.d("Enum", text);
            if (text.equals(DEBIT.toString()))
                return R.string.debit;
            if (text.equals(CREDIT.toString()))
                return R.string.credit;
            return R.string.debit;
        }

        /**
         * Unmatched input such as "5" defaults to DEBIT.
         */
        public TRANSACTION_TYPE toTYPE(String value) {
            if (value.equalsIgnoreCase(DEBIT.toString()))
                return DEBIT;
            if (value.equalsIgnoreCase(CREDIT.toString()))
                return CREDIT;
            return DEBIT; // Default
        }
    }

    // GENDER
    public enum GENDER {

        /**
         * NONE "0" marks an unknown gender and is the fallback for parsing.
         */
        NONE("0"),
        MALE("1"),
        FEMALE("2"),
        OTHERS("3");

        private final String text;

        GENDER(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(MALE.toString()))
                return 1;
            if (text.equals(FEMALE.toString()))
                return 2;
            if (text.equals(OTHERS.toString()))
                return 3;
            return 0;
        }

        /**
         * "2" gives FEMALE, "3" OTHERS, and unmatched input NONE; a null value throws
         * NullPointerException.
         */
        public GENDER toGender(String value) {
            if (value.equalsIgnoreCase(MALE.toString()))
                return MALE;
            if (value.equalsIgnoreCase(FEMALE.toString()))
                return FEMALE;
            if (value.equalsIgnoreCase(OTHERS.toString()))
                return OTHERS;
            return NONE; // Default
        }
    }

    // CALENDAR_TYPE
    public enum CALENDAR_TYPE {

        /**
         * Distinguishes the start and end date pickers, with NONE as 0.
         */
        NONE("0"),
        START("1"),
        END("2");

        private final String text;

        CALENDAR_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(START.toString()))
                return 1;
            if (text.equals(END.toString()))
                return 2;
            return 0;
        }
    }

    // FILE_TYPE
    public enum FILE_TYPE {

        /**
         * URL is "1" and BASE64 "2".
         */
        URL("1"),
        BASE64("2");

        private final String text;

        FILE_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Only BASE64 gives 2; URL and any other text give 1.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(BASE64.toString()))
                return 2;
            return 1;
        }
    }

    // DOCUMENT_TYPE
    public enum DOCUMENT_TYPE {

        /**
         * Document codes run from "101" to "105".
         */
        IMAGE("101"),
        VEHICLE("102"),
        AADHAR("103"),
        LICENCE("104"),
        RC("105");

        private final String text;

        DOCUMENT_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Checks from RC down to VEHICLE, so IMAGE, having no branch of its own, gets 101 from the
         * final return.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(RC.toString()))
                return 105;
            if (text.equals(LICENCE.toString()))
                return 104;
            if (text.equals(AADHAR.toString()))
                return 103;
            if (text.equals(VEHICLE.toString()))
                return 102;
            return 101;
        }
    }

    // NOTIFICATION_TYPE
    public enum NOTIFICATION_TYPE {

        /**
         * REQUEST is "3" and ORDER "2", so declaration order does not match code order and
         * ordinal() differs from toInt.
         */
        NONE("0"),
        REQUEST("3"),
        ORDER("2");

        private final String text;

        NOTIFICATION_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(REQUEST.toString()))
                return 3;
            if (text.equals(ORDER.toString()))
                return 2;
            return 0;
        }
    }

    // USER_TYPE
    public enum USER_TYPE {

        /**
         * Texts are lowercase words.
         */
        NONE("none"),
        USER("user"),
        VENDOR("vendor");

        private final String text;

        USER_TYPE(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * USER gives 1; NONE and VENDOR both give 2.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(USER.toString()))
                return 1;
            else
                return 2;
        }
    }

    /**
     * Declaration order differs from code order, so ordinal() cannot stand in for the code;
     * PRICE_LOW_TO_HIGH is "4" though declared second.
     */
    public enum SORTING {

        RECENT("1"),
        PRICE_LOW_TO_HIGH("4"),
        PRICE_HIGH_TO_LOW("3"),
        MOST_VIEWED("2");

        private final String text;

        SORTING(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Each constant returns its own code, so PRICE_LOW_TO_HIGH gives 4.
         */
        public int toInt() {
            Log.d("Enum", text);
            if (text.equals(PRICE_HIGH_TO_LOW.toString()))
                return 3;
            if (text.equals(MOST_VIEWED.toString()))
                return 2;
            if (text.equals(PRICE_LOW_TO_HIGH.toString()))
                return 4;
            if (text.equals(RECENT.toString()))
                return 1;
            return 2;
        }

        /**
         * Maps each sort option to its display string resource, with recently added as the
         * fallback.
         */
        public int getResource() {
            Log.d("Enum", text);
            if (text.equals(RECENT.toString()))
                return R.string.recently_added;
            if (text.equals(MOST_VIEWED.toString()))
                return R.string.most_viewed;
            if (text.equals(PRICE_HIGH_TO_LOW.toString()))
                return R.string.price_high_to_low;
            if (text.equals(PRICE_LOW_TO_HIGH.toString()))
                return R.string.price_low_to_high;
            return R.string.recently_added; // default
        }

        /**
         * Builds a new list on each call in code order 1, 2, 3, 4: RECENT, MOST_VIEWED,
         * PRICE_HIGH_TO_LOW, PRICE_LOW_TO_HIGH.
         */
        public static ArrayList<SORTING> getArrayString() {
            ArrayList<SORTING> listData = new ArrayList<>();
            listData.add(RECENT);
            listData.add(MOST_VIEWED);
            listData.add(PRICE_HIGH_TO_LOW);
            listData.add(PRICE_LOW_TO_HIGH);
            return listData;
        }

        /**
         * Enum static fields initialize after the constants, so the block below can iterate
         * values() to fill this code-to-constant map.
         */
        private static final Map<String, SORTING> map = new HashMap<>();

        static {
            for (SORTING sorting : SORTING.values()) {
                map.put(sorting.text, sorting);
            }
        }

        /**
         * Looks up by code text: "3" returns PRICE_HIGH_TO_LOW, while an unknown or null code
         * returns null, which callers must handle.
         */
        public static SORTING valueFor(String userStatus) {
            return map.get(userStatus);
        }
    }

    /**
     * Provider texts are uppercase names; the numeric code is derived separately through CODE.
     */
    public enum PROVIDERS {

        ADMIN("ADMIN"),
        FACEBOOK("FACEBOOK"),
        GOOGLE("GOOGLE");

        private final String text;

        PROVIDERS(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * FACEBOOK gives "3", GOOGLE "2", and ADMIN or anything else "1".
         */
        public String getCode() {
            if (text.equals(FACEBOOK.toString()))
                return CODE.CODE_FACEBOOK.toCode();
            if (text.equals(GOOGLE.toString()))
                return CODE.CODE_GOOGLE.toCode();
            return CODE.CODE_ADMIN.toCode();
        }

        /**
         * Private, so provider codes are reached only through getCode and getProviders.
         */
        private enum CODE {
            CODE_ADMIN("1"),
            CODE_FACEBOOK("3"),
            CODE_GOOGLE("2");

            private final String code;

            CODE(final String text) {
                this.code = text;
            }

            @Override
            public String toString() {
                return code;
            }

            public String toCode() {
                return code;
            }

            /**
             * Filled once from values() in the static block so valueFor can find a CODE by its
             * string.
             */
            private static final Map<String, CODE> map = new HashMap<>();

            static {
                for (CODE codeValue : CODE.values()) {
                    map.put(codeValue.code, codeValue);
                }
            }

            /**
             * Returns null for an unknown or null code rather than throwing.
             */
            public static CODE valueFor(String userStatus) {
                return map.get(userStatus);
            }
        }


        /**
         * Turns a provider code back into a provider: "2" finds CODE_GOOGLE and returns GOOGLE,
         * "3" returns FACEBOOK.
         */
        public PROVIDERS getProviders(String providerCode) {

            CODE providerType;

            try {
                providerType = CODE.valueFor(providerCode);
            } catch (Exception e) {
                providerType = CODE.CODE_ADMIN;
            }

            // An unknown code leaves providerType null and falls to ADMIN; CODE_ADMIN reaches the
            // default branch, which also returns ADMIN.
            if (providerType != null) {
                switch (providerType) {
                    case CODE_FACEBOOK:
                        return FACEBOOK;
                    case CODE_GOOGLE:
                        return GOOGLE;
                    default:
                        return ADMIN;
                }
            }

            return ADMIN;
        }

    }
}
