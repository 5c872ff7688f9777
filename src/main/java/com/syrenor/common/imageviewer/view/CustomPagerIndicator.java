/*
 * Shows a ViewPager's position either as a row of dot images inside a RadioGroup or as "n / total"
 * text, both taken from the inflated layout by id. initCount must run after inflation and before
 * setCurrentIndex; it stores the total and index and picks the style from the total: 1 or fewer
 * hides the whole view, 9 or more uses text, 2 to 8 use dots. setCurrentIndex then redraws only
 * the style initCount chose. Dot ImageViews are kept in mDotItemList, so later index changes
 * restyle the existing dots instead of creating new ones.
 */
package com.syrenor.common.imageviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennoren.apollolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的指示器，点状样式/数字样式
 */
public class CustomPagerIndicator extends RelativeLayout {

    private static final int STYLE_DOT = 1;//点状样式
    private static final int STYLE_NUMBER = 2;//数字样式
    /**
     * A total of 9 already switches to text; 8 pages still show dots.
     */
    private static final int COUNT_SHOW_NUMBER_STYLE = 9;//大于等于此数量，使用数字样式

    private int mTotalCount;
    private TextView mNumberStyleTxt;//以数字形式展示
    private RadioGroup mDotStyleLayout;//以点形式展示
    private List<ImageView> mDotItemList = new ArrayList<ImageView>();//存储子控件
    private int mCurrentIndex;//当前页数
    private int mIndicatorStyle = STYLE_DOT;//默认为点状样式

    public CustomPagerIndicator(Context context) {
        super(context);
    }

    public CustomPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views only exist after inflation finishes, so initCount depends on this lookup
        // having run.
        initView();
    }

    private void initView() {
        mNumberStyleTxt = (TextView) findViewById(R.id.pager_indicator_number);
        mDotStyleLayout = (RadioGroup) findViewById(R.id.pager_indicator_dot);
    }

    /**
     * 刷新点样式
     */
    private void refreshDotIndicator() {
        // Dots are built when the list is empty or its size no longer matches the total, so a
        // later initCount with a different total rebuilds them.
        if (mDotItemList != null && mDotItemList.size() == mTotalCount) {
            //有数据，则直接刷新数据
            //将选中点换下样式
            mDotItemList.get(mCurrentIndex).setImageResource(R.drawable.apollo_indicator_dot_selected);
            //非此点的样式
            for (int i = 0; i < mTotalCount; i++) {
                // Every dot except the current one is reset, which clears the previous selection
                // without tracking the old index.
                if (i != mCurrentIndex) mDotItemList.get(i).setImageResource(R.drawable.apollo_indicator_dot_normal);
            }
        } else {
            //无数据，创建并自动定位
            mDotStyleLayout.removeAllViews();
            // A fresh list replaces the old one so its size again equals mTotalCount and the next
            // refresh takes the restyle branch.
            mDotItemList = new ArrayList<ImageView>();
            for (int i = 0; i < mTotalCount; i++) {
                ImageView dotItemView = new ImageView(this.getContext());

                //选择样式
                if (i == mCurrentIndex) {
                    dotItemView.setImageResource(R.drawable.apollo_indicator_dot_selected);
                } else {
                    dotItemView.setImageResource(R.drawable.apollo_indicator_dot_normal);
                }
                //内边距
                int paddingLeftRight = getResources().getDimensionPixelSize(R.dimen.apollo_indicator_dot_padding);
                // Padding only left and right spaces the dots horizontally without changing their
                // height.
                dotItemView.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

                //效果加到父控件中
                RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                dotItemView.setLayoutParams(vParams);

                // The same views are held here and added to the group, so restyling a list entry
                // changes what is on screen.
                mDotItemList.add(dotItemView);//添加子控件，做个数统计留以后使用
                mDotStyleLayout.addView(dotItemView);
            }
        }
    }

    /**
     * 刷新数字样式
     */
    private void refreshNumberIndicator() {
        //页数
        String numberTxt = (mCurrentIndex + 1) + " / " + mTotalCount;
        // Shows a 1-based position; index 2 of 10 pages reads "3 / 10".
        mNumberStyleTxt.setText(numberTxt);
    }

    /**
     * 初始化数量
     *
     * @param totalCount   总数
     * @param currentIndex 当前Index（从0开始）
     */
    public void initCount(int totalCount, int currentIndex) {

        //记录数量
        mTotalCount = totalCount;
        //如果当前页数比总数还大，重置未开始
        mCurrentIndex = currentIndex >= mTotalCount ? 0 : currentIndex;

        // This check runs on the corrected total; for example initCount(5, 5) gets index 0 and
        // then the dot style.
        if (mTotalCount <= 1) {
            //当长度小于<=1，则不进行任何滚动逻辑
            setVisibility(GONE);
        } else if (mTotalCount >= COUNT_SHOW_NUMBER_STYLE) {
            //1/7样式
            mIndicatorStyle = STYLE_NUMBER;
            // Only one of the two children is visible at a time, depending on the chosen style.
            mDotStyleLayout.setVisibility(GONE);
            mNumberStyleTxt.setVisibility(VISIBLE);

            //刷新数字指示器
            refreshNumberIndicator();
        } else {
            //点样式
            mIndicatorStyle = STYLE_DOT;
            mNumberStyleTxt.setVisibility(GONE);
            mDotStyleLayout.setVisibility(VISIBLE);

            //刷新点指示器
            refreshDotIndicator();
        }
    }

    /**
     * 设置当前Index
     *
     * @param currentIndex 当前Index（从0开始）
     */
    public void setCurrentIndex(int currentIndex) {
        //相同，无需刷新
        if (currentIndex == mCurrentIndex) {
            // An unchanged index skips redrawing; an index at or past the total is ignored and the
            // old one is kept.
            return;
        } else if (currentIndex >= mTotalCount) {
            //比总数大
            return;
        }

        //的确变化
        mCurrentIndex = currentIndex;
        // The style comes from the last initCount; before any initCount it is the dot default.
        switch (mIndicatorStyle) {
            case STYLE_DOT:
                refreshDotIndicator();
                break;
            case STYLE_NUMBER:
                refreshNumberIndicator();
                break;
        }
    }
}
