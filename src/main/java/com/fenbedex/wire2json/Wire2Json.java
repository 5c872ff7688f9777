package com.fenbedex.wire2json;

import android.util.Log;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.lang.reflect.Field;
import java.util.List;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

public class Wire2Json {
    public static final String TAG = Wire2Json.class.getSimpleName();

    public static JSONObject toJson(Message message) {
        return toJson(message, false);
    }

    /**
     * Wire to json, keyed by field name as Json2Wire reads it back. Unset fields are left out.
     * @param message Message
     * @param longAsString write int64 values as strings, which JavaScript numbers cannot hold exactly
     * @return json
     */
    public static JSONObject toJson(Message message, boolean longAsString) {
        JSONObject json = new JSONObject();
        if (message == null) {
            return json;
        }
        for (Field field : message.getClass().getFields()) {
            if (field.getAnnotation(ProtoField.class) == null) {
                continue;
            }
            try {
                Object value = toJsonValue(field.get(message), longAsString);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (Exception e) {
                Log.e(TAG, "field failed : " + field.getName(), e);
            }
        }
        return json;
    }

    public static String toJsonString(Message message) {
        return toJson(message).toString();
    }

    public static String toJsonString(Message message, boolean longAsString) {
        return toJson(message, longAsString).toString();
    }

    private static Object toJsonValue(Object value, boolean longAsString) {
        if (value instanceof Long && longAsString) {
            return String.valueOf(value);
        } else if (value instanceof ByteString) {
            return ((ByteString) value).utf8();
        } else if (value instanceof ProtoEnum) {
            return ((ProtoEnum) value).getValue();
        } else if (value instanceof Message) {
            return toJson((Message) value, longAsString);
        } else if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item, longAsString));
            }
            return array;
        }
        return value;
    }
}
