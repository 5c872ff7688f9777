/*
 * Caches a user's recent visitors in a local ORMLite table and converts between the stored
 * RecentVisitorModel rows and the VisitorItem/User objects of the visitor module. A single lazily
 * created instance owns one RecentVisitorDao. getRecentVisitorsFromDB reads every row whose
 * user_innerid column matches the owner's id. updateRecentVisitorsinDB writes a list back and can
 * first delete that owner's existing rows. Both directions copy the same five user fields plus the
 * visit time, so a field added to one mapping must also be added to the other.
 */
package com.zennoren.apollo.business.visitor;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.io.database.access.RecentVisitorDao;
import com.zennoren.apollo.io.database.model.RecentVisitorModel;
import com.zennoren.apollo.modules.visitor.VisitorItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RecentVisitorDataManager {

    private static RecentVisitorDataManager sInstance = null;

    private RecentVisitorDao mRecentVisitorDao;

    private RecentVisitorDataManager() {
        mRecentVisitorDao = new RecentVisitorDao();
    }

    /**
     * Creates the instance on the first call; later calls return the same object, and so the same
     * DAO.
     */
    public static RecentVisitorDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new RecentVisitorDataManager();
        }
        return sInstance;
    }

    public List<VisitorItem> getRecentVisitorsFromDB(long userInnerId) {
        List<VisitorItem> visitorList = new ArrayList<>();
        List<RecentVisitorModel> recentModels = null;
        try {
            // A query failure is only logged, which leaves recentModels null, so the method
            // returns an empty list instead of throwing.
            recentModels = mRecentVisitorDao.getDao().queryForEq("user_innerid", userInnerId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Items come out in the order the DAO returns the rows; nothing here sorts them by visit
        // time.
        if (recentModels != null && recentModels.size() > 0) {
            for (int i = 0; i < recentModels.size(); i++) {
                RecentVisitorModel modelItem = recentModels.get(i);
                VisitorItem visitorItem = new VisitorItem();
                User userItem = new User();
                userItem.userId = modelItem.mVisitorInnerId;
                userItem.nickName = modelItem.mNickName;
                userItem.headUrl = modelItem.mHeadUrl;
                userItem.sex = modelItem.mSex;
                userItem.age = modelItem.mAge;
                visitorItem.user = userItem;
                visitorItem.recentVisitorTimeMillis = modelItem.mVisitTime;
                visitorList.add(visitorItem);
            }
        }
        return visitorList;
    }

    public void updateRecentVisitorsinDB(long userInnerId, List<VisitorItem> visitorList, boolean isNeedClear) {
        // A null or empty list does nothing at all: even with isNeedClear true, no rows are
        // deleted and the old ones stay.
        if (visitorList != null && visitorList.size() > 0) {
            // Clearing deletes every row stored for this owner before the new rows are written, so
            // the list replaces the old data instead of merging with it. A failed delete is only
            // logged, and the insert still runs.
            if (isNeedClear) {
                try {
                    DeleteBuilder<RecentVisitorModel, Long> deleteBuilder = mRecentVisitorDao.getDao().deleteBuilder();
                    deleteBuilder.where().eq("user_innerid", userInnerId);
                    deleteBuilder.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<RecentVisitorModel> modelList = new ArrayList<>();
            for (int i = 0; i < visitorList.size(); i++) {
                VisitorItem visitorItem = visitorList.get(i);
                RecentVisitorModel modelItem = new RecentVisitorModel();
                // Each row is tagged with the owner's id so the read query can find it again.
                // Every item must carry a non-null user, because its fields are read directly.
                modelItem.mUserInnerId = userInnerId;
                modelItem.mVisitTime = visitorItem.recentVisitorTimeMillis;
                modelItem.mVisitorInnerId = visitorItem.user.userId;
                modelItem.mHeadUrl = visitorItem.user.headUrl;
                modelItem.mNickName = visitorItem.user.nickName;
                modelItem.mSex = visitorItem.user.sex;
                modelItem.mAge = visitorItem.user.age;
                modelList.add(modelItem);
            }
            mRecentVisitorDao.insertOrUpdateAll(modelList);
        }
    }
}
