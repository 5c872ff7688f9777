package com.zennoren.apollo.modules.gamelist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "All games" lists the server's match games on one page and its single-player games on the other. */
@RunWith(RobolectricTestRunner.class)
public class GameListActivityTest {

    @Test
    public void matchAndSingleGamesAreListedOnTheirPagesAndAGameOpensItsDetail() {
        SignIn.newUser("我");
        GameListActivity list = Games.open(GameListActivity.class, new Intent());

        Wait.until("the match games", () -> names(list, R.id.fight_game_listview).size() == 4);
        assertEquals(Arrays.asList("果冻点点消", "五子棋", "斗地主", "台球大师"), names(list, R.id.fight_game_listview));
        list.findViewById(R.id.single_game).performClick();
        Wait.until("the single games", () -> names(list, R.id.single_game_listview).size() == 3);
        assertEquals(Arrays.asList("飞刀达人", "2048", "疯狂打砖块"), names(list, R.id.single_game_listview));

        ListView singles = ((PullToRefreshListView) list.findViewById(R.id.single_game_listview)).getRefreshableView();
        singles.getAdapter().getView(singles.getHeaderViewsCount() + 1, null, singles).performClick();
        Intent detail = Games.started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1004, ((GameInfo) detail.getSerializableExtra(GameDetailActivity.EXTRA_GAMEINFO)).game_id);
    }

    private static List<String> names(GameListActivity list, int page) {
        View view = list.findViewById(page);
        List<String> names = new ArrayList<String>();
        if (view == null) {
            return names;
        }
        ListView games = ((PullToRefreshListView) view).getRefreshableView();
        for (int i = 0; i < games.getAdapter().getCount() - games.getHeaderViewsCount() - games.getFooterViewsCount(); i++) {
            View row = games.getAdapter().getView(i + games.getHeaderViewsCount(), null, games);
            names.add(((TextView) row.findViewById(R.id.game_name_text)).getText().toString());
        }
        return names;
    }
}
