package com.zennoren.apollo.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.setting.TermsActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.standin.SignInStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen as Splash opens it: QQ sign-in through the web page when the QQ app is missing,
 * the terms, and the debug build's server switch on the logo.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedOut() {
        LoginManager.getInstance().logout();
    }

    @Test
    public void webSignInWithoutTheQQAppGoesOnToSplash() throws Exception {
        SignInStandIn service = new SignInStandIn();
        System.setProperty("apollo.sign_in_url", "http://127.0.0.1:" + service.start());
        // opened by a push's Splash for a signed-out user: the push's page goes on with the sign-in
        ActivityController<LoginActivity> login = open(new Intent().putExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, SplashActivity.FROM_XG_PUSH)
                .putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE));
        login.get().findViewById(R.id.ll_qq_login).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("https://openmobile.qq.com/oauth2.0/m_authorize?"));

        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class, web).setup();
        WebView page = (WebView) browser.get().findViewById(R.id.webView);
        // the QQ page, once its user agrees, goes to the redirect address with the user's token
        String token = service.accessToken("QQ玩家");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "auth://tauth.qq.com/#access_token=" + token + "&expires_in=7776000");
        Wait.until("the browser's result", () -> browser.get().isFinishing());
        shadowOf(login.get()).receiveResult(web, shadowOf(browser.get()).getResultCode(), shadowOf(browser.get()).getResultIntent());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(SplashActivity.FROM_XG_PUSH, splash.getIntExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, 0));
        assertEquals(SplashActivity.PAGE_MESSAGE, splash.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        assertTrue(login.get().isFinishing());
        // Splash signs in to the game server with these
        assertEquals(LoginType.QQLogin, LoginManager.getInstance().getLoginType());
        assertEquals(service.openId("QQ玩家"), LoginManager.getInstance().getLoginTickets().openId);
        assertEquals(token, LoginManager.getInstance().getLoginTickets().accessToken);
        close(browser);
        close(login);
        service.stop();
        System.clearProperty("apollo.sign_in_url");
    }

    @Test
    public void cancelledOrEmptyWebSignInStaysOnLogin() {
        ActivityController<LoginActivity> login = open(new Intent());
        login.get().findViewById(R.id.ll_qq_login).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();

        shadowOf(login.get()).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.tips_login_cancel), ShadowToast.getTextOfLatestToast());
        shadowOf(login.get()).receiveResult(web, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.tips_login_failed)));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(LoginManager.getInstance().isLogined());
        close(login);
    }

    @Test
    public void policyLinkOpensTheTerms() {
        ActivityController<LoginActivity> login = open(new Intent());
        login.get().findViewById(R.id.login_policy).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        close(login);

        ActivityController<TermsActivity> shown = Robolectric.buildActivity(TermsActivity.class, terms).setup();
        assertFalse(TextUtils.isEmpty(((TextView) shown.get().findViewById(R.id.terms_content)).getText()));
        close(shown);
    }

    @Test
    public void logoSwitchesTheServerInDebugBuildsOnly() throws Exception {
        // where the system unpacks the app's native libraries, which the React instance made anew looks at
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Context.MODE_PRIVATE).getPath();
        ActivityController<LoginActivity> login = open(new Intent());
        ContextMenu menu = logoMenu(login.get());
        assertEquals(9, menu.size());

        login.get().onContextItemSelected(menu.getItem(3));
        assertEquals("10.12.234.229:12001", ConfigsSharedPreferenceManager.getInstance().getString("key_server_address"));
        assertEquals(NetworkUtil.NetworkEnvType.Dev, NetworkUtil.getNetworkEnvType());
        assertEquals("已经设置环境为 开发环境:10.12.234.229:12001", ShadowToast.getTextOfLatestToast());

        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(0, logoMenu(login.get()).size());
        close(login);
    }

    private static ContextMenu logoMenu(LoginActivity login) throws Exception {
        ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
                .getConstructor(Context.class).newInstance(login);
        login.onCreateContextMenu(menu, login.findViewById(R.id.iv_logo), null);
        return menu;
    }

    private ActivityController<LoginActivity> open(Intent intent) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                intent.setClass(app, LoginActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void close(ActivityController<?> screen) {
        screen.pause().stop().destroy();
    }
}
