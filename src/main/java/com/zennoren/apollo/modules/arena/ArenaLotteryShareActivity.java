/*
 * Shows a share card for an arena lottery win. It reads the lottery message model from the intent,
 * fills in the prize and shrinks the card layout to fit narrow screens. It then loads the user's
 * avatar and renders the card into a bitmap, which is both previewed and handed to a share dialog.
 * Either outcome of the avatar load triggers the snapshot, so the bitmap is captured only after
 * that load finishes. Dismissing the share dialog closes the activity.
 */
package com.zennoren.apollo.modules.arena;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundCornerImageView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.ScreenManager;

public class ArenaLotteryShareActivity extends TitleBarActivity {

    /**
     * Intent extra key under which the caller passes a serializable ArenaLotteryMessageModel.
     */
    public static final String KEY_DATA = "key_data";

    @Bind(R.id.share_image)
    ViewGroup shareImage;
    @Bind(R.id.preview_image)
    ImageView previewImage;
    @Bind(R.id.user_avatar)
    ImageView userAvatarImageView;
    @Bind(R.id.prize)
    TextView prizeTextView;

    private ArenaLotteryMessageModel model;
    /**
     * Snapshot of the scaled share card, set in onLoadImage and passed to the share dialog.
     */
    private Bitmap mBitmap;
    /**
     * Non-null while a share dialog is showing; showShareDialog checks it so a second dialog is
     * not opened.
     */
    private ShareDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        setContentView(R.layout.layout_arena_lottery_share);
        // initData must run before initView, which checks the model read here.
        initData();
        initView();
    }

    private void initData() {
        model = (ArenaLotteryMessageModel)getIntent().getSerializableExtra(KEY_DATA);
    }

    private void initView() {
        // A missing extra leaves model null; the activity then shows a toast and closes without
        // building the card.
        if(model == null){
            showToast("参数错误");
            finish();
            return;
        }

        prizeTextView.setText(Utils.addDot(model.getPrize()));

        // The card is laid out for a 750 px width, so percent is screen width over 750, capped at
        // 1 so the card can only shrink. A 1080 px screen gives 1; a 540 px screen gives 0.72.
        final float percent = Math.min(1f, (float)ScreenManager.getInstance().getScreenWidthPx() / 750f);
        scaleContent(shareImage, percent);

        // Both callbacks lead to onLoadImage, so the card is captured even when the avatar fails
        // to load.
        ImageLoadManager.getInstance(this).loadImage(userAvatarImageView,
                ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading, new ImageLoadManager.ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess() {
                        onLoadImage(percent);
                    }

                    @Override
                    public void onLoadFail() {
                        onLoadImage(percent);
                    }
                });
    }

    private void onLoadImage(final float percent) {
        // The capture is posted to the handler named thread_ui, so view drawing and showing the
        // dialog run there whichever thread the load callback used.
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                // The bitmap size is the 750 by 1206 design size times percent; at 0.72 that is
                // 540 by 868 pixels after truncation.
                mBitmap = ImageUtils.convertViewToBitmap(shareImage, (int)(750f * percent), (int)(1206f * percent));
                previewImage.setImageBitmap(mBitmap);
                showShareDialog();
            }
        });
    }

    /* 将content的尺寸根据百分比缩放 */
    private void scaleContent(View content, float percent) {
        // Assumes every view in the tree has MarginLayoutParams, because the cast fails for any
        // other kind.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        // Only explicit pixel sizes are scaled. MATCH_PARENT, FILL_PARENT and WRAP_CONTENT are
        // negative flag values that multiplying would turn into wrong sizes.
        if (params.width != ViewGroup.LayoutParams.MATCH_PARENT &&
                params.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                params.width != ViewGroup.LayoutParams.FILL_PARENT) {
            // The compound assignment truncates to int: 100 px at 0.72 becomes 72, and 45 px
            // becomes 32.
            params.width *= percent;
        }
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT &&
                params.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                params.height != ViewGroup.LayoutParams.FILL_PARENT) {
            params.height *= percent;
        }
        params.leftMargin *= percent;
        params.rightMargin *= percent;
        params.topMargin *= percent;
        params.bottomMargin *= percent;
        // Setting the params back makes the view lay out again with the scaled values.
        content.setLayoutParams(params);

        content.setPadding((int) (content.getPaddingLeft() * percent), (int) (content.getPaddingTop() * percent),
                (int) (content.getPaddingRight() * percent), (int) (content.getPaddingBottom() * percent));

        if (content instanceof TextView) {
            TextView text = (TextView) content;
            // Text size is read and set in pixels, truncated to a whole pixel, so 30 px at 0.72
            // becomes 21.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (text.getTextSize() * percent));
        }

        if (content instanceof RoundImageView || content instanceof RoundCornerImageView) {
            content.invalidate();
        }

        // Recursion applies the same factor to every descendant, so sizes, margins, padding and
        // text inside the card all shrink in proportion.
        if (content instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) {
                scaleContent(((ViewGroup) content).getChildAt(i), percent);
            }
        }
    }

    private void showShareDialog() {
        // This guard keeps a repeated capture from opening another dialog while one is already
        // showing.
        if(mDialog == null) {
            mDialog = new ShareDialog(this);
            mDialog.setShareImageData("title", "summary", mBitmap);
            // Dismissing clears the reference and finishes the activity, so closing the share
            // dialog also closes this screen.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                    finish();
                }
            });
            mDialog.show();
        }
    }

    @Override
    protected void initTitleBar() {
        // The inherited title bar is hidden on this screen.
        titleBar.setVisibility(View.GONE);
    }
}
