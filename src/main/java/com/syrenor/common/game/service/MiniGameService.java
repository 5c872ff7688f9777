package com.syrenor.common.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.syrenor.common.game.IMiniGameCallback;
import com.syrenor.common.game.IMiniGameService;
import com.syrenor.common.game.Player;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用与原生游戏之间的中转服务：双方都注册回调，任一方的调用都转给所有已注册的回调
 */
public class MiniGameService extends Service {

    private final RemoteCallbackList<IMiniGameCallback> mCallbacks = new RemoteCallbackList<IMiniGameCallback>();

    private interface CallbackAction {
        void run(IMiniGameCallback callback) throws RemoteException;
    }

    private final IMiniGameService.Stub mBinder = new IMiniGameService.Stub() {

        @Override
        public void registerCallback(IMiniGameCallback callback) {
            if (callback != null) {
                mCallbacks.register(callback);
            }
        }

        @Override
        public void unRegisterCallback(IMiniGameCallback callback) {
            if (callback != null) {
                mCallbacks.unregister(callback);
            }
        }

        @Override
        public void updatePlayer(final Player[] players, final byte[] routeData) {
            broadcast(new CallbackAction() {
                @Override
                public void run(IMiniGameCallback callback) throws RemoteException {
                    callback.onPlayerUpdate(players, routeData);
                }
            });
        }

        @Override
        public void gameOver() {
            broadcast(new CallbackAction() {
                @Override
                public void run(IMiniGameCallback callback) throws RemoteException {
                    callback.onGameOver();
                }
            });
        }

        @Override
        public void submitGameScore(final Player player, final byte[] routeData) {
            broadcast(new CallbackAction() {
                @Override
                public void run(IMiniGameCallback callback) throws RemoteException {
                    callback.onSubmitGameScore(player, routeData);
                }
            });
        }

        @Override
        public void userIconClick(final long innerId, final byte[] routeData) {
            broadcast(new CallbackAction() {
                @Override
                public void run(IMiniGameCallback callback) throws RemoteException {
                    callback.onUserIconClick(innerId, routeData);
                }
            });
        }
    };

    /**
     * The callbacks are copied first and called outside the lock, so a callback may call the
     * service again. One that throws is skipped; one whose process died is dropped by
     * RemoteCallbackList.
     */
    private void broadcast(CallbackAction action) {
        List<IMiniGameCallback> callbacks = new ArrayList<IMiniGameCallback>();
        synchronized (mCallbacks) {
            int count = mCallbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                callbacks.add(mCallbacks.getBroadcastItem(i));
            }
            mCallbacks.finishBroadcast();
        }
        for (IMiniGameCallback callback : callbacks) {
            try {
                action.run(callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mCallbacks.kill();
        super.onDestroy();
    }
}
