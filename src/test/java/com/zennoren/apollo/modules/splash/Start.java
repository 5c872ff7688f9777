package com.zennoren.apollo.modules.splash;

import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.guide.GuidePageActivity;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.register.RegisterActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README "Start", ./start), with Robolectric as its host and TestBaseApp doing
 * the host's part: the stand-in game server on this machine, then the launcher screen, through
 * sign-in with QQ and the profile of a new user, to the home tab. It prints each screen it passes
 * and the home tab's wallet and game list, and saves a picture of each screen into target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("stand-in game server on " + ConfigsSharedPreferenceManager.getInstance().getString("key_server_address"));
        File testClasses = new File(Start.class.getResource("/").toURI());
        AppHost host = new AppHost(new File(testClasses.getParentFile(), "start"));
        host.launch();
        // the guide of the first start, skipped
        host.waitFor(GuidePageActivity.class);
        host.back();
        host.waitFor(LoginActivity.class);
        host.click(R.id.ll_qq_login);
        RegisterActivity register = host.waitFor(RegisterActivity.class);
        ((TextView) register.findViewById(R.id.et_nick_name)).setText("新玩家");
        host.click(R.id.rb_sex_boy).click(R.id.btn_enter_apollo);
        host.waitFor(MainActivity.class);
        host.waitUntil(() -> !host.games().isEmpty());
        // the balance comes with the home tab's other answers
        host.idle(2000);
        host.picture();
        System.out.println("wallet: diamonds " + host.text(R.id.main_diamond_text) + ", game coins "
                + host.text(R.id.main_gold_text) + ", coupons " + host.text(R.id.main_coupon_text));
        System.out.println("games: " + host.games());
    }
}
