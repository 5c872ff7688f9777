/*
 * Defines the Binder contract between a client process and a remote network service, in the
 * standard AIDL Stub and Proxy shape. A client asks for sequence numbers, registers a callback
 * under its process name, sends serialized request tasks as byte arrays, and pushes login type, id
 * and session. The Stub lives in the service process: its onTransact reads each call's arguments
 * and passes them to the abstract methods. The Proxy lives in the client: it writes the arguments
 * into a Parcel in the same order, makes the call and waits, then reads the reply. Both sides must
 * agree on the descriptor, the transaction codes and the order of fields.
 */
package com.zennoren.apollo.common.socket.aidl;

import android.os.IInterface;

public interface IRemoteNetService extends IInterface {

    /**
     * 生成一个新的sequence
     */
    public int generateNewSequence()throws android.os.RemoteException;

    /**
     * The callback crosses the process boundary as its binder, so the receiving side gets an
     * object it can call back through, or null if null was passed.
     */
    public void registerRemoteNetServiceCallback(java.lang.String processName, com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback callback)throws android.os.RemoteException;

    /**
     * requestTaskData works as an in-out parameter: the Proxy copies the bytes returned in the
     * reply back into this same array.
     */
    public void request(java.lang.String processName,byte[] requestTaskData)throws android.os.RemoteException;

    /**
     * Subclassed in the service process; the constructor registers this object under DESCRIPTOR so
     * queryLocalInterface can find it within the same process.
     */
    public static abstract class Stub extends android.os.Binder implements com.zennoren.apollo.common.socket.aidl.IRemoteNetService{
        /**
         * Interface token that every Proxy call writes first and every onTransact case checks with
         * enforceInterface; a mismatch makes the call fail, so both ends must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.zennoren.apollo.common.socket.aidl.IRemoteNetService";
        public Stub(){
            this.attachInterface(this,DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. For a binder in the same process it returns the real
         * object, so calls are plain Java calls with no parceling. Otherwise it wraps the binder
         * in a Proxy.
         */
        public static com.zennoren.apollo.common.socket.aidl.IRemoteNetService asInterface(android.os.IBinder obj)
        {
            if((obj==null)){
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if(((iin!=null)&&(iin instanceof com.zennoren.apollo.common.socket.aidl.IRemoteNetService))){
                return ((com.zennoren.apollo.common.socket.aidl.IRemoteNetService)iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, so generateNewSequence is +0 and
         * setLoginSession is +5. The Proxy and onTransact must use the same numbers, and
         * renumbering breaks peers built with the old values.
         */
        static final int TRANSACTION_generateNewSequence = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_registerRemoteNetServiceCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_request = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        /**
         * Codes 3 to 5 serve logout, setLoginInfo and setLoginSession, which are declared on the
         * interface below the Stub.
         */
        static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_setLoginInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_setLoginSession = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);

        /**
         * Each case reads arguments in the order the Proxy wrote them and calls writeNoException
         * before any result, because the Proxy calls readException before it reads a result.
         */
        @Override
        public boolean onTransact(int code,android.os.Parcel data,android.os.Parcel reply,int flags)throws android.os.RemoteException
        {
            switch(code){
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_generateNewSequence:
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.generateNewSequence();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_registerRemoteNetServiceCallback:
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String processName1 = data.readString();
                    com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback callback1 = com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerRemoteNetServiceCallback(processName1,callback1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_request:
                    data.enforceInterface(DESCRIPTOR);
                    String processName2=data.readString();
                    // createByteArray returns a fresh array, or null if the client sent a null
                    // array.
                    byte[] requestTaskData2=data.createByteArray();
                    this.request(processName2,requestTaskData2);
                    reply.writeNoException();
                    // Writes the array back after the call, so any change the implementation made
                    // in place reaches the caller.
                    reply.writeByteArray(requestTaskData2);
                    return true;
                case TRANSACTION_logout:
                    data.enforceInterface(DESCRIPTOR);
                    this.logout();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setLoginInfo:
                    data.enforceInterface(DESCRIPTOR);
                    int loginType5 = data.readInt();
                    String loginId5 = data.readString();
                    this.setLoginInfo(loginType5,loginId5);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setLoginSession:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] session = data.createByteArray();
                    this.setLoginSession(session);
                    reply.writeNoException();
                    reply.writeByteArray(session);
                    return true;
            }
            // Any other code goes to Binder's default handling, which reports the transaction as
            // not handled.
            return super.onTransact(code,data,reply,flags);
        }

        /**
         * Client-side marshaller. Each method takes two pooled Parcels, writes the token and the
         * arguments, and makes a blocking transact call. readException rethrows any exception that
         * the service reported. The finally block recycles both Parcels even when the call throws.
         */
        private static class Proxy implements com.zennoren.apollo.common.socket.aidl.IRemoteNetService{
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote){
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public int generateNewSequence()throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call two-way, so this thread blocks until the service has
                    // run generateNewSequence and replied.
                    mRemote.transact(Stub.TRANSACTION_generateNewSequence, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerRemoteNetServiceCallback(java.lang.String processName, com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback callback)throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    // A null callback is sent as a null binder; on the service side
                    // Stub.asInterface turns that back into null.
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    mRemote.transact(Stub.TRANSACTION_registerRemoteNetServiceCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void request(java.lang.String processName,byte[] requestTaskData)throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeByteArray(requestTaskData);
                    mRemote.transact(Stub.TRANSACTION_request, _data, _reply, 0);
                    _reply.readException();
                    // Parcel.readByteArray fills the caller's existing array and needs the
                    // returned length to match that array's length.
                    _reply.readByteArray(requestTaskData);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void logout()throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLoginInfo(int loginType,String loginId)throws android.os.RemoteException{
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(loginType);
                    _data.writeString(loginId);
                    mRemote.transact(Stub.TRANSACTION_setLoginInfo, _data, _reply, 0);
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setLoginSession(byte[] session)throws android.os.RemoteException{
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(session);
                    mRemote.transact(Stub.TRANSACTION_setLoginSession, _data, _reply, 0);
                    _reply.readException();
                    // Copies any change the service made to the session back into the caller's
                    // array, the same way request does.
                    _reply.readByteArray(session);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }


    }
    /**登出*/
    public void logout()throws android.os.RemoteException;
    /*设置登录信息*/
    public void setLoginInfo(int loginType,String loginId)throws android.os.RemoteException;
    /*设置登录session*/
    public void setLoginSession(byte[] session)throws android.os.RemoteException;
}
