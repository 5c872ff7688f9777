/*
 * Formats numbers and durations for display and reads a few app and process facts. The money
 * formatters switch on isLocalLanguageZH: outside zh-CN they fall back to plain grouping, inside
 * they abbreviate large amounts in units of 10,000 with the 万 suffix. compareVersion checks the
 * installed version name against a dotted version, and getMyProcessName finds the current process
 * name by pid.
 */
package com.syrenor.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utils {
	public static String addDot(long amount) {
		// The grouping separator follows the default locale; 1234567 prints as 1,234,567 where the
		// separator is a comma.
		DecimalFormat myFormat = new DecimalFormat("###,###,###");
		return myFormat.format(amount);
	}

	public static String addDotForMoney(long amount) {
		String result = "";
		if (!isLocalLanguageZH()) {
			result = addDot(amount);
		} else {
			String resultTmp = "";
			DecimalFormat myFormat;
			if (amount < 0) {
				// Negative amounts are formatted as their absolute value with a leading minus.
				result = "-" + addDotForMoney(Math.abs(amount));
			} else if (amount < 10000) {
				myFormat = new DecimalFormat("###,###,###");
				result = myFormat.format(amount);
			} else if (amount < 10000000) {
				// 123456 becomes 12.3456, prints as 12.35 and gives 12.35万; 15000 prints as 1.50,
				// loses its trailing zero and gives 1.5万; 20000 loses .00 and gives 2万.
				float newAmount = amount / (10000.0f);
				myFormat = new DecimalFormat("###,###,###.00");
				resultTmp = myFormat.format(newAmount).replace(".00", "");
				if (resultTmp.endsWith("0") && resultTmp.contains(".")) {
					resultTmp = resultTmp.substring(0, resultTmp.length() - 1);
				}
				result = resultTmp + "万";
			} else {
				// At ten million and above, whole 万 units are rounded: 12345678 gives 1,235万.
				float newAmount = Math.round(amount / (10000.0f));
				myFormat = new DecimalFormat("###,###,###");
				resultTmp = myFormat.format(newAmount);
				result = resultTmp + "万";
			}
		}
		return result;
	}

	public static String addDotForMoney_Shop(long amount) {
		String result = "";
		if (!isLocalLanguageZH()) {
			result = addDot(amount);
		} else {
			DecimalFormat myFormat;
			if (amount < 10000) {
				// Below 10000, negatives included, the number is printed without grouping.
				result = String.valueOf(amount);
			} else if (amount < 10000000) {
				float newAmount = amount / (10000.0f);
				// No fraction digits here, so DecimalFormat's default half-even rounding applies:
				// 15000 and 25000 both give 2万.
				myFormat = new DecimalFormat("###,###,###");
				result = myFormat.format(newAmount).replace(".00", "") + "万";
			} else {
				float newAmount = Math.round(amount / (10000.0f));
				myFormat = new DecimalFormat("###,###,###");
				result = myFormat.format(newAmount) + "万";
			}
		}
		return result;
	}

	/**
	 * 将毫秒时长格式化为 mm:ss，超过一小时为 h:mm:ss
	 */
	public static String convertTime(long timeDuration) {
		long second = timeDuration / 1000;
		long minute = second / 60;
		long hour = minute / 60;
		String result = "";
		String formatParam = "%1$02d";
		// Hours are not zero-padded: 3725000 ms gives 1:02:05, and 65000 ms gives 01:05.
		if (hour > 0) {
			result = String.valueOf(hour) + ":"
					+ String.format(formatParam, minute % 60) + ":"
					+ String.format(formatParam, second % 60);
		} else {
			result = String.format(formatParam, minute % 60) + ":"
					+ String.format(formatParam, second % 60);
		}
		return result;
	}

	public static boolean isLocalLanguageZH() {
		// Both checks must hold, so zh with a country other than CN counts as not Chinese.
		return Locale.getDefault().getLanguage().contains("zh")
				&& Locale.getDefault().getCountry().contains("CN");
	}

	/**
	 * Returns true when the installed version name is at or above version, comparing the first
	 * three numeric parts in order; 2.3.1 against 2.3.0 is true, and 2.2.9 against 2.3.0 is false.
	 */
	public static boolean compareVersion(Context mContext, String version) {
		boolean result = false;
		try {
			String[] versionNameArr = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0).versionName
					.split("\\.");
			String[] versionArr = version.split("\\.");
			if (Integer.valueOf(versionNameArr[0]) > Integer
					.valueOf(versionArr[0])) {
				result = true;
			} else if (Integer.valueOf(versionNameArr[0]).intValue() == Integer
					.valueOf(versionArr[0]).intValue()
					&& Integer.valueOf(versionNameArr[1]) > Integer
							.valueOf(versionArr[1])) {
				result = true;
			} else if (Integer.valueOf(versionNameArr[0]).intValue() == Integer
					.valueOf(versionArr[0]).intValue()
					&& Integer.valueOf(versionNameArr[1]).intValue() == Integer
					.valueOf(versionArr[1]).intValue()
					&& Integer.valueOf(versionNameArr[2]) >= Integer
							.valueOf(versionArr[2])) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Missing package info, non-numeric parts, or too few parts where a comparison reaches
			// them land here and leave the result false.
			Log.e("Utils", e.toString(), e);
		}

		return result;
	}
	
	public static String getMyProcessName(Context context) {
		int pid = android.os.Process.myPid();
		String processName = null;
		if (context != null) {
			ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> activities = mActivityManager.getRunningAppProcesses();
			if (activities != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : activities) {
					if (appProcess.pid == pid) {
						processName = appProcess.processName;
						break;
					}
				}

			}
		}
		// A null context, a null process list or no entry with this pid all fall back to process_
		// plus the pid.
		if (processName == null) {
			processName = "process_" + pid;
		}
		return processName;
	}
}
