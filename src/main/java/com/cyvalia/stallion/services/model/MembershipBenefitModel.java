/*
 * Maps a single membership benefit to and from a flat JSON object: its id, the membership it
 * belongs to, and its description, which travels under the "text" key.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class MembershipBenefitModel implements Serializable {
    private final String TAG = "MembershipBenefitModel";
    private final String ID = "id";
    private final String MEMBERSHIP_ID = "membership_id";
    private final String DESCRIPTION = "text";

    String id = null;
    String membershipId = null;
    String description = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMembershipId() {
        return membershipId;
    }

    public void setMembershipId(String membershipId) {
        this.membershipId = membershipId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Each key is optional: a missing key keeps the field's current value, so reusing an instance
     * can mix old and new data. Returns false when parsing throws, for instance when the text is
     * not a JSON object. Fields read before the throw stay updated.
     */
    public boolean toObject(String JsonObjectString) {
        boolean status = true;
        try {
            JSONObject object = new JSONObject(JsonObjectString);
            if (object.has(ID)) {
                this.id = object.getString(ID);
            }
            if (object.has(MEMBERSHIP_ID)) {
                this.membershipId = object.getString(MEMBERSHIP_ID);
            }
            if (object.has(DESCRIPTION)) {
                this.description = object.getString(DESCRIPTION);
            }
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            status = false;
        }
        return status;
    }

    /**
     * Null fields are left out by org.json, so a fresh instance serializes as "{}". Returns null
     * if building the JSON throws.
     */
    @Override
    public String toString() {
        String object = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, this.id);
            jsonObject.put(MEMBERSHIP_ID, this.membershipId);
            jsonObject.put(DESCRIPTION, this.description);
            object = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return object;
    }
}
