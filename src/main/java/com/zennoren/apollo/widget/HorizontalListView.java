package com.zennoren.apollo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * A list that lays its items out left to right and scrolls sideways by drag, fling or code. Only
 * the items on screen exist as child views; the scroll position is the content x shown at the
 * left edge.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * onInit after the first layout, onLayout after every layout, onStartScroll when a drag
     * begins, and onScrollIdle when the user's drag or fling has come to rest.
     */
    public interface OnScrollListener {
        void onInit();

        void onLayout(int scrollX);

        void onStartScroll(int scrollX);

        void onScrollIdle(int scrollX);
    }

    private ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;
    private View.OnTouchListener mOnTouchHookListener;

    private int mScrollX = 0;
    /**
     * Largest scroll position, known once the last item has been laid out.
     */
    private int mMaxScrollX = Integer.MAX_VALUE;
    /**
     * Adapter position of the first child and its left edge in content coordinates.
     */
    private int mFirstPosition = 0;
    private int mFirstItemLeft = 0;

    private boolean mDataChanged = false;
    private boolean mInitialized = false;
    private boolean mUserScrolling = false;

    private final Scroller mScroller;
    private final GestureDetector mGestureDetector;
    private final SparseArray<LinkedList<View>> mRecycledViews = new SparseArray<>();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable mRequestLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, mGestureListener);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        mInitialized = false;
        mScrollX = 0;
        mDataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Items are not selectable; positions are reached with the scroll methods.
     */
    @Override
    public void setSelection(int position) {
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * Sees every touch first; returning true consumes it before the list scrolls or clicks.
     */
    public void setOnTouchHookListener(View.OnTouchListener listener) {
        mOnTouchHookListener = listener;
    }

    /**
     * Jumps to the scroll position without animation.
     */
    public void scrollToImmediately(int x) {
        mScroller.forceFinished(true);
        mScrollX = x;
        requestLayout();
    }

    /**
     * Jumps by dx pixels without animation.
     */
    public void scrollForImmediately(int dx) {
        scrollToImmediately(mScrollX + dx);
    }

    /**
     * Scrolls to the position x, animated over duration milliseconds (not View.scrollTo's x, y).
     */
    @Override
    public void scrollTo(int x, int duration) {
        mScroller.forceFinished(true);
        mScroller.startScroll(mScrollX, 0, x - mScrollX, 0, duration);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchHookListener != null && mOnTouchHookListener.onTouch(this, ev)) {
            return true;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && mUserScrolling && mScroller.isFinished()) {
            // released without a fling: the drag ends here
            mUserScrolling = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollIdle(mScrollX);
            }
        }
        return handled;
    }

    private final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mUserScrolling) {
                mUserScrolling = true;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onStartScroll(mScrollX);
                }
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            mScrollX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mScroller.fling(mScrollX, 0, (int) -velocityX, 0, 0, mMaxScrollX, 0, 0);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    int position = mFirstPosition + i;
                    performItemClick(child, position, mAdapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        if (mDataChanged) {
            // the old views may not fit the new items' view types
            removeAllViewsInLayout();
            mRecycledViews.clear();
            mFirstPosition = 0;
            mFirstItemLeft = 0;
            mMaxScrollX = Integer.MAX_VALUE;
            mDataChanged = false;
        }
        boolean scrollerRunning = mScroller.computeScrollOffset();
        if (scrollerRunning) {
            mScrollX = mScroller.getCurrX();
        }
        mScrollX = Math.max(0, Math.min(mScrollX, mMaxScrollX));
        layoutChildren();
        // the last item may only now have shown where the content ends
        if (mScrollX > mMaxScrollX) {
            mScrollX = mMaxScrollX;
            mScroller.forceFinished(true);
            layoutChildren();
        }

        if (!mInitialized) {
            mInitialized = true;
            if (mOnScrollListener != null) {
                mOnScrollListener.onInit();
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onLayout(mScrollX);
        }
        if (!mScroller.isFinished()) {
            post(mRequestLayoutRunnable);
        } else if (scrollerRunning && mUserScrolling) {
            // a fling came to rest
            mUserScrolling = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollIdle(mScrollX);
            }
        }
    }

    /**
     * Drops the children that left the visible range, adds the items that entered it, and places
     * every child at its content position less the scroll position.
     */
    private void layoutChildren() {
        int width = getWidth();
        int count = mAdapter.getCount();
        // drop children left of the visible range
        while (getChildCount() > 0 && mFirstItemLeft + getChildAt(0).getMeasuredWidth() <= mScrollX) {
            View child = getChildAt(0);
            mFirstItemLeft += child.getMeasuredWidth();
            recycle(mFirstPosition, child);
            removeViewInLayout(child);
            mFirstPosition++;
        }
        // the whole range lies further right: skip to it
        if (getChildCount() == 0) {
            while (mFirstPosition < count) {
                View child = obtainView(mFirstPosition, -1);
                if (mFirstItemLeft + child.getMeasuredWidth() > mScrollX || mFirstPosition == count - 1) {
                    break;
                }
                mFirstItemLeft += child.getMeasuredWidth();
                recycle(mFirstPosition, child);
                removeViewInLayout(child);
                mFirstPosition++;
            }
        }
        // fill on the left
        while (mFirstPosition > 0 && mFirstItemLeft > mScrollX) {
            mFirstPosition--;
            View child = obtainView(mFirstPosition, 0);
            mFirstItemLeft -= child.getMeasuredWidth();
        }
        dropChildrenOnTheRight(width);
        // fill on the right
        int right = mFirstItemLeft;
        for (int i = 0; i < getChildCount(); i++) {
            right += getChildAt(i).getMeasuredWidth();
        }
        while (right < mScrollX + width && mFirstPosition + getChildCount() < count) {
            View child = obtainView(mFirstPosition + getChildCount(), -1);
            right += child.getMeasuredWidth();
        }
        if (mFirstPosition + getChildCount() >= count) {
            mMaxScrollX = Math.max(0, right - width);
        }
        int left = mFirstItemLeft - mScrollX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Keeps the first child even when it lies right of the visible range.
     */
    private void dropChildrenOnTheRight(int width) {
        int childLeft = mFirstItemLeft;
        for (int i = 0; i < getChildCount(); i++) {
            if (childLeft >= mScrollX + width && i > 0) {
                while (getChildCount() > i) {
                    View child = getChildAt(i);
                    recycle(mFirstPosition + i, child);
                    removeViewInLayout(child);
                }
                return;
            }
            childLeft += getChildAt(i).getMeasuredWidth();
        }
    }

    private View obtainView(int position, int index) {
        LinkedList<View> recycled = mRecycledViews.get(mAdapter.getItemViewType(position));
        View convertView = recycled != null ? recycled.poll() : null;
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, params, true);
        child.measure(childMeasureSpec(params.width, getWidth()), childMeasureSpec(params.height, getHeight()));
        return child;
    }

    private static int childMeasureSpec(int size, int parentSize) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
    }

    private void recycle(int position, View child) {
        int type = mAdapter.getItemViewType(position);
        LinkedList<View> recycled = mRecycledViews.get(type);
        if (recycled == null) {
            recycled = new LinkedList<>();
            mRecycledViews.put(type, recycled);
        }
        recycled.add(child);
    }
}
