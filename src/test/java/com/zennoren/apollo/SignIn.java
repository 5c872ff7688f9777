package com.zennoren.apollo;

import android.os.Handler;
import android.os.Looper;

import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.LoginResponseInfo;
import com.zennoren.apollo.protocol.request.register.RegisterModifyUserResponseInfo;


/**
 * A new user signed in on the stand-in game server the way Splash and Register do it for a first
 * QQ sign-in (login, register on error 13, login, complete the profile), for the tests of the jobs
 * that start behind the sign-in.
 */
public final class SignIn {

    private SignIn() {
    }

    /** Returns once the user is signed in with a complete profile; the user's inner id. */
    public static long newUser(final String nickName) {
        final String openId = "test-" + System.nanoTime();
        final String token = "token-" + openId;
        final String[] state = {null};
        final UserManager users = UserManager.getInstance();
        final UserManager.LoginListener completeProfile = new UserManager.LoginListener() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                // UserManager installs the new session only after this listener returns
                new Handler(Looper.getMainLooper()).post(() -> completeProfile());
            }

            private void completeProfile() {
                BaseUserInfo profile = new BaseUserInfo.Builder().nick(nickName).sex(1).birthday("1990-1-1")
                        .country(86).province(440000).city(440300).build();
                users.registerModifyUserInfo(new AllUserInfo.Builder().base_user_info(profile).build(),
                        new IResultListener<RegisterModifyUserResponseInfo>() {
                            @Override
                            public void onSuccess(RegisterModifyUserResponseInfo result) {
                                users.saveLoginStatus();
                                state[0] = "done";
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                state[0] = "profile failed: " + errorCode;
                            }
                        });
            }

            @Override
            public void onError(int errorCode, String message) {
                state[0] = "login failed: " + errorCode;
            }
        };
        users.login(LoginType.QQLogin, openId, token, new UserManager.LoginListener() {
            @Override
            public void onSuccess(LoginResponseInfo info) {
                state[0] = "registered already";
            }

            @Override
            public void onError(int errorCode, String message) {
                if (errorCode != 13) {
                    state[0] = "login failed: " + errorCode;
                    return;
                }
                users.commonRegister(openId, token, new IResultListener<BaseResponseInfo>() {
                    @Override
                    public void onSuccess(BaseResponseInfo response) {
                        users.login(LoginType.QQLogin, openId, token, completeProfile);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        state[0] = "register failed: " + code;
                    }
                });
            }
        });
        Wait.until("the sign-in of " + nickName, () -> state[0] != null);
        if (!"done".equals(state[0])) {
            throw new AssertionError("sign-in of " + nickName + ": " + state[0]);
        }
        return users.getInnerId();
    }
}
