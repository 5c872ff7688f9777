/*
 * Exposes the "common_sp_configs" SharedPreferences file through a ContentProvider so callers can
 * read and write typed values by URI. The last path segment picks the value type, and the query
 * parameters carry the key, the value to write or the default to read. query answers with a Bundle
 * keyed by the requested key, wrapped in a ContentProviderCursor. update routes to the
 * set/put/remove methods, each of which commits through the shared editor. The provider registers
 * with EventBus when created and reopens the preferences whenever a LoginSuccessEvent arrives.
 */
package com.zennoren.apollo.modules.configs;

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
import com.zennoren.apollo.common.sharedata.ContentProviderCursor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConfigsSPContentProvider extends ContentProvider {

    /**
     * sp and editor are replaced together by init. Every write goes through this one editor and
     * calls commit, so each write is written out synchronously before the method returns.
     */
    private SharedPreferences sp;

    SharedPreferences.Editor editor;

    /**
     * This is the URI path segment, not the preferences file name; the file opened in init is
     * "common_sp_configs".
     */
    public static final String ITEM_SP_NAME = "config_sp";

    public static final int ITEM_SP = 1;

    /**
     * These strings are compared with the URI's last path segment. query handles String, Long,
     * int, boolean and GetStringSet, while update handles every type except GetStringSet.
     */
    private static final String TYPE_GET_STRING_SET = "GetStringSet";

    private static final String TYPE_PUT_STRING_TO_SET = "PutStringToSet";

    private static final String TYPE_REMOVE_STRING_FROM_SET = "RemoveStringFromSet";

    private static final String TYPE_SET_SET = "SetSet";

    private static final String TYPE_CLEAR_SET = "ClearSet";

    private static final String TYPE_STRING = "String";

    private static final String TYPE_INT = "int";

    private static final String TYPE_LONG = "Long";

    private static final String TYPE_BOOLEAN = "boolean";

    public static final String PARAMETER_KEY = "parameterKey";

    public static final String PARAMETER_VALUE = "parameterValue";

    public static final String QUERY_DEFAULT_VALUE = "queryDefaultValue";

    /**
     * The authority is the fully qualified class name, so resolver URIs reach this provider only
     * under that exact string.
     */
    public static final String AUTHORITY = ConfigsSPContentProvider.class.getName();

    private static final Uri SP_URI = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/");

    public static final Uri SP_URI_STRING = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_STRING);

    public static final Uri SP_URI_LONG = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_LONG);

    public static final Uri SP_URI_BOOLEAN = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_BOOLEAN);

    public static final Uri SP_URI_INT = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_INT);

    public static final Uri SP_URI_GET_STRING_SET = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_GET_STRING_SET);

    public static final Uri SP_URI_PUT_STRING_TO_SET = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_PUT_STRING_TO_SET);

    public static final Uri SP_URI_REMOVE_STRING_FROM_SET = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_REMOVE_STRING_FROM_SET);

    public static final Uri SP_URI_CLEAR_SET = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_CLEAR_SET);

    public static final Uri SP_URI_SET_SET = Uri.parse("content://" + AUTHORITY + "/" + ITEM_SP_NAME + "/" + TYPE_SET_SET);

    private static final UriMatcher URI_MATCHER;

    static {
        URI_MATCHER = new UriMatcher(-1);
        URI_MATCHER.addURI(AUTHORITY, ITEM_SP_NAME, ITEM_SP);
    }

    @Override
    public boolean onCreate() {
        // Registration is what lets greenrobot EventBus deliver LoginSuccessEvent to the onEvent
        // method below.
        EventBus.getDefault().register(this);
        init();
        return false;
    }

    /**
     * Reopens the preferences after login, replacing both sp and editor.
     */
    public void onEvent(LoginSuccessEvent e) {
        init();
    }

    private void init() {
        sp = getContext().getSharedPreferences("common_sp_configs", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle bundle = new Bundle();
        // For example, .../config_sp/Long selects the TYPE_LONG branch. A type that no case
        // matches leaves the bundle empty, but a cursor is still returned.
        final String type = uri.getLastPathSegment();

        String parameterKey = uri.getQueryParameter(PARAMETER_KEY);
        String key = parameterKey;

        // The default always arrives as a string and is parsed separately for each type.
        String defaultValueStringValue = uri.getQueryParameter(QUERY_DEFAULT_VALUE);

        switch (type) {
            case TYPE_STRING:
                String string;
                string = sp.getString(key, defaultValueStringValue);
                bundle.putString(key, string);
                break;

            case TYPE_LONG:
                long longValue;
                try {
                    // A missing default gives 0, and an unparsable one such as "abc" throws
                    // NumberFormatException, is caught, and also gives 0.
                    longValue = TextUtils.isEmpty(defaultValueStringValue) ? 0L : Long.parseLong(defaultValueStringValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    longValue = 0L;
                }
                bundle.putLong(key, sp.getLong(key, longValue));
                break;


            case TYPE_INT:
                int integer;
                try {
                    integer = TextUtils.isEmpty(defaultValueStringValue) ? 0 : Integer.parseInt(defaultValueStringValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    integer = 0;
                }
                bundle.putInt(key, sp.getInt(key, integer));
                break;

            case TYPE_BOOLEAN:
                // Boolean.parseBoolean is true only for "true" in any letter case, so a null or
                // any other default becomes false.
                boolean b = Boolean.parseBoolean(defaultValueStringValue);
                bundle.putBoolean(key, sp.getBoolean(key, b));
                break;

            case TYPE_GET_STRING_SET:
                Set<String> set = new HashSet<>();
                // The stored set is copied into an ArrayList because that is the list type Bundle
                // can hold. A missing key yields an empty list.
                ArrayList<String> l = new ArrayList<>(sp.getStringSet(key, set));
                bundle.putStringArrayList(key, l);
                break;

        }
        return new ContentProviderCursor(bundle);
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        // update mirrors query: the type comes from the last path segment and the key from
        // parameterKey. The value comes from parameterValue, ContentValues is read only by SetSet,
        // and the return value is 0 in every case.
        final String type = uri.getLastPathSegment();

        String parameterKey = uri.getQueryParameter(PARAMETER_KEY);
        String key = parameterKey;

        String value = uri.getQueryParameter(PARAMETER_VALUE);

        switch (type) {
            case TYPE_STRING:
                setString(key, value);
                break;

            case TYPE_LONG:
                long l;
                try {
                    // A missing or non-numeric value throws, so 0 is stored for the key rather
                    // than the write being skipped.
                    l = Long.parseLong(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    l = 0L;
                }
                setLong(key, l);
                break;


            case TYPE_INT:
                int i;
                try {
                    i = Integer.parseInt(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    i = 0;
                }
                setInt(key, i);
                break;

            case TYPE_BOOLEAN:
                // Any value other than "true" (in any letter case), including a missing one,
                // stores false.
                boolean b = Boolean.parseBoolean(value);
                setBoolean(key, b);
                break;

            case TYPE_PUT_STRING_TO_SET:
                putString2Set(key, value);
                break;

            case TYPE_REMOVE_STRING_FROM_SET:
                removeStringFromSet(key, value);
                break;

            case TYPE_CLEAR_SET:
                clearSet(key);
                break;

            case TYPE_SET_SET:
                // Only the keys of the ContentValues become set members and their values are
                // ignored, so {"a":…, "b":…} stores {"a","b"}. A null argument stores an empty
                // set, whereas ClearSet removes the key entirely.
                if(contentValues != null) {
                    Set<String> availableKeys = contentValues.keySet();
                    setStringSet(key, new HashSet<>(availableKeys));
                } else {
                    setStringSet(key, new HashSet<String>());
                }
                break;

        }
        return 0;
    }

    /**
     * @param key
     * @return 没有默认值，db无值的情况下返回0.
     */
    public long getLong(String key) {
        return sp.getLong(key, 0);

    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);

    }

    /**
     * The getters read sp and the setters write through editor, so both must come from the same
     * init call.
     */
    public void setLong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    /**
     * @param key
     * @return 没有默认值，db无值的情况下返回0.
     */
    public int getInt(String key) {
        return sp.getInt(key, 0);

    }

    public void setInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * @param key
     * @return 没有默认值，db无值的情况下返回FLASE.
     */
    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);

    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);

    }

    public void setBoolean(String key, Boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public String getString(String key) {
        // With a null default, a missing key returns null.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);

    }

    public void setString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public HashSet<String> getStringSet(String key) {
        Set<String> st = new HashSet<>();
        // copy, the set returned by SharedPreferences must not be modified
        return new HashSet<>(sp.getStringSet(key, st));

    }

    /**
     * The set is read as a copy, then written back with commit even when the value was not
     * present.
     */
    public void removeStringFromSet(String key, String value) {
        HashSet<String> set = getStringSet(key);
        if (set.contains(value))
            set.remove(value);

        setStringSet(key, set);

    }

    /**
     * Removing the key means later reads fall back to their defaults, such as an empty set or
     * list.
     */
    public void clearSet(String key) {
        editor.remove(key).commit();
    }

    /**
     * A value already in the set causes no write at all. Otherwise the modified copy, not the
     * instance held by the preferences, is stored.
     */
    public void putString2Set(String key, String value) {
        Set<String> set = getStringSet(key);

        if (!set.contains(value)) {
            set.add(value);
            editor.putStringSet(key, set).commit();
        }
    }

    public void setStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value).commit();
    }
}
