/*
 * Binder interface with a single call, onEvent, that hands a serialized event to one process. Stub
 * is the receiving side and dispatches incoming transactions to onEvent. Proxy is the calling side
 * and packs the byte array into a Parcel for the remote Stub. Both sides must share DESCRIPTOR and
 * the transaction code for a call to reach the right method.
 */
package com.zennoren.apollo.common.event.aidl;

import android.os.Binder;

public interface IInterProcessEventListener extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements
            IInterProcessEventListener
    {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface.
         * It is also the key for the attachInterface and queryLocalInterface lookup.
         */
        private static final java.lang.String DESCRIPTOR = "com.zennoren.apollo.common.event.aidl.IInterProcessEventListener";

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.zennoren.apollo.common.event.aidl.IInterProcessEventListener
         * interface, generating a proxy if needed.
         */
        public static IInterProcessEventListener asInterface(android.os.IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // A binder that lives in this process gives back the Stub itself, so calls skip
            // marshalling. A binder from another process yields a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IInterProcessEventListener)))
            {
                return ((IInterProcessEventListener) iin);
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
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onEvent:
                {
                    // Throws SecurityException when the token written by writeInterfaceToken
                    // differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    byte[] arg1 = data.createByteArray();
                    this.onEvent(arg1);
                    reply.writeNoException();
                    // The array is written back only after onEvent returns, so any changes the
                    // receiver makes to it travel back to the caller.
                    reply.writeByteArray(arg1);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements
                IInterProcessEventListener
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
            public void onEvent(byte[] eventData) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try
                {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByteArray(eventData);

                    // Flags 0 make this a blocking call: the caller waits until the remote onEvent
                    // returns or the binder fails with RemoteException.
                    mRemote.transact(Stub.TRANSACTION_onEvent, _data, _reply,
                            0);
                    _reply.readException();
                    // Copies the reply bytes into the caller's own array, overwriting eventData in
                    // place.
                    _reply.readByteArray(eventData);
                } finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_onEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void onEvent(byte[] eventData) throws android.os.RemoteException;
}
