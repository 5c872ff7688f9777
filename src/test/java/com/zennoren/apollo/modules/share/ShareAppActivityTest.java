package com.zennoren.apollo.modules.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.usertask.UserShareNotifyReq;
import com.zennoren.apollo.protocol.protobuf.usertask.UserShareNotifyRsp;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing the app from its share screen counts for the share task: the server is told, the task
 * list is refreshed, and the screen closes with its share choices.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest {

    private final List<UserTaskRefreshEvent> refreshes = new ArrayList<>();

    public void onEvent(UserTaskRefreshEvent event) {
        refreshes.add(event);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void sharingTheAppCountsForTheShareTask() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SignIn.newUser("分享");
        EventBus.getDefault().register(this);
        TestBaseApp.server().answer(185, new UserShareNotifyRsp.Builder().build());

        ShareAppActivity share = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices instanceof ShareDialog && choices.isShowing());
        choices.findViewById(R.id.share_qq_chat).performClick();

        assertEquals(UserTaskProtocolConstant.SHARE_NOTIFY_EVENT_APP, Ui.sent(185, UserShareNotifyReq.class).event);
        Ui.until(() -> !refreshes.isEmpty());
        assertFalse(choices.isShowing());
        assertTrue(share.isFinishing());
    }
}
