package com.zennoren.apollo.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.guide.GuidePageActivity;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.register.RegisterActivity;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start from the launcher against the stand-in game server: a new user skips the first start's
 * guide, signs in with QQ, completes the profile and reaches the home tab; a day later the same user
 * comes back on the saved login, exchanging the ticket, and opens a game of the home tab. One test, because the app's singletons outlive a Robolectric test
 * while its stored data does not, so only the run that made the user can return with it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final List<String> GAMES_OF_THE_SERVER = Arrays.asList("果冻点点消", "五子棋", "飞刀达人", "2048", "斗地主", "台球大师");

    @Test
    public void newUserSignsUpAndComesBackOnItsTicket() throws Exception {
        final AppHost host = new AppHost(null);

        host.launch().waitFor(GuidePageActivity.class);
        host.back();
        host.waitFor(LoginActivity.class);
        host.click(R.id.ll_qq_login);
        RegisterActivity register = host.waitFor(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_nick_name)).setText("新玩家");
        host.click(R.id.rb_sex_girl).click(R.id.btn_enter_apollo);
        MainActivity main = host.waitFor(MainActivity.class);
        final String gift = Utils.addDot(main.getIntent().getIntExtra("gift_diamond", 0));
        assertNotEquals("0", gift);
        host.waitUntil(() -> host.text(R.id.main_diamond_text).equals(gift) && host.games().equals(GAMES_OF_THE_SERVER));
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity", "GuidePageActivity", "SplashActivity", "RegisterActivity", "MainActivity"),
                host.screens());
        byte[] ticket = UserManager.getInstance().getLoginSession().getTicket();

        host.close();
        // a day later: the ticket was last refreshed a day ago
        ConfigsSharedPreferenceManager.getInstance().setLong("key_refresh_ticket_time", System.currentTimeMillis() - 24 * 3600 * 1000L);
        host.screens().clear();
        host.launch().waitFor(MainActivity.class);
        host.waitUntil(() -> !Arrays.equals(ticket, UserManager.getInstance().getLoginSession().getTicket()));
        host.waitUntil(() -> host.text(R.id.main_diamond_text).equals(gift) && host.games().equals(GAMES_OF_THE_SERVER));
        assertEquals(Arrays.asList("SplashActivity", "MainActivity"), host.screens());
        // the home tab's big-win, with the entrance fee that playing it takes
        host.waitUntil(() -> ReactNativeBigWinActivity.getBigWinInfo().entrance_fee != null);

        host.click(R.id.recommend_game_1);
        ViewGroup tables = host.waitFor(GameDetailActivity.class).findViewById(R.id.gamedetail_policy_container);
        assertEquals("五子棋", host.text(R.id.tv_title));
        // its two tables open to matching, between the row's spacers
        assertEquals(4, tables.getChildCount());
    }
}
