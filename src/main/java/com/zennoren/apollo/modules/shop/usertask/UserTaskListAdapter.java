/*
 * Binds the shop task list. Each UserTaskListItemInfo becomes a group title, a done row or a
 * single task row, chosen by its mViewType. Single rows show a name, a reward and an action button
 * whose look follows the task status. Tapping a claimable task sends takeTaskGold through
 * UserTaskProtocolUtil, and mFetchingTaskMap marks task ids with a request in flight so a rebind
 * shows a spinner instead of the label. The online task runs one shared Timer that ticks each
 * second on its own thread, posts text updates back through mHandler, and calls postOnLine30Notify
 * once ten minutes have built up. mStartTime and mTotalTime are shared by that timer and the click
 * listener, which resets them after a claim.
 */
package com.zennoren.apollo.modules.shop.usertask;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.Online30NotifyResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.TakeTaskGoldResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UserTaskListAdapter extends BaseAdapter {

  /**
   * Must cover every mViewType value, 0 to 2 in UserTaskListItemInfo, because ListView keeps a
   * separate recycle pool for each type.
   */
  private static final int VIEW_TYPE_COUNT = 3;

  private List<UserTaskListItemInfo> mDatas;

  /**
   * Maps a task id to true while a claim or online-notify request for that task is in flight, and
   * the entry is removed when the request ends. A missing entry means idle. Binding reads it to
   * swap the button label for the loading view.
   */
  private HashMap<Integer, Boolean> mFetchingTaskMap = new HashMap<Integer, Boolean>();
  private Context mContext;
  private LayoutInflater mInflater;

  /**
   * There is at most one countdown Timer at a time, because cancelTimer stops the old one before a
   * new one is made.
   */
  private Timer mTimer;
  private TimerTask mTimerTask;
  /**
   * Online time is kept in milliseconds: mTotalTime is time already banked and mStartTime is when
   * the current stretch began. Both start at 0 and are loaded from preferences on the first tick.
   */
  private long mStartTime;
  private long mTotalTime;
  /**
   * Created on the thread that builds the adapter, so Runnables posted from the Timer thread run
   * there and may touch views.
   */
  private Handler mHandler = new Handler();

  private boolean mIsNeedScroll;

  public UserTaskListAdapter(Context context) {
    mInflater = LayoutInflater.from(context);
    mContext = context;
    mDatas = new ArrayList<UserTaskListItemInfo>();
  }

  /**
   * Copies the given list into the adapter's own list, so later changes to the caller's list are
   * not seen. A null list throws from addAll.
   */
  public void setData(List<UserTaskListItemInfo> datas) {
    mDatas.clear();
    mDatas.addAll(datas);
    notifyDataSetChanged();
  }

  public void setIsNeedScroll(boolean isNeedScroll) {
    mIsNeedScroll = isNeedScroll;
  }


  @Override
  public int getCount() {
    return mDatas.size();
  }

  @Override
  public UserTaskListItemInfo getItem(int position) {
    return mDatas.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable across setData.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return VIEW_TYPE_COUNT;
  }

  @Override
  public int getItemViewType(int position) {
    // The value must be within 0 to VIEW_TYPE_COUNT - 1. For a type outside the three cases,
    // getView renders nothing and returns convertView as given.
    UserTaskListItemInfo item = mDatas.get(position);
    return item.mViewType;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup viewGroup) {
    UserTaskListItemInfo itemInfo = getItem(position);
    int viewType = getItemViewType(position);
    switch (viewType) {
      case UserTaskListItemInfo.VIEW_TYPE_TITLE:
        convertView = renderView_typeTitle(convertView, viewGroup, itemInfo);
        break;
      case UserTaskListItemInfo.VIEW_TYPE_DONE:
        convertView = renderView_typeDone(convertView, viewGroup, itemInfo);
        break;
      case UserTaskListItemInfo.VIEW_TYPE_SINGLE:
        convertView = renderView_typeSingle(position, convertView, viewGroup, itemInfo);
        break;
    }

    return convertView;
  }

  /**
   * Inflates the fixed done row. It has no fields to bind, so a recycled view is returned as it
   * is.
   */
  private View renderView_typeDone(View convertView, ViewGroup viewGroup, UserTaskListItemInfo itemInfo) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(
          R.layout.usertask_listitem_type_taskdone, viewGroup, false);
      holder = new ViewHolder();
      holder.taskInfo = itemInfo;
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    return convertView;
  }

  /**
   * Shows the group heading image for the item's task type and sets the row's top padding to
   * match.
   */
  private View renderView_typeTitle(View convertView, ViewGroup viewGroup, UserTaskListItemInfo itemInfo) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(
          R.layout.usertask_listitem_type_title, viewGroup, false);
      holder = new ViewHolder();
      holder.taskInfo = itemInfo;
      holder.taskTypeTitleImg = (ImageView) convertView.findViewById(R.id.usertask_item_title_img);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Falls back to the daily image for any task type other than TASK_TYPE_NVOICE and
    // TASK_TYPE_DAILY.
    int titleResId = R.drawable.shop_usertask_daily;
    switch (itemInfo.mUserTaskType) {
      case UserTaskProtocolConstant.TASK_TYPE_DAILY:
        titleResId = R.drawable.shop_usertask_daily;
        convertView.setPadding(0, 0, 0, 0);
        break;
      case UserTaskProtocolConstant.TASK_TYPE_NVOICE:
        titleResId = R.drawable.shop_usertask_nvoice;
        // The novice group gets 25px of top padding; the daily one resets it to 0 because a
        // recycled view keeps whatever padding it last had.
        convertView.setPadding(0, 25, 0, 0);
        break;
    }
    holder.taskTypeTitleImg.setImageResource(titleResId);
    return convertView;
  }

  /**
   * Binds one task row: the name with an optional type icon, the reward as coupons or coins, and
   * an action button whose colour, background and text come from mTaskInfo.status.
   */
  private View renderView_typeSingle(final int position, View convertView, ViewGroup viewGroup, final UserTaskListItemInfo itemInfo) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = mInflater.inflate(
          R.layout.usertask_listitem_type_single, viewGroup, false);
      holder = new ViewHolder();
      holder.taskNameTxt = (TextView) convertView.findViewById(R.id.usertask_item_name);
      holder.taskRewardTxt = (TextView) convertView.findViewById(R.id.usertask_item_reward_coin);
      holder.actionButton = (Button) convertView.findViewById(R.id.usertask_item_actionbutton);
      holder.loadingView = convertView.findViewById(R.id.usertask_item_loading);
      holder.taskInfo = itemInfo;
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // A recycled row may still show the spinner from another task, so it is hidden first and shown
    // again only for in-flight requests.
    holder.loadingView.setVisibility(View.GONE);

    holder.taskNameTxt.setText(itemInfo.mTaskInfo.name);

    if (itemInfo.mUserTaskType == UserTaskProtocolConstant.TASK_TYPE_NVOICE) {
      holder.taskNameTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_usertask_nvoice_icon, 0, 0, 0);
    } else {
      holder.taskNameTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    holder.taskRewardTxt.getPaint().setFakeBoldText(true);
    // The coupon reward is shown when coupon_num is positive; otherwise the coin count is shown.
    // Both are formatted by Utils.addDot.
    if (itemInfo.mTaskInfo.coupon_num > 0) {
      holder.taskRewardTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_icon_coupon_task, 0, 0, 0);
      holder.taskRewardTxt.setText(Utils.addDot(itemInfo.mTaskInfo.coupon_num));
    } else {
      holder.taskRewardTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.coin_yellow, 0, 0, 0);
      holder.taskRewardTxt.setText(Utils.addDot(itemInfo.mTaskInfo.game_coin_num));
    }

    // A fresh listener on each bind ties both the row and the button to the task shown now, not to
    // the one the recycled view first held.
    MyOnClickListener onClickListener = new MyOnClickListener(mContext, itemInfo.mTaskInfo);
    convertView.setOnClickListener(onClickListener);
    holder.actionButton.setOnClickListener(onClickListener);

    // The button's tag carries the task id, so the running timer can check that a recycled button
    // still belongs to the online task before it writes countdown text.
    holder.actionButton.setTag(itemInfo.mTaskInfo.id);
    // Status 1 shows progress or a go label, 2 shows the claim label and 3 shows a plain achieved
    // label. Any other value leaves the button as it was recycled.
    switch (itemInfo.mTaskInfo.status) {
      case 1:
        holder.actionButton.setTextColor(mContext.getResources().getColorStateList(R.color.usertask_item_done_color));
        holder.actionButton.setBackgroundResource(R.drawable.usertask_item_button_ing_selector);

        // While a request for this task is running, the button shows only the spinner on a blue
        // background, and break skips the countdown and the progress text.
        if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) != null) {
          if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) == true) {
            holder.actionButton.setText("");
            holder.actionButton.setBackgroundResource(R.drawable.button_lightblue_selector);
            holder.loadingView.setVisibility(View.VISIBLE);
            break;
          }
        }

        // Task TASK_ID_ONLINE_MINUTES_30 counts down ten minutes of accumulated online time. Only
        // one countdown runs per adapter, so each bind cancels the timer left by the previous one.
        if (itemInfo.mTaskInfo.id == UserTaskProtocolConstant.TASK_ID_ONLINE_MINUTES_30) {
          if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) != null) {
            if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) == true) {
              break;
            }
          }

          // Captured for the TimerTask, which outlives this bind call.
          final Button actionButton = holder.actionButton;
          cancelTimer();
          mTimer = new Timer();
          // Each tick runs on the Timer thread and reads the shared counters. Writes to views go
          // through mHandler.
          mTimerTask = new TimerTask() {
            @Override
            public void run() {
              // Both counters at or below 0 means they have not been loaded yet. The start time
              // falls back to now, so a first run begins counting from this tick.
              if (mStartTime <= 0 && mTotalTime <= 0) {
                mStartTime = SharedPreferenceManager.getInstance().getLong("key_usertask_online_start_time", System.currentTimeMillis());
                mTotalTime = SharedPreferenceManager.getInstance().getLong("key_usertask_online_total_time");
              }

              // Ten minutes of accumulated online time are needed for the reward
              final long currentTotalTime = mTotalTime + System.currentTimeMillis() - mStartTime;
              // For example, 120000 ms banked and a stretch that began 180000 ms ago give 300000
              // ms online and 300000 ms left. Math.max keeps the shown value from going below
              // zero.
              long duration = 600000L - currentTotalTime;
              final long finalDuration = Math.max(0, duration);

              // Skips the text update when the button has been recycled to another task.
              if ((Integer) actionButton.getTag() == UserTaskProtocolConstant.TASK_ID_ONLINE_MINUTES_30) {
                mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    actionButton.setText(Utils.convertTime(finalDuration) + "("
                        + itemInfo.mTaskInfo.replay_cnt + "/"
                        + itemInfo.mTaskInfo.replay_max + ")"
                    );
                  }
                });
              }

              // Once ten minutes are reached, the task is marked in flight and redrawn. The row
              // then shows the spinner, and the next bind breaks before it creates a timer.
              if (duration <= 0) {
                mHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) == null || !mFetchingTaskMap.get(itemInfo.mTaskInfo.id)) {
                      mFetchingTaskMap.put(itemInfo.mTaskInfo.id, true);
                      notifyDataSetChanged();
                    }
                    // Without a network the timer keeps running, and this block repeats each
                    // second until a request can be sent.
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                      cancelTimer();
                      // Minutes are whole and rounded down, so 605000 ms sends 10.
                      UserTaskProtocolUtil.postOnLine30Notify(((int) (currentTotalTime / 1000 / 60)),
                          new IResultListener<Online30NotifyResponseInfo>() {
                            @Override
                            public void onSuccess(Online30NotifyResponseInfo result) {
                              // Persists completion and posts UserTaskRefreshEvent to subscribers
                              // on the default EventBus. The in-flight entry is then removed
                              // without a redraw here.
                              SharedPreferenceManager.getInstance().setBoolean("key_usertask_online_done", true);
                              EventBus.getDefault().post(new UserTaskRefreshEvent());

                              cancelTimer();
                              mFetchingTaskMap.remove(itemInfo.mTaskInfo.id);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                              mFetchingTaskMap.remove(itemInfo.mTaskInfo.id);
                              // Redrawn a tick later: the row counts down again and the next
                              // tick retries, as it does without a network.
                              mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                  notifyDataSetChanged();
                                }
                              }, 1000);
                            }
                          });
                    }
                  }
                });
              }
            }
          };
          // The first tick runs at once, then one runs every 1000 ms.
          mTimer.schedule(mTimerTask, 0, 1000);
        } else {
          // Counted tasks show progress over total in the shop money format; single-step tasks
          // show a go label.
          if (itemInfo.mTaskInfo.total > 1) {
            holder.actionButton.setText(Utils.addDotForMoney_Shop(itemInfo.mTaskInfo.progress) + "/" + Utils.addDotForMoney_Shop(itemInfo.mTaskInfo.total));
          } else {
            holder.actionButton.setText("前往");
          }
        }
        break;
      case 2:
        holder.actionButton.setTextColor(mContext.getResources().getColorStateList(R.color.white));
        holder.actionButton.setBackgroundResource(R.drawable.button_lightblue_selector);
        holder.actionButton.setText("领取");

        // A claim in flight replaces the label with the spinner but keeps the blue background.
        if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) != null) {
          if (mFetchingTaskMap.get(itemInfo.mTaskInfo.id) == true) {
            holder.actionButton.setText("");
            holder.loadingView.setVisibility(View.VISIBLE);
          }
        }
        break;
      case 3:
        // A background resource of 0 removes the button background.
        holder.actionButton.setTextColor(mContext.getResources().getColorStateList(R.color.usertask_item_havegot_color));
        holder.actionButton.setBackgroundResource(0);
        holder.actionButton.setText("已达成");
        break;
    }

    return convertView;
  }

  /**
   * Stops the current countdown and drops its queued tasks. mTimer keeps the cancelled instance,
   * and a call with no timer does nothing.
   */
  public void cancelTimer() {
    if (mTimer != null) {
      mTimer.cancel();
      mTimer.purge();
    }
  }

  /**
   * Holds one row's views and is stored as the row's tag. Fields for the other row kinds stay
   * null, and taskInfo is set only when the row is first inflated.
   */
  public class ViewHolder {
    public UserTaskListItemInfo taskInfo;

    // 分组标题
    public ImageView taskTypeTitleImg;

    // 单个任务
    public TextView taskNameTxt;
    public TextView taskRewardTxt;
    public Button actionButton;
    public View loadingView;
  }

  /**
   * Click handler for one task row, bound to the UserTask it was created with.
   */
  private class MyOnClickListener implements View.OnClickListener {

    private Context mSelfContext;
    private UserTask mUserTask;

    public MyOnClickListener(Context context, UserTask userTask) {
      this.mSelfContext = context;
      mUserTask = userTask;
    }

    @Override
    public void onClick(View v) {
      // Status 2 claims the reward; status 1 opens the task's link, except for the online task
      // TASK_ID_ONLINE_MINUTES_30, whose completion is driven by the online timer.
      switch (mUserTask.status) {
        case 2:
          // Marking the task and redrawing before the request makes the spinner show while
          // takeTaskGold is pending.
          mFetchingTaskMap.put(mUserTask.id, true);
          notifyDataSetChanged();
          UserTaskProtocolUtil.takeTaskGold(mUserTask.id, new IResultListener<TakeTaskGoldResponseInfo>() {

            @Override
            public void onSuccess(TakeTaskGoldResponseInfo result) {
              TutorialPlayer.done("寻宝页领取任务奖励", false);
              mFetchingTaskMap.remove(mUserTask.id);
              StatCustomEventReporter.track("shop_task_got");

              // Claiming the online task starts a new ten-minute cycle. The counters are reset to
              // now and 0 both in memory and in preferences, so the timer does not reload old
              // values.
              if (mUserTask.id == UserTaskProtocolConstant.TASK_ID_ONLINE_MINUTES_30) {
                mStartTime = System.currentTimeMillis();
                mTotalTime = 0;
                SharedPreferenceManager.getInstance().setBoolean("key_usertask_online_done", false);
                SharedPreferenceManager.getInstance().setLong("key_usertask_online_total_time", mTotalTime);
                SharedPreferenceManager.getInstance().setLong("key_usertask_online_start_time", mStartTime);
              }

              // The reward dialog and the refresh event need a live Activity. With any other
              // context, or a finishing one, only the bookkeeping above happens.
              if (mSelfContext != null && mSelfContext instanceof Activity) {
                if (((Activity) mSelfContext).isFinishing()) {
                  return;
                }
                UserTaskGetRewardDialog.Builder builder = new UserTaskGetRewardDialog.Builder(mSelfContext);
                builder.create(mUserTask).show();
                EventBus.getDefault().post(new UserTaskRefreshEvent());
              }
            }

            // Clears the in-flight mark and redraws so the claim button comes back, then shows a
            // short toast.
            @Override
            public void onError(int errorCode, String errorMessage) {
              mFetchingTaskMap.remove(mUserTask.id);
              notifyDataSetChanged();
              Toast.makeText(mContext, "网络异常，领取奖励失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
          });
          break;
        case 1:
          // The online task has no link to open, so tapping it does nothing.
          if(mUserTask.id != UserTaskProtocolConstant.TASK_ID_ONLINE_MINUTES_30){
            String goUrl = mUserTask.go_url;
            UserTaskUtil.goCompleteTask(mSelfContext, goUrl);
          }
          break;
      }
    }
  }

}
