// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh.library) in the changed form this app was built on, whose listeners also hear onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.ApolloLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the refreshable view between a header and a footer that sit just outside its edges. A pull
 * past an edge, where the view cannot scroll further, brings the header (or footer) in; let go
 * beyond its size, it starts the refresh, and onRefreshComplete() hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);

        void onRefreshComplete(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        void onRefreshComplete(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final boolean mVertical;
    private final int mTouchSlop;

    /**
     * Always starts as PULL_FROM_START: this stub ignores the layout's ptrMode attribute, which
     * the library reads.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    private float mInitialMotion;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        Orientation orientation = getPullToRefreshScrollDirection();
        mVertical = orientation == Orientation.VERTICAL;
        setOrientation(mVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mHeaderLayout = new ApolloLoadingLayout(context, Mode.PULL_FROM_START, orientation, null);
        mFooterLayout = new ApolloLoadingLayout(context, Mode.PULL_FROM_END, orientation, null);

        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        addViewInternal(mHeaderLayout, mVertical ? new LayoutParams(match, wrap) : new LayoutParams(wrap, match));
        addViewInternal(mRefreshableViewWrapper, mVertical ? new LayoutParams(match, 0, 1f) : new LayoutParams(0, match, 1f));
        addViewInternal(mFooterLayout, mVertical ? new LayoutParams(match, wrap) : new LayoutParams(wrap, match));
        setMode(mMode);
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mHeaderLayout.setVisibility(mode.showHeaderLoadingLayout() ? VISIBLE : GONE);
        mFooterLayout.setVisibility(mode.showFooterLoadingLayout() ? VISIBLE : GONE);
        requestLayout();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends a refresh, if one runs, and tells the listener in any case.
     */
    public final void onRefreshComplete() {
        // Resets even with no refresh running; the library's onRefreshComplete does nothing unless
        // refreshing, and has no listener callback.
        mState = State.RESET;
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        scrollPull(0);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshComplete(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onRefreshComplete(this);
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(mHeaderLayout);
        }
        if (includeEnd) {
            layouts.add(mFooterLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (LoadingLayout layout : layouts) {
                    layout.setLastUpdatedLabel(label);
                }
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                for (LoadingLayout layout : layouts) {
                    layout.setLoadingDrawable(drawable);
                }
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /**
     * Children given in a layout file go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /**
     * Negative padding keeps the header and footer just outside the visible area.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int start = loadingLayoutSize(mHeaderLayout, widthMeasureSpec, heightMeasureSpec);
        int end = loadingLayoutSize(mFooterLayout, widthMeasureSpec, heightMeasureSpec);
        if (mVertical) {
            setPadding(0, -start, 0, -end);
        } else {
            setPadding(-start, 0, -end, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int loadingLayoutSize(LoadingLayout layout, int widthMeasureSpec, int heightMeasureSpec) {
        if (layout.getVisibility() == GONE) {
            return 0;
        }
        measureChild(layout, widthMeasureSpec, heightMeasureSpec);
        return mVertical ? layout.getMeasuredHeight() : layout.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh touches pass to the child; the library by default eats move events
        // then.
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotion = motion(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (mIsBeingDragged) {
                    pull(motion(event) - mInitialMotion);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        startRefresh();
                    } else {
                        mState = State.RESET;
                        currentLayout().reset();
                        scrollPull(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDragIfPulled(MotionEvent event) {
        float diff = motion(event) - mInitialMotion;
        if (mIsBeingDragged || Math.abs(diff) <= mTouchSlop) {
            return;
        }
        if (diff > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (diff < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
    }

    private void pull(float diff) {
        int distance = Math.round(Math.max(0, mCurrentMode == Mode.PULL_FROM_START ? diff : -diff) / FRICTION);
        LoadingLayout layout = currentLayout();
        int size = layoutSize(layout);
        scrollPull(mCurrentMode == Mode.PULL_FROM_START ? -distance : distance);
        if (size > 0) {
            layout.onPull(distance / (float) size);
        }
        State state = distance >= size ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
        if (state != mState) {
            mState = state;
            if (state == State.RELEASE_TO_REFRESH) {
                layout.releaseToRefresh();
            } else {
                layout.pullToRefresh();
            }
        }
    }

    private void startRefresh() {
        mState = State.REFRESHING;
        LoadingLayout layout = currentLayout();
        layout.refreshing();
        scrollPull(mCurrentMode == Mode.PULL_FROM_START ? -layoutSize(layout) : layoutSize(layout));
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingLayout currentLayout() {
        return mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
    }

    private int layoutSize(LoadingLayout layout) {
        return mVertical ? layout.getHeight() : layout.getWidth();
    }

    private float motion(MotionEvent event) {
        return mVertical ? event.getY() : event.getX();
    }

    /**
     * Jumps straight to the position; the library animates release, refresh and reset with a
     * smooth scroll.
     */
    private void scrollPull(int value) {
        if (mVertical) {
            scrollTo(0, value);
        } else {
            scrollTo(value, 0);
        }
    }
}
