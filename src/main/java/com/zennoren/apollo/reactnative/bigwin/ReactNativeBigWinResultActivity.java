/*
 * Reuses the common React Native host for module loading and title setup, and adds a share icon to
 * the title bar's right button. Each tap reads a BigWinResultModel from the launching intent under
 * PARAM_BIGWIN_RESULT_MODEL and, only when one is present, opens BigWinResultShareActivity with it
 * under "key_data".
 */
package com.zennoren.apollo.reactnative.bigwin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.modules.bigwin.BigWinResultShareActivity;
import com.zennoren.apollo.reactnative.common.CommonReactNativeActivity;

public class ReactNativeBigWinResultActivity extends CommonReactNativeActivity implements
        DefaultHardwareBackBtnHandler {

    /**
     * Intent extra key under which the launcher passes the serializable result model read on each
     * share tap.
     */
    public static final String PARAM_BIGWIN_RESULT_MODEL = "param_bigwin_result_model";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitleBar() {
        // Calling the parent first applies the common title, visibility and back-button settings
        // before the right button is customized.
        super.initTitleBar();
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_share);
        drawableRight
                .setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(null, null, drawableRight, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Read from the intent on every tap rather than cached; when the extra is absent
                // the tap does nothing.
                BigWinResultModel bigWinResultModel = (BigWinResultModel) getIntent().getSerializableExtra(
                        PARAM_BIGWIN_RESULT_MODEL);
                if (bigWinResultModel != null) {
                    Intent intent = new Intent(ReactNativeBigWinResultActivity.this,
                            BigWinResultShareActivity.class);
                    intent.putExtra("key_data", bigWinResultModel);
                    startActivity(intent);
                }
            }
        });
    }
}
