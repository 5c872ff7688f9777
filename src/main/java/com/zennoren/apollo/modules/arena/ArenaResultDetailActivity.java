/*
 * Shows the result of one high-score arena record passed in through the intent. The screen has a
 * header with the current user's rank, score, medal and expected prize, and a list of every rank
 * record; tapping a record opens that player's profile. It also has a button that opens
 * ArenaActivity and a title-bar share button. onCreate reads the serializable model and runs init
 * only when it is present; init renders the header, sets the title, copies the records into
 * players and attaches the adapter. The share listener builds its dialog from the same model and
 * the current user's nickname.
 */
package com.zennoren.apollo.modules.arena;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ArenaResultDetailActivity extends TitleBarActivity {
    public static final String TAG = ArenaResultDetailActivity.class.getSimpleName();
    /**
     * Callers must store an ArenaPKGameRecordModel under this extra key; any other type fails the
     * cast in onCreate.
     */
    public static final String PARAM_ARENA_RESULT_MODEL = "param_arena_result_model";


    @Bind(R.id.host_player_container)
    View hostPlayerContainer;

    @Bind(R.id.avatar)
    RoundImageView hostAvatar;

    @Bind(R.id.rank_medal)
    ImageView hostMedal;

    @Bind(R.id.rank_text)
    TextView hostRankText;

    @Bind(R.id.score_desc)
    TextView hostScoreDescText;

    @Bind(R.id.score_text)
    TextView hostScore;

    @Bind(R.id.sex_icon)
    ImageView hostSexIcon;

    @Bind(R.id.prize_desc)
    TextView hostPrizeDescText;

    @Bind(R.id.prize_text)
    TextView hostPrizeText;

    @Bind(R.id.listview)
    PullToRefreshListView listView;

    @Bind(R.id.arena_desc_text)
    TextView arenaDescTextView;

    @Bind(R.id.play_arena_btn)
    View playArenaBtn;


    /**
     * Set once in onCreate; when the extra is missing it stays null, init is skipped and the bound
     * views keep their layout defaults.
     */
    private ArenaPKGameRecordModel model;

    private ArenaDetailPlayerAdapter adapter;

    /**
     * Backing list shared with the adapter; it is filled only once, from model.getRankRecords().
     */
    private ArrayList<RankRecord> players = new ArrayList<RankRecord>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init touches any bound field.
        setContentView(R.layout.layout_arena_result_detail);

        model = (ArenaPKGameRecordModel) getIntent().getSerializableExtra(PARAM_ARENA_RESULT_MODEL);
        if (model != null) {
            init();
        } else {
            Logger.e(TAG, "ArenaPKGameRecordModel is null");
        }

        // Runs whether or not a model was found.
        showVideoBackground();
    }

    private void init() {
        renderHostContainer();
        titleBar.setTitle("高分挑战赛-" + model.getGameInfo().game_name.utf8());
        // addAll appends to the list; because init runs once per onCreate, each record appears
        // once.
        players.addAll(model.getRankRecords());
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies the first list position
                RankRecord rankRecord = adapter.getItem(position - 1);
                // For example, a tap at list position 1 reads adapter item 0; the profile is
                // opened with that record's inner_id and user_info.
                OtherPersonActivity.launch(ArenaResultDetailActivity.this, rankRecord.inner_id, rankRecord.user_info);
            }
        });
        // The click listener reads the adapter field only when a tap happens, so creating the
        // adapter after registering the listener is fine.
        adapter = new ArenaDetailPlayerAdapter(this, players);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        playArenaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed and this activity is not finished, so back returns here.
                Intent intent = new Intent(ArenaResultDetailActivity.this, ArenaActivity.class);
                startActivity(intent);
            }
        });

    }

    private void renderHostContainer() {
        // When there is no host record, the header is left exactly as laid out.
        RankRecord hostRankRecord = model.getHostRankRecord();
        if (hostRankRecord != null) {
            // The avatar URL comes from the logged-in user via UserManager, not from
            // hostRankRecord, and is requested at size 128; the loading drawable is passed for
            // both drawable arguments.
            ImageLoadManager.getInstance(this).loadImage(hostAvatar, ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128),
                    R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
            // A sex value of 1 selects icon_boy; any other value selects icon_girl.
            hostSexIcon.setImageDrawable(getResources().getDrawable(UserManager.getInstance().getSex() == 1 ? R.drawable.icon_boy : R.drawable.icon_girl));

            // A rank of zero or below shows the fixed text and hides the score, medal and prize
            // views.
            if (hostRankRecord.rank <= 0) {
                hostRankText.setText("未参与");
                hostScore.setVisibility(View.GONE);
                hostScoreDescText.setVisibility(View.GONE);
                hostMedal.setVisibility(View.GONE);
                hostPrizeDescText.setVisibility(View.GONE);
                hostPrizeText.setVisibility(View.GONE);
            } else {
                hostScore.setVisibility(View.VISIBLE);
                hostScoreDescText.setVisibility(View.VISIBLE);
                // Concatenating with an empty string passes a String, because setText(int) would
                // treat the number as a resource id.
                hostRankText.setText("" + hostRankRecord.rank);
                hostScore.setText(Utils.addDot(hostRankRecord.score));
                // Inside this branch rank is at least 1, so only ranks 1 to 3 get a medal: rank 2
                // shows getMedalDrawableId(2), while rank 4 hides the medal.
                if (hostRankRecord.rank >= 0 && hostRankRecord.rank <= 3) {
                    hostMedal.setVisibility(View.VISIBLE);
                    hostMedal.setImageDrawable(getResources().getDrawable(ArenaConstants.getMedalDrawableId(hostRankRecord.rank)));
                } else {
                    hostMedal.setVisibility(View.GONE);
                }
                // The prize pair appears only for a positive expect_prize, formatted with
                // addDotForMoney; zero or less hides both views.
                if (hostRankRecord.expect_prize > 0) {
                    hostPrizeDescText.setVisibility(View.VISIBLE);
                    hostPrizeText.setVisibility(View.VISIBLE);
                    hostPrizeText.setText(Utils.addDotForMoney(hostRankRecord.expect_prize));
                } else {
                    hostPrizeDescText.setVisibility(View.GONE);
                    hostPrizeText.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    protected void initTitleBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set to
        // its intrinsic size first or the icon would not show properly.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(null, null, drawable, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        // The text is cleared so the right button shows only the share icon.
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {

            // Held per listener: while a dialog exists further taps do nothing, and the dismiss
            // handler resets it so the next tap builds a fresh dialog.
            private ShareDialog mDialog;

            @Override
            public void onClick(View v) {
                if (mDialog == null) {
                    mDialog = new ShareDialog(v.getContext());

                    JSONObject params = new JSONObject();
                    try {
                        params.put("name", model.getGameInfo().game_name.utf8());
                        params.put("player", UserManager.getInstance().getNickName());
                        params.put("partner", "");
                        params.put("rank", model.getHostRankRecord().rank);
                        params.put("type", 1);
                        params.put("subtype", 0);
                        params.put("gold", model.getHostRankRecord().expect_prize);
                        // result is 1 when a prize is expected and 0 otherwise; for example,
                        // expect_prize 500 gives gold 500 and result 1.
                        params.put("result", model.getHostRankRecord().expect_prize > 0 ? 1 : 0);

                    } catch (JSONException e) {
                        // On a JSONException only the stack trace is printed; the dialog is still
                        // shown with whatever keys were already put.
                        e.printStackTrace();
                    }

                    // The share title joins a fixed prefix with the game name, and the link is
                    // built on FileConfigUtil.CDN_URL.
                    mDialog.setShareData("每日打榜-" + model.getGameInfo().game_name.utf8(), "万人打榜，巨额奖金，等你来战！", FileConfigUtil.CDN_URL + "/public/share/miaowan/index.html", params);
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDialog = null;
                        }
                    });
                    mDialog.show();
                }
            }
        });
    }
}
