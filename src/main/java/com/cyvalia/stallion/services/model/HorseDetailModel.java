/*
 * Reads one ad's details from a JSON object into string fields, a wishlist flag and two nested
 * list models, and writes them back as JSON under the same keys. toObject fills fields in key
 * order and stops at the first value it cannot read. toString builds a fresh object from every
 * field on each call. The nested gallery and video models are parsed from, and serialized to, JSON
 * arrays through their own toObject and toString(true) methods.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Full details of one horse ad. "id" is required; every other key is optional. The gallery and
 * video lists are never null, empty until their keys are read.
 */
public class HorseDetailModel implements Serializable {

    private final String TAG = "HorseDetailModel";
    /**
     * Key names shared by toObject and toString, so changing one here changes both reading and
     * writing and keeps them in step.
     */
    private final String ID = "id";
    private final String NAME = "name";
    private final String FULL_NAME = "full_name";
    private final String PRICE = "price";
    private final String CURRENCY = "currency";
    private final String NEGOTIABLE = "negotiable";
    private final String DESC = "description";
    private final String COMMENTS = "comments";
    private final String BREED = "breed";
    private final String GENDER = "gender";
    private final String GENDER_ID = "gender_id";
    private final String AGE = "age";
    private final String HEIGHT = "height";
    private final String WITHERS = "withers";
    private final String COLOUR = "colour";
    private final String DISCIPLINE = "discipline";
    private final String DISCIPLINE_ID = "discipline_id";
    private final String CITY_NAME = "city_name";
    private final String ADDRESS = "address";
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";
    private final String MOBILE_CODE = "mobile_code";
    private final String MOBILE_NUMBER = "mobile_number";
    private final String WHATSAPP_NUMBER = "whatsapp_number";
    private final String CONTACT_THROUGH = "contact_through";
    private final String DOC_FRONT = "doc_front";
    private final String DOC_BACK = "doc_back";
    private final String STATUS = "ad_status";
    private final String POSTED_DATE = "created_on";
    private final String VIEWED = "viewed";
    private final String WISHLIST_COUNT = "wishlist_count";
    private final String WISHLIST = "wishlist";
    private final String GALLERY = "gallery";
    private final String VIDEO = "video";

    /**
     * Every value is kept as the string the JSON holds, even numeric ones such as price, age or
     * latitude. getString turns a JSON number into its text, so no parsing or rounding happens
     * here.
     */
    String id = null;
    String name = null;
    String fullName = null;
    String price = null;
    String currency = null;
    String negotiable = null;
    String desc = null;
    String comments = null;
    String breed = null;
    String gender = null;
    String genderId = null;
    String age = null;
    String height = null;
    String withers = null;
    String colour = null;
    String discipline = null;
    String disciplineId = null;
    String cityName = null;
    String address = null;
    String latitude = null;
    String longitude = null;
    String mobileCode = null;
    String mobileNumber = null;
    String whatsAppNumber = null;
    String contactThrough = null;
    String docFront = null;
    String docBack = null;
    String status = null;
    String postedDate = null;
    String viwed = null;
    String wishlistCount = null;
    /**
     * Unlike the string fields, this defaults to false rather than null. A reply without
     * "wishlist" therefore reads as not wishlisted, and toString always writes the key.
     */
    boolean wishlist = false;
    /**
     * These start as empty models, so both getters work before or without parsing. toObject swaps
     * in a new instance instead of filling these.
     */
    GalleryListModel galleryList = new GalleryListModel();
    VideosListModel videoList = new VideosListModel();

    /**
     * Getters return the raw stored strings, null for any key never read. There are no setters, so
     * toObject is the only way to fill this model.
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNegotiable() {
        return negotiable;
    }

    public String getDesc() {
        return desc;
    }

    public String getComments() {
        return comments;
    }

    public String getBreed() {
        return breed;
    }

    public String getGender() {
        return gender;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWithers() {
        return withers;
    }

    public String getColour() {
        return colour;
    }

    public String getDiscipline() {
        return discipline;
    }

    public String getDisciplineId() {
        return disciplineId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public String getContactThrough() {
        return contactThrough;
    }

    public String getDocFront() {
        return docFront;
    }

    public String getDocBack() {
        return docBack;
    }

    public String getStatus() {
        return status;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getViwed() {
        return viwed;
    }

    public String getWishlistCount() {
        return wishlistCount;
    }

    public boolean isWishlist() {
        return wishlist;
    }

    /**
     * Returns the held instance, not a copy. toObject may later replace it with a new one, so a
     * reference taken earlier can go stale.
     */
    public GalleryListModel getGalleryList() {
        return galleryList;
    }

    public VideosListModel getVideoList() {
        return videoList;
    }

    /**
     * A missing "id" returns false before any field changes. A list whose key is present is
     * replaced only when its array parses.
     */
    public boolean toObject(String jsonString) {
        // Any exception, from malformed text to a value of the wrong type, lands in the catch and
        // returns false.
        try {
            JSONObject object = new JSONObject(jsonString);
            // Assigned first, so on any later failure the id and every field read before the
            // failing key keep their new values while the rest keep their old ones. A false result
            // can therefore leave a partly updated model.
            this.id = object.getString(ID);
            // Each optional key is copied only when present, so a key missing from a second reply
            // leaves the earlier value in place rather than clearing it.
            if (object.has(NAME)) {
                this.name = object.getString(NAME);
            }
            if (object.has(FULL_NAME)) {
                this.fullName = object.getString(FULL_NAME);
            }
            if (object.has(PRICE)) {
                this.price = object.getString(PRICE);
            }
            if (object.has(CURRENCY)) {
                this.currency = object.getString(CURRENCY);
            }
            if (object.has(NEGOTIABLE)) {
                this.negotiable = object.getString(NEGOTIABLE);
            }
            if (object.has(DESC)) {
                this.desc = object.getString(DESC);
            }
            if (object.has(COMMENTS)) {
                this.comments = object.getString(COMMENTS);
            }
            if (object.has(BREED)) {
                this.breed = object.getString(BREED);
            }
            if (object.has(GENDER)) {
                this.gender = object.getString(GENDER);
            }
            if (object.has(GENDER_ID)) {
                this.genderId = object.getString(GENDER_ID);
            }
            if (object.has(AGE)) {
                this.age = object.getString(AGE);
            }
            if (object.has(HEIGHT)) {
                this.height = object.getString(HEIGHT);
            }
            if (object.has(WITHERS)) {
                this.withers = object.getString(WITHERS);
            }
            if (object.has(COLOUR)) {
                this.colour = object.getString(COLOUR);
            }
            if (object.has(DISCIPLINE)) {
                this.discipline = object.getString(DISCIPLINE);
            }
            if (object.has(DISCIPLINE_ID)) {
                this.disciplineId = object.getString(DISCIPLINE_ID);
            }
            if (object.has(CITY_NAME)) {
                this.cityName = object.getString(CITY_NAME);
            }
            if (object.has(ADDRESS)) {
                this.address = object.getString(ADDRESS);
            }
            if (object.has(LATITUDE)) {
                this.latitude = object.getString(LATITUDE);
            }
            if (object.has(LONGITUDE)) {
                this.longitude = object.getString(LONGITUDE);
            }
            if (object.has(MOBILE_CODE)) {
                this.mobileCode = object.getString(MOBILE_CODE);
            }
            if (object.has(MOBILE_NUMBER)) {
                this.mobileNumber = object.getString(MOBILE_NUMBER);
            }
            if (object.has(WHATSAPP_NUMBER)) {
                this.whatsAppNumber = object.getString(WHATSAPP_NUMBER);
            }
            if (object.has(CONTACT_THROUGH)) {
                this.contactThrough = object.getString(CONTACT_THROUGH);
            }
            if (object.has(DOC_FRONT)) {
                this.docFront = object.getString(DOC_FRONT);
            }
            if (object.has(DOC_BACK)) {
                this.docBack = object.getString(DOC_BACK);
            }
            if (object.has(STATUS)) {
                this.status = object.getString(STATUS);
            }
            if (object.has(POSTED_DATE)) {
                this.postedDate = object.getString(POSTED_DATE);
            }
            if (object.has(VIEWED)) {
                this.viwed = object.getString(VIEWED);
            }
            if (object.has(WISHLIST_COUNT)) {
                this.wishlistCount = object.getString(WISHLIST_COUNT);
            }
            if (object.has(WISHLIST)) {
                // getBoolean throws when the value cannot be read as a boolean. That ends parsing
                // here, and the gallery and video keys are never read.
                this.wishlist = object.getBoolean(WISHLIST);
            }
            if (object.has(GALLERY)) {
                // Parsing into a new model and assigning it only on success keeps the previous
                // gallery intact when its toObject reports failure.
                GalleryListModel temp = new GalleryListModel();
                // getJSONArray throws if "gallery" is present but not an array. That aborts the
                // whole method and leaves the video list unread.
                if (temp.toObject(object.getJSONArray(GALLERY))) {
                    this.galleryList = temp;
                }
            }
            // Same pattern as the gallery: a non-array value throws and returns false, and a false
            // from toObject keeps the old video list.
            if (object.has(VIDEO)) {
                VideosListModel temp = new VideosListModel();
                if (temp.toObject(object.getJSONArray(VIDEO))) {
                    this.videoList = temp;
                }
            }
            // True means every present key was read, not that any optional key existed; only "id"
            // must be there.
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    @Override
    public String toString() {
        // Stays null when any put or the nested array parsing throws, so callers get null rather
        // than partial JSON.
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // put with a null value removes the key, so each field that is still null is left out
            // of the output instead of being written as JSON null.
            jsonObject.put(ID, this.id);
            jsonObject.put(NAME, this.name);
            jsonObject.put(FULL_NAME, this.fullName);
            jsonObject.put(PRICE, this.price);
            jsonObject.put(CURRENCY, this.currency);
            jsonObject.put(NEGOTIABLE, this.negotiable);
            jsonObject.put(DESC, this.desc);
            jsonObject.put(COMMENTS, this.comments);
            jsonObject.put(BREED, this.breed);
            jsonObject.put(GENDER, this.gender);
            jsonObject.put(GENDER_ID, this.genderId);
            jsonObject.put(AGE, this.age);
            jsonObject.put(HEIGHT, this.height);
            jsonObject.put(WITHERS, this.withers);
            jsonObject.put(COLOUR, this.colour);
            jsonObject.put(DISCIPLINE, this.discipline);
            jsonObject.put(DISCIPLINE_ID, this.disciplineId);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(ADDRESS, this.address);
            jsonObject.put(LATITUDE, this.latitude);
            jsonObject.put(LONGITUDE, this.longitude);
            jsonObject.put(MOBILE_CODE, this.mobileCode);
            jsonObject.put(MOBILE_NUMBER, this.mobileNumber);
            jsonObject.put(WHATSAPP_NUMBER, this.whatsAppNumber);
            jsonObject.put(CONTACT_THROUGH, this.contactThrough);
            jsonObject.put(DOC_FRONT, this.docFront);
            jsonObject.put(DOC_BACK, this.docBack);
            jsonObject.put(STATUS, this.status);
            jsonObject.put(POSTED_DATE, this.postedDate);
            jsonObject.put(VIEWED, this.viwed);
            jsonObject.put(WISHLIST_COUNT, this.wishlistCount);
            // The primitive flag is always written, so the output has this key even when the input
            // had none.
            jsonObject.put(WISHLIST, this.wishlist);
            // Each nested model's text is parsed back into a JSONArray so that it nests as an
            // array rather than as a quoted string. If that text is not a JSON array, the
            // constructor throws and the whole result is null.
            jsonObject.put(GALLERY, new JSONArray(this.galleryList.toString(true)));
            jsonObject.put(VIDEO, new JSONArray(this.videoList.toString(true)));
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
