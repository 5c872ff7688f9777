/*
 * Shows the user task list: onCreate inflates the task container as the whole content view over a
 * video background. Each onResume tells the container to fetch fresh task lists.
 */
package com.zennoren.apollo.modules.shop.usertask;

import android.os.Bundle;

import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.common.TitleBarActivity;

public class UserTaskListActivity extends TitleBarActivity
{
    
    private UserTaskContainer mUserTaskContainer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mUserTaskContainer = (UserTaskContainer) getLayoutInflater().inflate(R.layout.shop_usertask_container, null, false);
        setContentView(mUserTaskContainer);
        showVideoBackground();
    }

    /**
     * Left empty, so no title bar content is set up for this screen.
     */
    @Override
    protected void initTitleBar()
    {
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        mUserTaskContainer.doOnResume();
    }

}
