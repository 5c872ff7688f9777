/*
 * Shows one of three leaderboards, chosen by the integer extra KEY_RANK_TYPE in the launching
 * intent. onCreate builds a RoboBinding view binder with custom bindings for plain, round and
 * round-corner image views and inflates the layout bound to a LeaderboardPresentationModel. It
 * then wires list clicks and asks LeaderboardManager for the matching rank list. A successful
 * reply is wrapped into a ModelResponse and pushed into that model. The rank type is reread from
 * the intent wherever it matters (title, rule dialog, delete operation, request), so an unknown
 * value leaves each of these at its default.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.syrenor.common.view.ApolloDialog;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.leaderboard.LeaderboardManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.GetCoinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.GetWinRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class LeaderboardActivity extends TitleBarActivity {

    /**
     * Intent extra key holding one of the TYPE_ constants; it is always read with -1 as the
     * default, which matches no case.
     */
    public static final String KEY_RANK_TYPE = "rank_type";

    /**
     * Rank type values; each one picks the list request, title, rule text and delete operation
     * type in the switches below.
     */
    public static final int TYPE_WINNER = 0;

    public static final int TYPE_MARS = 1;

    public static final int TYPE_REGAL = 2;

    /**
     * Created in onCreate before inflation because inflateAndBind binds the layout to it; later
     * filled by setResponse from the request callbacks.
     */
    private LeaderboardPresentationModel presentationModel;

    /**
     * Both views are filled from the inflated layout through these ids by
     * LeaderboardActivity$$ViewBinder.
     */
    @Bind(R.id.user_background) LBRoundCornerImageView selfBackgroundView;

    @Bind(R.id.rank_listview) ListView rankListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        presentationModel = new LeaderboardPresentationModel();
        // Registers custom bindings for ImageView, LBRoundImageView and LBRoundCornerImageView so
        // the binding attributes on those views in the layout can be resolved.
        ViewBinder viewBinder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding()
                        .forView(LBRoundCornerImageView.class))
                .build()
                .createViewBinder(this);
        View contentView = viewBinder.inflateAndBind(R.layout.layout_leaderboard,
                presentationModel);
        setContentView(contentView);
        // initView must follow setContentView because it touches views from the inflated layout;
        // initData then starts the request whose callback fills the model.
        initView();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with trackEndPage in onPause under one fixed page name, so all three rank types
        // report as the same page.
        StatService.trackBeginPage(this,"leaderboard_win");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this,"leaderboard_win");
    }

    private void initView() {
        // Corner radius of 3dp converted to pixels; at density 2.0 this gives 6 px.
        selfBackgroundView.setCorner(3f * getResources().getDisplayMetrics().density);
        rankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items from the list adapter are cast to RankRecord, so the adapter must hold
                // RankRecord objects.
                RankRecord rankRecord = (RankRecord)((ListView)parent).getAdapter().getItem(position);
                // Only records with a positive inner_id open a profile; a click on any other row
                // does nothing.
                if (rankRecord.inner_id > 0) {

                    // The -1 type and empty description stay as they are when the intent's rank
                    // type matches no case.
                    int deleteRankType = -1;
                    String desc = "";

                    // Maps the screen's rank type to the delete operation and description handed
                    // to the profile screen: the winner list uses the week-winner type, the mars
                    // list the win type and the regal list the coin type.
                    switch (getIntent().getIntExtra(KEY_RANK_TYPE, -1)) {
                        case TYPE_WINNER:
                            deleteRankType = DeleteRankOperationType.kDeleteWeekWinnerRank.getValue();
                            desc = "删除本周赢家榜排行榜";
                            break;
                        case TYPE_MARS:
                            deleteRankType = DeleteRankOperationType.kDeleteWinRank.getValue();
                            desc = "删除本周战神榜排行榜";
                            break;
                        case TYPE_REGAL:
                            deleteRankType = DeleteRankOperationType.kDeleteCoinRank.getValue();
                            desc = "删除本周富豪榜排行榜";
                            break;
                    }

                    OtherPersonActivity.launchFromRank(LeaderboardActivity.this, rankRecord.inner_id,
                            rankRecord.user_info,deleteRankType, 0, desc);
                }
            }
        });
    }

    private void initData() {
        // Each case sends the same arguments 1 and 30 to a different LeaderboardManager call with
        // its own response type, then builds the same ModelResponse from rank_list, total_num and
        // my_rank.
        switch (getIntent().getIntExtra(KEY_RANK_TYPE, -1)) {
            case TYPE_WINNER:
                LeaderboardManager.getInstance().getWinnerRankList(1, 30, new IResultListener<GetPrizeRankListRsp>() {
                    @Override
                    public void onSuccess(GetPrizeRankListRsp response) {
                        if (response != null) {
                            // The model is updated only when both the list and the user's own rank
                            // are present; otherwise, and on any error, the model keeps whatever
                            // it already holds.
                            if (response.rank_list != null && response.my_rank != null) {
                                LeaderboardPresentationModel.ModelResponse modelRsp = new LeaderboardPresentationModel.ModelResponse(
                                        response.rank_list, response.total_num, response.my_rank);
                                presentationModel.setResponse(LeaderboardActivity.this, modelRsp, getIntent().getIntExtra(KEY_RANK_TYPE, -1));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {

                    }
                });
                break;
            case TYPE_MARS:
                LeaderboardManager.getInstance().getMarsRankList(1, 30, new IResultListener<GetWinRankListRsp>() {
                    @Override
                    public void onSuccess(GetWinRankListRsp response) {
                        if (response != null) {
                            if (response.rank_list != null && response.my_rank != null) {
                                LeaderboardPresentationModel.ModelResponse modelRsp = new LeaderboardPresentationModel.ModelResponse(
                                        response.rank_list, response.total_num, response.my_rank);
                                presentationModel.setResponse(LeaderboardActivity.this, modelRsp, getIntent().getIntExtra(KEY_RANK_TYPE, -1));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {

                    }
                });
                break;
            case TYPE_REGAL:
                LeaderboardManager.getInstance().getRegalRankList(1, 30, new IResultListener<GetCoinRankListRsp>() {
                    @Override
                    public void onSuccess(GetCoinRankListRsp response) {
                        if (response != null) {
                            if (response.rank_list != null && response.my_rank != null) {
                                LeaderboardPresentationModel.ModelResponse modelRsp = new LeaderboardPresentationModel.ModelResponse(
                                        response.rank_list, response.total_num, response.my_rank);
                                presentationModel.setResponse(LeaderboardActivity.this, modelRsp, getIntent().getIntExtra(KEY_RANK_TYPE, -1));
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errMsg) {

                    }
                });
                break;
        }
    }

    /**
     * Sets the title for the rank type, which stays unset for an unknown type, and turns the right
     * button into an icon-only guide button that opens the rules dialog.
     */
    @Override
    protected void initTitleBar() {
        switch (getIntent().getIntExtra(KEY_RANK_TYPE, -1)) {
            case TYPE_WINNER:
                titleBar.setTitle("赢家榜");
                break;
            case TYPE_MARS:
                titleBar.setTitle("战神榜");
                break;
            case TYPE_REGAL:
                titleBar.setTitle("富豪榜");
                break;
        }

        // setCompoundDrawables draws nothing without bounds, so the icon is given its intrinsic
        // size first.
        Drawable rightBtnDrawable = getResources().getDrawable(R.drawable.icon_guide);
        rightBtnDrawable.setBounds(0, 0,
                rightBtnDrawable.getIntrinsicWidth(), rightBtnDrawable.getIntrinsicHeight());
        titleBar.getRightButton()
                .setCompoundDrawables(null, null, rightBtnDrawable, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        // Clearing the text leaves only the guide icon showing on the button.
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            // Holds the open dialog; it is non-null only between creation and dismissal, which
            // keeps repeated taps from stacking dialogs.
            private ApolloDialog guideDialog;

            @Override
            public void onClick(final View v) {
                if (guideDialog == null){
                    // The rule event is reported only when a new dialog is built, not for taps
                    // while one is already showing.
                    StatCustomEventReporter.track("leaderboard_rule");
                    String content = "";
                    // Rule text per rank type; an unknown type shows an empty message.
                    switch (getIntent().getIntExtra(KEY_RANK_TYPE, -1)) {
                        case TYPE_WINNER:
                            content = "排名数据：当周累计赢得金币数\n统计周期：周一0点至周日24点\n榜单更新与结算：排名实时更新，榜单在周日24点重置";
                            break;
                        case TYPE_MARS:
                            content = "排名数据：用户当周的累计胜场\n统计周期：周一0点至周日24点\n榜单更新与重置：用户排名实时更新，榜单在周日24点重置";
                            break;
                        case TYPE_REGAL:
                            content = "排名数据：存量金币数\n榜单更新：每天一次，凌晨24点更新，以该时刻用户的存量金币数排名";
                            break;
                    }

                    ApolloDialog.Builder builder = new ApolloDialog.Builder(LeaderboardActivity.this);
                    builder.setMessage(content).setPositiveButton("我知道了",
                            new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // guideDialog is still non-null here because only the dismiss
                                    // listener clears it.
                                    guideDialog.dismiss();
                                }
                            });
                    guideDialog = builder.create();
                    guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Resetting to null lets the next tap build and show a fresh dialog.
                            guideDialog = null;
                        }
                    });
                    guideDialog.show();
                }
            }
        });
    }
}
