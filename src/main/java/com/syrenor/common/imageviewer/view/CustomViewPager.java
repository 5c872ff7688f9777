/*
 * ViewPager with switches that ignore all scrollTo calls and consume touch events, a right fading
 * edge shown while content still lies past the visible area, and exception handling around touch
 * interception.
 */
package com.syrenor.common.imageviewer.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可选择是否禁止滑动/点击
 */
public class CustomViewPager extends ViewPager {

    private boolean mIsScrollForbidden;//滑动禁止，默认可以
    private boolean mIsTouchForbidden;//点击禁止，默认可以
    private int mChildTotalWidth;    // 子控件总宽度

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以滑动
     *
     * @param isForbidden true-禁止，false-可以
     */
    public void setForbiddenSroll(boolean isForbidden) {
        mIsScrollForbidden = isForbidden;
    }

    /**
     * 设置是否可以点击
     *
     * @param isForbidden true-禁止，false-可以
     */
    public void setForbiddenTouch(boolean isForbidden) {
        mIsTouchForbidden = isForbidden;

    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scrollTo is dropped while forbidden, so page moves that go through it have no
        // visible effect.
        if (!mIsScrollForbidden) super.scrollTo(x, y);
    }

    //禁止点击时，消费事件且不处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so nothing else handles it and the pager does not
        // react.
        return mIsTouchForbidden ? true : super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Clearing the cached width makes getRightFadingEdgeStrength sum the new adapter's
        // children on its next call.
        mChildTotalWidth = 0;        // setAdapter时，清空，留后面计算
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        // 请在每次setAdapter 时，清空 mChildTotalWidth
        if (mChildTotalWidth <= 0) {
            mChildTotalWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                mChildTotalWidth += getChildAt(i).getWidth();
            }
        }

        // Right end of the visible area; offset 720 plus extent 720 gives 1440, below a total of
        // 2160, so the edge shows at full strength 1.0.
        int width = computeHorizontalScrollOffset() + computeHorizontalScrollExtent();
        float strength = 0;

        if (width < mChildTotalWidth) {
            strength = 1.0f;
        } else {
            strength = 0.0f;
        }

        return strength;
    }

    // 捕获父类拦截触摸事件时的异常
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the pager does not intercept, and the event continues to the
            // child views.
            return false;
        }
    }
}
