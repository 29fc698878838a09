/*
 * Runs when Firebase issues a new registration token and forwards that token to the app's server
 * through ServicesMethodsManager, but only while a user is logged in. A token refreshed while
 * logged out is not sent from here. The server callbacks only log the response, failure or error,
 * so nothing here retries a failed send.
 */
package com.cyvalia.stallion.fcm;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cyvalia.stallion.global.GlobalFunctions;
import com.cyvalia.stallion.services.ServerResponseInterface;
import com.cyvalia.stallion.services.ServicesMethodsManager;
import com.cyvalia.stallion.services.model.PushNotificationModel;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

  private final static String TAG = "MyFirebaseInstIDService";
  View mainView;


  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();
    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    PushNotificationModel model = new PushNotificationModel();
    model.setRegistration_id(refreshedToken);
    if (GlobalFunctions.isLoggedIn(this)) {
      sendPushNotificationID(getApplicationContext(), model);
    }
    Log.d("MyRefreshedToken", "Token refreshed");
  }


  private void sendPushNotificationID(Context mContext, PushNotificationModel pushNotificationModel) {

    // The request uses the application context passed in, not the service instance.
    new ServicesMethodsManager().sendPushNotificationID(mContext, pushNotificationModel, new ServerResponseInterface() {
      @Override
      public void OnSuccessFromServer(Object serverResponse) {
        Log.d(TAG, "Response : " + serverResponse.toString());
      }

      @Override
      public void OnFailureFromServer(String serverResponse) {
        Log.d(TAG, "Failure : " + serverResponse);
      }

      @Override
      public void OnError(String serverError) {
        Log.d(TAG, "Error : " + serverError);
      }
    }, "Send_Push_Notification_ID");


  }


}
