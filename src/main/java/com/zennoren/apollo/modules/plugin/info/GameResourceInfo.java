/*
 * Describes one downloadable resource or plugin: a four-part version, package name, size,
 * update-kind flags and server URLs. It is serializable so GameDownloadInfoManager can store it as
 * a blob. Static helpers convert the URL list to and from a JSONArray and compare two versions
 * part by part.
 */
package com.zennoren.apollo.modules.plugin.info;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 游戏资源的详细信息（插件信息）
 */
public class GameResourceInfo implements Serializable {
    /**
     * Resource id used as the key for lookups, updates and database rows in
     * GameDownloadInfoManager.
     */
    public long mResourceServiceId;
    /**
     * The four parts, One to Four, are compared in that order by isNewVersion; PluginDownloadUtil
     * fills them from a dotted versionname.
     */
    public int mVerionNumberOne;
    public int mVerionNumberTwo;
    public int mVerionNumberThree;
    public int mVerionNumberFour;

    public boolean mIsNeedUnzip = true;//是否要解压
    public long mTotalSize;
    public String mPkgName = "";
    public boolean mIsAppUpdating = false;//下载的是不是全包资源更新
    public boolean mIsAppDiffUpdating = false;//下载的是不是差分更新
    public boolean mIsForcedUpdating = false;//下载的是不是强制更新
    public ArrayList<String> mServerUrls = new ArrayList<>();

    @Override
    public String toString() {
        return mVerionNumberOne + "." + mVerionNumberTwo + "." + mVerionNumberThree + "." + mVerionNumberFour+", mIsForcedUpdating = " + mIsForcedUpdating + ", mIsAppDiffUpdating = "
                + mIsAppDiffUpdating + ", mIsAppUpdating = " + mIsAppUpdating + ", mPkgName = "
                + mPkgName + ", mResourceServiceId = "+mResourceServiceId;
    }

    /**
     * Elements are put in list order, so the array index matches the list index.
     */
    public static JSONArray convertServerUrlToJsonArray(ArrayList<String> serverUrls) {

        JSONArray retJsonArray = new JSONArray();
        for (String url : serverUrls) {
            retJsonArray.put(url);
        }
        return retJsonArray;
    }

    public static ArrayList<String> convertServerUrlToList(JSONArray serverUrls) {

        ArrayList<String> retList = new ArrayList<>();
        for (int i = 0; i < serverUrls.length(); i++) {
            // Keeps array order; optString supplies "" as the fallback for a slot with no value.
            retList.add(serverUrls.optString(i, ""));
        }
        return retList;
    }

    public static boolean isNewVersion(GameResourceInfo nowInfo, GameResourceInfo lastestInfo) {

        if (nowInfo == null || lastestInfo == null) {
            return false;
        } else {
            if (lastestInfo.mVerionNumberOne > nowInfo.mVerionNumberOne) {
                return true;
            } else if (lastestInfo.mVerionNumberOne < nowInfo.mVerionNumberOne) {
                return false;
            } else {
                if (lastestInfo.mVerionNumberTwo > nowInfo.mVerionNumberTwo) {
                    return true;
                } else if (lastestInfo.mVerionNumberTwo < nowInfo.mVerionNumberTwo) {
                    return false;
                } else {
                    if (lastestInfo.mVerionNumberThree > nowInfo.mVerionNumberThree) {
                        return true;
                    } else if (lastestInfo.mVerionNumberThree < nowInfo.mVerionNumberThree) {
                        return false;
                    } else {
                        if (lastestInfo.mVerionNumberFour > nowInfo.mVerionNumberFour) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
    }
}
