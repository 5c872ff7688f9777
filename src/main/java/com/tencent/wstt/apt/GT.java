package com.tencent.wstt.apt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.wstt.apt.sampler.CPUTimeSampler;
import com.tencent.wstt.apt.sampler.FrameSampler;
import com.tencent.wstt.apt.sampler.GTTimeSampler;
import com.tencent.wstt.apt.sampler.ISampler;
import com.tencent.wstt.apt.sampler.MemorySampler;
import com.tencent.wstt.apt.sampler.OtherSampler;
import com.tencent.wstt.apt.sampler.TimeSampler;
import com.tencent.wstt.apt.sampler.TrafficSampler;
import com.tencent.wstt.apt.util.APTUtil;
import com.tencent.wstt.gt.client.AbsGTParaLoader;
import com.tencent.wstt.gt.client.InParaManager;
import com.tencent.wstt.gt.client.OutParaManager;
import com.tencent.wstt.gt.client.internal.GTConnectListener;
import com.tencent.wstt.monitor.FpsMonitor;
import com.tencent.wstt.monitor.IMonitor;
import com.tencent.wstt.monitor.PssMonitor;

/**
 * Class for GT APT
 */
public class GT {
	/**
	 * Returns null until connect has stored the host context.
	 */
	public static Context getContext() {
		return APTUtil.getAppContext();
	}
	
	/**
	 * Shared samplers and monitors are created once when the class loads.
	 */
	public static ISampler 				TimeSampler 		= new TimeSampler();       
	public static ISampler 				GTTimeSampler 		= new GTTimeSampler();     
	public static ISampler 				CPUTimeSampler 		= new CPUTimeSampler();    
	public static ISampler 				MemorySampler 		= new MemorySampler();     
	public static ISampler 				FrameSampler 		= new FrameSampler();
	public static TrafficSampler 		TrafficSampler 		= new TrafficSampler();    
	public static OtherSampler 			OtherSampler 		= new OtherSampler();
	
	public static IMonitor 				FpsMonitor 			= new FpsMonitor();
	public static IMonitor 				PssMonitor 			= new PssMonitor();
	
	/**
	 * connect with GT
	 * @param context context of host app
	 * @param loader GT parameter loader
	 * @param icon icon of the download notification
	 * @return if GT service is installed
	 */
	public static boolean connect(final Context context, AbsGTParaLoader loader, final int icon) {
		// store the host context to apt
		APTUtil.setAppContext(context);
		// The context is stored before connecting because checkDownload reads it through
		// getContext.
		boolean isInstalled = com.tencent.wstt.gt.client.GT.connect(context, loader);

		// profiler switch
		com.tencent.wstt.gt.client.GT.setProfilerEnable(true);
		// float view in front
		com.tencent.wstt.gt.client.GT.setFloatViewFront(true);
		
		com.tencent.wstt.gt.client.GT.setGTConnectedListener(new GTConnectListener() {
			
			@Override
			public void onGTServiceBinded() {
				// check for the validation of console version
				String consoleVersion = com.tencent.wstt.gt.client.GT.getGTConsoleVersion();
				if (null == consoleVersion || !consoleVersion.equals("1.2.1.1")) {
					// notify the user to download the new GT
					GT.checkDownload(icon, "检测到您安装的GT版本过旧，请先升级",
									"当前GT版本" + consoleVersion + "过旧建议升级：", 
									"点击下载新版GT1.2.1.1");
				}
				
			}
			
			@Override
			public void onGTConnected() {
				
			}
		});
		
		// if can't find, tell user to download GT
        if (!isInstalled) {
        	// Shown straight after connect returns, while the version check waits for the later
        	// bind.
        	checkDownload(icon, "检测到您尚未安装GT，请先下载", 
        					"专项测试组提醒您：", "点击下载安装GT，可以偷窥性感三围");
		}
        
        // Reports installation only. A version mismatch does not change this result.
        return isInstalled;
   }
	
	/**
	 * connect with GT
	 * @param context context of host app
	 * @return if GT service is installed
	 */
	public static boolean connect(Context context) {
		// store the host context to apt
		APTUtil.setAppContext(context);
		// Connects with an empty loader, so no in or out parameters are registered.
		boolean isInstalled = com.tencent.wstt.gt.client.GT.connect(context, new AbsGTParaLoader() {
			
			@Override
			public void loadOutParas(OutParaManager paramManager) {
			}
			
			@Override
			public void loadInParas(InParaManager paramManager) {
			}
		});

		// profiler switch
		com.tencent.wstt.gt.client.GT.setProfilerEnable(true);
		// float view not in front
		com.tencent.wstt.gt.client.GT.setFloatViewFront(false);
		
        // Unlike the three-argument connect, this one raises no download or version notice.
        return isInstalled;
	}
	
	/**
	 * Needs connect to have run first, since getContext must return a non-null context.
	 */
	public static void checkDownload(int icon, String ticker, String title, String content) {
		final String url = "http://gt-download.example/GTDownload/GT_User_Guide.htm";
		Intent intent = new Intent();  
	    intent.setAction("android.intent.action.VIEW");    
	    // NEW_TASK is needed because the activity starts from outside an activity context.
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    Uri content_url = Uri.parse(url);   
	    intent.setData(content_url);
	    
	    NotificationManager mNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    Notification notification = new Notification(icon , ticker, System.currentTimeMillis());  
        CharSequence contentTitle = title;  
        final CharSequence contentText = content;  
        // Request code 0 and flags 0 mean later calls reuse a matching PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);
        notification.setLatestEventInfo(getContext(), contentTitle, contentText, contentIntent);  
        // The fixed id 222 makes each notice replace the one before it.
        mNotificationManager.notify(222, notification);
	}
}
