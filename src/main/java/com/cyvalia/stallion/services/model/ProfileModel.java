/*
 * Stores the user's profile fields as strings and converts them to and from JSON. toObject parses
 * the reply, demands mobile_number and copies each optional key it finds. toString writes all nine
 * fields back under the same keys. Because put drops keys whose value is null, a round trip turns
 * null fields into absent keys, and reading that text into an existing object leaves those fields
 * as they were.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The signed-in user's profile. "mobile_number" is required, so a reply holding only a status and
 * a message is not taken for a profile. toString writes every key toObject reads, which lets the
 * stored copy be read back unchanged.
 */
public class ProfileModel implements Serializable {

    private final String TAG = "ProfileModel";
    private final String FULL_NAME = "full_name";
    private final String EMAIL = "email";
    private final String PHONE = "mobile_number";
    private final String COUNTRY_CODE = "country_code";
    private final String PROFILE_IMAGE = "profile_image";
    private final String ADDRESS = "address";
    private final String CITY_ID = "city_id";
    private final String CITY_NAME = "city_name";
    private final String COUNTRY_NAME = "country_name";

    /**
     * All fields start null and stay null until a setter or toObject gives them a value.
     */
    String fullName = null;
    String email = null;
    String phone = null;
    String countryCode = null;
    String profileImg = null;
    String address = null;
    String cityId = null;
    String cityName = null;
    String countryName = null;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns false when "mobile_number" is missing. The other keys are optional and keep their
     * values when absent.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            // This key is read first and without a has check, so if it is missing the call throws,
            // skips every optional key and returns false. Fields are assigned in order, so an
            // exception raised later in the block leaves phone and the fields before it already
            // updated.
            this.phone = object.getString(PHONE);
            // Example: {"mobile_number":"555","email":"x"} sets phone to "555" and email to "x",
            // and leaves the other seven fields unchanged.
            if (object.has(FULL_NAME)) {
                this.fullName = object.getString(FULL_NAME);
            }
            if (object.has(EMAIL)) {
                this.email = object.getString(EMAIL);
            }
            if (object.has(COUNTRY_CODE)) {
                this.countryCode = object.getString(COUNTRY_CODE);
            }
            if (object.has(PROFILE_IMAGE)) {
                this.profileImg = object.getString(PROFILE_IMAGE);
            }
            if (object.has(ADDRESS)) {
                this.address = object.getString(ADDRESS);
            }
            if (object.has(CITY_ID)) {
                this.cityId = object.getString(CITY_ID);
            }
            if (object.has(CITY_NAME)) {
                this.cityName = object.getString(CITY_NAME);
            }
            if (object.has(COUNTRY_NAME)) {
                this.countryName = object.getString(COUNTRY_NAME);
            }
            return true;
        } catch (Exception e) {
            // Any parse or type error ends here. The caller sees false, and the debug log keeps
            // the exception text.
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String object = null;
        try {
            // Keys with a null field are left out because put with null removes the mapping. A
            // profile with only phone set serializes to {"mobile_number":"555"}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(FULL_NAME, this.fullName);
            jsonObject.put(EMAIL, this.email);
            jsonObject.put(PHONE, this.phone);
            jsonObject.put(COUNTRY_CODE, this.countryCode);
            jsonObject.put(PROFILE_IMAGE, this.profileImg);
            jsonObject.put(ADDRESS, this.address);
            jsonObject.put(CITY_ID, this.cityId);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(COUNTRY_NAME, this.countryName);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // Returns null when building the JSON fails, so callers that store or send this text must
        // allow for null.
        return object;
    }
}
