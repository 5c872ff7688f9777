/*
 * Builds a limited-arena result card from the intent extras gameName, rank and prize, and scales
 * the card's layout to the screen width. It loads the user's avatar, then snapshots the card into
 * a bitmap, which is shown as a preview and handed to a share dialog. The snapshot is taken only
 * after the avatar load ends, whether it succeeded or failed. Dismissing the dialog finishes the
 * activity unless the client channel check for "DBG" passes.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundCornerImageView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.util.Utils;

public class LArenaShareActivity extends TitleBarActivity {
    @Bind(R.id.share_image)
    ViewGroup shareImage;
    @Bind(R.id.preview_image)
    ImageView previewImage;
    @Bind(R.id.user_avatar)
    ImageView userAvatarImageView;
    @Bind(R.id.rank)
    TextView rankTextView;
    @Bind(R.id.prize)
    TextView prizeTextView;
    @Bind(R.id.game_name)
    TextView gameNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        setContentView(R.layout.layout_limited_arena_share);
        initView();
    }

    @Override
    protected void initTitleBar() {
        // The title bar is hidden so the card takes the screen.
        titleBar.setVisibility(View.GONE);
    }

    private void initView() {
        String gameName = getIntent().getStringExtra("gameName");
        // With gameName "X" the text reads 限时竞技场-X; with a null or empty name it is just 限时竞技场.
        gameNameTextView.setText("限时竞技场" + (!TextUtils.isEmpty(gameName) ? "-" + gameName : ""));
        rankTextView.setText(getIntent().getStringExtra("rank"));
        String prize = getIntent().getStringExtra("prize");
        // A null or empty prize shows "--" in white; otherwise the prize text is shown in gold.
        prizeTextView.setText(!TextUtils.isEmpty(prize) ? prize : "--");
        prizeTextView.setTextColor(!TextUtils.isEmpty(prize) ? getResources().getColor(R.color.gold) : Color.WHITE);
        // The card is laid out for a 750-unit width and only ever shrinks. A 540 px screen gives
        // 0.72, while a 1080 px screen gives 1.44, capped to 1.0.
        final float percent = Math.min(1.0f, ScreenManager.getInstance().getScreenWidthPx() / 750f);
        // Scaling happens before the avatar load starts, so the later snapshot captures the
        // already-scaled layout.
        scaleContent(shareImage, percent);
        ImageLoadManager.getInstance(this).loadImage(userAvatarImageView,
                ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128), R.drawable.apollo_avatar_loading,
                R.drawable.apollo_avatar_loading, new ImageLoadManager.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        // Success and failure both lead to the snapshot, so the card is shared
                        // either with the avatar or with its loading drawable.
                        onLoadImage(percent);
                    }

                    @Override
                    public void onLoadFail() {
                        onLoadImage(percent);
                    }
                });
    }

    private void onLoadImage(final float percent) {
        // Posting to the handler named "thread_ui" defers the capture until after the current
        // message, so the snapshot reflects the avatar view at that time.
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // The bitmap size follows the same scale. At 0.72 it is (int)540.0 by (int)868.32,
                // so 540 × 868.
                mBitmap = ImageUtils.convertViewToBitmap(shareImage, (int) (750f * percent), (int) (1206f * percent));
                previewImage.setImageBitmap(mBitmap);
                showShareDialog();
            }
        });
    }

    /**
     * Walks the view tree depth-first. For each view it multiplies explicit sizes, margins,
     * padding and TextView text size by percent. Every view in the tree must have
     * MarginLayoutParams, or the cast fails.
     */
    private void scaleContent(View view, float percent) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // MATCH_PARENT, WRAP_CONTENT and FILL_PARENT are sentinel values, not sizes, so they are
        // left unscaled.
        if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT
                && lp.width != ViewGroup.LayoutParams.FILL_PARENT) {
            // The compound assignment truncates back to int. For example, 300 px at 0.72 becomes
            // 216.
            lp.width *= percent;
        }
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT
                && lp.height != ViewGroup.LayoutParams.FILL_PARENT) {
            lp.height *= percent;
        }
        // Margins truncate the same way; for example, a margin of 25 at 0.72 becomes 18.
        lp.leftMargin *= percent;
        lp.rightMargin *= percent;
        lp.topMargin *= percent;
        lp.bottomMargin *= percent;
        view.setLayoutParams(lp);
        view.setPadding((int) (view.getPaddingLeft() * percent), (int) (view.getPaddingTop() * percent),
                (int) (view.getPaddingRight() * percent), (int) (view.getPaddingBottom() * percent));
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (((TextView) view).getTextSize() * percent));
        }
        if (view instanceof RoundImageView || view instanceof RoundCornerImageView) {
            // Round image views are invalidated so they redraw with their new size.
            view.invalidate();
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewgroup = (ViewGroup) view;
            // Children are scaled after their parent, and each child's own children in turn, so
            // nested sizes shrink by the same factor.
            for (int i = 0; i < viewgroup.getChildCount(); i++) {
                View child = viewgroup.getChildAt(i);
                scaleContent(child, percent);
            }
        }
    }

    /**
     * Holds the latest card snapshot, used both as the preview and as the share image.
     */
    private Bitmap mBitmap;
    private ShareDialog mDialog;

    private void showShareDialog() {
        // The null check keeps a single dialog open. A later call does nothing until the dismiss
        // listener clears mDialog.
        if (mDialog == null) {
            mDialog = new ShareDialog(this);
            mDialog.setShareImageData("title", "summary", mBitmap);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the reference lets a new dialog be created if showShareDialog runs
                    // again.
                    mDialog = null;
                    // When checkClientChannel("DBG") returns false, the activity closes along with
                    // the dialog; otherwise the card stays on screen.
                    if (!Utils.checkClientChannel("DBG")) {
                        finish();
                    }
                }
            });
            mDialog.show();
        }
    }
}
