// Stand-in for the pull-to-refresh library's header and footer base (com.handmark.pulltorefresh.library.internal), as the app's ApolloLoadingLayout extends it.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The image, a label that follows the pull and an optional "last updated" line, held at the edge
 * that faces the refreshable view. An AnimationDrawable as image runs while refreshing.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {
    protected final ImageView mHeaderImage;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private CharSequence mPullLabel;
    private CharSequence mReleaseLabel;

    /**
     * The styling attrs are ignored here; the library reads the background, text look and drawable
     * from them.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderImage = new ImageView(context);
        inner.addView(mHeaderImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        inner.addView(mHeaderText);
        mSubHeaderText = new TextView(context);
        inner.addView(mSubHeaderText);
        showText(mHeaderText, null);
        showText(mSubHeaderText, null);

        boolean end = mode == PullToRefreshBase.Mode.PULL_FROM_END;
        int gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL
                ? (end ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL
                : (end ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL;
        addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));

        setLoadingDrawable(getResources().getDrawable(getDefaultDrawableResId()));
    }

    @Override
    public void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        showText(mSubHeaderText, label);
    }

    /**
     * scaleOfLayout is the pulled distance over the size of this layout.
     */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        showText(mHeaderText, mPullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        showText(mHeaderText, mReleaseLabel);
        releaseToRefreshImpl();
    }

    /**
     * Here both the AnimationDrawable and refreshingImpl run and no label shows; the library shows
     * the refreshing label and calls refreshingImpl only without an AnimationDrawable.
     */
    public final void refreshing() {
        showText(mHeaderText, null);
        if (mHeaderImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).start();
        }
        refreshingImpl();
    }

    /**
     * Here the label is hidden and resetImpl always runs; the library shows the pull label and
     * skips resetImpl for an AnimationDrawable.
     */
    public final void reset() {
        showText(mHeaderText, null);
        if (mHeaderImage.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) mHeaderImage.getDrawable()).stop();
        }
        resetImpl();
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
