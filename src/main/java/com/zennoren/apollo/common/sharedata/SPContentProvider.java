/*
 * Serves per-user SharedPreferences through the ContentProvider query and update calls, so other
 * components can read and write typed values by URI. The last path segment of the URI picks the
 * value type or set operation, and the parameterKey, parameterValue and queryDefaultValue query
 * parameters carry the key, value and default. The preferences file is chosen by the current inner
 * id: onCreate reads it from the configs provider, and login and logout events from EventBus swap
 * it, each time reopening sp and editor through init. Query answers come back packed into a Bundle
 * inside a ContentProviderCursor, one key per result.
 */
package com.zennoren.apollo.common.sharedata;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zennoren.apollo.business.event.LoginSuccessEvent;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.configs.ConfigsSPContentProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SPContentProvider extends ContentProvider {

    private static final String TYPE_STRING = "String";
    private static final String TYPE_LONG = "Long";
    private static final String TYPE_BOOLEAN = "boolean";
    private static final String TYPE_INT = "int";

    // HashSet操作
    private static final String TYPE_GET_STRING_SET = "GetStringSet";
    private static final String TYPE_PUT_STRING_TO_SET = "PutStringToSet";
    private static final String TYPE_REMOVE_STRING_FROM_SET = "RemoveStringFromSet";
    private static final String TYPE_CLEAR_SET = "ClearSet";
    private static final String TYPE_SET_SET = "SetSet";   // 全部重置

    public final static String AUTHORITY = SPContentProvider.class.getName();
    private static final Uri SP_URI = Uri.parse("content://" + AUTHORITY + "/sp/");

    public final static String ITEM_SP_NAME = "sp";
    public static final Uri SP_URI_STRING = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_STRING);
    public static final Uri SP_URI_LONG = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_LONG);
    public static final Uri SP_URI_BOOLEAN = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_BOOLEAN);
    public static final Uri SP_URI_INT = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_INT);

    // HashSet操作使用
    public static final Uri SP_URI_GET_STRING_SET = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_GET_STRING_SET);
    public static final Uri SP_URI_PUT_STRING_TO_SET = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_PUT_STRING_TO_SET);
    public static final Uri SP_URI_REMOVE_STRING_FROM_SET = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_REMOVE_STRING_FROM_SET);
    public static final Uri SP_URI_CLEAR_SET = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_CLEAR_SET);
    public static final Uri SP_URI_SET_SET = Uri.parse("content://" + AUTHORITY + "/sp/" + TYPE_SET_SET);

    /**
     * Query parameter names; for example a URI ending in
     * /sp/Long?parameterKey=count&queryDefaultValue=5 reads "count" as a long that defaults to 5.
     */
    public final static String PARAMETER_KEY = "parameterKey";
    public final static String PARAMETER_VALUE = "parameterValue";
    public static final String QUERY_DEFAULT_VALUE = "queryDefaultValue";

    public static final int ITEM_SP = 1;

    private static UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, ITEM_SP_NAME, ITEM_SP);
    }

    /**
     * Both point at the file for the current user and are replaced together by init; the single
     * editor is reused by every setter, each of which commits at once.
     */
    private SharedPreferences sp;
    SharedPreferences.Editor editor;

    // 每次重新登陆更新一次
    private long mInnerId;

    @Override
    public boolean onCreate() {
        // Registering here lets the onEvent methods below switch files after login or logout.
        EventBus.getDefault().register(this);

        // Reads the saved inner id from the configs provider; if the cursor or its extras are
        // absent, mInnerId stays 0.
        Cursor innerIdCursor = getContext().getContentResolver().query(SharedPreferenceManager.buildQueryUri(ConfigsSPContentProvider.SP_URI_LONG, "key_login_innerid"), null, null, null, null);
        if (innerIdCursor != null && innerIdCursor.getExtras() != null) {
            mInnerId = innerIdCursor.getExtras().getLong("key_login_innerid", 0);
        }

        init();
        return false;
    }

    public void onEvent(LoginSuccessEvent event) {
        mInnerId = event.innerId;
        init();
    }

    public void onEvent(LogoutEvent event) {
        mInnerId = 0;
        init();
    }

    /**
     * Opens the file named by mInnerId plus "_sp", so inner id 42 gives "42_sp", and takes a fresh
     * editor on it so later writes land in the same file.
     */
    private void init() {
        sp = getContext().getSharedPreferences(mInnerId + "_sp", Context.MODE_PRIVATE);
        editor = sp.edit();
    }


    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        Bundle extras = new Bundle();

        String type = uri.getLastPathSegment();
        String key = uri.getQueryParameter(PARAMETER_KEY);
        String queryDefaultValueStr = uri.getQueryParameter(QUERY_DEFAULT_VALUE);

        // With no preferences opened, an empty cursor is returned.
        if (sp == null) {
            return new ContentProviderCursor(extras);
        }
        // Types not listed here, including the update-only set operations, leave the Bundle empty.
        switch (type) {
            case TYPE_STRING:
                String stringValue = sp.getString(key, queryDefaultValueStr);
                extras.putString(key, stringValue);
                break;
            case TYPE_LONG:
                long defaultValue = 0;
                try {
                    // An empty, missing or unparsable default such as "abc" falls back to 0; the
                    // parse error is printed, not thrown.
                    defaultValue = !TextUtils.isEmpty(queryDefaultValueStr) ? Long.parseLong(queryDefaultValueStr) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long longValue = sp.getLong(key, defaultValue);
                extras.putLong(key, longValue);
                break;
            case TYPE_BOOLEAN:
                // parseBoolean gives true only for "true" in any letter case, so a missing or
                // other default reads as false.
                boolean defaultBooleanValue = Boolean.parseBoolean(queryDefaultValueStr);
                boolean booleanValue = sp.getBoolean(key, defaultBooleanValue);
                extras.putBoolean(key, booleanValue);
                break;
            case TYPE_INT:
                int defaultIntValue = 0;
                try {
                    defaultIntValue = !TextUtils.isEmpty(queryDefaultValueStr) ? Integer.parseInt(queryDefaultValueStr) : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int intValue = sp.getInt(key, defaultIntValue);
                extras.putInt(key, intValue);
                break;
            case TYPE_GET_STRING_SET:
                Set<String> defaultSet = new HashSet<>();
                // The set is copied into an ArrayList so it fits Bundle.putStringArrayList;
                // element order follows the set's iteration order.
                Set<String> getStringSet = sp.getStringSet(key, defaultSet);

                ArrayList<String> publicGetStringSet = new ArrayList<>(getStringSet);
                extras.putStringArrayList(key, publicGetStringSet);
                break;
        }


        ContentProviderCursor cursor = new ContentProviderCursor(extras);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Whatever the type, a call that reaches the switch returns 0; only a missing sp gives -1.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updateCount = -1;

        String type = uri.getLastPathSegment();
        String key = uri.getQueryParameter(PARAMETER_KEY);
        String valueStr = uri.getQueryParameter(PARAMETER_VALUE);

        if (sp == null) {
            return updateCount;
        }

        switch (type) {
            case TYPE_STRING:
                setString(key, valueStr);
                break;
            case TYPE_LONG:
                long longValue = 0;
                try {
                    // A missing or unparsable value stores 0 rather than leaving the old value in
                    // place.
                    longValue = Long.parseLong(valueStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setLong(key, longValue);
                break;
            case TYPE_BOOLEAN:
                // Any value other than "true", ignoring case, stores false.
                boolean booleanValue = Boolean.parseBoolean(valueStr);
                setBoolean(key, booleanValue);
                break;
            case TYPE_INT:
                int intValue = 0;
                try {
                    intValue = Integer.parseInt(valueStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setInt(key, intValue);
                break;
            case TYPE_PUT_STRING_TO_SET:
                putString2Set(key, valueStr);
                break;
            case TYPE_REMOVE_STRING_FROM_SET:
                removeStringFromSet(key, valueStr);
                break;
            case TYPE_CLEAR_SET:
                clearSet(key);
                break;
            // The new set is made of the ContentValues keys and their values are ignored; null
            // values store an empty set.
            case TYPE_SET_SET:
                if (values != null) {
                    setStringSet(key, new HashSet<String>(values.keySet()));
                } else {
                    setStringSet(key, new HashSet<String>());
                }
                break;
        }

        return 0;
    }


    public long getLong(String key) {
        checkInit();
        return sp.getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        checkInit();
        return sp.getLong(key, defaultValue);
    }


    /**
     * commit writes synchronously, so the value is stored before update returns.
     */
    public void setLong(String key, long value) {
        checkInit();
        editor.putLong(key, value).commit();

    }


    public int getInt(String key) {
        checkInit();
        return sp.getInt(key, 0);
    }


    public void setInt(String key, int value) {
        checkInit();
        editor.putInt(key, value).commit();

    }


    public boolean getBoolean(String key) {
        checkInit();
        return sp.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        checkInit();
        return sp.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, Boolean value) {
        checkInit();
        editor.putBoolean(key, value).commit();

    }


    /**
     * checkInit runs twice on this path, here and in the two-argument overload, so a call while
     * logged out logs two errors.
     */
    public String getString(String key) {
        checkInit();
        return getString(key, null);
    }


    public String getString(String key, String defaultValue) {
        checkInit();
        return sp.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        checkInit();
        editor.putString(key, value).commit();
    }


    public HashSet<String> getStringSet(String key) {
        checkInit();
        HashSet<String> defaultValue = new HashSet<String>();
        // copy, since the set held by SharedPreferences must not be modified
        HashSet<String> stringSet = new HashSet<String>(sp.getStringSet(key, defaultValue));
        return stringSet;
    }


    /**
     * The set is written back even when value was absent, so the key then exists, as an empty set
     * if it had none.
     */
    public void removeStringFromSet(String key, String value) {
        checkInit();
        HashSet<String> set = getStringSet(key);
        if (set.contains(value)) {
            set.remove(value);
        }
        setStringSet(key, set);
    }

    /**
     * Removes the key itself, so later reads get the empty default set instead of a stored empty
     * set.
     */
    public void clearSet(String key) {
        checkInit();
        editor.remove(key).commit();
    }

    /**
     * Writes only when value is new; adding "a" to {"a"} commits nothing.
     */
    public void putString2Set(String key, String value) {
        checkInit();
        Set<String> set = getStringSet(key);
        if (!set.contains(value)) {
            set.add(value);
            editor.putStringSet(key, set).commit();
        }
    }

    public void setStringSet(String key, Set<String> value) {
        checkInit();
        editor.putStringSet(key, value).commit();
    }


    /**
     * Only logs an error, with a new Throwable so the log carries the caller's stack, when
     * mInnerId is 0; the calling read or write still goes ahead against "0_sp".
     */
    private void checkInit() {
        if (mInnerId == 0) {
            Logger.e("SPContentProvider","mInnerId is 0 means not login right now, read/write value may not work as you expect. use \"ConfigsSharedPreferenceManager\" if value is not user-related", new Throwable());
        }
    }


}
