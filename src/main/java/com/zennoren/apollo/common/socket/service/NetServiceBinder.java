/*
 * Implements the remote network-service binder that other processes call. A client first registers
 * a callback under its process name, then sends a serialized RequestTask. The binder rebuilds the
 * task, attaches a listener and hands it to NetService. When the task finishes, the listener
 * serializes the task again and sends it to the callback registered for that process name. The
 * binder also hands out request sequence numbers and pushes login type, login id, session and
 * logout into this process's managers. A callback must be registered before a request finishes,
 * otherwise the result is only logged.
 */
package com.zennoren.apollo.common.socket.service;

import android.os.RemoteException;

import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.user.LoginSession;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.aidl.IRemoteNetService;
import com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.io.serialization.Serializable;

import java.util.HashMap;

public class NetServiceBinder extends IRemoteNetService.Stub {

	public static final String TAG = NetServiceBinder.class.getSimpleName();
	/**
	 * Keyed by process name; registering again under the same name replaces the earlier callback.
	 */
	private HashMap<String, IRemoteNetServiceCallback> callbackMap = new HashMap<>();

	private NetService netService ;
	
	public NetServiceBinder(NetService netService){
		this.netService = netService; 
	}
	
	@Override
	public int generateNewSequence() throws RemoteException {
		// Locking on BaseRequestInfo.class makes the read, increment and write one step for any
		// code that locks the same class; e.g. a stored sequence of 41 is saved as 42 and 42 is
		// returned.
		synchronized (BaseRequestInfo.class) {
			int currentSequence = BaseRequestInfo.getPublicSequence();
			currentSequence++ ;
			BaseRequestInfo.setPublicSequence(currentSequence);
			return currentSequence;
		}
	}
	
	@Override
	public void registerRemoteNetServiceCallback(final String processName,
			IRemoteNetServiceCallback callback) throws RemoteException {
		callbackMap.put(processName, callback);
	}

	@Override
	public void request(final String processName,final byte[] requestTaskArray) throws RemoteException {
		
		// The bytes must deserialize to a RequestTask, or the cast throws back to the remote
		// caller.
		final RequestTask task = (RequestTask)RequestTask.toObject(requestTaskArray) ;
		task.setListener(new SocketRequest.RequestListener() {
			
			@Override
			public void onSuccess(BaseResponseInfo responseInfo) {
				// The caller gets the whole serialized task, not the responseInfo argument, so it
				// must read the result out of the returned task.
				onRequestSuccess(processName, task.toByteArray());
			}
			
			@Override
			public void onError(int errorCode, String errorDescription) {
				// Errors also send the serialized task bytes, along with the error code; the
				// description is not forwarded.
				onRequestError(processName, errorCode, task.toByteArray());
			}
		});
		
		netService.request(task);
	}
	

	
	@Override
	public void logout() throws RemoteException {
		netService.logout();		
	}

	@Override
	public void setLoginInfo(int loginType, String loginId) throws RemoteException {
		// The login type is set on both managers, and the same login id is stored as both the
		// temporary and the current id.
		LoginManager.getInstance().setLoginType(loginType);
		UserManager.getInstance().setLoginType(loginType);
		UserManager.getInstance().setTempLoginId(loginId);
		UserManager.getInstance().setLoginId(loginId);
	}

	@Override
	public void setLoginSession(byte[] sessionData) throws RemoteException {
		// The bytes must deserialize to a LoginSession, or the cast throws back to the remote
		// caller.
		LoginSession session = (LoginSession)Serializable.toObject(sessionData);
		UserManager.getInstance().setLoginSession(session);
	}

	private void onRequestSuccess(final String processName,final byte[] responseTaskArray){
		IRemoteNetServiceCallback callback = callbackMap.get(processName) ;
		if(callback != null){
			try {
				// Failures of the cross-process call are caught and logged, so they do not reach
				// NetService's request listener.
				callback.onRequestSuccess(responseTaskArray);
			} catch (Exception e) {
				Logger.e(TAG, "onRequestSuccess failed,message is "+e.getMessage());
			}
		}else{
			Logger.e(TAG, "try to callback requestSuccess,but callback is null,processName is "+processName);
		}
	}
	
	private void onRequestError(String processName, int errorCode,byte[] notifyResponseInfoArray){
		IRemoteNetServiceCallback callback = callbackMap.get(processName) ;
		if(callback != null){
			try {
				// A null array throws here; the catch below logs it and the callback is skipped.
				Logger.e(TAG, "requestData.length is "+notifyResponseInfoArray.length);
				callback.onRequestError(errorCode, notifyResponseInfoArray);
			} catch (Exception e) {
				Logger.e(TAG, "onRequestError failed,message is "+e.getMessage());
			}
		}else{
			Logger.e(TAG, "try to callback onRequestError,but callback is null,processName is "+processName);
		}
	}

}
