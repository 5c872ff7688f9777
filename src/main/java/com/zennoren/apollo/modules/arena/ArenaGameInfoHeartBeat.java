/*
 * Polls the server for current arena game info every ten seconds and broadcasts the replies. start
 * sends one GetArenaInfoRequestInfo at once and schedules a TimerTask whose run calls start again.
 * Each tick therefore cancels the running Timer, creates a fresh one and sends the next request,
 * while pause cancels the current Timer. A successful reply carrying game info is stored through
 * ArenaActivity.setGlobalHitGameInfo and posted on the default EventBus as an
 * ArenaGameInfoUpdateEvent.
 */
package com.zennoren.apollo.modules.arena;

import android.util.Log;

import com.zennoren.apollo.business.event.ArenaGameInfoUpdateEvent;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.rank.GetArenaInfoRequestInfo;
import com.zennoren.apollo.protocol.request.rank.GetArenaInfoResponseInfo;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class ArenaGameInfoHeartBeat {
	public static final String TAG = ArenaGameInfoHeartBeat.class
			.getSimpleName();
	/**
	 * Delay before the first tick and between ticks, in milliseconds.
	 */
	private static final int heartBeatTimeoutLoopGap = 10 * 1000;
	private static ArenaGameInfoHeartBeat instance = null;
	private Timer heartBeatTimer;
	private TimerTask heartBeatTimerTask;
	private boolean paused;

	private ArenaGameInfoHeartBeat() {
		paused = false;
		heartBeatTimer = new Timer();
	}

	/**
	 * Creates the single instance lazily on first call, without locking.
	 */
	public static ArenaGameInfoHeartBeat getInstance() {
		if (instance == null) {
			instance = new ArenaGameInfoHeartBeat();
		}
		return instance;
	}

	private void request() {
		GetArenaInfoRequestInfo requestInfo = new GetArenaInfoRequestInfo();
		RequestTask<GetArenaInfoRequestInfo, GetArenaInfoResponseInfo> requestTask = new RequestTask<GetArenaInfoRequestInfo, GetArenaInfoResponseInfo>(
				GetArenaInfoResponseInfo.class.getName(), requestInfo,
				new SocketRequest.RequestListener<GetArenaInfoResponseInfo>() {

					@Override
					public void onSuccess(GetArenaInfoResponseInfo responseInfo) {
						// Replies without game info are only logged; nothing is stored or posted
						// for them.
						if (responseInfo.getGameInfo() != null) {
							ArenaActivity.setGlobalHitGameInfo(responseInfo
									.getGameInfo());
							EventBus.getDefault().post(
									new ArenaGameInfoUpdateEvent(responseInfo
											.getGameInfo(), responseInfo
											.getLotteryInfo(), responseInfo
											.getLuckyPlayerInfo(),
											responseInfo.getHitArenaNum()));
						}
						Log.d(TAG,
								"heart beat to get arenaGameInfo success");
					}

					@Override
					public void onError(int errorCode, String error) {
						Log.d(TAG,
								"heart beat to get arenaGameInfo failed,error code is "
										+ errorCode);
					}

				});

		SocketRequest.getInstance().send(requestTask);
	}

	public void start() {
		try {
			// The old Timer is cancelled first. A new one is created because a cancelled Timer
			// rejects further scheduling.
			pause();
			heartBeatTimer = new Timer();
			heartBeatTimerTask = new TimerTask() {
				@Override
				public void run() {
					if (paused)
						return;
					start();
				}
			};
			request();
			// The first request goes out immediately and the task first runs 10 s later. Because
			// run calls start, the cycle restarts on a new Timer at each tick.
			heartBeatTimer.schedule(heartBeatTimerTask, heartBeatTimeoutLoopGap,
					heartBeatTimeoutLoopGap); // 通过timer每隔一定时间循环发起心跳协议，直到手动暂停
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void pause() {
		heartBeatTimer.cancel();
		heartBeatTimer.purge();
	}
}
