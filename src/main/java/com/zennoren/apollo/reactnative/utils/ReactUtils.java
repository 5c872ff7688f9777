/*
 * Helpers for React Native bridge code: build an error map, read typed values from a ReadableMap,
 * and pick a TitleBarReactActivity from the tracked activity list. Each getter catches any
 * exception from the map, prints it, and returns a fixed default instead of throwing.
 */
package com.zennoren.apollo.reactnative.utils;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.util.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReactUtils {

    /**
     * Result shape is {"error": {"code": code, "message": message}}, built as a JSONObject and
     * converted by Utils.json2WritableMap.
     */
    public static WritableMap getSimpleErrorMap(int code, String message) {
        WritableMap error = Arguments.createMap();
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        error.putMap("error", Utils.json2WritableMap(json));
        return error;
    }

    /**
     * Returns -1 whenever the read throws, so a stored -1 cannot be told apart from a failed read.
     */
    public static int getIntFromReadableMap(ReadableMap map, String key) {
        int value = -1;
        try {
            value = map.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Uses the same -1 default as the int getter, returned as -1.0.
     */
    public static double getDoubleFromReadableMap(ReadableMap map, String key) {
        double value = -1;
        try {
            value = map.getDouble(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Falls back to the empty string only when the read throws; otherwise whatever getString
     * returns is passed through unchanged.
     */
    public static String getStringFromReadableMap(ReadableMap map, String key) {
        String value = "";
        try {
            value = map.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean getBooleanFromReadableMap(ReadableMap map, String key) {
        boolean value = false;
        try {
            value = map.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static ReadableArray getArrayFromReadableMap(ReadableMap map, String key) {
        ReadableArray value = null;
        try {
            value = map.getArray(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static ReadableMap getMapFromReadableMap(ReadableMap map, String key) {
        ReadableMap value = null;
        try {
            value = map.getMap(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * ReadableType.Null doubles as the failure result, so a failed lookup looks the same as a key
     * holding null.
     */
    public static ReadableType getTypeFromReadableMap(ReadableMap map, String key) {
        ReadableType type = ReadableType.Null;
        try {
            type = map.getType(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Scans ActivityManager's list in index order and takes only the first TitleBarReactActivity;
     * if that one is finishing, null is returned rather than trying a later match. Null is also
     * returned for a null or empty list, or when nothing matches.
     */
    public static TitleBarReactActivity getNearestTitleBarActivity() {
        ArrayList<Activity> activityList = ActivityManager.getInstance().getActivityList();
        if (activityList == null || activityList.size() == 0) {
            Logger.e("TitleBarReactActivity", "activity is null");
            return null;
        }
        TitleBarReactActivity sActivity = null;
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof TitleBarReactActivity) {
                sActivity = (TitleBarReactActivity) activityList.get(i);
                break;
            }
        }
        if (sActivity == null) {
            Logger.e("TitleBarReactActivity", "activity is not react activity");
            return null;
        } else if (sActivity.isFinishing()) {
            Logger.e("TitleBarReactActivity", "activity is finished");
            sActivity = null;
        }
        return sActivity;
    }
}
