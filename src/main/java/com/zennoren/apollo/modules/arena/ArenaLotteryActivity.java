/*
 * Shows the arena lottery: the next prize, how many challenges remain before the draw, a progress
 * bar, and a paged list of lucky players. onCreate inflates the layout and calls init, which wires
 * the adapter and the click, pull-to-refresh and last-item listeners, measures the progress
 * container after layout, and then starts the first refresh. refresh sends one request for the
 * lottery info and one for the first page of players, and loadMore asks for the next page. The
 * fields isLoading, startIndex and hasMore are shared by those paths and the socket callbacks, and
 * they decide whether a page request is sent and which page it asks for.
 */
package com.zennoren.apollo.modules.arena;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaLotteryRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaLotteryResponseInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaLuckyListRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaLuckyListResponseInfo;

import java.util.ArrayList;

public class ArenaLotteryActivity extends TitleBarActivity {

    /**
     * Page size sent with each player-list request, and also the step by which startIndex moves
     * after each successful page.
     */
    public static final int PAGE_NUM = 30;

    @Bind(R.id.player_list)
    PullToRefreshListView listView;
    @Bind(R.id.next_prize_num)
    TextView nextPrizeNumText;
    @Bind(R.id.next_challenge_num)
    TextView nextChallengeNumText;
    @Bind(R.id.lottery_progress)
    View progressView;
    @Bind(R.id.progress_container)
    RelativeLayout progressContainer;


    ArenaLuckyPlayerAdapter adapter;

    /**
     * Set before a player-list request and cleared in both callbacks, so at most one page request
     * is pending; a refresh or load-more arriving meanwhile is dropped.
     */
    private boolean isLoading = false;

    /**
     * One-based index of the next page to request: reset to 1 on refresh and advanced by PAGE_NUM
     * on each success, giving 1, 31, 61 and so on.
     */
    private int startIndex = 1;
    /**
     * Cleared only when a load-more returns an empty list; a successful refresh sets it again,
     * and refresh requests ignore it.
     */
    private boolean hasMore = true;

    /**
     * Stays 0 until the posted runnable measures the container; while it is 0 the progress bar
     * width computes to 0.
     */
    private int progressContainerWidth = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_arena_lottery);

        init();

        showVideoBackground();
    }

    @Override
    protected void initTitleBar() {
    }

    private void init() {
        adapter = new ArenaLuckyPlayerAdapter(this, null);
        listView.getRefreshableView().setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions reported by the pull-to-refresh list include one leading row before
                // the adapter's first item, so subtracting one gives the adapter index. The null
                // check skips the placeholder null entry used for an empty refresh.
                HitLuckyPlayerInfo info = adapter.getItem(position - 1);
                if (info != null) {
                    OtherPersonActivity.launch(ArenaLotteryActivity.this,info.inner_id, info.all_user_info);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
                SoundPoolUtils.play(BaseApp.getContext(), R.raw.refresh_05);
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the end only asks for another page; loadLuckyPlayers drops the call
                // when no more pages are expected or a request is pending.
                loadMore();
            }
        });

        // Posting defers the read until the view has been laid out, since getWidth returns 0
        // before then.
        progressContainer.post(new Runnable() {
            @Override
            public void run() {
                // init progress container width
                progressContainerWidth = progressContainer.getWidth();
            }
        });


        refresh();
    }

    private void loadLotteryInfo() {
        GetArenaLotteryRequestInfo requestInfo = new GetArenaLotteryRequestInfo();
        RequestTask<GetArenaLotteryRequestInfo, GetArenaLotteryResponseInfo> task = new RequestTask<>(
            GetArenaLotteryResponseInfo.class.getName(),
            requestInfo,
            new SocketRequest.RequestListener<GetArenaLotteryResponseInfo>() {

                @Override
                public void onSuccess(GetArenaLotteryResponseInfo result) {
                    Logger.d(TAG, "GetArenaLotteryResponseInfo success");
                    LotteryInfo lotteryInfo = result.getLotteryInfo();
                    if (lotteryInfo != null) {
                        nextPrizeNumText.setText(Utils.addDot(lotteryInfo.lottery_prize));
                        // Remaining challenges are end minus now; for example, end 100 and now 70
                        // shows 30.
                        nextChallengeNumText.setText("距离开奖还有" + (lotteryInfo.lottery_progress_end - lotteryInfo.lottery_progress_now) + "次挑战");
                        ViewGroup.LayoutParams params = progressView.getLayoutParams();
                        // The float cast keeps the ratio fractional, because integer division
                        // would give 0 for any partial progress. For example, begin 0, now 25, end
                        // 100 and a 400-pixel container give (25/100)·400 = 100 pixels.
                        params.width = (int) ((lotteryInfo.lottery_progress_now - lotteryInfo.lottery_progress_begin) / (float) (lotteryInfo.lottery_progress_end - lotteryInfo.lottery_progress_begin) * progressContainerWidth);
                        progressView.setLayoutParams(params);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    // Failure is only logged, and the texts and bar keep whatever they last
                    // showed.
                    Logger.e(TAG, "GetArenaLotteryResponseInfo failed");

                }
            }
        );
        SocketRequest.getInstance().send(task);
    }

    /**
     * The two requests are independent, and their responses may arrive in either order.
     */
    private void refresh() {
        loadLotteryInfo();
        loadLuckyPlayers(true);

    }

    private void loadMore() {
        loadLuckyPlayers(false);
    }

    private void loadLuckyPlayers(boolean isRefresh) {

        // Load-more stops once a page comes back empty, while a refresh always goes through so the
        // list can be reloaded from the start.
        if (!isRefresh && !hasMore) {
            return;
        }

        if (isLoading) return;
        isLoading = true;
        if (isRefresh) {
            // Only a refresh restarts from the first page; load-more keeps the index reached so
            // far.
            startIndex = 1;
        }
        GetArenaLuckyListRequestInfo requestInfo = new GetArenaLuckyListRequestInfo(startIndex, PAGE_NUM);
        RequestTask<GetArenaLuckyListRequestInfo, GetArenaLuckyListResponseInfo> task = new RequestTask<>(
                GetArenaLuckyListResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<GetArenaLuckyListResponseInfo>() {

                    @Override
                    public void onSuccess(GetArenaLuckyListResponseInfo result) {
                        isLoading = false;
                        // Advances after a refresh too, so the load-more that follows a refresh
                        // from 1 asks for index 31.
                        startIndex += PAGE_NUM;
                        Logger.d(TAG, "GetArenaLuckyListRequestInfo success");

                        if (isRefresh) {
                            hasMore = true;

                            // An empty or null first page becomes a list with a single null entry,
                            // which the click handler ignores.
                            if (result.getLuckyPlayerList() == null || result.getLuckyPlayerList().size() == 0) {
                                ArrayList<HitLuckyPlayerInfo> list = new ArrayList<>();
                                list.add(null);
                                adapter.replaceData(list);
                            } else {
                                adapter.replaceData(result.getLuckyPlayerList());
                            }
                        } else {
                            // hasMore is cleared only for a non-null empty page; a null list
                            // leaves hasMore as it was.
                            adapter.appendData(result.getLuckyPlayerList());
                            if(result.getLuckyPlayerList() != null && result.getLuckyPlayerList().size() == 0) {
                                hasMore = false;
                            }
                            else if(result.getLuckyPlayerList() != null) {
                                hasMore = true;
                            }
                        }
                        // Ends the pull-to-refresh indicator for both refresh and load-more.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        isLoading = false;
                        Logger.e(TAG, "GetArenaLuckyListRequestInfo failed");
                        // startIndex is not advanced on error, so the next load-more asks for the
                        // same page again.
                        listView.onRefreshComplete();

                    }
                }
        );
        SocketRequest.getInstance().send(task);

    }

}
