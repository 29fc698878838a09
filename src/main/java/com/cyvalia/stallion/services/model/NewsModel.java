/*
 * Holds one news item and converts it between a flat JSON object and its fields. toObject reads
 * the service keys and treats image and status as optional. toString writes the same keys back and
 * stores status as its code string. Both methods log errors and report failure through their
 * return value instead of throwing.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class NewsModel implements Serializable {
    private final String TAG = "NewsModel";
    /* Response key of WS */
    private final String ID = "_id";
    private final String TITLE = "title";
    private final String LINK = "link";
    private final String SHORT_DESCRIPTION = "short_description";
    private final String LONG_DESCRIPTION = "long_description";
    private final String IMAGE = "image";
    private final String STATUS = "status";
    /**
     * The timestamp field is read from and written to the "created_at" key.
     */
    private final String TIMESTMAP = "created_at";

    String id = null;
    String title = null;
    String link = null;
    String shortDescription = null;
    String longDescription = null;
    String image = null;
    String timestamp = null;
    /**
     * Stays ACTIVE unless the parsed JSON carries a status key, in which case toObject replaces
     * it.
     */
    com.cyvalia.stallion.global.STATUS.PROCESSING status = com.cyvalia.stallion.global.STATUS.PROCESSING.ACTIVE;

    public NewsModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public com.cyvalia.stallion.global.STATUS.PROCESSING getStatus() {
        return status;
    }

    public void setStatus(com.cyvalia.stallion.global.STATUS.PROCESSING status) {
        this.status = status;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Store JSON contents to object fields
     */
    public boolean toObject(String json) {
        // The _id, title, link, short_description, long_description and created_at keys are
        // required, because getString throws when one is missing and the method then returns
        // false. Fields are assigned in order, so a failure on link leaves id and title already
        // overwritten while the later fields keep their old values.
        try {
            JSONObject jsonObject = new JSONObject(json);
            id = jsonObject.getString(ID);
            title = jsonObject.getString(TITLE);
            link = jsonObject.getString(LINK);
            shortDescription = jsonObject.getString(SHORT_DESCRIPTION);
            longDescription = jsonObject.getString(LONG_DESCRIPTION);
            // When image is absent, the previous image value is kept rather than cleared.
            if (jsonObject.has(IMAGE)) {
                image = jsonObject.getString(IMAGE);
            }
            timestamp = jsonObject.getString(TIMESTMAP);
            if (jsonObject.has(STATUS)) {
                String statusCode = jsonObject.getString(STATUS);
                // The status string is turned into an enum value by calling getProcessing on the
                // NEW constant.
                status = com.cyvalia.stallion.global.STATUS.PROCESSING.NEW.getProcessing(statusCode);
            }
            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }
    }

    /**
     * Convert object to String
     */
    public String toString() {
        String jsonStr = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so null fields are left out of the
            // output. That output cannot be read back by toObject if the missing key is a required
            // one.
            jsonObject.put(ID, id);
            jsonObject.put(TITLE, title);
            jsonObject.put(LINK, link);
            jsonObject.put(SHORT_DESCRIPTION, shortDescription);
            jsonObject.put(LONG_DESCRIPTION, longDescription);
            jsonObject.put(IMAGE, image);
            jsonObject.put(TIMESTMAP, timestamp);
            // If status is null, getCode throws; the exception is logged and null is returned
            // instead of JSON.
            jsonObject.put(STATUS, status.getCode());
            jsonStr = jsonObject.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return jsonStr;
    }
}
