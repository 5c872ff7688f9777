package com.syrenor.common.game;

import android.os.IInterface;

/**
 * Callback registered with MiniGameService by the app and by the native game; the service calls
 * it for each event the other side reports.
 */
public interface IMiniGameCallback extends IInterface {

    public void onPlayerUpdate(com.syrenor.common.game.Player[] players, byte[] routeData) throws android.os.RemoteException;

    public void onSubmitGameScore(com.syrenor.common.game.Player player, byte[] routeData) throws android.os.RemoteException;

    public void onGameOver() throws android.os.RemoteException;

    public void onUserIconClick(long innerId, byte[] routeData) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements com.syrenor.common.game.IMiniGameCallback {
        private static final java.lang.String DESCRIPTOR = "com.syrenor.common.game.IMiniGameCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.syrenor.common.game.IMiniGameCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.syrenor.common.game.IMiniGameCallback))) {
                return ((com.syrenor.common.game.IMiniGameCallback) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_onPlayerUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_onSubmitGameScore = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_onGameOver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_onUserIconClick = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onPlayerUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    com.syrenor.common.game.Player[] players = data.createTypedArray(com.syrenor.common.game.Player.CREATOR);
                    byte[] routeData = data.createByteArray();
                    this.onPlayerUpdate(players, routeData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSubmitGameScore: {
                    data.enforceInterface(DESCRIPTOR);
                    com.syrenor.common.game.Player player = data.readInt() != 0 ? com.syrenor.common.game.Player.CREATOR.createFromParcel(data) : null;
                    byte[] routeData = data.createByteArray();
                    this.onSubmitGameScore(player, routeData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGameOver:
                    data.enforceInterface(DESCRIPTOR);
                    this.onGameOver();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onUserIconClick: {
                    data.enforceInterface(DESCRIPTOR);
                    long innerId = data.readLong();
                    byte[] routeData = data.createByteArray();
                    this.onUserIconClick(innerId, routeData);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.syrenor.common.game.IMiniGameCallback {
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
            public void onPlayerUpdate(com.syrenor.common.game.Player[] players, byte[] routeData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedArray(players, 0);
                    _data.writeByteArray(routeData);
                    mRemote.transact(Stub.TRANSACTION_onPlayerUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSubmitGameScore(com.syrenor.common.game.Player player, byte[] routeData) throws android.os.RemoteException {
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
                    mRemote.transact(Stub.TRANSACTION_onSubmitGameScore, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGameOver() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onGameOver, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onUserIconClick(long innerId, byte[] routeData) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(innerId);
                    _data.writeByteArray(routeData);
                    mRemote.transact(Stub.TRANSACTION_onUserIconClick, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
