/*
 * Shows the final leaderboard of a limited-time arena. onCreate binds the layout to a result-rank
 * presentation model, then initView sets up the background corner and row taps. initData fills the
 * model from a game record passed in the intent under "model". When that extra is absent, it
 * requests rank list type 2 for the intent's game id instead. initTitleBar looks the game up by
 * the same id to put its name in the title. Every read of "gameId" falls back to 0.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.limitedarena.pmodel.LArenaResultRankPModel;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * 限时竞技场的结算排行榜
 */
public class LArenaResultRankActivity extends
        TitleBarActivity {

    @Bind(R.id.user_background)
    LBRoundCornerImageView selfBackgroundView;
    @Bind(R.id.rank_listview)
    ListView rankListView;
    private LArenaResultRankPModel presentationModel;    // mvp模式下的pmodel 用于存放数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        // Created before inflateAndBind, which resolves the layout's bindings against this model.
        presentationModel = new LArenaResultRankPModel();
        // The same three custom image bindings as the real-time screen let the layout use their
        // attributes on ImageView and the leaderboard image views.
        ViewBinder viewBinder = new BinderFactoryBuilder().add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class)).build()
                .createViewBinder(this);
        View view = viewBinder.inflateAndBind(R.layout.layout_limited_arena_result_rank, presentationModel);
        setContentView(view);
        initView();
        // initData follows initView; both rely on the model created above, and initView also needs
        // the populated view fields.
        initData();
    }
    
    private void initView() {
        // The corner is 3 dp converted to pixels: at density 3.0 it is 9 px, and at 1.5 it is 4.5
        // px.
        selfBackgroundView.setCorner(3.0f * getResources().getDisplayMetrics().density);
        // 设置排行榜条目点击事件
        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView listview = (ListView) parent;
                // The adapter item is cast to RankRecord, so the adapter must supply RankRecord
                // items.
                RankRecord record = (RankRecord) listview.getAdapter().getItem(position);
                // Only positive inner_id rows respond. They open the player page with the arena
                // delete operation, the game id and a label.
                if (record.inner_id > 0) {
                    OtherPersonActivity.launchFromRank(LArenaResultRankActivity.this,
                            record.inner_id, record.user_info, DeleteRankOperationType.kDeleteArenaRank.getValue(),
                            getIntent().getIntExtra("gameId", 0), "删除限时竞技场排行榜");
                }

            }
        });
    }
    
    /**
     * A record handed over in the intent takes precedence, so no network request is made in that
     * case.
     */
    private void initData() {
        // 获取数据
        if (getIntent().getSerializableExtra("model") != null) {
            LimitedArenaPKGameRecordModel gameRecordModel = (LimitedArenaPKGameRecordModel) getIntent().getSerializableExtra("model");
            // The model receives the stored record along with the game id, which is 0 if the
            // intent lacks it.
            presentationModel.setData(gameRecordModel, getIntent().getIntExtra("gameId", 0));
        } else {
            // Where the real-time screen passes 1, this screen passes 2 as the first argument for
            // the same game id.
            LArenaProtocolUtil.getArenaRankList(2, getIntent().getIntExtra("gameId", 0), new IResultListener<GetArenaRankListRequest.ResponseInfo>() {

                @Override
                public void onSuccess(GetArenaRankListRequest.ResponseInfo result) {
                    // Unlike the real-time model, this model's setResponse also takes the game id.
                    presentationModel.setResponse(result.getResponse(), getIntent().getIntExtra("gameId", 0));
                }

                @Override
                public void onError(int errorNo, String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void initTitleBar() {
        // The title is filled in asynchronously once the game info for the id arrives; on error
        // nothing is set.
        GameDataManager.getInstance().getGameInfoById(getIntent().getIntExtra("gameId", 0), new IResultListener<GameInfo>() {
            @Override
            public void onSuccess(GameInfo result) {
                // utf8() turns the game_name bytes into a String appended after the fixed prefix.
                titleBar.setTitle("限时竞技场-" + result.game_name.utf8());
            }

            @Override
            public void onError(int errorNo, String errorMsg) {

            }
        });
    }
}
