/*
 * Keeps one Tencent SDK client for open QQ login and saves the raw login response in the inherited
 * sharedPreferences under open_qq_ticket, so a session can be restored after a restart. The
 * constructor and getLoginTickets parse a saved ticket and push its openId, access token and
 * expiry into the client. login only starts the SDK flow. The stored ticket is written only by
 * doOnComplete, so the listener's completion must forward the response there. The login-state
 * queries read back from the client, and getLoginUser fetches the profile asynchronously and
 * reports it through the BaseManager callbacks.
 */
package com.zennoren.apollo.business.login.openqq;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.login.common.BaseManager;
import com.zennoren.apollo.business.login.common.ICallback;
import com.zennoren.apollo.business.login.common.ILoginInterface;
import com.zennoren.apollo.business.login.common.LoginConstants;
import com.zennoren.apollo.business.login.common.Tickets;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.business.login.openqq.model.OpenQQTicket;
import com.zennoren.apollo.business.login.openqq.model.OpenQQUser;

public class OpenQQLoginManager extends BaseManager implements ILoginInterface {

    private static final String TAG = "OpenQQLoginManager";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static OpenQQLoginManager openQQLoginManager = null;
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String SCOPE_ALL = "all";
    /**
     * Holds the openId and access token; every login-state query below reads it instead of
     * preferences.
     */
    private Tencent tencent = null;
    /**
     * Preference key whose value is the whole JSON response string, not separate fields.
     */
    private static final String KEY_TICKETS = "open_qq_ticket";

    public static OpenQQLoginManager getInstance() {
        if (openQQLoginManager == null) {
            openQQLoginManager = new OpenQQLoginManager();
        }
        return openQQLoginManager;
    }

    private OpenQQLoginManager() {
        // The client must exist before the saved ticket is read, because setTickets writes into
        // it.
        tencent = Tencent.createInstance(APP_ID, BaseApp.getContext());

        // The empty default means nothing is restored on a first launch.
        String tickets = sharedPreferences.getString(KEY_TICKETS, "");
        if (!TextUtils.isEmpty(tickets)) {
            setTickets(tickets);
        }
    }

    /**
     * Re-reads and re-parses preferences on each call, independent of the client's state, and
     * returns null when nothing is stored.
     */
    public OpenQQTicket getOpenQQTicket() {
        OpenQQTicket openQQTicket = null;
        String tickets = sharedPreferences.getString(KEY_TICKETS, "");
        if(!TextUtils.isEmpty(tickets)) {
            openQQTicket = OpenQQTicket.parseTicket(tickets);
        }
        return openQQTicket;
    }

    /**
     * The SDK delivers the outcome to iUiListener.
     */
    public void login(Activity activity, IUiListener iUiListener) {
        tencent.login(activity, SCOPE_ALL, iUiListener);
    }

    public void doOnComplete(Object response) {
        // The response's toString is expected to be the JSON that OpenQQTicket.parseTicket reads.
        String ticketString = response.toString();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_TICKETS ,ticketString);
        // commit writes synchronously, so the ticket is on disk before the client is updated.
        editor.commit();
        setTickets(ticketString);
    }

    private void setTickets(String ticketString) {
        OpenQQTicket openQQTicket = OpenQQTicket.parseTicket(ticketString);
        tencent.setOpenId(openQQTicket.openId);
        // The SDK takes the expiry as a string; for example, expiresIn 7776000 becomes "7776000".
        tencent.setAccessToken(openQQTicket.accessToken, "" + openQQTicket.expiresIn);
    }

    @Override
    public boolean isLogined() {
        return tencent.isReady();
    }

    @Override
    public void isTicketAvailable(final ICallback<Boolean> callback) {
        notifyCallStart(callback);

        boolean isTicketAvailable = false;
        // Both checks are local to the client, with no network request; the callback gets false if
        // either fails.
        if(tencent.isReady() && tencent.getAccessToken() != null) {
            isTicketAvailable = true;
        }
        notifyCallFinished(callback, isTicketAvailable);
    }

    @Override
    public void logout() {
        tencent.logout(BaseApp.getContext());
    }

    @Override
    public void refreshTicket(final ICallback<Integer> callback) {
        // Reports LOGIN_SUCCESS at once; nothing is refreshed.
        notifyCallFinished(callback, LoginConstants.ErrorCode.LOGIN_SUCCESS);
    }

    @Override
    public void getLoginUser(final ICallback<User> callback) {
        notifyCallStart(callback);
        // The request uses whatever token the client holds now, so tickets must already be applied
        // by doOnComplete or by restoring them.
        UserInfo userInfo = new UserInfo(BaseApp.getContext(), tencent.getQQToken());
        // On cancel the callback is finished with an empty user.
        userInfo.getUserInfo(new IUiListener() {

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
                notifyCallFinished(callback, User.empty());
            }

            @Override
            public void onComplete(Object response) {
                String responseString = response.toString();
                // toUser copies the response's ret and msg into errCode and errMsg, so a
                // server-side error still reaches the callback as a user.
                OpenQQUser openQQUser = OpenQQUser.parseQQUser(responseString);
                notifyCallFinished(callback, openQQUser.toUser());
            }

            @Override
            public void onError(UiError uiError) {
                Log.d(TAG, "onError==>" + uiError.errorDetail);
                User user = User.empty();
                // Unlike onCancel, the SDK's error code and message are carried, which lets
                // callers tell the two cases apart.
                user.errCode = uiError.errorCode;
                user.errMsg = uiError.errorMessage;
                notifyCallFinished(callback, user);
            }
        });
    }

    @Override
    public Tickets getLoginTickets() {
        // Restores from preferences only when the client has no openId; otherwise the client's
        // current values are returned unchanged.
        if(TextUtils.isEmpty(tencent.getOpenId())) {
            String tickets = sharedPreferences.getString(KEY_TICKETS, "");
            if(!TextUtils.isEmpty(tickets)) {
                OpenQQTicket openQQTicket = OpenQQTicket.parseTicket(tickets);
                tencent.setOpenId(openQQTicket.openId);
                tencent.setAccessToken(openQQTicket.accessToken, "" + openQQTicket.expiresIn);
            }
        }

        Tickets ticket = new Tickets();
        ticket.openId = tencent.getOpenId();
        ticket.accessToken = tencent.getAccessToken();
        ticket.expiresIn = tencent.getExpiresIn();
        // refreshToken is always empty for this login type.
        ticket.refreshToken = "";
        return ticket;
    }

    public Tencent getTencent() {
        return tencent;
    }
}
