/*
 * Checks the device's running processes against a list of blocked process names and, on a match,
 * shows a modal message whose dismissal is passed on to the caller's listener. The list starts as
 * a copy of AntiCheatConfig's built-in names and is built once, on the first isCheat call, with
 * names from a remote semicolon-separated config appended if that request succeeds. RunningAppUtil
 * walks the processes and calls back into isCheat once for each one.
 */
package com.syrenor.common.anticheat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.view.ApolloDialog;

import java.util.ArrayList;
import java.util.Arrays;

public class AntiCheat {
    public static String TAG = AntiCheat.class.getSimpleName();

    private static ArrayList<String> slowAppProcess;
    private static boolean isCheating;

    /**
     * Returns true when any running process name exactly equals a list entry; the dialog is shown
     * without waiting, so the caller learns of its dismissal only through listener, called with
     * which set to 0.
     */
    public static boolean isCheat(Context context, DialogInterface.OnClickListener listener) {
        if (slowAppProcess == null) {
            updateCheatConfig();
        }
        // Reset on every call because the flag is static and the per-process callback can only OR
        // matches into it, never clear it.
        isCheating = false;
        RunningAppUtil.queryAllRunningProcess(context, new RunningAppUtil.IQueryProcess() {
            @Override
            public void onQueryProcess(ActivityManager.RunningAppProcessInfo appProcess) {
                if (slowAppProcess != null) {
                    isCheating |= slowAppProcess.contains(appProcess.processName);
                }
            }
        });

        if (isCheating) {
            ApolloDialog.Builder builder = new ApolloDialog.Builder(context);
            builder.setMessage("检测到您的系统有非法程序，禁止启动游戏").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            ApolloDialog dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onClick(dialog, 0);
                    }
                }
            });
            dialog.show();
        }

        return isCheating;
    }

    private static void updateCheatConfig() {
        if (slowAppProcess == null) {
            slowAppProcess = new ArrayList<>();
            slowAppProcess.addAll(AntiCheatConfig.slowAppProcess);

            String CHEAT_CONFIG_URL = FileConfigUtil.CDN_URL + "/anticheat/cheat_process_config.cfg";
            FileConfigUtil.getConfig(CHEAT_CONFIG_URL, new FileConfigUtil.RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    ArrayList<String> webResult = new ArrayList<>(Arrays.asList(result.split(";")));
                    slowAppProcess.addAll(webResult);
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                }
            });
        }
    }
}
