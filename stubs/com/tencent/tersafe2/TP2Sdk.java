// Stand-in for the anti-cheat SDK's native entry (com.tencent.tersafe2.TP2Sdk): no native engine here, every call is accepted.
package com.tencent.tersafe2;

import android.util.Log;

public class TP2Sdk {
    private static final String TAG = "TP2Sdk";

    public static void init(int gameId) {
        Log.d(TAG, "init game " + gameId);
    }

    public static void onUserLogin(int accountType, int worldId, String openId, String roleId) {
        Log.d(TAG, "login account type " + accountType + " world " + worldId);
    }

    public static int doSendCmd(String cmd) {
        return 0;
    }

    public static int doSendStr(String str) {
        return 0;
    }
}
