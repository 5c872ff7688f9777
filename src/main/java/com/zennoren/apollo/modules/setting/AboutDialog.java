/*
 * Cancelable dialog that shows a title and body text passed to its constructor, spans the full
 * width, and closes from a back button. onCreate sets the layout and window size first, then
 * initView fills the text views and wires the button.
 */
package com.zennoren.apollo.modules.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;

public class AboutDialog extends Dialog {

  	private static final String TAG = "AboutDialog";

	private Context mContext;
	private String mTitleString;
	private String mContentString;
	
    public AboutDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }
    
    /**
     * The strings are kept until onCreate; with the one-argument constructor both stay null and
     * the text views are given null text.
     */
    public AboutDialog(Context context, String titleString, String contentString) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
        mTitleString = titleString;
        mContentString = contentString;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_about);

        // Runs after setContentView so the layout is in place; the window matches the parent's
        // width while its height wraps the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    
    private void initView() {
        AnimationUtils.springDialog(findViewById(R.id.setting_container));

        findViewById(R.id.back_btn).setOnClickListener(onClickListener);
        
        TextView dialogAboutTitle = (TextView) findViewById(R.id.dialog_about_title);
        dialogAboutTitle.setText(mTitleString);
        
        TextView dialogAboutContent = (TextView) findViewById(R.id.dialog_about_content);
        dialogAboutContent.setText(mContentString);
    }

	/**
	 * Listener from the app's stat package. super.onClick runs before the id switch, and back_btn
	 * is the only id handled.
	 */
	private com.zennoren.apollo.common.stat.OnClickListener onClickListener = new com.zennoren.apollo.common.stat.OnClickListener() {

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {

			case R.id.back_btn:
				dismiss();
				break;

			default:
				break;
			}
		}
	};
}
