/*
 * Shows the list of received gift records and keeps it in step with the local database. onCreate
 * subscribes to EventBus, builds a view binder with extra image bindings, and binds the layout to
 * a FriendGiftBinderPM. It then loads every stored record into that model. Whenever a
 * FriendGiftDBModifyEvent arrives, for example after a gift is claimed and its record deleted, the
 * list is re-queried. When the list becomes empty the screen closes itself.
 */
package com.zennoren.apollo.modules.friend.friendgift;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.FriendGiftDBModifyEvent;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * @Description: 赠送记录列表
 */
public class FriendGiftListActivity extends TitleBarActivity {

    /**
     * Replaced on every load by the query result; the model keeps its own copy of the items.
     */
    private ArrayList<FriendGiftModel> friendGiftModels = new ArrayList<FriendGiftModel>();
    private FriendGiftBinderPM mBinderPM;
    private ViewBinder mViewBinder;

    @Override
    protected void initTitleBar() {
        titleBar.setTitle(getString(R.string.title_friendgift));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before the first load means a modification event posted at any later point
        // reaches onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // Adds custom bindings for the image view types used in the layout to the default
        // RoboBinding setup, so their attributes can be bound.
        mViewBinder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                .build().createViewBinder(this);

        mBinderPM = new FriendGiftBinderPM();
        // The model must exist before inflateAndBind, since the layout's bindings resolve against
        // it at this point.
        View contentView = mViewBinder.inflateAndBind(R.layout.layout_friendgift_list_activity, mBinderPM);
        setContentView(contentView);

        initView();
        // If there are no records, loadData calls finish(), but onCreate still carries on and
        // clears the unread marker below.
        loadData();

        // Opening the screen counts as having seen the records, so the unread state is cleared
        // even when the list turns out empty.
        FriendGiftRecordManager.clearFriendGiftRecordUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without this the bus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        showVideoBackground();
        // 显示默认界面大喇叭
        showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), -1);
    }


    private void loadData() {
        // Re-reads all records from storage on every call; no diffing is done.
        friendGiftModels = FriendGiftRecordManager.getInstance().queryAll();
        // Both a null result and an empty list close the screen; for example, deleting the last
        // claimed record leads here and finishes the activity.
        if (friendGiftModels == null || friendGiftModels.size() == 0) {
            finish();
            return;
        }
        mBinderPM.setResponse(friendGiftModels);
    }

    /**
     * Called by EventBus, matched by this method name and parameter type, whenever a gift record
     * is changed or deleted.
     */
    public void onEvent(FriendGiftDBModifyEvent event) {
        loadData();
    }
}
