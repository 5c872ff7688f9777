/*
 * Runs in the background with a Context, gathers package, certificate, device, network and
 * installed-app details, and hands each one to native code through TssNativeMethod.sendStr as a
 * "key:value" string. doInBackground calls collectInfo and catches any exception it throws, then
 * sends a completion marker. collectInfo sends its values in a fixed sequence and ends by
 * extracting a data file through Common.extractFile.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.provider.Settings;

import com.tencent.tersafe2.Common;
import com.tencent.tersafe2.TssNativeMethod;
import com.tencent.tersafe2.TssSdkRuntime;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class JNCTask extends AsyncTask<Context, Void, Void> {
	@Override
	protected Void doInBackground(Context... params) {
		try {
			// Only params[0] is read, so the task must be executed with a Context as its first
			// argument; with no argument the resulting index exception is caught and only the
			// completion marker is sent.
			collectInfo(params[0]);
		} catch(Exception e) {
			
		}
	    
		// Sent after the try, so the receiver gets this marker whether collection finished or
		// stopped part way through.
		TssNativeMethod.sendStr("java_cmd:done");
	    return null;
	}

	private void collectInfo(Context context) {
		TssNativeMethod.sendStr("jar_ver:1.1.7");
		// The value is "!!" followed by this class's fully qualified name.
		TssNativeMethod.sendStr("jar_ns:!!" + JNCTask.class.getName());
		
		PackageManager pm = context.getPackageManager();
		String packageName = context.getPackageName();
		
		PackageInfo info = null;
		String appName = null;
		try {
			// A NameNotFoundException leaves info and/or appName null; if getPackageInfo succeeds
			// but a later call fails, info is set while appName stays null, and the blocks below
			// check each separately.
			info = pm.getPackageInfo(packageName, 0);
			ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
			appName = pm.getApplicationLabel(applicationInfo).toString();
		} catch (PackageManager.NameNotFoundException e) {
			
		}
		
		if(info != null) {
			TssNativeMethod.sendStr("app_ver:" + info.versionName);
			TssNativeMethod.sendStr("data_path:" + info.applicationInfo.dataDir);
			
			CertHelper2 certHelper2 = new CertHelper2();
			   
			String certModulus = certHelper2.getCurrentPkgCertModuls();
			// The cert2 entry is sent only when the helper returns a modulus.
			if(certModulus != null) {
				TssNativeMethod.sendStr("cert2:" + certModulus);
			}
		}
		
		if(appName != null) {
			TssNativeMethod.sendStr("app_name:" + appName);
		}

		String adndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Sent even when the lookup returns null, which string concatenation turns into
		// "android_id:null".
		TssNativeMethod.sendStr("android_id:" + adndroidId);
		
		TssNativeMethod.sendStr("package_name:" + packageName);
		
	    String apkDataDir = TssSdkRuntime.getApkDataDir(context);
	    // Built by appending the platform separator and "files" to the data directory returned by
	    // TssSdkRuntime.
	    TssNativeMethod.sendStr("cache_dir:" + apkDataDir + File.separatorChar + "files");

	    String filesDir = TssSdkRuntime.getFilesDir(context);
	    TssNativeMethod.sendStr("files_dir:" + filesDir);

	    @SuppressWarnings("unused")
		ArrayList<String> appsList0 = new ArrayList<String>();
	    List<String> installedAppsList = TssSdkRuntime.getInstalledAppsName(pm);
	    // One installed_app message per name, in the order the list holds them.
	    for (int i = 0; i < installedAppsList.size(); i++)
	      TssNativeMethod.sendStr("installed_app:" + (String)installedAppsList.get(i));

		int networkType = DeviceHelper.getNetWorkType(context);
		// A zero network or provider type is skipped; any other value is sent as its number.
		if(networkType != 0)
			TssNativeMethod.sendStr("network:" + networkType);
		
		int providerType = DeviceHelper.getNetProviderType(context);
		if(providerType != 0)
			TssNativeMethod.sendStr("provider:" + providerType);
	
		String devModel = DeviceHelper.getDeviceModel();
		if(devModel != null)
			TssNativeMethod.sendStr("model:" + devModel);
		
		String fingerprint = DeviceHelper.getDeviceFingerprint();
		if(fingerprint != null)
			TssNativeMethod.sendStr("fingerprint:" + fingerprint);
		
		String imei = DeviceHelper.getDeviceImei(context);
		if(imei != null)
			TssNativeMethod.sendStr("imei:" + imei);
		
		String cpuAbi = DeviceHelper.getDeviceCpuAbi();
		// cpuabi and android_ver are sent without a null or zero check.
		TssNativeMethod.sendStr("cpuabi:" + cpuAbi);
		
		String macAddr = DeviceHelper.getDeviceMacAddr(context);
		if(macAddr != null)
			TssNativeMethod.sendStr("mac_addr:" + macAddr);

		String wifiMacAddr = DeviceHelper.getDeviceWifiMacAddr(context);
		if(wifiMacAddr != null)
			TssNativeMethod.sendStr("wifi_mac_addr:" + wifiMacAddr);

		String wifiSSID = DeviceHelper.getDeviceWifiSSID(context);
		if(wifiSSID != null)
			TssNativeMethod.sendStr("wifi_ssid:" + wifiSSID);
		
	    String romName = DeviceHelper.getDeviceRom();
		if(romName != null)
			TssNativeMethod.sendStr("rom:" + romName);

	    int androidVer = DeviceHelper.getDeviceSysVer();
		TssNativeMethod.sendStr("android_ver:" + androidVer);
		
		String appPublicKey = DeviceHelper.getAppPubkeySha1(context);
		if(appPublicKey != null)
		  TssNativeMethod.sendStr("app_key:" + appPublicKey);
		
		try {
	    	// Extraction runs last; an IOException only prints its stack trace, while any other
	    	// exception reaches the catch in doInBackground.
	    	Common.extractFile("tss_dirty.dat");
	    } catch(IOException e) {
	    	e.printStackTrace();
	    }
	}
}
