/*
 * Carries seven text fields and two double prices for one booking and converts them to and from a
 * flat JSON object. toObject reads each key separately, so one unreadable value does not stop the
 * rest. toString writes the fields back as JSON strings, prices included. Both methods use the
 * same key constants, so toString output can be read again by toObject.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class BookingPostModel implements Serializable {
    private final String TAG = BookingPostModel.class.getSimpleName();
    /**
     * These keys are shared by toObject and toString, so each one changes reading and writing
     * together.
     */
    private final String ID = "id";
    private final String USER_REQUEST_ID = "user_request_id";
    private final String DRIVER_ID = "driver_id";
    private final String DRIVER_CAR_ID = "driver_car_id";
    private final String PRICE_NON_AC = "price_noac";
    private final String PRICE_AC = "price_ac";
    private final String TYPE = "type";
    private final String DISTANCE = "distance";
    private final String AC = "ac";


    String id = null;
    String userRequestId = null;
    String driverId = null;
    String driverCarId = null;
    String type = null;
    String distance = null;
    String ac = null;
    /**
     * Both an unset price and a present but non-numeric price end up as 0.
     */
    double priceNoac = 0,priceAc = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserRequestId() {
        return userRequestId;
    }

    public void setUserRequestId(String userRequestId) {
        this.userRequestId = userRequestId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverCarId() {
        return driverCarId;
    }

    public void setDriverCarId(String driverCarId) {
        this.driverCarId = driverCarId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public double getPriceNoac() {
        return priceNoac;
    }

    public void setPriceNoac(double priceNoac) {
        this.priceNoac = priceNoac;
    }

    public double getPriceAc() {
        return priceAc;
    }

    public void setPriceAc(double priceAc) {
        this.priceAc = priceAc;
    }

    public BookingPostModel() {
    }

    /**
     * Returns false only when response is not a JSON object. Per-field errors are caught inside
     * and never reach the outer catch. Absent keys leave the field as it was.
     */
    public boolean toObject(String response) {

        try {

            JSONObject jObject = new JSONObject(response);

            if (jObject.has(USER_REQUEST_ID)) {
                // A value getString cannot read becomes "" instead of failing the whole parse.
                // Each text field below follows the same pattern.
                try {
                    userRequestId = jObject.getString(USER_REQUEST_ID);
                } catch (Exception e) {
                    userRequestId = "";
                }
            }
            if (jObject.has(ID)) {
                try {
                    id = jObject.getString(ID);
                } catch (Exception e) {
                    id = "";
                }
            }
            if (jObject.has(DRIVER_ID)) {
                try {
                    driverId = jObject.getString(DRIVER_ID);
                } catch (Exception e) {
                    driverId = "";
                }
            }
            if (jObject.has(DRIVER_CAR_ID)) {
                try {
                    driverCarId = jObject.getString(DRIVER_CAR_ID);
                } catch (Exception e) {
                    driverCarId = "";
                }
            }
            if (jObject.has(PRICE_NON_AC)) {
                try {
                    // getDouble coerces numeric strings, so both 250 and "250.0" give 250.0. Text
                    // such as "abc" throws and sets 0.
                    priceNoac = jObject.getDouble(PRICE_NON_AC);
                } catch (Exception e) {
                    priceNoac = 0;
                }
            }
            if (jObject.has(PRICE_AC)) {
                try {
                    priceAc = jObject.getDouble(PRICE_AC);
                } catch (Exception e) {
                    priceAc = 0;
                }
            }
            if (jObject.has(TYPE)) {
                try {
                    type = jObject.getString(TYPE);
                } catch (Exception e) {
                    type = "";
                }
            }
            if (jObject.has(DISTANCE)) {
                try {
                    distance = jObject.getString(DISTANCE);
                } catch (Exception e) {
                    distance = "";
                }
            }
            if (jObject.has(AC)) {
                try {
                    ac = jObject.getString(AC);
                } catch (Exception e) {
                    ac = "";
                }
            }


            return true;
        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            return false;
        }

    }


    @Override
    public String toString() {
        try {

            JSONObject jObject = new JSONObject();

            // id is put directly, so a null id leaves the key out. The other fields are prefixed
            // with "" and so are always written as strings.
            jObject.put(ID, id);
            jObject.put(USER_REQUEST_ID, "" + userRequestId);
            jObject.put(DRIVER_ID, "" + driverId);
            jObject.put(DRIVER_CAR_ID, "" + driverCarId);
            // Concatenation turns the double into its Java text, e.g. 250 becomes "250.0", which
            // getDouble in toObject parses back to 250.0.
            jObject.put(PRICE_NON_AC, "" + priceNoac);
            jObject.put(PRICE_AC, "" + priceAc);
            jObject.put(TYPE, "" + type);
            jObject.put(DISTANCE, "" + distance);
            jObject.put(AC, "" + ac);

            return jObject.toString();

        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        return null;
    }

}
