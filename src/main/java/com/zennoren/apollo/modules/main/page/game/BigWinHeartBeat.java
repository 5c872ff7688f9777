/*
 * Keeps polling the server for big-win data over the shared socket, through a single lazily
 * created instance. start cancels the current timer, sends one request at once and schedules a
 * task. While paused is false, that task calls start again, so requests repeat about every 10
 * seconds, each on a new timer. A success carrying big-win info is passed to
 * ReactNativeBigWinActivity.setBigWinInfo and posted on the default EventBus as a BigWinEvent with
 * the user rank; failures are only logged.
 */
package com.zennoren.apollo.modules.main.page.game;

import android.util.Log;

import com.zennoren.apollo.business.event.competition.BigWinEvent;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.competition.GetBigWinRequestInfo;
import com.zennoren.apollo.protocol.request.competition.GetBigWinResponseInfo;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinActivity;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class BigWinHeartBeat {

    private boolean paused = false;
    private Timer heartBeatTimer;
    private TimerTask heartBeatTimerTask;
    /**
     * Delay and period in milliseconds. Each run calls start, which cancels that timer, so each
     * timer fires its task once.
     */
    private static final int heartBeatTimeoutLoopGap = 10000;
    private int prize = 600000;

    private static BigWinHeartBeat instance;
    public static final String TAG = BigWinHeartBeat.class.getSimpleName();

    /**
     * Creates the first timer so the pause inside the first start call has a timer to cancel.
     */
    private BigWinHeartBeat() {
        heartBeatTimer = new Timer();
    }

    public static BigWinHeartBeat getInstance() {
        if (instance == null) {
            instance = new BigWinHeartBeat();
        }
        return instance;
    }

    private void request() {
        GetBigWinRequestInfo requestInfo = new GetBigWinRequestInfo();

        RequestTask<GetBigWinRequestInfo, GetBigWinResponseInfo> requestTask = new RequestTask<GetBigWinRequestInfo, GetBigWinResponseInfo>(GetBigWinResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<GetBigWinResponseInfo>() {
            @Override
            public void onSuccess(GetBigWinResponseInfo response) {
                prize += 100;
                // A response without big-win info posts no event.
                if (response.getBigWinInfo() != null) {
                    ReactNativeBigWinActivity.setBigWinInfo(response.getBigWinInfo());
                    EventBus.getDefault().post(new BigWinEvent(response.getBigWinInfo(), response.getUserRank()));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e(TAG, "heart beat to get bigWinInfo failed,error code is " + errorCode);
            }
        });
        SocketRequest.getInstance().send(requestTask);
    }

    public void start() {
        try {
            pause();
            heartBeatTimer = new Timer();
            heartBeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!paused) {
                        start();
                    }
                }

            };
            request();
            heartBeatTimer.schedule(heartBeatTimerTask, heartBeatTimeoutLoopGap, heartBeatTimeoutLoopGap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why start builds a new one right
     * after calling this.
     */
    public void pause() {
        heartBeatTimer.cancel();
        heartBeatTimer.purge();
    }

}
