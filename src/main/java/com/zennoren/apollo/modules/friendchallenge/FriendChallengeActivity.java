/*
 * Screen for challenging a friend in one game, either by creating a four-digit match code or by
 * joining with one. onCreate inflates the layout through a RoboBinding view binder tied to
 * FriendChallengeBinderPM, then initView wires the widgets and initData reads the game and policy
 * from the intent. Typing a code fills the four digit buttons and, at exactly four characters,
 * attaches the join listener; create and join each send a request through
 * FriendChallengeProtocolUtil and, on an accepted status, open PKFieldActivity. An already-gaming
 * status force-exits the previous game and repeats the same request, and autoStart adds a code
 * that is joined once MiniGameDownloadUtil reports success.
 */
package com.zennoren.apollo.modules.friendchallenge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.friendchallenge.MatchCodeResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

public class FriendChallengeActivity extends TitleBarActivity {
    /**
     * Intent keys read by initData; launchSelf sets the first two, autoStart sets all three.
     */
    public static final String EXTRA_GAMEINFO = "extra_gameinfo";
    public static final String EXTRA_POLICYID = "extra_policyid";
    public static final String EXTRA_MATCHCODE = "extra_matchcode";

    /**
     * Number of digits a complete code has; it matches the four code buttons and the %04d padding
     * in convertMatchCodeToString.
     */
    private static final int MATCH_CODE_LENGTH = 4;

    @Bind(R.id.challenge_join_match_edittext)
    EditText mCodeEditText;
    @Bind(R.id.challenge_join_match_code_1)
    Button mCodeButton1;
    @Bind(R.id.challenge_join_match_code_2)
    Button mCodeButton2;
    @Bind(R.id.challenge_join_match_code_3)
    Button mCodeButton3;
    @Bind(R.id.challenge_join_match_code_4)
    Button mCodeButton4;
    @Bind(R.id.challenge_join_code_error_txt)
    TextView mCodeErrorTxt;
    @Bind(R.id.challenge_join_confirm_button)
    Button mJoinConfirmButton;
    @Bind(R.id.challenge_create_confirm_button)
    Button mCreateConfirmButton;

    /**
     * Loaded in onCreate before initView applies it to the four code buttons.
     */
    private Typeface mCodeNumberTypeFace;

    private FriendChallengeBinderPM mPresentationModel;
    private ViewBinder mViewBinder;

    private GameInfo mGameInfo;
    /**
     * Defaults to -1 when the intent lacks EXTRA_POLICYID; sent unchanged with every create and
     * join request and passed on to PKFieldActivity.
     */
    private int mPolicyId;

    /**
     * Latest text of mCodeEditText, kept by the text watcher; the join listener parses it, so it
     * must hold the code before a join runs.
     */
    private String mMatchCode = "";

    /**
     * Sends the typed code to join a match; it reads only mMatchCode, mGameInfo and mPolicyId and
     * never the clicked view, which is why initData and challengeAgagin can call it with null or a
     * new View.
     */
    private View.OnClickListener mOnClickListener_JoinMatch = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides any earlier wrong-code message before the new attempt.
            mCodeErrorTxt.setVisibility(View.INVISIBLE);

            // Leading zeros are lost here: "0042" becomes 42, and convertMatchCodeToString(42)
            // gives "0042" again.
            final int matchCode = Integer.valueOf(mMatchCode);
            // The constant 1 is passed through as-is; matchCode is final so the callback can hand
            // the same number to PKFieldActivity.
            FriendChallengeProtocolUtil.joinMatchCode(mGameInfo.game_id, mPolicyId, matchCode, 1, new IResultListener<MatchCodeResponseInfo>() {
                @Override
                public void onSuccess(MatchCodeResponseInfo result) {
                    if (result != null) {
                        // Each status below gets its own reaction; a status not listed does
                        // nothing at all and shows no message.
                        int matchResult = result.getMatchResult();

                        if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
                            // Joiners pass the server's group number and isJoin true.
                            launchPKFieldActivity(matchCode, result.getMatchTimeout(), result.getGroupNum(), true);
                            // An auto-started join closes this screen once the match is accepted.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_MATCHCODE))) {
                                FriendChallengeActivity.this.finish();
                            }
                        } else if (matchResult == MatchPlayer_Status.kMatchCodeCodeFail.getValue()){
                            // kMatchCodeCodeFail shows the inline error text rather than a toast;
                            // the next edit of the code hides it.
                            mCodeErrorTxt.setVisibility(View.VISIBLE);
                        } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "您的金币不足，请充值后重试",
                                    Toast.LENGTH_SHORT).show();
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()){
                            // The player is still in a game: exitLastGame force-exits it with the
                            // returned route and then repeats this join.
                            exitLastGame(result.getMatchRouteInfo(), true);
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "您正在匹配队列中，请稍后重试",
                                    Toast.LENGTH_SHORT).show();
                        } else if (matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "该游戏已下架，请选择其他游戏",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A null result is treated like a failure.
                        Toast.makeText(FriendChallengeActivity.this,
                                "加入对战失败，请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    // Transport or server errors append the message to the failure toast;
                    // errorCode is not used.
                    Toast.makeText(FriendChallengeActivity.this,
                            "加入对战失败，请重试 - " + errorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * Asks the server for a new match code; unlike the join path there is no wrong-code case, and
     * nothing closes the screen on success.
     */
    private View.OnClickListener mOnClickListener_CreateMatch = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FriendChallengeProtocolUtil.generateCode(mGameInfo.game_id, mPolicyId, new IResultListener<GenCodeResponseInfo>() {
                @Override
                public void onSuccess(GenCodeResponseInfo result) {
                    if (result != null) {
                        int matchResult = result.getMatchResult();

                        if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
                            // The creator takes the code from the server and passes -1 as group
                            // number, with isJoin false.
                            launchPKFieldActivity(result.getMatchCode(), result.getMatchTimeout(), -1, false);
                        } else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "您的金币不足，请充值后重试",
                                    Toast.LENGTH_SHORT).show();
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()){
                            // Same force-exit and retry as the join path, but the retry repeats
                            // the create request.
                            exitLastGame(result.getMatchRouteInfo(), false);
                        } else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "您正在匹配队列中，请稍后重试",
                                    Toast.LENGTH_SHORT).show();
                        } else if (matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()){
                            Toast.makeText(FriendChallengeActivity.this,
                                    "该游戏已下架，请选择其他游戏",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                            Toast.makeText(FriendChallengeActivity.this,
                                    "发起对战失败，请重试",
                                    Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Toast.makeText(FriendChallengeActivity.this,
                            "发起对战失败，请重试 - " + errorMessage,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be loaded before initView, which sets it on the code buttons.
        mCodeNumberTypeFace = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");

        mPresentationModel = new FriendChallengeBinderPM();
        // Registers three image bindings with the binder factory before building the binder for
        // this activity.
        mViewBinder = new BinderFactoryBuilder()
                .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                .build()
                .createViewBinder(this);

        // Inflates the layout and binds it to the presentation model in one step; the resulting
        // view then becomes the content.
        View contentView = mViewBinder.inflateAndBind(R.layout.friendchallenge_main_layout, mPresentationModel);
        setContentView(contentView);
        showVideoBackground();

        // initView and initData dereference the bound widget fields, so they run only after
        // setContentView.
        initView();
        initData();
    }

    private void initView() {
        // Starting state: no error and the join button in its hollow waiting look with no click
        // listener, while create is usable at once.
        mCodeErrorTxt.setVisibility(View.INVISIBLE);

        mJoinConfirmButton.setText("加入对战");
        mJoinConfirmButton.setBackgroundResource(R.drawable.dialog_bg_button_hollow_selector);

        mCreateConfirmButton.setOnClickListener(mOnClickListener_CreateMatch);

        mCodeButton1.setTypeface(mCodeNumberTypeFace);
        mCodeButton2.setTypeface(mCodeNumberTypeFace);
        mCodeButton3.setTypeface(mCodeNumberTypeFace);
        mCodeButton4.setTypeface(mCodeNumberTypeFace);
        // Rebuilds the whole code display from the text on every change rather than patching one
        // digit.
        mCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the wrong-code message.
                mCodeErrorTxt.setVisibility(View.INVISIBLE);

                // Clearing first makes deleted digits disappear, since the loop only writes
                // positions that still exist.
                mCodeButton1.setText("");
                mCodeButton2.setText("");
                mCodeButton3.setText("");
                mCodeButton4.setText("");

                mMatchCode = editable.toString();
                int length = mMatchCode.length();
                for (int i = 0; i < length; i++) {
                    String codeNumString = mMatchCode.substring(i, i + 1);
                    // Each character is parsed as a number and written back; for "07" button 1
                    // shows 0, button 2 shows 7, and buttons 3 and 4 stay empty.
                    int codeNum = Integer.valueOf(codeNumString);

                    switch (i) {
                        case 0:
                            mCodeButton1.setText("" + codeNum);
                            break;
                        case 1:
                            mCodeButton2.setText("" + codeNum);
                            break;
                        case 2:
                            mCodeButton3.setText("" + codeNum);
                            break;
                        case 3:
                            mCodeButton4.setText("" + codeNum);
                            break;
                            // Characters past the fourth are not shown.
                            default:
                                break;
                    }
                }

                // Only exactly four characters enable joining; with "07" the else branch keeps the
                // button in its waiting look.
                if (length == MATCH_CODE_LENGTH) {
                    mJoinConfirmButton.setText("开战");
                    mJoinConfirmButton.setBackgroundResource(R.drawable.pk_result_detail_retry_btn);
                    mJoinConfirmButton.setClickable(true);
                    // The listener stays attached after the code gets shorter; the else branch
                    // only turns clickability off.
                    mJoinConfirmButton.setOnClickListener(mOnClickListener_JoinMatch);
                } else {
                    mJoinConfirmButton.setText("加入对战");
                    mJoinConfirmButton.setBackgroundResource(R.drawable.dialog_bg_button_hollow_selector);
                    mJoinConfirmButton.setClickable(false);
                }
            }
        });
    }

    private void initData() {
        try {
            // A missing or wrong GameInfo extra makes the title line throw, and the catch closes
            // the screen.
            mGameInfo = (GameInfo) getIntent().getSerializableExtra(EXTRA_GAMEINFO);
            mPolicyId = getIntent().getIntExtra(EXTRA_POLICYID, -1);
            titleBar.setTitle(mGameInfo.game_name.utf8() + "-" + getString(R.string.friend_challenge));

            String initCode = getIntent().getStringExtra(EXTRA_MATCHCODE);
            // Set only by autoStart.
            if (!TextUtils.isEmpty(initCode)) {
                // Setting the text runs the watcher, which stores mMatchCode and arms the join
                // button; this must happen before the join call below reads mMatchCode.
                mCodeEditText.setText(initCode);
                // Joining waits for MiniGameDownloadUtil.miniGameChallenge to report success;
                // cancelling shows a toast and closes the screen.
                MiniGameDownloadUtil.miniGameChallenge(this,
                    mGameInfo, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                        @Override
                        public void onSuccess() {
                            mOnClickListener_JoinMatch.onClick(null);
                            // The screen stays open until the result comes back, and closes only
                            // when the join is accepted.
                        }

                        @Override
                        public void onCancel() {
                            showToast("下载已取消");
                            FriendChallengeActivity.this.finish();
                        }
                    });
            }
        } catch (Exception e) {
            finish();
        }

        // Runs after the try as well as after the catch.
        mPresentationModel.setGameInfo(mGameInfo);
    }

    /**
     * Left empty; the title is set in initData from the game name.
     */
    @Override
    protected void initTitleBar() {

    }

    // Zero-padded to four digits.
    public static String convertMatchCodeToString(int matchCode) {
        // With %1$04d, 42 becomes "0042" and 7 becomes "0007"; 12345 keeps all five digits.
        String paramsString = "%1$04d";
        return String.format(paramsString, matchCode);
    }

    /**
     * Opens the screen for manual create or join; no code extra is set, so nothing starts
     * automatically.
     */
    public static void launchSelf(Activity activity, GameInfo gameInfo, int policyId) {
        Intent intent = new Intent(activity, FriendChallengeActivity.class);
        intent.putExtra(EXTRA_GAMEINFO, gameInfo);
        intent.putExtra(EXTRA_POLICYID, policyId);
        activity.startActivity(intent);
    }

    /**
     * Like launchSelf plus a code that initData fills in and joins once the mini game is ready.
     */
    public static void autoStart(Activity activity, GameInfo gameInfo, int policyId, String matchCode) {
        Intent intent = new Intent(activity, FriendChallengeActivity.class);
        intent.putExtra(EXTRA_GAMEINFO, gameInfo);
        intent.putExtra(EXTRA_POLICYID, policyId);
        intent.putExtra(EXTRA_MATCHCODE, matchCode);
        activity.startActivity(intent);
    }

    /**
     * Hands the game, policy and challenge details to PKFieldActivity under its param_ keys;
     * groupNum is -1 for a created match.
     */
    private void launchPKFieldActivity(int code, int timeout, int groupNum, boolean isJoin) {
        Intent intent = new Intent(this, PKFieldActivity.class);
        intent.putExtra("param_game_info", mGameInfo);
        intent.putExtra("param_game_id", mGameInfo.game_id);
        intent.putExtra("param_game_policy", mPolicyId);
        intent.putExtra("param_game_name",
                Utils.isLocalLanguageZH() || mGameInfo.game_name_en == null ? mGameInfo.game_name.utf8() : mGameInfo.game_name_en.utf8());
        intent.putExtra("param_game_icon_url", mGameInfo.game_icon_url.utf8());
        intent.putExtra("param_game_url", mGameInfo.game_jump_url.utf8());
        // Always true for this screen.
        intent.putExtra("param_game_use_x5", true);

        intent.putExtra("param_codematch_isjoin", isJoin);
        intent.putExtra("param_codematch_code", code);
        intent.putExtra("param_timeout", timeout);
        intent.putExtra("param_groupnum", groupNum);
        startActivity(intent);
    }

    // Force-exits the game still running, then retries the challenge.
    private void exitLastGame(RouteInfo routeInfo, final boolean isJoin) {
        // Without route info the previous game cannot be exited, so the attempt just reports
        // failure.
        if (routeInfo == null) {
            challengeFail(isJoin);
            return;
        }

        // The constant 1 is passed unchanged to GameUtil.exitGame.
        GameUtil.exitGame(routeInfo, 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
            @Override
            public void onSuccess(ForceExitGameResponseInfo forceExitGameResponseInfo) {
                // No retry once the activity is finishing, so the request is not repeated for a
                // closing screen.
                if (!isFinishing()) {
                    challengeAgagin(isJoin);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Exit failure is reported like a failed join or create, with no retry.
                challengeFail(isJoin);
            }
        });
    }

    private void challengeAgagin(boolean isJoin) {
        if (isJoin) {
            // Neither listener reads its view argument, so a fresh View is enough here.
            mOnClickListener_JoinMatch.onClick(new View(this));
        } else {
            mOnClickListener_CreateMatch.onClick(new View(this));
        }
    }

    /**
     * Shows the generic join or create failure toast, chosen by isJoin.
     */
    private void challengeFail(boolean isJoin) {
        if (isJoin) {
            Toast.makeText(FriendChallengeActivity.this,
                    "加入对战失败，请重试",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(FriendChallengeActivity.this,
                    "发起对战失败，请重试",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
