package com.syrenor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView for full-screen background videos: it fills the space its layout gives it instead of
 * keeping the video's aspect ratio.
 */
public class ApolloVideoView extends VideoView {

    public ApolloVideoView(Context context) {
        super(context);
    }

    public ApolloVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApolloVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
