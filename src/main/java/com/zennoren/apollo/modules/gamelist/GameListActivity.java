/*
 * Hosts two game lists in a ViewPager under a two-tab bar, whose indicator line slides beneath the
 * selected tab. onCreate wraps itself, super.onCreate and setContentView in APTUtils timing calls,
 * and then initView attaches the pager adapter, tab clicks and a page listener. The indicator's
 * two left margins are measured once the menu container and the line have laid out. They are kept
 * in fields and saved in the instance state under two keys. A page change animates the line to the
 * matching margin and dims the other tab's text.
 */
package com.zennoren.apollo.modules.gamelist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.apt.APTUtils;
import com.zennoren.apollo.modules.common.TitleBarActivity;

public class GameListActivity extends TitleBarActivity implements View.OnClickListener {
    public static final String TAG = GameListActivity.class.getSimpleName();

    private GameListPagerAdapter gameListPagerAdapter;

    @Bind(R.id.game_pager)
    ViewPager mViewPager;

    @Bind(R.id.menu_container)
    View mMenuContainer;

    @Bind(R.id.fight_game)
    View mFightView;

    @Bind(R.id.fight_game_text)
    TextView mFightTextView;

    @Bind(R.id.single_game)
    View mSingleView;

    @Bind(R.id.single_game_text)
    TextView mSingleTextView;

    @Bind(R.id.indicator_line)
    View mIndicatorLine;

    /**
     * Bundle keys for the two measured indicator margins.
     */
    private final String FIRST_MARGIN = "first_margin";

    private final String SECOND_MARGIN = "second_margin";

    /**
     * Left margin in pixels that places the line under the first tab; 0 means it has not been
     * measured yet.
     */
    private int firstPageIndicatorMarginLeft = 0;

    private int secondPageIndicatorMarginLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each Before call is matched by an After call with the same label and name, so the timed
        // spans nest: onCreate encloses super.onCreate and setContentView.
        APTUtils.timeMonitorBefore("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#onCreate");
        APTUtils.timeMonitorBefore("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#super.onCreate");
        super.onCreate(savedInstanceState);
        APTUtils.timeMonitorAfter("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#super.onCreate");

        APTUtils.timeMonitorBefore("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#setContentView");
        setContentView(R.layout.game_list);
        APTUtils.timeMonitorAfter("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#setContentView");
        // initView comes after setContentView because it uses views from the game_list layout.
        showVideoBackground();
        initView();
        APTUtils.timeMonitorAfter("\u8017\u65f6(\u6beb\u79d2)", getClass().getSimpleName() + "#onCreate");
    }

    @Override
    protected void initTitleBar() {

    }

    private void initView() {
        gameListPagerAdapter = new GameListPagerAdapter(this);
        mViewPager.setAdapter(gameListPagerAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled,i is " + position + ",v is " + positionOffset + ",i1 is " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 counts as the second tab; the selected tab's text gets
                // alpha 1.0 and the other 0.7.
                if (position == 0) {
                    // Passing false animates the line to its new margin instead of jumping.
                    setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, false);
                    mFightTextView.setAlpha(1.0f);
                    mSingleTextView.setAlpha(0.7f);
                } else {
                    setIndicatorLineMarginLeft(secondPageIndicatorMarginLeft, false);
                    mFightTextView.setAlpha(0.7f);
                    mSingleTextView.setAlpha(1.0f);
                }
                Log.d(TAG, "onPageSelected,i is " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged,i is " + state);
            }
        });

        mFightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(0);
            }
        });

        mSingleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1);
            }
        });

        // On a fresh start both margins are 0, so they are measured here after layout.
        if (firstPageIndicatorMarginLeft == 0 || secondPageIndicatorMarginLeft == 0) {
            mMenuContainer.post(new Runnable() {

                @Override
                public void run() {
                    // The nested posts queue the measurement behind the container and then the
                    // line, because the formula needs both of their widths.
                    mIndicatorLine.post(new Runnable() {
                        @Override
                        public void run() {
                            // Aims at the container's quarter point, shifted left by half the line
                            // width and right by half the padding; with left 0, width 1000, line
                            // width 60 and padding 20, this gives 0 + 250 - 30 + 10 = 230.
                            int tempLeft = (int) (mMenuContainer.getLeft()+ mMenuContainer.getWidth() / 4f - mIndicatorLine.getWidth() / 2
                                    + getResources().getDimension(R.dimen.game_list_indicator_padding) / 2.0f);
                            firstPageIndicatorMarginLeft = tempLeft;
                            // Uses the three-quarter point and subtracts the half padding instead,
                            // so the same numbers give 0 + 750 - 30 - 10 = 710.
                            tempLeft = (int) (mMenuContainer.getLeft() + mMenuContainer.getWidth() / 4f * 3 - mIndicatorLine.getWidth() / 2
                                    - getResources().getDimension(R.dimen.game_list_indicator_padding) / 2.0f);
                            secondPageIndicatorMarginLeft = tempLeft;
                            // The first placement jumps straight to the first tab, the pager's
                            // starting page.
                            setIndicatorLineMarginLeft(firstPageIndicatorMarginLeft, true);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Moves the indicator by changing only its left margin and keeping the other three; the cast
     * requires the line's parent to be a RelativeLayout.
     */
    private void setIndicatorLineMarginLeft(int marginLeft, boolean immediately) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mIndicatorLine.getLayoutParams();
        if (immediately) {
            layoutParams.setMargins(marginLeft, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            mIndicatorLine.setLayoutParams(layoutParams);
        } else {
            // The animated path passes the target margins and a duration of 300 to
            // AnimationUtils.transformMargin; its callbacks do nothing.
            AnimationUtils.transformMargin(mIndicatorLine, marginLeft, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin,
                    300, new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart(View view) {

                        }

                        @Override
                        public void onAnimationUpdate(View view, float percent) {

                        }

                        @Override
                        public void onAnimationFinish(View view) {

                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both margins are stored so that a recreated activity can read them back in
        // onRestoreInstanceState.
        outState.putInt(FIRST_MARGIN, firstPageIndicatorMarginLeft);
        outState.putInt(SECOND_MARGIN, secondPageIndicatorMarginLeft);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A key missing from the bundle reads as 0, the same value that means not yet measured.
        firstPageIndicatorMarginLeft = savedInstanceState.getInt(FIRST_MARGIN);
        secondPageIndicatorMarginLeft = savedInstanceState.getInt(SECOND_MARGIN);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
