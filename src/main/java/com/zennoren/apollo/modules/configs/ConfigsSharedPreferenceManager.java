package com.zennoren.apollo.modules.configs;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;

import static com.zennoren.apollo.io.storage.SharedPreferenceManager.buildQueryUri;
import static com.zennoren.apollo.io.storage.SharedPreferenceManager.buildUpdateUri;

/**
 * App-wide settings that do not depend on the signed-in user, read and written through
 * ConfigsSPContentProvider so that every process sees the same values. Same URI scheme as
 * io.storage.SharedPreferenceManager: the value comes back in the cursor's extras under the key.
 */
public class ConfigsSharedPreferenceManager {

    private final String TAG = "ConfigsSharedPreferenceManager";

    private static ConfigsSharedPreferenceManager instance = null;

    private ConfigsSharedPreferenceManager() {
    }

    public static ConfigsSharedPreferenceManager getInstance() {
        if (instance == null) {
            instance = new ConfigsSharedPreferenceManager();
        }
        return instance;
    }

    /**
     * Extras of the provider's answer, or null when the query fails.
     */
    private Bundle query(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = BaseApp.getContext().getContentResolver().query(uri, null, null, null, null);
            return cursor != null ? cursor.getExtras() : null;
        } catch (Exception e) {
            Logger.e(TAG, "query " + uri + " failed,catch exception:" + e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void update(Uri uri) {
        BaseApp.getContext().getContentResolver().update(uri, new ContentValues(), null, null);
    }

    /**
     * Returns 0 when the key is missing.
     */
    public long getLong(String key) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_LONG, key));
        return extras != null ? extras.getLong(key) : 0L;
    }

    public long getLong(String key, long defaultValue) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_LONG, key, String.valueOf(defaultValue)));
        return extras != null ? extras.getLong(key, defaultValue) : defaultValue;
    }

    public void setLong(String key, long value) {
        update(buildUpdateUri(ConfigsSPContentProvider.SP_URI_LONG, key, String.valueOf(value)));
    }

    /**
     * Returns 0 when the key is missing.
     */
    public int getInt(String key) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_INT, key));
        return extras != null ? extras.getInt(key) : 0;
    }

    public void setInt(String key, int value) {
        update(buildUpdateUri(ConfigsSPContentProvider.SP_URI_INT, key, String.valueOf(value)));
    }

    /**
     * Returns false when the key is missing.
     */
    public boolean getBoolean(String key) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_BOOLEAN, key));
        return extras != null && extras.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_BOOLEAN, key, String.valueOf(defaultValue)));
        return extras != null ? extras.getBoolean(key, defaultValue) : defaultValue;
    }

    public void setBoolean(String key, boolean value) {
        update(buildUpdateUri(ConfigsSPContentProvider.SP_URI_BOOLEAN, key, String.valueOf(value)));
    }

    /**
     * Returns null when the key is missing.
     */
    public String getString(String key) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_STRING, key));
        return extras != null ? extras.getString(key) : null;
    }

    /**
     * A null default is not sent, so a missing key reads as null.
     */
    public String getString(String key, String defaultValue) {
        Bundle extras = query(buildQueryUri(ConfigsSPContentProvider.SP_URI_STRING, key, defaultValue));
        return extras != null ? extras.getString(key, defaultValue) : defaultValue;
    }

    /**
     * A null value is stored as null, which reads back as missing.
     */
    public void setString(String key, String value) {
        update(buildUpdateUri(ConfigsSPContentProvider.SP_URI_STRING, key, value));
    }
}
