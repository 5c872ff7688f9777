/*
 * Keeps the current user's daily and "Nvoice" task lists in memory and backs them with a local
 * table of serialized tasks. The getters refill an empty list from that table by task type.
 * setUserTaskList replaces both lists and rewrites the table on the "thread_db" handler.
 * isNeedGetOnlineTime reads the daily list, the login state and a stored "done" flag to decide
 * whether online time still has to be fetched.
 */
package com.zennoren.apollo.business.usertask;

import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.UserTaskDao;
import com.zennoren.apollo.io.database.model.UserTaskModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

import java.util.ArrayList;
import java.util.List;

public class UserTaskDataManager {
	private static UserTaskDataManager sInstance;
	private UserTaskDao mUserTaskDao;
	private List<UserTask> mDailyTaskList;
	private List<UserTask> mNvoiceTaskList;
	
	private UserTaskDataManager() {
		mUserTaskDao = new UserTaskDao();
		mDailyTaskList = new ArrayList<UserTask>();
		mNvoiceTaskList = new ArrayList<UserTask>();
	}
	
	public static UserTaskDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new UserTaskDataManager();
		}
		return sInstance;
	}
	
	/**
	 * Returns true only when logged in and either no daily tasks exist in memory or in the
	 * database, or the 30-minute online task has status 1 and "key_usertask_online_done" is false.
	 * A non-empty list without that task gives false, and only the first matching task is checked
	 * because of the break.
	 */
	public boolean isNeedGetOnlineTime() {
		boolean isNeedGet = false;
		if (UserManager.getInstance().getIsLogined()) {
			List<UserTask> taskList = getDailyTaskList();
			if (taskList == null || taskList.size() <= 0) {
				isNeedGet = true;
			} else {
				for (UserTask userTask : taskList) {
					if (userTask.id == UserTaskProtocolConstant.TASK_ID_ONLINE_MINUTES_30 && userTask.status == 1) {
						boolean isDone = SharedPreferenceManager.getInstance().getBoolean("key_usertask_online_done");
						isNeedGet = !isDone;
						break;
					}
				}
			}
		} else {
			isNeedGet = false;
		}
		return isNeedGet;
	}
	
	/**
	 * An empty list is reloaded from the database on every call, so a user with no daily tasks
	 * reads the table each time; the null guard keeps the return non-null.
	 */
	public List<UserTask> getDailyTaskList() {
        if (mDailyTaskList == null || mDailyTaskList.isEmpty()) {
        	mDailyTaskList= getUserTasksFromDB(UserTaskProtocolConstant.TASK_TYPE_DAILY);
        }
        if (mDailyTaskList == null) {
            mDailyTaskList = new ArrayList<UserTask>();
        }
		return mDailyTaskList;
	}
	
	public List<UserTask> getNvoiceTaskList() {
        if (mNvoiceTaskList == null || mNvoiceTaskList.isEmpty()) {
        	mNvoiceTaskList = getUserTasksFromDB(UserTaskProtocolConstant.TASK_TYPE_NVOICE);
        }
        if (mNvoiceTaskList == null) {
        	mNvoiceTaskList = new ArrayList<UserTask>();
        }
		return mNvoiceTaskList;
	}
	
	/**
	 * A null argument leaves that in-memory list as it is. The database write still clears the
	 * table, because isNeedClear is true, and then inserts only the lists passed here.
	 */
	public void setUserTaskList(List<UserTask> dailyTaskList, List<UserTask> nvoiceTaskList) {
		// The background write uses this separate list, so later clear() calls on the member lists
		// do not change what gets written.
		final List<UserTask> finalTaskList = new ArrayList<UserTask>();
		if(dailyTaskList != null){
		    mDailyTaskList.clear();
		    mDailyTaskList.addAll(dailyTaskList);
		    finalTaskList.addAll(dailyTaskList);
		}
		if(nvoiceTaskList != null){
		    mNvoiceTaskList.clear();
		    mNvoiceTaskList.addAll(nvoiceTaskList);
		    finalTaskList.addAll(nvoiceTaskList);
		}
		HandlerFactory.getHandler("thread_db").post(new Runnable() {
			@Override
			public void run() {
				updateUserTaskinDB(finalTaskList, true);
			}
		});
	}
	
	/**
	 * Rows are filtered on the "tasktype" column and their data bytes are turned back into
	 * UserTask; rows that give null are skipped. Any exception is printed and returns what was
	 * collected so far, never null.
	 */
	private List<UserTask> getUserTasksFromDB(int taskType) {
        List<UserTask> itemList = new ArrayList<UserTask>();
        try {
            List<UserTaskModel> dbModels = mUserTaskDao.getDao().queryForEq("tasktype", taskType);
            if (dbModels != null && dbModels.size() > 0) {
                for (int i = 0; i < dbModels.size(); i++) {
                	UserTaskModel modelItem = dbModels.get(i);
                	UserTask userTask = (UserTask) SerializableUtil.toObject(modelItem.data);
                    if (userTask != null) {
                        itemList.add(userTask);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
	}
	
	private void updateUserTaskinDB(List<UserTask> userTasks, boolean isNeedClear) {
		if(userTasks != null){
			if(isNeedClear){
				mUserTaskDao.deleteAll();
			}
			List<UserTaskModel> modelList = new ArrayList<UserTaskModel>();
			for (int i = 0; i < userTasks.size(); i++) {
				UserTask itemInfo = userTasks.get(i);
				UserTaskModel modelItem = new UserTaskModel();
				// taskType is the value read back through the "tasktype" filter, and data holds
				// the whole serialized task, so reads never rebuild a task from the other columns.
				modelItem.taskId = itemInfo.id;
				modelItem.taskType = itemInfo.type;
				modelItem.data = SerializableUtil.toByteArray(itemInfo);
				modelList.add(modelItem);
			}
			mUserTaskDao.insertOrUpdateAll(modelList);
		}   
	}
}
