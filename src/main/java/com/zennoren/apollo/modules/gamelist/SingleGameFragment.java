/*
 * Shows one category of recommended games in a pull-to-refresh list, first from a local database
 * cache and then from a socket request whose result replaces both the list and the cache. init
 * needs the @Bind fields already set, because it wires the adapter, an optional config-driven
 * banner footer, and the refresh and item-click listeners. It then calls loadDataFromDB before
 * loadData. The cache query, the request and the cache write all use the same category value 2, so
 * they must change together. The loading view shows only when the cache is empty, and it is hidden
 * after either request outcome.
 */
package com.zennoren.apollo.modules.gamelist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.configs.ConfigsManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.GameListRecommendGameInfoDao;
import com.zennoren.apollo.io.database.model.GameListRecommendGameInfoModel;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.main.page.game.RecommendGameController;
import com.zennoren.apollo.protocol.protobuf.gameinfo.RecommendGameInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesRequestInfo;
import com.zennoren.apollo.protocol.request.gameinfo.GetRecommendGamesResponseInfo;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.widget.fragment.BaseFragment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SingleGameFragment extends BaseFragment {

    @Bind(R.id.single_game_listview)
    PullToRefreshListView gameListView;
    @Bind(R.id.loading_view)
    View loadingView;

    private GameListAdapter mAdapter;
    private GameListRecommendGameInfoDao dao = new GameListRecommendGameInfoDao();
    /**
     * Set when the banner footer is added; the empty view is installed only while it is false.
     */
    private boolean hasFooter = false;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.single_game_fragment, container, false);
    }

    @Override
    protected void init() {
        // Starts with no data; loadDataFromDB fills it a few steps later in init.
        mAdapter = new GameListAdapter(getActivity(), null);
        gameListView.getRefreshableView().setAdapter(mAdapter);
        View footer = getADViewIfNeeded();
        if (footer != null) {
            gameListView.getRefreshableView().addFooterView(footer);
            hasFooter = true;
        }
        // Every pull-down sends a fresh request; onRefreshComplete stays empty because loadData
        // ends the refresh itself.
        gameListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {
            }

        });
        mAdapter.setOnItemClickListener(new RecommendGameController.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The range check keeps getItem from throwing if the adapter data changed between
                // binding the row and the click.
                if (position >= 0 && position < mAdapter.getCount()) {
                    RecommendGameInfo recommendGameInfo = mAdapter.getItem(position);
                    if (recommendGameInfo != null) {
                        // game_type 1 or 4 opens the detail screen directly; every other type goes
                        // through GameUtil.
                        if ((recommendGameInfo.game_info.game_type == 1)
                                || (recommendGameInfo.game_info.game_type == 4)) {
                            GameDetailActivity.launchSelf(getActivity(), recommendGameInfo.game_info, recommendGameInfo.rank);
                        } else {
                            GameUtil.launchGameDetailOrSingleGame(recommendGameInfo.game_info, getActivity(), recommendGameInfo.rank);
                        }
                    }
                }
            }
        });
        // Cached rows appear first while the request is in flight, and the request's result then
        // replaces them.
        loadDataFromDB();
        loadData();
    }

    private void loadDataFromDB() {
        ArrayList<RecommendGameInfo> gameInfos = new ArrayList<>();
        try {
            // A query failure leaves gameInfos empty, and models that parse to null are skipped,
            // so setData still runs with whatever was read.
            List<GameListRecommendGameInfoModel> models = dao.getDao().queryBuilder().where().eq("game_type", 2).query();
            for (GameListRecommendGameInfoModel model : models) {
                RecommendGameInfo gameInfo = GameListRecommendGameInfoModel.parse(model);
                if (gameInfo != null) {
                    gameInfos.add(gameInfo);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        mAdapter.setData(gameInfos);
        // The loading view appears only when nothing was cached; both request callbacks hide it
        // again.
        if (mAdapter.getCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void loadData() {
        GetRecommendGamesRequestInfo requestInfo = new GetRecommendGamesRequestInfo(2);
        RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo> requestTask = new RequestTask<>(GetRecommendGamesResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetRecommendGamesResponseInfo>() {
            @Override
            public void onSuccess(GetRecommendGamesResponseInfo successInfo) {
                final ArrayList<RecommendGameInfo> recommendGameInfos = new ArrayList<RecommendGameInfo>();
                // A null list in the response clears the adapter rather than keeping the cached
                // rows.
                if (successInfo.getRecommendGameList() != null) {
                    recommendGameInfos.addAll(successInfo.getRecommendGameList());
                }
                mAdapter.setData(recommendGameInfos);
                gameListView.onRefreshComplete();
                // The cache rewrite runs on the handler named thread_db, not on this callback's
                // thread. The category's old rows are deleted before the insert so the cache holds
                // just the latest list. A failed delete is printed and the insert still runs.
                HandlerFactory.getHandler("thread_db").post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<GameListRecommendGameInfoModel> models = new ArrayList<>();

                        for (RecommendGameInfo gameInfo : recommendGameInfos) {
                            GameListRecommendGameInfoModel model = GameListRecommendGameInfoModel.parse(gameInfo, 2);
                            models.add(model);
                        }
                        try {
                            DeleteBuilder<GameListRecommendGameInfoModel, Long> deleteBuilder = dao.getDao().deleteBuilder();
                            deleteBuilder.where().eq("game_type", 2);
                            deleteBuilder.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dao.insertOrUpdateAll(models);

                    }

                });
                // Without the footer, the list shows an empty-state layout whenever the adapter
                // has no rows; with the footer, no empty view is set.
                if (!hasFooter) {
                    try {
                        View view = getLayoutInflater().inflate(R.layout.game_list_empty_view, null, false);
                        gameListView.setEmptyView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String message) {
                // On error the current rows, whether cached or from an earlier load, stay in
                // place; only the refresh state and loading view are reset.
                gameListView.onRefreshComplete();
                if (!hasFooter) {
                    try {
                        View view = getLayoutInflater().inflate(R.layout.game_list_empty_view, null, false);
                        gameListView.setEmptyView(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadingView.setVisibility(View.GONE);
            }
        });
        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * Returns null when the config URL is empty or building the banner throws, and in that case
     * init adds no footer.
     */
    public View getADViewIfNeeded() {
        String imageUrl = ConfigsManager.getConfig("config_key_coming_single_game_icon_url");
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        try {
            View view = getLayoutInflater().inflate(R.layout.game_coming_banner, null, false);
            ImageView iconImage = (ImageView) view.findViewById(R.id.banner_icon);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
            // The banner height follows the screen width: 1080 px / 3.9666667 ≈ 272.3, truncated
            // to 272 px.
            layoutParams.height = (int) (ScreenManager.getInstance().getScreenWidthPx() / GameListConstants.BANNER_ASPECT_RATIO);
            iconImage.setLayoutParams(layoutParams);
            ImageLoadManager.getInstance(getActivity()).loadImage(iconImage,
                    ImageCommonUtil.getCDNImageUrl(imageUrl),
                    R.drawable.apollo_image_loading,
                    R.drawable.apollo_image_loading);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
