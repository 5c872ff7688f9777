/*
 * Classifies the active connection into a short label: no, WIFI, 2G, 3G, 4G or unknown. It queries
 * ConnectivityManager once per call and, for mobile data, buckets the telephony subtype.
 */
package com.syrenor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkStateUtils {

	/**
	 * 获取当前网络模式
	 */
	public static String getNetType(Context context) {
		String newType = "no";
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// A null active network and one that is not available both yield no.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			// 当前无网络连接
			return newType;
		}

		// 获取网络类型，如果为WIFI
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			newType = "WIFI";
			return newType;
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = networkInfo.getSubtype();

			// Only the subtypes listed below are bucketed, by radio technology, with LTE the only
			// one reported as 4G.
			switch (subType) {
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_IDEN: // 2G
				newType = "2G";
				break;
			case TelephonyManager.NETWORK_TYPE_LTE: // 4G
				newType = "4G";
				break;

			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
				newType = "3G";
				break;
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			// Any subtype not listed here falls through to unknown.
			default:
				newType = "unknown";
				break;
			}
		} else {
			// Connection types other than Wi-Fi and mobile also report unknown.
			newType = "unknown";
		}
		return newType;
	}
}
