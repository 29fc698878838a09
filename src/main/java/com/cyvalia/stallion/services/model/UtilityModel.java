/*
 * Holds a location's address, contact number, work hours, coordinates and wishlist count, all as
 * strings, and converts them to and from a flat JSON object. toObject copies only keys that are
 * present and leaves the rest as they were; toString writes them back and returns null on error.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/*Model for utility details: address, contact number, work hours, location and wishlist count*/
public class UtilityModel implements Serializable {
    private final String TAG = "UtilityModel";
    private final String WISHLIST_COUNT = "wishlist_count";
    private final String ADDRESS = "address";
    /**
     * Field and key names differ here: dateTime is stored under "work_hour" and mobileNumber under
     * "contact_number".
     */
    private final String DATE_TIME = "work_hour";
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";
    private final String MOB_NUMBER = "contact_number";


    /**
     * All start null, so a model filled only partly by toObject keeps null for every key the JSON
     * lacked.
     */
    String wishlistCount = null;
    String address = null;
    String mobileNumber = null;
    String latitude = null;
    String longitude = null;
    String dateTime = null;


    public UtilityModel() {
    }

    public String getWishlistCount() {
        return wishlistCount;
    }

    public void setWishlistCount(String wishlistCount) {
        this.wishlistCount = wishlistCount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }


    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }


    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public boolean toObject(String object) {
        try {
            // Every key is optional, so {} parses successfully and changes nothing; text that is
            // not a JSON object, or a value getString cannot read, makes the method return false.
            JSONObject utilObj = new JSONObject(object);
            // Keys are assigned in a fixed order, so an exception partway leaves earlier fields
            // updated and later ones unchanged.
            if (utilObj.has(DATE_TIME)) {
                dateTime = utilObj.getString(DATE_TIME);
            }
            if (utilObj.has(ADDRESS)) {
                address = utilObj.getString(ADDRESS);
            }
            if (utilObj.has(MOB_NUMBER)) {
                mobileNumber = utilObj.getString(MOB_NUMBER);
            }
            if (utilObj.has(WISHLIST_COUNT)) {
                wishlistCount = utilObj.getString(WISHLIST_COUNT);
            }
            if (utilObj.has(LATITUDE)) {
                latitude = utilObj.getString(LATITUDE);
            }
            if (utilObj.has(LONGITUDE)) {
                longitude = utilObj.getString(LONGITUDE);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String body = null;
        try {
            JSONObject nameObj = new JSONObject();
            // Null fields are left out of the output by put, so the result has only the keys that
            // hold values; with every field null it is {}.
            nameObj.put(DATE_TIME, dateTime);
            nameObj.put(ADDRESS, address);

            nameObj.put(MOB_NUMBER, mobileNumber);
            nameObj.put(WISHLIST_COUNT, wishlistCount);
            nameObj.put(LATITUDE, latitude);
            nameObj.put(LONGITUDE, longitude);
            body = nameObj.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
            return null;
        }
        return body;
    }


}
