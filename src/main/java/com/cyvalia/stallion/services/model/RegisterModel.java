/*
 * Collects the sign-up fields through setters and turns them into the JSON request text with
 * toString. toObject reads the same six keys back, copying only those present. Phone and country
 * code have getters, so they can be read back; the other fields leave the object only through
 * toString.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONObject;

/**
 * Registration request body. It shares its keys with ProfileModel and LoginModel: full_name,
 * email, password, mobile_number, country_code and profile_image.
 */
public class RegisterModel {

    private final String TAG = "RegisterModel";
    private final String FULL_NAME = "full_name";
    private final String EMAIL = "email";
    private final String PASSWORD = "password";
    private final String PHONE = "mobile_number";
    private final String COUNTRY_CODE = "country_code";
    private final String PROFILE_IMAGE = "profile_image";

    /**
     * Every field starts null. A field left unset is omitted from the toString output rather than
     * sent as null.
     */
    String fullName = null;
    String email = null;
    String password = null;
    String phone = null;
    String countryCode = null;
    String profileImg = null;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    /**
     * Only keys present in the input overwrite fields.
     */
    public boolean toObject(String jsonString) {
        // Any key absent from the input keeps its current value, so parsing {"email":"x"} into a
        // filled model changes only email.
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(FULL_NAME)) {
                this.fullName = object.getString(FULL_NAME);
            }
            if (object.has(EMAIL)) {
                this.email = object.getString(EMAIL);
            }
            if (object.has(PASSWORD)) {
                this.password = object.getString(PASSWORD);
            }
            if (object.has(PHONE)) {
                this.phone = object.getString(PHONE);
            }
            if (object.has(COUNTRY_CODE)) {
                this.countryCode = object.getString(COUNTRY_CODE);
            }
            if (object.has(PROFILE_IMAGE)) {
                this.profileImg = object.getString(PROFILE_IMAGE);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            // False means the text did not parse as a JSON object or a value could not be read as
            // a string. An empty object "{}" yields true.
            return false;
        }
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FULL_NAME, this.fullName);
            jsonObject.put(EMAIL, this.email);
            jsonObject.put(PASSWORD, this.password);
            jsonObject.put(PHONE, this.phone);
            jsonObject.put(COUNTRY_CODE, this.countryCode);
            jsonObject.put(PROFILE_IMAGE, this.profileImg);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // Null when building the JSON fails, so a caller sending this text must handle null.
        return object;
    }
}
