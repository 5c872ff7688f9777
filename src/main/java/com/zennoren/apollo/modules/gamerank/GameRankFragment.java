/*
 * Shows one game's ranking list and the user's own rank through a RoboBinding presentation model,
 * GameRankPM. onCreateView builds a binder with custom bindings for leaderboard image views and
 * the small honor rank view, inflates the layout bound to the model, and keeps three views.
 * onActivityCreated reads the game and the week choice from the host activity's intent, then wires
 * row clicks and loads data. initData requests the list from the server and also reads the copy
 * cached in the database; each result is pushed into the model, and a successful server response
 * is written back to the database.
 */
package com.zennoren.apollo.modules.gamerank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.gamerank.GameRankManager;
import com.zennoren.apollo.modules.gamerank.presentationmodel.GameRankItemPM;
import com.zennoren.apollo.modules.gamerank.presentationmodel.GameRankPM;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.viewbinding.HonorRankViewBinding;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;
import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class GameRankFragment extends Fragment {

    private int gameId;
    /**
     * 1 by default, changed to 2 when the last-week extra is set; the same value selects both the
     * server list and the cached database rows.
     */
    private int rankListType = 1;
    private GameRankPM gameRankPM;

    ListView rankListView;
    HonorRankViewImpl myHonorView;
    LBRoundCornerImageView selfBackgroundView;

    private GameInfo gameInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameRankPM = new GameRankPM();

        // The custom bindings let layout attributes drive the leaderboard image views and the
        // honor rank view, which the default binder does not know.
        ViewBinder binder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                .add(new HonorRankViewBinding().forView(HonorRankViewSmall.class))
                .build()
                .createViewBinder(getActivity());

        // The layout's bound attributes read from gameRankPM, so later updates to the model show
        // up in the bound views.
        View result = binder.inflateAndBind(R.layout.layout_game_rank, gameRankPM);

        selfBackgroundView = (LBRoundCornerImageView) result.findViewById(R.id.user_background);
        rankListView = (ListView) result.findViewById(R.id.rank_listview);
        myHonorView = (HonorRankViewImpl) result.findViewById(R.id.user_rank);
        return result;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gameInfo = (GameInfo) getActivity().getIntent().getSerializableExtra(GameRankActivity.EXTRA_GAMEINFO);
        // The id extra wins, otherwise the passed game's game_id, otherwise 0; for example, with
        // no id extra and a GameInfo whose game_id is 7, gameId becomes 7.
        gameId = getActivity().getIntent().getIntExtra("gameId", gameInfo != null ? gameInfo.game_id : 0);
        if (gameInfo == null) {
            gameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
        }

        boolean isLastWeek = getActivity().getIntent().getBooleanExtra(GameRankActivity.EXTRA_ISLASTWEEK, false);
        if (isLastWeek) {
            rankListType = 2;
        }
        // GameRankItemPM.gameId is static, so it is shared by every item model and holds the id of
        // whichever fragment set it last.
        GameRankItemPM.gameId = gameId;
        initView();
        initData();
    }

    private void initView() {
        // A 3 dp corner radius converted to pixels; at density 2.0 that is 6 px.
        selfBackgroundView.setCorner(3.0F * getResources().getDisplayMetrics().density);

        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listView = (ListView)parent;
                RankRecord rankRecord = (RankRecord) listView.getAdapter().getItem(position);
                // Only rows with a positive inner_id open the profile screen; it receives the
                // game-rank delete operation type, the game id, and a delete-from-leaderboard
                // label that uses an empty game name when the game is unknown.
                if (rankRecord.inner_id > 0) {
                    OtherPersonActivity.launchFromRank(getActivity(), rankRecord.inner_id, rankRecord.user_info,
                            DeleteRankOperationType.kDeleteGameRank.getValue(), gameId,
                            "删除 " + (gameInfo!=null?gameInfo.game_name.utf8():"") + " 排行榜");
                }
            }
        });
    }

    private void initData() {
        //http
        GameRankManager.getInstance().getRankList(gameId, 1,
                30, rankListType, 0,
                new IResultListener<GetRankListRsp>() {
                    @Override
                    public void onSuccess(GetRankListRsp result) {
                        // A null response is ignored, and onError does nothing, so whatever the
                        // database supplied stays on screen.
                        if (result != null) {
                            updateData(result, 0);
                            // The server response is saved so the next opening can show it from
                            // the database before the request returns.
                            GameRankManager.setGameRankRecordToDB(gameId, rankListType,
                                    result.rank_type.utf8(), result.rank_list, result.my_rank,
                                    true, 0);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });

        //db
        GetRankListRsp getRankListRsp = GameRankManager.getGameRankRecordFromDatabase(gameId, rankListType,
                0);
        // Shows cached rows from the database; when the server callback arrives after this point,
        // its list replaces them.
        updateData(getRankListRsp, 0);
    }

    private void updateData(GetRankListRsp getRankListRsp, int isHistory) {
        // A null response, such as no cached rows yet, leaves the model and the honor view
        // untouched.
        if (getRankListRsp != null) {
            gameRankPM.setResponse(getRankListRsp, isHistory);
            // The user's own rank is taken from my_rank.player_rank and shown in the honor view
            // for this game.
            myHonorView.setLevel(getRankListRsp.my_rank.player_rank, gameId, true);
        }
    }
}
