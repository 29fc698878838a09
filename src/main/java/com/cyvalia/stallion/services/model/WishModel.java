/*
 * Converts one wishlist ad to and from JSON: id, breed, city and owner name as strings, the
 * wishlist flag, and an optional gallery held as a GalleryListModel. toObject reads the required
 * flag first and then each optional key. toString writes every field back under the same key, with
 * the gallery nested as an array.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One wishlist entry, and the answer to a wishlist toggle. "wishlist" (whether the ad is in the
 * user's wishlist now) is required, so a reply holding only a status and a message is not a
 * WishModel.
 */
public class WishModel implements Serializable {

    private final String TAG = "WishModel";
    private final String ID = "id";
    private final String BREED = "breed";
    private final String CITY_NAME = "city_name";
    private final String FULL_NAME = "full_name";
    private final String WISHLIST = "wishlist";
    private final String GALLERY = "gallery";

    String id = null;
    String breed = null;
    String cityName = null;
    String fullName = null;
    boolean wishlist = false;
    /**
     * Stays null until a gallery parses, so getGalleryList returns null for an entry without one
     * and callers must check.
     */
    GalleryListModel galleryList = null;

    public String getId() {
        return id;
    }

    public String getBreed() {
        return breed;
    }

    public String getCityName() {
        return cityName;
    }

    public String getFullName() {
        return fullName;
    }

    public boolean isWishlist() {
        return wishlist;
    }

    public GalleryListModel getGalleryList() {
        return galleryList;
    }

    /**
     * A missing "wishlist" returns false before any field changes. The other keys are optional.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject object = new JSONObject(jsonString);
            // A value that cannot be read as a boolean also throws, with the same false result.
            this.wishlist = object.getBoolean(WISHLIST);
            if (object.has(ID)) {
                this.id = object.getString(ID);
            }
            if (object.has(BREED)) {
                this.breed = object.getString(BREED);
            }
            if (object.has(CITY_NAME)) {
                this.cityName = object.getString(CITY_NAME);
            }
            if (object.has(FULL_NAME)) {
                this.fullName = object.getString(FULL_NAME);
            }
            // A "gallery" that is not an array throws after the flag and the string fields are
            // already set, so toObject returns false on a partly updated object. When the list's
            // own parse returns false, the new list is dropped and the previous gallery is kept.
            if (object.has(GALLERY)) {
                GalleryListModel temp = new GalleryListModel();
                if (temp.toObject(object.getJSONArray(GALLERY))) {
                    this.galleryList = temp;
                }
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
            jsonObject.put(ID, this.id);
            jsonObject.put(BREED, this.breed);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(FULL_NAME, this.fullName);
            jsonObject.put(WISHLIST, this.wishlist);
            // Without a gallery the key is dropped, since put with null removes it, so the output
            // reads back with the gallery left as it was.
            jsonObject.put(GALLERY, this.galleryList != null ? new JSONArray(this.galleryList.toString(true)) : null);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
