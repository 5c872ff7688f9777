package com.zennoren.apollo.modules.gamepractise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "Practice" on a native game's detail starts the game without stakes; the score the game returns
 * is shown with how many players it beats, and "once more" starts it again.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePractiseResultActivityTest {

    @Test
    public void thePracticeScoreIsShownAndOnceMoreStartsAgain() {
        SignIn.newUser("我");
        GameDetailActivity detail = Games.detail(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly"));
        assertTrue(Games.tap(detail.findViewById(android.R.id.content), "练习"));
        GamePractiseResultActivity practice = Games.openStarted(GamePractiseResultActivity.class);
        // the game itself (a plug-in) cannot run here: the app tries to start it
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("游戏启动失败:minigame://pk?pkgname=com.game.jelly"));

        shadowOf(practice).callOnActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("score", 150000));
        List<String> shown = Games.texts(practice.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("150,000"));
        assertTrue(shown.contains("您已战胜平台70%的玩家！"));

        Games.tap(practice.findViewById(android.R.id.content), "再练一次");
        Intent again = Games.started();
        assertEquals(GamePractiseResultActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(practice.isFinishing());
    }
}
