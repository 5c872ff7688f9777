/*
 * Launches a native mini game, binds to MiniGameService, and registers a callback so the game
 * process can report score updates, a final submitted score, game over and avatar taps. A single
 * instance, created lazily by getInstance, holds the state of the current game. Two seconds after
 * launch, a loop on a low-priority handler thread starts asking the server for the current score
 * once a second, passing this handler as the listener. In a successful reply, the other players
 * are forwarded to the game service, while a non-playing local status or certain error codes end
 * the game. Every end path goes through doFinishMiniGame, which hasFinish limits to once per
 * launch: it stops the loop, opens the arena or PK result screen and tells the service the game is
 * over. A 20 s timer reports a timeout unless the first score update from the game cancels it and
 * reports success.
 */
package com.zennoren.apollo.modules.pk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.syrenor.common.game.IMiniGameCallback;
import com.syrenor.common.game.IMiniGameService;
import com.syrenor.common.game.Player;
import com.syrenor.common.game.service.MiniGameService;
import com.squareup.wire.Wire;
import com.tencent.stat.StatService;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.OtherPersonDialogEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.stat.StatConstants;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.arena.ArenaResultActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerStatus;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.request.game.DoGameCommandResponseInfo;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MiniGameServiceHandler {

    /**
     * Created on the first getInstance call and then reused, so every field below carries over
     * from one launch to the next.
     */
    private static MiniGameServiceHandler instance;

    public String TAG = "MiniGameServiceHandler";
    /**
     * Runs on the "minigame" HandlerThread's looper; the score poll loop and the delayed loop
     * start are posted here.
     */
    private Handler mHandler;
    /**
     * Chooses between the arena result screen and the PK result screen in doFinishMiniGame.
     */
    private boolean isArena;

    // 封装的业务消息
    private Player mSelf;
    /**
     * Set at launch and replaced by a copy on each successful poll; doFinishMiniGame writes the
     * submitted self score into it before it goes to the result screen.
     */
    private Player[] mPlayers;
    private GameInfo mGameInfo;
    private HitGameInfo mHitGameInfo;
    private RouteInfo mRouteInfo;
    /**
     * Used only to build the stat page name; if the policy lookup at launch returns null, the
     * value from the previous launch stays.
     */
    private int mPolicyId;
    private int mPolicyType;
    private Activity mActivity;
    /**
     * Null until onServiceConnected and again after a disconnect, so every call on it is guarded.
     */
    private IMiniGameService iMiniGameService;
    private ServiceConnection connection;
    public final int startNativeGameTimeout = 20000;
    /**
     * A cancelled Timer cannot schedule again, so startTimeoutTimer replaces this with a new one
     * on each launch.
     */
    private Timer timeoutTimer = new Timer();
    private TimerTask timeoutTimerTask;
    private long startNativeGameActivityTime = 0;
    /**
     * Lets the start-success report fire once per launch; set at launch and cleared after the
     * first report.
     */
    private boolean canReport = false;

    // 定时主动拉取比分，通过拉取结果来检测游戏是否结束
    private final long UPDATE_INTERVAL = 1000;
    private Runnable updateLoopRunnable;
    /**
     * Volatile because stopLooper can run on threads other than the minigame thread that reads the
     * flag.
     */
    private volatile boolean updateRunningFlag = false;
    /**
     * Once true, the finish steps are skipped and a service disconnect no longer rebinds;
     * startMiniGameActivity sets it back to false.
     */
    private boolean hasFinish = false;

    private MiniGameServiceHandler() {

        updateLoopRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "update gameScore");

                // 主动拉取最新比分
                GameUtil.updateGameScore(true, mRouteInfo, MiniGameServiceHandler.this);
                // stopLooper does not remove a run that is already posted, so after it, one more
                // poll may still happen before the chain ends here.
                if (updateRunningFlag) {
                    mHandler.postDelayed(updateLoopRunnable, UPDATE_INTERVAL);
                }
            }
        };

        connection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                iMiniGameService = IMiniGameService.Stub.asInterface(service);
                try {
                    // Registering the callback is what lets the game process call onPlayerUpdate,
                    // onSubmitGameScore and the other methods below.
                    iMiniGameService.registerCallback(iMiniGameCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Log.d(TAG, "gameService Connected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (iMiniGameService != null) {
                    try {
                        iMiniGameService.unRegisterCallback(iMiniGameCallback);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                iMiniGameService = null;
                // An unexpected disconnect during a game triggers a rebind so callbacks keep
                // arriving; after the finish, the service is left unbound.
                if (!hasFinish) {
                    bindService();
                }
                Log.d(TAG, "gameService Disconnected");
            }
        };
        
        // The thread must be started before getLooper, which waits until the looper exists.
        MiniGameHandlerThread miniGameHandlerThread = new MiniGameHandlerThread("minigame");
        miniGameHandlerThread.setPriority(Thread.MIN_PRIORITY);
        miniGameHandlerThread.start();
        mHandler = new Handler(miniGameHandlerThread.getLooper(), miniGameHandlerThread);
    }

    public static MiniGameServiceHandler getInstance() {
        if (instance == null) {
            instance = new MiniGameServiceHandler();
        }
        return instance;
    }

    /**
     * 启动一个即时对战游戏
     * 
     * @param activity
     * @param policy // 策略id
     * @param policyType // 对战策略
     * @param gameInfo // 游戏信息
     * @param hitGameInfo // 竞技场结果页使用的游戏信息
     * @param routeInfo // 路由信息
     * @param players // 玩家列表
     * @param isArena // 是否竞技场
     */
    public void startMiniGameActivity(Activity activity, int policy, int policyType, GameInfo gameInfo,
            HitGameInfo hitGameInfo,
            RouteInfo routeInfo,
            Player[] players, boolean isArena) {
        // Start of the duration sent by both the timeout report and the success report.
        startNativeGameActivityTime = System.currentTimeMillis();
        mActivity = activity;
        mGameInfo = gameInfo;
        mHitGameInfo = hitGameInfo;
        mRouteInfo = routeInfo;
        mPlayers = players;
        mPolicyId = policy;
        this.isArena = isArena;

        PolicyDetail policyDetail = GameUtil
                .getPolicyDetail(mGameInfo.policy_info.policy_info, mPolicyId);
        if (policyDetail != null) {
            mPolicyType = policyDetail.policy_type;
        }
        // 绑定服务
        bindService();

        // The launch uses the caller's policyType argument, while the stats use mPolicyType from
        // the policy lookup above.
        GameUtil.launchNativeGame(mActivity, mGameInfo.game_id, policyType,
                mGameInfo.game_jump_url.utf8(), players, mRouteInfo, false, isArena);
        if (mGameInfo != null) {
            StatService.trackBeginPage(mActivity, "pkGaming_" + mGameInfo.game_id + "_"
                    + StatConstants.getPolicyName(mPolicyType));
            StatCustomEventReporter.track("game_" + mGameInfo.game_id);
        }
        // With the 2000 ms delay here and UPDATE_INTERVAL inside resumeLooper, the first poll runs
        // about 3000 ms after launch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeLooper();
            }
        }, 2000);
        Log.d(TAG, "start looper");
        hasFinish = false;
        startTimeoutTimer();
        canReport = true;
    }

    /**
     * Needs mSelf, which onSubmitGameScore sets just before calling this. Runs on the UI thread,
     * sends the exit command with the score cast to int, and then finishes locally without waiting
     * for the reply.
     */
    public void finishMiniGame() {
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                GameUtil.exitMiniGame((int) mSelf.score, mRouteInfo, mSelf.version,
                        new SocketRequest.RequestListener<DoGameCommandResponseInfo>() {

                            @Override
                            public void onSuccess(DoGameCommandResponseInfo respose) {
                                Logger.d(TAG, "exit miniGame success");
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                Logger.e(TAG, "exit miniGame failed,errorcode is " + errorCode);
                            }
                        });
                doFinishMiniGame(mSelf.score);
            }
        });
    }

    /**
     * Used when the server reports that the game has ended, so the arena result gets a score of 0.
     */
    public void doFinishMiniGame() {
        doFinishMiniGame(0);
    }

    public void doFinishMiniGame(final long score) {
        Log.d(TAG, "do finish miniGame");
        // The loop is stopped even when the game has already finished.
        stopLooper();
        if (!hasFinish) {
            hasFinish = true;
            // Copies the submitted score into the matching player entry; on the poll-driven path
            // mSelf can be null, and then nothing is copied.
            for (int i = 0; i < mPlayers.length; i++) {
                Player player = mPlayers[i];
                if (player != null && mSelf != null && player.innerId == mSelf.innerId) {
                    player.score = mSelf.score;
                }
            }
            if (mGameInfo != null) {
                StatService.trackEndPage(mActivity, "pkGaming_" + mGameInfo.game_id + "_"
                        + StatConstants.getPolicyName(mPolicyType));
            }
            if (isArena) {
                startArenaResultActivity(mGameInfo, mRouteInfo, score, mHitGameInfo);
            } else {
                // The route is serialized to bytes for the intent extra.
                startMiniGameResultActivity(mGameInfo, mPolicyId, mRouteInfo.toByteArray(), mPlayers);
            }
            try {
                // iMiniGameService is null while the service is disconnected, so the call is
                // skipped then.
                if (iMiniGameService != null) {
                    iMiniGameService.gameOver();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The arena path does not finish the launching activity; this only drops the
            // reference.
            mActivity = null;
        }
    }

    /**
     * Passes the game info, route bytes, policy id and players to the PK result screen. It then
     * posts OtherPersonDialogEvent and finishes the launching activity, and does nothing once
     * mActivity is null.
     */
    public void startMiniGameResultActivity(GameInfo gameInfo, int policy, byte[] routeData,
            Player[] players) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, PKResultSelfShowActivity.class);
            intent.putExtra("result_type", 1);
            intent.putExtra("extra_game_info", gameInfo);
            intent.putExtra("route_info", routeData);
            intent.putExtra("policy_id", policy);
            intent.putExtra("players", players);
            mActivity.startActivity(intent);
            EventBus.getDefault().post(new OtherPersonDialogEvent());
            mActivity.finish();
            mActivity = null;
        }
    }

    /**
     * Unlike the PK path, this leaves the launching activity open and posts no event.
     */
    public void startArenaResultActivity(GameInfo gameInfo, RouteInfo routeInfo, final long score,
            HitGameInfo hitGameInfo) {
        if (mActivity != null) {
            Intent intent = new Intent(mActivity, ArenaResultActivity.class);
            intent.putExtra("gameinfo", gameInfo);
            intent.putExtra("hitgameinfo", hitGameInfo);
            intent.putExtra("route", routeInfo);
            intent.putExtra("score", score);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Sets the flag before posting so the first run re-posts itself.
     */
    public void resumeLooper() {
        updateRunningFlag = true;
        mHandler.postDelayed(updateLoopRunnable, UPDATE_INTERVAL);
    }

    public void stopLooper() {
        updateRunningFlag = false;
    }

    /**
     * Any status other than PLAYING for the local player ends the game. The array is copied before
     * informGameScoreWithoutSelf removes self entries from the original, so mPlayers keeps the
     * local player.
     */
    public void onGetCurrentGameScoreSuccess(Player[] players, byte[] routeData) {
        Log.d(TAG, "onGetCurrentGameScoreSuccess,player count is " + players.length);
        for (int i = 0; i < players.length; i++) {
            Player player = players[i];
            if (player != null
                    && player.innerId == UserManager.getInstance().getInnerId()) {
                if (player.status != GamePktownPlayerStatus.GAME_PKTOWN_PLAYER_STATUS_PLAYING
                        .getValue()) {
                    onGameNotExists();
                }
            }
        }
        mPlayers = players.clone();
        informGameScoreWithoutSelf(players, routeData);
    }

    public void onGetCurrentGameScoreError(int errorCode, String message) {
        Log.d(TAG, "onGetCurrentGameScoreError,errorCode is " + errorCode);
        // Only these codes mean the game is gone; any other error leaves the loop running.
        if (errorCode == RequestCode.ERROR_CODE_INVALID_GAME_ID || errorCode == RequestCode.ERROR_CODE_TABLE_NOT_EXIST
                || errorCode == RequestCode.ERROR_CODE_INVALID_TABLE_SEQ
                || errorCode == RequestCode.ERROR_CODE_INVALID_PLAYER_STATUS) {
            onGameNotExists();
        }
    }

    /**
     * The loop always stops, but the game is finished only while the app is in the foreground; in
     * the background, nothing restarts the loop.
     */
    private void onGameNotExists() {
        boolean isForeground = BaseApp.isApplicationForeground();
        Logger.d(TAG, "onGameNotExists,application is " + (isForeground ? "foreground" : "background"));
        stopLooper();
        if (isForeground && !hasFinish) {
            doFinishMiniGame();
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * Does nothing while the service is not connected. The first pass nulls the local player's
     * entries in the caller's array and counts what remains. The second pass packs the rest in
     * order. Example: four players with self at index 2 gives len 3 and a new array holding
     * indices 0, 1 and 3.
     */
    private void informGameScoreWithoutSelf(Player[] players, byte[] routeData) {
        if (iMiniGameService != null) {
            try {
                // 在客户端过滤一遍，把自己从数组中去掉
                Player[] playersWithoutSelf;
                int len = players.length;
                for (int i = players.length - 1; i >= 0; i--) {
                    if (players[i].innerId == UserManager.getInstance().getInnerId()) {
                        players[i] = null;
                        len--;
                    }
                }
                playersWithoutSelf = new Player[len];
                int index = 0;
                for (int i = 0; i < players.length; i++) {
                    if (players[i] != null) {
                        playersWithoutSelf[index] = players[i];
                        index++;
                    }
                }
                iMiniGameService.updatePlayer(playersWithoutSelf, routeData);

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the application context so the binding does not depend on an activity; BIND_AUTO_CREATE
     * starts the service if it is not running.
     */
    private void bindService() {
        Intent service = new Intent(BaseApp.getContext(), MiniGameService.class);
        BaseApp.getContext().bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Remote calls on an AIDL stub arrive on binder threads, not the UI thread, which is why the
     * UI work is posted to "thread_ui".
     */
    private IMiniGameCallback.Stub iMiniGameCallback = new IMiniGameCallback.Stub() {

        @Override
        public void onPlayerUpdate(Player[] players, byte[] routeData)
                throws RemoteException {
            // Only the first entry that matches the local user is handled. It commits that score,
            // cancels the timeout and reports launch success on the first update only.
            for (int i = 0; i < players.length; i++) {
                Player player = players[i];
                if (UserManager.getInstance().getInnerId() == player.innerId) {
                    try {
                        Wire wire = new Wire();
                        RouteInfo routeinfo = wire.parseFrom(routeData, RouteInfo.class);
                        GameUtil.commitGameScore(player, routeinfo, MiniGameServiceHandler.this);
                        pauseTimeoutTimer();
                        reportStartNativeGameOKWhenNecessary();
                    } catch (Exception e) {
                        Logger.e("Apollo", "updateGameScore error", e);
                    }
                    break;
                }
            }
        }

        @Override
        public void onSubmitGameScore(Player player, byte[] routeData)
                throws RemoteException {
            // If the route bytes fail to parse, mSelf is not set and the game is not finished.
            try {
                Wire wire = new Wire();
                RouteInfo route = wire.parseFrom(routeData, RouteInfo.class);
                mSelf = player;
                finishMiniGame();
                pauseTimeoutTimer();
            } catch (Exception e) {
                Logger.e("Apollo", "route onSubmitGameScore error", e);
            }
        }

        @Override
        public void onGameOver() throws RemoteException {
            // Only stops polling; the result screen comes from onSubmitGameScore or the poll
            // results.
            stopLooper();
        }

        @Override
        public void onUserIconClick(final long innerId, final byte[] routeData)
                throws RemoteException {
            // Opens the tapped user's profile over whichever activity is current, using the game
            // id from the route.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Wire wire = new Wire();
                        RouteInfo routeinfo = wire.parseFrom(routeData, RouteInfo.class);
                        OtherPersonActivity
                                .launchLightOtherPerson(
                                        ActivityManager.getInstance().currentActivity(),
                                        innerId, routeinfo.game_id,
                                        null, true);
                    } catch (IOException e) {
                        Logger.e(TAG, e.toString(), e);
                    }
                }
            });
        }
    };

    /**
     * Cancels any earlier timer first. Example: with no score update within 20000 ms, it reports
     * code -40 with the elapsed time, and game id 0 if there is no game info.
     */
    private void startTimeoutTimer() {
        pauseTimeoutTimer();
        timeoutTimer = new Timer();
        timeoutTimerTask = new TimerTask() {
            @Override
            public void run() {
                int gameId = 0;
                long duration = System.currentTimeMillis() - startNativeGameActivityTime;
                ReporterUtil
                        .reportPlayNativeGame(
                                mGameInfo != null ? mGameInfo.game_id : gameId,
                                -40,
                                duration);
            }
        };
        timeoutTimer.schedule(timeoutTimerTask, startNativeGameTimeout);
    }

    /**
     * cancel drops the pending timeout task; purge clears it from the queue.
     */
    private void pauseTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
        }
    }

    /**
     * Code 0 marks a successful start; canReport keeps it to one report per launch.
     */
    private void reportStartNativeGameOKWhenNecessary() {
        if (canReport) {
            int gameId = 0;
            long duration = System.currentTimeMillis() - startNativeGameActivityTime;
            ReporterUtil.reportPlayNativeGame(
                    mGameInfo != null ? mGameInfo.game_id : gameId,
                    0,
                    duration);
            canReport = false;
        }
    }

    /**
     * handleMessage consumes every plain Message without acting on it. Posted Runnables bypass
     * this callback because Handler runs a message's own callback first.
     */
    class MiniGameHandlerThread extends HandlerThread implements Handler.Callback {

        public MiniGameHandlerThread(String name) {
            super(name);
        }

        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }

    }

}
