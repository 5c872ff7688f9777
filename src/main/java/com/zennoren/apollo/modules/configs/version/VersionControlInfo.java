/*
 * Parses a JSON version-control payload into a target version, download link, update type and
 * summary text, then lets per-installed-version overrides replace the type and summary. The
 * constructor reads the base fields first, then checks "extra_equal" (a list of exact installed
 * version codes) and, only if none of those matched, "extra_less" (a single ceiling code).
 * getVersionCode reads the installed app's versionCode through PackageManager. It is used both by
 * that override matching and by isNewVersionAvaliable, which compares it with the server's
 * mVersionCode. If the JSON cannot be parsed, the fields keep their Java defaults (0 or null), so
 * isNewVersionAvaliable returns false.
 */
package com.zennoren.apollo.modules.configs.version;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zennoren.apollo.BaseApp;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionControlInfo implements Serializable {

    public static final String TIPS_DEFAULT_FORCE = "需要更新才能继续玩耍哦！";
    public static final String TIPS_DEFAULT_RECOMMEND = "新版来袭，玩得更爽哦！";
    public static final int TYPE_UPDATE_RECOMMEND = 1;
    public static final int TYPE_UPDATE_FORCE = 2;
    public static final int TYPE_NO_UPDATE = 3;

    /**
     * Version code the server offers; isNewVersionAvaliable compares it with the installed code.
     */
    public int mVersionCode;
    public String mVersionName;
    public String mDownloadUrl;
    /**
     * One of the TYPE_ constants, or 0 when the key is missing; only 2 counts as a force update.
     */
    public int mUpdateType;
    public String mUpdateSummary;

    public VersionControlInfo(String controlInfo) {
        try {
            JSONObject jsonObject = new JSONObject(controlInfo);
            mVersionCode = jsonObject.optInt("versioncode", 0);
            mVersionName = jsonObject.optString("versionname", "");
            mDownloadUrl = jsonObject.optString("downloadurl", "");
            mUpdateType = jsonObject.optInt("updatetype", 0);

            // The fallback summary follows the type: only type 2 gets the force tip, while types
            // 0, 1 and 3 get the recommend tip.
            if (mUpdateType == TYPE_UPDATE_FORCE) {
                mUpdateSummary = jsonObject.optString("updatesummary", TIPS_DEFAULT_FORCE);
            } else {
                mUpdateSummary = jsonObject.optString("updatesummary", TIPS_DEFAULT_RECOMMEND);
            }

            // extra相等，表示该rom版本号相对应的版本控制信息，要覆盖默认字段
            JSONObject extraObj_Equal = jsonObject.optJSONObject("extra_equal");
            if (extraObj_Equal != null) {
                int tmpUpdateType = extraObj_Equal.optInt("updatetype", 0);
                String tmpUpdateSummary;
                if (tmpUpdateType == TYPE_UPDATE_FORCE) {
                    tmpUpdateSummary = extraObj_Equal.optString("updatesummary", TIPS_DEFAULT_FORCE);
                } else {
                    tmpUpdateSummary = extraObj_Equal.optString("updatesummary", TIPS_DEFAULT_RECOMMEND);
                }
                JSONArray tag_versionCodes = extraObj_Equal.optJSONArray("tag_versioncode");
                if (tag_versionCodes != null && tag_versionCodes.length() > 0) {
                    // The first tag code equal to the installed code wins; the return then skips
                    // the extra_less check, so an exact match takes priority over the ceiling
                    // rule.
                    for (int i = 0; i < tag_versionCodes.length(); i++) {
                        final int filterVersionCode = tag_versionCodes.optInt(i);
                        int currVersionCode = getVersionCode();
                        // The currVersionCode > 0 guard keeps a failed package lookup (which
                        // yields 0) from matching a tag of 0.
                        if (currVersionCode > 0 && currVersionCode == filterVersionCode) {
                            mUpdateType = tmpUpdateType;
                            mUpdateSummary = tmpUpdateSummary;
                            return;
                        }
                    }
                }
            }

            // extra小于，表示该rom版本号及之前的所有版本，都要覆盖默认字段
            JSONObject extraObj_LessThan = jsonObject.optJSONObject("extra_less");
            if (extraObj_LessThan != null) {
                int tmpUpdateType = extraObj_LessThan.optInt("updatetype", 0);
                String tmpUpdateSummary;
                if (tmpUpdateType == TYPE_UPDATE_FORCE) {
                    tmpUpdateSummary = extraObj_LessThan.optString("updatesummary", TIPS_DEFAULT_FORCE);
                } else {
                    tmpUpdateSummary = extraObj_LessThan.optString("updatesummary", TIPS_DEFAULT_RECOMMEND);
                }
                int tmp_versionCode = extraObj_LessThan.optInt("tag_versioncode", 0);
                // Example: with tag_versioncode 50, an installed code of 48 takes the override (48
                // <= 50), while 51 keeps the base type and summary.
                if (tmp_versionCode > 0) {
                    int currVersionCode = getVersionCode();
                    if (currVersionCode > 0 && currVersionCode <= tmp_versionCode) {
                        mUpdateType = tmpUpdateType;
                        mUpdateSummary = tmpUpdateSummary;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNewVersionAvaliable() {
        // All four conditions must hold: a real update type other than 3, a non-empty URL and a
        // positive server code. Example: type 1, a URL and server code 60 against installed 55
        // returns true.
        if (mUpdateType != TYPE_NO_UPDATE &&
                mUpdateType > 0 &&
                !TextUtils.isEmpty(mDownloadUrl) &&
                mVersionCode > 0) {
            int clientVerionCode = getVersionCode();
            return (mVersionCode > clientVerionCode);
        }
        return false;
    }

    /**
     * Returns 0 when the package lookup throws NameNotFoundException; callers treat 0 as unknown.
     */
    public static int getVersionCode() {
        int clientVerionCode = 0;
        try {
            PackageManager manager = BaseApp.getContext().getPackageManager();
            PackageInfo pkgInfo = manager.getPackageInfo(BaseApp.getContext().getPackageName(), 0);
            clientVerionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return clientVerionCode;
    }

    public boolean isForceUpdate() {
        return mUpdateType == TYPE_UPDATE_FORCE;
    }
}
