/*
 * Sends request tasks from this process to NetService over the IRemoteNetService binder and
 * delivers the replies back to each task's listener. The single instance binds to the service when
 * it is created; until onServiceConnected runs, tasks and login data are held in fields and
 * replayed once the binder arrives. Each sent task is stored in listenerMap under the sequence
 * number the service hands out, and the registered callback looks it up by that number when the
 * service answers. Sending runs on the "thread_network" handler and listener calls run on
 * "thread_ui"; when the service dies, every waiting task is failed and the service is bound again.
 */
package com.zennoren.apollo.common.socket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.user.LoginSession;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.aidl.IRemoteNetService;
import com.zennoren.apollo.common.socket.aidl.IRemoteNetServiceCallback;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.socket.service.NetService;
import com.zennoren.apollo.common.thread.HandlerFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 请求入口，通过 RemoteService 发送请求
 */
public class SocketRequest implements ServiceConnection {

    /**
     * Called on the "thread_ui" handler, with the deserialized response on success, or with an
     * error code and the task's error message on failure.
     */
    public interface RequestListener<T extends BaseResponseInfo> {
        void onSuccess(T data);

        void onError(int code, String msg);
    }

    /**
     * Tasks waiting for the binder; guarded by synchronizing on the list itself, and either
     * drained by onServiceConnected or failed by notifyAllError.
     */
    private ArrayList<RequestTask> requestTaskQueue = new ArrayList<RequestTask>();

    private static SocketRequest instance;

    private static String TAG = SocketRequest.class.getSimpleName();

    private IRemoteNetService iRemoteNetService;

    private LoginSession loginSession;

    /**
     * Set when a session arrives before the binder; cleared by doSetLoginSession.
     */
    private boolean needSetLoginSession = false;

    /**
     * Maps a sequence number to the task sent with it, so a reply can find the local task that
     * holds the listener; entries leave on reply or when the service disconnects.
     */
    private HashMap<Integer, RequestTask> listenerMap = new HashMap<Integer, RequestTask>();

    private boolean needSetLoginInfo = false;

    private int loginType;

    private String loginId;

    /**
     * Lazy and unsynchronized; the first call also starts and binds NetService through the
     * constructor.
     */
    public static SocketRequest getInstance() {

        if (instance == null) {
            instance = new SocketRequest();
        }

        return instance;
    }

    private SocketRequest() {
        bindService();
    }

    /**
     * SocketRequest发出的命令
     *
     * @param info
     */
    public void send(final RequestTask info) {
        if (info == null) {
            Logger.e(TAG, "info is null,return.");
            return;
        }

        Logger.d(TAG, "send called,command is " + info.getCommand());

        // With a binder, the send is moved to the network thread; without one, the task waits in
        // the queue and is sent from onServiceConnected.
        if (iRemoteNetService != null) {
            HandlerFactory.getHandler("thread_network").post(new Runnable() {
                @Override
                public void run() {

                    request(info);
                }
            });
        } else {
            synchronized (requestTaskQueue) {
                requestTaskQueue.add(info);
            }
        }
    }

    /**
     * 登出
     */
    public void logout() {
        Logger.d(TAG, "logout called");

        // Without a binder, nothing is sent and nothing is stored for later.
        if (iRemoteNetService != null) {
            try {
                iRemoteNetService.logout();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置用户登录
     *
     * @param loginSession
     */
    public void setLoginSession(LoginSession loginSession) {
        if (iRemoteNetService != null) {
            doSetLoginSession(loginSession);
        } else {
            this.loginSession = loginSession;
            needSetLoginSession = true;
        }
    }

    /**
     * 设置用户登录
     *
     * @param loginSession
     */
    private void doSetLoginSession(LoginSession loginSession) {
        if (iRemoteNetService != null && loginSession != null) {

            try {
                Logger.d("TAG", "doSetLoginSession called,loginSession.innerId is " + loginSession.getInnerId());
                iRemoteNetService.setLoginSession(loginSession.toByteArray());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // Cleared even when the session is null or the remote call fails, so onServiceConnected
        // will not retry it.
        needSetLoginSession = false;
    }

    public void setLoginInfo(int loginType, String loginId) {
        if (iRemoteNetService != null) {
            doSetLoginInfo(loginType, loginId);
        } else {

            needSetLoginInfo = true;
            this.loginType = loginType;
            this.loginId = loginId;
        }
    }

    private void doSetLoginInfo(int loginType, String loginId) {
        Logger.d("TAG", "doSetLoginInfo called,loginType is " + loginType + ",loginId is " + loginId);
        if (iRemoteNetService != null) {
            try {
                iRemoteNetService.setLoginInfo(loginType, loginId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        needSetLoginInfo = false;
    }

    /**
     * Also reached from the queue replay; if the binder has gone by the time this runs, the task
     * goes back into the queue.
     */
    private void request(RequestTask info) {
        try {
            if (iRemoteNetService != null) {
                try {
                    // If the service cannot supply a number, the task keeps whatever sequence it
                    // already had and is still registered and sent.
                    info.getRequestInfo().setSequence(iRemoteNetService.generateNewSequence());
                    Logger.d(TAG, "request called, sequence is " + info.getRequestInfo().sequence + ",command is " + info.getCommand());
                } catch (Exception e) {
                    Logger.e(TAG, "setSequence failed,message is " + e.getMessage());
                }
                // Registered before the remote call so the reply can find it; for example, a task
                // stored here under sequence 42 is matched by a reply carrying 42.
                synchronized (listenerMap) {
                    listenerMap.put(info.getRequestInfo().sequence, info);
                }
                // The process name is the same key used when the callback was registered in
                // onServiceConnected.
                iRemoteNetService.request(Utils.getMyProcessName(BaseApp.getGlobalContext()), info.toByteArray());
            } else {
                synchronized (requestTaskQueue) {
                    requestTaskQueue.add(info);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "request failed,message is " + e.getMessage());
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder iRemoteNetService) {
        Logger.d(TAG, "ServiceConnected");
        // The binder may belong to another process, in which case asInterface yields a proxy.
        this.iRemoteNetService = IRemoteNetService.Stub.asInterface(iRemoteNetService);
        try {
            this.iRemoteNetService.registerRemoteNetServiceCallback(Utils.getMyProcessName(BaseApp.getGlobalContext()), iRemoteNetServiceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }


        // Replays the work held while unbound: login info first, then the session, then the queued
        // tasks.
        HandlerFactory.getHandler("thread_network").post(new Runnable() {
            @Override
            public void run() {
                if (needSetLoginInfo) {
                    doSetLoginInfo(loginType, loginId);
                }

                if (needSetLoginSession) {
                    doSetLoginSession(loginSession);
                }


                synchronized (requestTaskQueue) {
                    // Walks from the end so that removing index i does not shift the entries still
                    // to visit; the newest queued task is therefore sent first.
                    for (int i = requestTaskQueue.size() - 1; i >= 0; i--) {
                        RequestTask requestTask = requestTaskQueue.get(i);
                        // If the binder drops during the replay, the remaining tasks stay queued
                        // instead of being re-added by request().
                        if (SocketRequest.this.iRemoteNetService != null) {
                            request(requestTask);
                            requestTaskQueue.remove(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.e(TAG, "ServiceDisConnected");

        // Cleared first so that send() queues new tasks instead of posting them to a dead binder.
        iRemoteNetService = null;
        notifyAllError(RequestCode.NetWorkServiceBeenKilled, RequestCode.NetWorkServiceBeenKilledMsg);
        // Binding again lets a later onServiceConnected drain any tasks queued after this point.
        bindService();
    }

    /**
     * Calls the listener first, then the optional request hook, both on the UI thread.
     */
    private void notifySuccess(final RequestTask task) {
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                if (task.getListener() != null) {
                    task.getListener().onSuccess(task.getResponseInfo());
                } else {
                    Logger.e(TAG, "listener is null,command is " + task.getCommand());
                }

                if (task.getRequestHook() != null) {
                    task.getRequestHook().onSuccess(task);
                }
            }
        });
    }

    /**
     * The listener sees the code passed in here; the message comes from the task.
     */
    private void notifyError(final RequestTask task, final int code) {

        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                if (task.getListener() != null) {
                    task.getListener().onError(code, task.getErrorMsg());
                } else {
                    Logger.e(TAG, "try to call onError,listener is null,command is " + task.getCommand() + ",code is " + code);
                }

                if (task.getRequestHook() != null) {
                    task.getRequestHook().onError(task);
                }
            }
        });
    }


    /**
     * 通知所有错误
     */
    private void notifyAllError(int code, String msg) {
        // Every in-flight task and every queued task gets the same code and message, and both
        // collections end empty.
        synchronized (listenerMap) {
            for (int sequence : listenerMap.keySet()) {
                RequestTask task = listenerMap.get(sequence);
                task.setErrorMsg(msg);
                notifyError(task, code);
            }
            listenerMap.clear();
        }

        synchronized (requestTaskQueue) {
            for (RequestTask requestTask : requestTaskQueue) {
                requestTask.setErrorMsg(msg);
                notifyError(requestTask, code);
            }
            requestTaskQueue.clear();
        }
    }

    /**
     * Its methods run on binder threads, not on either handler.
     */
    private IRemoteNetServiceCallback.Stub iRemoteNetServiceCallback = new IRemoteNetServiceCallback.Stub() {

        @Override
        public void onRequestSuccess(byte[] data) throws RemoteException {

            // The service returns a serialized copy of the task; apart from logging, only its
            // sequence, response and send time are used, while the listener comes from the local
            // task in listenerMap.
            RequestTask socketRequestInfo = (RequestTask) RequestTask.toObject(data);

            if (socketRequestInfo != null && socketRequestInfo.getRequestInfo() != null) {

                int sequence = socketRequestInfo.getRequestInfo().sequence;
                RequestTask task = listenerMap.get(sequence);
                synchronized (listenerMap) {
                    listenerMap.remove(sequence);
                }
                // A reply with no waiting task, such as one arriving after notifyAllError has
                // cleared the map, is dropped after logging.
                if (task == null) {
                    Logger.e(TAG, "onRequestSuccess,but listener is null,command is " + socketRequestInfo.getCommand());
                    return;
                }

                // convert() runs only when raw response data is present, so a response without
                // data reaches the listener unconverted.
                if (socketRequestInfo.getResponseInfo() != null && socketRequestInfo.getResponseInfo().data != null) {
                    socketRequestInfo.getResponseInfo().convert();
                }

                task.setResponseInfo(socketRequestInfo.getResponseInfo());

                task.setSendTime(socketRequestInfo.getSendTime());
                Logger.d(TAG, "onRequestSuccess called,command is " + task.getCommand() + ",sequence is " + sequence + ",code is " + socketRequestInfo.getCode());
                notifySuccess(task);
            }
        }

        @Override
        public void onRequestError(int errorCode, byte[] requestTaskData) throws RemoteException {
            Logger.e(TAG, "onRequestError called");

            RequestTask socketRequestInfo = (RequestTask) RequestTask.toObject(requestTaskData);
            int sequence = socketRequestInfo.getRequestInfo().sequence;
            RequestTask task = listenerMap.get(sequence);

            synchronized (listenerMap) {
                listenerMap.remove(sequence);
            }
            if (task == null) {
                Logger.e(TAG, "onRequestError,but listener is null,command is " + socketRequestInfo.getCommand());
                return;
            }
            // The remote code, message and send time are copied onto the local task, but
            // notifyError hands the listener the errorCode from this call.
            task.setCode(socketRequestInfo.getCode());
            task.setErrorMsg(socketRequestInfo.getErrorMsg());
            task.setSendTime(socketRequestInfo.getSendTime());
            notifyError(task, errorCode);
        }
    };

    private void bindService() {
        Intent it = new Intent(BaseApp.getGlobalContext(), NetService.class); //连接进程2也就是我们的RemoteService
        BaseApp.getGlobalContext().startService(it); //这一步，相当于不在乎ServiceConnection链接的状态
        // BIND_AUTO_CREATE creates the service if needed; the connection callbacks come back to
        // this instance.
        BaseApp.getGlobalContext().bindService(it, this, Context.BIND_AUTO_CREATE);
    }
}
