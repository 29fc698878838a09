/*
 * Holds one comment as five string fields and maps them to and from a flat JSON object. The pairs
 * are: id to "horse_id", name to "full_name", date to "created_on", description to "text" and
 * image to "profile_image". The same pairs are used in both directions, so toString output can be
 * passed back to toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentModel implements Serializable {
    private final String TAG    = "CommentModel";

    /**
     * The id field reads and writes this key; this mapping has no plain "id" key.
     */
    private final String ID     = "horse_id";
    private final String NAME     = "full_name";
    private final String CREATED_DATE  = "created_on";
    private final String DESC     = "text";
    private final String IMAGE     = "profile_image";

    String id   = null;
    String name = null;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    String date = null;
    String description = null;
    String image = null;

    public CommentModel() {

    }

    // Getter - Setter Functions
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // Conversion Functions
    public boolean toObject(String data) {
        try	{
            JSONObject rootObject  = new JSONObject(data);

            // Every key is checked before it is read, so a missing key leaves that field at its
            // current value instead of failing.
            if( rootObject.has(ID) ) {
                id = rootObject.getString(ID);
            }

            if( rootObject.has(CREATED_DATE) ) {
                date = rootObject.getString(CREATED_DATE);
            }

            if( rootObject.has(NAME) ) {
                name = rootObject.getString(NAME);
            }

            if( rootObject.has(DESC) ) {
                description = rootObject.getString(DESC);
            }

            if( rootObject.has(IMAGE) ) {
                image = rootObject.getString(IMAGE);
            }

            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * Null fields are dropped from the output because JSONObject.put with null removes the key. An
     * exception gives null.
     */
    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            rootObject.put(ID, id);
            rootObject.put(CREATED_DATE, date);
            rootObject.put(NAME, name);
            rootObject.put(DESC, description);
            rootObject.put(IMAGE, image);
            result = rootObject.toString();
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }
}
