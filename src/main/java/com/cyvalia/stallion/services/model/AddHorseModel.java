/*
 * Holds one horse ad as nullable strings plus two media list models, and converts it to and from
 * JSON text. toObject merges a reply into the current values, touching only keys that appear, and
 * hands the gallery and video arrays to ImageListModel and VideoListModel. toString writes every
 * field back under the same keys and nests the array text that each list gives. Null stands for
 * "not set" throughout, and it is what keeps a key out of the output.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A new or edited horse ad, as the create-ad screens fill it and my_horse_insert.php /
 * my_horse_update.php receive it. Shared fields use the same keys as HorseDetailModel. Every key
 * is optional.
 */
public class AddHorseModel implements Serializable {

    /**
     * The key names are non-static instance fields, so each object carries its own copy and Java
     * serialization writes them along with the data.
     */
    private final String TAG = "AddHorseModel";
    private final String ID = "id";
    private final String NAME = "name";
    private final String PRICE = "price";
    private final String DESC = "description";
    private final String NEGOTIABLE = "negotiable";
    private final String CONTACT_THROUGH = "contact_through";
    private final String MOBILE_CODE = "mobile_code";
    private final String MOBILE_NUMBER = "mobile_number";
    private final String WHATSAPP_NUMBER = "whatsapp_number";
    private final String GENDER_ID = "gender_id";
    private final String GENDER = "gender";
    private final String BREED_ID = "breed_id";
    private final String BREED = "breed";
    private final String HEIGHT_ID = "height_id";
    private final String HEIGHT = "height";
    private final String AGE_ID = "age_id";
    private final String AGE = "age";
    private final String COLOUR_ID = "colour_id";
    private final String COLOUR = "colour";
    private final String CITY_ID = "city_id";
    private final String CITY_NAME = "city_name";
    private final String ADDRESS = "address";
    private final String LATITUDE = "latitude";
    private final String LONGITUDE = "longitude";
    private final String DOC_FRONT = "doc_front";
    private final String DOC_BACK = "doc_back";
    private final String GALLERY = "gallery";
    private final String VIDEO = "video";

    /**
     * Every field starts null, so a freshly built model turns into the empty object {} until
     * something is set or read.
     */
    String id = null;
    String name = null;
    String price = null;
    String desc = null;
    String negotiable = null;
    String contactThrough = null;
    String mobileCode = null;
    String mobileNumber = null;
    String whatsAppNumber = null;
    /**
     * Each choice is kept both as an id and as a label, and setting one never changes the other,
     * so the two can disagree when only one is set.
     */
    String genderId = null;
    String gender = null;
    String breedId = null;
    String breed = null;
    String heightId = null;
    String height = null;
    String ageId = null;
    String age = null;
    String colourId = null;
    String colour = null;
    String cityId = null;
    String cityName = null;
    String address = null;
    /**
     * Coordinates are kept as text, unlike the doubles of AddressModel, and go out exactly as set.
     */
    String latitude = null;
    String longitude = null;
    /**
     * Document values are plain strings, and nothing here checks what they hold.
     */
    String docFront = null;
    String docBack = null;
    /**
     * The only fields that are not strings. ImageListModel and VideoListModel read and write their
     * contents, so those classes decide what the gallery and video arrays hold.
     */
    ImageListModel galleryList = null;
    VideoListModel videoList = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Has no getter, so outside this package the value is seen only in toString output. The same
     * holds for contact_through, the ids, the coordinates, the documents and the video list.
     */
    public void setNegotiable(String negotiable) {
        this.negotiable = negotiable;
    }

    public void setContactThrough(String contactThrough) {
        this.contactThrough = contactThrough;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getWhatsAppNumber() {
        return whatsAppNumber;
    }

    public void setWhatsAppNumber(String whatsAppNumber) {
        this.whatsAppNumber = whatsAppNumber;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBreedId(String breedId) {
        this.breedId = breedId;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public void setHeightId(String heightId) {
        this.heightId = heightId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setColourId(String colourId) {
        this.colourId = colourId;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDocFront(String docFront) {
        this.docFront = docFront;
    }

    public void setDocBack(String docBack) {
        this.docBack = docBack;
    }

    /**
     * Returns the held list object itself, so edits made through it show up in the next toString.
     */
    public ImageListModel getGalleryList() {
        return galleryList;
    }

    public void setGalleryList(ImageListModel galleryList) {
        this.galleryList = galleryList;
    }

    public void setVideoList(VideoListModel videoList) {
        this.videoList = videoList;
    }

    /**
     * Only keys present in the input overwrite fields. A list is replaced only when its array
     * parses.
     */
    public boolean toObject(String jsonString) {
        // A failure midway returns false but keeps every field assigned before it. For example,
        // {"name":"Bay","gallery":"x"} sets name to "Bay", then getJSONArray throws on the string
        // and the method returns false.
        try {
            // Text that is not a JSON object throws here, before any field changes.
            JSONObject object = new JSONObject(jsonString);
            if (object.has(ID)) {
                // getString also accepts numbers and booleans and returns their text, so "price":
                // 25000 is stored as "25000".
                this.id = object.getString(ID);
            }
            if (object.has(NAME)) {
                this.name = object.getString(NAME);
            }
            if (object.has(PRICE)) {
                this.price = object.getString(PRICE);
            }
            if (object.has(DESC)) {
                this.desc = object.getString(DESC);
            }
            if (object.has(NEGOTIABLE)) {
                this.negotiable = object.getString(NEGOTIABLE);
            }
            if (object.has(CONTACT_THROUGH)) {
                this.contactThrough = object.getString(CONTACT_THROUGH);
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
            if (object.has(GENDER_ID)) {
                this.genderId = object.getString(GENDER_ID);
            }
            if (object.has(GENDER)) {
                this.gender = object.getString(GENDER);
            }
            if (object.has(BREED_ID)) {
                this.breedId = object.getString(BREED_ID);
            }
            if (object.has(BREED)) {
                this.breed = object.getString(BREED);
            }
            if (object.has(HEIGHT_ID)) {
                this.heightId = object.getString(HEIGHT_ID);
            }
            if (object.has(HEIGHT)) {
                this.height = object.getString(HEIGHT);
            }
            if (object.has(AGE_ID)) {
                this.ageId = object.getString(AGE_ID);
            }
            if (object.has(AGE)) {
                this.age = object.getString(AGE);
            }
            if (object.has(COLOUR_ID)) {
                this.colourId = object.getString(COLOUR_ID);
            }
            if (object.has(COLOUR)) {
                this.colour = object.getString(COLOUR);
            }
            if (object.has(CITY_ID)) {
                this.cityId = object.getString(CITY_ID);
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
            if (object.has(DOC_FRONT)) {
                this.docFront = object.getString(DOC_FRONT);
            }
            if (object.has(DOC_BACK)) {
                this.docBack = object.getString(DOC_BACK);
            }
            // If ImageListModel rejects the gallery array, the previous list stays in place and
            // the method still returns true. The same holds for the video array below.
            if (object.has(GALLERY)) {
                // Parsed into a temporary so that a rejected array cannot half-fill the current
                // list.
                ImageListModel temp = new ImageListModel();
                if (temp.toObject(object.getJSONArray(GALLERY))) {
                    this.galleryList = temp;
                }
            }
            if (object.has(VIDEO)) {
                VideoListModel temp = new VideoListModel();
                if (temp.toObject(object.getJSONArray(VIDEO))) {
                    this.videoList = temp;
                }
            }
            return true;
        } catch (Exception e) {
            // The error is only logged, so the caller learns of it only through the false result.
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Null fields and lists are left out. The lists go out as bare arrays under "gallery" and
     * "video".
     */
    @Override
    public String toString() {
        // Stays null, and is returned as null, if any step below throws.
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put removes the key when the value is null, which is how unset fields
            // drop out.
            jsonObject.put(ID, this.id);
            jsonObject.put(NAME, this.name);
            jsonObject.put(PRICE, this.price);
            jsonObject.put(DESC, this.desc);
            jsonObject.put(NEGOTIABLE, this.negotiable);
            jsonObject.put(CONTACT_THROUGH, this.contactThrough);
            jsonObject.put(MOBILE_CODE, this.mobileCode);
            jsonObject.put(MOBILE_NUMBER, this.mobileNumber);
            jsonObject.put(WHATSAPP_NUMBER, this.whatsAppNumber);
            jsonObject.put(GENDER_ID, this.genderId);
            jsonObject.put(GENDER, this.gender);
            jsonObject.put(BREED_ID, this.breedId);
            jsonObject.put(BREED, this.breed);
            jsonObject.put(HEIGHT_ID, this.heightId);
            jsonObject.put(HEIGHT, this.height);
            jsonObject.put(AGE_ID, this.ageId);
            jsonObject.put(AGE, this.age);
            jsonObject.put(COLOUR_ID, this.colourId);
            jsonObject.put(COLOUR, this.colour);
            jsonObject.put(CITY_ID, this.cityId);
            jsonObject.put(CITY_NAME, this.cityName);
            jsonObject.put(ADDRESS, this.address);
            jsonObject.put(LATITUDE, this.latitude);
            jsonObject.put(LONGITUDE, this.longitude);
            jsonObject.put(DOC_FRONT, this.docFront);
            jsonObject.put(DOC_BACK, this.docBack);
            // The list's toString(true) text is parsed back into a JSONArray so that it nests as
            // an array rather than as a quoted string. Text that is not an array throws, and then
            // the whole method returns null.
            jsonObject.put(GALLERY, this.galleryList != null ? new JSONArray(this.galleryList.toString(true)) : null);
            jsonObject.put(VIDEO, this.videoList != null ? new JSONArray(this.videoList.toString(true)) : null);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
