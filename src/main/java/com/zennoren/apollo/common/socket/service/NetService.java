/*
 * Keeps one non-blocking TCP connection to a server inside an Android bound service and sends many
 * requests over it. request() puts each RequestTask in requestTaskQueue. Once the link is up,
 * TriggerRequest writes the task to the channel and moves it into listenerMap under its sequence
 * number, where handleResponse matches the length-prefixed packets read by the selector loop.
 * Connection state lives in a static NetServiceFSM, and a 3-second timer fails stale requests,
 * drops the link after long background time and ends slow connects. After two connect failures in
 * a row, a ping check decides between the next formal server address and a no-network dialog. Work
 * runs on the timer thread and on the handler threads "thread_socket_accept", "thread_socket_loop"
 * and "thread_network", with each collection locked on its own monitor.
 */
package com.zennoren.apollo.common.socket.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.tencent.tdr.cupid.CupidConstants;
import com.tencent.tdr.cupid.RspPackage;
import com.tencent.tdr.elriren.TdrException;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.AppBecomeBackgroundEvent;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;
import com.zennoren.apollo.business.event.ExchangeTicketSuccessEvent;
import com.zennoren.apollo.business.event.KickOfflineEvent;
import com.zennoren.apollo.business.event.SocketConnectEvent;
import com.zennoren.apollo.business.event.SocketDisconnectEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.crypto.Crypto;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkChangedEvent;
import com.zennoren.apollo.common.network.NetworkDialogManager;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.push.PushController;
import com.zennoren.apollo.common.socket.HeartBeat;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketReporter;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.socket.model.ServerIpStruct;
import com.zennoren.apollo.common.socket.util.FormalServerIpManager;
import com.zennoren.apollo.common.socket.util.NetworkChecker;
import com.zennoren.apollo.common.socket.util.ServerIpConfig;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.LoginResponseInfo;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NetService extends Service {
    private static String TAG = NetService.class.getSimpleName();

    /**
     * Consecutive disconnects. handleConnectEvent and both NetworkChecker callbacks set it back to
     * 0. At CONNECT_FAIL_THRESHOLD, handleDisconnectEvent switches from retrying at once to a ping
     * check.
     */
    private volatile int currentConnectFailCount = 0;

    /**
     * onBind replaces this Timer, because a cancelled Timer cannot schedule again. onUnbind
     * cancels it.
     */
    private Timer loopTimer = new Timer();

    /**
     * Keeps startListenServerMessage looping. connectServer, resetNetState and a connect failure
     * clear it, so a loop leaves once its current select() returns.
     */
    private volatile boolean needLoop = false;

    /**
     * Wall-clock time in ms when the current connect began. 0 means no connect is being timed, and
     * the timer's connect-timeout check skips it.
     */
    private volatile long socketConnectStartTime = 0;

    /**
     * Kernel thread id of the thread running the newest connect. The listen loop and the connect
     * error handler compare Process.myTid() with it, so an older accept thread stops looping and
     * only logs its errors.
     */
    private volatile int currentAcceptThreadId = 0;

    private final Object socketLock = new Object();

    // 单位毫秒
    private static final int socketConnectTimeoutDuration = 10 * 1000;

    // 应用进入后台多长时间后断开长连接
    private static final long AUTO_DISCONNECT_TIME = 10 * 60 * 1000;

    /**
     * If more than 90 s pass without a send, request() closes the link and reconnects before
     * sending.
     */
    private static final long AUTO_CONNECT_TIME_WHEN_NO_REQUEST = 90 * 1000;
    /**
     * sendData stamps this on every call, even for empty data. resetNetState sets it to 0, so the
     * first request after a reset never forces a reconnect.
     */
    private volatile long lastRequestTime = 0;

    /**
     * Timer period in ms. With the 60 s request timeout, a sent request is failed between 60 and
     * about 63 s after it was written.
     */
    private static final int timerLoopGap = 3000;

    private static final int CONNECT_FAIL_THRESHOLD = 2;

    /**
     * Results of sendData. For SEND_DATA_RECONNECT, TriggerRequest leaves the task in listenerMap
     * while a reconnect starts, so the disconnect paths or the timer fail it later.
     */
    private static final int SEND_DATA_SUCCESS = 0;
    private static final int SEND_DATA_EMPTY = 1;
    private static final int SEND_DATA_RECONNECT = 2;
    private static final int SEND_DATA_EXCEPTION = 3;

    /**
     * 请求超时时间
     */
    private static final int requestTimeoutDuration = 60 * 1000;

    /**
     * Runs every timerLoopGap ms on the timer thread. It makes three checks: background too long,
     * requests waiting too long, and a connect running too long.
     */
    private TimerTask loopTimerTask = new TimerTask() {
        @Override
        public void run() {
            // 是否应用已切换到后台很久
            long curTime = System.currentTimeMillis();
            // A nonzero background time means the app is in the background. Past 10 minutes the
            // link is closed and the state becomes InactiveWhenBackgroundTooLong, so request()
            // fails new tasks until a foreground or network event reconnects.
            if (BaseApp.getAppBecomeBackgroundTime() != 0
                    && System.currentTimeMillis() - BaseApp.getAppBecomeBackgroundTime() > AUTO_DISCONNECT_TIME) {
                closeSocket();
                netServiceFSM.setState(NetServiceFSM.NetServiceState.InactiveWhenBackgroundTooLong);
            }
            // 判断超时 : 60S
            ArrayList<Integer> prepareToRemove = new ArrayList<>();
            synchronized (listenerMap) {
                for (int sequence : listenerMap.keySet()) {
                    RequestTask task = listenerMap.get(sequence);
                    // Example: a task sent at t=1,000 is still kept at t=61,000 (difference
                    // 60,000, not greater), and the next tick at t=64,000 fails it with
                    // NetworkSendDataTimeout.
                    if (curTime - task.getSendTime() > requestTimeoutDuration) {
                        notifyError(task, RequestCode.NetworkSendDataTimeout, RequestCode.NetworkSendDataTimeoutMsg);
                        prepareToRemove.add(sequence);
                    }
                }

                // remove out of date received cmd
                for (int sequence : prepareToRemove) {
                    Log.e(TAG, "request time out,remove from request map.command="
                            + (listenerMap.get(sequence) == null ? "unknown" : listenerMap.get(sequence).getCommand()) + ",sequence=" + sequence);
                    listenerMap.remove(sequence);
                }
            }
            // Any timeout is taken to mean the link is stale. handlerRequestTimeout moves the
            // other pending tasks back to the queue and reconnects.
            if (prepareToRemove.size() > 0) {
                handlerRequestTimeout();
            }

            // 判断链接时间超时
            if (socketConnectStartTime != 0 && netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connected) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - socketConnectStartTime >= socketConnectTimeoutDuration) {
                    notifyAllError(RequestCode.NetworkSocketConnectTimeout, RequestCode.NetworkSocketConnectTimeoutMsg);
                    Logger.e(TAG, "socket connect timeout,need call logout to clean state");
                    logout();
                    EventBus.getDefault().post(new SocketDisconnectEvent());
                    handleDisconnectEvent();
                }
            }
        }
    };

    /**
     * Tasks waiting to be written. request() and the requeue paths append to it, and
     * TriggerRequest drains it once connected.
     */
    private final ArrayList<RequestTask> requestTaskQueue = new ArrayList<>();

    /**
     * RequestTask 有 setSendTime() 和 getSendTime() 分别在发包和超时时使用
     */
    private final HashMap<Integer, RequestTask> listenerMap = new HashMap<>();

    /**
     * Set by the accept thread on each connect. acceptMessage reuses adress when a finished
     * connect reports not connected.
     */
    InetSocketAddress adress;
    SocketChannel clientSocketChannel;
    Socket socket;
    Selector selector;

    /**
     * Static, so isSocketConnected can answer without a service instance.
     */
    private static NetServiceFSM netServiceFSM = new NetServiceFSM();

    public static boolean isSocketConnected() {
        return netServiceFSM.getState() == NetServiceFSM.NetServiceState.Connected;
    }

    // content receiving related
    private ByteBuffer buffer = ByteBuffer.allocate(1024 * 103);

    /**
     * Received bytes not yet forming a whole package. They carry over between reads until
     * resetReceivingState discards them.
     */
    private byte[] undealedData = new byte[0];

    /**
     * Full length of the package being assembled, read from its 4-byte header. The length counts
     * the header itself.
     */
    private int dataPackageSize = 0;

    /**
     * True once the header of the current package is parsed and only its length of bytes is
     * awaited.
     */
    private boolean isReadingBody = false;

    public static final int MAX_BUFFER_SIZE = 1024 * 103;

    /**
     * Static host and port of the server. initServerIp sets them on every connect, and
     * turnToNextFormalIp sets them after a successful ping.
     */
    private static String serverHost = "";
    private static int serverPort = 0;

    private String getServerUrl() {
        return serverHost + ":" + serverPort;
    }

    /**
     * Binder that gives a bound client the service instance it was built with.
     */
    public class NetBinder extends Binder {
        private NetService mService;

        public NetBinder(NetService service) {
            mService = service;
        }

        public NetService getService() {
            return mService;
        }
    }

    /**
     * Created in onCreate and cleared in onDestroy. The runnable posted by onBind checks it, so
     * the timer is not started after the service is destroyed.
     */
    private NetServiceBinder mNetServiceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetServiceBinder = new NetServiceBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNetServiceBinder = null;
    }

    /**
     * Starts listening for events, has "thread_socket_loop" schedule the periodic check, and
     * returns the binder. No connect happens here; the first request or a foreground or network
     * event starts one.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(TAG, "NetService onBind called.");
        EventBus.getDefault().register(this);

        HandlerFactory.getHandler("thread_socket_loop").post(new Runnable() {
            @Override
            public void run() {
                if (mNetServiceBinder != null) {
                    loopTimer = new Timer();
                    try {
                        // The catch also covers IllegalStateException, which Timer.schedule throws
                        // if this TimerTask was scheduled before.
                        loopTimer.schedule(loopTimerTask, timerLoopGap, timerLoopGap);
                    } catch (Exception e) {
                        Logger.e(TAG, "timer.schedule failed");
                    }
                }
            }
        });
        return mNetServiceBinder;
    }

    /**
     * Stops events and the timer and sets the state to Logout. Queued and pending tasks are kept.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d(TAG, "NetService onUnbind called.");
        EventBus.getDefault().unregister(this);
        loopTimer.cancel();
        loopTimer.purge();
        resetNetState();
        return super.onUnbind(intent);
    }

    /**
     * Sends the queued requests once the ticket exchange succeeds, on the network thread instead
     * of the event thread.
     */
    public void onEvent(ExchangeTicketSuccessEvent e) {
        HandlerFactory.getHandler("thread_network").post(new Runnable() {
            @Override
            public void run() {
                TriggerRequest();
            }
        });
    }

    public void onEvent(AppBecomeBackgroundEvent e) {
        hideNetworkInvalidView();
    }

    /**
     * Coming back to the foreground reconnects if the state allows it. This also ends the
     * InactiveWhenBackgroundTooLong state.
     */
    public void onEvent(AppBecomeForegroundEvent e) {
        connectServerIfNecessary();
    }

    private void hideNetworkInvalidView(){
        NetworkDialogManager.getInstance().hideNoNetworkDialog();
    }

    /**
     * Losing the network fails all tasks, logs out and shows the dialog. Regaining it reconnects
     * only when the app is in the foreground.
     */
    public void onEvent(NetworkChangedEvent e) {
        boolean bAvailable = NetworkUtil.isNetworkAvailable(this);
        if (!bAvailable) {
            Log.e(TAG, "network invalid event called");
            notifyAllError(RequestCode.NoNetwork, RequestCode.NoNeteorkMsg);
            logout();
            NetworkUtil.postShowNetworkInvalidDialog();
        } else {
            Log.e(TAG, "network available event called");
            if (BaseApp.isApplicationForeground()) {
                connectServerIfNecessary();
            }
            hideNetworkInvalidView();
        }
    }

    /**
     * Outside the formal environment, a stored "key_server_address" overrides the formal address.
     * The stored value is split at ':' into host and port. An empty value, or one that throws
     * while parsing (no port, or a port that is not a number), falls through to the formal
     * address.
     */
    private void initServerIp() {
        if (!NetworkUtil.isNowFormalEnv()) {
            try {
                String serverAddress = ConfigsSharedPreferenceManager.getInstance().
                        getString("key_server_address", NetworkUtil.getFormalServerIP());
                if (serverAddress != null && !serverAddress.isEmpty()) {
                    String[] results = serverAddress.split(":");
                    serverHost = results[0];
                    serverPort = Integer.parseInt(results[1]);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String[] results = NetworkUtil.getFormalServerIP().split(":");
        serverHost = results[0];
        serverPort = Integer.parseInt(results[1]);
    }

    /**
     * Used only after a successful ping following repeated failures. FormalServerIpManager picks
     * the address after the current host and port. Outside the formal environment the address is
     * left as it is.
     */
    private void turnToNextFormalIp() {
        if (NetworkUtil.isNowFormalEnv()) {
            NetworkUtil.NetworkEnvType envType = NetworkUtil.getFormalEnvType();
            ServerIpStruct serverIpStruct = ServerIpConfig.getServerIpStruct(envType);
            String nextIp = FormalServerIpManager.getNextServerIp(serverIpStruct, serverHost, serverPort);
            String[] results = nextIp.split(":");
            serverHost = results[0];
            serverPort = Integer.parseInt(results[1]);
            Logger.d(TAG, "current server ip is " + nextIp);
        }
    }

    /**
     * 获取一个请求，添加到队列
     */
    public void request(RequestTask task) {
        // In this state the new task is queued and then notifyAllError fails it, together with
        // every other queued and pending task, and both collections are cleared.
        if (netServiceFSM.getState() == NetServiceFSM.NetServiceState.InactiveWhenBackgroundTooLong) {
            synchronized (requestTaskQueue) {
                requestTaskQueue.add(task);
            }
            notifyAllError(RequestCode.NetWorkIsAutoDisconnectedInBackground, RequestCode.NetWorkIsAutoDisconnectedInBackgroundMsg);
        } else {
            // 当上次请求的时间到现在已经超过一定时间，强制性断开再连接
            if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime > AUTO_CONNECT_TIME_WHEN_NO_REQUEST) {
                Logger.d(TAG, "start to reconnect when socket is not used for too long");
                logout();
                synchronized (requestTaskQueue) {
                    requestTaskQueue.add(task);
                }
                connectServerIfNecessary();
            } else {
                // While not connected, the task is queued and the connect (or the one already
                // running) will send it through handleConnectEvent.
                if (netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connected) {
                    try {
                        synchronized (requestTaskQueue) {
                            requestTaskQueue.add(task);
                        }
                        connectServerIfNecessary();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e(TAG, "reconnect failed");
                    }
                }
                synchronized (requestTaskQueue) {
                    requestTaskQueue.add(task);
                }
                Log.d(TAG, "add request in PreQueue command = " + task.getRequestInfo().command + ",sequence = " + task.getRequestInfo().sequence + ".current queue size is " + requestTaskQueue.size());

                // The channel itself must be connected, not only the state. Otherwise a connect is
                // started and the task waits in the queue.
                if (socket != null && clientSocketChannel != null && clientSocketChannel.isConnected()) {
                    TriggerRequest();
                } else {
                    Logger.d(TAG, "try to triggerRequest,but socket is disconnect,try to reconnect server.");
                    connectServerIfNecessary();
                }
            }
        }
    }

    /**
     * Returns true only when this call started a connect. It starts none while Connecting,
     * Connected or CheckingNetwork, so repeated callers share one attempt. A network type of 1 is
     * handled like a lost network.
     */
    private boolean connectServerIfNecessary() {
        boolean bConnectServer = false;

        if (NetworkUtil.getNetworkType(this) == 1) {
            Log.e(TAG, "network invalid when connectServerIfNecessary");
            notifyAllError(RequestCode.NoNetwork, RequestCode.NoNeteorkMsg);
            logout();
            NetworkUtil.postShowNetworkInvalidDialog();
            return bConnectServer;
        } else {
            if (netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connecting
                    && netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connected
                    && netServiceFSM.getState() != NetServiceFSM.NetServiceState.CheckingNetwork) {
                bConnectServer = true;
                connectServer();
            }
        }
        return bConnectServer;
    }

    /**
     * The state becomes Connecting on the caller's thread before the post, so later calls skip.
     * Clearing needLoop makes any running listen loop exit after its next select.
     */
    private void connectServer() {
        if (netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connecting) {
            netServiceFSM.setState(NetServiceFSM.NetServiceState.Connecting);
            needLoop = false;
            Logger.d(TAG, "start switch to THREAD_SOCKET_ACCEPT");
            closeSocket();

            HandlerFactory.getHandler("thread_socket_accept").post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The state may have changed before this runnable ran, for example to
                        // Connected. Then no new channel is opened, and the loop runs only if this
                        // thread is still the current accept thread.
                        if (netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connecting) {
                            Logger.d(TAG, "switched to THREAD_SOCKET_ACCEPT,but socket has already connected.return.");
                            startListenServerMessage();
                            return;
                        }

                        // The id is recorded first, so from here on this thread's loop and error
                        // handling are the live ones and any older loop stops.
                        currentAcceptThreadId = Process.myTid();
                        initServerIp();
                        socketConnectStartTime = System.currentTimeMillis();
                        // The old selector is closed first, so a stale accept thread blocked on it
                        // wakes with nothing to read, before its channel is closed.
                        try {
                            if (selector != null) {
                                selector.close();
                            }
                            if (clientSocketChannel != null) {
                                clientSocketChannel.close();
                            }
                        } catch (IOException e) {
                            Logger.e(TAG, "close previous connection failed,message is " + e.getMessage());
                        }
                        /* step 1 : socket */
                        clientSocketChannel = SocketChannel.open();
                        socket = clientSocketChannel.socket();

                        /* step 2 : select */
                        selector = Selector.open();
                        //connect
                        clientSocketChannel.configureBlocking(false);
                        // Both connect completion and incoming data are watched on one selector.
                        // sendData and handleReadEvent later narrow the interest set to OP_READ.
                        clientSocketChannel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_READ);

                        /* step 3 : connect */
                        adress = new InetSocketAddress(serverHost, serverPort);
                        String hostAddress = NetworkUtil.getLocalIP();
                        Logger.d(TAG, "connecting to server : " + adress.getHostString() + ":" + adress.getPort() + ",local ip is " + hostAddress);
                        // In non-blocking mode this returns at once. The result is seen as an
                        // OP_CONNECT key in acceptMessage, which calls finishConnect.
                        clientSocketChannel.connect(adress);

                        // keep-alive
                        if (!socket.getKeepAlive()) {
                            socket.setKeepAlive(true);
                        }
                        // This thread stays in the select loop until needLoop is cleared or a
                        // newer connect takes over.
                        startListenServerMessage();
                    } catch (Throwable e) {
                        // Only the current accept thread treats the failure as a disconnect. A
                        // replaced thread just logs it.
                        if (Process.myTid() == currentAcceptThreadId) {
                            e.printStackTrace();
                            needLoop = false;
                            socketConnectStartTime = 0;
                            Logger.e(TAG, "connect server failed,message is:" + e.getMessage());
                            handleDisconnectEvent();
                        } else {
                            Logger.e(TAG, "connect server failed,but thread is not alive,message is:" + e.getMessage());
                        }
                    }
                    Logger.d(TAG, "connectServer has executed");
                }
            });
        }
    }

    public void onEvent(KickOfflineEvent event) {
        Logger.d(TAG, "KickOfflineEvent received");
        logout();
    }

    /**
     * Public full teardown: clears the RSA key, closes the channel, pauses the heartbeat and moves
     * to Logout. Queued and pending tasks are left for the caller to fail.
     */
    public void logout() {
        Crypto.clearRSA();
        closeSocket();
        HeartBeat.getInstance().pause();
        resetNetState();
    }

    /**
     * 关闭socket
     */
    private void closeSocket() {
        // The lock makes closes from the timer, the event threads and the accept path run one at a
        // time.
        synchronized (socketLock) {
            try {
                Logger.d(TAG, "try to closeConnect");
                // The channel is closed only when the state is Connected. While connecting, the
                // old channel is left open here and is closed by the accept thread before it
                // opens a new one.
                if (clientSocketChannel != null
                        && netServiceFSM.getState() == NetServiceFSM.NetServiceState.Connected) {
                    // On a connected channel finishConnect returns true at once, so close is
                    // reached.
                    clientSocketChannel.finishConnect();
                    clientSocketChannel.close();
                }
                Logger.d(TAG, "closeSocket success");
            } catch (Exception e) {
                Logger.e(TAG, "closeSocket failed,exception : " + e.getMessage());
            }
        }

    }

    /**
     * Resets the receive framing, the connect timer, the listen loop and the idle clock, and sets
     * the Logout state. It does not touch requestTaskQueue or listenerMap.
     */
    private void resetNetState() {
        resetReceivingState();
        socketConnectStartTime = 0;
        needLoop = false;
        lastRequestTime = 0;

        netServiceFSM.setState(NetServiceFSM.NetServiceState.Logout);
        Logger.d(TAG, "resetNetState called");
    }

    /**
     * Sends every queued task. With no socket yet it waits for handleConnectEvent. In a state
     * other than Connected or Connecting it resets and reconnects instead of sending.
     */
    private void TriggerRequest() {
        if (null == socket) {
            Logger.d(TAG, "prepare to deal with PreQueue,but socket is null,waiting....");
        } else if (netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connected
                && netServiceFSM.getState() != NetServiceFSM.NetServiceState.Connecting) {
            Logger.d(TAG, "triggerRequest,but socket is disconnect,try to reconnect server");
            resetNetState();
            connectServerIfNecessary();
        } else {
            // Lock order here is requestTaskQueue, then listenerMap. handlerRequestTimeout takes
            // them in the same order.
            synchronized (requestTaskQueue) {
                synchronized (listenerMap) {
                    // Walking from the end means remove(i) only shifts slots already visited.
                    for (int i = requestTaskQueue.size() - 1; i >= 0; --i) {
                        // 试探性添加index保护，避免出现数组越界情况出现
                        // 对数组后面先添加的元素优先处理
                        if (i >= requestTaskQueue.size()) {
                            Logger.e(TAG, "ERROR!! - requestTaskQueue.size() = " + requestTaskQueue.size() + " i = " + i);
                            continue;
                        }
                        RequestTask task = requestTaskQueue.get(i);
                        int sequence = task.getRequestInfo().sequence;
                        // The task goes into listenerMap before the write. handleResponse must
                        // take the listenerMap lock this thread holds, so even a fast reply waits
                        // until the whole batch is sent.
                        listenerMap.put(sequence, task);

                        int localResult = sendData(task.getSerializableData());
                        Logger.d(TAG, "send command:" + task.getCommand() + (localResult == SEND_DATA_SUCCESS ? " success" : " failed") + ",sequence is " + sequence);
                        //这里加了一个保护，避免数组越界。
                        if (requestTaskQueue.size() > i) {
                            requestTaskQueue.remove(i);
                        }
                        // Only a successful write stamps the send time the timer measures. Empty
                        // data or a failed write fails the task at once and drops it from
                        // listenerMap.
                        if (localResult == SEND_DATA_SUCCESS) {
                            Log.d(TAG, "remove request from PreQueue,command = " + task.getRequestInfo().command + ",sequence =" + sequence);
                            task.setSendTime(System.currentTimeMillis());
                        } else if (localResult == SEND_DATA_EXCEPTION || localResult == SEND_DATA_EMPTY) {
                            RequestTask listener = listenerMap.get(sequence);
                            if (listener != null) {
                                Logger.e(TAG, "request failed,notify listener,command = " + task.getRequestInfo().command + ",uuid = " + sequence);
                                notifyError(task, localResult == SEND_DATA_EXCEPTION ? RequestCode.NetworkSendDataFail : RequestCode.NetworkSendDataEmpty, RequestCode.NetworkSendDataFailMsg);
                            } else {
                                Logger.e(TAG, "request failed，notify listener，but listener missed." + "command = " + task.getRequestInfo().command + ",uuid = " + sequence);
                            }
                            listenerMap.remove(sequence);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes one serialized request on the current channel. A non-blocking write may take only
     * part of the buffer, hence the loop. Re-registering with OP_READ drops OP_CONNECT from the
     * interest set once data flows.
     */
    private int sendData(byte[] sendData) {
        lastRequestTime = System.currentTimeMillis();

        if (sendData == null || sendData.length == 0) {
            Logger.e(TAG, "data is empty,refuse to send");
            return SEND_DATA_EMPTY;
        } else if (!clientSocketChannel.isConnected()) {
            Logger.d(TAG, "try to sendData,but socket is disconnect,try to reconnect server.");
            connectServerIfNecessary();
            return SEND_DATA_RECONNECT;
        } else {
            ByteBuffer buffer = ByteBuffer.wrap(sendData);
            Log.d(TAG, "send data to server,length is :" + sendData.length);
            try {
                while (buffer.hasRemaining()) {
                    clientSocketChannel.write(buffer);
                }
                clientSocketChannel.register(selector, SelectionKey.OP_READ);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.e(TAG, "clientSocketChannel.write failed!，message is " + ex.getMessage());
                handleDisconnectEvent();
                return SEND_DATA_EXCEPTION;
            }
            return SEND_DATA_SUCCESS;
        }
    }

    /**
     * Blocks the accept thread in select until needLoop is cleared or another thread becomes the
     * current accept thread.
     */
    private void startListenServerMessage() {
        needLoop = true;
        while (needLoop && Process.myTid() == currentAcceptThreadId) {
            acceptMessage();
        }
    }

    private void acceptMessage() {
        int n = 0;
        try {
            // select() blocks until a key is ready or the selector is woken or closed. A return of
            // 0 goes back to the loop, which then rechecks needLoop.
            n = selector.select();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (n == 0) {
            return;
        }
        // 获得就绪的事件
        // 返回 this selector's selected-key set
        Set<SelectionKey> keys = selector.selectedKeys();
        Iterator<SelectionKey> iterator = keys.iterator();
        // 事件轮询，
        while (iterator.hasNext()) {
            SelectionKey key = iterator.next();
            // The field is replaced with the key's channel, which is the channel registered with
            // this selector.
            clientSocketChannel = (SocketChannel) key.channel();

            if (key.isConnectable()) {
                // connect 连接成功 OR 建立连接失败
                if (clientSocketChannel.isConnectionPending()) {
                    try {
                        clientSocketChannel.finishConnect();
                    } catch (IOException e) {
                        resetReceivingState();
                        e.printStackTrace();
                    }
                }
                try {
                    // True means the TCP connect is done. False means it is still pending; then
                    // connect is called again and the attempt is counted as a disconnect.
                    if (clientSocketChannel.finishConnect()) {
                        // 实际建立连接
                        handleConnectEvent();
                    } else {
                        try {
                            clientSocketChannel.connect(adress);
                        } catch (IOException e) {
                            Logger.e(TAG, "socket is disconnect when read resp,message is " + e.getMessage());
                            resetReceivingState();
                            e.printStackTrace();
                        }
                        // 建立连接失败
                        handleDisconnectEvent();
                    }
                } catch (IOException e) {
                    Logger.e(TAG, "socketChannel finish connect failed,message is" + e.getMessage());
                    e.printStackTrace();
                    handleDisconnectEvent();
                }
            } else if (key.isReadable()) {
                // readable
                handleReadEvent(key);
            }
            //这个事件处理完毕，从keys中删除，防止下次select方法返回已经处理过的通道
            iterator.remove();
        }
    }

    /**
     * The flush and heartbeat start are posted to "thread_network", so the accept thread returns
     * to select at once to read replies. socketConnectStartTime is not cleared, but the timer
     * ignores it once the state is Connected.
     */
    private void handleConnectEvent() {
        netServiceFSM.setState(NetServiceFSM.NetServiceState.Connected);
        InterProcessEventBus.getInstance().post(new SocketConnectEvent());

        Logger.d(TAG, "socket connect success");
        HandlerFactory.getHandler("thread_network").post(new Runnable() {
            @Override
            public void run() {
                TriggerRequest();
                HeartBeat.getInstance().start();
            }
        });
        hideNetworkInvalidView();
        currentConnectFailCount = 0;
    }

    /**
     * Fails every task and counts the failure. Example: the first failure makes the count 1 and
     * reconnects at once. The second makes it 2, sets CheckingNetwork, which blocks
     * connectServerIfNecessary, and lets the ping result decide.
     */
    private void handleDisconnectEvent() {
        Logger.e(TAG, "handleDisconnectEvent");

        resetNetState();
        EventBus.getDefault().post(new SocketDisconnectEvent());

        notifyAllError(RequestCode.NetworkSocketConnectFail, RequestCode.NetworkInvalidMsg);
        currentConnectFailCount++;

        if (currentConnectFailCount >= CONNECT_FAIL_THRESHOLD) {
            netServiceFSM.setState(NetServiceFSM.NetServiceState.CheckingNetwork);
            Logger.e(TAG, "disconnect times over CONNECT_FAIL_THRESHOLD,try to check NetworkState");

            NetworkChecker networkChecker = new NetworkChecker(new IResultListener<String>() {
                @Override
                public void onSuccess(String data) {
                    // The ping worked, so the server address is suspect: move on to the next
                    // formal address, and set Disconnect so connectServerIfNecessary is allowed to
                    // connect.
                    currentConnectFailCount = 0;
                    turnToNextFormalIp();

                    netServiceFSM.setState(NetServiceFSM.NetServiceState.Disconnect);
                    connectServerIfNecessary();
                }

                @Override
                public void onError(int code, String msg) {
                    // The ping failed: show the no-network dialog and stay in Logout until an
                    // event or request reconnects.
                    NetworkUtil.postShowNetworkInvalidDialog();
                    resetNetState();
                    currentConnectFailCount = 0;
                }
            });

            networkChecker.checkByPing();
        } else {
            connectServerIfNecessary();
        }
    }

    /**
     * The caller has already failed and removed the timed-out tasks. Every task still pending is
     * moved back to the queue and resent after a fresh connect. Locks are taken in the same order
     * as in TriggerRequest.
     */
    private void handlerRequestTimeout() {
        synchronized (requestTaskQueue) {
            synchronized (listenerMap) {
                for (int sequence : listenerMap.keySet()) {
                    RequestTask task = listenerMap.get(sequence);
                    requestTaskQueue.add(task);
                }
                listenerMap.clear();
            }
        }
        resetNetState();
        connectServerIfNecessary();
    }

    /**
     * Reads all available data, then re-registers for reading.
     */
    private void handleReadEvent(SelectionKey key) {
        try {
            clientSocketChannel = (SocketChannel) key.channel();
            handleReadable(clientSocketChannel);
            clientSocketChannel.register(selector, SelectionKey.OP_READ);
        } catch (Exception ex) {
            buffer.clear();
            ex.printStackTrace();
            Logger.e(TAG, "clientSocketChannel.register failed,message is:" + ex.getMessage());
            // Only an error on an open channel is a lost connection: a closed one was closed on
            // purpose, by a logout or by a newer connect replacing it.
            if (key.channel().isOpen()) {
                handleDisconnectEvent();
            }
        }
    }

    /**
     * Drops any partial package, so the next byte read is taken as the start of a new header.
     */
    private void resetReceivingState() {
        undealedData = new byte[0];
        isReadingBody = false;
        dataPackageSize = 0;
        Logger.d(TAG, "resetReceivingState called");
    }

    /**
     * Splits the stream into packages that each begin with a 4-byte length covering the whole
     * package. Example: 10 bytes arrive and the header reads 20, so it waits in body mode; 15 more
     * make 25, 20 go to handleResponse, and 5 stay for the next header.
     */
    private void onDataReceive(byte[] data) {
        Log.d(TAG, "onDataReceive called,dataSize is " + data.length);

        undealedData = Utils.concatBytes(undealedData, data);

        int LEN_HEADER = 4;

        // The fewest bytes needed to move on: 4 for a header, or the full package length while
        // reading a body.
        int HEADER_SIZE = isReadingBody ? dataPackageSize : LEN_HEADER;
        while (undealedData.length >= HEADER_SIZE) {
            if (!isReadingBody) {
                byte[] headerData = Utils.subByteArray(undealedData, HEADER_SIZE);
                dataPackageSize = Utils.bytes4ToInt(headerData);
                // A length below 4 cannot even hold its header; with a length of 0 the loop would
                // never consume anything. The stream is out of step, so receive state is dropped
                // and the link is treated as lost.
                if (dataPackageSize < LEN_HEADER) {
                    Logger.e(TAG, "invalid package size : " + dataPackageSize);
                    resetReceivingState();
                    handleDisconnectEvent();
                    return;
                }
                isReadingBody = true;
            }
            if (undealedData.length < dataPackageSize) {
                break;
            }
            // The whole package, header included, goes to handleResponse, and the remainder
            // becomes the new pending data.
            byte[] bodyData = Utils.subByteArray(undealedData, dataPackageSize);
            undealedData = Utils.sliceByteArray(undealedData, dataPackageSize);
            handleResponse(bodyData);
            isReadingBody = false;
            dataPackageSize = 0;
            HEADER_SIZE = isReadingBody ? dataPackageSize : LEN_HEADER;
        }
    }

    /**
     * Decodes one package with TDR and drops it if decoding fails. Push packages are filtered out
     * first. Every other response is matched to a pending task by sequence and completes it once,
     * then the task leaves listenerMap.
     */
    private void handleResponse(byte[] responseData) {
        RspPackage response = new RspPackage();

        try {
            response.unpack(responseData, responseData.length, 1);
        } catch (TdrException e) {
            e.printStackTrace();
            Logger.e(TAG, "unpack error : " + e.getMessage());
            return;
        }

        Logger.d(TAG, "response received,command is " + response.base_header.cmd + ",code is " + response.rsp_header.error_code
                + ",sequence is " + response.base_header.sequence + ",socketChannel hashCode is " + (clientSocketChannel != null ? clientSocketChannel.hashCode() : ""));

        if (!PushController.getInstance().filterPushCommand(response)) {
            int sequence = response.base_header.sequence;
            synchronized (listenerMap) {
                RequestTask task = listenerMap.get(sequence);
                if (task != null) {
                    // 解析response
                    task.initResponseInfo(response);
                    if (task.getCode() == 0) {
                        // 回调请求结果给调用者
                        notifySuccess(task);
                    } else {
                        String errorMsg = "unknown error";
                        // A nonempty server message is decoded as UTF-8 and trimmed. Otherwise the
                        // caller receives "unknown error".
                        if (response.rsp_header.error_msg.length > 0) {
                            errorMsg = ByteString.copyFrom(response.rsp_header.error_msg).toStringUtf8().trim();
                        }
                        notifyError(task, response.rsp_header.error_code, errorMsg);
                    }
                    listenerMap.remove(sequence);
                } else {
                    Logger.e(TAG, "listener is null.command : " + response.base_header.cmd);
                }
            }
        }
    }

    /**
     * Reads until read() returns 0, meaning no more data right now. Each chunk is copied from the
     * backing array up to position() and framed by onDataReceive. IOException is rethrown, so
     * handleReadEvent decides whether the link is lost.
     */
    private void handleReadable(SocketChannel channel) throws IOException {
        int size = 0;
        try {
            // 初始设置是非阻塞，通道已读，返回读取的字节数，读到流尾则返回-1。
            while ((size = channel.read(buffer)) != 0) {
                byte[] data = new byte[0];
                if (size == -1) {
                    Logger.e(TAG, "socketChannel.read size is -1");
                    handleDisconnectEvent();
                }
                // After a read, position() is the byte count in the buffer. The data starts at
                // index 0 because the buffer is cleared after each chunk.
                size = buffer.position();

                Log.d(TAG, "当前读入dataSize ==" + size);
                if (size <= 0) {
                    // 切断粘包
                    buffer.clear();
                    break;
                }
                byte[] valuableData = Utils.subByteArray(buffer.array(), size);
                data = Utils.concatBytes(data, valuableData);
                onDataReceive(data);

                buffer.clear();
            }

        } catch (IOException e) {
            Logger.e(TAG, "catch exception when call socketChannel.read,message is " + e.getMessage());
            throw e;
        } catch (Exception e) {
            Logger.e(TAG, "catch exception when call socketChannel.read,message is " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 请求返回调用回调
     */
    private void notifySuccess(RequestTask task) {
        // Calls the listener with the parsed response, then the request hook. Speed and code
        // reports are made after them.
        if (task != null) {
            if (task.getListener() != null) {
                task.getListener().onSuccess(task.getResponseInfo());
                if (task.getRequestInfo() != null) {
                    Log.d(TAG, "notify request success,cmd is " + task.getCommand() + ",sequence is " + task.getRequestInfo().sequence);
                }
            }

            if (task.getRequestHook() != null) {
                task.getRequestHook().onSuccess(task);
            }
        } else {
            Logger.e(TAG, "task is null when notify success.cmd is ");
        }

        // 上报请求结果
        SocketReporter.speedReport(task);
        SocketReporter.codeReporter(task);
    }

    /**
     * 调用所有未处理的请求的错误回调
     */
    private void notifyAllError(int errorCode, String message) {
        // The listenerMap and requestTaskQueue locks are taken one after the other, not nested.
        // Each pending and queued task gets the same error once, and both collections end empty.
        synchronized (listenerMap) {
            for (int sequence : listenerMap.keySet()) {
                RequestTask task = listenerMap.get(sequence);
                notifyError(task, errorCode, message);
            }
            listenerMap.clear();
        }

        synchronized (requestTaskQueue) {
            for (RequestTask task : requestTaskQueue) {
                notifyError(task, errorCode, message);
            }
            requestTaskQueue.clear();
        }
    }

    /**
     * 请求失败调用错误回调
     */
    private void notifyError(RequestTask task, int errorCode, String message) {
        // Records the message on the task, then decides whether the error reaches the caller's
        // callbacks.
        if (task != null) {
            task.setErrorMsg(message);
            Logger.e(TAG, "notify error called." + "command=" + task.getCommand() +
                    ",sequence = " + (task.getRequestInfo() != null ? task.getRequestInfo().sequence : 0)
                    + ",errorCode=" + errorCode + " ,message is " + message);
        } else {
            Logger.e(TAG, "task is null when notify error,errorCode is " + errorCode + ",message is " + message);
        }

        // For decryption or encoding failures, the RSA key and its stored copy are cleared. A
        // login request retries with the last login listener and stops here if that starts. Any
        // other request starts reLogin and stops here; its callbacks run after the resend.
        if (errorCode == RequestCode.ERROR_CODE_DECRYPT_FAIL
                || errorCode == RequestCode.ERROR_CODE_DATA_DECRYPT_FAIL
                || errorCode == RequestCode.ERROR_CODE_PACKAGE_ENCODE_FAIL) {
            Crypto.clearRSA();
            ConfigsSharedPreferenceManager.getInstance().setString("key_rsa_secret_public_key", "");

            Logger.e(TAG, "notify error called.clear RSA - task.CMD = " + task.getCommand());

            if (task.getCommand() == CupidConstants.COMMON_LOGIN) {
                boolean result = UserManager.getInstance().loginWithLastListener();
                if (result) return;
            } else {
                reLogin(task);
                return;
            }
        }

        // For error codes 12 and 11 on commands other than 184 and 1125, a KickOfflineEvent(2) is
        // posted across processes and the callbacks are skipped, unless the current screen is
        // LoginActivity.
        if ((errorCode == 12
                || errorCode == 11)
                && task.getCommand() != 184
                && task.getCommand() != 1125) {

            Logger.e(TAG, "notifyError: ERROR_CODE_VALIDATE_FAIL:: command=" + task.getCommand() + ",errorCode=" + task.getCode() + ",message is " + message +
                    "  \n logintype = " + UserManager.getInstance().getLoginType() + "  loginId = " + UserManager.getInstance().getLoginId());

            // 登录页面不弹窗提醒
            if (ActivityManager.getInstance().currentActivity() == null || !(ActivityManager.getInstance().currentActivity() instanceof LoginActivity)) {
                InterProcessEventBus.getInstance().post(new KickOfflineEvent(2));
                // 权限认证失败也会回调其他错误回调，需要屏蔽。
                return;
            }
        }

        // The code is stored before the callbacks run, so the listener, the hook and codeReporter
        // all read it from the task.
        if (task != null) {
            task.setCode(errorCode);
        }
        if (task != null) {
            if (task.getListener() != null) {
                task.getListener().onError(errorCode, message);
            }

            if (task.getRequestHook() != null) {
                task.getRequestHook().onError(task);
            }
        } else {
            Logger.e(TAG, "task is null when notify error,errorCode is " + errorCode + ",message is " + message);
        }

        SocketReporter.codeReporter(task);
    }

    // 掉线后重新登录，成功后继续发送队列中的请求
    private void reLogin(final RequestTask task) {
        // After a successful login the task is queued again and the queue is flushed on
        // "thread_network". After a failed login the task only waits in the queue for the next
        // TriggerRequest.
        UserManager.getInstance().login(new UserManager.LoginListener() {
            @Override
            public void onSuccess(LoginResponseInfo data) {
                HandlerFactory.getHandler("thread_network").post(new Runnable() {
                    @Override
                    public void run() {
                        requestTaskQueue.add(task);
                        TriggerRequest();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG, "relogin failed");
                requestTaskQueue.add(task);
            }
        });
    }
}
