/*
 * Holds a payment summary for a date and converts it to and from JSON. toObject reads each key
 * only when has() finds it, so absent keys leave fields unchanged, while a present value of the
 * wrong type fails the whole parse. toString writes all seven fields back under the same keys.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class PaymentModel implements Serializable {

    private final String TAG = PaymentModel.class.getSimpleName();

    /**
     * JSON key texts used by both toObject and toString; each matches the name of the field it
     * fills.
     */
    private final String DATE = "date";
    private final String WALLET_BALANCE = "wallet_balance";
    private final String TOTAL_NO_OF_TRIPS = "total_number_of_trips";
    private final String COMISSION = "comission";
    private final String TOTAL_PAYMENT_COLLECTED = "total_payment_collected";
    private final String TOTAL_AMOUNT_FROM_TAXIVIXI = "total_amount_from_taxivixi";
    private final String TOTAL_AMOUNT_TO_TAXIVIXI = "total_amount_to_taxivixi";

    /**
     * Package-private fields with null or zero defaults, which are what a fresh instance reports
     * for any key the parsed JSON lacks.
     */
    String date = null;
    double wallet_balance = 0.00;
    int total_number_of_trips = 0;
    double comission = 0.00;
    double total_payment_collected = 0.00;
    double total_amount_from_taxivixi = 0.00;
    double total_amount_to_taxivixi = 0.00;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotal_number_of_trips() {
        return total_number_of_trips;
    }

    public void setTotal_number_of_trips(int total_number_of_trips) {
        this.total_number_of_trips = total_number_of_trips;
    }

    public double getComission() {
        return comission;
    }

    public void setComission(double comission) {
        this.comission = comission;
    }

    public double getTotal_payment_collected() {
        return total_payment_collected;
    }

    public void setTotal_payment_collected(double total_payment_collected) {
        this.total_payment_collected = total_payment_collected;
    }

    public double getTotal_amount_from_taxivixi() {
        return total_amount_from_taxivixi;
    }

    public void setTotal_amount_from_taxivixi(double total_amount_from_taxivixi) {
        this.total_amount_from_taxivixi = total_amount_from_taxivixi;
    }

    public double getTotal_amount_to_taxivixi() {
        return total_amount_to_taxivixi;
    }

    public void setTotal_amount_to_taxivixi(double total_amount_to_taxivixi) {
        this.total_amount_to_taxivixi = total_amount_to_taxivixi;
    }

    public double getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(double wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    /**
     * Parses jsonString and copies only the keys that are present, returning true if parsing and
     * the conversion of each present value succeed. Calling it twice on one instance merges the
     * results: a first call that sets wallet_balance to 50 and a second with only "date" leaves
     * wallet_balance at 50.
     */
    public boolean toObject(final String jsonString) {

        boolean returnValue = false;
        try {
            final JSONObject jsonObject = new JSONObject(jsonString);

            if (jsonObject.has(DATE)) {
                this.date = jsonObject.getString(DATE);
            }
            // has() checks presence only: a present value that cannot be read as a double, such as
            // "n/a", throws, and the outer catch returns false with earlier keys already applied.
            if (jsonObject.has(WALLET_BALANCE)) {
                this.wallet_balance = jsonObject.getDouble(WALLET_BALANCE);
            }
            if (jsonObject.has(TOTAL_NO_OF_TRIPS)) {
                // getInt coerces numbers, so 12.9 is stored as 12, and a numeric string such as
                // "12" also works.
                this.total_number_of_trips = jsonObject.getInt(TOTAL_NO_OF_TRIPS);
            }
            if (jsonObject.has(COMISSION)) {
                this.comission = jsonObject.getDouble(COMISSION);
            }
            if (jsonObject.has(TOTAL_PAYMENT_COLLECTED)) {
                this.total_payment_collected = jsonObject.getDouble(TOTAL_PAYMENT_COLLECTED);
            }
            if (jsonObject.has(TOTAL_AMOUNT_FROM_TAXIVIXI)) {
                this.total_amount_from_taxivixi = jsonObject.getDouble(TOTAL_AMOUNT_FROM_TAXIVIXI);
            }
            if (jsonObject.has(TOTAL_AMOUNT_TO_TAXIVIXI)) {
                this.total_amount_to_taxivixi = jsonObject.getDouble(TOTAL_AMOUNT_TO_TAXIVIXI);
            }

            returnValue = true;
        } catch (Exception exception) {
            // Failure is logged at debug level and reported only by the false return.
            Log.d(TAG, "Json Exception : " + exception);
            return false;
        }

        return returnValue;
    }

    /**
     * Writes all seven fields, zeros included, and returns the JSON text, or null when a put
     * throws, as it does for a NaN or infinite amount; a null date drops the date key, which the
     * has() check in toObject then skips.
     */
    @Override
    public String toString() {
        String jsonString = null;
        try {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put(DATE, this.date);
            jsonObject.put(WALLET_BALANCE, this.wallet_balance);
            jsonObject.put(TOTAL_NO_OF_TRIPS, this.total_number_of_trips);
            jsonObject.put(COMISSION, this.comission);
            jsonObject.put(TOTAL_PAYMENT_COLLECTED, this.total_payment_collected);
            jsonObject.put(TOTAL_AMOUNT_FROM_TAXIVIXI, this.total_amount_from_taxivixi);
            jsonObject.put(TOTAL_AMOUNT_TO_TAXIVIXI, this.total_amount_to_taxivixi);

            jsonString = jsonObject.toString();
        } catch (Exception exception) {
            Log.d(TAG, " To String Exception : " + exception);
            return null;
        }
        return jsonString;
    }

}
