/*
 * Carries login input (a mobile number, country code, flag and password) and converts it to and
 * from a flat JSON object whose keys mirror the fields. toObject updates only the keys present in
 * the input, and toString writes back whichever fields are set.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class LoginModel implements Serializable {

    private final String TAG = "LoginModel";
    private final String PHONE = "mobile_number";
    private final String COUNTRY_CODE = "country_code";
    private final String FLAG = "flag";
    private final String PASSWORD = "password";

    String phone = null;
    String countryCode = null;
    String flag = null;
    String password = null;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * For example, {"mobile_number":"12345","flag":"x"} sets phone and flag and leaves countryCode
     * and password as they were. Returns false when the text is not a JSON object. If a failure
     * comes after some keys are read, those fields stay updated.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            if (object.has(PHONE)) {
                this.phone = object.getString(PHONE);
            }
            if(object.has(PASSWORD)) {
                this.password = object.getString(PASSWORD);
            }
            if (object.has(COUNTRY_CODE)) {
                this.countryCode = object.getString(COUNTRY_CODE);
            }
            if (object.has(FLAG)) {
                this.flag = object.getString(FLAG);
            }
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Fields that are still null are omitted because org.json drops null values, so an empty
     * instance yields "{}". Returns null if building the JSON throws.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PHONE, this.phone);
            jsonObject.put(PASSWORD, this.password);
            jsonObject.put(COUNTRY_CODE, this.countryCode);
            jsonObject.put(FLAG, this.flag);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
