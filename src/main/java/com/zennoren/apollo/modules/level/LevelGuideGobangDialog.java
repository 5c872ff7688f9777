/*
 * Shows a gobang player's rank icon, score and a progress bar toward the next rank, with labels
 * naming each end of the range and its score. Rank data may arrive before or after onCreate, and
 * setLevelContainer draws only once both the data and the bound views exist. Rank 1 counts from
 * score 0. Rank 9 is drawn as a full bar. Every other rank runs between the LevelUtils thresholds
 * of the previous rank and its own.
 */
package com.zennoren.apollo.modules.level;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.common.LevelUtils;
import com.zennoren.apollo.protocol.protobuf.game.PlayerRank;
import com.zennoren.apollo.widget.honorrank.HonorRankViewImpl;

/**
 * 五子派升级引导对话框
 */
public class LevelGuideGobangDialog extends Dialog {
    private static final String TAG = "LevelGuideDialog";

    @Bind(R.id.btn_close)
    ImageButton closeButton;
    @Bind(R.id.dialog_mylevel_icon)
    HonorRankViewImpl levelIcon;
    @Bind(R.id.dialog_mylevel_score_txt)
    TextView myScoreTxt;
    @Bind(R.id.dialog_mylevel_score_progress)
    ProgressBar myScoreProgress;
    @Bind(R.id.dialog_mylevel_score_desc_begin)
    TextView scoreDescBegin;
    @Bind(R.id.dialog_mylevel_score_desc_end)
    TextView scoreDescEnd;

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
    public LevelGuideGobangDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }

    /**
     * Before onCreate the bound views are null, so this only stores the data until initView draws
     * it.
     */
    public void setPlayerRank(PlayerRank rankData) {
        mPlayerRankData = rankData;
        setLevelContainer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_level_guide_gobang);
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
        closeButton.setOnClickListener(onClickListener);
        // Draws here when setPlayerRank was called before the dialog was created.
        setLevelContainer();

    }

    private void setLevelContainer() {
        // Only levelIcon is checked; the other fields are bound in the same bind call, so they are
        // set whenever it is.
        if(mPlayerRankData != null && levelIcon != null) {
            levelIcon.setLevel(mPlayerRankData.new_rank,22,false);
            // Shows the score in parentheses, as in "(35)".
            myScoreTxt.setText("(" + mPlayerRankData.new_score + ")");

            if (mPlayerRankData.new_rank == 1) {
                int start = 0;
                // One past the rank 1 threshold, the same value the middle-rank branch uses as
                // rank 2's start.
                int end = LevelUtils.getGobangLevelScore(1)+1;
                // The float cast avoids integer division; if the threshold were 99, end is 100 and
                // a score of 25 gives 25 percent.
                float process = (float)(mPlayerRankData.new_score-start)/(end - start) * 100;
                // The cast truncates toward zero, and a score past end gives more than 100, which
                // ProgressBar caps at its max.
                myScoreProgress.setProgress((int)process);
                scoreDescBegin.setText("一段" + "(" + start + ")");
                scoreDescEnd.setText("二段" + "(" + end + ")");
            } else if(mPlayerRankData.new_rank == 9) {
                myScoreProgress.setProgress(100);
                scoreDescBegin.setText("八段" + "(" + (LevelUtils.getGobangLevelScore(7)+1) + ")");
                scoreDescEnd.setText("九段" + "(" + (LevelUtils.getGobangLevelScore(8)+1) + "以上)");
            } else {
                // For middle ranks the bar spans from one past the previous rank's score to one past
                // this rank's score.
                int start = LevelUtils.getGobangLevelScore(mPlayerRankData.new_rank - 1 ) + 1;
                // For new_rank 3, start is getGobangLevelScore(2)+1 and end is
                // getGobangLevelScore(3)+1, so a score midway between them gives 50.
                int end = LevelUtils.getGobangLevelScore(mPlayerRankData.new_rank) + 1;
                float process = (float)(mPlayerRankData.new_score-start)/(end - start) * 100;
                myScoreProgress.setProgress((int)process);
                // The begin label names the current rank with its starting score.
                scoreDescBegin.setText(LevelUtils.getGobangLevelString(mPlayerRankData.new_rank) + "("+start+")");
                // The end label names the next rank, new_rank + 1, with its first score.
                scoreDescEnd.setText(LevelUtils.getGobangLevelString(mPlayerRankData.new_rank + 1) + "("+end+")");
            }
        }
    }
}
