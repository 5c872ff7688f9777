package com.zennoren.apollo.modules.main.page.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.gamelist.GameListActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.main.MainFragment;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's game slots open a game's detail, the last one the list of all games. */
@RunWith(RobolectricTestRunner.class)
public class RecommendGameControllerTest {

    @Test
    public void aSlotOpensItsGameAndTheLastOneAllGames() {
        SignIn.newUser("我");
        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        final View home = MainScreen.tab(main, MainFragment.class);
        final TextView thirdName = (TextView) home.findViewById(R.id.recommend_game_2).findViewById(R.id.game_name_text);
        Wait.until("the server's games", () -> "飞刀达人".equals(thirdName.getText().toString()));

        // a single-player game opens its detail too, as a match game does
        home.findViewById(R.id.recommend_game_2).performClick();
        Intent detail = MainScreen.started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1003, ((GameInfo) detail.getSerializableExtra(GameDetailActivity.EXTRA_GAMEINFO)).game_id);

        home.findViewById(R.id.recommend_game_6).performClick();
        assertEquals(GameListActivity.class.getName(), MainScreen.started().getComponent().getClassName());
    }
}
