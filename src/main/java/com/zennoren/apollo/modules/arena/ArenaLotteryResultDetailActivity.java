/*
 * Shows one lottery result: the challenge count and the prize from an ArenaLotteryMessageModel
 * passed in the intent, next to the signed-in user's avatar. init reads the model, shows a toast
 * and closes the screen if it is missing, fills the views, and sets the share button to open the
 * share activity with the same model under the same key.
 */
package com.zennoren.apollo.modules.arena;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.share.ShareDialog;

public class ArenaLotteryResultDetailActivity extends TitleBarActivity {

    /**
     * Extra key for the incoming model, reused when forwarding the model to the share activity.
     */
    public static final String KEY_DATA = "key_data";

    @Bind(R.id.arena_lottery_result_root)
    View root;

    @Bind(R.id.lucky_avatar)
    RoundImageView avatarImage;

    @Bind(R.id.challenge_num_text)
    TextView challengeNumText;
    @Bind(R.id.coin_text)
    TextView coinNumText;


    @Bind(R.id.share_btn)
    View shareBtn;

    private Bitmap mBitmap;
    private ShareDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_arena_lottery_result_detail);

        init();

        showVideoBackground();
    }

    @Override
    protected void initTitleBar() {
    }

    private void init() {
        // get data
        final ArenaLotteryMessageModel model = (ArenaLotteryMessageModel) getIntent().getSerializableExtra(KEY_DATA);
        // The early return keeps the rest of init from using a null model after finish is called.
        if (model == null) {
            showToast("参数有误");
            finish();
            return;
        }

        // The avatar comes from the current user in UserManager, not from the message model, and
        // is requested at size 128.
        String url = ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);
        // The loading drawable serves both as the placeholder and as the image shown on failure.
        ImageLoadManager.getInstance(this).loadImage(avatarImage, url,
                R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        // Concatenating with an empty string turns the count into text before it is set.
        challengeNumText.setText("" + model.getChallengeCount());
        coinNumText.setText(Utils.addDotForMoney(model.getPrize()));

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ArenaLotteryResultDetailActivity.this, ArenaLotteryShareActivity.class);
                // The model can be put back as an extra because it was read as a Serializable.
                intent.putExtra(KEY_DATA, model);
                startActivity(intent);

            }
        });
    }

}
