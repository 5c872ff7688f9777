package com.zennoren.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrenor.common.view.ApolloDialog;
import com.tencent.tdr.cupid.RspPackage;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.push.PushController;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.push.PushCmd;
import com.zennoren.apollo.protocol.protobuf.push.PushMessageReq;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.modify.ModifyUserResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user is sent back to the login screen, signed out, with the reason shown: when the
 * server pushes a kick-out, and when it refuses the user's ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void kickOutPushSignsTheUserOut() {
        signIn("被踢下线");
        RspPackage push = new RspPackage();
        push.base_header.cmd = 701;
        push.body.buffer = new PushMessageReq.Builder().push_cmd(PushCmd.kPushKickOut.getValue()).build().toByteArray();
        push.body.buffer_len = push.body.buffer.length;
        PushController.getInstance().filterPushCommand(push);

        assertSignedOutWith(1, R.string.message_kick_out);
    }

    @Test
    public void refusedTicketSignsTheUserOut() {
        signIn("票据失效");
        TestBaseApp.server().fail(112, 11);
        final String[] answer = {null};
        UserManager.getInstance().modifyUserInfo(UserManager.getInstance().getAllUserInfo(), new IResultListener<ModifyUserResponseInfo>() {
            @Override
            public void onSuccess(ModifyUserResponseInfo result) {
                answer[0] = "ok";
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answer[0] = "error " + errorCode;
            }
        });

        assertSignedOutWith(2, R.string.message_login_validate_error);
        // the screen that asked hears nothing: the login screen tells the user
        assertNull(answer[0]);
    }

    private static void signIn(String nickName) {
        SignIn.newUser(nickName);
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
    }

    private void assertSignedOutWith(int kickOffType, int message) {
        Intent login = nextScreen();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(kickOffType, login.getIntExtra(LoginActivity.EXTRA_KICKOFFLINE_TYPE, 0));
        assertFalse(LoginManager.getInstance().isLogined());
        assertEquals(0, UserManager.getInstance().getInnerId());

        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, login).setup();
        ApolloDialog why = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(message), why.messageTextView.getText().toString());
        screen.pause().stop().destroy();
    }

    private Intent nextScreen() {
        final Intent[] next = {null};
        Wait.until("the next screen", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }
}
