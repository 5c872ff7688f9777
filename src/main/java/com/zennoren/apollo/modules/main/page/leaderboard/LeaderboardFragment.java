/*
 * Shows a brief leaderboard with three tabs, each holding the top three slots of one ranking and a
 * button that opens LeaderboardActivity on that ranking. The title-bar base class calls
 * initTitleBar, getContentView and init. init only wires the see-all buttons; the rankings are
 * fetched in onResume through refreshData, so they reload each time the fragment becomes visible.
 * refreshData hands each ranking list from one response to render, which fills a tab's three slots
 * and routes avatar taps to OtherPersonActivity with a per-tab delete type and title.
 */
package com.zennoren.apollo.modules.main.page.leaderboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.leaderboard.LeaderboardManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.rank.DeleteRankOperationType;
import com.zennoren.apollo.protocol.protobuf.rank.GetTotalRankGroupRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.widget.fragment.TitleBarFragment;

import java.util.List;

public class LeaderboardFragment extends TitleBarFragment {


    @Override
    protected void initTitleBar() {

        titleBar.setTitle(R.string.title_leaderboard);
        titleBar.setBackgroundResource(0);// 透明
        setTitleBarWhite();
        titleBar.getLeftButton().setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout attributes are not turned into
        // layout params at this point.
        View contentView = inflater.inflate(R.layout.layout_leaderboard_brief, null);
        // Relies on rootView already holding the inflated base layout when getContentView runs. It
        // also needs fragment_content to carry MarginLayoutParams, or the cast fails.
        ViewGroup layout = (ViewGroup) rootView.findViewById(R.id.fragment_content);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // Converts -18dp to pixels. Adding 0.5 and then casting truncates toward zero, so density
        // 2.0 gives -36 + 0.5 = -35.5 and then -35, and density 1.5 gives -26.5 and then -26. The
        // negative margin pulls the content container upward by about 18dp.
        layoutParams.topMargin = (int) (-18 * density + 0.5f);
        layout.setLayoutParams(layoutParams);
        return contentView;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Each tab contains a view with the same see_all_button id, so the button is looked up inside
     * its own tab view. A lookup on the whole fragment could not tell the three apart.
     */
    private void initView(){
        //大赢家tab数据，点击查看所有
        View winnerTab = findViewById(R.id.winner_tab);
        View winnerAllBtn = winnerTab.findViewById(R.id.see_all_button);
        winnerAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLeaderboardActivity(0);
            }
        });

        //周战神tab数据，点击查看所有
        View marsTab = findViewById(R.id.mars_tab);
        View marsAllBtn = marsTab.findViewById(R.id.see_all_button);
        marsAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLeaderboardActivity(1);
            }
        });

        //周富豪tab数据，点击查看所有
        View regalTab = findViewById(R.id.regal_tab);
        View regalAllBtn = regalTab.findViewById(R.id.see_all_button);
        regalAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLeaderboardActivity(2);
            }
        });
    }

    /**
     * pos becomes the rank_type extra: 0 for the winner tab, 1 for the mars tab and 2 for the
     * regal tab. LeaderboardActivity has to read the same key with the same ordering.
     */
    private void startLeaderboardActivity(int pos){
        Intent intent = new Intent(getActivity(), LeaderboardActivity.class);
        intent.putExtra("rank_type", pos);
        startActivity(intent);
    }

    /**
     * Response lists map to tabs as prize_list to winner_tab, win_list to mars_tab and coin_list
     * to regal_tab. A null response is only logged and leaves every tab as it was.
     */
    private void refreshData(){
        LeaderboardManager.getInstance().getTotalRankList(3, new IResultListener<GetTotalRankGroupRsp>() {
            @Override
            public void onSuccess(GetTotalRankGroupRsp result) {
                if(result != null){
                    //大赢家tab数据
                    render(findViewById(R.id.winner_tab), result.prize_list);

                    //周马尔斯tab数据
                    render(findViewById(R.id.mars_tab), result.win_list);

                    //周富豪tab数据
                    render(findViewById(R.id.regal_tab), result.coin_list);
                }else{
                    Logger.e("LeaderboardFragment", "getTotalRankList result is null");
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * A null list returns without touching the tab. Otherwise all three slots are rewritten on
     * every call, so when a ranking shrinks, say from three records to two, slot three is cleared
     * instead of keeping the avatar and click target of an earlier refresh.
     */
    private void render(View tabView, List<RankRecord> data){
        if(data != null){
            for(int i = 0; i < 3; i++){
                final RankRecord rankRecord;
                //只显示前三名，不足的位置显示为空位
                if(data != null && data.size() > i){
                    rankRecord = data.get(i);
                }else{
                    rankRecord = null;
                }
                // Only indices 0 to 2 reach this switch, so userItemLayout is always taken from
                // one of the three slot ids. A tab layout lacking one of them gives null and a
                // NullPointerException below.
                ViewGroup userItemLayout = null;
                switch (i){
                    case 0:
                        userItemLayout = (ViewGroup) tabView.findViewById(R.id.user_first_info);
                        break;
                    case 1:
                        userItemLayout = (ViewGroup) tabView.findViewById(R.id.user_second_info);
                        break;
                    case 2:
                        userItemLayout = (ViewGroup) tabView.findViewById(R.id.user_third_info);
                        break;
                }

                if(rankRecord != null){
                    //用户头像
                    LBRoundImageView userIcon = (LBRoundImageView) userItemLayout.findViewById(R.id.user_avatar);
                    //用户性别
                    ImageView userSex = (ImageView) userItemLayout.findViewById(R.id.user_sex);
                    //分数
                    TextView score = (TextView) userItemLayout.findViewById(R.id.user_score);

                    //头像
                    ImageLoadManager.getInstance(getActivity()).loadImage(userIcon, ImageCommonUtil.getImageUrlForAvatar(rankRecord.user_info.base_user_info.head_url, 128),
                            R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
                    //性别：1为男，其余显示为女
                    userSex.setImageResource(rankRecord.user_info.base_user_info.sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);

                    // Winner and regal scores go through addDotForMoney and mars scores through
                    // addDot. If tabView is not one of the three tab ids, type stays -1, title
                    // stays null and the score text is left unchanged; refreshData only ever
                    // passes those three tabs.
                    int type = -1;
                    String title = null;
                    switch (tabView.getId()) {
                        case R.id.winner_tab:              //大赢家
                            //分数加逗号
                            score.setText(Utils.addDotForMoney(rankRecord.score));
                            type = DeleteRankOperationType.kDeleteWeekWinnerRank.getValue();
                            title = "\u5220\u9664\u672c\u5468\u8d62\u5bb6\u699c\u6392\u884c\u699c";
                            break;
                        case R.id.mars_tab:        //周马尔斯
                            score.setText(Utils.addDot(rankRecord.score));
                            type = DeleteRankOperationType.kDeleteWinRank.getValue();
                            title = "\u5220\u9664\u672c\u5468\u6218\u795e\u699c\u6392\u884c\u699c";
                            break;
                        case R.id.regal_tab:               //周富豪
                            score.setText(Utils.addDotForMoney(rankRecord.score));
                            type = DeleteRankOperationType.kDeleteCoinRank.getValue();
                            title = "\u5220\u9664\u672c\u5468\u5bcc\u8c6a\u699c\u6392\u884c\u699c";
                            break;
                    }

                    // Copied into final locals because the anonymous listener may capture only
                    // final variables, and rankRecord is final for the same reason. The listener
                    // passes the record's inner_id and user_info, the tab's delete type and title,
                    // and a fixed 0 to OtherPersonActivity.launchFromRank.
                    final int finalType = type;
                    final String finalTitle = title;
                    userIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OtherPersonActivity.launchFromRank(getActivity(), rankRecord.inner_id, rankRecord.user_info, finalType, 0, finalTitle);
                        }
                    });
                }else{//虚位以待
                    //用户头像
                    LBRoundImageView userIcon = (LBRoundImageView) userItemLayout.findViewById(R.id.user_avatar);
                    // The avatar is reset through the image loader with the loading drawable, and
                    // the score gets fixed text with its compound drawables removed, so nothing
                    // from a previously filled slot stays visible. The null listener below stops
                    // taps on an empty slot from opening any profile.
                    ImageLoadManager.getInstance(getActivity()).loadImage(userIcon, "",
                            R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
                    //分数
                    TextView score = (TextView) userItemLayout.findViewById(R.id.user_score);
                    score.setText("\u865a\u4f4d\u4ee5\u5f85");
                    score.setCompoundDrawables(null, null, null, null);

                    //不做处理
                    userIcon.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * Fetches rankings on every resume, so returning from LeaderboardActivity or a profile reloads
     * the tabs. Page tracking starts here under the same page name that onPause ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        StatService.trackBeginPage(getActivity(), "leaderboard_brief");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.trackEndPage(getActivity(), "leaderboard_brief");
    }
}
