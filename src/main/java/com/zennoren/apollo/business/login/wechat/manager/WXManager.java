/*
 * Runs WeChat OAuth sign-in: login sends an SDK authorization request, requestAccessToken trades
 * the returned code for tokens, and the remaining methods refresh, check or use the stored tokens.
 * Network calls are blocking GETs through getHttpUrl, submitted to the inherited executorService
 * and reported to callbacks between notifyCallStart and notifyCallFinished. Tokens are kept as raw
 * JSON in a private SharedPreferences file under two keys: one for the code exchange and one for
 * the latest successful refresh. Readers prefer the refresh entry whenever it is non-empty, so
 * writing a new access token blanks it.
 */
package com.zennoren.apollo.business.login.wechat.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.login.common.BaseManager;
import com.zennoren.apollo.business.login.common.CallbackImp;
import com.zennoren.apollo.business.login.common.ICallback;
import com.zennoren.apollo.business.login.common.ILoginInterface;
import com.zennoren.apollo.business.login.common.LoginConstants;
import com.zennoren.apollo.business.login.common.Tickets;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.business.login.wechat.WXConstants;
import com.zennoren.apollo.business.login.wechat.model.WXAccessToken;
import com.zennoren.apollo.business.login.wechat.model.WXRefreshTokenResult;
import com.zennoren.apollo.business.login.wechat.model.WXUserInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WXManager extends BaseManager implements ILoginInterface{
    /**
     * Backs all token reads and writes; values are raw response JSON, never the parsed objects.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Runs during static initialization through the instance field, so BaseApp.getContext() must
     * already return a context when this class is first touched.
     */
    private WXManager() {
        sharedPreferences = BaseApp.getContext().getSharedPreferences(SHARED_WX_INFO, Context.MODE_PRIVATE);
    }

    public static WXManager getInstance() {
        return instance;
    }

    private static WXManager instance = new WXManager();

    /** WeChat's sign-in service, or the one the setting apollo.sign_in_url names. */
    private static String apiUrl() {
        return System.getProperty("apollo.sign_in_url", "https://api.weixin.qq.com");
    }

    /**
     * 根据第一步请求返回的code请求accessToken
     */
    public void requestAccessToken(final String code, final ICallback<WXAccessToken> callback) {
        notifyCallStart(callback);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String url = apiUrl() + "/sns/oauth2/access_token?appid=" + WXConstants.APP_ID
                        +"&secret=" + WXConstants.APP_SECRET + "&code=" + code + "&grant_type=authorization_code";

                // On a failed request getHttpUrl returns null, which parses to an empty token with
                // errCode 0; that empty result is still saved below, replacing any earlier token,
                // and reaches the callback with errCode 0.
                String result = getHttpUrl(url);
                WXAccessToken accessToken = WXAccessToken.parseAccessToken(result);
                saveAccessToken(result);
                notifyCallFinished(callback, accessToken);
            }
        });
    }

    private static final String TAG = "WXManager";
    private static final String SHARED_WX_INFO = "Key_wx_info";

    private static final String KEY_WX_ACCESS_TOKEN = "key_wx_access_token";

    /**
     * Blanking the refresh entry makes getLocalRefreshToken and getRefreshTokenResult fall back to
     * this new response instead of an older refresh result.
     */
    private void saveAccessToken(String result) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_WX_ACCESS_TOKEN, result);
        edit.putString(KEY_WX_REFRESH_TOKEN, "");
        // commit writes synchronously, so the token is readable before notifyCallFinished runs.
        edit.commit();
    }

    private static final String KEY_WX_REFRESH_TOKEN = "key_wx_refresh_token";

    private String formatRefreshTokenUrl(String refreshToken) {
        return apiUrl() + "/sns/oauth2/refresh_token?appid=" + WXConstants.APP_ID
                + "&grant_type=refresh_token&refresh_token="
                + refreshToken;
    }

    private WXRefreshTokenResult requestRefreshTokenResult(String refreshToken) {
        String refreshTokenUrl = formatRefreshTokenUrl(refreshToken);
        String result = getHttpUrl(refreshTokenUrl);

        WXRefreshTokenResult refreshTokenResult = WXRefreshTokenResult.parseRefreshToken(result);
        // Only a successful, non-empty response is stored, so a rejected refresh or a network
        // failure (an empty parse) leaves earlier tokens in place.
        if (refreshTokenResult.isSuccess() && !refreshTokenResult.isEmpty()) {
            saveRefreshToken(result);
        }
        return refreshTokenResult;
    }

    /**
     * Receives the whole refresh response JSON, which getRefreshTokenResult later parses for
     * token, openid and expiry.
     */
    private void saveRefreshToken(String refreshToken) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_WX_REFRESH_TOKEN, refreshToken);
        edit.commit();
    }

    /**
     * 根据accesstoken和openId获取到用户信息
     */
    private void requestUserInfo(final String accessToken, final String openId, final ICallback<WXUserInfo> callback) {
        notifyCallStart(callback);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String url = apiUrl() + "/sns/userinfo?access_token=" + accessToken + "&openid=" + openId;
                String httpResult = getHttpUrl(url);
                WXUserInfo wxUserInfo = WXUserInfo.parseWXUserInfo(httpResult);

                notifyCallFinished(callback, wxUserInfo);
            }
        });
    }

    /**
     * 微信登录入口
     */
    public void login(IWXAPI api) {
        // Only sends the request and returns; nothing in this method waits for or handles the
        // reply.
        SendAuth.Req req=new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "apollo_wx_login";
        api.sendReq(req);
    }

    /**
     * return url请求后返回的字符串,出错时返回null
     * @param httpUrl url
     */
    private String getHttpUrl(String httpUrl) {
        // Returns null on any exception (bad URL, connection or read failure, or an HTTP error
        // status that makes getInputStream throw); each of the four callers turns that into an
        // empty result or false.
        String result = null;

        StringBuffer sbf = new StringBuffer();
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String strRead = null;
            // A line break is appended after every line; an empty body yields "" rather than null,
            // which the parsers treat like a failure.
            while ((strRead = reader.readLine()) != null) {
                sbf.append(strRead);
                sbf.append("\r\n");
            }
            reader.close();
            result = sbf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void logout() {
        // After this, stored reads parse "" into empty results: getLocalRefreshToken returns "",
        // so refreshTicket reports CODE_WX_REFRESH_CODE_EMPTY without contacting the server.
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(KEY_WX_REFRESH_TOKEN, "");
        edit.putString(KEY_WX_ACCESS_TOKEN, "");
        edit.commit();
    }

    @Override
    public void refreshTicket(final ICallback<Integer> callback) {
        notifyCallStart(callback);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String refreshToken = getLocalRefreshToken();
                if (TextUtils.isEmpty(refreshToken)) {
                    notifyCallFinished(callback, LoginConstants.ErrorCode.CODE_WX_REFRESH_CODE_EMPTY);
                    return;
                }
                // refreshAccessToken submits a second task; this one returns without waiting, and
                // callback is finished from the inner callback.
                refreshAccessToken(refreshToken, new CallbackImp<WXRefreshTokenResult>() {
                    @Override
                    public void finished(WXRefreshTokenResult result) {
                        super.finished(result);
                        // requestRefreshTokenResult never returns null, since parseRefreshToken
                        // always returns an object; a network failure gives errCode 0, so 0
                        // reaches the caller then too.
                        notifyCallFinished(callback, result.errCode);
                    }
                });
            }
        });
    }

    /**
     * 刷新accesstoken防止accesstoken过期
     */
    private void refreshAccessToken(final String refreshToken, final ICallback<WXRefreshTokenResult> callback) {
        notifyCallStart(callback);

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                WXRefreshTokenResult refreshTokenResult = requestRefreshTokenResult(refreshToken);
                notifyCallFinished(callback, refreshTokenResult);
            }
        });
    }

    @Override
    public void getLoginUser(final ICallback<User> callback) {
        Log.d(TAG, "getLoginUser");
        notifyCallStart(callback);
        requestUserInfo(getLocalAccessToken(), getLocalOpenId(), new CallbackImp<WXUserInfo>() {
            @Override
            public void finished(WXUserInfo result) {
                // A server error code yields User.empty(); an empty response from a network
                // failure has errCode 0 and takes the else branch, giving a User with blank
                // profile fields.
                if (result == null || result.errCode != 0) {
                    callback.finished(User.empty());
                } else {
                    User user = result.toUSer();
                    notifyCallFinished(callback, user);
                }
            }
        });
    }

    /**
     * 从本地保存的结果中读取refreshToken
     */
    private String getLocalRefreshToken() {
        // Prefers the refresh entry, which holds data only after a successful refresh, else the
        // code-exchange entry; missing data on either path gives "".
        String refreshString = sharedPreferences.getString(KEY_WX_REFRESH_TOKEN, "");
        String refreshToken;
        if (TextUtils.isEmpty(refreshString)) {
            String string = sharedPreferences.getString(KEY_WX_ACCESS_TOKEN, "");
            WXAccessToken wxAccessToken = WXAccessToken.parseAccessToken(string);
            refreshToken = wxAccessToken.refreshToken;
        } else {
            WXRefreshTokenResult refreshTokenResult = WXRefreshTokenResult.parseRefreshToken(refreshString);
            refreshToken = refreshTokenResult.refreshToken;
        }

        return refreshToken;
    }

    private String getLocalOpenId() {
        return getRefreshTokenResult().openId;
    }

    private String getLocalAccessToken() {
        return getRefreshTokenResult().accessToken;
    }

    /**
     * Same preference as getLocalRefreshToken; the access-token entry is read with
     * parseRefreshToken, which takes the same keys except unionid.
     */
    private WXRefreshTokenResult getRefreshTokenResult() {
        String refreshString = sharedPreferences.getString(KEY_WX_REFRESH_TOKEN, "");
        WXRefreshTokenResult result;
        if (TextUtils.isEmpty(refreshString)) {
            String string = sharedPreferences.getString(KEY_WX_ACCESS_TOKEN, "");
            result = WXRefreshTokenResult.parseRefreshToken(string);
        } else {
            result = WXRefreshTokenResult.parseRefreshToken(refreshString);
        }

        return result;
    }

    @Override
    public Tickets getLoginTickets() {
        Tickets tickets = new Tickets();
        WXRefreshTokenResult refreshTokenResult = getRefreshTokenResult();
        // expires_in is relative to when the response arrived and no receive time is stored, so
        // this value does not shrink over time.
        tickets.expiresIn = refreshTokenResult.expireSecond;
        tickets.openId = refreshTokenResult.openId;
        tickets.accessToken = refreshTokenResult.accessToken;
        tickets.refreshToken = refreshTokenResult.refreshToken;

        return tickets;
    }

    @Override
    public boolean isLogined() {
        // 3 is the value WXUserInfo.toUSer writes into User.loginType; loginType here is inherited
        // and never assigned in this class.
        return loginType == 3;
    }

    @Override
    public void isTicketAvailable(ICallback<Boolean> callback) {
        String localAccessToken = getLocalAccessToken();
        String localOpenId = getLocalOpenId();

        checkIfAccessTokenAvailable(localAccessToken, localOpenId, callback);
    }

    /**
     * 检查accesstoken是否有效
     */
    public void checkIfAccessTokenAvailable(final String accessToken, final String openId, final ICallback<Boolean> callback) {
        // Gives false for a network failure, a non-JSON body or a body without errcode (getInt
        // throws), and true only for errcode 0.
        notifyCallStart(callback);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String url = apiUrl() + "/sns/auth?access_token="+accessToken+"&openid="+openId;
                String httpResult = getHttpUrl(url);
                if (httpResult == null) {
                    notifyCallFinished(callback, false);
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(httpResult);
                    int errorCode = jsonObject.getInt("errcode");

                    Boolean result = errorCode == 0;
                    notifyCallFinished(callback, result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyCallFinished(callback, false);
                }
            }
        });
    }
}
