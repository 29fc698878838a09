/*
 * Carries the filter and paging values of a horse list request as strings and converts them to and
 * from a flat JSON object with one key per field. toObject only overwrites fields whose key is
 * present, and toString writes only fields that are non-null. A toString result fed back to
 * toObject on a fresh instance therefore restores the same values.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class HorseListPostModel implements Serializable {
    private final String TAG = "HorseListPostModel";
    /**
     * Every field is kept as text, including index, size, heights and ages; no conversion or range
     * check happens in this class.
     */
    String index;
    String size;
    String sort;
    /**
     * Each filter has an id field and a name field (breed_id and breed, and likewise for
     * discipline and city). Both are sent independently, and nothing here keeps the pair
     * consistent.
     */
    String breed_id;
    String breed;
    String discipline_id;
    String discipline;
    String city_id;
    String city;
    /**
     * Nothing here checks that a max value is at least its min value, for heights or ages.
     */
    String height_max;
    String height_min;
    String age_max;
    String age_min;
    private final String INDEX = "index";
    private final String SIZE = "size";
    private final String SORT = "sort";
    private final String BREED_ID = "breed_id";
    private final String BREED = "breed";
    private final String DISCIPLINE_ID = "discipline_id";
    private final String DISCIPLINE = "discipline";
    private final String CITY_ID = "city_id";
    private final String CITY = "city";
    private final String HEIGHT_MAX = "height_max";
    private final String HEIGHT_MIN = "height_min";
    private final String AGE_MAX = "age_max";
    private final String AGE_MIN = "age_min";

    /**
     * All fields start null, which toString treats as not sent.
     */
    public HorseListPostModel() {
        index = null;
        size = null;
        sort = null;
        breed_id = null;
        breed = null;
        discipline_id = null;
        discipline = null;
        city_id = null;
        city = null;
        height_max = null;
        height_min = null;
        age_max = null;
        age_min = null;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getBreed_id() {
        return breed_id;
    }

    public void setBreed_id(String breed_id) {
        this.breed_id = breed_id;
    }

    public String getDiscipline_id() {
        return discipline_id;
    }

    public void setDiscipline_id(String discipline_id) {
        this.discipline_id = discipline_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getHeight_max() {
        return height_max;
    }

    public void setHeight_max(String height_max) {
        this.height_max = height_max;
    }

    public String getHeight_min() {
        return height_min;
    }

    public void setHeight_min(String height_min) {
        this.height_min = height_min;
    }

    public String getAge_max() {
        return age_max;
    }

    public void setAge_max(String age_max) {
        this.age_max = age_max;
    }

    public String getAge_min() {
        return age_min;
    }

    public void setAge_min(String age_min) {
        this.age_min = age_min;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Merges into the current values: a key absent from the input leaves its field as it was, so
     * reusing an instance keeps earlier filters. Android's getString coerces non-string values, so
     * a numeric 10 under size is stored as "10".
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has(INDEX)) {
                index = json.getString(INDEX);
            }
            if (json.has(SIZE)) {
                size = json.getString(SIZE);
            }
            if (json.has(SORT)) {
                sort = json.getString(SORT);
            }
            if (json.has(BREED_ID)) {
                breed_id = json.getString(BREED_ID);
            }
            if (json.has(BREED)) {
                breed = json.getString(BREED);
            }
            if (json.has(DISCIPLINE_ID)) {
                discipline_id = json.getString(DISCIPLINE_ID);
            }
            if (json.has(DISCIPLINE)) {
                discipline = json.getString(DISCIPLINE);
            }

            if (json.has(CITY_ID)) {
                city_id = json.getString(CITY_ID);
            }
            if (json.has(CITY)) {
                city = json.getString(CITY);
            }
            if (json.has(HEIGHT_MAX)) {
                height_max = json.getString(HEIGHT_MAX);
            }
            if (json.has(HEIGHT_MIN)) {
                height_min = json.getString(HEIGHT_MIN);
            }
            if (json.has(AGE_MAX)) {
                age_max = json.getString(AGE_MAX);
            }
            if (json.has(AGE_MIN)) {
                age_min = json.getString(AGE_MIN);
            }

            // Returns false only if the text is not a JSON object or a value cannot be read as a
            // string. Fields set before that point keep their new values.
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * JSONObject.put removes the key for a null value, so unset filters are omitted. For example,
     * with only index "0" and size "10" set, the output is an object with just those two keys. Any
     * exception is logged and null is returned.
     */
    public String toString() {
        JSONObject jsonData = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            jsonData.put(INDEX, index);
            jsonData.put(SIZE, size);
            jsonData.put(SORT, sort);
            jsonData.put(BREED_ID, breed_id);
            jsonData.put(BREED, breed);
            jsonData.put(DISCIPLINE_ID, discipline_id);
            jsonData.put(DISCIPLINE, discipline);
            jsonData.put(CITY_ID, city_id);
            jsonData.put(CITY, city);
            jsonData.put(HEIGHT_MAX, height_max);
            jsonData.put(HEIGHT_MIN, height_min);
            jsonData.put(AGE_MAX, age_max);
            jsonData.put(AGE_MIN, age_min);
            retVal = jsonData.toString();

        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);

        }
        return retVal;
    }

}
