package com.zennoren.apollo.modules.share;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.UserTaskRefreshEvent;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.shop.usertask.UserTaskProtocolUtil;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.usertask.UserShareNotifyRequest;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

import de.greenrobot.event.EventBus;

/**
 * 分享应用：选了分享渠道后上报分享任务，关闭分享框即退出
 */
public class ShareAppActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();

        ShareDialog dialog = new ShareDialog(this) {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                postShareNotify();
            }
        };
        dialog.setShareData(getString(R.string.app_name), "秒玩秒玩，一秒即玩，快来和我一起玩吧！",
                FileConfigUtil.CDN_URL + "/public/share/miaowan/index.html", null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    private void postShareNotify() {
        UserTaskProtocolUtil.postUserShareNotify(UserTaskProtocolConstant.SHARE_NOTIFY_EVENT_APP,
                new IResultListener<UserShareNotifyRequest.ResponseInfo>() {
                    @Override
                    public void onSuccess(UserShareNotifyRequest.ResponseInfo result) {
                        // 分享任务完成，刷新任务列表
                        EventBus.getDefault().post(new UserTaskRefreshEvent());
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                    }
                });
    }

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("分享秒玩");
    }
}
