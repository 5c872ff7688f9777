/*
 * Custom LinearLayout that shows daily and novice user tasks in a pull-to-refresh list with
 * pulling turned off. After inflation it reads row heights and fills the list from the cached
 * lists in UserTaskDataManager. A resume call (after a 50 ms delay) or a UserTaskRefreshEvent asks
 * the server for fresh lists, rebuilds the rows and writes the lists back to the manager. The
 * rows' summed heights are compared with the list view's height to tell the adapter whether
 * scrolling is needed. The view listens on EventBus only while attached, and detaching also
 * cancels the adapter's timer.
 */
package com.zennoren.apollo.modules.shop.usertask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.business.usertask.UserTaskDataManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.GetUserTaskListResponseInfo;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserTaskContainer extends LinearLayout
{
    /**
     * Created in init; onDetachedFromWindow calls into it, so init must have run before the view
     * is detached.
     */
    private UserTaskListAdapter mainListAdapter;
    private ListView mainListView;
    private UserTaskDataManager mUserTaskDataManager;
    
    /**
     * Row heights in pixels, read from dimension resources in init and summed per row type to
     * estimate the list's content height.
     */
    private int mListItemHeight_Single = 0;
    private int mListItemHeight_Done = 0;
    private int mListItemHeight_Title = 0;
    
    /**
     * Row list handed to the adapter by reference; updateData replaces its contents in place, and
     * the deferred layout listener reads it again.
     */
    private List<UserTaskListItemInfo> mItemList = new ArrayList<UserTaskListItemInfo>();
    
    public UserTaskContainer(Context context)
    {
        super(context);
    }

    public UserTaskContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Children such as the list view exist only after inflation, so the lookups and the first
        // data fill happen here rather than in the constructors.
        init();
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Registration lasts only while attached, so onEvent receives refresh events only while
        // the view is in a window.
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        mainListAdapter.cancelTimer();
    }
    
    private void init()
    {
        mListItemHeight_Single = getResources().getDimensionPixelOffset(R.dimen.shop_usertask_listitem_height_single);
        mListItemHeight_Done = getResources().getDimensionPixelOffset(R.dimen.shop_usertask_listitem_height_taskdone);
        mListItemHeight_Title = getResources().getDimensionPixelOffset(R.dimen.shop_usertask_listitem_height_title);
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.usertask_listview);
        // Pull gestures are disabled, so the wrapped list behaves as a plain ListView.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mainListView = pullToRefreshListView.getRefreshableView();
        mainListAdapter = new UserTaskListAdapter(getContext());
        mainListView.setAdapter(mainListAdapter);
        mUserTaskDataManager = UserTaskDataManager.getInstance();
        // Fills the list at once from the manager's cached lists, before any network response
        // arrives.
        updateData(mUserTaskDataManager.getDailyTaskList(), mUserTaskDataManager.getNvoiceTaskList());
    }
    
    /**
     * 在activity中的onResume生命周期中调用方法
     */
    public void doOnResume()
    {
        // Defers the request by 50 ms on the handler named thread_ui, then asks for fresh lists.
        HandlerFactory.getHandler("thread_ui").postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadLastestData();
            }
        }, 50);
    }
    
    /**
     * EventBus 事件监听方法
     */
    public void onEvent(UserTaskRefreshEvent event)
    {
        loadLastestData();
    }
    
    /**
     * Both resume and refresh events end here. A successful non-null response rebuilds the rows
     * and then stores the same lists back in the manager, so a later inflate starts from them.
     * Errors are only logged and leave the current rows in place.
     */
    private void loadLastestData()
    {
        UserTaskProtocolUtil.getUserTaskList(new IResultListener<GetUserTaskListResponseInfo>()
        {
            @Override
            public void onSuccess(GetUserTaskListResponseInfo result)
            {
                if (result != null)
                {
                    List<UserTask> dailyTaskList = result.getDailyTasks();
                    List<UserTask> noviceList = result.getNoviceTasks();
                    updateData(dailyTaskList, noviceList);
                    mUserTaskDataManager.setUserTaskList(dailyTaskList, noviceList);
                }
            }
            
            @Override
            public void onError(int errorCode, String errorMessage)
            {
                Logger.e("usertask", "UserTaskListActivity - onError: errorCode = " + errorCode + "  errorMessage = "
                        + errorMessage);
            }
        });
    }
    
    private void updateData(final List<UserTask> dailyTasks, final List<UserTask> nvoiceTasks)
    {
        final List<UserTaskListItemInfo> finalItemList = convertDBDataToAdapterData(dailyTasks, nvoiceTasks);
        // convertDBDataToAdapterData always returns at least three rows (two titles plus tasks or
        // a done row), so this branch runs on every call.
        if (finalItemList != null && finalItemList.size() > 0)
        {
            mItemList.clear();
            mItemList.addAll(finalItemList);
            final int childTotalHeight = getListViewTotalHeight(finalItemList);
            setTotalHeight(childTotalHeight);
            mainListAdapter.setData(mItemList);
        }
    }
    
    /**
     * Sums row heights by view type, and rows of any other type add nothing. Example: daily title,
     * two daily tasks, novice title and one novice task give 2 × title + 3 × single.
     */
    private int getListViewTotalHeight(List<UserTaskListItemInfo> finalItemList)
    {
        int totalHeight = 0;
        for (UserTaskListItemInfo itemInfo : finalItemList)
        {
            switch (itemInfo.mViewType)
            {
                case UserTaskListItemInfo.VIEW_TYPE_TITLE:
                    totalHeight += mListItemHeight_Title;
                    break;
                case UserTaskListItemInfo.VIEW_TYPE_DONE:
                    totalHeight += mListItemHeight_Done;
                    break;
                case UserTaskListItemInfo.VIEW_TYPE_SINGLE:
                    totalHeight += mListItemHeight_Single;
                    break;
            }
        }
        return totalHeight;
    }
    
    private void setTotalHeight(final int childTotalHeight)
    {
        // A height of 0 means the list has not been laid out yet; otherwise the laid-out height is
        // compared with the content height.
        int listViewHeight = mainListView.getHeight();
        if (listViewHeight == 0)
        {
            // not laid out yet, retry once the layout pass has run
            ViewTreeObserver observer = mainListView.getViewTreeObserver();
            // The first layout pass that sees a nonzero height removes the listener and sets the
            // scroll flag from the rows currently shown.
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    if (mainListView.getHeight() != 0)
                    {
                        mainListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Recomputes from mItemList instead of reusing childTotalHeight, so rows
                        // that were replaced before layout finished are the ones measured.
                        setTotalHeight(getListViewTotalHeight(mItemList));
                    }
                }
            });
        }
        else
        {
            // Content exactly as tall as the list still counts as needing scroll.
            if (listViewHeight <= childTotalHeight)
            {
                mainListAdapter.setIsNeedScroll(true);
            }
            else
            {
                mainListAdapter.setIsNeedScroll(false);
            }
        }
    }
    
    /**
     * Builds adapter rows in a fixed order: daily title, then daily tasks whose status is not 3
     * (or one done row if none remain), then novice title, then every novice task. Null or empty
     * inputs yield only the two titles and the daily done row.
     */
    private List<UserTaskListItemInfo> convertDBDataToAdapterData(List<UserTask> dailyTasks, List<UserTask> nvoiceTasks)
    {
        List<UserTaskListItemInfo> finalItemList = new ArrayList<UserTaskListItemInfo>();
        UserTaskListItemInfo dailyTitle = new UserTaskListItemInfo();
        dailyTitle.mViewType = UserTaskListItemInfo.VIEW_TYPE_TITLE;
        dailyTitle.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_DAILY;
        finalItemList.add(dailyTitle);
        boolean isDailyEmpty = true;
        if (dailyTasks != null && dailyTasks.size() > 0)
        {
            for (int i = 0; i < dailyTasks.size(); i++)
            {
                if (dailyTasks.get(i).status != 3)
                {
                    UserTaskListItemInfo dailyTaskItem = new UserTaskListItemInfo();
                    dailyTaskItem.mViewType = UserTaskListItemInfo.VIEW_TYPE_SINGLE;
                    dailyTaskItem.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_DAILY;
                    dailyTaskItem.mTaskInfo = dailyTasks.get(i);
                    finalItemList.add(dailyTaskItem);
                    isDailyEmpty = false;
                }
            }
        }
        if (isDailyEmpty)
        {
            UserTaskListItemInfo dailyDone = new UserTaskListItemInfo();
            dailyDone.mViewType = UserTaskListItemInfo.VIEW_TYPE_DONE;
            dailyDone.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_DAILY;
            finalItemList.add(dailyDone);
        }
        else
        {
            //设置条目的背景颜色
            for (int i = 0; i < finalItemList.size(); i++)
            {
                // Indexes count the daily title as 0, so the title gets the normal background and
                // the tasks alternate light, normal, and so on. When only the done row is present,
                // no background is set here.
                if (i%2 == 0)
                {
                    finalItemList.get(i).mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_NORMAL;
                }
                else
                {
                    finalItemList.get(i).mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_LIGHT;
                }
            }
        }
        
        UserTaskListItemInfo nvoiceTitle = new UserTaskListItemInfo();
        nvoiceTitle.mViewType = UserTaskListItemInfo.VIEW_TYPE_TITLE;
        nvoiceTitle.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_NVOICE;
        finalItemList.add(nvoiceTitle);
        if (nvoiceTasks != null && nvoiceTasks.size() > 0)
        {
            for (int i = 0; i < nvoiceTasks.size(); i++)
            {
                UserTaskListItemInfo nvoiceTaskItem = new UserTaskListItemInfo();
                nvoiceTaskItem.mViewType = UserTaskListItemInfo.VIEW_TYPE_SINGLE;
                nvoiceTaskItem.mUserTaskType = UserTaskProtocolConstant.TASK_TYPE_NVOICE;
                nvoiceTaskItem.mTaskInfo = nvoiceTasks.get(i);
                // Novice rows alternate by their own index, starting with light; the novice title
                // row gets no background here.
                if (i%2 == 0)
                {
                    nvoiceTaskItem.mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_LIGHT;
                }
                else
                {
                    nvoiceTaskItem.mViewBgType = UserTaskListItemInfo.VIEWBG_TYPE_NORMAL;
                }
                finalItemList.add(nvoiceTaskItem);
            }
        }
        
        return finalItemList;
    }
    
}
