/*
 * Shows a game's leaderboard in a fragment. The layout is bound to a GameRankPM with extra image
 * and honor-rank bindings, the game is identified from the host activity's intent, and tapping a
 * rank row opens that player's profile. Data loads twice: a cached response from the local
 * database is shown right away, and a successful network response replaces it and is written back
 * to the database. Views found in onCreateView are used later by initView and updateData, so they
 * rely on onCreateView running before onActivityCreated.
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

public class GameHistoryFragment extends Fragment {
    ListView rankListView;
    HonorRankViewImpl myHonorView;
    // 背景
    LBRoundCornerImageView selfBackgroundView;

    private GameRankPM gameRankPM;
    private GameInfo gameInfo;
    private int gameId;
    /**
     * 1 by default and 2 when the "islastweek" extra is true. The same value keys the network
     * request, the database write and the database read.
     */
    private int rankListType = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameRankPM = new GameRankPM();
        // Custom bindings must be registered before build() so that the leaderboard image views
        // and HonorRankViewSmall in the layout can bind their extra attributes.
        ViewBinder viewBinder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                .add(new HonorRankViewBinding().forView(HonorRankViewSmall.class))
                .build()
                .createViewBinder(getActivity());
        View contentView = viewBinder.inflateAndBind(R.layout.layout_game_rank, gameRankPM);
        selfBackgroundView = (LBRoundCornerImageView) contentView.findViewById(R.id.user_background);
        rankListView = (ListView) contentView.findViewById(R.id.rank_listview);
        myHonorView = (HonorRankViewImpl) contentView.findViewById(R.id.user_rank);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gameInfo = (GameInfo) getActivity().getIntent().getSerializableExtra("gameInfo");
        // The "gameId" extra wins. If it is absent, the id falls back to gameInfo.game_id, or 0
        // when there is no GameInfo either.
        gameId = getActivity().getIntent().getIntExtra("gameId", gameInfo != null ? gameInfo.game_id : 0);
        if (gameInfo == null) {
            // Covers callers that pass only an id. For example, an intent carrying only gameId 12
            // gets its GameInfo from GameDataManager.
            gameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
        }
        boolean isLastWeek = getActivity().getIntent().getBooleanExtra("islastweek", false);
        if (isLastWeek) {
            rankListType = 2;
        }
        // A static field shared by every row model. It is set before initData so rows bound from
        // the responses see the current game.
        GameRankItemPM.gameId = gameId;
        initView();
        initData();
    }

    private void initView() {
        float scale = getResources().getDisplayMetrics().density;
        // Converts a 3dp radius to pixels; at density 2.0 this gives 6px.
        selfBackgroundView.setCorner(3.0f * scale);
        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RankRecord record = (RankRecord) ((ListView) parent).getAdapter().getItem(position);
                // Rows whose inner_id is not positive are not clickable through to a profile.
                if (record.inner_id > 0) {
                    OtherPersonActivity.launchFromRank(getActivity(), record.inner_id, record.user_info, DeleteRankOperationType.kDeleteGameRank.getValue(),
                            gameId, "删除 " + (gameInfo != null ? gameInfo.game_name.utf8() : "") + " 排行榜");
                }
            }
        });
    }

    private void initData() {
        GameRankManager.getInstance().getRankList(gameId, 1, 30, rankListType, 1, new IResultListener<GetRankListRsp>() {
            @Override
            public void onSuccess(GetRankListRsp data) {
                if (data != null) {
                    updateData(data, 1);
                    GameRankManager.setGameRankRecordToDB(gameId, rankListType, data.rank_type.utf8(), data.rank_list, data.my_rank, true, 1);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
            }
        });
        // Shown immediately after the request is issued. A null result, meaning nothing is cached,
        // is skipped by updateData.
        GetRankListRsp rsp = GameRankManager.getGameRankRecordFromDatabase(gameId, rankListType, 1);
        updateData(rsp, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only defers to the base class; visibility changes trigger no reload.
        super.onHiddenChanged(hidden);
    }

    private void updateData(final GetRankListRsp getRankListRsp, int history) {
        // A null response is ignored. Otherwise the model gets the whole response and the user's
        // own rank badge is set from my_rank.player_rank.
        if (getRankListRsp != null) {
            gameRankPM.setResponse(getRankListRsp, history);
            myHonorView.setLevel(getRankListRsp.my_rank.player_rank, gameId, true);
        }
    }
}
