/*
 * Fills a rank screen with four ranking summary items. Each item gets a title, a list of five
 * users and a click handler that opens RankListActivity with its own code from 1 to 4.
 * onCreateView inflates the layout and calls initView, which binds the four items and the
 * pull-to-refresh scroll view. Only after that does initData fill the items, since it dereferences
 * the fields initView sets. A pull gesture reloads nothing: it ends the refresh one second later
 * and shows a success toast.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.modules.rank.RankListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankPage extends Fragment {

    private PullToRefreshScrollView pullToRefreshScrollView;

    private RankItemView todayPKRankItem;
    private RankItemView weekPKRankItem;
    private RankItemView todayRichmanRankItem;
    private RankItemView weekRichmanRankItem;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * postDelayed later runs its task on that same thread.
     */
    private Handler uiHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_page, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * The casts require the layout to declare RankItemView views under these ids. A missing id
     * yields null and a NullPointerException in initData, and a different view type yields a
     * ClassCastException here.
     */
    private void initView(View view) {
        todayPKRankItem = (RankItemView)view.findViewById(R.id.toady_pk_rank);
        weekPKRankItem = (RankItemView)view.findViewById(R.id.week_pk_rank);
        todayRichmanRankItem = (RankItemView)view.findViewById(R.id.toady_richman_rank);
        weekRichmanRankItem = (RankItemView)view.findViewById(R.id.week_richman_rank);
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.rank_scroll_view);
        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Posting to uiHandler keeps onRefreshComplete and the toast on the main thread.
                // If the fragment is detached within that second, getActivity() may be null, and
                // the toast is then skipped.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshScrollView.onRefreshComplete();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.toast_refresh_success, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }

            // Does nothing, so the delayed task posted in onRefresh is the only work a refresh
            // triggers.
            @Override
            public void onRefreshComplete(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * The codes passed to RankListActivity.launch pair with the titles: 1 today PK, 2 week PK, 3
     * today richman, 4 week richman. Each item gets its own list, because createTestUserList
     * builds a new one on every call.
     */
    private void initData() {
        todayPKRankItem.setRankData(new RankItemData(getString(R.string.title_today_pk_rank), createTestUserList(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankListActivity.launch(getActivity(), 1);
            }
        }));

        weekPKRankItem.setRankData(new RankItemData(getString(R.string.title_week_pk_rank), createTestUserList(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankListActivity.launch(getActivity(), 2);
            }
        }));

        todayRichmanRankItem.setRankData(new RankItemData(getString(R.string.title_today_richman_rank), createTestUserList(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankListActivity.launch(getActivity(), 3);
            }
        }));

        weekRichmanRankItem.setRankData(new RankItemData(getString(R.string.title_week_richman_rank), createTestUserList(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RankListActivity.launch(getActivity(), 4);
            }
        }));
    }


    /**
     * Returns a new ArrayList of exactly five separate User objects that share the same city and
     * avatar values; every other User field keeps whatever default User gives it.
     */
    private List<User> createTestUserList() {
        List<User> userList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            User user = new User();
            user.city = "CityName";
            user.headUrlBig = "http://img0.bdstatic.com/img/image/shouye/mingxing0629.jpg";
            user.headUrl = "http://img0.bdstatic.com/img/image/shouye/mingxing0629.jpg";
            userList.add(user);
        }
        return userList;
    }
}
