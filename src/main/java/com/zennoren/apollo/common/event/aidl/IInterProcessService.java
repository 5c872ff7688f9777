/*
 * Binder interface exposed by the event service. registerEventListener records a process's
 * listener, and postEvent hands a serialized event to the service for delivery. Stub is the
 * service side and unpacks each transaction into a call on the two abstract methods. Proxy is the
 * client side that InterProcessEventBus uses. The listener crosses the process boundary as a
 * strong binder, which lets the service call back into the registering process.
 */
package com.zennoren.apollo.common.event.aidl;

import android.os.Binder;

public interface IInterProcessService extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements
            IInterProcessService
    {
        /**
         * Interface token that both sides check; a mismatch makes enforceInterface reject the
         * call.
         */
        private static final java.lang.String DESCRIPTOR = "com.zennoren.apollo.common.event.aidl.IInterProcessService";

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zennoren.apollo.common.event.aidl.IInterProcessService
         * interface, generating a proxy if needed.
         */
        public static IInterProcessService asInterface(android.os.IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // Callers in the same process get the Stub directly and bypass Parcel marshalling. All
            // others get a Proxy wrapping the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IInterProcessService)))
            {
                return ((IInterProcessService) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }


        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException
        {
            switch (code)
            {
                // Answers the framework's descriptor query without invoking either method.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerEventListener:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String arg0;
                    arg0 = data.readString();
                    IInterProcessEventListener arg1;
                    // The listener binder becomes an interface again here. A Stub from the
                    // service's own process comes back as itself, one from another process comes
                    // back as a Proxy, and a null binder comes back as null.
                    arg1 = IInterProcessEventListener.Stub.asInterface(data
                            .readStrongBinder());
                    this.registerEventListener(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postEvent:
                {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] arg0 = data.createByteArray();
                    this.postEvent(arg0);
                    reply.writeNoException();
                    // Echoing the array back lets Proxy.postEvent copy it into the caller's buffer
                    // after the call.
                    reply.writeByteArray(arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IInterProcessService
        {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote)
            {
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
            public void registerEventListener(java.lang.String processName,
                                              com.zennoren.apollo.common.event.aidl.IInterProcessEventListener eventListener) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processName);
                    // A null listener is sent as a null binder. The service stores it and removes
                    // it on the next postEvent.
                    _data.writeStrongBinder((((eventListener != null)) ? (eventListener
                            .asBinder())
                            : (null)));
                    // Blocking call with flags 0. readException then rethrows any exception the
                    // service side wrote into the reply.
                    mRemote.transact(Stub.TRANSACTION_registerEventListener,
                            _data, _reply, 0);
                    _reply.readException();
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void postEvent(byte[] eventData) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(eventData);

                    // Blocks until the service finishes postEvent, which calls every registered
                    // listener in turn, so the wait includes all of those deliveries.
                    mRemote.transact(Stub.TRANSACTION_postEvent, _data, _reply,
                            0);
                    _reply.readException();
                    _reply.readByteArray(eventData);
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION. Stub and Proxy must use the
         * same numbering, or calls land on the wrong method.
         */
        static final int TRANSACTION_registerEventListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_postEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    }

    public void registerEventListener(String processName, IInterProcessEventListener eventListener) throws android.os.RemoteException;

    public void postEvent(byte[] eventData) throws android.os.RemoteException;
}
