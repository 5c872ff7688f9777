/*
 * Builds a shareable image of a result and opens a share dialog with it. onCreate reads a
 * CraftResultModel from the intent, fills in the prize, pool, game name and nickname text, scales
 * the share_image layout to the screen width against a 750px design, and starts loading the
 * avatar. Once the avatar load finishes, whether it succeeded or failed, a task posted to the
 * "thread_ui" handler renders share_image into a bitmap, shows it in previewImage and opens
 * ShareDialog. Dismissing that dialog finishes the activity.
 */
package com.zennoren.apollo.modules.craft;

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
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.ScreenManager;

public class CraftResultShareActivity extends TitleBarActivity {
    /**
     * Callers put a CraftResultModel under this key; if it is absent, initView shows an error
     * toast and finishes.
     */
    public static final String KEY_DATA = "key_data";

    /**
     * The bound fields are assigned by the ViewBinder in this package, so they must not be
     * private.
     */
    @Bind(R.id.share_image)
    ViewGroup shareImage;
    @Bind(R.id.preview_image)
    ImageView previewImage;
    @Bind(R.id.user_avatar)
    ImageView userAvatarImageView;
    @Bind(R.id.game_name)
    TextView gameNameTextView;
    @Bind(R.id.user_name)
    TextView userNameTextView;
    @Bind(R.id.prize)
    TextView prizeTextView;
    @Bind(R.id.total_prize_text)
    TextView totalPrizeText;

    private CraftResultModel model;

    /**
     * Kept so that only one share dialog exists; it is reset to null when the dialog is dismissed.
     */
    private ShareDialog mDialog;
    /**
     * The rendered snapshot, used both for the preview and as the dialog's share image.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        setContentView(R.layout.layout_craft_result_share);

        // initData must run first because initView reads model.
        initData();
        initView();
    }

    private void initData() {
        model = (CraftResultModel) getIntent().getSerializableExtra(KEY_DATA);
    }

    private void initView() {
        if (model == null) {
            showToast("参数错误");
            finish();
            return;
        }

        prizeTextView.setText(Utils.addDot(model.getMyPrizeNum()) + "点劵");
        totalPrizeText.setText(Utils.addDot(model.getPrizePool()));

        GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(model.getGameId());
        // The game name is set only when the game info is found; otherwise the layout's own text
        // stays.
        if (gameInfo != null && gameInfo.game_name != null) {
            gameNameTextView.setText("积分争霸赛-" + gameInfo.game_name.utf8());
        }

        // 个人昵称
        userNameTextView.setText(UserManager.getInstance().getNickName());

        // The layout is designed for 750px width and is never enlarged. Example: a 540px screen
        // gives 0.72, while a 1080px screen gives 1.44, which is capped to 1.
        final float percent = Math.min(1, ScreenManager.getInstance().getScreenWidthPx() / 750f);
        // Scaling happens before the capture, so the bitmap size computed later from the same
        // percent matches the scaled layout.
        scaleContent(shareImage, percent);

        // 个人头像
        ImageLoadManager.getInstance(this).loadImage(userAvatarImageView,
                ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128),
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading,
                new ImageLoadManager.ImageLoadCallback() {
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

    /**
     * Capture size is 750x1206 scaled by percent; at 0.72 that is 540x868, because 1206*0.72 =
     * 868.32 is truncated.
     */
    private void onLoadImage(final float percent) {
        // post到UI线程，等待界面渲染完毕
        HandlerFactory.getHandler("thread_ui")
                .post(new Runnable() {
                    @Override
                    public void run() {
                        mBitmap = ImageUtils.convertViewToBitmap(shareImage,
                                ((int) (750 * percent)),
                                ((int) (1206 * percent)));
                        previewImage.setImageBitmap(mBitmap);
                        showShareDialog();
                    }
                });
    }

    /**
     * Multiplies explicit sizes, margins, padding and text size by percent, then recurses
     * depth-first into the children. Every view in the tree must have MarginLayoutParams, or the
     * cast throws ClassCastException.
     */
    private void scaleContent(final View target, final float percent) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative sentinel values and are left unchanged; an
        // explicit 200px width at 0.72 becomes 144.
        if (layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT &&
                layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
                layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = ((int) (layoutParams.width * percent));
        }
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT &&
                layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT &&
                layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ((int) (layoutParams.height * percent));
        }
        layoutParams.leftMargin = ((int) ((layoutParams.leftMargin * percent)));
        layoutParams.rightMargin = ((int) (layoutParams.rightMargin * percent));
        layoutParams.topMargin = ((int) (layoutParams.topMargin * percent));
        layoutParams.bottomMargin = ((int) (layoutParams.bottomMargin * percent));
        target.setLayoutParams(layoutParams);

        target.setPadding(
                ((int) (target.getPaddingLeft() * percent)),
                ((int) (target.getPaddingTop() * percent)),
                ((int) (target.getPaddingRight() * percent)),
                ((int) (target.getPaddingBottom() * percent)));

        // Text size is read and set in pixels and truncated; for example, 40px at 0.72 becomes 28.
        if (target instanceof TextView) {
            ((TextView) target).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ((int) (((TextView) target).getTextSize() * percent)));
        }
        // Round image views are invalidated after their size change.
        if (target instanceof RoundImageView || target instanceof RoundCornerImageView) {
            target.invalidate();
        }

        if (target instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) target).getChildCount(); i++) {
                View childView = ((ViewGroup) target).getChildAt(i);
                scaleContent(childView, percent);
            }
        }
    }


    private void showShareDialog() {
        // The null check stops a second dialog if onLoadImage runs more than once.
        if (mDialog == null) {
            mDialog = new ShareDialog(this);
            mDialog.setShareImageData("title", "summary", mBitmap);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the share dialog also ends this screen, since the activity has no
                    // other role.
                    mDialog = null;
                    finish();
                }
            });
            mDialog.show();
        }
    }

    /**
     * The title bar is hidden for this screen.
     */
    @Override
    protected void initTitleBar() {
        titleBar.setVisibility(View.GONE);
    }
}
