package com.syrenor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AppUtils {

    public static String getCurrentProcessName(Context context) {
        return Utils.getMyProcessName(context);
    }

    /**
     * @return 该包名的应用已安装
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用系统浏览器打开url；可从非Activity的context调用
     */
    public static void gotoBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束当前进程
     */
    public static void killSelf() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
