/*
 * Hands out Android Handlers bound to named background threads, plus one for the main looper,
 * through the static getHandler(name). A lazily created singleton holds one HandlerThread and
 * Handler per name. Each getter creates them on first use and rebuilds them when the thread has
 * died or has its interrupt flag set; otherwise it returns the cached handler. The socket-accept
 * getter differs: every call quits the previous thread and builds a new one, so handlers handed
 * out earlier for that name stop delivering. Names that match no constant fall back to the normal
 * thread.
 */
package com.zennoren.apollo.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

/**
 * 管理所有的Handler, 便于使用
 */
public class HandlerFactory
{
    /**
     * 无数据库操作的事情，可以在此线程处理
     */
    public static final String THREAD_NORMAL = "thread_normal";

    /**
     * 数据库操作在这个线程处理
     */
    public static final String THREAD_DB = "thread_db";

    /**
     * Except for THREAD_UI, these names are also given to the HandlerThreads created for them, so
     * they appear as thread names at runtime.
     */
    public static final String THREAD_NETWORK = "thread_network";
    public static final String THREAD_UI = "thread_ui"; // 主线程
    public static final String THREAD_SOCKET_ACCEPT = "thread_socket_accept"; // 用于接收游戏逻辑消息
    public static final String THREAD_SOCKET_LOOPER = "thread_socket_loop"; // 用于循环
    public static final String THREAD_UPLOAD = "thread_upload";
    public static final String THREAD_DOWNLOAD = "thread_download";
    public static final String THREAD_UNZIP = "thread_unzip";

    private static final String TAG = HandlerFactory.class.getSimpleName();

    /**
     * One thread per key; each getter replaces a thread together with its handler, so the two
     * always refer to the same looper.
     */
    private HandlerThread threadNormal;
    private HandlerThread threadDB;
    private HandlerThread threadNetwork;
    private HandlerThread threadSocketAccept;
    private HandlerThread threadSocketLooper;
    private HandlerThread threadUpload;
    private HandlerThread threadDownload;
    private HandlerThread threadUnzip;

    /**
     * Bound to the main looper and never replaced once created.
     */
    private Handler handlerUI;
    private Handler handlerNormal;
    private Handler handlerDB;
    private Handler handlerNetwork;
    private Handler handlerSocketAccept;
    private Handler handlerSocketLooper;
    private Handler handlerUpload;
    private Handler handlerDownload;
    private Handler handlerUnzip;

    /**
     * Created on the first getHandler call; the private constructor leaves no other way to obtain
     * it.
     */
    private static HandlerFactory instance;

    private HandlerFactory()
    {
    }

    private Handler getUIHandler()
    {
        if (null == handlerUI)
        {
            // The main looper already exists, so no thread is started for this handler.
            handlerUI = new Handler(Looper.getMainLooper());
        }
        return handlerUI;
    }

    private Handler getNormalHandler()
    {
        // Rebuilds when nothing exists yet, when the thread has ended (for example after its
        // looper quit), or when interrupt() was called on it; a live thread's handler is reused,
        // so work posted to it runs in order on one thread.
        if (null == handlerNormal || threadNormal == null || !threadNormal.isAlive() || threadNormal.isInterrupted())
        {
            threadNormal = new HandlerThread(THREAD_NORMAL);
            // start() must come before getLooper(), which then blocks until the new thread has
            // prepared its looper.
            threadNormal.start();
            handlerNormal = new Handler(threadNormal.getLooper());
        }
        return handlerNormal;
    }

    private Handler getDBHandler()
    {
        // Same rebuild rule as the normal handler, so database work stays serialized on one thread
        // while it lives.
        if (null == handlerDB || threadDB == null || !threadDB.isAlive() || threadDB.isInterrupted())
        {
            threadDB = new HandlerThread(THREAD_DB);
            threadDB.start();
            handlerDB = new Handler(threadDB.getLooper());
        }
        return handlerDB;
    }

    private Handler getSocketAcceptHandler()
    {
        // Any earlier accept thread is retired even if it is still healthy; quitting drops its
        // queued messages and old Handler references no longer deliver.
        if (threadSocketAccept != null)
        {
            // interrupt() does not stop a HandlerThread's Looper, so the old looper is quit as
            // well when it is replaced.
            threadSocketAccept.interrupt();
            threadSocketAccept.quit();
        }

        // 每次获取都重新生成线程与Looper
        threadSocketAccept = new HandlerThread(THREAD_SOCKET_ACCEPT);
        threadSocketAccept.start();
        handlerSocketAccept = new Handler(threadSocketAccept.getLooper());

        return handlerSocketAccept;
    }

    private Handler getSocketLooperHandler()
    {
        // Unlike the accept handler, this one is kept across calls while its thread lives.
        if (null == handlerSocketLooper || threadSocketLooper == null || !threadSocketLooper.isAlive() || threadSocketLooper.isInterrupted())
        {
            threadSocketLooper = new HandlerThread(THREAD_SOCKET_LOOPER);
            threadSocketLooper.start();
            handlerSocketLooper = new Handler(threadSocketLooper.getLooper());
        }
        return handlerSocketLooper;
    }

    private Handler getNetworkHandler()
    {
        // The network, upload, download and unzip getters follow the same create-or-rebuild rule,
        // each on its own thread, so long work on one does not delay the others.
        if (null == handlerNetwork || threadNetwork == null || !threadNetwork.isAlive() || threadNetwork.isInterrupted())
        {
            threadNetwork = new HandlerThread(THREAD_NETWORK);
            threadNetwork.start();
            handlerNetwork = new Handler(threadNetwork.getLooper());
        }
        return handlerNetwork;
    }

    private Handler getUploadHandler()
    {
        if (null == handlerUpload || threadUpload == null || !threadUpload.isAlive() || threadUpload.isInterrupted())
        {
            threadUpload = new HandlerThread(THREAD_UPLOAD);
            threadUpload.start();
            handlerUpload = new Handler(threadUpload.getLooper());
        }
        return handlerUpload;
    }

    private Handler getDownloadHandler()
    {
        if (null == handlerDownload || threadDownload == null || !threadDownload.isAlive() || threadDownload.isInterrupted())
        {
            threadDownload = new HandlerThread(THREAD_DOWNLOAD);
            threadDownload.start();
            handlerDownload = new Handler(threadDownload.getLooper());
        }
        return handlerDownload;
    }

    private Handler getUnzipHandler()
    {
        if (null == handlerUnzip || threadUnzip == null || !threadUnzip.isAlive() || threadUnzip.isInterrupted())
        {
            threadUnzip = new HandlerThread(THREAD_UNZIP);
            threadUnzip.start();
            handlerUnzip = new Handler(threadUnzip.getLooper());
        }
        return handlerUnzip;
    }

    /**
     * @param threadName: 查找的handler名字
     * @return 对应的Handler，名字不存在时返回普通线程的Handler
     */
    public static Handler getHandler(String threadName)
    {
        // No thread is started here; each is started only when a getter for its name is first
        // called.
        if (null == instance)
        {
            instance = new HandlerFactory();
        }

        Handler handler;
        // threadName must not be null, since equals is called on it directly and would throw
        // NullPointerException.
        if (threadName.equals(THREAD_NORMAL))
        {
            handler = instance.getNormalHandler();
        }
        else if (threadName.equals(THREAD_DB))
        {
            handler = instance.getDBHandler();
        }
        else if (threadName.equals(THREAD_NETWORK))
        {
            handler = instance.getNetworkHandler();
        }
        else if (threadName.equals(THREAD_UI))
        {
            handler = instance.getUIHandler();
        }
        else if (threadName.equals(THREAD_UPLOAD))
        {
            handler = instance.getUploadHandler();
        }
        else if (threadName.equals(THREAD_SOCKET_ACCEPT))
        {
            // Each request for THREAD_SOCKET_ACCEPT yields a fresh handler and retires the
            // previous one, so callers should keep the returned handler rather than asking again.
            handler = instance.getSocketAcceptHandler();
        }
        else if (threadName.equals(THREAD_SOCKET_LOOPER))
        {
            handler = instance.getSocketLooperHandler();
        }
        else if (threadName.equals(THREAD_DOWNLOAD))
        {
            handler = instance.getDownloadHandler();
        }
        else if (threadName.equals(THREAD_UNZIP))
        {
            handler = instance.getUnzipHandler();
        }
        else
        {
            // A misspelled name is only logged and gets the normal thread; for example, "thread_db
            // " with a trailing space runs on thread_normal.
            Log.e(TAG, "handler " + threadName + " not exists.");
            handler = instance.getNormalHandler();
        }

        return handler;
    }
}
