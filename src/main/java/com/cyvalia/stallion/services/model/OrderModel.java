/*
 * Holds one order's identifiers, timings and user-side and vendor-side pricing, and converts them
 * to and from JSON text using the key constants declared below. toObject parses a JSON string into
 * the fields in place and reports success as a boolean, while toString builds a JSON object from
 * the same fields, so the two share one key set. Nine text fields are required when parsing,
 * whereas each numeric field falls back to 0.00 on its own. The getters and setters read and write
 * the fields directly with no checks, and the class is Serializable, so an instance can be passed
 * as a whole object.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class OrderModel implements Serializable {

    /**
     * Tag for the two Log.d calls, taken from the class's simple name so it follows a rename.
     */
    private final String TAG = OrderModel.class.getSimpleName();
    /**
     * Each constant holds the exact JSON key text, and the constant's name may differ from that
     * text; changing the text changes what toObject reads and what toString writes.
     */
    private final String ID = "id";
    private final String VENDOR = "vendor";
    private final String BUSY_START_TIME = "busy_start_time";
    private final String VENDOR_GST_PERCENTAGE = "vendor_gst_percentage";
    private final String PRICE = "price";
    private final String DRIVER = "driver";
    private final String VENDOR_PRICE_PER_KM = "vendor_price_per_km";
    private final String VENDOR_SUB_TOTAL = "vendor_sub_total";
    private final String VENDOR_HELPING_CHARGES = "vendor_helping_charges";
    private final String VENDOR_GRAND_TOTAL = "vendor_grand_total";
    private final String BUSY_END_TIME = "busy_end_time";
    private final String USER = "user";
    private final String VEHICLE = "vechicle";
    private final String DURATION = "duration";
    private final String VEHICLE_RATE_TYPE = "vehicle_rate_type";
    private final String VEHICLE_TYPE = "vehicle_type";
    private final String EXTRA_TIME = "extra_time";
    private final String VENDOR_EXTRA_TIME_CHARGES = "vendor_extra_time_charges";
    private final String VENDOR_PRICE = "vendor_price";
    private final String DISTANCE = "distance";
    private final String HELPER_CHARGES = "helper_charge";
    private final String BUSY_TIME_MULTIPLIES = "busy_time_multiples";
    private final String VENDOR_HELPER_CHARGES = "vendor_helper_charges";
    private final String USER_SUB_TOTAL = "user_sub_total";
    private final String REQUEST = "request";
    private final String PRICE_PER_KM = "price_per_km";
    private final String TRIP = "trip";
    private final String DRIVER_AS_HELPER = "driver_as_helper";
    private final String COMMISSION = "commission";
    private final String USER_WALLET_AMOUNT = "user_wallet_amount";
    private final String EXTRA_TIME_CHARGES = "extra_time_charges";
    private final String USER_GRAND_TOTAL = "user_grand_total";
    private final String USER_GST_PERCENTAGE = "user_gst_percentage";
    private final String ORDER_NUMBER = "order_number";
    private final String VENDOR_BUSY_TIME_MULTIPLES = "vendor_busy_time_multiples";
    private final String USER_PRICE_DETAIL = "user_price_detail";
    private final String VENDOR_PRICE_DETAIL = "vendor_price_detail";
    /**
     * Same key text as USER_WALLET_AMOUNT, so walletAmount and user_wallet_amount share a single
     * JSON entry in both directions.
     */
    private final String WALLET_AMOUNT = "user_wallet_amount";
    private final String WAITING_TIME = "waiting_time";

    /**
     * Text fields start as null and stay so until a setter or a successful read in toObject
     * assigns them.
     */
    private String id = null;
    private String busy_start_time = null;
    private String extra_time = null;
    private String duration = null;
    private String vendor_extra_time_charges = null;
    private String order_number = null;
    private String vendor_busy_time_multiples = null;
    private String waiting_time = null;
    private String vendor_gst_percentage = null;
    /**
     * Numeric fields start at 0.00, which is also what toObject stores when a key is missing or
     * its value cannot be read as a double, so a zero here does not show whether the key was
     * present.
     */
    private double price = 0.00;
    private double walletAmount = 0.00;
    private double vendor_price_per_km = 0.00;
    private double vendor_sub_total = 0.00;
    private double vendor_grand_total = 0.00;
    private double busy_end_time = 0.00;
    private double vendor_price = 0.00;
    private double distance = 0.00;
    private double helper_charge = 0.00;
    private double busy_time_multiples = 0.00;
    private double vendor_helper_charges = 0.00;
    private double user_sub_total = 0.00;
    private double price_per_km = 0.00;
    private double driver_as_helper = 0.00;
    private double commission = 0.00;
    private double vendor_helping_charges = 0.00;
    private double user_wallet_amount = 0.00;
    private double extra_time_charges = 0.00;
    private double user_grand_total = 0.00;
    private double user_gst_percentage = 0.00;
    /**
     * Starts as a new KeyValueModel, so the getter returns an object before any setter call;
     * toObject and toString leave it untouched, so it keeps whatever the setter last gave it.
     */
    private KeyValueModel vehicle_rate_type = new KeyValueModel();

    public String getBusy_start_time() {
        return busy_start_time;
    }

    public void setBusy_start_time(String busy_start_time) {
        this.busy_start_time = busy_start_time;
    }

    public String getExtra_time() {
        return extra_time;
    }

    public void setExtra_time(String extra_time) {
        this.extra_time = extra_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getVendor_extra_time_charges() {
        return vendor_extra_time_charges;
    }

    public void setVendor_extra_time_charges(String vendor_extra_time_charges) {
        this.vendor_extra_time_charges = vendor_extra_time_charges;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getVendor_busy_time_multiples() {
        return vendor_busy_time_multiples;
    }

    public void setVendor_busy_time_multiples(String vendor_busy_time_multiples) {
        this.vendor_busy_time_multiples = vendor_busy_time_multiples;
    }

    public String getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }

    public String getVendor_gst_percentage() {
        return vendor_gst_percentage;
    }

    public void setVendor_gst_percentage(String vendor_gst_percentage) {
        this.vendor_gst_percentage = vendor_gst_percentage;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVendor_price_per_km() {
        return vendor_price_per_km;
    }

    public void setVendor_price_per_km(double vendor_price_per_km) {
        this.vendor_price_per_km = vendor_price_per_km;
    }

    public double getVendor_sub_total() {
        return vendor_sub_total;
    }

    public void setVendor_sub_total(double vendor_sub_total) {
        this.vendor_sub_total = vendor_sub_total;
    }

    public double getVendor_grand_total() {
        return vendor_grand_total;
    }

    public void setVendor_grand_total(double vendor_grand_total) {
        this.vendor_grand_total = vendor_grand_total;
    }

    public double getBusy_end_time() {
        return busy_end_time;
    }

    public void setBusy_end_time(double busy_end_time) {
        this.busy_end_time = busy_end_time;
    }

    public double getVendor_price() {
        return vendor_price;
    }

    public void setVendor_price(double vendor_price) {
        this.vendor_price = vendor_price;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getHelper_charge() {
        return helper_charge;
    }

    public void setHelper_charge(double helper_charge) {
        this.helper_charge = helper_charge;
    }

    public double getBusy_time_multiples() {
        return busy_time_multiples;
    }

    public void setBusy_time_multiples(double busy_time_multiples) {
        this.busy_time_multiples = busy_time_multiples;
    }

    public double getVendor_helper_charges() {
        return vendor_helper_charges;
    }

    public void setVendor_helper_charges(double vendor_helper_charges) {
        this.vendor_helper_charges = vendor_helper_charges;
    }

    public double getUser_sub_total() {
        return user_sub_total;
    }

    public void setUser_sub_total(double user_sub_total) {
        this.user_sub_total = user_sub_total;
    }

    public double getPrice_per_km() {
        return price_per_km;
    }

    public void setPrice_per_km(double price_per_km) {
        this.price_per_km = price_per_km;
    }

    public double getDriver_as_helper() {
        return driver_as_helper;
    }

    public void setDriver_as_helper(double driver_as_helper) {
        this.driver_as_helper = driver_as_helper;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getVendor_helping_charges() {
        return vendor_helping_charges;
    }

    public void setVendor_helping_charges(double vendor_helping_charges) {
        this.vendor_helping_charges = vendor_helping_charges;
    }

    public double getUser_wallet_amount() {
        return user_wallet_amount;
    }

    public void setUser_wallet_amount(double user_wallet_amount) {
        this.user_wallet_amount = user_wallet_amount;
    }

    public double getExtra_time_charges() {
        return extra_time_charges;
    }

    public void setExtra_time_charges(double extra_time_charges) {
        this.extra_time_charges = extra_time_charges;
    }

    public double getUser_grand_total() {
        return user_grand_total;
    }

    public void setUser_grand_total(double user_grand_total) {
        this.user_grand_total = user_grand_total;
    }

    public double getUser_gst_percentage() {
        return user_gst_percentage;
    }

    public void setUser_gst_percentage(double user_gst_percentage) {
        this.user_gst_percentage = user_gst_percentage;
    }

    public KeyValueModel getVehicle_rate_type() {
        return vehicle_rate_type;
    }

    /**
     * Accepts null, which getVehicle_rate_type then returns as is.
     */
    public void setVehicle_rate_type(KeyValueModel vehicle_rate_type) {
        this.vehicle_rate_type = vehicle_rate_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * After toObject this matches getUser_wallet_amount, since both fields are read from the same
     * key.
     */
    public double getWalletAmount() {
        return walletAmount;
    }

    public void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    /**
     * Parses jsonString and overwrites fields in place, returning true only when the text parses
     * and all nine text keys are present. Any exception inside the outer try, such as unparsable
     * text or a missing text key, is logged and becomes false, and fields assigned before the
     * failure keep their new values, so a false result can leave the object partly updated.
     * Example: text with all nine text keys and "price":"12.5" returns true with price 12.5,
     * because getDouble accepts numeric strings, while leaving out "price" still returns true with
     * price 0.00.
     */
    public boolean toObject(String jsonString) {
        boolean returnValue = false;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString throws when a key is absent, which aborts the whole parse, so each of
            // these nine keys is required; a number under one of them is kept as its text, for
            // example "order_number":1001 becomes "1001".
            this.id = jsonObject.getString(ID);
            this.busy_start_time = jsonObject.getString(BUSY_START_TIME);
            this.extra_time = jsonObject.getString(EXTRA_TIME);
            this.duration = jsonObject.getString(DURATION);
            this.vendor_extra_time_charges = jsonObject.getString(VENDOR_EXTRA_TIME_CHARGES);
            this.order_number = jsonObject.getString(ORDER_NUMBER);
            this.vendor_busy_time_multiples = jsonObject.getString(VENDOR_BUSY_TIME_MULTIPLES);
            this.waiting_time = jsonObject.getString(WAITING_TIME);
            this.vendor_gst_percentage = jsonObject.getString(VENDOR_GST_PERCENTAGE);
            // From here each numeric key has its own try, so a missing or non-numeric value sets
            // just that field to 0.00 and parsing goes on with the next key.
            try {
                this.price = jsonObject.getDouble(PRICE);
            } catch (Exception e) {
                this.price = 0.00;
            }
            try {
                this.vendor_price_per_km = jsonObject.getDouble(VENDOR_PRICE_PER_KM);
            } catch (Exception e) {
                this.vendor_price_per_km = 0.00;
            }
            try {
                this.vendor_sub_total = jsonObject.getDouble(VENDOR_SUB_TOTAL);
            } catch (Exception e) {
                this.vendor_sub_total = 0.00;
            }
            try {
                this.vendor_helping_charges = jsonObject.getDouble(VENDOR_HELPER_CHARGES);
            } catch (Exception e) {
                this.vendor_helping_charges = 0.00;
            }
            try {
                this.vendor_grand_total = jsonObject.getDouble(VENDOR_GRAND_TOTAL);
            } catch (Exception e) {
                this.vendor_grand_total = 0.00;
            }
            try {
                // Unlike busy_start_time, the end time is read as a number, so a missing value
                // becomes 0.00 rather than failing the parse.
                this.busy_end_time = jsonObject.getDouble(BUSY_END_TIME);
            } catch (Exception e) {
                this.busy_end_time = 0.00;
            }
            try {
                this.vendor_price = jsonObject.getDouble(VENDOR_PRICE);
            } catch (Exception e) {
                this.vendor_price = 0.00;
            }
            try {
                this.distance = jsonObject.getDouble(DISTANCE);
            } catch (Exception e) {
                this.distance = 0.00;
            }
            try {
                this.helper_charge = jsonObject.getDouble(HELPER_CHARGES);
            } catch (Exception e) {
                this.helper_charge = 0.00;
            }
            try {
                // The constant's name differs from its key text "busy_time_multiples"; only the
                // key text is matched against the JSON.
                this.busy_time_multiples = jsonObject.getDouble(BUSY_TIME_MULTIPLIES);
            } catch (Exception e) {
                this.busy_time_multiples = 0.00;
            }
            try {
                this.vendor_helper_charges = jsonObject.getDouble(VENDOR_HELPER_CHARGES);
            } catch (Exception e) {
                this.vendor_helper_charges = 0.00;
            }
            try {
                this.user_sub_total = jsonObject.getDouble(USER_SUB_TOTAL);
            } catch (Exception e) {
                this.user_sub_total = 0.00;
            }
            try {
                this.price_per_km = jsonObject.getDouble(PRICE_PER_KM);
            } catch (Exception e) {
                this.price_per_km = 0.00;
            }
            try {
                this.driver_as_helper = jsonObject.getDouble(DRIVER_AS_HELPER);
            } catch (Exception e) {
                this.driver_as_helper = 0.00;
            }
            try {
                this.commission = jsonObject.getDouble(COMMISSION);
            } catch (Exception e) {
                this.commission = 0.00;
            }
            try {
                this.user_wallet_amount = jsonObject.getDouble(USER_WALLET_AMOUNT);
            } catch (Exception e) {
                this.user_wallet_amount = 0.00;
            }
            try {
                this.extra_time_charges = jsonObject.getDouble(EXTRA_TIME_CHARGES);
            } catch (Exception e) {
                this.extra_time_charges = 0.00;
            }
            try {
                this.user_grand_total = jsonObject.getDouble(USER_GRAND_TOTAL);
            } catch (Exception e) {
                this.user_grand_total = 0.00;
            }
            try {
                this.user_gst_percentage = jsonObject.getDouble(USER_GST_PERCENTAGE);
            } catch (Exception e) {
                this.user_gst_percentage = 0.00;
            }
            // This second read into vendor_helping_charges comes after the earlier one, so the
            // field ends with the value under "vendor_helping_charges", or 0.00 when that key is
            // missing, whatever the earlier read stored.
            try {
                this.vendor_helping_charges = jsonObject.getDouble(VENDOR_HELPING_CHARGES);
            } catch (Exception e) {
                this.vendor_helping_charges = 0.00;
            }
            // Reads the same key as the user_wallet_amount read above, so both fields end with the
            // same value, or both with 0.00.
            try {
                this.walletAmount = jsonObject.getDouble(WALLET_AMOUNT);
            } catch (Exception e) {
                this.walletAmount = 0.00;
            }
            // Reached only after every text read succeeded, since each numeric read recovers on
            // its own.
            returnValue = true;
        } catch (Exception exception) {
            // Failure is only logged at debug level; callers learn of it through the false result.
            Log.d(TAG, "Json Exception : " + exception);
            return false;
        }

        return returnValue;
    }

    /**
     * Builds a JSON object from the fields under the keys toObject reads and returns its text, or
     * null if any put throws. JSONObject.put rejects NaN and infinite doubles with a
     * JSONException, so for example setDistance(Double.NaN) makes this return null. A null text
     * field removes its key instead of writing a JSON null.
     */
    @Override
    public String toString() {
        String jsonString = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // Text fields go first, then numeric ones; the order only matters where two constants
            // share a key, as the note further down explains.
            jsonObject.put(ID, this.id);
            jsonObject.put(BUSY_START_TIME, this.busy_start_time);
            jsonObject.put(EXTRA_TIME, this.extra_time);
            jsonObject.put(DURATION, this.duration);
            jsonObject.put(VENDOR_EXTRA_TIME_CHARGES, this.vendor_extra_time_charges);
            jsonObject.put(ORDER_NUMBER, this.order_number);
            jsonObject.put(VENDOR_BUSY_TIME_MULTIPLES, this.vendor_busy_time_multiples);
            jsonObject.put(WAITING_TIME, this.waiting_time);
            jsonObject.put(VENDOR_GST_PERCENTAGE, this.vendor_gst_percentage);
            jsonObject.put(PRICE, this.price);
            jsonObject.put(VENDOR_PRICE_PER_KM, this.vendor_price_per_km);
            jsonObject.put(VENDOR_SUB_TOTAL, this.vendor_sub_total);
            // vendor_helping_charges and vendor_helper_charges go out under separate keys here,
            // each matching the last key toObject reads for that field.
            jsonObject.put(VENDOR_HELPING_CHARGES, this.vendor_helping_charges);
            jsonObject.put(VENDOR_GRAND_TOTAL, this.vendor_grand_total);
            jsonObject.put(BUSY_END_TIME, this.busy_end_time);
            jsonObject.put(VENDOR_PRICE, this.vendor_price);
            jsonObject.put(DISTANCE, this.distance);
            jsonObject.put(HELPER_CHARGES, this.helper_charge);
            jsonObject.put(BUSY_TIME_MULTIPLIES, this.busy_time_multiples);
            jsonObject.put(VENDOR_HELPER_CHARGES, this.vendor_helper_charges);
            jsonObject.put(USER_SUB_TOTAL, this.user_sub_total);
            jsonObject.put(PRICE_PER_KM, this.price_per_km);
            jsonObject.put(DRIVER_AS_HELPER, this.driver_as_helper);
            jsonObject.put(COMMISSION, this.commission);
            // walletAmount shares the "user_wallet_amount" key. It goes first, so the put below
            // replaces it and the key holds user_wallet_amount, which toObject reads into both.
            jsonObject.put(WALLET_AMOUNT, this.walletAmount);
            jsonObject.put(USER_WALLET_AMOUNT, this.user_wallet_amount);
            jsonObject.put(EXTRA_TIME_CHARGES, this.extra_time_charges);
            jsonObject.put(USER_GRAND_TOTAL, this.user_grand_total);
            jsonObject.put(USER_GST_PERCENTAGE, this.user_gst_percentage);

            jsonString = jsonObject.toString();
        } catch (Exception exception) {
            Log.d(TAG, " To String Exception : " + exception);
            // Callers must handle a null result, since nothing besides the debug log signals the
            // failure.
            return null;
        }
        return jsonString;
    }
}
