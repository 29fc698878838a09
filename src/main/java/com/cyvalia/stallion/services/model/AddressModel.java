/*
 * Holds one place and converts it to and from a flat JSON object. AddressListModel builds each
 * list element through toObject and writes each one back through toString. Reading requires both
 * coordinates but treats the text keys as optional, while writing always emits the coordinates.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A picked place: address text, city, country and coordinates. "latitude" and "longitude" are
 * required when reading, so a reply holding only a status is not an address.
 */
public class AddressModel implements Serializable {

    private final String TAG = "AddressModel";
    private final String ADDRESS = "address";
    private final String CITY = "city";
    private final String COUNTRY = "country";
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";

    String address = null;
    String city = null;
    String country = null;
    /**
     * Primitive doubles start at 0.0, so a model that was never read or set puts the point at 0,0
     * rather than being empty.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Returns false when a coordinate is missing or not a number. The text keys are optional.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            // The coordinates are read first, so a missing or non-numeric coordinate fails the
            // read before any text field changes. Latitude is already updated, though, if only
            // longitude fails. A numeric string such as "25.2" is accepted.
            this.latitude = object.getDouble(LATITUDE);
            this.longitude = object.getDouble(LONGITUDE);
            // A missing text key keeps the earlier value instead of clearing it.
            if (object.has(ADDRESS)) {
                this.address = object.getString(ADDRESS);
            }
            if (object.has(CITY)) {
                this.city = object.getString(CITY);
            }
            if (object.has(COUNTRY)) {
                this.country = object.getString(COUNTRY);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Null text fields are left out by put, while both coordinates always appear.
            jsonObject.put(ADDRESS, this.address);
            jsonObject.put(CITY, this.city);
            jsonObject.put(COUNTRY, this.country);
            jsonObject.put(LATITUDE, this.latitude);
            jsonObject.put(LONGITUDE, this.longitude);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
