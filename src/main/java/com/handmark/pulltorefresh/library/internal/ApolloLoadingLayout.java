/*
 * Loading view for pull-to-refresh that replaces the default header image with a frame animation
 * and scales it with the pull distance. The constructor sets the animation drawable and passes it
 * to LoadingLayout through setLoadingDrawable; the pull, refreshing and release hooks are empty.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

@SuppressLint("ViewConstructor")
public class ApolloLoadingLayout extends LoadingLayout {

    private AnimationDrawable mAnimationDrawable;

    public ApolloLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                              PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);

        mHeaderImage.setImageResource(R.drawable.apollo_loading_animation);

        if (scrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
            ViewGroup.LayoutParams params = mHeaderImage.getLayoutParams();
            // Fixed pixel sizes, not scaled by density, apply only in horizontal mode.
            params.width = 225;
            params.height = 81;
            mHeaderImage.setLayoutParams(params);
        }

        // The cast needs the drawable resource to be an animation list, or construction throws.
        mAnimationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
        setLoadingDrawable(mAnimationDrawable);
    }

    protected int getDefaultDrawableResId() {
        return R.drawable.apollo_loading_animation;
    }

    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    protected void onPullImpl(float scaleOfLayout) {
        // Clamps the pull scale to 0.5 through 1, for example 0.3 becomes 0.5, 1.4 becomes 1 and
        // 0.8 stays.
        float scale = Math.min(1f, Math.max(0.5f, scaleOfLayout));
        // setScaleX and setScaleY need API level 11, so older devices show the image unscaled.
        if (Build.VERSION.SDK_INT >= 11) {
            mHeaderImage.setScaleX(scale);
            mHeaderImage.setScaleY(scale);
        }
    }

    protected void pullToRefreshImpl() {
    }

    protected void refreshingImpl() {
    }

    protected void releaseToRefreshImpl() {
    }

    protected void resetImpl() {
        mHeaderImage.clearAnimation();
    }

}
