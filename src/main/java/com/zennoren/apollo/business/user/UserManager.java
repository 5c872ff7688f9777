/*
 * Manages the signed-in user's session over the socket connection. It fetches and caches an RSA
 * public key, logs in or registers with a fresh AES key for each request, decrypts the returned
 * ticket and renews that ticket later. Session data lives in UserDataBridge, and the login flags
 * isLoging and isLogined change only in notifyStateChange and logout. A successful login or ticket
 * exchange builds a LoginSession, hands it to SocketRequest, then starts push login and a profile
 * refresh. Sessions of fully registered users are serialized to the login-status table so
 * reLoginInit can restore them on the next start, and profile lookups can answer from the local
 * user table before the network reply arrives.
 */
package com.zennoren.apollo.business.user;

import android.text.TextUtils;

import com.fenbedex.wire2json.Wire2Json;
import com.squareup.wire.Wire;
import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.tersafe2.TP2Sdk;
import com.garratra.reporter.common.SpeedReporter;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.ExchangeTicketFailEvent;
import com.zennoren.apollo.business.event.ExchangeTicketSuccessEvent;
import com.zennoren.apollo.business.event.KickOfflineEvent;
import com.zennoren.apollo.business.event.LoginSuccessEvent;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.business.event.PushLoginSuccessEvent;
import com.zennoren.apollo.business.event.SocketConnectEvent;
import com.zennoren.apollo.business.event.login.LoginStatusChangeEvent;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.common.crypto.Crypto;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.push.XGPush;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.LoginStatusDao;
import com.zennoren.apollo.io.database.access.UserInfoDao;
import com.zennoren.apollo.io.database.model.LoginStatusModel;
import com.zennoren.apollo.io.database.model.UserInfoModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.login.TicketMsg;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterType;
import com.zennoren.apollo.protocol.request.GetRSARequestInfo;
import com.zennoren.apollo.protocol.request.GetRSAResponseInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.LoginRequestInfo;
import com.zennoren.apollo.protocol.request.LoginResponseInfo;
import com.zennoren.apollo.protocol.request.login.ExchangeTicketRequestInfo;
import com.zennoren.apollo.protocol.request.login.ExchangeTicketResponseInfo;
import com.zennoren.apollo.protocol.request.modify.ModifyUserRequestInfo;
import com.zennoren.apollo.protocol.request.modify.ModifyUserResponseInfo;
import com.zennoren.apollo.protocol.request.push.PushLoginRequestInfo;
import com.zennoren.apollo.protocol.request.push.PushLoginResponseInfo;
import com.zennoren.apollo.protocol.request.register.RegisterModifyUserRequestInfo;
import com.zennoren.apollo.protocol.request.register.RegisterModifyUserResponseInfo;
import com.zennoren.apollo.protocol.request.register.RegisterRequestInfo;
import com.zennoren.apollo.protocol.request.register.RegisterResponseInfo;
import com.zennoren.apollo.protocol.request.user.BatchGetUserRequestInfo;
import com.zennoren.apollo.protocol.request.user.BatchGetUserResponseInfo;
import com.zennoren.apollo.protocol.request.user.GetUserRequestInfo;
import com.zennoren.apollo.protocol.request.user.GetUserResponseInfo;
import com.zennoren.apollo.protocol.request.user.LaunchLoginRequestInfo;
import com.zennoren.apollo.protocol.request.user.LaunchLoginResponseInfo;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton subscribed to the default EventBus; as an IRecycle it releases the push-login guard in
 * onRecycle.
 */
public class UserManager implements IRecycle {

    private final static String TAG = "UserManager";

    private static UserManager instance;

    /**
     * Inputs to notifyStateChange. Each value picks which flags to set, and none of them is
     * stored.
     */
    private final int STATE_LOGIN_SUCCESS = 0;
    private final int STATE_LOGIN_FAILED = 1;
    private final int STATE_START_LOGIN = 2;
    private final int STATE_EXCHANGE_TICKET_SUCCESS = 3;
    private final int STATE_EXCHANGE_TICKET_FAILED = 4;

    /**
     * True from a successful login or restored session until a failure or logout; exchangeTicket
     * and pushLogin do nothing while it is false.
     */
    private boolean isLogined = false;

    /**
     * True from the start of login or reLoginInit until success or loginFailed; an onError with
     * ERROR_CODE_USER_NOT_REGISTERED leaves it true.
     */
    private boolean isLoging = false;

    /**
     * Set when exchangeTicket starts and cleared on either outcome of the exchange.
     */
    private boolean isExchangingTicket = false;

    /**
     * Set only after a failed exchange, so callers can tell a pending renewal apart from one
     * already in progress.
     */
    private boolean needExchangeTicket = false;

    /**
     * Listener of the latest login call, reused by loginWithLastListener. It is cleared on login
     * success and on logout, but kept after a failure so a retry reports to the same caller.
     */
    private LoginListener mLastLoginListener;

    /**
     * Device token last sent by push login. It starts empty, so the first pushLogin sends an empty
     * token, and logout empties it again so the next registration's token counts as new.
     */
    private String pushDeviceToken = "";



    private UserManager() {
        // Registers the onEvent handlers with greenrobot EventBus, which delivers
        // SocketConnectEvent and KickOfflineEvent to the methods of that name below.
        EventBus.getDefault().register(this);

        // Restores the RSA public key that getRSARequest persisted, so getRSARequest can answer
        // from memory without a round trip; an empty stored value leaves the next request to fetch
        // a key.
        Crypto.setRSAKey(ConfigsSharedPreferenceManager.getInstance().getString("key_rsa_secret_public_key"));
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isExchangingTicket() {
        return isExchangingTicket;
    }

    public boolean needExchangeTicket() {
        return needExchangeTicket;
    }

    //是否是登录状态
    public boolean getIsLogined() {
        return isLogined;
    }

    //是否是正在登录过程中
    public boolean getIsLoging() {
        return isLoging;
    }

    ///////////////////////Get/////////////////////

    //登录账号
    public String getLoginId() {
        return UserDataBridge.getLoginId();
    }

    public void setLoginId(String tempId) {
        UserDataBridge.setLoginId(tempId);
    }

    //内部Id
    public long getInnerId() {
        // Read from the current LoginSession, which logout replaces with a new empty one; several
        // methods treat a value of zero or less as not logged in.
        return UserDataBridge.getLoginSession().getInnerId();
    }

    //UserId
    public String getUserId() {
        // Returns an empty string when no base info is loaded; user_id is a byte string decoded as
        // UTF-8.
        BaseUserInfo base_user_info = getBaseUserInfo();
        if (base_user_info == null){
            return "";
        }
        return base_user_info.user_id.utf8();
    }

    public void setInnerId(long innerId){
    }

    public AllUserInfo getAllUserInfo() {
        return UserDataBridge.getAllUserInfo();
    }

    //基础信息
    public BaseUserInfo getBaseUserInfo() {
        // The cached profile comes from UserDataBridge, which getCurrentUserInfo replaces on each
        // network success.
        AllUserInfo allUserInfo = UserDataBridge.getAllUserInfo();
        return allUserInfo.base_user_info;
    }

    //昵称
    public String getNickName() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return "";
        }
        return baseUserInfo.nick;
    }

    //头像url
    public String getAvatarUrl() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return "";
        }
        return baseUserInfo.head_url;
    }

    //性别
    public int getSex() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return 0;
        }
        return baseUserInfo.sex;
    }

    //国家
    public int getCountry() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return 0;
        }
        return baseUserInfo.country;
    }

    //省
    public int getProvince() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return 0;
        }
        return baseUserInfo.province;
    }

    //市
    public int getCity() {
        BaseUserInfo baseUserInfo = getBaseUserInfo();
        if (baseUserInfo == null){
            return 0;
        }
        return baseUserInfo.city;
    }

    //注册状态
    public int getUserState() {
        // Registration state stored in the session at login; login compares it with
        // RegisterType.kRegisterAll to decide whether to persist the session.
        return UserDataBridge.getLoginSession().getUserState();
    }

    public LoginSession getLoginSession() {
        return UserDataBridge.getLoginSession();
    }

    public String getTempLoginId(){
        return UserDataBridge.getTempLoginId();
    }

    public void setTempLoginId(String tempLoginId){
        UserDataBridge.setTempLoginId(tempLoginId);
    }

    public int getLoginType(){
        return UserDataBridge.getLoginType();
    }

    public void setLoginType(int loginType){
        UserDataBridge.setLoginType(loginType);
    }

    public void setLoginSession(LoginSession loginSession){
        UserDataBridge.setLoginSession(loginSession);
    }

    /////////////////状态//////////////////

    //登录成功
    private void loginSuccess(String id, long innerId, int userState, byte[] AESKey, TicketMsg ticketMsg) {
        // The session must be in UserDataBridge before notifyStateChange, because the success
        // branch reads getInnerId from it to save the key_login_innerid preference.
        UserDataBridge.setLoginId(id);
        // Bundles the RSA key used for this login, the AES key that decrypted the ticket, and the
        // ticket bytes, expiry and session key from the decoded TicketMsg.
        LoginSession loginSession = new LoginSession(innerId, userState, Crypto.getRSAKey(), AESKey, ticketMsg.ticket.toByteArray(), ticketMsg.expired_time,ticketMsg.session_key.toByteArray());
        UserDataBridge.setLoginSession(loginSession);
        // SocketRequest gets the same session object for its later requests.
        SocketRequest.getInstance().setLoginSession(loginSession);
        notifyStateChange(STATE_LOGIN_SUCCESS);
        Logger.d(TAG, "loginSuccess,innerId is " + innerId + ",userState is " + userState);

        // Push login and the profile refresh run only after isLogined is set, because pushLogin
        // returns early otherwise.
        pushLogin();

        refreshCurrentUserInfo();

        // Other processes learn of the login through the inter-process bus, and the crash and
        // analytics SDKs receive the inner id as a decimal string.
        InterProcessEventBus.getInstance().post(new LoginSuccessEvent(innerId));
        CrashReport.setUserId(BaseApp.getGlobalContext(), "" + getInnerId());
        com.tencent.bugly.crashreport.CrashReport.setUserId("" + getInnerId());
        UserAction.setUserID("" + getInnerId());
        TP2Sdk.onUserLogin(99, 0, "" + getInnerId(), getUserId()); //游戏保护

        // Clearing the listener means loginWithLastListener will not replay a login that already
        // succeeded.
        mLastLoginListener = null;
    }

    /**
     * Restores a session read by readLoginStatusFromDB without a login round trip. With null input
     * only STATE_START_LOGIN is applied, so isLoging stays true and isLogined stays false.
     */
    public void reLoginInit(LoginStatusInfo loginStatus){
        notifyStateChange(STATE_START_LOGIN);

        if (loginStatus != null){
            UserDataBridge.setLoginType(loginStatus.mLoginType);
            UserDataBridge.setLoginId(loginStatus.mLoginId);
            UserDataBridge.setToken(loginStatus.mToken);

            LoginSession loginSession = loginStatus.mLoginSession;

            UserDataBridge.setLoginSession(loginSession);

            // An RSA key already cached in Crypto takes priority over the one saved with the
            // session.
            if(TextUtils.isEmpty(Crypto.getRSAKey())){
                Crypto.setRSAKey(loginSession.getRSAKey());
            }
            // Runs after setLoginSession, so the saved key_login_innerid is the restored inner id.
            notifyStateChange(STATE_LOGIN_SUCCESS);
            SocketRequest.getInstance().setLoginInfo(loginStatus.mLoginType, loginStatus.mLoginId);
            SocketRequest.getInstance().setLoginSession(loginSession);
            Logger.d(TAG, "reLoginSuccess,innerId is " + getInnerId() + ",userState is " + getUserState());

            // key_refresh_ticket_time holds the millisecond time of the last login or exchange
            // attempt, and exchangeTicketFailed resets it to 0.
            long cur_time = System.currentTimeMillis();
            long last_time = ConfigsSharedPreferenceManager.getInstance().getLong("key_refresh_ticket_time");
            // With a stamp of 0 the difference is the whole current epoch time, far above
            // 24*60*1000, so a restore after a failed exchange always renews the ticket.
            if ((cur_time - last_time) > 24*60*1000){
                exchangeTicket();
            } else{
                // Inside the window the stored ticket is reused and listeners get
                // ExchangeTicketSuccessEvent as after a renewal. Push login and the profile
                // refresh run here because, in the other branch, exchangeTicketSuccess starts
                // them.
                EventBus.getDefault().post(new ExchangeTicketSuccessEvent());
                pushLogin();
                refreshCurrentUserInfo();
            }

            // Posted in both branches, before any exchange started above has completed.
            InterProcessEventBus.getInstance().post(new LoginSuccessEvent(loginSession.getInnerId()));
            CrashReport.setUserId(BaseApp.getGlobalContext(), "" + getInnerId());
            TP2Sdk.onUserLogin(99, 0, "" + getInnerId(), getUserId()); //游戏保护
            com.tencent.bugly.crashreport.CrashReport.setUserId("" + getInnerId());
        }
    }
    /**
     * Persists the current session only when login id and token are non-empty and the type is not
     * 6, the type logout assigns; otherwise the stored row is left as it is. writeLoginStatusinDB
     * clears the table first, so at most one status is kept, and other processes are told through
     * LoginStatusChangeEvent.
     */
    public void saveLoginStatus(){
        String loginId = UserDataBridge.getLoginId();
        int loginType = UserDataBridge.getLoginType();
        String token = UserDataBridge.getToken();
        if (TextUtils.isEmpty(loginId) || loginType == 6 || TextUtils.isEmpty(token)){
            return;
        }

        LoginSession loginSession = UserDataBridge.getLoginSession();
        LoginStatusInfo statusInfo = new LoginStatusInfo(loginSession, token, loginId, loginType);
        writeLoginStatusinDB(statusInfo, true);
        InterProcessEventBus.getInstance().post(new LoginStatusChangeEvent());
    }

    //登录失败
    private void loginFailed() {
        // Clears the identifiers and the RSA key held by Crypto, while the
        // key_rsa_secret_public_key preference and the token are left as they are.
        UserDataBridge.setLoginId("");
        UserDataBridge.setTempLoginId("");
        Crypto.clearRSA();

        notifyStateChange(STATE_LOGIN_FAILED);
    }

    //交换票据成功
    private void exchangeTicketSuccess(byte[] AESKey, TicketMsg ticketMsg) {
        // Runs while the old session is still stored; key_login_innerid is unaffected, because the
        // inner id and user state below are copied unchanged into the new session.
        notifyStateChange(STATE_LOGIN_SUCCESS);
        Logger.d(TAG, "exchangeTicketSuccess,innerId is " + getInnerId() + ",userState is " + getUserState());
        long innerId = getInnerId();
        int userState = getUserState();
        LoginSession loginSession = new LoginSession(innerId, userState, Crypto.getRSAKey(), AESKey, ticketMsg.ticket.toByteArray(), ticketMsg.expired_time,ticketMsg.session_key.toByteArray());
        UserDataBridge.setLoginSession(loginSession);
        SocketRequest.getInstance().setLoginSession(loginSession);
        // Persists the renewed ticket, subject to the checks in saveLoginStatus, before the
        // exchange flags are cleared.
        saveLoginStatus();
        notifyStateChange(STATE_EXCHANGE_TICKET_SUCCESS);

        pushLogin();

        refreshCurrentUserInfo();
    }

    //交换票据失败
    private void exchangeTicketFailed() {
        // Sets needExchangeTicket and zeroes the refresh stamp so reLoginInit renews on the next
        // start; ExchangeTicketFailEvent goes out on the local EventBus only.
        notifyStateChange(STATE_EXCHANGE_TICKET_FAILED);
        ConfigsSharedPreferenceManager.getInstance().setLong("key_refresh_ticket_time", 0);
        EventBus.getDefault().post(new ExchangeTicketFailEvent());
    }

    //状态通知
    private void notifyStateChange(int input) {
        // Login inputs change isLoging and isLogined, ticket inputs change the two exchange flags,
        // and any other value is ignored.
        switch (input) {
            case STATE_LOGIN_SUCCESS:
                isLoging = false;
                isLogined = true;
                // Reads getInnerId from the stored session, so callers must set the session first.
                ConfigsSharedPreferenceManager.getInstance().setLong("key_login_innerid", getInnerId());
                break;
            case STATE_LOGIN_FAILED:
                isLoging = false;
                isLogined = false;
                break;
            case STATE_START_LOGIN:
                isLoging = true;
                isLogined = false;
                break;
            case STATE_EXCHANGE_TICKET_SUCCESS:
                isExchangingTicket = false;
                needExchangeTicket = false;
                break;
            case STATE_EXCHANGE_TICKET_FAILED:
                isExchangingTicket = false;
                needExchangeTicket = true;
                break;
        }
    }

    ///////////////////////登录/////////////////////

    public boolean loginWithLastListener() {
        // Replays login with the stored credentials and the remembered listener. It returns true
        // only when a login was started, and false when the listener was cleared, the type is 6,
        // or the id or token is empty.
        boolean isLogin = false;
        String loginId = UserDataBridge.getLoginId();
        int loginType = UserDataBridge.getLoginType();
        String token = UserDataBridge.getToken();
        if (loginType != 6 && mLastLoginListener != null && !TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(token)) {
            isLogin = true;
            login(loginType, loginId, token, mLastLoginListener);
        }
        return isLogin;
    }

    public void login(final LoginListener listener) {
        // Uses the credentials last stored in UserDataBridge, which login and reLoginInit write.
        String loginId = UserDataBridge.getLoginId();
        int loginType = UserDataBridge.getLoginType();
        String token = UserDataBridge.getToken();
        login(loginType, loginId, token, listener);
    }

    //登录
    public void login(final int loginType, final String id, final String token, final LoginListener listener) {
        // Marks the login as in progress and stores the id, type and token before any network
        // call, so they are visible while the request is outstanding.
        notifyStateChange(STATE_START_LOGIN);
        UserDataBridge.setTempLoginId(id);

        UserDataBridge.setLoginId(id);
        UserDataBridge.setLoginType(loginType);
        UserDataBridge.setToken(token);
        // Remembered so loginWithLastListener can retry with the same caller.
        mLastLoginListener = listener;

        SocketRequest.getInstance().setLoginInfo(loginType, id);
        // Start time for the duration that SpeedReporter reports on success.
        final long startLoginTime = System.currentTimeMillis();
        // getRSARequest answers at once from a cached key or after a server round trip. A failure
        // there reaches the listener but does not call loginFailed, so isLoging stays true.
        getRSARequest(new IResultListener<String>() {
            @Override
            public void onSuccess(String rsaKey) {

                // A new AES key for each attempt; it is sent with the request and later decrypts
                // the ticket, so the callback captures it as final.
                final byte[] AESKey = Crypto.generateAESKey();
                LoginRequestInfo loginRequestInfo = new LoginRequestInfo(id, token, rsaKey, AESKey);
                RequestTask<LoginRequestInfo, LoginResponseInfo> loginTask = new RequestTask<>(LoginResponseInfo.class.getName(), loginRequestInfo, new SocketRequest.RequestListener<LoginResponseInfo>() {
                    @Override
                    public void onSuccess(LoginResponseInfo response) {
                        // Stamps the refresh time so a reLoginInit inside the window skips the
                        // exchange.
                        ConfigsSharedPreferenceManager.getInstance().setLong("key_refresh_ticket_time", System.currentTimeMillis());
                        LoginResponseInfo info = response;
                        // The listener hears of success before the ticket is decoded; a decode
                        // failure afterwards calls loginFailed without a second callback.
                        listener.onSuccess(info);
                        Logger.d("request", "login success" + " user state==>" + info.userState);
                        //解密ticket
                        byte[] ticketInfo = info.ticketData;
                        Utils.printBytesWithHex("ticket info before decrypt", ticketInfo);
                        byte[] decryptedTicketInfo = Crypto.AESDecrypt(AESKey, ticketInfo);

                        try {
                            Wire wire = new Wire();
                            TicketMsg ticketMsg = wire.parseFrom(decryptedTicketInfo, TicketMsg.class);
                            Logger.d("UserTicket", "get ticket success");
                            loginSuccess(id, info.innerId, info.userState, AESKey, ticketMsg);
                            UserDataBridge.setToken(token);
                            // Only fully registered users (kRegisterAll) have their session saved
                            // for a restore on the next start.
                            if(info.userState == RegisterType.kRegisterAll.getValue()) {
                                saveLoginStatus();
                            }

                            // Reports the milliseconds between the start of login and a decoded
                            // ticket.
                            SpeedReporter.report("1", "1", System.currentTimeMillis()-startLoginTime, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.e("UserTicket", e.getMessage());
                            loginFailed();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.d("request", "login error,code : " + errorCode);
                        // A not-registered error keeps the ids and RSA key and leaves isLoging
                        // true, while any other error resets them; the listener gets the error in
                        // both cases.
                        if (errorCode != RequestCode.ERROR_CODE_USER_NOT_REGISTERED) {
                            loginFailed();
                        }
                        listener.onError(errorCode, message);
                    }

                });
                SocketRequest.getInstance().send(loginTask);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e("request", "getRSA error,code : " + errorCode);
                listener.onError(errorCode, "getRSA failed,code:" + errorCode + ",message is " + errorMessage);
            }
        });

    }

    //注销
    public void logout() {
        // Clears the RSA key both in Crypto and in the stored preference that the constructor
        // reads back.
        Crypto.clearRSA();
        ConfigsSharedPreferenceManager.getInstance().setString("key_rsa_secret_public_key", "");

        ConfigsSharedPreferenceManager.getInstance().setLong("key_login_innerid", 0);
        // Null with clear wipes every saved login status, so reLoginInit finds nothing to restore.
        writeLoginStatusinDB(null, true);
        isLogined = false;
        isLoging = false;
        UserDataBridge.setLoginId("");
        UserDataBridge.setToken("");
        UserDataBridge.setTempLoginId("");
        // Type 6 is the value that saveLoginStatus, loginWithLastListener and
        // readLoginStatusFromDB reject.
        UserDataBridge.setLoginType(6);
        isExchangingTicket = false;
        needExchangeTicket = false;
        // Replaces the session, so later reads no longer see the old ticket or inner id.
        UserDataBridge.setLoginSession(new LoginSession());
        mLastLoginListener = null;
        XGPush.unregisterXGPush();
        // Emptied so that, on the next pushLogin, the token returned by XG registration counts as
        // new and is sent.
        pushDeviceToken = "";

        // The socket is told last, after all local state has been reset.
        SocketRequest.getInstance().logout();
    }

    //交换ticket
    public void exchangeTicket() {
        // Does nothing unless logged in; otherwise it marks an exchange as running. An empty login
        // id fails at once without sending a request.
        if (getIsLogined()) {
            isExchangingTicket = true;
            needExchangeTicket = false;
            final String loginId = UserDataBridge.getLoginId();
            if (TextUtils.isEmpty(loginId)) {
                exchangeTicketFailed();
            } else {
                // Stamped before sending, so an exchange that is still pending already counts as
                // recent; only exchangeTicketFailed resets the stamp.
                ConfigsSharedPreferenceManager.getInstance().setLong("key_refresh_ticket_time", System.currentTimeMillis());
                getRSARequest(new IResultListener<String>() {
                    @Override
                    public void onSuccess(String rsaKey) {

                        final byte[] AESKey = Crypto.generateAESKey();
                        // Sends the current ticket with a fresh AES key, and the ticket in the
                        // reply is decrypted with that same key.
                        ExchangeTicketRequestInfo requestInfo = new ExchangeTicketRequestInfo(loginId, UserDataBridge.getLoginSession().getTicket(), rsaKey, AESKey);
                        RequestTask<ExchangeTicketRequestInfo, ExchangeTicketResponseInfo> task = new RequestTask<>(ExchangeTicketResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<ExchangeTicketResponseInfo>() {
                            @Override
                            public void onSuccess(ExchangeTicketResponseInfo response) {
                                byte[] decryptedTicketInfo = Crypto.AESDecrypt(AESKey, response.ticketInfo);
                                try {
                                    Wire wire = new Wire();
                                    TicketMsg ticketMsg = wire.parseFrom(decryptedTicketInfo, TicketMsg.class);
                                    exchangeTicketSuccess(AESKey, ticketMsg);
                                    // Posted after the new session is stored and saved, so
                                    // listeners see the renewed ticket.
                                    EventBus.getDefault().post(new ExchangeTicketSuccessEvent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    exchangeTicketFailed();
                                }
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                exchangeTicketFailed();
                                Logger.e(TAG, "exchange ticket,errorCode is " + errorCode);
                            }

                        });
                        SocketRequest.getInstance().send(task);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failure to get the RSA key also counts as a failed exchange.
                        exchangeTicketFailed();
                    }
                });
            }
        }
    }

    /**
     * Callback for login; onSuccess receives the raw response before its ticket is decoded.
     */
    public interface LoginListener {
        void onSuccess(LoginResponseInfo info);

        void onError(int errorCode, String message);
    }

    ///////////////////////注册/////////////////////

    public void commonRegister(final String id, final String token, final IResultListener<BaseResponseInfo> listener) {
        // Records the id only as the temp login id and takes the type from LoginManager; no login
        // id, token or session is set, and the caller only learns the outcome.
        UserDataBridge.setTempLoginId(id);
        UserDataBridge.setLoginType(LoginManager.getInstance().getLoginType());
        final long startRegisterTime = System.currentTimeMillis();
        // Empties the RSA key in memory and in the preference, so getRSARequest fetches a fresh
        // one for registration.
        Crypto.setRSAKey("");
        ConfigsSharedPreferenceManager.getInstance().setString("key_rsa_secret_public_key", "");
        getRSARequest(new IResultListener<String>() {
            @Override
            public void onSuccess(String rsaKey) {
                // A fresh AES key for each registration request, sent together with the RSA key.
                byte[] AESKey = Crypto.generateAESKey();
                RegisterRequestInfo loginRequestInfo = new RegisterRequestInfo(id, token, rsaKey, AESKey);
                RequestTask<RegisterRequestInfo, RegisterResponseInfo> registerTask = new RequestTask<>(RegisterResponseInfo.class.getName(), loginRequestInfo, new SocketRequest.RequestListener<RegisterResponseInfo>() {
                    @Override
                    public void onSuccess(RegisterResponseInfo response) {
                        Logger.d("commonRegister request", "register success");
                        listener.onSuccess(response);
                        SpeedReporter.report("1", "1", System.currentTimeMillis()-startRegisterTime, 1);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.d("commonRegister request", "reigster error,code : " + errorCode);
                        listener.onError(errorCode, "commonRegister failed，error code is:" + errorCode + ",message is " + message);
                    }

                });
                SocketRequest.getInstance().send(registerTask);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                listener.onError(errorCode, "getRSA failed,code:" + errorCode + ",message is " + errorMessage);
            }

        });

    }

    /**
     * Sends the profile completed at registration and forwards the outcome unchanged; no local
     * state is updated.
     */
    public void registerModifyUserInfo(final AllUserInfo allUserInfo, final IResultListener<RegisterModifyUserResponseInfo> resultListener) {
        RegisterModifyUserRequestInfo registerModifyUserRequestInfo = new RegisterModifyUserRequestInfo(allUserInfo);
        RequestTask<RegisterModifyUserRequestInfo, RegisterModifyUserResponseInfo> registerTask = new RequestTask<RegisterModifyUserRequestInfo, RegisterModifyUserResponseInfo>(RegisterModifyUserResponseInfo.class.getName(), registerModifyUserRequestInfo, new SocketRequest.RequestListener<RegisterModifyUserResponseInfo>() {
            @Override
            public void onSuccess(RegisterModifyUserResponseInfo response) {
                resultListener.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String message) {
                resultListener.onError(errorCode, message);
            }
        });
        SocketRequest.getInstance().send(registerTask);
    }
    /**
     * Does nothing for a null listener. A non-empty key in Crypto is returned synchronously,
     * before this method returns. Otherwise the key is requested, and a non-empty reply is cached
     * in memory and persisted for the constructor to reload, while an empty reply is reported as
     * error -1 with a null message.
     */
    public void getRSARequest(final IResultListener<String> listener){
        if(listener != null){
            if(!TextUtils.isEmpty(Crypto.getRSAKey())){
                listener.onSuccess(Crypto.getRSAKey());
            }
            else{
                GetRSARequestInfo requestInfo = new GetRSARequestInfo();
                RequestTask<GetRSARequestInfo, GetRSAResponseInfo> getRSATask = new RequestTask<GetRSARequestInfo, GetRSAResponseInfo>(GetRSAResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetRSAResponseInfo>() {
                    @Override
                    public void onSuccess(GetRSAResponseInfo info) {
                        String RSAPubKey = info.pubKey.utf8();
                        if(!TextUtils.isEmpty(RSAPubKey)) {
                            Crypto.setRSAKey(RSAPubKey);
                            ConfigsSharedPreferenceManager.getInstance().setString("key_rsa_secret_public_key", RSAPubKey);
                            listener.onSuccess(RSAPubKey);
                        }
                        else{
                            listener.onError(-1, null);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.e("common register", "getRSA error,code : " + errorCode + "error Message ===>" + message);
                        listener.onError(errorCode, "getRSA failed,code:" + errorCode + ",message is " + message);
                    }
                });
                SocketRequest.getInstance().send(getRSATask);
            }
        }
    }

    ///////////////////////PushLogin/////////////////////
    //登录
    public void pushLogin() {
        // Runs only while logged in. It first sends the cached device token, then registers with
        // XG under the inner id whatever that outcome. A returned token that differs from the
        // cache is stored and sent again: with the cache empty and XG returning T, T is stored and
        // a second push login with T follows, and a later call that returns T again sends nothing
        // more.
        if (getIsLogined()) {
            doPushLogin(pushDeviceToken, new SocketRequest.RequestListener<PushLoginResponseInfo>() {

                @Override
                public void onSuccess(PushLoginResponseInfo response) {
                    Logger.d(TAG, "push login success without deviceToken");
                    // PushLoginSuccessEvent is posted only when this first request succeeds, not
                    // for the token re-send.
                    EventBus.getDefault().post(new PushLoginSuccessEvent());
                    XGPush.registerXGPush("" + String.valueOf(getInnerId()), new XGPush.RegisterPushCallback() {
                        @Override
                        public void onFinish(String deviceToken, int code) {
                            Logger.d(TAG, "push login success," + "deviceToken is " + deviceToken);
                            if (!deviceToken.equals(pushDeviceToken)) {
                                pushDeviceToken = deviceToken;
                                doPushLogin(deviceToken, null);

                            }
                        }
                    });
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.e(TAG, "push login fail,code is " + errorCode);
                    XGPush.registerXGPush("" + String.valueOf(getInnerId()), new XGPush.RegisterPushCallback() {
                        @Override
                        public void onFinish(String deviceToken, int code) {
                            Logger.d(TAG, "push login success," + "deviceToken is " + deviceToken);
                            if (!deviceToken.equals(pushDeviceToken)) {
                                pushDeviceToken = deviceToken;
                                doPushLogin(deviceToken, null);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Guards against overlapping push logins. It is read and written under isPushLogingLock and
     * released by the response callbacks or by onRecycle.
     */
    private volatile boolean isPushLoging = false;
    private final Object isPushLogingLock = new Object();

    /**
     * A call made while another push login is outstanding returns at once, and its listener is
     * never called.
     */
    private void doPushLogin(final String deviceToken, final SocketRequest.RequestListener<PushLoginResponseInfo> listener) {
        synchronized (isPushLogingLock) {
            if (isPushLoging) {
                return;
            }
            isPushLoging = true;
        }

        // Wraps the caller's listener so that it releases the guard before forwarding; a push
        // login started from inside the forwarded callback is therefore accepted.
        SocketRequest.RequestListener<PushLoginResponseInfo> proxyListener = new SocketRequest.RequestListener<PushLoginResponseInfo>() {

            @Override
            public void onSuccess(PushLoginResponseInfo response) {
                synchronized (isPushLogingLock) {
                    isPushLoging = false;
                }
                if (listener != null) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                synchronized (isPushLogingLock) {
                    isPushLoging = false;
                }
                if (listener != null) {
                    listener.onError(errorCode, message);
                }
            }
        };

        // Uses the inner id current at send time.
        PushLoginRequestInfo requestInfo = new PushLoginRequestInfo(getInnerId(), deviceToken);
        RequestTask<PushLoginRequestInfo, PushLoginResponseInfo> task = new RequestTask<PushLoginRequestInfo, PushLoginResponseInfo>(PushLoginResponseInfo.class.getName(), requestInfo, proxyListener);
        SocketRequest.getInstance().send(task);
    }

    ///////////////////////获取用户信息/////////////////////
    public static void launchAppLogin(final IResultListener<LaunchLoginResponseInfo> callback) {
        // 未登录或无innerId
        if (!UserManager.getInstance().getIsLogined() || UserManager.getInstance().getInnerId() <= 0) {
            // Returns without calling the callback when not logged in or when there is no positive
            // inner id.
            return;
        }

        // The request time goes to SharedPreferenceManager, a different store from the one holding
        // the ticket stamp.
        SharedPreferenceManager.getInstance().setLong("key_login_cmd_time", System.currentTimeMillis());
        LaunchLoginRequestInfo requestInfo = new LaunchLoginRequestInfo();
        RequestTask<LaunchLoginRequestInfo, LaunchLoginResponseInfo> requestTask
                = new RequestTask<LaunchLoginRequestInfo, LaunchLoginResponseInfo>(
                LaunchLoginResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<LaunchLoginResponseInfo>() {
                    @Override
                    public void onSuccess(LaunchLoginResponseInfo response) {
                        // A null callback is allowed here; the request is still sent.
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.e("dev_UserManager", "launchAppLogin - onError: errorCode = " + errorCode + " message =  " + message);
                        if(callback != null) {
                            callback.onError(errorCode, message);
                        }
                    }
                }
        );
        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * Network-only refresh of the current profile. getCurrentUserInfo updates UserDataBridge and
     * the local table, and here the outcome is only logged.
     */
    public void refreshCurrentUserInfo() {
        getCurrentUserInfo(new IResultListener<AllUserInfo>() {
            @Override
            public void onSuccess(AllUserInfo result) {
                Logger.e(TAG, "refresh current user info success");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Logger.e(TAG, "refresh current user info failed,error code : " + errorCode + ",message : " + errorMessage);
            }
        }, false);
    }

    //获取当前用户信息
    public void getCurrentUserInfo(final IResultListener<AllUserInfo> callback) {
        // Answers from the local table first whenever a row exists.
        getCurrentUserInfo(callback, true);
    }

    /**
     * Returns the cached profile as JSON, or an empty string if the conversion throws.
     */
    public String getSyncCurrentUserInfoJson() {
        String json = "";
        try {
            json = Wire2Json.toJson(UserDataBridge.getAllUserInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The callback may fire twice: once synchronously with the cached row when
     * needDBCallbackIfExists is set, then with the network result. Without an inner id it fails
     * with code 0 and nothing is sent.
     */
    public void getCurrentUserInfo(final IResultListener<AllUserInfo> callback, boolean needDBCallbackIfExists) {
        if (getInnerId() <= 0) {
            callback.onError(0, "innerId is empty");
            return;
        }

        final UserInfoDao userInfoDao = new UserInfoDao();
        if (needDBCallbackIfExists) {
            final UserInfoModel result = userInfoDao.query(getInnerId());
            if (result != null) {
                AllUserInfo allUserInfo = UserInfoModel.toAllUserInfo(result);
                callback.onSuccess(allUserInfo);
            }
        }

        GetUserRequestInfo getUserRequestInfo = new GetUserRequestInfo(getInnerId());
        RequestTask<GetUserRequestInfo, GetUserResponseInfo> registerTask = new RequestTask<GetUserRequestInfo, GetUserResponseInfo>(GetUserResponseInfo.class.getName(), getUserRequestInfo, new SocketRequest.RequestListener<GetUserResponseInfo>() {
            @Override
            public void onSuccess(final GetUserResponseInfo response) {
                // The in-memory profile is replaced before the callback, so the getters already
                // show the new data; the table write is queued on the "thread_db" handler and may
                // finish after the callback.
                UserDataBridge.setAllUserInfo(response.allUserInfo);
                HandlerFactory.getHandler("thread_db").post(new Runnable() {
                    @Override
                    public void run() {
                        UserInfoModel userInfoModel = UserInfoModel.parseFromAllUserInfo(response.allUserInfo);
                        userInfoDao.insertOrUpdate(userInfoModel);
                    }
                });
                callback.onSuccess(response.allUserInfo);
            }

            @Override
            public void onError(int errorCode, final String message) {
                callback.onError(errorCode, message);
            }
        });
        SocketRequest.getInstance().send(registerTask);
    }

    //获取用户信息
    public void getUserInfo(final long userId, final IResultListener<AllUserInfo> callback) {
        // Answers from the table first and always fetches from the network as well.
        getUserInfo(userId, callback, true);
    }

    public void getUserInfo(final long innerId, final IResultListener<AllUserInfo> callback, boolean needDBCallbackIfExists) {
        getUserInfo(innerId, callback, needDBCallbackIfExists, true);
    }

    /**
     * needNetworkForce matters only when a cached row is found. With a row, the flags true and
     * false give one cached callback, and true and true give two callbacks. With
     * needDBCallbackIfExists false the network is always used once.
     */
    public void getUserInfo(final long innerId, final IResultListener<AllUserInfo> callback, boolean needDBCallbackIfExists, boolean needNetworkForce) {
        if (innerId <= 0) {
            // Fails with code -1 here, unlike the code 0 that getCurrentUserInfo uses.
            callback.onError(-1, "innerid is empty");
            return;
        }

        long cur_time = System.currentTimeMillis();
        final UserInfoDao userInfoDao = new UserInfoDao();
        if (needDBCallbackIfExists) {
            UserInfoModel userInfoModel = userInfoDao.query(innerId);
            if (userInfoModel != null) {
                AllUserInfo allUserInfo = UserInfoModel.toAllUserInfo(userInfoModel);
                callback.onSuccess(allUserInfo);
                if (!needNetworkForce) {
                    return;
                }
            }
        }

        GetUserRequestInfo getUserRequestInfo = new GetUserRequestInfo(innerId);
        RequestTask<GetUserRequestInfo, GetUserResponseInfo> registerTask = new RequestTask<GetUserRequestInfo, GetUserResponseInfo>(GetUserResponseInfo.class.getName(), getUserRequestInfo, new SocketRequest.RequestListener<GetUserResponseInfo>() {
            @Override
            public void onSuccess(final GetUserResponseInfo response) {
                // UserDataBridge is not updated here; only the local table and the callback get
                // the result.
                HandlerFactory.getHandler("thread_db").post(new Runnable() {
                    @Override
                    public void run() {
                        userInfoDao.insertOrUpdate(UserInfoModel.parseFromAllUserInfo(response.allUserInfo));
                    }
                });

                callback.onSuccess(response.allUserInfo);
            }

            @Override
            public void onError(int errorCode, final String message) {
                callback.onError(errorCode, message);
            }
        });
        SocketRequest.getInstance().send(registerTask);
    }

    //修改用户信息
    public void modifyUserInfo(final AllUserInfo allUserInfo, final IResultListener<ModifyUserResponseInfo> resultListener) {
        // Forwards the outcome; neither the cached profile nor the table is updated here.
        ModifyUserRequestInfo modifyUserRequestInfo = new ModifyUserRequestInfo(allUserInfo);
        RequestTask<ModifyUserRequestInfo, ModifyUserResponseInfo> registerTask = new RequestTask<ModifyUserRequestInfo, ModifyUserResponseInfo>(ModifyUserResponseInfo.class.getName(), modifyUserRequestInfo, new SocketRequest.RequestListener<ModifyUserResponseInfo>() {
            @Override
            public void onSuccess(ModifyUserResponseInfo response) {
                Logger.d("modifyUserInfo", "onSuccess===>");
                resultListener.onSuccess(response);
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.e("modifyUserInfo", "register error,code : " + errorCode);
                resultListener.onError(errorCode, message);
            }
        });
        SocketRequest.getInstance().send(registerTask);
    }

    //批量获取用户信息
    public void batchGetUserInfo(final List<FriendIdInfo> friendIdInfoList, final IResultListener<List<AllUserInfo>> resultListener) {
        // One request covers the whole list, and the response list is passed on as it is, with
        // nothing cached.
        BatchGetUserRequestInfo batchGetUserRequestInfo = new BatchGetUserRequestInfo(friendIdInfoList);
        RequestTask<BatchGetUserRequestInfo, BatchGetUserResponseInfo> registerTask = new RequestTask<BatchGetUserRequestInfo, BatchGetUserResponseInfo>(BatchGetUserResponseInfo.class.getName(), batchGetUserRequestInfo, new SocketRequest.RequestListener<BatchGetUserResponseInfo>() {
            @Override
            public void onSuccess(BatchGetUserResponseInfo response) {
                resultListener.onSuccess(response.userInfoList);
            }

            @Override
            public void onError(int errorCode, String message) {
                resultListener.onError(errorCode, message);
            }
        });
        SocketRequest.getInstance().send(registerTask);
    }

    @SuppressWarnings("unused")
    public void onEvent(SocketConnectEvent event) {
        // On a socket connect event, push login runs again when the session has a nonzero inner
        // id; pushLogin still checks isLogined.
        if(getInnerId() != 0) {
            pushLogin();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(KickOfflineEvent event) {
        // Being kicked offline runs the full logout, which also wipes the saved login status.
        logout();
    }

    @SuppressWarnings("unused")
    public void onEvent(LogoutEvent logoutEvent) {
    }

    @Override
    public void onRecycle() {
        // Releases the push-login guard, so a push login whose callback never arrives cannot block
        // later ones.
        synchronized (isPushLogingLock) {
            isPushLoging = false;
        }
    }

    /**
     * Deserializes every row and skips any that fail to convert, but validates only the first one
     * that converted. It returns null when that one lacks an id or token, has type 6, no session
     * or a zero inner id, even if a later row would pass.
     */
    public LoginStatusInfo readLoginStatusFromDB() {
        List<LoginStatusInfo> itemList = new ArrayList<>();

        LoginStatusDao dbDao = new LoginStatusDao();

        List<LoginStatusModel> models = dbDao.queryAll();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                LoginStatusModel modelItem = models.get(i);

                LoginStatusInfo itemInfo = (LoginStatusInfo) SerializableUtil.toObject(modelItem.data);
                if (itemInfo != null) {
                    itemList.add(itemInfo);
                }
            }
        }

        if (itemList != null && itemList.size() > 0) {
            LoginStatusInfo info =itemList.get(0);
            if (!TextUtils.isEmpty(info.mLoginId) && !TextUtils.isEmpty(info.mToken)
                    && info.mLoginType != 6 && info.mLoginSession != null
                    && info.mLoginSession.getInnerId() != 0){
                return info;
            }
        }

        return null;
    }

    /**
     * With isNeedClear every row is deleted first. A non-null item is then serialized whole and
     * stored under its session's inner id, so the item must carry a non-null session.
     */
    private void writeLoginStatusinDB(LoginStatusInfo currentItem, boolean isNeedClear) {
        LoginStatusDao dbDao = new LoginStatusDao();
        if (isNeedClear) {
            dbDao.deleteAll();
        }

        if (currentItem != null) {
            List<LoginStatusModel> modelList = new ArrayList<>();
            List<LoginStatusInfo> itemList = new ArrayList<>();
            itemList.add(currentItem);
            for (int i = 0; i < itemList.size(); i++) {
                LoginStatusInfo itemInfo = itemList.get(i);
                LoginStatusModel modelItem = new LoginStatusModel();
                modelItem.innerId = itemInfo.mLoginSession.getInnerId();
                modelItem.data = SerializableUtil.toByteArray(itemInfo);
                modelList.add(modelItem);
            }
            dbDao.insertOrUpdateAll(modelList);
        }
    }

}
