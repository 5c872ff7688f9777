/*
 * Bridges the in-process greenrobot EventBus across processes through InterProcessService. The
 * single instance binds the service when it is created. Once connected, it registers its listener
 * stub under the current process name and drains preQueue, sending each event as bytes through
 * postEvent. Events posted before the connection, or after a disconnect, wait in preQueue until
 * onServiceConnected calls trigger. Incoming bytes arrive at the listener stub, become BaseEvent
 * objects again and are posted to EventBus.getDefault() in this process.
 */
package com.zennoren.apollo.common.event;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.event.aidl.IInterProcessEventListener;
import com.zennoren.apollo.common.event.aidl.IInterProcessService;
import com.zennoren.apollo.common.event.service.InterProcessService;
import com.zennoren.apollo.common.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 封装EventBus，用于抹平多进程差异
 */
public class InterProcessEventBus implements ServiceConnection {


    public static final String TAG = InterProcessEventBus.class.getSimpleName();

    //单例
    private static InterProcessEventBus instance;


    /**
     * 单例初始化
     */
    public static void init(){
        InterProcessEventBus.getInstance();
    }

    /**
     * Creates the instance lazily, so the first call runs the constructor, and that constructor
     * starts the service bind.
     */
    public static InterProcessEventBus getInstance() {
        if(instance == null){
            instance = new InterProcessEventBus();
        }
        return instance;
    }

    //服务对应的接口
    private IInterProcessService mInterProcessService;
   //预队列与同步锁
    final ArrayList<BaseEvent> preQueue = new ArrayList<>();
    //进程间事件监听
    private IInterProcessEventListener.Stub interProcessEventListener = new IInterProcessEventListener.Stub() {
        // Runs on a binder thread in this process whenever the service forwards an event. The
        // bytes come from some process's toByteArray, and that includes this process's own posts,
        // because the service delivers to every registered listener.
        @Override
        public void onEvent(byte[] eventData) throws RemoteException {
            if(eventData == null){
                Logger.e(TAG,"on interProcess Event called,but eventData is null");
                return;
            }else {
                //转为基础事件类
                BaseEvent baseEvent  = (BaseEvent)BaseEvent.toObject(eventData);
                if(baseEvent != null){
                    //针对当前容器类进行事件分发
                    EventBus.getDefault().post(baseEvent);
                    Log.d(TAG,"on interProcess Event called,event is "+baseEvent.getClass().getName());
                }else {
                    Logger.e(TAG,"on interProcess Event called,but parse to baseEvent failed");
                }
            }
        }
    };

    private InterProcessEventBus(){
        //仅在第一次获取的时候，做一次绑定操作
        bindService();
    }

    //服务连接回调
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder may be the local Stub or a Proxy. Either way, the listener is registered
        // under this process's name, so a later registration from the same process replaces it in
        // the service's map.
        mInterProcessService = IInterProcessService.Stub.asInterface(service);
        try {
            mInterProcessService.registerEventListener(Utils.getMyProcessName(BaseApp.getGlobalContext()), interProcessEventListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        //触发消息提醒
        trigger();
        Logger.d(TAG,"onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // With the reference cleared, trigger returns early, so events posted before the rebind
        // completes stay in the queue.
        mInterProcessService = null;
        Logger.e(TAG,"onServiceDisConnected");
        //重新绑定
        bindService();
    }

    //进行服务的绑定操作
    private void bindService(){
        // The intent names InterProcessService explicitly, and this object is the
        // ServiceConnection, so the connect and disconnect callbacks come back here.
        Intent mIntent = new Intent(BaseApp.getGlobalContext(),InterProcessService.class);
        com.zennoren.apollo.util.Utils.startService(BaseApp.getGlobalContext(),mIntent);
        com.zennoren.apollo.util.Utils.bindService(BaseApp.getGlobalContext(),mIntent,this,Context.BIND_AUTO_CREATE);
    }

    /**
     * 进行事件的传递
     */
    public void post(final BaseEvent baseEvent){
        //入队
        synchronized (preQueue){
            preQueue.add(baseEvent);
        }
        //进行消息的提醒
        trigger();
    }

    /**
     * Sends queued events in insertion order. i never leaves 0 and each pass removes index 0, so
     * the loop drains the list. A null entry, or an event whose postEvent throws, is removed
     * anyway and never retried. Each postEvent is a blocking binder call, so the lock stays held
     * until the service has finished delivering.
     */
    private void trigger(){
        //服务未绑定上，不进行任何操作
        if(mInterProcessService == null){
            return;
        }
        //服务已绑定，触发事件；每次处理队首后将其移除
        synchronized (preQueue){
            int i = 0;
            while(preQueue.size() > i){
                if(preQueue.get(i) != null){
                    try {
                        Log.d(TAG,"post event called,name is "+preQueue.get(i).getClass().getName());
                        mInterProcessService.postEvent(preQueue.get(i).toByteArray());
                    } catch (Exception e) {
                        Logger.e(TAG,"post event called,but postEvent failed,message is "+e.getMessage());
                    }
                }
                preQueue.remove(i);
            }
        }
    }
}
