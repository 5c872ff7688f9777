package com.zennoren.apollo.modules.main.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's feedback button opens the support page. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void theFeedbackButtonOpensTheSupportPage() {
        SignIn.newUser("我");
        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        MainScreen.tab(main, MainFragment.class).findViewById(R.id.feedback_button).performClick();

        BrowserActivity support = MainScreen.openStarted(BrowserActivity.class);
        String url = support.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("https://support.qq.com/embed/app/"));
        assertTrue(url, url.contains("clientVersion=1.0.0.1&"));
        assertEquals(main.getString(R.string.setting_feedback), support.getIntent().getStringExtra("newTitle"));
    }
}
