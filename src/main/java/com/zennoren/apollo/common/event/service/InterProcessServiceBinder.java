/*
 * Service-side binder that keeps one listener per process name and fans each posted event out to
 * all of them. The sending process is included, since postEvent skips no key. A listener that is
 * null, or whose onEvent throws RemoteException, is dropped from the map after the round.
 */
package com.zennoren.apollo.common.event.service;

import android.os.RemoteException;

import com.zennoren.apollo.common.event.aidl.IInterProcessEventListener;
import com.zennoren.apollo.common.event.aidl.IInterProcessService;
import com.zennoren.apollo.common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class InterProcessServiceBinder extends IInterProcessService.Stub {

    public static final String TAG = InterProcessServiceBinder.class.getSimpleName();

    private final HashMap<String, IInterProcessEventListener> listenerMap = new HashMap<>();

    @Override
    public void registerEventListener(String processName, IInterProcessEventListener eventListener) throws RemoteException {
        synchronized (listenerMap){
            // A second registration under the same process name replaces the earlier listener.
            listenerMap.put(processName, eventListener);
        }
    }

    @Override
    public void postEvent(byte[] eventData) throws RemoteException {
        synchronized (listenerMap){
            // Keys are collected here and removed after the loop, because removing from the
            // HashMap while iterating its keySet would throw ConcurrentModificationException.
            ArrayList<String> prepareToRemove = new ArrayList<>();

            for (String key : listenerMap.keySet()) {
                if(listenerMap.get(key) != null){
                    try {
                        //传递消息
                        listenerMap.get(key).onEvent(eventData);
                    } catch (RemoteException e) {
                        Logger.e(TAG,"call onEvent failed,key is "+key+",message is "+e.getMessage());
                        //移除
                        prepareToRemove.add(key);
                    }
                }else {
                    //移除
                    prepareToRemove.add(key);
                }
            }

            for (String removeKey : prepareToRemove){
                //移除引用
                listenerMap.remove(removeKey);
            }
        }
    }
}
