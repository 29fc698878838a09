/*
 * Carries one horse listing's twelve text fields between JSON text and callers: toObject merges
 * whichever keys are present into the fields, getters and setters give access, and toString writes
 * every field back under the same keys. All values are kept as strings, including price, height,
 * age, wishlist count and view count, so any arithmetic or formatting happens in callers. Because
 * toObject only assigns present keys, reusing one instance for a second item can leave values from
 * the first.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One horse in a list (home page, horse lists, related and latest lists). Every key is optional,
 * and a missing one leaves its field as it was.
 */
public class HomeHorseModel implements Serializable {

    private final String TAG = "HomeHorseModel";
    private final String ID = "id";
    private final String BREED = "breed";
    private final String PRICE = "price";
    private final String CURRENCY = "currency";
    private final String HEIGHT = "height";
    private final String COLOUR = "colour";
    private final String AGE = "age";
    private final String CITY_NAME = "city_name";
    private final String IMAGE = "image";
    /**
     * postedDate is read from and written to "created_on", so the field name and the JSON key
     * differ.
     */
    private final String POSTED_DATE = "created_on";
    private final String WISHLIST_COUNT = "wishlist_count";
    /**
     * The "viewed" key feeds the field viwed and its getter getViwed.
     */
    private final String VIEWED = "viewed";

    String id = null;
    String breed = null;
    String price = null;
    String currency = null;
    String height = null;
    String colour = null;
    String age = null;
    String cityName = null;
    String image = null;
    String postedDate = null;
    String wishListCount = null;
    String viwed = null;

    /**
     * id, postedDate, wishListCount and viwed have getters but no setters, so only toObject can
     * change them.
     */
    public String getId() {
        return id;
    }

    public String getBreed() {
        return breed;
    }

    /**
     * Setters store the argument unchanged; a null passed here makes toString omit that key.
     */
    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getWishListCount() {
        return wishListCount;
    }

    public String getViwed() {
        return viwed;
    }

    /**
     * Returns false only when the text is not a JSON object or a present value cannot be read.
     */
    public boolean toObject(String jsonString) {
        // Each has check guards the matching getString, which would throw on a missing key; a
        // present value that getString cannot read still throws, making the whole call return
        // false with the keys before it already applied.
        try {
            JSONObject object = new JSONObject(jsonString);
            if (object.has(ID)) {
                this.id = object.getString(ID);
            }
            if (object.has(BREED)) {
                this.breed = object.getString(BREED);
            }
            if (object.has(PRICE)) {
                this.price = object.getString(PRICE);
            }
            if (object.has(CURRENCY)) {
                this.currency = object.getString(CURRENCY);
            }
            if (object.has(HEIGHT)) {
                this.height = object.getString(HEIGHT);
            }
            if (object.has(COLOUR)) {
                this.colour = object.getString(COLOUR);
            }
            if (object.has(AGE)) {
                this.age = object.getString(AGE);
            }
            if (object.has(CITY_NAME)) {
                this.cityName = object.getString(CITY_NAME);
            }
            if (object.has(IMAGE)) {
                this.image = object.getString(IMAGE);
            }
            if (object.has(POSTED_DATE)) {
                this.postedDate = object.getString(POSTED_DATE);
            }
            if (object.has(WISHLIST_COUNT)) {
                this.wishListCount = object.getString(WISHLIST_COUNT);
            }
            if (object.has(VIEWED)) {
                this.viwed = object.getString(VIEWED);
            }
            // For example {"id":"7","price":"900"} sets id and price and leaves the other ten
            // fields untouched.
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
            // A new object is built on each call, so the output reflects the current fields; put
            // drops any key whose value is null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, this.id);
            jsonObject.put(BREED, this.breed);
            jsonObject.put(PRICE, this.price);
            jsonObject.put(CURRENCY, this.currency);
            jsonObject.put(HEIGHT, this.height);
            jsonObject.put(COLOUR, this.colour);
            jsonObject.put(AGE, this.age);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(IMAGE, this.image);
            jsonObject.put(POSTED_DATE, this.postedDate);
            jsonObject.put(WISHLIST_COUNT, this.wishListCount);
            jsonObject.put(VIEWED, this.viwed);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // Null only if building the object threw; the exception is logged under TAG, not rethrown.
        return object;
    }
}
