/*
 * Shows the live leaderboard of a limited-time arena. onCreate inflates the layout through a
 * RoboBinding view binder tied to a presentation model. It then calls initView, which requests
 * rank list type 1 for the intent's game id and pushes the response into the model, whose bindings
 * fill the list. Tapping a row with a positive inner_id opens that player's page with the
 * arena-rank delete operation.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.limitedarena.pmodel.LArenaRealTimePModel;
import com.zennoren.apollo.modules.limitedarena.util.LArenaProtocolUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaRankListRequest;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * 限时竞技场的实时排行榜
 * 请求实时排行榜
 */
public class LArenaRealTimeRankActivity extends
        TitleBarActivity {
    
    /**
     * Read in initView, so it must already be populated when initView runs after setContentView.
     */
    @Bind(R.id.user_background)
    LBRoundCornerImageView selfBackgroundView;
    @Bind(R.id.rank_listview)
    ListView rankListView;
    
    private LArenaRealTimePModel presentationModel;    // mvp模式下的pmodel 用于存放数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        // The model has to exist before inflateAndBind, because the layout's binding attributes
        // are resolved against it.
        presentationModel = new LArenaRealTimePModel();
        // Registers custom bindings for ImageView and the two leaderboard image view classes, so
        // the layout can use their extra attributes. The binder is created for this activity.
        ViewBinder viewBinder = new BinderFactoryBuilder().add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class)).build()
                .createViewBinder(this);
        View view = viewBinder.inflateAndBind(R.layout.layout_limited_arena_realtime_rank, presentationModel);
        setContentView(view);
        // Runs last because it uses the view fields that are populated once the content view is
        // set.
        initView();
    }
    
    /**
     * Starts the rank request, then gives the background a 3 dp corner; at density 2.0 the radius
     * is 3.0 × 2.0 = 6 px. Finally it wires row clicks. The game id defaults to 0 when the intent
     * has no "gameId".
     */
    private void initView() {
        // 获取数据
        LArenaProtocolUtil.getArenaRankList(1, getIntent().getIntExtra("gameId", 0), new IResultListener<GetArenaRankListRequest.ResponseInfo>() {

            @Override
            public void onSuccess(GetArenaRankListRequest.ResponseInfo result) {
                // Only the response payload is passed on; the model's bound properties update the
                // list.
                presentationModel.setResponse(result.getResponse());
            }

            @Override
            public void onError(int errorNo, String errorMsg) {

            }
        });
        // 背景圆角设定，按屏幕密度换算
        selfBackgroundView.setCorner(3.0f * getResources().getDisplayMetrics().density);
        // 设置排行榜条目点击事件
        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast straight to RankRecord, so the list's adapter must hold
                // RankRecord items at each position.
                ListView listview = (ListView) parent;
                RankRecord record = (RankRecord) listview.getAdapter().getItem(position);
                // Rows whose inner_id is 0 or negative ignore the tap. Positive ids open the
                // player page with the arena delete operation value, the game id and a label.
                if (record.inner_id > 0) {
                    OtherPersonActivity.launchFromRank(LArenaRealTimeRankActivity.this,
                            record.inner_id, record.user_info, DeleteRankOperationType.kDeleteArenaRank.getValue(),
                            getIntent().getIntExtra("gameId", 0), "删除限时竞技场排行榜");
                }

            }
        });
    }

    @Override
    protected void initTitleBar() {

    }
}
