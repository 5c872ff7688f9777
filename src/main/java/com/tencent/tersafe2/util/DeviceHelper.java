/*
 * Collects device, network and app-signature details through static getters on Build,
 * TelephonyManager, WifiManager, ConnectivityManager and PackageManager. The getters are
 * independent and share no state. Most catch every Throwable and fall back to a default. These
 * defaults differ: the brand, model, IMEI and MAC getters give null, the Wi-Fi getters give the
 * string "null" once a context is given, and the network getters give 0. Callers must check each
 * getter's own convention.
 */
package com.tencent.tersafe2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceHelper 
{
	/**
	 * @brief 获取设备厂家信息
	 * @return 字符串，格式都是统一 xxxx
	 */
	public static String getDeviceBrand()
	{
		String sBrand = null;
		try
		{
			// A Throwable while reading the field is swallowed, leaving null.
			sBrand = Build.BRAND;
		}
		catch(Throwable ex)
		{
		}
		return sBrand;
	}
	
	/**
	 * @brief 获取设备型号
	 * @return 字符串，格式都是统一 xxxx
	 */
	public static String getDeviceModel()
	{
		String sDeviceName = null;
		try
		{
			sDeviceName = Build.MODEL;
		}
		catch(Throwable ex)
		{
		}
		return sDeviceName;
	}
	
	public static String getDeviceFingerprint()
	{
		return Build.FINGERPRINT;
	}
	
	/**
	 * @brief 获取设备的imei (15位数字）
	 * @return 字符串，格式都是统一 xxxxxxxxxxxxxxx
	 */
	public static String getDeviceImei(Context context)
	{
		String sImei = null;
		// A null context returns null without touching the service. A missing phone-state
		// permission or a null manager throws, and that is swallowed here, so it also gives null.
		if (context != null)
		{
			try
			{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				sImei = tm.getDeviceId();
			}
			catch(Throwable e)
			{
			}
		}
		return sImei;
	}
	
	/**
	 * @brief 获取设备的CPU_ABI属性
	 * @return 字符串，格式 CPU_ABI|CPU_ABI2
	 */
	public static String getDeviceCpuAbi()
	{
		// If CPU_ABI2 is empty the string ends with the separator, e.g. "armeabi-v7a|".
		return Build.CPU_ABI + "|" +Build.CPU_ABI2;
	}
	/**
	 * @brief 获取设备的本地mac地址（例如：00:0b:97:fe:10:a8）
	 * @return 如失败则是null，成功则是 00 0b 97 fe 10 a8
	 */
	public static String getDeviceMacAddr(Context context)
	{
		String sMac = null;
		if (context != null)
		{
			try
			{
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wm == null)
				{
					sMac = null;
				}
				else
				{
					WifiInfo wi = wm.getConnectionInfo();
				
					if (wi != null)
					{
						sMac = wi.getMacAddress();
						// Replaces every colon, so "00:0b:97:fe:10:a8" becomes "00 0b 97 fe 10
						// a8".
						if (sMac != null)
							sMac = sMac.replace(":", " ");
					}
					else
					{
						sMac = null;
					}
				}
			}
			catch(Throwable e)
			{
				sMac = null;
			}
		}
		return sMac;
	}
	
	/**
	 * @brief 获取设备的本地wifimac地址 BSSID( 例如：00:0b:97:fe:10:a8）
	 * @return 如失败则是null或"null"，成功则是 00 0b 97 fe 10 a8(SSID)
	 */
	public static String getDeviceWifiMacAddr(Context context)
	{
		String sWifiMacAddr = null;
		if (context != null)
		{
			try
			{
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wm == null)
				{
					sWifiMacAddr = "null";
				}
				else 
				{
					WifiInfo wi = wm.getConnectionInfo();
					if (wi != null)
					{
						sWifiMacAddr = wi.getBSSID();
						if (sWifiMacAddr != null)
							sWifiMacAddr = sWifiMacAddr.replace(":", " ");
						// If the BSSID was null, string concatenation turns it into "null(". With
						// the SSID "\"Home\"", the result is "null(Home)" or, when connected, "00
						// 0b 97 fe 10 a8(Home)". A null SSID throws on replace and is caught,
						// giving "null".
						sWifiMacAddr += "(";
						sWifiMacAddr += wi.getSSID().replace("\"", "");
						sWifiMacAddr += ")";
					}
					else 
					{
						sWifiMacAddr = "null";
					}
				}
			}
			catch(Throwable e)
			{
				sWifiMacAddr = "null";
			}
		}
		return sWifiMacAddr;
	}
	
	/**
	 * @brief 获取设备的本地wifiSSID( 例如：TP-link_001 ）
	 * @return 
	 */
	public static String getDeviceWifiSSID(Context context)
	{
		String sWifiSSID = null;
		if (context != null)
		{
			// A null context returns null, and any other failure returns the string "null". Unlike
			// getDeviceWifiMacAddr, the SSID is returned raw, so any surrounding quotes remain.
			sWifiSSID = "null";
			try
			{
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wm != null)
				{
					WifiInfo wi = wm.getConnectionInfo();
					if (wi != null)
					sWifiSSID = wi.getSSID();
					else 
					{
						sWifiSSID = "null";
					}
				}
				else 
				{
					sWifiSSID = "null";
				}
				
			}
			catch(Throwable e)
			{
			}
		}
		return sWifiSSID;
	}

	/**
	 * @brief 获取当前设备的ROM版本
	 * @return Build.VERSION.RELEASE  如2.3.3 或 4.2.1
	 */
	public static String getDeviceRom()
	{
		return Build.VERSION.RELEASE;
	}

	/**
	 * @brief 获取当前设备的系统版本
	 * @return 
	 */
	public static int getDeviceSysVer()
	{
		return Build.VERSION.SDK_INT;
	}
	
	public static String getApiLevel()
	{
		String sApiLevel = "null";
		try
		{
			// The fallback "null" is kept only if reading SDK_INT throws.
			sApiLevel = String.valueOf(Build.VERSION.SDK_INT);
		}
		catch(Throwable ex)
		{
		}
		return sApiLevel;
	}
	
	public static int getApiLevelInt()
	{
		// If getApiLevel returned its "null" fallback, parseInt throws a NumberFormatException,
		// and this method does not catch it.
		return Integer.parseInt(getApiLevel());
	}
	
	public static int getNetWorkType( Context cx )
	{
		// 0 covers a null context, no active network, any exception and any type other than mobile
		// or Wi-Fi. Mobile gives 1 and Wi-Fi gives 2.
		int ret = 0;
		if( cx != null )
		{
			try
			{
				ConnectivityManager cm = (ConnectivityManager) cx.getSystemService( Context.CONNECTIVITY_SERVICE );
				NetworkInfo activeInfo = cm.getActiveNetworkInfo();
				if( activeInfo == null ) // 无网络
					return 0;
			
				switch( activeInfo.getType() )
				{
					case ConnectivityManager.TYPE_MOBILE:
					{
						ret = 1;
						break;
					}
					case ConnectivityManager.TYPE_WIFI:
					{
						ret = 2;
						break;
					}
				}
			}
			catch(Throwable e)
			{
				
			}
		}
		return ret;
	}
	/**
	 * @brief : 获取当前移动网络类型
	 * @return : 0 获取失败或非移动网络
	 * 			 1 EDGE
	 * 			 2 GPRS / UMTS / HSDPA
	 * 			 3 CDMA / EVDO / 1xRTT
	 * 			 5 LTE
	 * */
	public static int getNetProviderType(Context cx)
	{
		int ret = 0;
		if( cx != null )
		{
			try
			{
				ConnectivityManager cm = (ConnectivityManager) cx.getSystemService( Context.CONNECTIVITY_SERVICE );
				NetworkInfo activeInfo = cm.getActiveNetworkInfo();
				if( activeInfo == null )
				{
					ret = 0;
					
				}
				else {
					// Only mobile connections are classified, so Wi-Fi gives 0. Network types
					// missing from the switch also stay 0. The method never returns 4.
					if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) 
					{
						TelephonyManager telephonymanager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);
						if(telephonymanager != null)
						{
							int iNetworkType = telephonymanager.getNetworkType();
							switch(iNetworkType)
							{
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_UMTS:
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								{
									ret = 2;
									break;
								}
								case TelephonyManager.NETWORK_TYPE_EDGE:
								{
									ret = 1;
									break;
								}
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
								{
									ret = 3;
									break;
								}
								case TelephonyManager.NETWORK_TYPE_LTE:
								{
									ret = 5;
									break;
								}
							}
						}
					}
				}
			}
			catch(Throwable e)
			{
				
			}
		}
		return ret;
	}

	/**
	 * @brief 计算当前应用签名公钥的SHA1
	 * @param context 应用的context
	 *
	 * @return 公钥SHA1字符串，失败为null
	 */
	public static String getAppPubkeySha1(final Context context)
	{
		String strPubkeySha1 = null;
		// The context is used before any check, so a null context throws out of this method
		// instead of returning null.
		PackageManager pm = context.getPackageManager();
		
		if (pm != null)
		{
			try
			{
				PackageInfo pakinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
				// Only the first signature is used, unlike CertHelper, which requires exactly one.
				// An empty array throws, and that is caught as null. The bytes go to
				// PackageHelper.CalcPubkeySha1, whose result is returned unchanged.
				strPubkeySha1 = PackageHelper.CalcPubkeySha1(pakinfo.signatures[0].toByteArray()); 
			}
			catch (Throwable e)
			{
				strPubkeySha1 = null;
			}
		}
		return strPubkeySha1;
	}
}
