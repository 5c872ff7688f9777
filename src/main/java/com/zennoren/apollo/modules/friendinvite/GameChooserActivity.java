/*
 * Lets the user pick a game for a challenge against the user passed in the launch intent. init
 * reads the AllUserInfo extra and, if it is missing, shows a toast and closes the screen.
 * Otherwise it fetches the game list on the thread_db handler. If that list has games, the grid is
 * filled from the thread_ui handler with a GameChooserGridAdapter built from the list and the user
 * info. If the list is null or empty, the callback form of getAllGameInfo is used instead.
 * launchSelf builds the intent that carries the user info.
 */
package com.zennoren.apollo.modules.friendinvite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

public class GameChooserActivity extends TitleBarActivity {

	public static final String EXTRA_USERINFO = "userinfo";

	@Bind(R.id.game_chooser_gridview)
	GridView mGameGridview;

	private GameChooserGridAdapter mGridViewAdapter;
	private AllUserInfo mAllUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_game_chooser_activity);
		showVideoBackground();
		init();
	}

	private void init() {
		mAllUserInfo = (AllUserInfo) getIntent().getSerializableExtra(
				EXTRA_USERINFO);
		// Without the user info no adapter can be built, so the screen closes instead of starting
		// the load.
		if (mAllUserInfo == null) {
			Toast.makeText(this, "用户信息不完整，请重新尝试", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			// 异步加载游戏列表数据
			HandlerFactory.getHandler("thread_db").post(
					new Runnable() {
						@Override
						public void run() {
							// This synchronous lookup runs on the thread_db handler; only adapter
							// creation and setAdapter are posted back to thread_ui.
							final List<GameInfo> gameInfoList = GameDataManager
									.getInstance().getAllGameInfo();
							// A null list and an empty list both take the fallback route below.
							if (gameInfoList != null
									&& gameInfoList.size() > 0) {
								HandlerFactory.getHandler("thread_ui").post(new Runnable() {
									@Override
									public void run() {
										mGridViewAdapter = new GameChooserGridAdapter(GameChooserActivity.this, gameInfoList, mAllUserInfo);
										mGameGridview.setAdapter(mGridViewAdapter);
									}
								});
							} else {
								// The fallback's result is bound directly in onSuccess; on error
								// nothing happens and the grid keeps no adapter.
								GameDataManager.getInstance().getAllGameInfo(new IResultListener<ArrayList<GameInfo>>() {
									@Override
									public void onSuccess(ArrayList<GameInfo> result) {
										mGridViewAdapter = new GameChooserGridAdapter(GameChooserActivity.this, result, mAllUserInfo);
										mGameGridview.setAdapter(mGridViewAdapter);
									}

									@Override
									public void onError(int code, String msg) {

									}
								});
							}
						}
					});
		}

	}

	@Override
	protected void initTitleBar() {
		// The title is fixed text, unlike the match screen, which builds its title from the game
		// name.
		titleBar.setTitle("选择挑战游戏");
	}

	public static void launchSelf(Context context, AllUserInfo userinfo) {
		Intent intent = new Intent(context, GameChooserActivity.class);
		intent.putExtra(EXTRA_USERINFO, userinfo);
		context.startActivity(intent);
	}

}
