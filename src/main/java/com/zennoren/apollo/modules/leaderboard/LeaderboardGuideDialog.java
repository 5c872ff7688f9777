/*
 * Shows the leaderboard guide as a dialog that fills the screen width and wraps its height to the
 * content. It springs its container in through AnimationUtils when created, and closes from its
 * back button, the back key or a touch outside.
 */
package com.zennoren.apollo.modules.leaderboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zennoren.apollo.R;
import com.zennoren.apollo.util.AnimationUtils;

public class LeaderboardGuideDialog extends Dialog {
    private static final String TAG = "SettingDialog";
    private Context mContext;
    

    public LeaderboardGuideDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lb_guide);
        // Set after setContentView, so the window already holds the inflated layout when its size
        // is fixed.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
    	AnimationUtils.springDialog(findViewById(R.id.setting_container));
        findViewById(R.id.back_btn).setOnClickListener(onClickListener);
    }
    
	/**
	 * Calls the base onClick first, then switches on the view id; any id other than back_btn does
	 * nothing here.
	 */
	private com.zennoren.apollo.common.stat.OnClickListener onClickListener = new com.zennoren.apollo.common.stat.OnClickListener() {
		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.back_btn:
				dismiss();
				break;
			}
		}
	};
}
