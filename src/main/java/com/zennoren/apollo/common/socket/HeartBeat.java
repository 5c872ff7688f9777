/*
 * Sends a heartbeat request through the shared SocketRequest once a minute and uses each reply's
 * server timestamp to update TimeManager's time delta. start() first cancels any running timer
 * through pause(), then builds a new Timer whose task fires after one interval and then every
 * interval. Each firing sends request() and, while paused is false, calls start() again, which
 * replaces the timer with a fresh one. The single instance is created lazily and owns the current
 * Timer.
 */
package com.zennoren.apollo.common.socket;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.time.TimeManager;
import com.zennoren.apollo.protocol.request.HeartBeatRequestInfo;
import com.zennoren.apollo.protocol.request.HeartBeatResponseInfo;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeat {

    public static final String TAG = HeartBeat.class.getSimpleName();

    /**
     * Replaced on every start(), because a Timer cannot schedule anything once cancel() has been
     * called on it.
     */
    private Timer heartBeatTimer;
    /**
     * 心跳定时器
     */
    private TimerTask heartBeatTimerTask;
    /**
     * 心跳的间隔,默认是1分钟
     */
    private static final int heartBeatTimeoutLoopGap = 1000 * 60;

    private boolean paused = false;

    private static HeartBeat instance;

    public static HeartBeat getInstance() {

        if (instance == null) {
            instance = new HeartBeat();
        }

        return instance;
    }

    private HeartBeat() {
        heartBeatTimer = new Timer();
    }

    public static void request() {
        HeartBeatRequestInfo requestInfo = new HeartBeatRequestInfo();

        RequestTask<HeartBeatRequestInfo, HeartBeatResponseInfo> requestTask = new RequestTask<HeartBeatRequestInfo, HeartBeatResponseInfo>(
                HeartBeatResponseInfo.class.getName(),
                requestInfo,
                new SocketRequest.RequestListener<HeartBeatResponseInfo>() {
                    @Override
                    public void onSuccess(HeartBeatResponseInfo data) {
                        Logger.d(TAG, "heart beat success");

                        if (data != null) {
                            TimeManager.updateTimeDelta(data.getServerTimeStamp());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Logger.e(TAG, "heart beat failed,error code is " + code);
                    }
                });
        SocketRequest.getInstance().send(requestTask);
    }

    public void start() {
        Logger.d(TAG, "HeartBeat start called");
        pause();

        heartBeatTimer = new Timer();
        heartBeatTimerTask = new TimerTask() {
            @Override
            public void run() {
                request();

                // Restarting from inside the task cancels this very timer and schedules a new one,
                // so the next beat is again a full interval away.
                if (!paused) {
                    start();
                }
            }
        };
        try {
            heartBeatTimer.schedule(heartBeatTimerTask,
                    heartBeatTimeoutLoopGap, heartBeatTimeoutLoopGap);
        } catch (Exception te) {

            te.printStackTrace();
        }

    }

    public void pause() {
        Logger.d(TAG, "HeartBeat pause called");
        heartBeatTimer.cancel();
        // 清除定时器内部的队列
        heartBeatTimer.purge();
    }
}
