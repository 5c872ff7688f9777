package com.zennoren.apollo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.guide.GuidePageActivity;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.register.RegisterActivity;
import com.zennoren.apollo.modules.splash.AppHost;
import com.zennoren.apollo.standin.SignInStandIn;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in: the login screen's WeChat button, shown when WeChat is installed, opens the
 * WeChat entry, which asks WeChat to authorize; WeChat's answer comes back to a new entry screen,
 * which trades its code for tokens at the sign-in service (a stand-in here) and goes on to Splash.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        LoginManager.getInstance().logout();
    }

    @Test
    public void weChatButtonAsksWeChatAndACancelStaysSignedOut() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        shadowOf(app.getPackageManager()).installPackage(weChat);

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        View button = login.get().findViewById(R.id.ll_wx_login);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertTrue(entry.getBooleanExtra("login", false));
        ActivityController<WXEntryActivity> asking = Robolectric.buildActivity(WXEntryActivity.class, entry).create();
        assertTrue(asking.get().isFinishing());
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(cancelled).isFinishing());
        assertEquals(app.getString(R.string.tips_login_cancel), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        login.pause().stop().destroy();
    }

    @Test
    public void weChatSignInRegistersANewUserAndBringsAReturningOneHome() throws Exception {
        SignInStandIn service = new SignInStandIn();
        System.setProperty("apollo.sign_in_url", "http://127.0.0.1:" + service.start());
        AppHost host = new AppHost(null).weChat(() -> service.code("微信玩家"));
        host.launch().waitFor(GuidePageActivity.class);
        host.back();
        host.waitFor(LoginActivity.class);
        host.click(R.id.ll_wx_login);
        host.waitFor(RegisterActivity.class);
        // the nick name of WeChat's user info
        host.waitUntil(() -> host.text(R.id.et_nick_name).equals("微信玩家"));
        assertEquals(service.openId("微信玩家"), LoginManager.getInstance().getLoginTickets().openId);
        host.click(R.id.rb_sex_girl).click(R.id.btn_enter_apollo);
        host.waitFor(MainActivity.class);
        long innerId = UserManager.getInstance().getInnerId();

        host.close();
        // signed out, as the settings' sign-out does
        LoginManager.getInstance().logout();
        UserManager.getInstance().logout();
        host.screens().clear();
        host.launch().waitFor(LoginActivity.class);
        host.click(R.id.ll_wx_login);
        host.waitFor(MainActivity.class);
        assertEquals(innerId, UserManager.getInstance().getInnerId());
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity", "WXEntryActivity", "WXEntryActivity", "SplashActivity", "MainActivity"),
                host.screens());
        host.close();
        service.stop();
        System.clearProperty("apollo.sign_in_url");
    }

    @Test
    public void deniedAuthorizationFailsAndShareResultsAreIgnored() {
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answer(denied);
        assertEquals(app.getString(R.string.tips_login_failed), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        assertTrue(answer(shared).isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(LoginManager.getInstance().isLogined());
    }

    /** The entry screen WeChat opens with its answer, once the SDK has handed the answer on. */
    private static WXEntryActivity answer(BaseResp resp) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        entry.onResp(resp);
        return entry;
    }
}
