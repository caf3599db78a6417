/*
 * Turns a flat JSON object into an AppConstant whose results map keeps the keys in document order,
 * and writes each pair as a row through CommonAppConstantsModel. The table is cleared only when
 * the object has at least one entry, so {} keeps the stored rows.
 */
package com.lormevel.photoalbum_lite.gsonModel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lormevel.photoalbum_lite.database.dbModel.CommonAppConstantsModel;
import com.lormevel.photoalbum_lite.database.table.CommonAppConstants;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResultDeserializer implements JsonDeserializer<AppConstant> {
    /**
     * One model instance per deserializer, shared across every deserialize call.
     */
    CommonAppConstantsModel commonAppConstantsModel = new CommonAppConstantsModel();

    @Override
    public AppConstant deserialize(JsonElement element, Type type,
                                   JsonDeserializationContext context)
            throws JsonParseException {

        JsonObject json = element.getAsJsonObject();


        final AppConstant appConstant = new AppConstant();
        // LinkedHashMap keeps the map in the same key order as the JSON.
        appConstant.results = new LinkedHashMap<>();

        if (json.entrySet().size() > 0) {
            commonAppConstantsModel.deleteTable();
        }
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Each value is read as text, so {"max":3} gives results max → "3" and a row with key
            // max and value "3".
            appConstant.results.put(entry.getKey(), entry.getValue().getAsString());
            CommonAppConstants appConstants = new CommonAppConstants();
            appConstants.setField_key(entry.getKey());
            appConstants.setField_value(entry.getValue().getAsString());
            commonAppConstantsModel.save(appConstants);
        }
        return appConstant;
    }
}
