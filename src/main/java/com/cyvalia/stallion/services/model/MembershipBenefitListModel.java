/*
 * Holds the membership benefits read from a JSON array under the "membership_benefit" key. Each
 * benefit is parsed and serialized by MembershipBenefitModel through its JSON string. Besides
 * wrapped and bare-array forms of toObject and toString, the class derives two parallel string
 * lists from the current benefits. In both lists, index i comes from the benefit at index i.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipBenefitListModel implements Serializable {
    private final String TAG = "MembershipListModel";
    private final String RESPONSE = "membership_benefit";

    List<MembershipBenefitModel> benefitList = new ArrayList<>();

    public List<MembershipBenefitModel> getBenefitList() {
        return benefitList;
    }

    public void setBenefitList(List<MembershipBenefitModel> benefitList) {
        this.benefitList = benefitList;
    }

    /**
     * Returns each benefit's description in list order, and a benefit with no description
     * contributes null. The result lines up with getIds only while benefitList is not changed
     * between the two calls.
     */
    public List<String> getNames() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < this.benefitList.size(); i++) {
            list.add(this.benefitList.get(i).getDescription());
        }
        return list;
    }

    /**
     * A fresh list is built on each call, so adding to or removing from the result does not change
     * benefitList.
     */
    public List<String> getIds() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < this.benefitList.size(); i++) {
            list.add(this.benefitList.get(i).getId());
        }
        return list;
    }

    /**
     * Returns false and keeps the existing list when the key is missing, is not an array, or holds
     * a non-object element. The new list replaces the old one only after the whole loop finishes.
     * Elements are added whether or not their own parse succeeded.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            JSONArray jsonArray = object.getJSONArray(RESPONSE);
            List<MembershipBenefitModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                MembershipBenefitModel model = new MembershipBenefitModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.benefitList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Bare-array variant for callers that already hold the array, with the same swap at the end of
     * the loop.
     */
    public boolean toObject(JSONArray jsonArray) {
        boolean status = true;
        try {
            List<MembershipBenefitModel> list = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                MembershipBenefitModel model = new MembershipBenefitModel();
                model.toObject(jsonObject.toString());
                list.add(model);
            }
            this.benefitList = list;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Any element whose toString is null or not JSON makes new JSONObject throw, so the method
     * returns null rather than a partial array.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<MembershipBenefitModel> list = benefitList;
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(new JSONObject(list.get(i).toString()));
            }
            jsonObject.put(RESPONSE, jsonArray);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }

    /**
     * With rawArray true only the array text is returned. With false it is wrapped as
     * {"membership_benefit":[...]}, identical to toString().
     */
    public String toString(boolean rawArray) {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<MembershipBenefitModel> list = benefitList;
            for (int i = 0; i < list.size(); i++) {
                jsonArray.put(new JSONObject(list.get(i).toString()));
            }
            if(!rawArray) {
                jsonObject.put(RESPONSE, jsonArray);
                object = jsonObject.toString();
            } else {
                object = jsonArray.toString();
            }
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
