/*
 * Carries a mobile number, country code, flag and password as strings and converts them to and
 * from a flat JSON object keyed "mobile_number", "country_code", "flag" and "password". toString
 * writes the text that toObject reads.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class CheckMobileModel implements Serializable {

    private final String TAG = "CheckMobileModel";
    /**
     * The phone field travels under the key "mobile_number", not "phone".
     */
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
     * Only keys present in the input overwrite fields. Parsing {"flag":"1"} changes flag and keeps
     * the phone, code and password already set. On invalid text the method logs and returns false.
     */
    public boolean toObject(String mString){

        try {

            JSONObject jsonObject = new JSONObject(mString);

            if (jsonObject.has(PHONE)) {
                this.phone = jsonObject.getString(PHONE);
            }

            if (jsonObject.has(PASSWORD)) {
                this.password = jsonObject.getString(PASSWORD);
            }

            if (jsonObject.has(COUNTRY_CODE)) {
                this.countryCode = jsonObject.getString(COUNTRY_CODE);
            }

            if (jsonObject.has(FLAG)) {
                this.flag = jsonObject.getString(FLAG);
            }

            return true;

        } catch (Exception e) {

            Log.d(TAG, "Json Exception : "+e);
            return false;
        }

    }


    /**
     * Keys whose field is null are left out by org.json's put, so a model with only phone and
     * country code set serializes to those two keys. Returns null if building the object fails.
     */
    @Override
    public String toString(){

        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PHONE, phone);
            jsonObject.put(PASSWORD, password);
            jsonObject.put(COUNTRY_CODE, countryCode);
            jsonObject.put(FLAG, flag);

            return jsonObject.toString();

        } catch (Exception e) {

            Log.d(TAG, " To String Exception : "+e);
            return null;
        }

    }

}
