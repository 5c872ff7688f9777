package com.zennoren.apollo.reactnative.packages;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * A JS object as a native module receives it. The bridge's own maps live in React Native's native
 * library, which does not load on this JVM, so this one reads a JSONObject.
 */
public class JsMap implements ReadableMap {

    private final JSONObject json;

    public JsMap(JSONObject json) {
        this.json = json;
    }

    @Override
    public boolean hasKey(String name) {
        return json.has(name);
    }

    @Override
    public boolean isNull(String name) {
        return json.isNull(name);
    }

    @Override
    public boolean getBoolean(String name) {
        return json.optBoolean(name);
    }

    @Override
    public double getDouble(String name) {
        return json.optDouble(name);
    }

    @Override
    public int getInt(String name) {
        return json.optInt(name);
    }

    @Override
    public String getString(String name) {
        return json.optString(name, null);
    }

    @Override
    public ReadableArray getArray(String name) {
        throw new UnsupportedOperationException("arrays are not sent in these tests");
    }

    @Override
    public ReadableMap getMap(String name) {
        JSONObject map = json.optJSONObject(name);
        return map == null ? null : new JsMap(map);
    }

    @Override
    public ReadableType getType(String name) {
        Object value = json.opt(name);
        if (value instanceof JSONObject) {
            return ReadableType.Map;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof String) {
            return ReadableType.String;
        }
        return ReadableType.Null;
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = json.keys();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }
}
