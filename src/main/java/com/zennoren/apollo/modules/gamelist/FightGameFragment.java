/*
 * Lists recommended games of type 1 in a pull-to-refresh list, showing a cached copy first and
 * then replacing it with the server's reply. init sets the adapter, adds an optional banner footer
 * driven by config, hooks up pull-to-refresh and item clicks, and then calls loadDataFromDB before
 * loadData. A successful reply replaces the adapter data and, on the "thread_db" handler, rewrites
 * the database rows that loadDataFromDB reads. The loading view appears only when the cache is
 * empty and is hidden once the request succeeds or fails.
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

public class FightGameFragment extends BaseFragment {

	@Bind(R.id.fight_game_listview)
	PullToRefreshListView gameListView;

	@Bind(R.id.loading_view)
	View loadingView;

	private GameListAdapter mAdapter;

	/**
	 * Set once the banner footer is attached; while it is true, no empty view is installed.
	 */
	private boolean hasFooter = false;

	/**
	 * Reads and writes the game_type 1 rows that loadDataFromDB shows and loadData replaces.
	 */
	private GameListRecommendGameInfoDao dao = new GameListRecommendGameInfoDao();

	@Override
	protected View getContentView(LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fight_game_fragment, container, false);
	}

	@Override
	protected void init() {
		mAdapter = new GameListAdapter(getActivity(), null);
		gameListView.getRefreshableView().setAdapter(mAdapter);
		// The banner is added before any data arrives, so it sits below the list rows from the
		// start.
		View footerView = getADViewIfNeeded();
		if (footerView != null) {
			gameListView.getRefreshableView().addFooterView(footerView);
			hasFooter = true;
		}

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
				// Ignores positions outside the current data, such as a click that arrives after
				// setData has shrunk the list.
				if (position < 0 || position >= mAdapter.getCount()){
					return;
				}

				RecommendGameInfo recommendGameInfo = mAdapter.getItem(position);
				if (recommendGameInfo != null) {
					// Types 1 and 4 open GameDetailActivity; every other type goes to
					// GameUtil.launchGameDetailOrSingleGame with the same game info and rank.
					if (recommendGameInfo.game_info.game_type == 1 ||
							recommendGameInfo.game_info.game_type == 4) {
						GameDetailActivity.launchSelf(getActivity(), recommendGameInfo.game_info, recommendGameInfo.rank);
					} else {
						GameUtil.launchGameDetailOrSingleGame(recommendGameInfo.game_info, getActivity(), recommendGameInfo.rank);
					}
				}
			}

		});

		loadDataFromDB();
		loadData();
	}

	private void loadDataFromDB() {
		ArrayList<RecommendGameInfo> gameInfos = new ArrayList<RecommendGameInfo>();
		try {
			// Only rows stored with game_type 1 are read, the same type that loadData requests and
			// saves.
			List<GameListRecommendGameInfoModel> gameInfoModels = dao.getDao().queryBuilder()
					.where().eq("game_type", 1)
					.query();
			for (GameListRecommendGameInfoModel model : gameInfoModels) {
				// Rows whose parse result is null are skipped.
				RecommendGameInfo gameInfo = GameListRecommendGameInfoModel.parse(model);
				if (gameInfo != null) {
					gameInfos.add(gameInfo);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		mAdapter.setData(gameInfos);
		// An empty cache shows the loading view until the reply or the error in loadData hides it.
		if (mAdapter.getCount() == 0) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void loadData() {
		GetRecommendGamesRequestInfo gameListRequestInfo = new GetRecommendGamesRequestInfo(1);
		RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo> requestTask
				= new RequestTask<GetRecommendGamesRequestInfo, GetRecommendGamesResponseInfo>(
				GetRecommendGamesResponseInfo.class.getName(),
				gameListRequestInfo,
				new SocketRequest.RequestListener<GetRecommendGamesResponseInfo>() {
					@Override
					public void onSuccess(GetRecommendGamesResponseInfo object) {
						final ArrayList<RecommendGameInfo> recommendGameInfos = new ArrayList<RecommendGameInfo>();

						// A null list from the server counts as empty, so the adapter is cleared
						// instead of keeping the cached rows.
						if (object.getRecommendGameList() != null) {
							recommendGameInfos.addAll(object.getRecommendGameList());
						}

						mAdapter.setData(recommendGameInfos);

						gameListView.onRefreshComplete();

						// recommendGameInfos is not changed after this point, so the db thread
						// saves exactly the entries that the adapter was given.
						HandlerFactory.getHandler("thread_db").post(new Runnable() {
							@Override
							public void run() {
								ArrayList<GameListRecommendGameInfoModel> models = new ArrayList<GameListRecommendGameInfoModel>();
								for (RecommendGameInfo info : recommendGameInfos) {
									GameListRecommendGameInfoModel model = GameListRecommendGameInfoModel.parse(info, 1);
									models.add(model);
								}

								try {
									// Deleting every type-1 row before inserting drops games the
									// server no longer returns; a failed delete is only logged,
									// and the insert still runs.
									DeleteBuilder<GameListRecommendGameInfoModel, Long> db = dao.getDao().deleteBuilder();
									db.where().eq("game_type", 1);
									db.delete();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								dao.insertOrUpdateAll(models);
							}
						});

						// The empty view is set only when there is no banner footer, and only
						// after a reply, so no empty message shows while the first request is
						// pending.
						if (!hasFooter) {
							try {
								View empty = FightGameFragment.this.getLayoutInflater().inflate(R.layout.game_list_empty_view, null , false);
								gameListView.setEmptyView(empty);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						loadingView.setVisibility(View.GONE);
					}

					@Override
					public void onError(int errorcode, String msg) {
						// On error, whatever is already in the adapter, such as cached rows, stays
						// on screen.
						gameListView.onRefreshComplete();
						if (!hasFooter) {
							try {
								View empty = FightGameFragment.this.getLayoutInflater().inflate(R.layout.game_list_empty_view, null , false);
								gameListView.setEmptyView(empty);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						loadingView.setVisibility(View.GONE);
					}
				}
		);
		SocketRequest.getInstance().send(requestTask);
	}

	public View getADViewIfNeeded() {
		// Returns the banner only when the config value is non-empty; otherwise it returns null
		// and init adds no footer.
		String key = ConfigsManager.getConfig("config_key_coming_fight_game_icon_url");
		View view = null;
		if (!TextUtils.isEmpty(key)) {
			view = getLayoutInflater().inflate(R.layout.game_coming_banner, null, false);
			ImageView iconImageView = (ImageView) view.findViewById(R.id.banner_icon);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImageView.getLayoutParams();
			// The height follows the screen width, so a 1080px-wide screen gives 1080 / 3.9666667,
			// about 272px.
			layoutParams.height = (int) (ScreenManager.getInstance().getScreenWidthPx() / 3.9666667f);
			iconImageView.setLayoutParams(layoutParams);
			// The config value is turned into the image address by getCDNImageUrl.
			ImageLoadManager.getInstance(getActivity()).loadImage(iconImageView, ImageCommonUtil.getCDNImageUrl(key),
					R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
		}
		return view;
	}

}
