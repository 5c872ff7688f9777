/*
 * Tracks accumulated online time in shared preferences and reports it in whole minutes once it
 * reaches ten minutes. It also routes a task URL to the screen or action that completes the task.
 * updateOnlineTimes adds the time since the stored start to the stored total, and
 * resetTimeCaculate zeroes the total and restarts the clock. goCompleteTask dispatches on the URI
 * scheme to the game, page or common handler, each keyed by the numeric id query parameter. Any
 * other scheme, a parse failure, or an exception thrown by a handler falls through to
 * goCompleteTaskXGPush, which reads a JSON payload and opens a page chosen by a string id.
 */
package com.zennoren.apollo.modules.shop.usertask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.ArenaActivity;
import com.zennoren.apollo.modules.limitedarena.LimitedArenaActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.share.ShareAppActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.Online30NotifyResponseInfo;

import org.json.JSONObject;

public class UserTaskUtil {

	private static final String URL_SCHEME_GAME = "game";
	private static final String URL_SCHEME_PAGE = "page";
	private static final String URL_SCHEME_COMMON = "common";
	private static final String URL_PARAM_ID = "id";

	/**
	 * Numeric values of the id parameter: PAGE_ values are read only for the page scheme and
	 * COMMON_ values only for the common scheme, so the same number means a different target
	 * depending on the scheme.
	 */
	private static final int PAGE_CMD_MAINPAGE = 1;
	private static final int PAGE_CMD_ARENAPAGE = 2;
	private static final int COMMON_CMD_BUY_DIAMOND = 1;
	private static final int COMMON_CMD_EXCHANGE_GAMECOIN = 2;

	/**
	 * 累计一次在线时间
	 */
	public static void updateOnlineTimes(final boolean isSetCurrentAsStart) {

		long lastTotalTime = SharedPreferenceManager.getInstance().getLong(
				"key_usertask_online_total_time");
		long lastOnlineStartTime = SharedPreferenceManager.getInstance()
				.getLong("key_usertask_online_start_time");
		// Elapsed time since the stored start is added to the stored total; for example, a stored
		// total of 7 minutes and a start 4 minutes ago give 11 minutes.
		long curDuration = System.currentTimeMillis() - lastOnlineStartTime;
		long curTotalTime = curDuration + lastTotalTime;

		// The total is written only together with a new start, so no interval is counted twice.
		if (isSetCurrentAsStart) {
			SharedPreferenceManager.getInstance().setLong(
					"key_usertask_online_total_time",
					curTotalTime);
			SharedPreferenceManager.getInstance().setLong(
					"key_usertask_online_start_time",
					System.currentTimeMillis());
		}

		// 判断是否已经到了10分钟，没达到则跳过
		if (curTotalTime < 10 * 60 * 1000) {
			return;
		}

		// Minutes are truncated, so 659,999 ms sends 10. When isSetCurrentAsStart is false nothing
		// is persisted, so each call reports the running total again. The done flag is set only on
		// success; errors are ignored.
		UserTaskProtocolUtil.postOnLine30Notify((int) (curTotalTime / 1000 / 60),
				new IResultListener<Online30NotifyResponseInfo>() {

					@Override
					public void onSuccess(Online30NotifyResponseInfo result) {
						SharedPreferenceManager.getInstance()
								.setBoolean(
										"key_usertask_online_done",
										true);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
					}

				});
	}

	/**
	 * Starts a fresh measuring period: it clears the done flag, zeroes the total and makes now the
	 * start, so the next updateOnlineTimes counts only time after this call.
	 */
	public static void resetTimeCaculate() {
		SharedPreferenceManager.getInstance().setBoolean(
				"key_usertask_online_done", false);
		SharedPreferenceManager.getInstance().setLong(
				"key_usertask_online_total_time", 0);
		SharedPreferenceManager.getInstance().setLong(
				"key_usertask_online_start_time",
				System.currentTimeMillis());
	}

	public static void goCompleteTask(Context context, String taskUrl) {
		if (TextUtils.isEmpty(taskUrl)) {
			return;
		}

		// 解析URL
		try {
			Uri uri = Uri.parse(taskUrl);
			if (uri != null) {
				String schemePrefix = uri.getScheme();
				// 取出参数id
				String id = uri.getQueryParameter(URL_PARAM_ID);
				if (URL_SCHEME_GAME.equals(schemePrefix)) {
					gotoLaunchGame(context, id);
				} else if (URL_SCHEME_PAGE.equals(schemePrefix)) {
					gotoOpenPage(context, id);
				} else if (URL_SCHEME_COMMON.equals(schemePrefix)) {
					gotoDoSomething(context, id);
				} else {
					goCompleteTaskXGPush(context, taskUrl);
				}
			} else {
				goCompleteTaskXGPush(context, taskUrl);
			}
		} catch (Exception e) {
			// Any exception from parsing or from a handler, such as a non-numeric id, makes the
			// same string be retried as a JSON payload.
			goCompleteTaskXGPush(context, taskUrl);
		}
	}

	private static void goCompleteTaskXGPush(Context context, String taskUrl) {
		if (context == null || TextUtils.isEmpty(taskUrl)) {
			return;
		}

		// Kept when parsing fails. Like a missing parameter (null), it matches no case below, so
		// the main page opens.
		String id = "default";

		try {
			JSONObject taskJson = new JSONObject(taskUrl);
			// The JSON field L is parsed as a URI, and its query parameter P selects the
			// destination among the string ids checked below.
			Uri uri = Uri.parse(taskJson.optString("L"));
			id = uri.getQueryParameter("P");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("wjy_usertask", "goCompleteTaskXGPush, parse failed,taskUrl : " + taskUrl);
		}

		// Several ids share page PAGE_MESSAGE; any id that is not listed opens page PAGE_MAIN.
		if ("chat".equals(id) || "resultDetails".equals(id) || "messageList".equals(id)) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE);
			context.startActivity(intent);
		} else if ("friendRequest".equals(id)) {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND);
			context.startActivity(intent);
		} else if ("larena".equals(id)) {
			Intent intent = new Intent(context, LimitedArenaActivity.class);
			context.startActivity(intent);
		} else if ("shareApp".equals(id)) {
			Intent intent = new Intent(context, ShareAppActivity.class);
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MAIN);
			context.startActivity(intent);
		}
	}

	private static void gotoLaunchGame(final Context context, String id) {
		// Throws NumberFormatException for a null or non-numeric id, which goCompleteTask catches.
		// The game opens only after the asynchronous lookup returns non-null info; lookup errors
		// are ignored.
		int gameId = Integer.parseInt(id);
		GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>() {

			@Override
			public void onSuccess(GameInfo result) {
				if (result != null)
					GameUtil.launchGameDetailOrSingleGame(result, context, null);
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
			}

		});
	}

	private static void gotoOpenPage(Context context, String id) {
		// -1 is kept when id is not a number, so such an id lands in default like any unknown page
		// command.
		int cmdId = -1;
		try {
			cmdId = Integer.parseInt(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (cmdId) {
		case PAGE_CMD_MAINPAGE:
			Intent mainIntent = new Intent(context, MainActivity.class);
			mainIntent.putExtra(SplashActivity.EXTRA_KEY_TO_PAGE,
					SplashActivity.PAGE_MAIN);
			context.startActivity(mainIntent);
			break;
		case PAGE_CMD_ARENAPAGE:
			Intent intent = new Intent(context, ArenaActivity.class);
			context.startActivity(intent);
			break;
		default:
			((Activity) context).finish();
			break;
		}
	}

	private static void gotoDoSomething(Context context, String id) {
		// Unlike gotoOpenPage, a bad id is not caught here; the exception propagates to
		// goCompleteTask's fallback. Both actions cast the context to Activity, and unknown
		// commands do nothing.
		int cmdId = Integer.parseInt(id);
		switch (cmdId) {
		case COMMON_CMD_BUY_DIAMOND:
			PayUtil.buyDiamonds((Activity) context);
			break;
		case COMMON_CMD_EXCHANGE_GAMECOIN:
			PayUtil.buyGameCoins((Activity) context);
			break;
		default:
			break;
		}
	}
}
