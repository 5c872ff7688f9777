/*
 * Keeps the login ID, temporary login ID, token, login type, AllUserInfo and LoginSession in
 * instance fields and serves them through query and update. Both methods pick the value by the
 * URI's last path segment. query returns a ContentProviderCursor built from a Bundle that holds
 * only the requested value. update replaces one field from ContentValues, rebuilding objects from
 * bytes for the two serialized types. insert, delete and getType do nothing, and nothing is
 * persisted, so the values go back to their initial values whenever the provider instance is
 * recreated.
 */
package com.zennoren.apollo.business.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zennoren.apollo.common.sharedata.ContentProviderCursor;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

public class UserDataContentProvider extends ContentProvider {

    public static final String PARAMETER_KEY = "parameterKey";
    public static final String PARAMETER_VALUE = "parameterValue";
    public static final String QUERY_DEFAULT_VALUE = "queryDefaultValue";

    public static final String AUTHORITY = UserDataContentProvider.class.getName();
    public static final String TYPE_LOGIN_SESSION = "LoginSession";
    public static final String TYPE_LOGIN_ID = "LoginId";
    public static final String TYPE_TEMP_LOGIN_ID = "TempLoginId";
    public static final String TYPE_LOGIN_TOKEN = "LoginToken";
    public static final String TYPE_LOGIN_TYPE = "LoginType";
    public static final String TYPE_ALL_USER_INFO = "AllUserInfo";

    public static final String ITEM_SP_USER_DATA = "user_data";
    public static final int ITEM_USER_DATA = 1;

    /**
     * Each public URI ends in one TYPE_ constant, which serves as the last path segment and as the
     * key in both the Bundle and the ContentValues.
     */
    private static final String USER_DATA_URI = "content://" + UserDataContentProvider.AUTHORITY + "/" + ITEM_SP_USER_DATA + "/";
    public static final Uri USER_DATA_URI_GET_LOGIN_SESSION = Uri.parse(USER_DATA_URI + TYPE_LOGIN_SESSION);
    public static final Uri USER_DATA_URI_GET_LOGIN_ID = Uri.parse(USER_DATA_URI + TYPE_LOGIN_ID);
    public static final Uri USER_DATA_URI_GET_TEMP_LOGIN_ID = Uri.parse(USER_DATA_URI + TYPE_TEMP_LOGIN_ID);
    public static final Uri USER_DATA_URI_GET_LOGIN_TOKEN = Uri.parse(USER_DATA_URI + TYPE_LOGIN_TOKEN);
    public static final Uri USER_DATA_URI_GET_LOGIN_TYPE = Uri.parse(USER_DATA_URI + TYPE_LOGIN_TYPE);
    public static final Uri USER_DATA_URI_GET_ALL_USER_INFO = Uri.parse(USER_DATA_URI + TYPE_ALL_USER_INFO);


    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private String loginId = "";
    private String tempLoginId = "";
    private String token = "";
    /**
     * Initial login type, returned by query until an update sets another value.
     */
    private int loginType = 6;

    /**
     * Null until the first AllUserInfo update, so a query before that puts null into the Bundle.
     */
    private AllUserInfo mAllUserInfo;

    private LoginSession loginSession = new LoginSession();


    static {
        URI_MATCHER.addURI(AUTHORITY, ITEM_SP_USER_DATA, ITEM_USER_DATA);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle bundle = new Bundle();
        // An unmatched segment leaves the Bundle empty, and UserDataBridge then falls back to its
        // defaults.
        String settingKey = uri.getLastPathSegment();

        switch (settingKey) {
            case TYPE_LOGIN_ID :
                bundle.putString(TYPE_LOGIN_ID, loginId);
                break;
            case TYPE_TEMP_LOGIN_ID :
                bundle.putString(TYPE_TEMP_LOGIN_ID, tempLoginId);
                break;
            case TYPE_LOGIN_TOKEN :
                bundle.putString(TYPE_LOGIN_TOKEN, token);
                break;
            case TYPE_LOGIN_TYPE :
                bundle.putInt(TYPE_LOGIN_TYPE, loginType);
                break;
            case TYPE_ALL_USER_INFO :
                bundle.putSerializable(TYPE_ALL_USER_INFO, mAllUserInfo);
                break;
            case TYPE_LOGIN_SESSION :
                bundle.putSerializable(TYPE_LOGIN_SESSION, loginSession);
                break;
            default:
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
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns 0 whether or not a field changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String settingKey = uri.getLastPathSegment();
        uri.getQueryParameter(PARAMETER_KEY);

        // A segment that matches no case falls through and changes nothing.
        switch (settingKey) {
            case TYPE_LOGIN_ID :
                loginId = values.getAsString(TYPE_LOGIN_ID);
                break;
            case TYPE_TEMP_LOGIN_ID :
                tempLoginId = values.getAsString(TYPE_TEMP_LOGIN_ID);
                break;
            case TYPE_LOGIN_TOKEN :
                token = values.getAsString(TYPE_LOGIN_TOKEN);
                break;
            case TYPE_LOGIN_TYPE :
                loginType = values.getAsInteger(TYPE_LOGIN_TYPE);
                break;
            case TYPE_ALL_USER_INFO:
                // Reverses the SerializableUtil.toByteArray call made in UserDataBridge's setter;
                // the result is cast to the stored type.
                mAllUserInfo = (AllUserInfo) SerializableUtil.toObject(values.getAsByteArray(TYPE_ALL_USER_INFO));
                break;
            case TYPE_LOGIN_SESSION:
                loginSession = (LoginSession) SerializableUtil.toObject(values.getAsByteArray(TYPE_LOGIN_SESSION));
                break;
        }
        return 0;
    }
}
