/*
 * Holds one ride entry read from flat JSON keys such as driver_id, car_number, price_ac and
 * distance, plus a nested SearchAvailableRidesModel read from the "request" key. toObject reads
 * each flat key in its own try block, so a bad value falls back to "" or 0 instead of aborting the
 * parse. The nested "request" object is required, and its absence makes the call return false
 * after the flat fields are already set. toString writes every value back as JSON, and
 * AvailableRidesListModel relies on both methods for each list entry.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class AvailableRidesModel implements Serializable {

    private final String TAG = "AvailableRidesModel";

    private final String ID = "id";

    private final String USER_REQUEST_ID = "user_request_id";
    private final String DRIVER_ID = "driver_id";
    private final String DRIVER_CAR_ID = "driver_car_id";
    private final String DRIVER_FIRST_NAME = "driver_first_name";
    private final String DRIVER_LAST_NAME = "driver_last_name";
    private final String DRIVER_IMAGE = "driver_image";
    private final String DRIVER_MOBILE_NUMBER = "driver_mobile_number";
    private final String CAR_NUMBER = "car_number";
    private final String YEAR = "year";
    private final String NO_OF_SEAT = "no_of_seat";
    private final String PRICE_NON_AC = "price_noac";
    private final String PRICE_AC = "price_ac";
    private final String MAKE_TITLE = "make_title";
    private final String MODEL_TITLE = "model_title";
    private final String TYPE = "type";
    private final String DISTANCE = "distance";
    private final String DURATION = "duration";
    private final String TOTAL_PRICE_AC = "total_price_ac";
    private final String TOTAL_PRICE_NON_AC = "total_price_noac";
    /**
     * The key for the nested object is "request". toObject requires its value to be a JSON object.
     */
    private final String ADDRESSES = "request";

    /**
     * Each of these is null until toObject finds its key. A present key whose value getString
     * cannot read becomes "" instead.
     */
    String id, userRequestId, driverId, driverCarId, driverFirstName, driverLastName, driverImage, driverMobileNumber,
            carNumber, year, makeTitle, modelTitle, type, noOfSeat, distance, duration;
    /**
     * Prices default to 0. toObject also sets 0 when a present price key cannot be read as a
     * number.
     */
    double priceNoac, priceAc, totalPriceAc, totalPriceNoac;
    /**
     * Nested object read from the "request" key. It is null until toObject reads it, and toString
     * writes an empty object in its place while it is null.
     */
    SearchAvailableRidesModel addressModel;

    /**
     * Every field begins unset, so toObject, which skips absent keys, leaves null or 0 for
     * anything the JSON omits.
     */
    public AvailableRidesModel() {
        this.id = null;
        this.userRequestId = null;
        this.driverId = null;
        this.driverCarId = null;
        this.driverFirstName = null;
        this.driverLastName = null;
        this.driverImage = null;
        this.driverMobileNumber = null;
        this.carNumber = null;
        this.year = null;
        this.makeTitle = null;
        this.modelTitle = null;
        this.type = null;
        this.noOfSeat = null;
        this.distance = null;
        this.duration = null;
        // A zero here looks the same as a missing or unreadable price, so a caller cannot tell
        // those cases apart from a real price of 0.
        this.priceNoac = 0;
        this.priceAc = 0;
        this.totalPriceAc = 0;
        this.totalPriceNoac = 0;
        this.addressModel = null;
    }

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

    public String getDriverFirstName() {
        return driverFirstName;
    }

    public void setDriverFirstName(String driverFirstName) {
        this.driverFirstName = driverFirstName;
    }

    public String getDriverLastName() {
        return driverLastName;
    }

    public void setDriverLastName(String driverLastName) {
        this.driverLastName = driverLastName;
    }

    public String getDriverImage() {
        return driverImage;
    }

    public void setDriverImage(String driverImage) {
        this.driverImage = driverImage;
    }

    public String getDriverMobileNumber() {
        return driverMobileNumber;
    }

    public void setDriverMobileNumber(String driverMobileNumber) {
        this.driverMobileNumber = driverMobileNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMakeTitle() {
        return makeTitle;
    }

    public void setMakeTitle(String makeTitle) {
        this.makeTitle = makeTitle;
    }

    public String getModelTitle() {
        return modelTitle;
    }

    public void setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNoOfSeat() {
        return noOfSeat;
    }

    public void setNoOfSeat(String noOfSeat) {
        this.noOfSeat = noOfSeat;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public double getTotalPriceAc() {
        return totalPriceAc;
    }

    public void setTotalPriceAc(double totalPriceAc) {
        this.totalPriceAc = totalPriceAc;
    }

    public double getTotalPriceNoac() {
        return totalPriceNoac;
    }

    public void setTotalPriceNoac(double totalPriceNoac) {
        this.totalPriceNoac = totalPriceNoac;
    }

    public SearchAvailableRidesModel getAddressModel() {
        return addressModel;
    }

    public void setAddressModel(SearchAvailableRidesModel addressModel) {
        this.addressModel = addressModel;
    }

    /**
     * Returns true only if the input is valid JSON and contains a "request" object. Each flat
     * field is read independently, so one unreadable value never stops the rest from being read.
     */
    public boolean toObject(String string) {

        try {
            JSONObject jResult = new JSONObject(string);

            // Every field below follows the same pattern: an absent key is skipped and the current
            // value kept, and a value that throws while being read is replaced with "" for text or
            // 0 for numbers.
            if (jResult.has(USER_REQUEST_ID)) {
                try {
                    this.userRequestId = jResult.getString(USER_REQUEST_ID);
                } catch (Exception e) {
                    this.userRequestId = "";
                }
            }

            if (jResult.has(ID)) {
                try {
                    this.id = jResult.getString(ID);
                } catch (Exception e) {
                    this.id = "";
                }
            }

            if (jResult.has(DRIVER_ID)) {
                try {
                    this.driverId = jResult.getString(DRIVER_ID);
                } catch (Exception e) {
                    this.driverId = "";
                }
            }

            if (jResult.has(DRIVER_CAR_ID)) {
                try {
                    this.driverCarId = jResult.getString(DRIVER_CAR_ID);
                } catch (Exception e) {
                    this.driverCarId = "";
                }
            }

            if (jResult.has(DRIVER_FIRST_NAME)) {
                try {
                    this.driverFirstName = jResult.getString(DRIVER_FIRST_NAME);
                } catch (Exception e) {
                    this.driverFirstName = "";
                }
            }

            if (jResult.has(DRIVER_LAST_NAME)) {
                try {
                    this.driverLastName = jResult.getString(DRIVER_LAST_NAME);
                } catch (Exception e) {
                    this.driverLastName = "";
                }
            }

            if (jResult.has(DRIVER_IMAGE)) {
                try {
                    this.driverImage = jResult.getString(DRIVER_IMAGE);
                } catch (Exception e) {
                    this.driverImage = "";
                }
            }


            if (jResult.has(DRIVER_MOBILE_NUMBER)) {
                try {
                    this.driverMobileNumber = jResult.getString(DRIVER_MOBILE_NUMBER);
                } catch (Exception e) {
                    this.driverMobileNumber = "";
                }
            }


            if (jResult.has(CAR_NUMBER)) {
                try {
                    this.carNumber = jResult.getString(CAR_NUMBER);
                } catch (Exception e) {
                    this.carNumber = "";
                }
            }

            if (jResult.has(YEAR)) {
                try {
                    this.year = jResult.getString(YEAR);
                } catch (Exception e) {
                    this.year = "";
                }
            }

            if (jResult.has(NO_OF_SEAT)) {
                try {
                    this.noOfSeat = jResult.getString(NO_OF_SEAT);
                } catch (Exception e) {
                    this.noOfSeat = "";
                }
            }
            // getDouble accepts a JSON number or a numeric string. This lets it read the string
            // prices that toString writes, so "250.0" becomes 250.0.
            if (jResult.has(PRICE_NON_AC)) {
                try {
                    this.priceNoac = jResult.getDouble(PRICE_NON_AC);
                } catch (Exception e) {
                    this.priceNoac = 0;
                }
            }

            if (jResult.has(PRICE_AC)) {
                try {
                    this.priceAc = jResult.getDouble(PRICE_AC);
                } catch (Exception e) {
                    this.priceAc = 0;
                }
            }

            if (jResult.has(MAKE_TITLE)) {
                try {
                    this.makeTitle = jResult.getString(MAKE_TITLE);
                } catch (Exception e) {
                    this.makeTitle = "";
                }
            }

            if (jResult.has(MODEL_TITLE)) {
                try {
                    this.modelTitle = jResult.getString(MODEL_TITLE);
                } catch (Exception e) {
                    this.modelTitle = "";
                }
            }

            if (jResult.has(TYPE)) {
                try {
                    this.type = jResult.getString(TYPE);
                } catch (Exception e) {
                    this.type = "";
                }
            }

            if (jResult.has(DISTANCE)) {
                try {
                    this.distance = jResult.getString(DISTANCE);
                } catch (Exception e) {
                    this.distance = "";
                }
            }

            if (jResult.has(DURATION)) {
                try {
                    this.duration = jResult.getString(DURATION);
                } catch (Exception e) {
                    this.duration = "";
                }
            }

            if (jResult.has(TOTAL_PRICE_AC)) {
                try {
                    this.totalPriceAc = jResult.getDouble(TOTAL_PRICE_AC);
                } catch (Exception e) {
                    this.totalPriceAc = 0;
                }
            }

            if (jResult.has(TOTAL_PRICE_NON_AC)) {
                try {
                    this.totalPriceNoac = jResult.getDouble(TOTAL_PRICE_NON_AC);
                } catch (Exception e) {
                    this.totalPriceNoac = 0;
                }
            }

            // Read last and outside any per-field guard. getJSONObject throws when "request" is
            // missing or is not an object, which jumps to the outer catch and returns false even
            // though the fields above are already assigned.
            SearchAvailableRidesModel addressesModel = new SearchAvailableRidesModel();
            JSONObject addressListModel = new JSONObject();
            addressListModel = jResult.getJSONObject(ADDRESSES);
            if (addressListModel != null) {
                // The nested model parses the object's own text and is stored whatever its
                // toObject returns.
                addressesModel.toObject(addressListModel.toString());
                this.addressModel = addressesModel;
            } else {
                this.addressModel = addressesModel;
            }

        } catch (Exception e) {
            Log.d(TAG, "Json Exception : " + e);
            // Reached when the text is not valid JSON or "request" cannot be read as an object,
            // since per-field errors are caught above. Fields assigned before that point keep
            // their new values.
            return false;
        }
        return true;

    }

    /**
     * Builds a JSON object in which every value except id and the nested object is a string made
     * with "" +, so numbers and nulls are both turned into text.
     */
    public String toString() {

        try {
            JSONObject jResult = new JSONObject();


            // Only id is put without "" +, so a null id removes the key from the output instead of
            // writing "null".
            jResult.put(ID, this.id);
            // For example, a null userRequestId is written as "null", and a later toObject on that
            // output stores the four-letter string "null" rather than null.
            jResult.put(USER_REQUEST_ID, "" + this.userRequestId);

            jResult.put(DRIVER_ID, "" + this.driverId);
            jResult.put(DRIVER_CAR_ID, "" + this.driverCarId);
            jResult.put(DRIVER_FIRST_NAME, "" + this.driverFirstName);
            jResult.put(DRIVER_LAST_NAME, "" + this.driverLastName);
            jResult.put(DRIVER_IMAGE, "" + this.driverImage);
            jResult.put(DRIVER_MOBILE_NUMBER, "" + this.driverMobileNumber);
            jResult.put(CAR_NUMBER, "" + this.carNumber);
            jResult.put(YEAR, "" + this.year);
            jResult.put(NO_OF_SEAT, "" + this.noOfSeat);
            // Prices are written as strings, so 120.5 becomes "120.5". toObject reads them back
            // with getDouble.
            jResult.put(PRICE_NON_AC, "" + this.priceNoac);
            jResult.put(PRICE_AC, "" + this.priceAc);
            jResult.put(MAKE_TITLE, "" + this.makeTitle);
            jResult.put(MODEL_TITLE, "" + this.modelTitle);
            jResult.put(TYPE, "" + this.type);
            jResult.put(DISTANCE, "" + this.distance);
            jResult.put(DURATION, "" + this.duration);
            jResult.put(TOTAL_PRICE_AC, "" + this.totalPriceAc);
            jResult.put(TOTAL_PRICE_NON_AC, "" + this.totalPriceNoac);

            // The nested model's toString text is parsed back into an object so it nests as JSON
            // rather than as an escaped string. A null model is written as {}.
            SearchAvailableRidesModel addressModelList = this.addressModel;
            JSONObject addressObject = new JSONObject();
            if (addressModelList != null) {
                addressObject = new JSONObject(addressModelList.toString());
            } else {
                addressObject = new JSONObject();
            }
            // The "request" key is written on every successful call, so this method's output
            // carries the nested object that toObject requires.
            jResult.put(ADDRESSES, addressObject);

            return jResult.toString();
        } catch (Exception e) {
            Log.d(TAG, " To String Exception : " + e);
        }
        // Returned instead of JSON when any step throws, for example when the nested model's
        // toString text does not parse as a JSON object.
        return null;
    }
}
