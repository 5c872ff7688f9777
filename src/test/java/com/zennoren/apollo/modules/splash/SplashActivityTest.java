package com.zennoren.apollo.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.login.common.CallbackImp;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.login.openqq.OpenQQLoginManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.configs.ConfigsEvent;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.modules.login.LoginActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The version gate of the start: while a forced update is known, Splash takes a signed-in user
 * nowhere (StartTest has the routes it takes otherwise); left and resumed during its time, Splash
 * still goes on once. The ticket refresh that Splash asks for after a relogin tells start before finished.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    public static class VersionCheck {
        volatile boolean answered;

        public void onEvent(ConfigsEvent event) {
            answered = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forcedUpdateHoldsASignedInUserOnSplash() throws Exception {
        SignIn.newUser("待更新");
        // as the login screen's QQ sign-in leaves it: without the gate Splash would sign in and go on
        OpenQQLoginManager.getInstance().doOnComplete(new JSONObject().put("openid", UserManager.getInstance().getLoginId())
                .put("access_token", "QQTOKEN").put("expires_in", 7776000));
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        VersionCheck versionCheck = new VersionCheck();
        EventBus.getDefault().register(versionCheck);

        // as the login screen hands on the forced update it was told of
        VersionControlInfo forced = new VersionControlInfo("{\"versioncode\":2,\"versionname\":\"2.0.0\",\"updatetype\":2}");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)
                .putExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, SplashActivity.FROM_PAGE_LOGIN)
                .putExtra(SplashActivity.EXTRA_KEY_VERSIONUPDATE, forced)).setup();
        // past the splash time, the version check and the time a sign-in takes
        Wait.until("the version check", () -> versionCheck.answered);
        long end = System.currentTimeMillis() + 3000;
        Wait.until("the time a sign-in takes", () -> System.currentTimeMillis() > end);

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.get().isFinishing());
        EventBus.getDefault().unregister(versionCheck);
        splash.pause().stop().destroy();
    }

    @Test
    public void leftAndResumedDuringItsTimeSplashOpensTheLoginScreenOnce() {
        LoginManager.getInstance().logout();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().resume();
        Wait.until("the login screen", () -> splash.get().isFinishing());
        long end = System.currentTimeMillis() + 3000;
        Wait.until("the splash time again", () -> System.currentTimeMillis() > end);

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.pause().stop().destroy();
    }

    @Test
    public void ticketRefreshTellsStartBeforeFinished() {
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        final List<String> calls = new ArrayList<>();
        LoginManager.getInstance().refreshTicket(new CallbackImp<Integer>() {
            @Override
            public void start() {
                calls.add("start");
            }

            @Override
            public void finished(Integer retCode) {
                calls.add("finished");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("start", "finished"), calls);
    }
}
