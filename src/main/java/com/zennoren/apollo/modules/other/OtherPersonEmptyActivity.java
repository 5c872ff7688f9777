/*
 * Opens the profile dialog through OtherPersonActivity.launchLightOtherPerson, using the extras of
 * the intent that started it. The activity finishes when that dialog is dismissed or when an
 * OtherPersonDialogEvent is posted on the default EventBus.
 */
package com.zennoren.apollo.modules.other;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.OtherPersonDialogEvent;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import de.greenrobot.event.EventBus;

/**
 * 承载个人信息dialog的空Activity，dialog关闭时随之结束
 */
public class OtherPersonEmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both transition animations are set to the empty resource in place of the default launch
        // animation.
        overridePendingTransition(R.anim.empty, R.anim.empty);

        // Missing extras fall back to 0 for the user and game ids and to false for fullScreen.
        // pageUserData may be null.
        OtherPersonActivity.launchLightOtherPerson(this,
                getIntent().getLongExtra("userId", 0),
                getIntent().getIntExtra("gameId", 0),
                false,
                (AllUserInfo) getIntent().getSerializableExtra("pageUserData"),
                getIntent().getBooleanExtra("fullScreen", false),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        OtherPersonEmptyActivity.this.finish();
                    }
                });

        // Registered after the dialog is launched and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(OtherPersonDialogEvent event) {
        finish();
    }
}
