/*
 * Defines the callback half of the remote network contract: the service calls back into the client
 * with onRequestSuccess or onRequestError, passing the serialized request task. The Stub is
 * implemented in the client process and dispatches incoming transactions. The Proxy is held by the
 * service and marshals each call. Both handle the byte array as in-out: the Stub writes it back
 * after the call, and the Proxy copies it into the caller's array.
 */
package com.zennoren.apollo.common.socket.aidl;

import android.os.Binder;
import android.os.IInterface;

public interface IRemoteNetServiceCallback extends IInterface{
    public void onRequestError(int code,byte[] requestTaskData)throws android.os.RemoteException;

    public void onRequestSuccess(byte[] requestTaskData)throws android.os.RemoteException;

   /**
    * Implemented in the receiving process; the constructor attaches this object under DESCRIPTOR
    * so that, within the same process, asInterface returns it directly instead of a Proxy.
    */
   public static abstract class Stub extends Binder implements IRemoteNetServiceCallback{
       private static final String DESCRIPTOR="com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback";
       public Stub(){
           this.attachInterface(this,DESCRIPTOR);
       }

       /**
        * Null binder gives null, a binder in the same process gives the object itself, and any
        * other binder is wrapped in a Proxy.
        */
       public static com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback asInterface(android.os.IBinder obj){
           if((obj==null)){
               return null;
           }
           android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
           if(((iin!=null)&&(iin instanceof com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback))){
               return ((com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback)iin);
           }
           return new com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback.Stub.Proxy(obj);
       }

       @Override
       public android.os.IBinder asBinder()
       {
           return this;
       }


       /**
        * onRequestSuccess uses code +0 and onRequestError +1, an order that differs from the
        * declarations above; only these numbers must match between Proxy and Stub.
        */
       static final int TRANSACTION_onRequestSuccess = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

       static final int TRANSACTION_onRequestError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
       @Override
       public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)throws android.os.RemoteException
       {
           // Each case checks the token and reads the arguments in the order the Proxy wrote them.
           // It sends the possibly changed array back after writeNoException.
           switch(code){
               case INTERFACE_TRANSACTION:{
                   reply.writeString(DESCRIPTOR);
                   return true;
               }
               case TRANSACTION_onRequestSuccess:{
                   data.enforceInterface(DESCRIPTOR);
                   byte[] requestTaskData0=data.createByteArray();
                   this.onRequestSuccess(requestTaskData0);
                   reply.writeNoException();
                   reply.writeByteArray(requestTaskData0);
                   return true;
               }
               case TRANSACTION_onRequestError:{
                   data.enforceInterface(DESCRIPTOR);
                   // The error code is read before the array because onRequestError's Proxy writes
                   // it first.
                   int code1=data.readInt();
                   byte[] requestTaskData1=data.createByteArray();
                   this.onRequestError(code1,requestTaskData1);
                   reply.writeNoException();
                   reply.writeByteArray(requestTaskData1);
                   return true;
               }
           }
           return super.onTransact(code, data, reply, flags);
       }

       /**
        * Held by the side that delivers results; every call blocks until the receiver returns, and
        * the Parcels are recycled in finally.
        */
       private static class Proxy implements com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback{
           private android.os.IBinder mRemote;
           Proxy(android.os.IBinder remote){
                   mRemote=remote;
           }
           @Override
           public android.os.IBinder asBinder(){
               return mRemote;
           }
           public java.lang.String getInterfaceDescriptor(){
               return DESCRIPTOR;
           }
           @Override
           public void onRequestSuccess(byte[] requestTaskData)throws android.os.RemoteException
           {
               android.os.Parcel _data = android.os.Parcel.obtain();
               android.os.Parcel _reply = android.os.Parcel.obtain();
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeByteArray(requestTaskData);
                   mRemote.transact(Stub.TRANSACTION_onRequestSuccess, _data, _reply, 0);
                   _reply.readException();
                   // Copies the returned bytes into the caller's array, which requires the reply
                   // length to match that array's length.
                   _reply.readByteArray(requestTaskData);
               }
               finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }
           @Override
           public void onRequestError(int code,byte[] requestTaskData)throws android.os.RemoteException
           {
               android.os.Parcel _data = android.os.Parcel.obtain();
               android.os.Parcel _reply = android.os.Parcel.obtain();

               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeInt(code);
                   _data.writeByteArray(requestTaskData);
                   mRemote.transact(Stub.TRANSACTION_onRequestError, _data, _reply, 0);
                   _reply.readException();
                   _reply.readByteArray(requestTaskData);
               }
               finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }
       }
   }


}
