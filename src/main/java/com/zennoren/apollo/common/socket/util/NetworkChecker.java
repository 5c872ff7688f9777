/*
 * Checks general internet reachability by pinging three public hosts, each job posted to the
 * handler named "thread_network". It reports exactly once to the listener: success if at least one
 * ping succeeds, otherwise an error. The result is decided either when all three pings have
 * finished or when a 3-second timer fires, whichever happens first. The hasCallbacked flag makes
 * any later decision do nothing.
 */
package com.zennoren.apollo.common.socket.util;

import android.util.Log;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkChecker {

    private static String TAG = NetworkChecker.class.getSimpleName();
    /**
     * One reachable host is enough to report success.
     */
    private final int MIN_SUCCESS_COUNT = 1;
    private final String BAIDU_ADDRESS = "www.baidu.com";
    private final String TTAOBAO_ADDRESS = "www.taobao.com";
    private final String QQ_ADDRESS = "www.qq.com";
    private final int TOTAL_COUNT = 3;
    private volatile int currentSuccessCount = 0;
    private volatile int currentFailCount = 0;
    private final int MaxTimeout = 3000;
    /**
     * Set on the first report so later calls to checkIfSuccess do nothing.
     */
    private boolean hasCallbacked = false;
    private IResultListener<String> mCallback;
    public ArrayList<String> ipList = new ArrayList<String>();

    public NetworkChecker(IResultListener<String> callback) {
        this.mCallback = callback;

        // 直接ping阿里，腾讯，百度的域名。
        ipList.add(BAIDU_ADDRESS);
        ipList.add(TTAOBAO_ADDRESS);
        ipList.add(QQ_ADDRESS);
    }

    public void checkByPing() {
        for (int i = 0; i < ipList.size(); i++) {
            ping(ipList.get(i));
        }

        // ping失败 需要在时间超时的时候回调值 这个时候没有抛异常
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                checkIfSuccess();
            }
        }, 3000);
    }

    private void ping(final String address) {
        HandlerFactory.getHandler("thread_network").post(new Runnable() {

            @Override
            public void run() {
                Process p = null;
                try {
                    // -c 1 sends one packet and -w 3 limits the run to 3 seconds; exit status 0
                    // means a reply arrived.
                    p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + address);
                    Logger.e(TAG, "try to ping " + address);
                    int status = p.waitFor();
                    if (status == 0) {
                        currentSuccessCount++;
                        Logger.e(TAG, "ping " + address + " success");
                    } else {
                        currentFailCount++;
                        Logger.e(TAG, "ping " + address + " failed");
                    }
                } catch (Exception e) {
                    currentFailCount++;
                    Log.e(TAG, "ping " + address + " failed,message : " + e.getMessage());
                } finally {
                    // In finally, so pings that throw also count toward the three results that
                    // trigger an early report.
                    if ((currentSuccessCount + currentFailCount) >= TOTAL_COUNT) {
                        checkIfSuccess();
                    }
                }
            }
        });
    }

    private void checkIfSuccess() {
        if (!hasCallbacked) {
            hasCallbacked = true;
        	// E.g. one success and two failures still report success.
        	if (currentSuccessCount >= MIN_SUCCESS_COUNT) {
        	    Logger.d(TAG, "ping success,callback to NetService");
        		mCallback.onSuccess("success") ;
        	} else {
        	    Logger.d(TAG, "ping failed,callback to NetService");
        		mCallback.onError(-1, "ping failed");
        	}
		}
    }
}
