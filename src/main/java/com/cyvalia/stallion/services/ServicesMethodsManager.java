/*
 * Turns app-level API calls into Volley HTTP requests and hands each JSON reply back to one UI
 * listener as a parsed model object. Each public request method first stores the caller's
 * ServerResponseInterface in mUiCallBack. It then builds an endpoint under BASE_URL, an optional
 * query string and a request model, and passes them to postData or getData. Those helpers create a
 * fresh VolleyServices per request, send the model's toString as the body, and wire its callbacks
 * so that transport failures go to OnFailureFromServer and successful replies go to parseResponse.
 * parseResponse uses the runtime type of the request model to pick which response models to try,
 * and delivers the first one that parses. Because the listener is one field that is read only when
 * a reply arrives, starting a second request on the same instance before the first reply also
 * sends the first reply to the second listener.
 */
package com.cyvalia.stallion.services;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvalia.stallion.AppController;
import com.cyvalia.stallion.R;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.global.GlobalVariables;
import com.cyvalia.stallion.services.model.AddHorseModel;
import com.cyvalia.stallion.services.model.AddressListModel;
import com.cyvalia.stallion.services.model.AddressModel;
import com.cyvalia.stallion.services.model.BankDetailsModel;
import com.cyvalia.stallion.services.model.BiddingRequestListModel;
import com.cyvalia.stallion.services.model.BookingListModel;
import com.cyvalia.stallion.services.model.BookingModel;
import com.cyvalia.stallion.services.model.ChangePasswordModel;
import com.cyvalia.stallion.services.model.CheckLocationModel;
import com.cyvalia.stallion.services.model.CheckMobileModel;
import com.cyvalia.stallion.services.model.ChildSubCategoryListModel;
import com.cyvalia.stallion.services.model.CommentListModel;
import com.cyvalia.stallion.services.model.CommentModel;
import com.cyvalia.stallion.services.model.CreateRideModel;
import com.cyvalia.stallion.services.model.DocumentUploadModel;
import com.cyvalia.stallion.services.model.FeedbackPostModel;
import com.cyvalia.stallion.services.model.FilterDropDownListModel;
import com.cyvalia.stallion.services.model.HomeHorseDetailModel;
import com.cyvalia.stallion.services.model.HomeIndexModel;
import com.cyvalia.stallion.services.model.HomePageModel;
import com.cyvalia.stallion.services.model.HomeSubCategoryListModel;
import com.cyvalia.stallion.services.model.HorseDetailModel;
import com.cyvalia.stallion.services.model.HorseListModel;
import com.cyvalia.stallion.services.model.HorseListPostModel;
import com.cyvalia.stallion.services.model.IndexModel;
import com.cyvalia.stallion.services.model.KeyValueListModel;
import com.cyvalia.stallion.services.model.LocationApiModel;
import com.cyvalia.stallion.services.model.LoginModel;
import com.cyvalia.stallion.services.model.MakeListModel;
import com.cyvalia.stallion.services.model.MembershipListModel;
import com.cyvalia.stallion.services.model.MyRideListModel;
import com.cyvalia.stallion.services.model.MyRideModel;
import com.cyvalia.stallion.services.model.NewsListModel;
import com.cyvalia.stallion.services.model.NewsModel;
import com.cyvalia.stallion.services.model.NotificationListModel;
import com.cyvalia.stallion.services.model.OrderModel;
import com.cyvalia.stallion.services.model.OtpModel;
import com.cyvalia.stallion.services.model.PostModel;
import com.cyvalia.stallion.services.model.ProfileModel;
import com.cyvalia.stallion.services.model.PushNotificationModel;
import com.cyvalia.stallion.services.model.RegisterModel;
import com.cyvalia.stallion.services.model.RideListModel;
import com.cyvalia.stallion.services.model.RideModel;
import com.cyvalia.stallion.services.model.SearchModel;
import com.cyvalia.stallion.services.model.SearchResultListModel;
import com.cyvalia.stallion.services.model.SearchRideModel;
import com.cyvalia.stallion.services.model.StableListModel;
import com.cyvalia.stallion.services.model.StatusModel;
import com.cyvalia.stallion.services.model.UpdateServicePrice;
import com.cyvalia.stallion.services.model.UpdateServicesModel;
import com.cyvalia.stallion.services.model.UploadImageModel;
import com.cyvalia.stallion.services.model.UserModel;
import com.cyvalia.stallion.services.model.UtilityModel;
import com.cyvalia.stallion.services.model.VehicleAddModel;
import com.cyvalia.stallion.services.model.WishListModel;
import com.cyvalia.stallion.services.model.WishModel;

import org.json.JSONObject;

/**
 * This Class ServicesMethodsManager perform all the services response/status real task functionality
 */
public class ServicesMethodsManager {
    /*---------------------------------------------------------------------------------------------*
     * ---------------------------------------- Variables ------------------------------------------
     *---------------------------------------------------------------------------------------------*/
    public static final String TAG = "ServicesMethodsMgr";

    /**
     * Prefix for the app's own endpoints. Request methods append a path such as "login.php" by
     * plain string concatenation, so this value must end with a slash. getAddress is the only
     * shown request that uses a different, absolute URL.
     */
    private static final String BASE_URL = "https://horseapp.example/app/v0_1/api/";

    /**
     * Listener for the reply of the request most recently started on this instance. setCallbacks
     * assigns it at the start of every request method. The Volley callbacks read it only when a
     * response or failure arrives, and they do not check it for null, so it stays null until the
     * first request method runs.
     */
    private ServerResponseInterface mUiCallBack;

    /**
     * Object Initializations of Global Functions and Global Variables
     */
    GlobalFunctions globalFunctions;
    GlobalVariables globalVariables;

    /*---------------------------------------------------------------------------------------------*
     * --------------------------------------- Constructor -----------------------------------------
     *---------------------------------------------------------------------------------------------*/

    public ServicesMethodsManager()
    {
        // Both helpers come from the application singleton. AppController.getInstance() must
        // therefore already return a live instance when this manager is constructed, or the call
        // fails here.
        globalFunctions = AppController.getInstance().getGlobalFunctions();
        globalVariables = AppController.getInstance().getGlobalVariables();
    }

    /*---------------------------------------------------------------------------------------------*
     * -------------------------- Function to set the call back for response to UI ------------------
     *---------------------------------------------------------------------------------------------*/
    private void setCallbacks(ServerResponseInterface serverResponseInterface)
    {
        // Overwrites any earlier listener without keeping it. Every public request method calls
        // this before it reaches postData or getData, because the callbacks wired there
        // dereference mUiCallBack as soon as VolleyServices reports a result.
        this.mUiCallBack = serverResponseInterface;
    }

    /*---------------------------------------------------------------------------------------------*
     * -------------------------- Function to perform POST REST API request -------------------------
     *---------------------------------------------------------------------------------------------*/
    private void postData(final Context context, final Object obj, final String endPoint, String query, String token, final boolean isMD5Hashed)
    {
        // Sends obj as the body of a POST to endPoint with the given query and token, then routes
        // the reply by obj's type. A new VolleyServices is created on each call, so the only state
        // shared between requests is mUiCallBack. This form is used by getGuestUserCreation,
        // resendOtp and sendOtp.
        VolleyServices volleyServices = new VolleyServices(context);

        // The callbacks are registered before makeJsonPostRequest is called, so a reply cannot
        // arrive before a handler exists. The success path passes the same obj on, and
        // parseResponse uses only its type to decide how to read the reply.
        volleyServices.setCallbacks(new VolleyServices.ResponseCallBack() {
            @Override
            public void OnSuccess(JSONObject response)
            {
                ServicesMethodsManager.this.parseResponse(context, obj, response);
            }

            @Override
            public void OnFailure(int responseCode)
            {
                // The integer failure is an Android string resource id, which is turned into its
                // localized text before it reaches the listener. Context.getString throws
                // Resources.NotFoundException for an id that names no string resource.
                mUiCallBack.OnFailureFromServer(context.getString(responseCode));
            }

            @Override
            public void OnFailure(String volleyError)
            {
                // Text errors from Volley reach the listener unchanged. On either failure path the
                // UI gets a message string through OnFailureFromServer, never a model object, and
                // parseResponse is not involved.
                mUiCallBack.OnFailureFromServer(volleyError);
            }
        });

        // Whatever the request model's toString returns is sent as the body. Each model's toString
        // therefore defines what the server receives for that endpoint.
        String bodyString = obj.toString();

        volleyServices.setBody(bodyString);

        // endPoint, query and token are passed through exactly as the request method built them.
        // Building the final URL from endPoint and query, and attaching the token, happen inside
        // VolleyServices.
        volleyServices.makeJsonPostRequest(context, endPoint, query, token);
    }

    /**
     * Five-argument POST used by most request methods, often with a null query. Like the overload
     * above, it sends obj.toString() to endPoint with the given query and token, and parses the
     * reply according to obj's type.
     */
    private void postData(final Context context, final Object obj, final String endPoint, String query, String token)
    {
        VolleyServices volleyServices = new VolleyServices(context);

        volleyServices.setCallbacks(new VolleyServices.ResponseCallBack() {
            @Override
            public void OnSuccess(JSONObject response)
            {
                // parseResponse is called directly from the Volley success callback. This class
                // does no thread switching, so the listener runs on whatever thread VolleyServices
                // uses for OnSuccess.
                ServicesMethodsManager.this.parseResponse(context, obj, response);
            }

            @Override
            public void OnFailure(int responseCode)
            {
                mUiCallBack.OnFailureFromServer(context.getString(responseCode));
            }

            @Override
            public void OnFailure(String volleyError)
            {
                mUiCallBack.OnFailureFromServer(volleyError);
            }
        });

        String bodyString = obj.toString();

        volleyServices.setBody(bodyString);

        volleyServices.makeJsonPostRequest(context, endPoint, query, token);
    }

    /**
     * Form used where only an endpoint and a token are needed, for example by loginUser,
     * registerUser, changePassword and the ad insert and update calls. A request that needs query
     * parameters must use the five-argument overload instead.
     */
    private void postData(final Context context, final Object obj, final String endPoint, String token)
    {
        VolleyServices volleyServices = new VolleyServices(context);

        volleyServices.setCallbacks(new VolleyServices.ResponseCallBack() {
            @Override
            public void OnSuccess(JSONObject response)
            {
                ServicesMethodsManager.this.parseResponse(context, obj, response);
            }

            @Override
            public void OnFailure(int responseCode)
            {
                mUiCallBack.OnFailureFromServer(context.getString(responseCode));
            }

            @Override
            public void OnFailure(String volleyError)
            {
                mUiCallBack.OnFailureFromServer(volleyError);
            }
        });

        // As in the other POST overloads, the body is obj.toString(). For loginUser this is the
        // caller's LoginModel, and for registerUser it is the caller's RegisterModel.
        String bodyString = obj.toString();

        volleyServices.setBody(bodyString);

        // This overload always sends a null query.
        volleyServices.makeJsonPostRequest(context, endPoint, null, token);
    }

    /*---------------------------------------------------------------------------------------------*
     * --------------------------- Function to perform GET REST API request ------------------------
     *---------------------------------------------------------------------------------------------*/
    private void getData(final @NonNull Context context, final @NonNull Object obj, final @NonNull String endPoint, final @Nullable String query, @Nullable String token)
    {
        // Issues a GET to endPoint with an optional query and token, and routes the reply the same
        // way postData does. Here obj mostly serves as a type tag: many callers pass a new, empty
        // model such as new StatusModel() only to choose how parseResponse reads the reply.
        VolleyServices volleyServices = new VolleyServices(context);

        volleyServices.setCallbacks(new VolleyServices.ResponseCallBack() {
            @Override
            public void OnSuccess(JSONObject response)
            {
                // Logs the raw reply under the tag "Response" before parsing. parseResponse then
                // logs it again under TAG, so each GET reply appears twice in the log.
                Log.d("Response", response.toString());
                ServicesMethodsManager.this.parseResponse(context, obj, response);
            }

            @Override
            public void OnFailure(int responseCode)
            {
                mUiCallBack.OnFailureFromServer(context.getString(responseCode));
            }

            @Override
            public void OnFailure(String volleyError)
            {
                mUiCallBack.OnFailureFromServer(volleyError);
            }
        });

        String bodyString = obj.toString();

        // A body is set even for GET. For the empty tag models that most callers pass, it is the
        // toString of a freshly constructed instance. Whether a GET actually carries it is decided
        // inside VolleyServices.
        volleyServices.setBody(bodyString);

        // A null query means no query string is supplied. logout, getMenu, getProfile and the
        // other parameterless reads rely on this.
        volleyServices.makeJsonGETRequest(context, endPoint, query, token);
    }

    /*---------------------------------------------------------------------------------------------*
     * ------------------------------ Response Parser Function -------------------------------------
     *---------------------------------------------------------------------------------------------*/
    private void parseResponse(final Context context, final Object obj, final JSONObject response) {
        // Picks the reply model by testing obj against each instanceof branch in turn, and the
        // first branch that matches wins. Each branch parses response.toString() into a new model
        // with toObject and, if that returns false, tries the listed fallbacks in order. The first
        // model that succeeds goes to OnSuccessFromServer, and when every attempt fails OnError
        // gets the ErrorResponseData string. If obj's type matches none of the branches, the
        // listener is not called at all.
        Log.d(TAG, response.toString());

        if (obj instanceof IndexModel) {

            // A reply to an IndexModel request is read first as an IndexModel and, if that fails,
            // as a ProfileModel. The listener must check which of the two types it received.
            IndexModel indexModel = new IndexModel();
            if (indexModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(indexModel);
            } else {
                ProfileModel object = new ProfileModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        } else if (obj instanceof NotificationListModel) {

            // Notification lists are parsed only into NotificationListModel, with no status
            // fallback. A reply that is only a status message therefore reaches the listener as
            // the ErrorResponseData error.
            NotificationListModel object = new NotificationListModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        } else if (obj instanceof MembershipListModel) {

            // getMembershipList tags its GET with MembershipListModel. Its reply has no fallback,
            // so anything MembershipListModel.toObject rejects becomes an OnError call.
            MembershipListModel object = new MembershipListModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }else if (obj instanceof UpdateServicePrice) {

            // UpdateServicePrice is the request body sent by confirmRequest. Its reply is read as
            // a plain StatusModel, not as an UpdateServicePrice, so the listener receives a status
            // object.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }else if (obj instanceof FeedbackPostModel) {

            // Feedback sent by feedbackPost is answered with a status only. A reply that does not
            // parse as a StatusModel becomes an error message rather than falling back to another
            // model.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }
        else if (obj instanceof KeyValueListModel) {

            KeyValueListModel object = new KeyValueListModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }else if (obj instanceof RegisterModel || obj instanceof DocumentUploadModel || obj instanceof OtpModel) {

            // Registration, document and profile image uploads, and OTP verification share this
            // handling: status first, then ProfileModel. For example, a reply that
            // StatusModel.toObject rejects but ProfileModel.toObject accepts reaches the listener
            // as a ProfileModel.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                ProfileModel profileModel = new ProfileModel();
                if (profileModel.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(profileModel);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        } else if (obj instanceof CheckMobileModel) {


            // Reached by the checkMobileNumber overload that POSTs a CheckMobileModel. Its reply
            // is read only as a StatusModel. The GET overload tags its request with StatusModel
            // and so uses the later branch, which also allows a profile.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }



        }

        else if (obj instanceof LoginModel) {


            // Shared by loginUser, sendOtp, resendOtp and forgotPassword. Their replies are tried
            // as a StatusModel before a ProfileModel, so any reply that StatusModel accepts is
            // never offered to ProfileModel. This order decides which type the caller receives.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                ProfileModel object2 = new ProfileModel();
                if (object2.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object2);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof HomeIndexModel) {


            // getGuestUserCreation sends a HomeIndexModel built from device details. Its reply is
            // read only as a StatusModel and is never turned back into a HomeIndexModel.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }
        else if (obj instanceof HomePageModel) {


            // getMenu tags its GET with HomePageModel, and the whole reply must parse into one
            // HomePageModel. A failed parse produces the ErrorResponseData message.
            HomePageModel homePageModel = new HomePageModel();
            if (homePageModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(homePageModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        } else if (obj instanceof HorseListModel) {


            // getMyHorseList reaches this branch with an empty HorseListModel tag. The reply is
            // parsed into a new HorseListModel, with no status fallback.
            HorseListModel horseListModel = new HorseListModel();
            if (horseListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(horseListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof HorseListPostModel) {


            // getHorseList posts a HorseListPostModel filter but receives the same HorseListModel
            // type that getMyHorseList gets from the branch above. The request and reply types
            // differ.
            HorseListModel horseListModel = new HorseListModel();
            if (horseListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(horseListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof SearchModel) {


            // The search request body and the search reply are different types: a SearchModel goes
            // out and a SearchResultListModel comes back to the listener.
            SearchResultListModel searchResultListModel = new SearchResultListModel();
            if (searchResultListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(searchResultListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof StableListModel) {


            // getMyStablesList is read into a StableListModel only. With no fallback, a
            // status-only reply is reported through OnError.
            StableListModel stableListModel = new StableListModel();
            if (stableListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(stableListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof HomeSubCategoryListModel) {


            // Sub-category lists from getSubCatList have no fallback model. A failed parse goes
            // straight to OnError.
            HomeSubCategoryListModel homeSubCategoryListModel = new HomeSubCategoryListModel();
            if (homeSubCategoryListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(homeSubCategoryListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof ChildSubCategoryListModel) {


            ChildSubCategoryListModel childSubCategoryListModel = new ChildSubCategoryListModel();
            if (childSubCategoryListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(childSubCategoryListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof BiddingRequestListModel) {


            // getBiddingList's reply, whatever the type query, is parsed into a single
            // BiddingRequestListModel.
            BiddingRequestListModel biddingRequestListModel = new BiddingRequestListModel();
            if (biddingRequestListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(biddingRequestListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof UpdateServicesModel) {


            // Serves both getCategoryList, a GET tagged with a new UpdateServicesModel, and
            // updateServices, a POST of the caller's model. The list form is tried first, and a
            // reply that it rejects is retried as a StatusModel.
            UpdateServicesModel updateServicesModel = new UpdateServicesModel();
            if (updateServicesModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(updateServicesModel);
            } else {

                StatusModel statusModel = new StatusModel();

                if (statusModel.toObject(response.toString())){
                    mUiCallBack.OnSuccessFromServer(statusModel);
                }else{
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }

            }

        }

        else if (obj instanceof BookingListModel) {


            BookingListModel bookingListModel = new BookingListModel();
            if (bookingListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(bookingListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof CheckLocationModel) {


            CheckLocationModel checkLocationModel = new CheckLocationModel();

            // The status parse comes before the location parse here. Any reply that
            // StatusModel.toObject accepts is delivered as a StatusModel, and CheckLocationModel
            // is then never tried, even though it was created above.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }else {
                if (checkLocationModel.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(checkLocationModel);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof BookingModel) {


            // getBookingDetails's reply is read into a BookingModel. getBookingList uses
            // BookingListModel in the branch above for the list form.
            BookingModel bookingModel = new BookingModel();
            if (bookingModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(bookingModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof FilterDropDownListModel) {


            FilterDropDownListModel filterDropDownListModel = new FilterDropDownListModel();
            if (filterDropDownListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(filterDropDownListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }
        else if (obj instanceof AddHorseModel) {


            // insertAds and updateAds both send an AddHorseModel and arrive here.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }
        else if (obj instanceof HorseDetailModel) {


            // getHorseDetails, which reads the user's own ad, uses HorseDetailModel.
            // getHorseDetailsById uses HomeHorseDetailModel in the next branch, so the two detail
            // screens receive different types.
            HorseDetailModel horseDetailModel = new HorseDetailModel();
            if (horseDetailModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(horseDetailModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof HomeHorseDetailModel) {


            HomeHorseDetailModel homeHorseDetailModel = new HomeHorseDetailModel();
            if (homeHorseDetailModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(homeHorseDetailModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof CommentListModel) {


            // getCommentsById's paged reply is parsed into CommentListModel. A posted comment is
            // answered through the CommentModel branch below instead.
            CommentListModel commentListModel = new CommentListModel();
            if (commentListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(commentListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof CommentModel) {


            // giveCommentsById posts a CommentModel, and only a status comes back. The new comment
            // is not returned as a model.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(statusModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof ProfileModel) {


            // getProfile, updateProfile, updateUser and rateDriver all tag their request with
            // ProfileModel. Here profile data is tried before a status, the reverse of the order
            // used in the StatusModel branch further down.
            ProfileModel profileModel = new ProfileModel();
            if (profileModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(profileModel);
            } else {
                StatusModel object = new StatusModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof MyRideModel) {

            MyRideListModel myRideListModel = new MyRideListModel();
            StatusModel statusModel = new StatusModel();
            if (myRideListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(myRideListModel);
            } else if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }
            else{
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }
        }

        else if (obj instanceof PostModel) {

            MyRideListModel myRideListModel = new MyRideListModel();
            StatusModel statusModel = new StatusModel();
            if (myRideListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(myRideListModel);
            } else if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }
            else{
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }
        }

        else if (obj instanceof UploadImageModel) {


            // uploadImage's reply is read as a status only. The other image uploads send a
            // DocumentUploadModel and can also yield a ProfileModel through the registration
            // branch above.
            StatusModel object = new StatusModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }




        else if (obj instanceof ChangePasswordModel) {


            // changePassword receives only a status. There is no profile fallback as there is for
            // login.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof UtilityModel) {


            // getUtility's reply must parse into UtilityModel. Failure is reported as
            // ErrorResponseData, with no status fallback.
            UtilityModel object = new UtilityModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }

        else if (obj instanceof BankDetailsModel) {


            // getbankDetails's reply must parse into BankDetailsModel, with no status fallback.
            BankDetailsModel object = new BankDetailsModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }



        else if (obj instanceof StatusModel ||
                obj instanceof PushNotificationModel ) {

            // Handles every request tagged with a plain StatusModel, such as logout, the delete
            // calls, booking and ride actions, availability and budget updates, likes and the GET
            // checkMobileNumber. It also handles PushNotificationModel from
            // sendPushNotificationID. The order is status first, then ProfileModel.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(statusModel);
            } else {
                ProfileModel object = new ProfileModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }else if (obj instanceof WishListModel) {

            // getFavouriteList's reply is tried as a WishListModel and then as a StatusModel, so
            // an empty or status-only answer still reaches the listener as a success.
            WishListModel wishListModel = new WishListModel();
            if (wishListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(wishListModel);
            } else {
                StatusModel object = new StatusModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof WishModel) {

            StatusModel statusModel = new StatusModel();
            WishModel wishModel = new WishModel();
            // addFavouriteList's reply is tried as a StatusModel before WishModel. Both objects
            // are created up front, but the WishModel parse runs only when the status parse fails.
            if (statusModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(statusModel);
            } else if (wishModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(wishModel);
            }else{
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }




        else if (obj instanceof RideModel) {

            // getRideDetails tags its GET with RideModel. A full ride is tried first and a status
            // second, so the listener must handle both types.
            RideModel object = new RideModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                StatusModel statusModel = new StatusModel();
                if (statusModel.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(statusModel);
                }else{
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof SearchRideModel) {

            RideListModel object = new RideListModel();
            RideModel object1 = new RideModel();
            // searchRide, autoBookingRequest and confirmBooking all send a SearchRideModel, so
            // their replies share this chain: a single RideModel first, then a RideListModel, then
            // a plain status. A reply that RideModel accepts never reaches the list parse, so any
            // of these calls can deliver any of the three types.
            if (object1.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object1);
            } else if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            }else {
                StatusModel statusModel = new StatusModel();
                if (statusModel.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(statusModel);
                }else{
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }

        else if (obj instanceof CreateRideModel) {


            // createRide and updateProfileActive both post a CreateRideModel to the same endpoint
            // and receive only a status.
            StatusModel statusModel = new StatusModel();
            if (statusModel.toObject(response.toString())){
                mUiCallBack.OnSuccessFromServer(statusModel);
            }else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }


        else if (obj instanceof MakeListModel) {


            MakeListModel makeListModel = new MakeListModel();
            if (makeListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(makeListModel);
            } else {
                StatusModel object = new StatusModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }


        else if (obj instanceof AddressModel){


            AddressListModel object = new AddressListModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                AddressModel object1 = new AddressModel();
                if (object1.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object1);
                } else {
                    StatusModel object2 = new StatusModel();
                    if (object2.toObject(response.toString())) {
                        mUiCallBack.OnSuccessFromServer(object2);
                    } else {
                        mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                    }
                }
            }

        }


        else if (obj instanceof AddressListModel){


            AddressListModel addressListModel = new AddressListModel();
            if (addressListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(addressListModel);
            } else {
                mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
            }

        }



        else if (obj instanceof LocationApiModel) {


            // Replies from the geocoding call in getAddress are parsed into LocationApiModel, with
            // StatusModel as the fallback.
            LocationApiModel locationApiModel = new LocationApiModel();
            if (locationApiModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(locationApiModel);
            } else {
                StatusModel object = new StatusModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }


        else if (obj instanceof OrderModel) {


            OrderModel orderModel = new OrderModel();
            if (orderModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(orderModel);
            } else {
                StatusModel object = new StatusModel();
                if (object.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }


        else if (obj instanceof MyRideListModel)
        {

            MyRideListModel rideListModel = new MyRideListModel();
            if (rideListModel.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(rideListModel);
            } else {

                StatusModel statusModel = new StatusModel();
                if (statusModel.toObject(response.toString())){
                    mUiCallBack.OnSuccessFromServer(statusModel);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }

            }

        }

        else if (obj instanceof IndexModel) {

            IndexModel object = new IndexModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                StatusModel object2 = new StatusModel();
                if (object2.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object2);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }else if (obj instanceof NewsListModel) {
            // getNewsList's paged reply is read as a NewsListModel, with a status fallback.
            NewsListModel object = new NewsListModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                StatusModel object2 = new StatusModel();
                if (object2.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object2);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }
        }

        else if (obj instanceof NewsModel) {
            // getNews posts an empty NewsModel with an id query, and its reply is read as a
            // NewsModel before a status.
            NewsModel object = new NewsModel();
            if (object.toObject(response.toString())) {
                mUiCallBack.OnSuccessFromServer(object);
            } else {
                StatusModel object2 = new StatusModel();
                if (object2.toObject(response.toString())) {
                    mUiCallBack.OnSuccessFromServer(object2);
                } else {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }
        }else if (obj instanceof UserModel) {

            // getUserDetail, followUser and unFollowUser all tag their request with UserModel.
            // Each can therefore receive either an updated UserModel or a plain status.
            UserModel object = new UserModel();
            if (object.toObject(response.toString()))
            {
                mUiCallBack.OnSuccessFromServer(object);
            }
            else
            {
                StatusModel object2 = new StatusModel();
                if (object2.toObject(response.toString()))
                {
                    mUiCallBack.OnSuccessFromServer(object2);
                }
                else
                {
                    mUiCallBack.OnError(context.getString(R.string.ErrorResponseData));
                }
            }

        }



    }

    /*---------------------------------------------------------------------------------------------*
     * --------------------------------------REST API Request Methods-------------------------------
     *---------------------------------------------------------------------------------------------*/

    /* ---------------------------------------------------------------------------*/
    /*-------------------------- common APIs list  ----------------------*/
    /* ---------------------------------------------------------------------------*/


    public void getGuestUserCreation(Context context, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Body
        HomeIndexModel model = new HomeIndexModel();
        // Fills the guest-creation body with a unique ID derived from the context and a device
        // description, both from static GlobalFunctions helpers. The body then goes out through
        // HomeIndexModel.toString.
        model.setUid(GlobalFunctions.getUniqueID(context));
        model.setSystem_info(GlobalFunctions.getDevice());

        // Request Query
        String query = null;

        // Uses the POST overload that takes the extra flag, with a null query. The reply is
        // handled by the HomeIndexModel branch of parseResponse.
        postData(context, model, BASE_URL+"guest_user_creation.php", query, token, true);
    }


    public void checkMobileNumber(Context context, CheckMobileModel model, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = null;

        // The caller's CheckMobileModel is the body. A second checkMobileNumber overload further
        // down sends the number as a GET query instead, and the two are answered through different
        // branches.
        postData(context, model, BASE_URL+"check_mobile.php", query,token);
    }

    public void verifyOTP(Context context, OtpModel model, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = null;

        // The reply is handled through the OtpModel branch: status first, then ProfileModel.
        postData(context, model, BASE_URL+"verify_otp.php", query,token);
    }

    public void resendOtp(Context context, LoginModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = null;

        // Goes to the same endpoint through the same overload as sendOtp, with a LoginModel body,
        // so a resend and a first send look identical to this class.
        postData(context, model, BASE_URL+"send_otp.php", query,token, false);
    }




    public void getNews(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // With %s, a null id is written as the text "null". For example, id "7" gives "id=7" and a
        // null id gives "id=null".
        String query = String.format("id=%s", id);

        // This news item request is a POST with an empty NewsModel as the body, while getNewsList
        // reads the same "news" path with a GET.
        postData(context, new NewsModel(), BASE_URL+"news", query,token );
    }


    public void getNewsList(Context context, @NonNull int index, @NonNull int size, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = "index=" + index + "&size=" + size;

        // Paging is passed in the query. For example, index 0 and size 10 give "index=0&size=10".
        getData(context, new NewsListModel(), BASE_URL+"news", query,token);
    }



    public void getUserDetail(Context context, String id, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = String.format("id=%s", id);

        // Reads a profile by id with a UserModel tag, so the reply goes through the UserModel
        // branch with its status fallback.
        getData(context, new UserModel(), BASE_URL + "driver/profile", query,token);
    }




    public void getwallet(@NonNull int index, @NonNull int size, @NonNull int count, ServerResponseInterface serverResponseInterface,  String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);
    }


    public void sendPushNotificationID(Context context, PushNotificationModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // The caller's PushNotificationModel is the body, with a null query. The reply goes
        // through the StatusModel branch.
        postData(context, model, BASE_URL+"push.php", null, token);
    }

    public void logout(Context context, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // A new StatusModel is both the GET tag and the body. The token passed in identifies the
        // session that is ended.
        getData(context, new StatusModel(), BASE_URL+"logout.php", null,token);
    }

    public void getMenu(Context context, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // getMenu needs no parameters beyond the token, so the query is null.
        getData(context, new HomePageModel(), BASE_URL+"home_page.php", null,token);
    }


    public void getHorseList(Context context, HorseListPostModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The filter travels in the POST body, not in the query.
        postData(context, model, BASE_URL+"horse_list.php", null, token);
    }



    public void search(Context context, @NonNull SearchModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Search criteria travel in the POST body of the caller's SearchModel.
        postData(context, model, BASE_URL+"search.php", null, token);
    }




    public void getMyHorseList(Context context, int index, int size, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "index=" + index;
        // Builds the paging query. For example, index 2 and size 20 give "index=2&size=20".
        query = query != null ? query + "&size=" + size : "size=" + size;


        getData(context, new HorseListModel(), BASE_URL+"my_horse_list.php", query,token);
    }


    public void getMyStablesList(Context context, int index, int size, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "index=" + index;
        // Same paging form as getMyHorseList. For example, index 0 and size 15 give
        // "index=0&size=15".
        query = query != null ? query + "&size=" + size : "size=" + size;


        getData(context, new StableListModel(), BASE_URL+"stable_list.php", query,token);
    }




    public void getFavouriteList(Context context, int index, int size, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "index=" + index;
        // Same paging form. The tag WishListModel selects the list-then-status chain.
        query = query != null ? query + "&size=" + size : "size=" + size;


        getData(context, new WishListModel(), BASE_URL+"wishlist.php", query,token);
    }




    public void getbankDetails(Context context, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The bank details are read without a query. Only the token says whose details are
        // returned.
        getData(context, new BankDetailsModel(), BASE_URL+"client_bank_detail.php", null,token);
    }



    public void addFavouriteList(Context context, String horseId, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Uses the same wishlist path as getFavouriteList but adds horse_id and tags the request
        // with WishModel. This switches parseResponse to the status-then-WishModel chain.
        String query = "horse_id=" + horseId;

        getData(context, new WishModel(), BASE_URL+"wishlist.php", query,token);
    }


    public void getSubCatList(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // For example, id "3" gives "id=3". The reply must parse as a HomeSubCategoryListModel.
        getData(context, new HomeSubCategoryListModel(), BASE_URL+"sub_category_list.php", query,token);
    }




    public void getBookingList(Context context, String status, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "status=" + status;

        // The status text is appended as given. For example, "pending" gives "status=pending".
        getData(context, new BookingListModel(), BASE_URL+"booking.php", query,token);
    }



    public void getHorseDetailsById(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // The tag HomeHorseDetailModel selects the public detail view, unlike getHorseDetails
        // below.
        getData(context, new HomeHorseDetailModel(), BASE_URL+"hourse_detail_by_id.php", query,token);
    }


    public void getCommentsById(Context context, String horseId,String index,  String size, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "horse_id=" + horseId;
        // Appends paging to the horse id. For example, horseId "5", index "0" and size "10" give
        // "horse_id=5&index=0&size=10".
        query = query != null ? String.format("%s&index=%s", query, index) : String.format("index=%s", index);
        query = query != null ? String.format("%s&size=%s", query, size) : String.format("size=%s", size);

        getData(context, new CommentListModel(), BASE_URL+"comment_list.php", query,token);
    }


    public void giveCommentsById(Context context, CommentModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The comment text travels in the caller's CommentModel body, and the reply is a status.
        postData(context, model, BASE_URL+"give_comment.php", null, token);
    }



    public void getHorseDetails(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // Reads the user's own ad by id. The reply is a HorseDetailModel.
        getData(context, new HorseDetailModel(), BASE_URL+"my_horse_detail.php", query,token);
    }



    public void deleteMyAds(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // Deletion is a GET with the id in the query, and the reply goes through the StatusModel
        // branch.
        getData(context, new StatusModel(), BASE_URL+"my_horse_delete.php", query,token);
    }

    public void getPostDropDownList(Context context,  ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Loads the filter dropdowns with no query. The same FilterDropDownListModel type is
        // returned to the listener.
        getData(context, new FilterDropDownListModel(), BASE_URL+"filter_dropdown_list.php", null,token);
    }




    public void insertAds(Context context, AddHorseModel model, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The insert and update calls use the four-argument overload, which sends no query. Their
        // replies must parse as a StatusModel.
        postData(context, model, BASE_URL+"my_horse_insert.php", token);
    }




    public void updateAds(Context context, AddHorseModel model, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Same four-argument POST and AddHorseModel branch as insertAds, only the endpoint
        // differs.
        postData(context, model, BASE_URL+"my_horse_update.php", token);
    }




    public void deleteAdsImage(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // Deletes one ad image by id through a GET. The reply is a status, or a profile as the
        // fallback.
        getData(context, new StatusModel(), BASE_URL+"delete_horse_image.php", query,token);
    }




    public void deleteAdsVideo(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // Same form as deleteAdsImage, for a video id.
        getData(context, new StatusModel(), BASE_URL+"delete_ads_video.php", query,token);
    }


    public void checkLocation(Context context, CheckLocationModel model, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The coordinates travel in the caller's CheckLocationModel body. See that branch of
        // parseResponse for the status-first order.
        postData(context, model, BASE_URL+"check_city_by_latlong.php", null, token);
    }




    public void getBookingDetails(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // For example, id "42" gives "id=42". The reply is parsed into a BookingModel.
        getData(context, new BookingModel(), BASE_URL+"booking_detail.php", query,token);
    }



    public void updateBookingDetails(Context context, String id, String status, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "status=" + status;
        // Builds the status first and the id second. For example, status "2" and id "9" give
        // "status=2&id=9".
        query = query != null ? String.format("%s&id=%s", query, id) : String.format("id=%s", id);

        getData(context, new StatusModel(), BASE_URL+"booking_update.php", query,token);
    }


    public void feedbackPost(Context context, FeedbackPostModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Uses the four-argument POST, so no query is sent, only the feedback body.
        postData(context, model, BASE_URL+"insert_feedback.php", token);
    }



    public void getBiddingList(Context context, String type, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "type=" + type;

        // The type value selects which bidding list the server returns. The reply must parse as
        // BiddingRequestListModel.
        getData(context, new BiddingRequestListModel(), BASE_URL+"bidding_request_list.php", query,token);
    }



    public void getCategoryList(Context context,  ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The tag UpdateServicesModel makes the reply go through the list-then-status chain shared
        // with updateServices.
        getData(context, new UpdateServicesModel(), BASE_URL+"category_list.php", null,token);
    }




    public void updateServices(Context context, UpdateServicesModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Posts the caller's edited UpdateServicesModel. The reply may come back as an
        // UpdateServicesModel or a StatusModel.
        postData(context, model, BASE_URL+"update_vendor_service.php", null, token);
    }


    public void getChildSubCatList(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        String query = "id=" + id;

        // For example, id "4" gives "id=4". The reply must parse as ChildSubCategoryListModel.
        getData(context, new ChildSubCategoryListModel(), BASE_URL+"childsubcategory_list.php", query,token);
    }




    public void getHomeData(Context context, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


    }

    public void uploadImage(Context context, UploadImageModel model, GlobalVariables.IMAGE_UPLOAD_TYPE imageUploadType, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // Shares its endpoint with profileImageUpdate and documentUpdate. Because this call sends
        // an UploadImageModel, its reply is read as a status only.
        postData(context, model, BASE_URL+"image/update", null, token);
    }

    public void sendOtp(Context context, LoginModel model, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);

        // Request Query
        String query = null;

        // Uses the same endpoint and overload as resendOtp. The LoginModel branch reads the reply
        // as status first, then profile.
        postData(context, model, BASE_URL+"send_otp.php", query, token, false);
    }

    public void loginUser(Context context, LoginModel model, ServerResponseInterface serverResponseInterface,String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // Uses the four-argument POST, so the credentials travel only in the LoginModel body.
        postData(context, model, BASE_URL+"login.php", token);
    }


    public void registerUser(Context context, RegisterModel model, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // The RegisterModel body is sent without a query. The reply goes through the
        // status-then-profile chain.
        postData(context, model, BASE_URL+"registration.php", token);
    }



    public void checkMobileNumber(Context context, String mobileNumber, ServerResponseInterface serverResponseInterface,String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = "mobile_number=" + mobileNumber;

        // The GET variant puts the number in the query, for example "mobile_number=5551234". Its
        // StatusModel tag allows a ProfileModel fallback.
        getData(context, new StatusModel(), BASE_URL+"check_mobile.php", query,token);
    }


    public void getUserRequest(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = "id=" + id;
    }


    public void confirmRequest(Context context, UpdateServicePrice model, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


        // Posts the caller's UpdateServicePrice with no query. The reply is read as a StatusModel.
        postData(context, model, BASE_URL+"update_user_request.php", null, token);
    }


    public void getCountryList(Context context, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);
    }

    public void getMembershipList(Context context, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);


         // Lists memberships with no query. The reply has no fallback.
         getData(context, new MembershipListModel(), BASE_URL + "membership.php", null, token);
    }

    public void getBankList(Context context, ServerResponseInterface serverResponseInterface, String token)
    {
        // Callbacks
        setCallbacks(serverResponseInterface);
    }

    public void updateAvailable(Context context, String status, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = String.format("status=%s", status);

        // The StatusModel here is both the body and the reply tag, and the actual value travels
        // only in the query. For example, status "1" gives "status=1".
        postData(context, new StatusModel(), BASE_URL+"available.php", query, token);
    }


    public void updateTodayBudget(Context context, String budget, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = String.format("budget=%s", budget);

        // Same pattern as updateAvailable. For example, budget "250" gives "budget=250".
        postData(context, new StatusModel(), BASE_URL+"update_today_budget.php", query,token);
    }

    public void updateUser(Context context, ProfileModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Uses the four-argument POST with the caller's ProfileModel. The reply goes through the
        // profile-then-status chain.
        postData(context, model, BASE_URL+"driver/signup", token);
    }

    public void followUser(Context context, UserModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = "id=" + model.getId();

        // The id is read from the caller's UserModel, and the request is tagged with a new one. A
        // null id from getId is written as "id=null".
        getData(context, new UserModel(), BASE_URL+"driver/follow", query,token);
    }


    public void unFollowUser(Context context, UserModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);



        // Request Query
        String query = "id=" + model.getId();

        // Mirror of followUser on the unfollow path, with the same query form and the same reply
        // chain.
        getData(context, new UserModel(), BASE_URL+"driver/unfollow", query,token);
    }


    public void likeMatch(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = String.format("id=%s", id);

        // For example, id "12" gives "id=12". Only a status or a profile can come back.
        getData(context, new StatusModel(), BASE_URL+"match/like", query,token);
    }


    public void unLikeMatch(Context context, String id, ServerResponseInterface serverResponseInterface,String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Request Query
        String query = String.format("id=%s", id);

        // Same query form as likeMatch, on the unlike path.
        getData(context, new StatusModel(), BASE_URL+"match/unlike", query,token);
    }


    public void getProfile(Context context, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Reads the current profile with no query. Only the token identifies the user.
        getData(context, new ProfileModel(), BASE_URL + "get_profile.php", null, token);
    }


    public void getUtility(Context context, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        getData(context, new UtilityModel(), BASE_URL + "utility.php", null, token);
    }

    public void updateProfile(Context context, ProfileModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Posts to the same endpoint that getProfile reads with GET. Both calls are answered
        // through the ProfileModel branch.
        postData(context, model, BASE_URL + "get_profile.php", null, token);
    }

    public void changePassword(Context context, ChangePasswordModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The old and new passwords travel in the ChangePasswordModel body.
        postData(context, model, BASE_URL + "change_password.php", token);
    }

    public void profileImageUpdate(Context context, DocumentUploadModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // profileImageUpdate and documentUpdate send identical requests. Only the caller's model
        // contents distinguish them.
        postData(context, model, BASE_URL + "image/update", token);
    }

    public void documentUpdate(Context context, DocumentUploadModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        postData(context, model, BASE_URL + "image/update", token);
    }

    public void forgotPassword(Context context, LoginModel model, ServerResponseInterface serverResponseInterface, String token)
    {

        // Callbacks
        setCallbacks(serverResponseInterface);

        // Clears the cookie entry kept in shared preferences before the reset request is sent.
        // After this call the stored cookie value is gone, whatever the reply.
        GlobalFunctions.removeSharedPreferenceKey(context, GlobalVariables.SHARED_PREFERENCE_COOKIE);

        postData(context, model, BASE_URL + "forget_password_driver", null, token);
    }


    public void resetPassword(Context context, OtpModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The OtpModel body is sent with no query, and the reply is handled by the OtpModel
        // branch.
        postData(context, model, BASE_URL + "forget_password_update_driver", null, token);
    }

    public void updateProfileActive(Context context, CreateRideModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Same endpoint and CreateRideModel branch as createRide, so the reply is a status only.
        postData(context, model, BASE_URL + "driver_request.php", null, token);
    }

    public void deleteMyCars(Context context, VehicleAddModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The caller's VehicleAddModel is the body, sent with no query.
        postData(context, model, BASE_URL + "cancle_request.php", null, token);
    }

    public void createRide(Context context, CreateRideModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        postData(context, model, BASE_URL + "driver_request.php", null, token);
    }

    public void searchRide(Context context, SearchRideModel model, GlobalVariables.SORTING sorting,
                           @NonNull int index, @NonNull int count, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Writes sorting, index and count into the caller's model before sending, so the caller's
        // object keeps these values after the call returns.
        model.setSorting(sorting);
        model.setIndex(index);
        model.setCount(count);


        postData(context, model, BASE_URL + "search", null, token);
    }


    public void autoBookingRequest(Context context, SearchRideModel model, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Posts the caller's SearchRideModel unchanged. Unlike searchRide, no sorting or paging is
        // set here.
        postData(context, model, BASE_URL + "search/auto", null, token);
    }

    public void getRideDetails(Context context, String rideId, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // getQuery with a null prefix returns the id alone. For example, rideId "88" gives the
        // query "88".
        String query = getQuery(null, rideId);

        getData(context, new RideModel(), BASE_URL + "booking", query,token);
    }

    public void startRide(Context context, String bookingId, long riderStartsAt, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Joins the booking id and the start time with a comma. For example, bookingId "17" and
        // riderStartsAt 1500 give "17,1500".
        String startsAt = bookingId + "," + String.valueOf(riderStartsAt);

        postData(context, new StatusModel(), BASE_URL + "booking/Startride", startsAt,token);
    }

    public void stopRide(Context context, String bookingId, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // As in getRideDetails, the query is the bare booking id.
        String query = getQuery(null, bookingId);

        postData(context, new StatusModel(), BASE_URL + "booking/Stopride", query,token);
    }

    public void rejectRide(Context context, String requestId, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The request id alone is the query, and the reply goes through the StatusModel branch.
        String query = getQuery(null, requestId);

        getData(context, new StatusModel(), BASE_URL + "reservation/reject", query,token);
    }

    public void cancelRide(Context context, String rideId, boolean isDispute, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);

        String query = getQuery(null, rideId);

        // isDispute selects the endpoint: true goes to booking/cancel and false goes to
        // reservation/cancel. The query is the bare ride id in both cases.
        String urlString = isDispute ? BASE_URL + "booking/cancel" : BASE_URL + "reservation/cancel";

        getData(context, new StatusModel(), urlString, query,token);
    }

    public void confirmBooking(Context context, SearchRideModel model, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Confirms using the caller's SearchRideModel, so the reply shares the ride, ride list and
        // status chain with searchRide.
        postData(context, model, BASE_URL + "reservation/confirm", null, token);
    }


    public void getAddress(Context context, Double latitude, Double longitude, ServerResponseInterface serverResponseInterface,String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // Formats the coordinates with %s. For example, 25.2 and 55.3 give
        // "latlng=25.2,55.3&sensor=true", and a null Double is written as "null".
        String latLongString = String.format("latlng=%s,%s", latitude, longitude);
        String query = String.format("%s&sensor=true", latLongString);

        // This is the only call sent to Google's public geocoding service rather than under
        // BASE_URL. It still passes the token to VolleyServices like every other call.
        getData(context, new LocationApiModel(), "http://maps.google.com/maps/api/geocode/json", query,token);
    }


    public void rateDriver(Context context, ProfileModel model, ServerResponseInterface serverResponseInterface, String token) {

        // Callbacks
        setCallbacks(serverResponseInterface);


        // The rating travels in a ProfileModel body through the four-argument POST.
        postData(context, model, BASE_URL + "driver/rating", token);
    }

    /**
     * Appends id to query as a path-style suffix. For example, (null, "42") gives "42" and ("a",
     * "42") gives "a/42". A null id returns query unchanged, which can itself be null.
     */
    private String getQuery(String query, String id) {
        if (id == null) {
            return query;
        } else {
            return query == null ? id : query + "/" + id;
        }
    }
}
