/*
 * Shows an update dialog for a parsed VersionControlInfo, at most once per server version code
 * unless the caller forces it. A shared-preference flag keyed by the version code is set when
 * either button is pressed. The dialog cannot be closed by back or an outside touch, so one of the
 * buttons must be pressed. For force-type updates the flag is ignored, and both buttons end the
 * process after acting.
 */
package com.zennoren.apollo.modules.configs.version;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.syrenor.common.utils.AppUtils;
import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

public class VersionControlUtil {

    public static void showNewVerionDialog(Context context, final VersionControlInfo versionControlInfo, boolean forceShow) {
        if (context == null || versionControlInfo == null) {
            return;
        }
        // A non-Activity context makes the method return without showing anything, so the dialog
        // only appears over an Activity.
        if (!(context instanceof Activity)) {
            return;
        }
        // Example key: "dialog_shown_version_60"; each new server version code gets a fresh flag.
        final String spKey = "dialog_shown_version_" + versionControlInfo.mVersionCode;
        // The skip applies only when the flag is set, forceShow is false and the type is not
        // force, so a force update shows on every call.
        if (ConfigsSharedPreferenceManager.getInstance().getBoolean(spKey) && !forceShow
                && versionControlInfo.mUpdateType != VersionControlInfo.TYPE_UPDATE_FORCE) {
            Log.d("dev", "update dialog of this version (" + versionControlInfo.mVersionName + ") has shown, return!");
            return;
        }
        ApolloDialog dialog = new ApolloDialog.Builder(context)
            .setMessage(versionControlInfo.mUpdateSummary)
            .setPositiveButton("去更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is written before leaving the app, so the dialog does not reappear
                    // for this version.
                    ConfigsSharedPreferenceManager.getInstance().setBoolean(spKey, true);
                    dialog.dismiss();
                    AppUtils.gotoBrowser(BaseApp.getContext(), versionControlInfo.mDownloadUrl);
                    if (versionControlInfo.isForceUpdate()) {
                        // The browser is opened first and the process is killed afterwards, so a
                        // force update cannot be skipped by returning to the app.
                        AppUtils.killSelf();
                    }
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConfigsSharedPreferenceManager.getInstance().setBoolean(spKey, true);
                    dialog.dismiss();
                    if (versionControlInfo.isForceUpdate()) {
                        AppUtils.killSelf();
                    }
                }
            })
            .create();
        // Both cancel paths are disabled so that only the two buttons close the dialog, and each
        // of them sets the flag.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

}
