/*
 * Keeps in-memory lists of GameDownloadInfo and GameResourceInfo, loaded once from their DAOs when
 * the singleton is first built, and writes each update through to the database. Each record is
 * stored as a serialized byte blob keyed by game id or resource id. Queries scan the lists
 * linearly and return the first match or null. Updates replace an entry with the same key and
 * persist only the changed record. The getters return the live lists, so changes made through them
 * alter the manager's state without reaching the database.
 */
package com.zennoren.apollo.modules.plugin.info;

import com.zennoren.apollo.io.database.access.GameDownloadInfoDao;
import com.zennoren.apollo.io.database.access.GameResourceInfoDao;
import com.zennoren.apollo.io.database.model.GameDownloadInfoModel;
import com.zennoren.apollo.io.database.model.GameResourceInfoModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;

import java.util.ArrayList;
import java.util.List;

public class GameDownloadInfoManager {

    private GameDownloadInfoDao mGameDownloadInfoDao = new GameDownloadInfoDao();
    private GameResourceInfoDao mGameResourceInfoDao = new GameResourceInfoDao();

    private ArrayList<GameDownloadInfo> mGameDownloadInfoList;
    private ArrayList<GameResourceInfo> mGameResourceInfoList;

    private static GameDownloadInfoManager sInstance = null;

    /**
     * Both tables are read in full here, so the database cost falls on the first getInstance call.
     */
    private GameDownloadInfoManager() {
        mGameDownloadInfoList = readGameDownloadInfosFromDB();
        mGameResourceInfoList = readGameResourceInfosFromDB();
    }

    /**
     * Created on the first call and reused afterwards; the lists are never reloaded from the
     * database.
     */
    public static GameDownloadInfoManager getInstance() {

        if (sInstance == null) {
            sInstance = new GameDownloadInfoManager();
        }

        return sInstance;
    }

    public ArrayList<GameDownloadInfo> getGameDownloadInfoList() {
        return mGameDownloadInfoList;
    }

    public ArrayList<GameResourceInfo> getGameResourceInfoList() {
        return mGameResourceInfoList;
    }

    /**
     * Linear scan returning the first entry with this game id, or null if none matches.
     */
    public GameDownloadInfo queryDownloadInfoByGameId(int gameId) {

        for (GameDownloadInfo curInfo : mGameDownloadInfoList) {
            if (curInfo.mGameId == gameId) {
                return curInfo;
            }
        }
        return null;
    }

    public GameResourceInfo queryResourceInfoById(long resourceId) {

        for (GameResourceInfo curInfo : mGameResourceInfoList) {
            if (curInfo.mResourceServiceId == resourceId) {
                return curInfo;
            }
        }
        return null;
    }

    /**
     * Null is ignored. Only the first entry with the same game id is removed before the new one is
     * appended, so an updated record moves to the end of the list.
     */
    public void updateGameDownloadInfo(GameDownloadInfo gameDownloadInfo) {

        if (gameDownloadInfo != null) {
            for (int i = 0; i < mGameDownloadInfoList.size(); i++) {
                if (mGameDownloadInfoList.get(i).mGameId == gameDownloadInfo.mGameId) {
                    mGameDownloadInfoList.remove(i);
                    break;
                }
            }
            mGameDownloadInfoList.add(gameDownloadInfo);
            writeGameDownloadInfosToDB(gameDownloadInfo);
        }
    }

    /**
     * Same replace-then-append as updateGameDownloadInfo, keyed by mResourceServiceId;
     * PluginDownloadUtil calls it for each asset resource it places.
     */
    public void updateGameResourceInfo(GameResourceInfo gameResourceInfo) {

        if (gameResourceInfo != null) {
            for (int i = 0; i < mGameResourceInfoList.size(); i++) {
                if (mGameResourceInfoList.get(i).mResourceServiceId == gameResourceInfo.mResourceServiceId) {
                    mGameResourceInfoList.remove(i);
                    break;
                }
            }
            mGameResourceInfoList.add(gameResourceInfo);
            writeGameResourceInfosToDB(gameResourceInfo);
        }
    }

    /**
     * Returns an empty list, never null, when the DAO yields null or no rows; rows whose blob
     * deserializes to null are left out.
     */
    private ArrayList<GameDownloadInfo> readGameDownloadInfosFromDB() {

        ArrayList<GameDownloadInfo> infoList = new ArrayList<>();

        List<GameDownloadInfoModel> models = mGameDownloadInfoDao.queryAll();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                GameDownloadInfoModel modelItem = models.get(i);
                GameDownloadInfo itemInfo = (GameDownloadInfo)SerializableUtil.toObject(modelItem.data);
                if (itemInfo != null) {
                    infoList.add(itemInfo);
                }
            }
        }
        return infoList;
    }

    /**
     * The gameid column repeats the key inside the serialized blob, and the DAO inserts or
     * overwrites the row for it.
     */
    private void writeGameDownloadInfosToDB(GameDownloadInfo gameDownloadInfo) {

        if (gameDownloadInfo != null) {
            GameDownloadInfoModel modelItem = new GameDownloadInfoModel();
            modelItem.gameid = gameDownloadInfo.mGameId;
            modelItem.data = SerializableUtil.toByteArray(gameDownloadInfo);
            mGameDownloadInfoDao.insertOrUpdate(modelItem);
        }
    }

    /**
     * Same loading rule as readGameDownloadInfosFromDB, for resource rows.
     */
    private ArrayList<GameResourceInfo> readGameResourceInfosFromDB() {

        ArrayList<GameResourceInfo> infoList = new ArrayList<>();

        List<GameResourceInfoModel> models = mGameResourceInfoDao.queryAll();
        if (models != null && models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                GameResourceInfoModel modelItem = models.get(i);
                GameResourceInfo itemInfo = (GameResourceInfo)SerializableUtil.toObject(modelItem.data);
                if (itemInfo != null) {
                    infoList.add(itemInfo);
                }
            }
        }
        return infoList;
    }

    /**
     * Keyed by resourceId, so writing an info with an existing resource id overwrites that row.
     */
    private void writeGameResourceInfosToDB(GameResourceInfo gameResourceInfo) {

        if (gameResourceInfo != null) {
            GameResourceInfoModel modelItem = new GameResourceInfoModel();
            modelItem.resourceId = gameResourceInfo.mResourceServiceId;
            modelItem.data = SerializableUtil.toByteArray(gameResourceInfo);
            mGameResourceInfoDao.insertOrUpdate(modelItem);
        }
    }
}
