/*
 * Carries a one-time code and a phone number and converts them to and from a two-key JSON object;
 * toObject fills both fields and returns false on any failure, and toString writes them back.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class OtpModel implements Serializable {

    String otp = null;
    String phone = null;

    private final String TAG = OtpModel.class.getSimpleName();

    private final String OTP = "otp";
    /**
     * The phone field maps to the "mobile_number" key, not to "phone".
     */
    private final String PHONE = "mobile_number";

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Both keys are required: getString throws on a missing one, and the catch logs it and returns
     * false, by which point otp may already be overwritten when only mobile_number is missing.
     */
    public boolean toObject(final String jsonString) {

        boolean returnValue = false;
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);

            this.otp = jsonObject.getString(OTP);
            this.phone = jsonObject.getString(PHONE);

            returnValue = true;
        } catch (Exception exception) {
            Log.d(TAG, "Json Exception : " + exception);
            return false;
        }

        return returnValue;
    }

    @Override
    public String toString() {
        String jsonString = null;
        try {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put(OTP, this.otp);
            jsonObject.put(PHONE, this.phone);

            jsonString = jsonObject.toString();
        } catch (Exception exception) {
            Log.d(TAG, " To String Exception : " + exception);
            return null;
        }
        return jsonString;
    }

}
