/*
 * Holds a rating summary (a vote count, an average and an availability flag) and converts it to
 * and from a flat JSON object. Both directions use the same three keys, so text from toString can
 * be fed back into toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class RatingTotalModel implements Serializable {

    private final String TAG = "FeedbackTotalModel";
    private final String VOTE = "rating";
    private final String IS_AVAILABLE = "is_rating_available";
    private final String AVERAGE = "average";

    int vote = 0;
    double average = 0;
    boolean ratingAvailble = true;

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public boolean isRatingAvailble() {
        return ratingAvailble;
    }

    public void setRatingAvailble(boolean ratingAvailble) {
        this.ratingAvailble = ratingAvailble;
    }

    /**
     * Reads only the keys that are present, so missing keys keep their current values. On a parse
     * or type error it logs and returns false, but any field read before the error stays updated.
     */
    public boolean toObject(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has(VOTE)) this.vote = object.getInt(VOTE);
            if (object.has(AVERAGE)) this.average = object.getDouble(AVERAGE);
            if (object.has(IS_AVAILABLE)) this.ratingAvailble = object.getBoolean(IS_AVAILABLE);
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns null instead of throwing when building the JSON fails, for example when average is
     * NaN or infinite, which org.json rejects.
     */
    public String toString() {
        String jsonObject = null;
        try {
            JSONObject object = new JSONObject();
            object.put(VOTE, vote);
            object.put(AVERAGE, average);
            object.put(IS_AVAILABLE, ratingAvailble);
            jsonObject = object.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonObject;
    }

}
