// Stand-in for the pull-to-refresh library's horizontal scroll view (com.handmark.pulltorefresh.library): a HorizontalScrollView pulled from its left or right.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PullToRefreshHorizontalScrollView extends PullToRefreshBase<HorizontalScrollView> {
    public PullToRefreshHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected HorizontalScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new HorizontalScrollView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollX() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        HorizontalScrollView view = getRefreshableView();
        View child = view.getChildAt(0);
        // No child reads as ready here; the library returns false.
        return child == null || view.getScrollX() >= child.getWidth() - view.getWidth();
    }
}
