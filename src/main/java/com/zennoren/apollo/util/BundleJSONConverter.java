package com.zennoren.apollo.util;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Turns JSON into a Bundle of the value types React Native's Arguments.fromBundle reads: strings,
 * numbers, booleans, nested Bundles and arrays (String[], int[], double[], boolean[], Bundle[]).
 */
public class BundleJSONConverter {

    /**
     * JSON null becomes a null entry; an array takes its type from its first element, the other
     * elements are converted to that type (an empty array is an empty String[]).
     */
    public static Bundle convertToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value == JSONObject.NULL) {
                bundle.putString(key, null);
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, convertToBundle((JSONObject) value));
            } else if (value instanceof JSONArray) {
                putArray(bundle, key, (JSONArray) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    private static void putArray(Bundle bundle, String key, JSONArray array) throws JSONException {
        int length = array.length();
        Object first = length > 0 ? array.get(0) : null;
        if (first instanceof JSONObject) {
            Bundle[] values = new Bundle[length];
            for (int i = 0; i < length; i++) {
                values[i] = convertToBundle(array.getJSONObject(i));
            }
            bundle.putParcelableArray(key, values);
        } else if (first instanceof Boolean) {
            boolean[] values = new boolean[length];
            for (int i = 0; i < length; i++) {
                values[i] = array.getBoolean(i);
            }
            bundle.putBooleanArray(key, values);
        } else if (first instanceof Integer) {
            int[] values = new int[length];
            for (int i = 0; i < length; i++) {
                values[i] = array.getInt(i);
            }
            bundle.putIntArray(key, values);
        } else if (first instanceof Number) {
            double[] values = new double[length];
            for (int i = 0; i < length; i++) {
                values[i] = array.getDouble(i);
            }
            bundle.putDoubleArray(key, values);
        } else {
            String[] values = new String[length];
            for (int i = 0; i < length; i++) {
                values[i] = array.isNull(i) ? null : array.get(i).toString();
            }
            bundle.putStringArray(key, values);
        }
    }
}
