/*
 * Gson reader that accepts decimal JSON numbers for Long fields.
 */
package com.ixberio.klikinapp.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonDoubleToLongAdapter implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // BigDecimal keeps every digit of the JSON number and longValue drops the fraction, so
        // "3.0" gives 3.
        return json.getAsBigDecimal().longValue();
    }
}
