package com.zennoren.apollo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's rules open by themselves on its first detail, and again from the title bar: a native
 * game's as pictures, tapped through to the end, the gobang game's (from the title bar only) as
 * text.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTutorialDialogTest {

    private static GameDetailActivity detail(GameInfo game) {
        return Games.open(GameDetailActivity.class, new Intent().putExtra(GameDetailActivity.EXTRA_GAMEINFO, game));
    }

    @Test
    public void aNativeGamesPicturesShowOnceByThemselvesAndOnRequest() {
        GameInfo jelly = new GameInfo.Builder(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly"))
                .game_client_info(ByteString.encodeUtf8("{\"guide_count\":2}")).build();

        GameDetailActivity first = detail(jelly);
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof GameTutorialDialog && rules.isShowing());
        rules.findViewById(R.id.tutorial_content).performClick();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.tutorial_content).performClick();
        Wait.until("the end of the pictures", () -> !rules.isShowing());
        first.finish();

        ShadowDialog.reset();
        GameDetailActivity again = detail(jelly);
        assertEquals(null, ShadowDialog.getLatestDialog());
        again.getTitleBar().getRightButton().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameTutorialDialog);
    }

    @Test
    public void theGobangRulesAreText() {
        detail(Games.game(22, "五子棋", "http://127.0.0.1/gobang/")).getTitleBar().getRightButton().performClick();
        ApolloDialog rules = (ApolloDialog) ShadowDialog.getLatestDialog();
        assertEquals("五子棋游戏规则", rules.titleTextView.getText().toString());
        assertTrue(rules.messageTextView.getText().toString().startsWith("【游戏目标】"));
    }
}
