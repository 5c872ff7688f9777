/*
 * Serializable record pairing a game id with its resource ids, stored as a blob by
 * GameDownloadInfoManager.
 */
package com.zennoren.apollo.modules.plugin.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 游戏对应资源id的信息
 */
public class GameDownloadInfo implements Serializable {

    public int mGameId;
    public ArrayList<Long> mResIdList = new ArrayList<Long>();
}
