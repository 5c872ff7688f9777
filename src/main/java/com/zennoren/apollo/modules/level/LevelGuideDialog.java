/*
 * Shows a dialog with the player's current rank badge, a row of stars for progress within that
 * rank, and six fixed sample rank badges. setPlayerRank stores the data, and setLevelContainer
 * draws only once the data and the views both exist. Because of that, the rank is filled in
 * whether it arrives before or after onCreate. The dialog closes through the close button, the
 * back key or a tap outside.
 */
package com.zennoren.apollo.modules.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;
import com.zennoren.apollo.widget.honorrank.HonorRankViewSmall;

public class LevelGuideDialog extends Dialog{
    private static final String TAG = "LevelGuideDialog";

    @Bind(R.id.dialog_level_xinxiu_)
    HonorRankViewSmall level_xinxiu;
    @Bind(R.id.dialog_level_shaoxia_)
    HonorRankViewSmall level_shaoxia;
    @Bind(R.id.dialog_level_daxia_)
    HonorRankViewSmall level_daxia;
    @Bind(R.id.dialog_level_zhangmen_)
    HonorRankViewSmall level_zhangmen;
    @Bind(R.id.dialog_level_zongshi_)
    HonorRankViewSmall level_zongshi;
    @Bind(R.id.dialog_level_mengzhu_)
    HonorRankViewSmall level_mengzhu;

    /**
     * Found by id in initView, not bound, so it stays null until onCreate runs; setLevelContainer
     * checks for this.
     */
    HonorRankViewImpl levelImageView;
    LinearLayout starContainer;
    /**
     * Only the close button id is handled; any other id gets just the base onClick behavior.
     */
    private com.zennoren.apollo.common.stat.OnClickListener onClickListener = new com.zennoren.apollo.common.stat.OnClickListener() {
        @Override
        public void onClick(View view) {
            super.onClick(view);
            switch (view.getId()) {
                case R.id.btn_close:
                    dismiss();
                    break;
            }
        }
    };
    private Context mContext;

    private PlayerRank mPlayerRankData;
    public LevelGuideDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }

    /**
     * If called before the dialog is shown, the views are still null, so drawing waits for
     * initView.
     */
    public void setPlayerRank(PlayerRank rankData) {
        mPlayerRankData = rankData;
        setLevelContainer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_guide);
        // Full width, with height following the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, since the lookups search the dialog's content.
        ButterKnife.bind(this);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        AnimationUtils.springDialog(findViewById(R.id.dialog_container));
        findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        starContainer = (LinearLayout)findViewById(R.id.star_container);
        levelImageView = (HonorRankViewImpl)findViewById(R.id.level_image);
        // Draws the rank here when setPlayerRank was called before the dialog was created.
        setLevelContainer();

        //设置段位图样
        level_xinxiu.setLevel(1);
        // Each sample badge is three levels above the previous one, running from 1 to 16.
        level_shaoxia.setLevel(4);
        level_daxia.setLevel(7);
        level_zhangmen.setLevel(10);
        level_zongshi.setLevel(13);
        level_mengzhu.setLevel(16);
    }

    private void setLevelContainer() {
        if(mPlayerRankData != null && starContainer != null && levelImageView != null) {
            // Clearing first keeps repeated calls from stacking extra stars.
            starContainer.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // One star per score point in the rank's range; with rank_beg_score 10 and
            // rank_end_score 13 there are three stars, and an end not above the begin gives none.
            for(int i=0; i < mPlayerRankData.rank_end_score - mPlayerRankData.rank_beg_score; i++) {
                ImageView starView = new ImageView(getContext());
                starView.setLayoutParams(params);
                // A star is lit while new_score exceeds its score: with begin 10 and new_score 12,
                // the stars for 10 and 11 are on and the one for 12 is off.
                starView.setImageResource(mPlayerRankData.new_score > mPlayerRankData.rank_beg_score + i? R.drawable.lv_star_on:R.drawable.lv_star_off);
                starContainer.addView(starView);
            }
            // The current rank badge is updated in the same pass as the stars.
            levelImageView.setLevel(mPlayerRankData.new_rank);
        }
    }
}
