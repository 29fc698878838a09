/*
 * Holds one vehicle record and converts it to and from JSON text using the snake_case keys held in
 * the constant fields. toObject reads the flat fields, then passes each nested object to the
 * toObject of MakeModel, ModelModel or DocumentModel. toString does the reverse by re-parsing each
 * nested model's toString output into a JSONObject. Both methods catch every exception, log it
 * under TAG, and report failure by returning false or null rather than throwing.
 */
package com.cyvalia.stallion.services.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class VehicleModel implements Serializable {

    private final String TAG = "VehicleModel";
    private final String ID = "id";
    private final String MAKE = "make";
    private final String MODEL = "model";
    private final String IMAGE = "image";
    private final String CAPACITY = "seating_capacity";
    private final String VEHICLE_NUMBER = "vehicle_number";
    private final String RC_BOOK_DOCUMENT = "rc_book_document";
    private final String MANUFACTURE_YEAR = "manufacturing_year";

    /**
     * Fields keep their previous values whenever the matching key is absent from the JSON given to
     * toObject, so reusing an instance can mix old and new data.
     */
    String id = null;
    MakeModel make;
    ModelModel model;
    String capacity = null;
    String vehicleNumber = null;
    String image = null;
    String manufactureYear = null;
    DocumentModel rcBook = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getManufactureYear() {
        return manufactureYear;
    }

    public void setManufactureYear(String manufactureYear) {
        this.manufactureYear = manufactureYear;
    }

    public MakeModel getMake() {
        return make;
    }

    public void setMake(MakeModel make) {
        this.make = make;
    }

    public ModelModel getModel() {
        return model;
    }

    public void setModel(ModelModel model) {
        this.model = model;
    }

    public DocumentModel getRcBook() {
        return rcBook;
    }

    public void setRcBook(DocumentModel rcBook) {
        this.rcBook = rcBook;
    }

    public boolean toObject(String data) {
        try {
            // Only id is required. getString throws when the key is missing, and because id is
            // read first, a missing id returns false before any field changes.
            JSONObject jsonObject = new JSONObject(data);
            this.id = jsonObject.getString(ID);
            if (jsonObject.has(CAPACITY))
                this.capacity = jsonObject.getString(CAPACITY);
            if (jsonObject.has(VEHICLE_NUMBER))
                this.vehicleNumber = jsonObject.getString(VEHICLE_NUMBER);
            if (jsonObject.has(MANUFACTURE_YEAR))
                this.manufactureYear = jsonObject.getString(MANUFACTURE_YEAR);
            if (jsonObject.has(IMAGE))
                this.image = jsonObject.getString(IMAGE);
            // When the key is present, model is first reset to an empty ModelModel and is replaced
            // only if the nested parse succeeds, so a nested object that fails to parse leaves a
            // blank model rather than the old one. A value under the key that is not a JSON object
            // makes getJSONObject throw, which ends the method with false after the flat fields
            // are already assigned.
            if (jsonObject.has(MODEL)) {
                JSONObject response = new JSONObject();
                response = jsonObject.getJSONObject(MODEL);
                this.model = new ModelModel();
                ModelModel responseModel = new ModelModel();
                if (responseModel.toObject(response.toString()))
                    this.model = responseModel;
            }
            // Same pattern as model: an empty MakeModel is the fallback when the nested make
            // object does not parse.
            if (jsonObject.has(MAKE)) {
                JSONObject response = new JSONObject();
                response = jsonObject.getJSONObject(MAKE);
                this.make = new MakeModel();
                MakeModel responseModel = new MakeModel();
                if (responseModel.toObject(response.toString()))
                    this.make = responseModel;
            }

            // Unlike make and model, rcBook is not reset first, so a nested document that fails to
            // parse keeps whatever rcBook held before.
            if (jsonObject.has(RC_BOOK_DOCUMENT)) {
                JSONObject response = new JSONObject();
                response = jsonObject.getJSONObject(RC_BOOK_DOCUMENT);
                DocumentModel responseModel = new DocumentModel();
                if (responseModel.toObject(response.toString())) {
                    this.rcBook = responseModel;
                    // A document without a usable file is treated as absent
                    if (this.rcBook.getFile() != null) {
                        // For example, a file of "   " trims to empty and "NULL" matches ignoring
                        // case, so both clear rcBook.
                        if (this.rcBook.getFile().trim().isEmpty() || this.rcBook.getFile().equalsIgnoreCase("null")) {
                            this.rcBook = null;
                        }
                    } else {
                        this.rcBook = null;
                    }
                }
            }

            return true;
        } catch (Exception ex) {
            Log.d(TAG, "Json Exception : " + ex);
            return false;
        }
    }

    public String toString() {
        String data = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ID, id);
            jsonObject.put(IMAGE, image);
            jsonObject.put(CAPACITY, capacity);
            jsonObject.put(VEHICLE_NUMBER, vehicleNumber);
            jsonObject.put(MANUFACTURE_YEAR, manufactureYear);
            // A null make, model or rcBook is written as an empty object {} rather than left out,
            // while null flat fields are dropped because put with a null value adds no key.
            JSONObject makeObject = new JSONObject();
            if (make != null)
                makeObject = new JSONObject(make.toString());
            jsonObject.put(MAKE, makeObject);
            JSONObject modelObject = new JSONObject();
            if (model != null)
                modelObject = new JSONObject(model.toString());
            jsonObject.put(MODEL, modelObject);
            JSONObject rcBookObject = new JSONObject();
            if (rcBook != null)
                rcBookObject = new JSONObject(rcBook.toString());
            jsonObject.put(RC_BOOK_DOCUMENT, rcBookObject);
            data = jsonObject.toString();
        } catch (Exception ex) {
            Log.d(TAG, " To String Exception : " + ex);
            data = null;
        }
        return data;
    }
}
