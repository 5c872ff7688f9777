/*
 * Inflates a title bar with left and right buttons, a title, and a loading indicator that starts
 * hidden. Clicks from both buttons go through onClick to one replaceable listener. The default
 * listener finishes the host activity on a left click, when the context is an Activity, and does
 * nothing on a right click. A custom view can replace the standard bar by hiding its container.
 */
package com.zennoren.apollo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoren.apollo.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private Button leftButton;
    private Button rightButton;
    private TextView title;
    private RelativeLayout container;

    private View mLoadingView;



    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    private void initView() {
        // The layout is attached to this view, so the lookups below find its children; all three
        // constructors run this.
        inflate(getContext(), R.layout.view_title_bar, this);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        rightButton = (Button) findViewById(R.id.btn_right);
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        title = (TextView) findViewById(R.id.tv_title);
        mLoadingView = findViewById(R.id.titlebar_loading);
        mLoadingView.setVisibility(GONE);
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String message) {
        title.setText(message);
    }

    public void setTitleTextSize(float textSize) {
        title.setTextSize(textSize);
    }

    public Button getRightButton() {
        return rightButton;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public void showLoadingView() {
        mLoadingView.setVisibility(VISIBLE);
    }
    public void dismissLoadingView() {
        mLoadingView.setVisibility(GONE);
    }

    /**
     * The standard container is hidden rather than removed, and each call adds another view on
     * top, so calling twice shows both custom views.
     */
    public void setCustomView(View view) {
        container.setVisibility(View.GONE);
        addView(view);
    }

    public void setCustomView(int resId) {
        container.setVisibility(View.GONE);
        View.inflate(getContext(), resId, this);
    }

    /**
     * A null listener is ignored, so the previous listener, initially the finishing default, stays
     * in place.
     */
    public void setOnTitlebarButtonClickListener(OnTitleBarButtonClickListener listener) {
        if (listener != null) {
            onTitlebarButtonClickListener = listener;
        }
    }

    private OnTitleBarButtonClickListener onTitlebarButtonClickListener = new OnTitleBarButtonClickListener() {

        @Override
        public void onRightButtonClick() {
        }

        @Override
        public void onLeftButtonClick() {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }

        }

    };

    public interface OnTitleBarButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, because this bar is the click listener for both buttons.
        switch (v.getId()) {
            case R.id.btn_left:
                onTitlebarButtonClickListener.onLeftButtonClick();
                break;

            case R.id.btn_right:
                onTitlebarButtonClickListener.onRightButtonClick();
                break;

            default:
                break;
        }
    }

}
