package com.zennoren.apollo.modules.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.widget.TitleBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The system-WebView browser: a long-pressed game runs there with the same JS bridge, and a page
 * opened with a locked title (feedback, reports) keeps it while other pages show their own.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void longPressedGameRunsInTheWebViewBrowserAndTalksToTheApp() throws Exception {
        SignIn.newUser("玩家");
        H5Page page = H5Page.open(H5Page.game(5), true);
        assertTrue(page.activity() instanceof BrowserActivity);

        page.send("UserInfo", "getLoginUserInfo", "onMe", new JSONObject());

        assertEquals("玩家", page.callback("onMe").getJSONObject("data").getJSONObject("base_user_info").getString("nick"));
        page.close();
    }

    @Test
    public void lockedTitleStaysWhileOtherPagesShowTheirOwn() {
        assertEquals("意见反馈", titleAfterPageTitle(new Intent().putExtra("lockTitle", true).putExtra("newTitle", "意见反馈")));
        assertEquals("战报", titleAfterPageTitle(new Intent()));
    }

    @Test
    public void aSignInRedirectWithoutATokenDoesNotCrashTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", "http://pages.example/report.html").putExtra("BROWSER_FULLSCREEN", 0);
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        WebView webView = (WebView) controller.get().findViewById(R.id.webView);
        // the QQ page's cancel goes to the redirect scheme with no #access_token part
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "auth://cancel"));
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /** The title bar's text once the page at the intent's URL has told its title, 战报. */
    private static String titleAfterPageTitle(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtras(extras)
                .putExtra("url", "http://pages.example/report.html").putExtra("BROWSER_FULLSCREEN", 0);
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        WebView webView = (WebView) controller.get().findViewById(R.id.webView);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "战报");
        String title = ((TitleBar) controller.get().findViewById(R.id.title_bar)).getTitle().getText().toString();
        controller.pause().stop().destroy();
        return title;
    }
}
