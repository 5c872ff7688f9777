/*
 * Shows the score of a just-finished arena game and polls the game server until that player's
 * final result arrives. onCreate reads the game, arena info, route and score from the intent
 * extras, fills the screen, then starts checkResult. checkResult asks for game data on the route.
 * If no result is present yet, or the request fails with an error that does not mark the room
 * invalid, it schedules itself again through postDelayedCheckResult. The polling runs on a single
 * Timer, which onDestroy cancels, and it ends once a response carries a result list.
 */
package com.zennoren.apollo.modules.arena;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ArenaResultActivity extends TitleBarActivity {

    /**
     * Intent extra keys. The game info extra is required, because initData reads its game name for
     * the title.
     */
    public static final String EXTRA_GAMEINFO = "gameinfo";
    public static final String EXTRA_HITGAMEINFO = "hitgameinfo";
    public static final String EXTRA_ROUTE = "route";
    public static final String EXTRA_SCORE = "score";

    private GameInfo mGameInfo;
    private HitGameInfo mHitGameInfo;
    private RouteInfo mRouteInfo;
    private long mScore;

    @Bind(R.id.result_score_txt)
    TextView resultScoreText;

    @Bind(R.id.result_highest_score_txt)
    TextView resultHighestScoreText;

    @Bind(R.id.highest_icon)
    ImageView resultHighestIcon;

    @Bind(R.id.id_ok)
    Button okButton;

    @Bind(R.id.arena_desc_text)
    TextView arenaDescText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.arena_result_layout);
        showVideoBackground();
        initData();
        checkResult();
    }

    private void initData() {
        mGameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAMEINFO);
        mHitGameInfo = (HitGameInfo) getIntent().getSerializableExtra(EXTRA_HITGAMEINFO);
        mRouteInfo = (RouteInfo) getIntent().getSerializableExtra(EXTRA_ROUTE);
        // A missing score extra reads as 0.
        mScore = getIntent().getLongExtra(EXTRA_SCORE, 0);

        titleBar.setTitle(getString(R.string.title_arena_result) + "-"
                + mGameInfo.game_name.utf8());

        // Both fields start with this game's score, and the highest value is replaced once
        // showResult gets the server's figure.
        resultScoreText.setText(Utils.addDot(mScore));
        resultHighestScoreText.setText(Utils.addDot(mScore));
        if(mHitGameInfo!=null) {
            // next_hit_begin_time is in seconds, and the 1000L turns it into milliseconds using
            // long arithmetic. The time is formatted as hours and minutes in the device's default
            // time zone.
            java.util.Date date = new Date(mHitGameInfo.next_hit_begin_time * 1000L);
            String timeStr = new SimpleDateFormat("HH:mm").format(date);
            arenaDescText.setText("每日" + timeStr + "结算，" + "24小时内发出奖励");
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initTitleBar() {

    }


    /**
     * Delay in milliseconds between result polls.
     */
    private int checkResultGap = 1000;

    private Timer mTimer;
    /**
     * Set in onDestroy so that postDelayedCheckResult stops scheduling after the Timer is
     * cancelled, since a cancelled Timer throws IllegalStateException when asked to schedule.
     */
    private boolean mDestroyed;

    // poll again until the game result is available
    private void postDelayedCheckResult() {
        // Polls share one Timer, and checkResult then runs on that timer's thread, not the
        // UI thread.
        if (mDestroyed) {
            return;
        }
        // The Timer is created lazily on the first retry and reused for every later poll.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        TimerTask timerTask = new TimerTask() {
            public void run() {
                checkResult();
            }
        };
        // Each call schedules exactly one run, so polling continues only while each check asks for
        // the next one.
        mTimer.schedule(timerTask, checkResultGap);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the Timer is cancelled, so a check that finishes afterwards does
        // not schedule on the cancelled Timer.
        mDestroyed = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    private void checkResult() {
        GameUtil.getGameData(mRouteInfo, new SocketRequest.RequestListener<GetGameDataResponseInfo>() {
            @Override
            public void onSuccess(GetGameDataResponseInfo response) {
                GamePktownGetGameDataRspBuf rspBuf = response.getPKTownGameData();
                // A response without PK-town data ends polling with nothing shown.
                if (rspBuf != null) {
                    if (rspBuf.game_data != null
                            && rspBuf.game_data.game_result != null
                            && rspBuf.game_data.game_result.player_result != null) {
                        // Only the entry whose inner id matches the signed-in user is shown. If no
                        // entry matches, polling still stops, because a result list was present.
                        for (PlayerResult playerResult : rspBuf.game_data.game_result.player_result) {
                            if (playerResult.inner_id == UserManager.getInstance()
                                    .getInnerId()) {
                                showResult(playerResult);
                            }
                        }
                    } else {
                        // The result is not ready yet, so another check runs after the delay.
                        postDelayedCheckResult();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // A room-invalid error stops polling, and any other error tries again.
                if (!GameUtil.isGameRoomInvalidCode(errorCode)) {
                    postDelayedCheckResult();
                }
            }
        });
    }

    /**
     * The highest score shown is the server's highest_hit_score. The icon appears when this game's
     * score equals highest_histiory_score; for example, with a score of 12,000 and a history high
     * of 12,000 the icon is shown.
     */
    private void showResult(PlayerResult playerResult) {
        resultHighestScoreText.setText(Utils.addDot(playerResult.highest_hit_score));
        if (mScore == playerResult.highest_histiory_score) {
            resultHighestIcon.setVisibility(View.VISIBLE);
        }
    }

}
