package com.zennoren.apollo.modules.bigwin;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundCornerImageView;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.util.ImageUtils;
import com.zennoren.apollo.util.ScreenManager;

/**
 * 大赢家结果分享：按750x1206的设计尺寸画出分享图，再打开分享框
 */
public class BigWinResultShareActivity extends TitleBarActivity {
    public static final String KEY_DATA = "key_data";

    ViewGroup shareImage;
    ImageView previewImage;
    ImageView userAvatarImageView;
    TextView gameNameTextView;
    TextView userNameTextView;
    TextView prizeTextView;
    TextView totalPrizeText;

    private BigWinResultModel model;

    private ShareDialog mDialog;
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVideoBackground();
        setContentView(R.layout.layout_craft_result_share);

        shareImage = (ViewGroup) findViewById(R.id.share_image);
        previewImage = (ImageView) findViewById(R.id.preview_image);
        userAvatarImageView = (ImageView) findViewById(R.id.user_avatar);
        gameNameTextView = (TextView) findViewById(R.id.game_name);
        userNameTextView = (TextView) findViewById(R.id.user_name);
        prizeTextView = (TextView) findViewById(R.id.prize);
        totalPrizeText = (TextView) findViewById(R.id.total_prize_text);

        initData();
        initView();
    }

    private void initData() {
        model = (BigWinResultModel) getIntent().getSerializableExtra(KEY_DATA);
    }

    private void initView() {
        if (model == null) {
            showToast("参数错误");
            finish();
            return;
        }

        prizeTextView.setText(Utils.addDot(model.getMyPrizeNum()) + "点劵");
        totalPrizeText.setText(Utils.addDot(model.getPrizePool()));

        GameInfo gameInfo = model.getBigWinPrizeMessage() != null
                ? GameDataManager.getInstance().getGameInfoById(model.getBigWinPrizeMessage().game_id) : null;
        gameNameTextView.setText("我是大赢家" + (gameInfo != null && gameInfo.game_name != null ? "-" + gameInfo.game_name.utf8() : ""));

        // 个人昵称
        userNameTextView.setText(UserManager.getInstance().getNickName());

        final float percent = Math.min(1, ScreenManager.getInstance().getScreenWidthPx() / 750f);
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

    private void scaleContent(final View target, final float percent) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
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

        if (target instanceof TextView) {
            ((TextView) target).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ((int) (((TextView) target).getTextSize() * percent)));
        }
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
        if (mDialog == null) {
            mDialog = new ShareDialog(this);
            mDialog.setShareImageData("title", "summary", mBitmap);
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
        titleBar.setVisibility(View.GONE);
    }
}
