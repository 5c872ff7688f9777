/*
 * Reads and writes app preferences by sending every read and write through the ContentResolver to
 * SPContentProvider rather than opening SharedPreferences here. Each call picks one of the
 * provider's typed URIs, then adds the key, and for writes the value, as URI query parameters
 * through buildQueryUri or buildUpdateUri. Reads take their answer from the returned cursor's
 * extras Bundle under the same key. They fall back to zero, false, null or the caller's default
 * when the cursor or Bundle is missing or an exception is caught. Writes call update with an empty
 * ContentValues, except setStringSet, which carries its strings in it.
 */
package com.zennoren.apollo.io.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.sharedata.SPContentProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedPreferenceManager {

    private final String TAG = "SharedPreferenceManager";

    /**
     * Created lazily by getInstance; the object holds no state beyond its tag, so any instance
     * behaves the same.
     */
    private static SharedPreferenceManager instance = null;

    private SharedPreferenceManager() {
    }

    public static SharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferenceManager();
        }
        return instance;
    }

    public long getLong(String key) {
        // The query URI looks like SP_URI_LONG?parameterKey=<key>; projection, selection and sort
        // are all null because the key travels in the URI.
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_LONG, key), null, null, null, null);
        long value = 0L;
        try {
            // getExtras is checked as well, since a cursor may come back without a Bundle;
            // Bundle.getLong returns 0 for a missing key, matching the initial value.
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getLong(key);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            // An exception while reading or closing is logged, and the value found so far, or 0,
            // is returned.
            Logger.e(TAG, "getLong failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public long getLong(String key, long defaultValue) {
        // Unlike getLong(key), the default is also sent to the provider, e.g. getLong("k", 5)
        // queries ?parameterKey=k&queryDefaultValue=5.
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_LONG, key, String.valueOf(defaultValue)), null, null,
                null, null);
        // The default is kept locally too, so it is returned when the cursor or its extras are
        // null or a read throws.
        long value = defaultValue;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getLong(key, defaultValue);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getLong failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public void setLong(String key, long value) {
        // The ContentValues stays empty; the key and the value, turned into text (42 becomes
        // "42"), travel only in the URI built by buildUpdateUri.
        ContentValues values = new ContentValues();
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_LONG, key, String.valueOf(value)), values, null, null);
    }

    public int getInt(String key) {
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_INT, key), null, null, null, null);
        int value = 0;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getInt(key);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getInt failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public void setInt(String key, int value) {
        ContentValues values = new ContentValues();
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_INT, key, String.valueOf(value)), values, null, null);
    }

    public boolean getBoolean(String key) {
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_BOOLEAN, key), null, null, null, null);
        boolean value = false;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getBoolean(key);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getBoolean failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_BOOLEAN, key, String.valueOf(defaultValue)), null, null,
                null, null);
        boolean value = defaultValue;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getBoolean(key, defaultValue);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getBoolean failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    /**
     * The parameter is boxed, so String.valueOf takes its Object overload and a null value is sent
     * as the text "null" rather than left out.
     */
    public void setBoolean(String key, Boolean value) {
        ContentValues values = new ContentValues();
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_BOOLEAN, key, String.valueOf(value)), values, null, null);
    }

    public String getString(String key) {
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_STRING, key), null, null, null, null);
        // Null, not an empty string, when the key is absent or the cursor or Bundle is missing.
        String value = null;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getString(key);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getString failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public String getString(String key, String defaultValue) {
        Cursor cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_STRING, key, String.valueOf(defaultValue)), null, null,
                null, null);
        // String.valueOf turns a null default into the text "null", which is sent as
        // queryDefaultValue, while this local fallback stays null.
        String value = defaultValue;
        try {
            if (null != cursor && null != cursor.getExtras()) {
                value = cursor.getExtras().getString(key, defaultValue);
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getString failed,catch exception:" + e.getMessage());
        }
        return value;
    }

    public void setString(String key, String value) {
        ContentValues values = new ContentValues();
        // The value is passed unchanged, so a null value leaves out the parameterValue parameter
        // entirely.
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_STRING, key, value), values, null, null);
    }

    /**
     * 取出StringSet
     *
     * @param key
     * @return
     */
    public HashSet<String> getStringSet(String key) {
        // Stays null when nothing was found, so callers get null rather than an empty set.
        HashSet<String> valueSet = null;
        Cursor cursor;
        cursor = BaseApp.getContext().getContentResolver().query(
                buildQueryUri(SPContentProvider.SP_URI_GET_STRING_SET, key), null, null, null, null);
        try {
            if (null != cursor && null != cursor.getExtras()) {
                // The provider returns the set as an ArrayList in the extras; copying it into a
                // HashSet drops any duplicates.
                ArrayList<String> values = cursor.getExtras().getStringArrayList(key);
                if (null != values) {
                    valueSet = new HashSet<String>(values);
                }
            }
            if (null != cursor) {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "getStringSet failed,catch exception:" + e.getMessage());
        }
        return valueSet;
    }

    /**
     * 将该stringValue，从SharedPreferences key的set中删除
     *
     * @param key 该key对应的SharedPreferences中相应的set
     * @param stringValue 将会被删除的stringValue
     */
    public void removeStringFromSet(String key, String stringValue) {
        ContentValues values = new ContentValues();
        // Only the key and the single string to remove are sent, both in the URI; the
        // ContentValues carries nothing.
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_REMOVE_STRING_FROM_SET, key, stringValue), values,
                null, null);
    }

    /**
     * 清除key，这个key的名字
     *
     * @param key
     */
    public void clearSet(String key) {
        ContentValues values = new ContentValues();
        // Passing null as the value leaves just parameterKey in the URI.
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_CLEAR_SET, key, null), values, null, null);
    }

    /**
     * 将String添加到key
     *
     * @param key
     */
    public void putString2Set(String key, String stringValue) {
        ContentValues values = new ContentValues();
        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_PUT_STRING_TO_SET, key, stringValue), values, null, null);
    }

    /**
     * 将StringSet进行替换
     *
     * @param key
     * @param stringValue
     */
    public void setStringSet(String key, Set<String> stringValue) {
        ContentValues values = new ContentValues();

        // Each string is put in as both column name and value, since the URI here carries only the
        // key; a null set throws NullPointerException at this loop, and an empty set sends no
        // entries.
        for (String s : stringValue) {
            values.put(s, s);
        }

        BaseApp.getContext().getContentResolver().update(
                buildUpdateUri(SPContentProvider.SP_URI_SET_SET, key, null), values, null, null);
    }

    /**
     * 构建Query类型Uri
     *
     * @param preferenceUri
     * @param parameterKey
     * @return
     */
    public static Uri buildQueryUri(Uri preferenceUri, String parameterKey) {
        Uri.Builder builder = preferenceUri.buildUpon();
        // appendQueryParameter encodes the key, so keys with spaces or symbols come through
        // intact.
        builder.appendQueryParameter("parameterKey", parameterKey);
        return builder.build();
    }

    /**
     * 构建Query类型Uri
     *
     * @param preferenceUri
     * @param parameterKey
     * @param queryDefaultValue 不为空时作为查询默认值附加到Uri上
     * @return
     */
    public static Uri buildQueryUri(Uri preferenceUri, String parameterKey, String queryDefaultValue) {
        Uri.Builder builder = preferenceUri.buildUpon();
        builder.appendQueryParameter("parameterKey", parameterKey);

        // Added only when not null, so the provider sees no default at all for a null argument.
        if (queryDefaultValue != null) {
            builder.appendQueryParameter("queryDefaultValue", queryDefaultValue);
        }
        return builder.build();
    }

    /**
     * 构建Update类型Uri
     *
     * @param preferenceUri
     * @param parameterKey
     * @param parameterValue
     * @return
     */
    public static Uri buildUpdateUri(Uri preferenceUri, String parameterKey, String parameterValue) {
        Uri.Builder builder = preferenceUri.buildUpon();
        builder.appendQueryParameter("parameterKey", parameterKey);

        // A null value leaves out parameterValue, which is how clearSet, setStringSet and
        // setString with null send only the key.
        if (parameterValue != null) {
            builder.appendQueryParameter("parameterValue", parameterValue);
        }
        return builder.build();
    }
}
