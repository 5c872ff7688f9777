/*
 * A guide page card with a text image, an icon image and an optional button. Each setter stores
 * its value and applies it at once only if the child view has already been found. onFinishInflate
 * finds the children and applies whatever was stored earlier, so values can be set before or after
 * inflation. The button is visible only while a click listener is set.
 */
package com.zennoren.apollo.modules.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zennoren.apollo.R;

public class GuidePageItemView extends RelativeLayout {

    private ImageView mTxtImg;
    private int mTxtImgResId;
    private ImageView mIconImg;
    private int mIconImgResId;
    private Button mButton;
    private View.OnClickListener mOnClickListener;

    public GuidePageItemView(Context context) {
        super(context);
    }

    public GuidePageItemView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mTxtImg = (ImageView)findViewById(R.id.guide_pager_item_txt_img);
        mIconImg = (ImageView)findViewById(R.id.guide_pager_item_icon_img);
        mButton = (Button)findViewById(R.id.guide_pager_item_button);
        // A resource id of 0 or less means none was set, so the layout's own image is left in
        // place.
        if (mTxtImgResId > 0) {
            mTxtImg.setImageResource(mTxtImgResId);
        }
        if (mIconImgResId > 0) {
            mIconImg.setImageResource(mIconImgResId);
        }
        if (mOnClickListener != null) {
            mButton.setVisibility(View.VISIBLE);
            mButton.setOnClickListener(mOnClickListener);
        } else {
            // Hidden so a page without an action shows no empty button.
            mButton.setVisibility(View.GONE);
        }
    }

    /**
     * Ids of 0 or less are ignored, so an image set earlier cannot be cleared through this method.
     */
    public void setTxtImgeRes(int imgResId) {
        if (imgResId > 0) {
            mTxtImgResId = imgResId;
            if (mTxtImg != null) {
                mTxtImg.setImageResource(mTxtImgResId);
            }
        }
    }

    public void setIconImgeRes(int imgResId) {
        if (imgResId > 0) {
            mIconImgResId = imgResId;
            if (mIconImg != null) {
                mIconImg.setImageResource(mIconImgResId);
            }
        }
    }

    /**
     * A null listener is ignored, so once the button is shown it cannot be hidden again through
     * this method.
     */
    public void setButtonOnListener(OnClickListener onclickListener) {
        if (onclickListener != null) {
            mOnClickListener = onclickListener;
            if (mButton != null) {
                mButton.setVisibility(View.VISIBLE);
                mButton.setOnClickListener(mOnClickListener);
            }
        }
    }
}
