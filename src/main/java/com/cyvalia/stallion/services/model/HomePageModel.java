/*
 * Holds the five home-page lists (horses, stables, breeds, disciplines, cities) and converts them
 * to and from one JSON object. toObject reads the array under each key and hands it to that list
 * model's toObject(JSONArray). toString asks each list for its bare array text via toString(true),
 * re-parses it and puts it back under the same key. A list whose key is absent from the input
 * keeps its previous value, so repeated toObject calls on one instance merge rather than reset.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageModel {
    private final String TAG = "HomePageModel";
    HomeHorseListModel horseList;
    HomeStableListModel stableListModel;
    HomeBreedListModel breedList;
    HomeDisciplineListModel disciplineList;
    private final String HORSE = "horse";
    private final String STABLE = "stable";
    /**
     * These two keys are capitalised, unlike the horse, stable and city keys, so lowercase "breed"
     * or "discipline" in the input is not matched.
     */
    private final String BREED = "Breed";
    private final String DISCIPLINE = "Discipline";
    private final String CITY = "city";
    /**
     * Starts null like the other four lists; null means no city list has been parsed or set.
     */
    private HomeCityListModel cityList = null;

    public HomePageModel() {
        horseList = null;
        stableListModel = null;
        breedList = null;
        disciplineList = null;
    }

    public HomeCityListModel getCityList() {
        return cityList;
    }

    public void setCityList(HomeCityListModel cityList) {
        this.cityList = cityList;
    }

    public HomeHorseListModel getHorseList() {
        return horseList;
    }

    public void setHorseList(HomeHorseListModel horseList) {
        this.horseList = horseList;
    }

    public HomeStableListModel getStableListModel() {
        return stableListModel;
    }

    public void setStableListModel(HomeStableListModel stableListModel) {
        this.stableListModel = stableListModel;
    }

    public HomeBreedListModel getBreedList() {
        return breedList;
    }

    public void setBreedList(HomeBreedListModel breedList) {
        this.breedList = breedList;
    }

    public HomeDisciplineListModel getDisciplineList() {
        return disciplineList;
    }

    public void setDisciplineList(HomeDisciplineListModel disciplineList) {
        this.disciplineList = disciplineList;
    }

    /**
     * Returns false only when the text is not a JSON object or a present key holds something other
     * than an array. Sections are applied in order, so a failure at the breed key leaves horse and
     * stable already updated.
     */
    public boolean toObject(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            if (json.has(HORSE)) {
                JSONArray jsonArray = json.getJSONArray(HORSE);
                HomeHorseListModel temp = new HomeHorseListModel();
                // A present key whose array fails to parse clears the field to null instead of
                // keeping the old list, so callers must null-check each getter.
                if (temp.toObject(jsonArray)) {
                    horseList = temp;

                } else {
                    horseList = null;
                }
            }
            if (json.has(STABLE)) {
                JSONArray jsonArray = json.getJSONArray(STABLE);
                HomeStableListModel temp = new HomeStableListModel();
                if (temp.toObject(jsonArray)) {
                    stableListModel = temp;

                } else {
                    stableListModel = null;
                }
            }
            if (json.has(BREED)) {
                JSONArray jsonArray = json.getJSONArray(BREED);
                HomeBreedListModel temp = new HomeBreedListModel();
                if (temp.toObject(jsonArray)) {
                    breedList = temp;

                } else {
                    breedList = null;
                }
            }
            if (json.has(DISCIPLINE)) {
                JSONArray jsonArray = json.getJSONArray(DISCIPLINE);
                HomeDisciplineListModel temp = new HomeDisciplineListModel();
                if (temp.toObject(jsonArray)) {
                    disciplineList = temp;
                } else {
                    disciplineList = null;
                }
            }
            if (json.has(CITY)) {
                JSONArray jsonArray = json.getJSONArray(CITY);
                HomeCityListModel temp = new HomeCityListModel();
                if (temp.toObject(jsonArray)) {
                    cityList = temp;
                } else {
                    cityList = null;
                }
            }
            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }

    }

    /**
     * Android's JSONObject.put drops the key when the value is null, so a missing list is left out
     * of the output rather than written as null. For example, with only horseList set, the result
     * has just the horse key. Any exception is logged and null is returned.
     */
    public String toString() {
        JSONObject jsonData = null;
        String retVal = null;
        try {
            jsonData = new JSONObject();
            jsonData.put(HORSE, (horseList != null ? new JSONArray(horseList.toString(true)) : null));
            jsonData.put(STABLE, (stableListModel != null ? new JSONArray(stableListModel.toString(true)) : null));
            jsonData.put(BREED, (breedList != null ? new JSONArray(breedList.toString(true)) : null));
            jsonData.put(DISCIPLINE, (disciplineList != null ? new JSONArray(disciplineList.toString(true)) : null));
            jsonData.put(CITY, (cityList != null ? new JSONArray(cityList.toString(true)) : null));
            retVal = jsonData.toString();

        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);

        }
        return retVal;
    }
}
