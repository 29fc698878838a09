/*
 * Represents one dots transaction (amount, type, user, prediction, id and creation time) and
 * converts it to and from a flat JSON object. toObject requires the "_id" and "created_at" keys
 * and treats the rest as optional. toString writes every field, with the type stored as the
 * integer from its toInt().
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import com.cyvalia.stallion.global.GlobalVariables.TRANSACTION_TYPE;

import java.io.Serializable;

import org.json.JSONObject;

import static com.cyvalia.stallion.global.GlobalVariables.TRANSACTION_TYPE.DEBIT;

public class DotsTransactionModel implements Serializable {

    private final String TAG = "DotsTransactionModel";

    private final String ID = "_id";
    private final String DOTS = "dots";
    private final String TYPE = "type";
    private final String TIMESTAMP = "created_at";
    private final String PREDICTION_ID = "prediction_id";
    private final String USER_ID = "user_id";

    /**
     * Defaults kept when the matching keys are absent: zero dots and a DEBIT type.
     */
    long dots = 0;
    String id = null;
    String predictionID = null;
    String userID = null;
    String timestamp = null;
    TRANSACTION_TYPE type = TRANSACTION_TYPE.DEBIT;

    public DotsTransactionModel() {
    }

    public long getDots() {
        return dots;
    }

    public void setDots(long dots) {
        this.dots = dots;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TRANSACTION_TYPE getType() {
        return type;
    }

    public void setType(TRANSACTION_TYPE type) {
        this.type = type;
    }

    public String getPredictionID() {
        return predictionID;
    }

    public void setPredictionID(String predictionID) {
        this.predictionID = predictionID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean toObject(String jsonString) {
        boolean status = false;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            // getString throws when either required key is missing, so the parse returns false.
            // Fields assigned before the throw keep their new values, such as id when only
            // created_at is missing.
            this.id = jsonObj.getString(ID);
            this.timestamp = jsonObj.getString(TIMESTAMP);
            if (jsonObj.has(USER_ID)) {
                this.userID = jsonObj.getString(USER_ID);
            }
            if (jsonObj.has(PREDICTION_ID)) {
                this.predictionID = jsonObj.getString(PREDICTION_ID);
            }
            // A missing or non-numeric dots value is caught here and becomes 0 instead of failing
            // the whole parse.
            try {
                this.dots = jsonObj.getLong(DOTS);
            } catch (Exception ignored) {
                this.dots = 0;
            }

            if (jsonObj.has(TYPE)) {
                String type = jsonObj.getString(TYPE);
                // The string is mapped to an enum constant through toTYPE. Because toString writes
                // the type as toInt(), on a round trip getString returns that integer in string
                // form before it is mapped.
                this.type = DEBIT.toTYPE(type);
            } else {
                this.type = DEBIT;
            }
            status = true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            status = false;
        }

        return status;
    }

    @Override
    public String toString() {
        String jsonString = null;
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(ID, this.id);
            // Null string fields are dropped by put rather than written as null, while dots and
            // type are present whenever this method succeeds.
            jsonObj.put(DOTS, this.dots);
            jsonObj.put(USER_ID, this.userID);
            jsonObj.put(TYPE, this.type.toInt());
            jsonObj.put(TIMESTAMP, this.timestamp);
            jsonObj.put(PREDICTION_ID, this.predictionID);
            jsonString = jsonObj.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            jsonString = null;
        }
        return jsonString;
    }
}
