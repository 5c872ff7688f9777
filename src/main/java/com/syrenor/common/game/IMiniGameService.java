package com.syrenor.common.game;

import android.os.IInterface;

/**
 * Binder interface of MiniGameService, which relays between the app and a running native game:
 * both register an IMiniGameCallback, and every call below is passed on to all registered
 * callbacks.
 */
public interface IMiniGameService extends IInterface {

    public void registerCallback(com.syrenor.common.game.IMiniGameCallback callback) throws android.os.RemoteException;

    public void unRegisterCallback(com.syrenor.common.game.IMiniGameCallback callback) throws android.os.RemoteException;

    /** 更新玩家比分，转给各回调的onPlayerUpdate */
    public void updatePlayer(com.syrenor.common.game.Player[] players, byte[] routeData) throws android.os.RemoteException;

    /** 游戏结束，转给各回调的onGameOver */
    public void gameOver() throws android.os.RemoteException;

    /** 游戏提交最终成绩，转给各回调的onSubmitGameScore */
    public void submitGameScore(com.syrenor.common.game.Player player, byte[] routeData) throws android.os.RemoteException;

    /** 游戏内点击玩家头像，转给各回调的onUserIconClick */
    public void userIconClick(long innerId, byte[] routeData) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.syrenor.common.game.IMiniGameService {
        private static final java.lang.String DESCRIPTOR = "com.syrenor.common.game.IMiniGameService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.syrenor.common.game.IMiniGameService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.syrenor.common.game.IMiniGameService))) {
                return ((com.syrenor.common.game.IMiniGameService) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_unRegisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_updatePlayer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_gameOver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_submitGameScore = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_userIconClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.registerCallback(com.syrenor.common.game.IMiniGameCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    this.unRegisterCallback(com.syrenor.common.game.IMiniGameCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updatePlayer: {
                    data.enforceInterface(DESCRIPTOR);
                    com.syrenor.common.game.Player[] players = data.createTypedArray(com.syrenor.common.game.Player.CREATOR);
                    byte[] routeData = data.createByteArray();
                    this.updatePlayer(players, routeData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_gameOver:
                    data.enforceInterface(DESCRIPTOR);
                    this.gameOver();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_submitGameScore: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 marker means the sender passed a null player.
                    com.syrenor.common.game.Player player = data.readInt() != 0 ? com.syrenor.common.game.Player.CREATOR.createFromParcel(data) : null;
                    byte[] routeData = data.createByteArray();
                    this.submitGameScore(player, routeData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_userIconClick: {
                    data.enforceInterface(DESCRIPTOR);
                    long innerId = data.readLong();
                    byte[] routeData = data.createByteArray();
                    this.userIconClick(innerId, routeData);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.syrenor.common.game.IMiniGameService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(com.syrenor.common.game.IMiniGameCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterCallback(com.syrenor.common.game.IMiniGameCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updatePlayer(com.syrenor.common.game.Player[] players, byte[] routeData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedArray(players, 0);
                    _data.writeByteArray(routeData);
                    mRemote.transact(Stub.TRANSACTION_updatePlayer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gameOver() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_gameOver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void submitGameScore(com.syrenor.common.game.Player player, byte[] routeData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((player != null)) {
                        _data.writeInt(1);
                        player.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeByteArray(routeData);
                    mRemote.transact(Stub.TRANSACTION_submitGameScore, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void userIconClick(long innerId, byte[] routeData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(innerId);
                    _data.writeByteArray(routeData);
                    mRemote.transact(Stub.TRANSACTION_userIconClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
