package com.zennoren.apollo.modules.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The honour level on a game's detail opens the level guide with the player's stars in the
 * current level lit as far as the player's score reaches; the gobang game has a guide of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelGuideDialogTest {

    private static View level(GameInfo game, PlayerRank rank) {
        GameDetailActivity detail = Games.open(GameDetailActivity.class, new Intent()
                .putExtra(GameDetailActivity.EXTRA_GAMEINFO, game).putExtra(GameDetailActivity.EXTRA_GAMERANK, rank));
        ShadowDialog.reset();
        return (View) detail.findViewById(R.id.gamedetail_honor_img).getParent();
    }

    @Test
    public void theGuideShowsTheStarsOfThePlayersLevel() {
        PlayerRank rank = new PlayerRank.Builder().new_rank(4).new_score(12).rank_beg_score(10).rank_end_score(13).build();
        View level = level(Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly"), rank);
        assertEquals(View.VISIBLE, level.getVisibility());

        level.performClick();

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof LevelGuideDialog);
        LinearLayout stars = (LinearLayout) guide.findViewById(R.id.star_container);
        List<Integer> lit = new ArrayList<Integer>();
        for (int i = 0; i < stars.getChildCount(); i++) {
            lit.add(shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.lv_star_on ? 1 : 0);
        }
        assertEquals("[1, 1, 0]", lit.toString());
    }

    @Test
    public void theGobangGameHasItsOwnGuide() {
        level(Games.game(22, "五子棋", "http://127.0.0.1/gobang/"), new PlayerRank.Builder().new_rank(2).build()).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LevelGuideGobangDialog);
    }
}
