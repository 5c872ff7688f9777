/*
 * Plain data for one list row: mViewType picks the row layout from the VIEW_TYPE constants, while
 * mTaskInfo and mUserTaskType feed task rows and group titles.
 */
package com.zennoren.apollo.modules.shop.usertask;

import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;

/**
 * 任务列表中的一项的信息
 */
public class UserTaskListItemInfo {
  public static final int VIEW_TYPE_TITLE = 0;
  public static final int VIEW_TYPE_DONE = 1;
  public static final int VIEW_TYPE_SINGLE = 2;

  public static final int VIEWBG_TYPE_LIGHT = 0;
  public static final int VIEWBG_TYPE_NORMAL = 1;

  public UserTask mTaskInfo;
  public int mUserTaskType;
  public int mViewType;
  public int mViewBgType;
}
