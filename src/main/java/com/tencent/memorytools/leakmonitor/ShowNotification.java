/*
 * Posts a status-bar warning about a suspected memory leak, always under the same id so each new
 * notification replaces the previous one. Tapping it fires a PendingIntent for an Intent limited
 * to this app's package with FLAG_ACTIVITY_CLEAR_TOP. The caller passes the time of its previous
 * notification, and sound is used only when more than the interval has passed since then.
 */
package com.tencent.memorytools.leakmonitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class ShowNotification {
    
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private static final long interval = 5*60*1000;//通知间隔时间
    private static final int NOTIFICATION_ID = 1000;
    

    private Context mContext;
    private NotificationManager mNotificationManager;
    
    public ShowNotification(Context context){
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    
    public void showNotification(String nowTitle,long lastNotifyTime) {
        showNotificationAux(nowTitle, "检测到可疑内存泄漏", nowTitle,lastNotifyTime);
    }
    
    private void showNotificationAux(String tickertext, String modifyTitle,
            String content,long lastNotifyTime) {
        Notification notification = new Notification(android.R.drawable.stat_sys_warning, tickertext, System.currentTimeMillis());//手机顶部显示的消息
        notification.defaults = Notification.DEFAULT_VIBRATE;
        
        Intent notificationIntent = new Intent();
        notificationIntent.setPackage(mContext.getPackageName());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//只要intent所指向的Activity在当前task中已经存在，这个intent就不会重复启动这个Activity
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        // Auto-cancel removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        long nowTime = System.currentTimeMillis();
        // For example, a lastNotifyTime of 0 gives a difference far above 300000, so defaults
        // becomes DEFAULT_SOUND and replaces the vibration set above; within five minutes,
        // vibration alone is kept.
        if(nowTime - lastNotifyTime > interval){//距上次通知超过间隔时间才发出声音
            notification.defaults = Notification.DEFAULT_SOUND;
       }
        
       
        notification.setLatestEventInfo(mContext, modifyTitle, content,//手机顶部下滑后显示的消息
                contentIntent);

        mNotificationManager.notify(NOTIFICATION_ID, notification);

    }
    
}
