/*
 * Turns a flat JSON object into a DataAppconstant whose map keeps the keys in document order, and
 * writes each kept pair as a row through AppConstantsModel. The table is cleared before the loop
 * only when the object has at least one entry, so an empty object leaves the stored constants as
 * they were. Values that are not JSON primitives are skipped, both in the map and in the table.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lormevel.photoalbum_lite.database.dbModel.AppConstantsModel;
import com.lormevel.photoalbum_lite.database.table.AppConstants;
import com.lormevel.photoalbum_lite.gsonModel.getAppConstants.DataAppconstant;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppConstantDeserializer implements JsonDeserializer<DataAppconstant> {
    /**
     * One model instance per deserializer, reused by every deserialize call.
     */
    AppConstantsModel appConstantsModel = new AppConstantsModel();

    @Override
    public DataAppconstant deserialize(JsonElement element, Type type,
                                       JsonDeserializationContext context)
            throws JsonParseException {

        // Gson's getAsJsonObject throws IllegalStateException if the element is an array or a
        // primitive.
        JsonObject json = element.getAsJsonObject();


        final DataAppconstant appConstant = new DataAppconstant();
        // LinkedHashMap keeps iteration in the JSON's key order.
        appConstant.appconstants = new LinkedHashMap<>();
        // For example {} keeps the old rows, while {"a":"1"} replaces all of them with the single
        // row a → 1.
        if (json.entrySet().size() > 0) {
            appConstantsModel.deleteTable();
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Only JSON primitives are kept; getAsString would throw on a null or a nested value
            // after the table was already cleared.
            if (!entry.getValue().isJsonPrimitive()) {
                continue;
            }
            // A number comes back as its text, so 5 is stored as "5" in the map and in the row.
            appConstant.appconstants.put(entry.getKey(), entry.getValue().getAsString());
            AppConstants appConstants = new AppConstants();
            appConstants.setField_key(entry.getKey());
            appConstants.setField_value(entry.getValue().getAsString());
            appConstantsModel.save(appConstants);
        }
        return appConstant;
    }
}
