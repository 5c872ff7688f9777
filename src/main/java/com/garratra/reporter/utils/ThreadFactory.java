package com.garratra.reporter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上报和其他短小网络请求共用的后台线程池
 */
public class ThreadFactory {
    private static ThreadFactory sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    public static synchronized ThreadFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadFactory();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
