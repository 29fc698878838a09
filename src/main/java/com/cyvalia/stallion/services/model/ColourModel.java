/*
 * Holds one colour entry of id, name and extra, and reads and writes it as a flat JSON object with
 * the keys "id", "title" and "extra".
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class ColourModel implements Serializable {
    private final String TAG    = "ColourModel";

    private final String ID     = "id";
    /**
     * The name field maps to the "title" key in both directions.
     */
    private final String NAME     = "title";
    private final String EXTRA  = "extra";

    String id   = null;
    String name = null;
    String extra = null;

    public ColourModel() {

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

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    // Conversion Functions
    public boolean toObject(String data) {
        // Malformed text makes the JSONObject constructor throw; the error is logged and the
        // method returns false.
        try	{
            JSONObject rootObject  = new JSONObject(data);

            // Each key is optional. A missing key leaves the field unchanged, so a reused instance
            // keeps old values for keys the new data lacks.
            if( rootObject.has(ID) ) {
                id = rootObject.getString(ID);
            }

            if( rootObject.has(NAME) ) {
                name = rootObject.getString(NAME);
            }

            if( rootObject.has(EXTRA) ) {
                extra = rootObject.getString(EXTRA);
            }

            return true;
        }
        catch (Exception e) {
            Log.d(TAG, "Json Exception : "+e);
        }
        return false;
    }

    /**
     * JSONObject.put with a null value removes the key, so fields that are still null are left out
     * of the output. Any exception gives null.
     */
    public String toString() {
        String result = null;
        try	{
            JSONObject rootObject    = new JSONObject();
            rootObject.put(ID, id);
            rootObject.put(NAME, name);
            rootObject.put(EXTRA, extra);
            result = rootObject.toString();
        }
        catch (Exception e) {
            Log.d(TAG, " To String Exception : "+e);
        }
        return result;
    }
}
