/*
 * Holds one membership plan read from a JSON object and writes it back out as JSON. toObject
 * copies the string fields whose keys are present and passes any "membership_benefit" array to a
 * MembershipBenefitListModel. toString rebuilds an object from the same keys and nests the benefit
 * list as a bare array. Reading and writing share the key constants, so changing one changes both
 * directions of the format.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipModel implements Serializable {
    private final String TAG = "MembershipModel";

    /**
     * Two fields use a key that differs from their own name: name is read from and written to
     * "title", and extra to "logo".
     */
    private final String ID = "id", NAME = "title", EXTRA = "logo",
            DESCRIPTION = "description", PRICE = "price", NO_OF_DAYS = "no_of_days", MEMBERSHIP_BENEFITS = "membership_benefit";

    String id = null, name = null, extra = null, description = null, price = null, no_of_days = null;
    MembershipBenefitListModel benefitListModel = null;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public MembershipBenefitListModel getBenefitListModel() {
        return benefitListModel;
    }

    public void setBenefitListModel(MembershipBenefitListModel benefitListModel) {
        this.benefitListModel = benefitListModel;
    }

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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns true only if the whole text parses. Fields are assigned one by one as their keys are
     * met, so if a later step throws, the earlier ones stay changed and the method returns false.
     * A key that is absent leaves that field's current value as it was, so a second call merges
     * into the object rather than resetting it.
     */
    public boolean toObject(String strData) {
        try {
            JSONObject jsonObject = new JSONObject(strData);

            if (jsonObject.has(ID))
                this.id = jsonObject.getString(ID);

            if (jsonObject.has(NAME))
                this.name = jsonObject.getString(NAME);

            if (jsonObject.has(EXTRA))
                this.extra = jsonObject.getString(EXTRA);

            if (jsonObject.has(PRICE))
                this.price = jsonObject.getString(PRICE);

            if (jsonObject.has(NO_OF_DAYS))
                this.no_of_days = jsonObject.getString(NO_OF_DAYS);

            if (jsonObject.has(DESCRIPTION))
                this.description = jsonObject.getString(DESCRIPTION);


            // If the benefit array is present but the nested parse reports failure, any earlier
            // benefit list is cleared to null. If the key is absent, the old list is kept.
            if (jsonObject.has(MEMBERSHIP_BENEFITS)) {
                JSONArray jsonArray = jsonObject.getJSONArray(MEMBERSHIP_BENEFITS);
                MembershipBenefitListModel membershipBenefitListModel = new MembershipBenefitListModel();
                if (membershipBenefitListModel.toObject(jsonArray)) {
                    this.benefitListModel = membershipBenefitListModel;
                } else {
                    this.benefitListModel = null;
                }
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }// ToObject

    @Override
    public String toString() {
        String strData = null;

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(ID, this.id);
            jsonObject.put(NAME, this.name);
            jsonObject.put(EXTRA, this.extra);
            jsonObject.put(DESCRIPTION, this.description);
            jsonObject.put(PRICE, this.price);
            jsonObject.put(NO_OF_DAYS, this.no_of_days);
            // A null benefit list is put as a null array, and org.json drops a key put with a null
            // value, so the output then has no "membership_benefit" entry; the same holds for each
            // null string field above.
            JSONArray jsonArray = null;
            if (this.benefitListModel != null) {
                jsonArray = new JSONArray(this.benefitListModel.toString(true));
            }
            jsonObject.put(MEMBERSHIP_BENEFITS, jsonArray);

            strData = jsonObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // This is null when building the JSON threw, so callers must check it before parsing.
        return strData;
    }//toString
}
