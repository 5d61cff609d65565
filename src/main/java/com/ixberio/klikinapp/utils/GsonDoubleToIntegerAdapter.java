/*
 * Gson reader that accepts decimal JSON numbers for Integer fields.
 */
package com.ixberio.klikinapp.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class GsonDoubleToIntegerAdapter implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        // The cast truncates toward zero: 120.0 gives 120, 2.9 gives 2 and -2.5 gives -2.
        return (int) json.getAsDouble();
    }
}
