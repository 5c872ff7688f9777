package com.zennoren.apollo.modules.guide;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.splash.AppHost;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide video of the first start: a user signed in when this version first starts sees it once,
 * on top of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageActivityTest {

    @Test
    public void firstStartShowsTheGuideOnce() {
        SignIn.newUser("老玩家");
        LoginManager.getInstance().setLoginType(LoginType.QQLogin);
        AppHost host = new AppHost(null);
        host.launch().waitFor(GuidePageActivity.class);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity", "GuidePageActivity"), host.screens());

        host.close();
        host.screens().clear();
        host.launch().waitFor(MainActivity.class);
        host.idle(1000);
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), host.screens());
    }
}
