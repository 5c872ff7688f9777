/*
 * Static helpers that read and write the current user's login data through the app
 * ContentResolver; the data itself is held by UserDataContentProvider. Each getter queries the
 * provider URI whose last path segment names the value, reads it from the cursor's extras Bundle,
 * closes the cursor and returns a default if the cursor or the value is missing. Each setter puts
 * its value into ContentValues under the same key and calls update on that URI. LoginSession and
 * AllUserInfo are first turned into bytes with SerializableUtil, and the provider turns them back
 * into objects. The values live only in the provider's fields.
 */
package com.zennoren.apollo.business.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

public class UserDataBridge {

    /**
     * 获取内存中保存的LoginId
     *
     * @return LoginId
     */
    public static String getLoginId() {

        String id = null;
        // The one-argument buildQueryUri returns the URI unchanged, so the provider receives a
        // path such as .../user_data/LoginId and switches on "LoginId".
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_ID), null, null, null, null);
        // ContentResolver.query can return null when no provider answers; in that case id stays
        // null.
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                id = cursor.getExtras().getString(UserDataContentProvider.TYPE_LOGIN_ID);
            }
        }
        // The cursor is closed in its own check, so it is released whether or not its extras were
        // present.
        if (cursor != null) {
            cursor.close();
        }
        // Returns null if there was no cursor or no extras; while the provider answers, it returns
        // "" until setLoginId has run, because the provider's field starts empty.
        return id;
    }

    /**
     * 获取内存中暂时保存的LoginId
     *
     * @return LoginId
     */
    public static String getTempLoginId() {
        String id = null;
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_TEMP_LOGIN_ID), null, null, null, null);
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                id = cursor.getExtras().getString(UserDataContentProvider.TYPE_TEMP_LOGIN_ID);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    /**
     * 获取内存中保存的Token
     *
     * @return Token
     */
    public static String getToken() {
        String token = null;
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_TOKEN), null, null, null, null);
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                token = cursor.getExtras().getString(UserDataContentProvider.TYPE_LOGIN_TOKEN);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return token;
    }

    /**
     * 获取内存中保存的LoginType
     *
     * @return LoginType
     */
    public static int getLoginType() {
        // When the provider answers, the result before any setLoginType is the provider's initial
        // value 6; the 0 here is used only when there is no cursor or no extras, and Bundle.getInt
        // also gives 0 for a missing key.
        int loginType = 0;
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_TYPE), null, null, null, null);
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                loginType = cursor.getExtras().getInt(UserDataContentProvider.TYPE_LOGIN_TYPE);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return loginType;
    }


    /**
     * 获取内存中保存的UserInfo
     *
     * @return UserInfo
     */
    public static AllUserInfo getAllUserInfo() {
        // Starts from an empty built AllUserInfo so the method never returns null; the provider
        // holds null until setAllUserInfo runs, and this empty value is returned in that case.
        AllUserInfo info = new AllUserInfo.Builder().build();
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_ALL_USER_INFO), null, null, null, null);
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                AllUserInfo userInfo = (AllUserInfo) cursor.getExtras().getSerializable(UserDataContentProvider.TYPE_ALL_USER_INFO);
                if (userInfo != null) {
                    info = userInfo;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * 获取内存中保存的LoginSession
     *
     * @return LoginSession
     */
    public static LoginSession getLoginSession() {
        // A fresh LoginSession is the fallback when there is no cursor, no extras or no stored
        // session.
        LoginSession loginSession = new LoginSession();
        Cursor cursor = BaseApp.getContext().getContentResolver().query(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_SESSION), null, null, null, null);
        if (cursor != null) {
            if (cursor.getExtras() != null) {
                LoginSession session = (LoginSession) cursor.getExtras().getSerializable(UserDataContentProvider.TYPE_LOGIN_SESSION);
                if (session != null) {
                    loginSession = session;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return loginSession;
    }

    /**
     * 保存LoginId到内存
     *
     * @param loginId LoginId
     */
    public static void setLoginId(String loginId) {
        // Setters use update because the provider's insert does nothing and returns null.
        ContentValues values = new ContentValues();
        values.put(UserDataContentProvider.TYPE_LOGIN_ID, loginId);
        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_ID), values, null, null);
    }

    /**
     * 保存Temploginid到内存
     *
     * @param loginId Temploginid
     */
    public static void setTempLoginId(String loginId) {
        ContentValues values = new ContentValues();
        values.put(UserDataContentProvider.TYPE_TEMP_LOGIN_ID, loginId);
        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_TEMP_LOGIN_ID), values, null, null);
    }

    /**
     * 保存Token到内存
     *
     * @param token Token
     */
    public static void setToken(String token) {
        ContentValues values = new ContentValues();
        values.put(UserDataContentProvider.TYPE_LOGIN_TOKEN, token);
        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_TOKEN), values, null, null);
    }

    /**
     * 保存LoginType到内存
     *
     * @param pointType LoginType
     */
    public static void setLoginType(int pointType) {
        ContentValues values = new ContentValues();
        values.put(UserDataContentProvider.TYPE_LOGIN_TYPE, pointType);
        // Stored as an Integer; the provider reads it back with getAsInteger.
        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_TYPE), values, null, null);
    }

    /**
     * 保存UserInfo到内存
     *
     * @param userInfo UserInfo
     */
    public static void setAllUserInfo(AllUserInfo userInfo) {
        ContentValues values = new ContentValues();
        // ContentValues holds only primitives, strings and byte arrays, so the object goes in as
        // bytes; the provider's update rebuilds it with SerializableUtil.toObject.
        values.put(UserDataContentProvider.TYPE_ALL_USER_INFO, SerializableUtil.toByteArray(userInfo));
        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_ALL_USER_INFO), values, null, null);
    }

    /**
     * 保存LoginSession到内存
     *
     * @param session LoginSession
     */
    public static void setLoginSession(LoginSession session) {
        ContentValues values = new ContentValues();
        values.put(UserDataContentProvider.TYPE_LOGIN_SESSION, SerializableUtil.toByteArray(session));

        BaseApp.getContext().getContentResolver().update(buildQueryUri(UserDataContentProvider.USER_DATA_URI_GET_LOGIN_SESSION), values, null, null);
    }

    /**
     * Uri with only action
     *
     * @param uri action uri
     * @return query uri
     */
    public static Uri buildQueryUri(Uri uri) {
        // buildUpon followed by build with no changes gives a URI equal to the input.
        Uri.Builder builder = uri.buildUpon();
        return builder.build();
    }

    /**
     * build query uri
     *
     * @param uri         action uri
     * @param queryKey    query key
     * @return query uri
     */
    public static Uri buildQueryUri(Uri uri, String queryKey) {
        Uri.Builder builder = uri.buildUpon();
        // Appends ?parameterKey=queryKey; the provider chooses which value to handle from the last
        // path segment, not from this parameter.
        builder.appendQueryParameter(UserDataContentProvider.PARAMETER_KEY, queryKey);

        return builder.build();
    }

    /**
     * build query uri
     *
     * @param uri              action uri
     * @param queryKey         query key
     * @param queryDefaultValue query default value
     * @return query uri
     */
    public static Uri buildQueryUri(Uri uri, String queryKey, String queryDefaultValue) {
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(UserDataContentProvider.PARAMETER_KEY, queryKey);
        // The default is appended only when it is non-null, so key "a" with a null default gives
        // just "?parameterKey=a".
        if (queryDefaultValue != null) {
            builder.appendQueryParameter(UserDataContentProvider.QUERY_DEFAULT_VALUE, queryDefaultValue);
        }

        return builder.build();
    }

    /**
     * build update uri
     *
     * @param uri         action uri
     * @param updateKey   update key
     * @param updateValue update value
     * @return update uri
     */
    public static Uri buildUpdateUri(Uri uri, String updateKey, String updateValue) {
        // Same form as the query overload, but the value goes under "parameterValue" and is left
        // out when null.
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter(UserDataContentProvider.PARAMETER_KEY, updateKey);
        if (updateValue != null) {
            builder.appendQueryParameter(UserDataContentProvider.PARAMETER_VALUE, updateValue);
        }

        return builder.build();
    }
}
