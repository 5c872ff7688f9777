/*
 * Builds a side panel of buttons that slides in and out beside a draggable toggle handle. A tap on
 * the handle animates the panel's left margin, and a touch-down on the root while the panel is
 * shown hides it again. The handle's vertical position is restored from preferences on the first
 * layout pass and saved after each drag. Portrait and every other requested orientation use
 * separate keys. switchSlider and its animation callbacks share isSliderShown and isAnimating,
 * which flip only when the animation reports start and finish. An optional listener is told at
 * animation start so another view can move in step.
 */
package com.zennoren.apollo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

public class SliderView extends RelativeLayout {

    /**
     * Prefix of every preference key built below, so changing it loses the saved handle positions.
     */
    private String TAG = "SliderView";

    ViewGroup buttonContainer;
    View slider;
    View sliderRoot;
    View switcherBtn;

    /**
     * Set in onAnimationStart and cleared in onAnimationFinish; while true, switchSlider ignores
     * further toggles.
     */
    private boolean isAnimating = false;
    /**
     * Flipped only in onAnimationFinish, so during an animation it still reports the previous
     * state.
     */
    private boolean isSliderShown = false;

    /**
     * Passed both to the margin animation and to the visibility listener, so the side view moves
     * for the same duration.
     */
    public static final int SlideAnimationDuration = 200;

    private OnSliderVisibleChangeListener onSliderVisibleChangeListener;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SliderView(Context context) {
        super(context);
        initView();
    }

    /**
     * Touch state for the handle drag, written on ACTION_DOWN and read on later events of the same
     * gesture.
     */
    private boolean dragFlag;
    private float initY;
    private float timeStamp;

    private int initTopMargin;
    /**
     * Handle height, recorded in the handle's pre-draw listener and used as the lower margin limit
     * in later drags; it stays 0 before that runs.
     */
    private int initButtonHeight;
    /**
     * Pixel distance the handle must move before the release counts as a drag instead of a tap.
     */
    private int DRAG_INTERVAL = 15;
    /**
     * Drags the handle vertically by changing its top margin. It returns false on down and move,
     * so the view's own click handling still sees the gesture.
     */
    private OnTouchListener onSwtichTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                timeStamp = System.currentTimeMillis();
                dragFlag = true;
                MarginLayoutParams mlp = (MarginLayoutParams) v.getLayoutParams();
                initTopMargin = mlp.topMargin;

                initY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (dragFlag) {
                    // Raw screen Y is used so the offset is not skewed by the handle moving under
                    // the finger.
                    float offsetY = event.getRawY() - initY;

                    MarginLayoutParams mlp = (MarginLayoutParams) switcherBtn.getLayoutParams();
                    mlp.topMargin = (int) (initTopMargin + offsetY);
                    // Keeps the handle inside the panel: with a slider height of 600 and a handle
                    // height of 100, a margin of 20 dragged up by 50 gives -30, which clamps to 0,
                    // and the maximum is 500.
                    mlp.topMargin = Math.min(Math.max(0, mlp.topMargin), getScrollHeight() - initButtonHeight);
                    switcherBtn.setLayoutParams(mlp);
                    // The handle is dimmed during a drag only while the panel is hidden, and
                    // restored on release.
                    switcherBtn.setAlpha(isSliderShown ? 1f : 0.5f);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                switcherBtn.setAlpha(1f);
                dragFlag = false;
                String key_has_modify;
                // Any requested orientation other than portrait uses the landscape keys; the
                // context must be an Activity or this cast fails.
                if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    key_has_modify = TAG + "_HAS_MODIFY";
                } else {
                    key_has_modify = TAG + "_LAND_HAS_MODIFY";
                }
                String key_top_margin;
                if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    key_top_margin = TAG + "_TOP_MARGIN";
                } else {
                    key_top_margin = TAG + "_LAND_TOP_MARGIN";
                }
                // Marks the position as user-set, so the next layout restores the saved margin
                // instead of centering. This runs on every release, including a plain tap.
                ConfigsSharedPreferenceManager.getInstance().setBoolean(key_has_modify, true);
                MarginLayoutParams mlp = (MarginLayoutParams) switcherBtn.getLayoutParams();
                ConfigsSharedPreferenceManager.getInstance().setInt(key_top_margin, mlp.topMargin);
                // Returning true consumes the release so no click fires. Starting from a margin of
                // 200, ending at 210 differs by 10 and lets the click toggle the panel, while
                // ending at 230 differs by 30 and suppresses it.
                return Math.abs(mlp.topMargin - initTopMargin) > DRAG_INTERVAL;
            }
            return false;
        }

    };

    private void initView() {
        // Inflated without a parent, which drops the layout's root params, so match-parent params
        // are set explicitly before adding.
        sliderRoot = getInflater().inflate(R.layout.slider_view, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sliderRoot.setLayoutParams(lp);
        addView(sliderRoot);

        // These lookups only succeed because the inflated layout was added as a child just above.
        slider = findViewById(R.id.slider);
        buttonContainer = (ViewGroup) findViewById(R.id.button_container);

        switcherBtn = findViewById(R.id.switcher);
        switcherBtn.setOnTouchListener(onSwtichTouchListener);

        // Waits for the panel's first pre-draw, then waits for the handle's, so both heights are
        // measured before the margin is set. Each listener removes itself so it runs once, and
        // returning false skips that frame.
        slider.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                switcherBtn.getViewTreeObserver()
                        .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                String key_has_modify;
                                if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    key_has_modify = TAG + "_HAS_MODIFY";
                                } else {
                                    key_has_modify = TAG + "_LAND_HAS_MODIFY";
                                }
                                String key_top_margin;
                                if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                    key_top_margin = TAG + "_TOP_MARGIN";
                                } else {
                                    key_top_margin = TAG + "_LAND_TOP_MARGIN";
                                }
                                boolean has_modify = ConfigsSharedPreferenceManager.getInstance().getBoolean(key_has_modify, false);
                                int topMargin;
                                if (has_modify) {
                                    topMargin = ConfigsSharedPreferenceManager.getInstance().getInt(key_top_margin);
                                } else {
                                    // Default is centered: a slider height of 600 and a handle
                                    // height of 100 give (600 - 100) / 2 = 250.
                                    topMargin = (int) ((getScrollHeight() - switcherBtn.getMeasuredHeight()) / 2f);
                                }
                                MarginLayoutParams mlp = (MarginLayoutParams) switcherBtn.getLayoutParams();
                                mlp.topMargin = topMargin;
                                mlp.topMargin = Math.min(Math.max(0, mlp.topMargin), getScrollHeight() - initButtonHeight);
                                switcherBtn.setLayoutParams(mlp);
                                initButtonHeight = switcherBtn.getMeasuredHeight();
                                switcherBtn.getViewTreeObserver().removeOnPreDrawListener(this);
                                return false;
                            }

                        });
                slider.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }

        });

        // Fires only when the drag listener did not consume the release.
        switcherBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                switchSlider();
            }
        });

        // Consumes the down event only while the panel is shown, so touches pass through when it
        // is hidden.
        sliderRoot.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touched = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isSliderShown) {
                        hideSlider();
                        touched = true;
                    }
                }
                return touched;
            }
        });
    }

    /**
     * Adds two buttons in order: the first sends a back key-down to the host activity. The second
     * opens the ranking screen for the given game id and then hides the panel.
     */
    public void initByPlatform(final int gameId) {
        addButton("返回", getResources().getDrawable(R.drawable.browser_icon_return),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((Activity) getContext()).dispatchKeyEvent(new KeyEvent(
                                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    }
                });

        addButton("排行榜", getResources().getDrawable(R.drawable.browser_icon_rank),
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Context context = getContext();
                            // The ranking activity is resolved by name at runtime through the
                            // application class loader; a lookup or start failure is logged, and
                            // the panel is still hidden.
                            Class<?> clz = Class.forName(
                                    "com.zennoren.apollo.modules.gamerank.GameRankActivity",
                                    true, context.getApplicationContext().getClassLoader());
                            Intent intent = new Intent(context, clz);
                            intent.putExtra("gameId", gameId);
                            // Starting with a new-task flag lets the launch work regardless of the
                            // calling context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString(), e);
                        }
                        hideSlider();
                    }
                });
    }

    /**
     * Replaces any listener set earlier. The side view's left margin follows the panel: shown
     * pushes it by the panel width, and hidden returns it to 0. A null view makes both callbacks
     * do nothing.
     */
    public void setSideView(final View sideView) {
        setOnSliderVisibleChangeListener(new OnSliderVisibleChangeListener() {

            @Override
            public void onShow(float dx, int duration) {
                if (sideView != null) {
                    // dx is the negative panel-width dimension, so its absolute value gives a
                    // positive margin.
                    AnimationUtils.transformMargin(sideView, (int) Math.abs(dx), 0, 0, 0, duration,
                            null);
                }
            }

            @Override
            public void onHide(float dx, int duration) {
                if (sideView != null) {
                    AnimationUtils.transformMargin(sideView, 0, 0, 0, 0, duration, null);
                }
            }

        });
    }

    /**
     * Items are appended, so the first button added sits at index 0 of the container.
     */
    public void addButton(String text, Drawable drawable, OnClickListener onClickListener) {
        ViewGroup item = (ViewGroup) getInflater().inflate(R.layout.slider_view_item, null);
        buttonContainer.addView(item);
        ((TextView) item.findViewById(R.id.button_text)).setText(text);
        ((ImageView) item.findViewById(R.id.button_image)).setImageDrawable(drawable);
        item.setOnClickListener(onClickListener);
    }

    /**
     * Index 0 is never removed, only logged, and indices past the last child are ignored silently.
     */
    public void removeButton(int pos) {
        if (pos == 0) {
            Log.e(TAG, "can not removeButton at 0");
        }
        if ((pos > 0) && (pos < buttonContainer.getChildCount())) {
            final View item = buttonContainer.getChildAt(pos);
            // The click listener is cleared before the item is detached.
            item.setOnClickListener(null);
            buttonContainer.removeView(item);
        }
    }

    public void showSlider() {
        if (!isSliderShown) {
            switchSlider();
        }
    }

    public void hideSlider() {
        if (isSliderShown) {
            switchSlider();
        }
    }

    /**
     * Showing animates the panel's left margin to 0; hiding animates it to the negative panel
     * width, moving it off to the left. The listener receives that same negative width in both
     * directions.
     */
    private void switchSlider() {
        if (!isAnimating) {
            final float width = getResources().getDimension(R.dimen.slider_width_negative);
            if (isSliderShown) {
                AnimationUtils.transformMargin(slider, (int) width, 0, 0, 0, SlideAnimationDuration,
                        new AnimationUtils.AnimationCallback() {

                            @Override
                            public void onAnimationStart(View view) {
                                isAnimating = true;
                                if (onSliderVisibleChangeListener != null) {
                                    onSliderVisibleChangeListener.onHide(width,
                                            SlideAnimationDuration);
                                }
                            }

                            @Override
                            public void onAnimationUpdate(View view, float offset) {

                            }

                            @Override
                            public void onAnimationFinish(View view) {
                                isAnimating = false;
                                isSliderShown = false;
                            }
                        });
            } else {
                AnimationUtils.transformMargin(slider, 0, 0, 0, 0, SlideAnimationDuration,
                        new AnimationUtils.AnimationCallback() {

                            @Override
                            public void onAnimationStart(View view) {
                                isAnimating = true;
                                if (onSliderVisibleChangeListener != null) {
                                    onSliderVisibleChangeListener.onShow(width,
                                            SlideAnimationDuration);
                                }
                            }

                            @Override
                            public void onAnimationUpdate(View view, float offset) {

                            }

                            @Override
                            public void onAnimationFinish(View view) {
                                isAnimating = false;
                                isSliderShown = true;
                            }
                        });
            }
        }
    }

    public void setOnSliderVisibleChangeListener(OnSliderVisibleChangeListener listener) {
        onSliderVisibleChangeListener = listener;
    }

    public interface OnSliderVisibleChangeListener {

        /**
         * @param dx the offset to show
         * @param duration
         */
        void onShow(float dx, int duration);

        /**
         * @param dx the offset to hide
         * @param duration
         */
        void onHide(float dx, int duration);
    }

    /**
     * Resources come from the application context held by BaseApp instead of this view's own
     * context.
     */
    @Override
    public Resources getResources() {
        return BaseApp.getContext().getResources();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(BaseApp.getContext());
    }

    /**
     * Measured height of the panel, which is 0 until the first measure pass; both the clamping and
     * the centering rely on it.
     */
    public int getScrollHeight() {
        return slider.getMeasuredHeight();
    }

}
