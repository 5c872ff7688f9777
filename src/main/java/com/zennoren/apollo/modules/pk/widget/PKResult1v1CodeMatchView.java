/*
 * Shows the outcome of a one-on-one match: a win, lose or draw banner, each player's avatar, sex,
 * nickname and optional score, and an optional retry button. The constructor inflates the layout
 * into this view and binds the annotated fields. setData then picks the banner from the caller's
 * own result and passes the first two list entries to renderUserInfo. renderUserInfo fills one
 * player row and makes it open that player's profile when tapped.
 */
package com.zennoren.apollo.modules.pk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.pk.PKSingleResultItem;

import java.util.ArrayList;

public class PKResult1v1CodeMatchView extends RelativeLayout {
    /**
     * These fields are filled by ButterKnife.bind in initView, and each id must exist in the
     * inflated layout.
     */
    @Bind(R.id.pkresult_codematch_result_bg)
    ImageView resultBg;

    @Bind(R.id.pkresult_codematch_result_icon)
    ImageView resultIcon;

    @Bind(R.id.pk_result_codematch_user_1)
    RelativeLayout user1Layout;
    @Bind(R.id.pk_result_codematch_user_1_avatar)
    RoundImageView user1AvatarImg;
    @Bind(R.id.pk_result_codematch_user_1_sex)
    ImageView user1SexImg;
    @Bind(R.id.pk_result_codematch_user_1_nickname)
    TextView user1NickName;
    @Bind(R.id.pk_result_codematch_user_1_score)
    TextView user1Score;

    @Bind(R.id.pk_result_codematch_user_2)
    RelativeLayout user2Layout;
    @Bind(R.id.pk_result_codematch_user_2_avatar)
    RoundImageView user2AvatarImg;
    @Bind(R.id.pk_result_codematch_user_2_sex)
    ImageView user2SexImg;
    @Bind(R.id.pk_result_codematch_user_2_nickname)
    TextView user2NickName;
    @Bind(R.id.pk_result_codematch_user_2_score)
    TextView user2Score;

    @Bind(R.id.pk_result_codematch_retry_button)
    Button retryButton;

    /**
     * Only the two-argument constructor used for layout inflation is defined, and it binds the
     * fields before any setData call can reach them.
     */
    public PKResult1v1CodeMatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent and then added with explicit MATCH_PARENT
        // sizes so that it fills this view; binding has to come after addView because it searches
        // this view's children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pk_result_selfshow_codematch_layout, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
    }

    public void setData(ArrayList<PKSingleResultItem> dataList, PKSingleResultItem mine, boolean isNeedShowScore, boolean isNeedShowRetryButton, OnClickListener retryListener) {

        // A null or empty list leaves every view unchanged, and mine is not read in that case;
        // otherwise mine must be non-null.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // mResult 1 shows the win art and -1 the lose art; any other value, for example 0, shows
        // the win background with the draw icon.
        if (mine.mResult == 1) {
            resultBg.setImageResource(R.drawable.pkresult_self_win_bg);
            resultIcon.setImageResource(R.drawable.pkresult_self_win_icon);
        } else if (mine.mResult == -1) {
            resultBg.setImageResource(R.drawable.pkresult_self_lose_bg);
            resultIcon.setImageResource(R.drawable.pkresult_self_lose_icon);
        } else {
            resultBg.setImageResource(R.drawable.pkresult_self_win_bg);
            resultIcon.setImageResource(R.drawable.pkresult_self_draw_icon);
        }

        // Only the first two entries are shown; with a single entry both player rows keep their
        // previous content.
        if (dataList.size() >= 2) {
            renderUserInfo(dataList.get(0), user1Layout, user1AvatarImg, user1SexImg, user1NickName, user1Score, isNeedShowScore);
            renderUserInfo(dataList.get(1), user2Layout, user2AvatarImg, user2SexImg, user2NickName, user2Score, isNeedShowScore);
        }

        if (!isNeedShowRetryButton) {
            retryButton.setVisibility(GONE);
        } else {
            retryButton.setVisibility(VISIBLE);
            retryButton.setOnClickListener(retryListener);
        }
    }

    private void renderUserInfo(final PKSingleResultItem userInfoItem, RelativeLayout userLayout, RoundImageView avatarImg, ImageView sexImg, TextView nickNameTxt, TextView scoreTxt, boolean isNeedShowScore) {
        // The avatar URL is built for size 128, and the same loading drawable is passed for both
        // drawable arguments.
        ImageLoadManager.getInstance(getContext()).loadImage(avatarImg, ImageCommonUtil.getImageUrlForAvatar(userInfoItem.mImageUrl, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

        // mSex 1 shows the boy icon; any other value, including 0, shows the girl icon.
        sexImg.setImageResource(userInfoItem.mSex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
        nickNameTxt.setText(userInfoItem.mName);
        scoreTxt.setText(Utils.addDot(userInfoItem.mScore));
        // INVISIBLE rather than GONE keeps the score's space, so the row lays out the same whether
        // or not scores are shown; the text is set in both cases.
        if (isNeedShowScore) {
            scoreTxt.setVisibility(VISIBLE);
        } else {
            scoreTxt.setVisibility(INVISIBLE);
        }
        // Each call replaces the row's listener, so after repeated setData calls the row opens the
        // latest player's profile.
        userLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherPersonActivity.launch(getContext(), userInfoItem.innerId, null);
            }
        });
    }
}
