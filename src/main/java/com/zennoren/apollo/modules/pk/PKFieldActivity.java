/*
 * Runs the matchmaking screen for one game policy: it reads game, policy and invite details from
 * the launching intent, then picks a field controller once layout is done and starts one of four
 * matching flows (play-again invite, code room, limited arena, or a server match request).
 * Progress comes from three timers and from the match-done event: a once-per-second match-info
 * poll, a repeating timeout check and a clock that counts up or down. These lead, directly or
 * through checkMatchInfo, to checkPlayerOnLine, and the hasDealMatchResult flag lets only one such
 * check through per attempt. A confirmed playing state with a route either opens the web game URL
 * or fetches game data and starts the mini-game. Failures switch the screen to a retry area or,
 * for the limited arena, open a result screen, and the back key or title button offer a cancel
 * dialog that calls cancelMatch.
 */
package com.zennoren.apollo.modules.pk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.game.Player;
import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.ApolloDialog;
import com.syrenor.common.view.LoopTextView;
import com.fenbedex.wire2json.Wire2Json;
import com.tencent.stat.StatService;
import com.garratra.reporter.common.ReporterUtil;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;
import com.zennoren.apollo.business.event.game.GameMatchDoneEvent;
import com.zennoren.apollo.business.event.game.GameMatchTimeoutEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.stat.StatConstants;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.friendchallenge.FriendChallengeActivity;
import com.zennoren.apollo.modules.gamedetail.GameDetailPolicyItemPresentationModel;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.controller.Group1v1CodePKFieldController;
import com.zennoren.apollo.modules.pk.controller.Group1v1PKFieldController;
import com.zennoren.apollo.modules.pk.controller.Group2v2PKFieldController;
import com.zennoren.apollo.modules.pk.controller.NormalPKFieldController;
import com.zennoren.apollo.modules.pk.controller.PKFieldController;
import com.zennoren.apollo.modules.pk.solo.InviteFriendDialog;
import com.zennoren.apollo.modules.pk.solo.InviteFriendItem;
import com.zennoren.apollo.modules.pk.solo.InviteFriendUtil;
import com.zennoren.apollo.modules.pk.widget.PkFieldBackgroundView;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayer_Status;
import com.zennoren.apollo.protocol.protobuf.match.MatchStatus;
import com.zennoren.apollo.protocol.protobuf.match.UserStatus;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;
import com.zennoren.apollo.protocol.request.game.CancelMatchResponseInfo;
import com.zennoren.apollo.protocol.request.game.CheckMatchInfoRequestInfo;
import com.zennoren.apollo.protocol.request.game.CheckMatchInfoResponseInfo;
import com.zennoren.apollo.protocol.request.game.CheckPlayerOnlineRequestInfo;
import com.zennoren.apollo.protocol.request.game.CheckPlayerOnlineResponseInfo;
import com.zennoren.apollo.protocol.request.game.ForceExitGameResponseInfo;
import com.zennoren.apollo.protocol.request.game.GetGameDataResponseInfo;
import com.zennoren.apollo.protocol.request.game.MatchRequestInfo;
import com.zennoren.apollo.protocol.request.game.MatchResponseInfo;
import com.zennoren.apollo.util.LocationUtils;
import com.zennoren.apollo.util.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreate reads the intent before the posted layout runnable builds
 * the controller and starts matching, and onDestroy cancels every timer so no task fires into a
 * finished screen.
 */
public class PKFieldActivity extends TitleBarActivity {

	private static final String TAG = PKFieldActivity.class.getSimpleName();

	/**
	 * Intent extra keys read in initData; initData reads the game info's policy list and parses
	 * the URL directly, so a launcher supplies both of them along with the policy id.
	 */
	public static final String PARAM_GAME_ID = "param_game_id";

	public static final String PARAM_GAME_POLICY = "param_game_policy";

	public static final String PARAM_GAME_URL = "param_game_url";

	public static final String PARAM_GAME_NAME = "param_game_name";

	public static final String PARAM_GAME_USE_X5 = "param_game_use_x5";
	
	public static final String PARAM_GAME_INFO = "param_game_info";
	
	public static final String PARAM_GAME_ICON_URL = "param_game_icon_url";
	
	/**
	 * True when this screen joins a room created by someone else rather than creating it; it
	 * changes the code-room description visibility, the waiting text and the failure text.
	 */
	public static final String PARAM_CODEMATCH_ISJOIN = "param_codematch_isjoin";

	public static final String PARAM_CODEMATCH_CODE = "param_codematch_code";
	
	/**
	 * Group count read into mGroupNum with a default of -1.
	 */
	public static final String PARAM_GROUPNUM = "param_groupnum";
	
	/**
	 * Timeout in seconds for the invite, code-room and limited-arena countdowns; match() converts
	 * it to milliseconds.
	 */
	public static final String PARAM_TIMEOUT = "param_timeout";
	
	/**
	 * Marks a play-again invite; match() checks it before the policy type, so it wins over the
	 * code-room branch.
	 */
	public static final String PARAM_FROM_PLAYAGAIN = "param_from_playagain";
	
	public static final String PARAM_WAITING_PLAYER = "param_waiting_player";
	
	/**
	 * initData defaults this to 3 when absent; match() treats 1 and 2 as an invite by icon and 3
	 * as a known player only if a waiting player is also present.
	 */
	public static final String PARAM_WAITING_PLAYER_TYPE = "param_waiting_player_type"; // 1:qq,2:weixin,3:player
	
	/**
	 * Limited-arena entry overrides the policy type both when choosing the controller and when
	 * choosing the flow in match().
	 */
	public static final String PARAM_LIMITED_ARENA = "param_from_limitedarena";
	
	private ViewGroup contentContainer;

	private ViewGroup mMatchFailArea;

	private ViewGroup mMatchingArea;

	private ViewGroup mMatchSuccessArea;

	private TextView mMatchingHintTextView;

	private LoopTextView mMatchingTxt;

	private LoopTextView mMatchingDotTxt;
	
	private TextView mPromoteTextView;

	private TextView mRetryView;

	private TextView mReturnView;

	private TextView mFailMsgTextView;

	private LoopTextView mMatchSuccessTxt;
	
	private RelativeLayout mMatchTimeoutLayout;
	
	private TextView mMatchTimeoutClockTxt;
	
	private TextView mMatchTimeoutDescTxt;
	
	private TextView mCodeMatchDescTxt;
	
	private RelativeLayout mCodeMatchCodeLayout;
	
	private Button mCodeMatchCodeButton;
	
	/**
	 * Seconds, -1 when the intent omits it; genCode can also replace it with the server's timeout.
	 */
	private int mMatchTimeOut;
	
	private boolean mIsFromPlayAgain;
	
	/**
	 * Player shown on the field while waiting for an invited friend; matchFail clears it and the
	 * invite dialog can set it again.
	 */
	private Player mWaitingPlayer;
	
	private int mWaitingPlayerType; //1:qq, 2:微信, 3: 用户 
	
	private boolean mIsFromLimitedArena;
	
	private PkFieldBackgroundView mPkFieldBackgroundView;

	/**
	 * Null until the layout runnable posted in initView calls initController, so anything that
	 * renders players relies on match() having been started from there.
	 */
	private PKFieldController pkFieldController;
	
	/**
	 * Task of the repeating online check scheduled by postDelayedTimeoutCheck.
	 */
	private TimerTask matchTimeoutTask;
	
	/**
	 * Task of the one-second match-info poll scheduled by postCheckMatchInfo.
	 */
	private TimerTask matchInfoTask;
	
	private static final long MATCH_TIMEOUT_CACULATE_EXTRA = 3000;
	
	private int gameId = 0;

	private int gamePolicyId = 0;

	private String gameName = "";

	private String gameUrl = "";
	
	/**
	 * Set in initData when the game URL uses http or https; checkPlayerOnLine then opens the URL
	 * instead of fetching game data.
	 */
	private boolean isWebGame = false;

	/**
	 * Passed inverted to GameUtil.launchH5Game when the web game starts.
	 */
	private boolean useX5 = true;

	/**
	 * Held only while shown; the dismiss listener clears it, which lets doShowInviteFloatingWindow
	 * open a new one.
	 */
	private InviteFriendDialog inviteFriendDialog;
	
	/** 创建的对战房间的code码**/
	private int mCodeMatch_Code;
	
	/** 是否是接受了别人的约战邀请 **/
	private boolean mCodeMatch_IsJoin;
	
	/** 分组数 **/
	private int mGroupNum;
	
	/**
	 * Read from the intent; its policy list yields mGamePolicyDetail and it is passed on to the
	 * game and result screens.
	 */
	private GameInfo mGameInfo;
	
	/**
	 * Chosen from the game's policy list by gamePolicyId; most branches read its policy_type
	 * without a null check.
	 */
	private PolicyDetail mGamePolicyDetail;
	
	/**
	 * Built once by showCancelDialog and kept, so its buttons and message come from the state at
	 * first show; checkMatchInfo later swaps the message when the match is done.
	 */
	ApolloDialog cancelDialog;
	
	ApolloDialog dialog;
	
	/**
	 * State moves NOT_MATCH to MATCHING in match(), to MATCHED when checkMatchInfo sees a finished
	 * match, and back to NOT_MATCH in matchFail or after the mini-game starts; the back key and
	 * the dialog text depend on it.
	 */
	public final int MATCH_STATE_NOT_MATCH = 1;
	
	public final int MATCH_STATE_MATCHING = 2;
	
	public final int MATCH_STATE_MATCHED = 3;
	
	public final String MATCHING_REMINDER_TEXT = "玩家正在赶来，对战即刻开始";
	
	public final String MATCHED_REMINDER_TEXT = "确定返回主页？你将输掉本局金币";
	/**
	 * 当前的匹配状态
	 */
	private int mCurrentMatchState = MATCH_STATE_NOT_MATCH;

	/**
	 * Every post method cancels and replaces its Timer because a cancelled java.util.Timer cannot
	 * schedule again; these first instances let the pause methods and onDestroy run before
	 * anything was posted.
	 */
	private Timer matchTimeoutTimer = new Timer();

	private Timer matchInfoTimer = new Timer();
	
	/**
	 * Delay and period of the match-info poll in milliseconds, so the first poll comes one second
	 * after it is posted.
	 */
	private int matchInfoTimerGap = 1000;
	
	/**
	 * Timer of the on-screen clock used by postMatchTimeCalculate.
	 */
	private Timer mMatchTimeoutTimer = new Timer();
	
	private TimerTask mMatchTimeoutTimerTask;
	
	/**
	 * Reset by match() and set before the online check is sent, so the timer, the countdown, the
	 * match-done event and onResume can all trigger it while only the first sends a request.
	 */
	private boolean hasDealMatchResult = false;

	/**
	 * Route of the running game, taken from the match response or the online check; the web
	 * launch, game data, force exit and mini-game start all need it.
	 */
	private RouteInfo mRouteInfo;

	/**
	 * 匹配时开始的时间
	 */
	public long startMatchTime = System.currentTimeMillis();
	
	/**
	 * Set when a match-done event arrives while the app is in the background; onResume then runs
	 * the deferred online check once.
	 */
	private boolean mIsNeedCheckPlayerWhenResume = false;

	/**
	 * initData runs synchronously after initView has posted its layout runnable, so the policy
	 * detail is already set when that runnable reads it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pkfield);
		initView();
		initData();
		bindEvent();
		EventBus.getDefault().register(this);
	}

	protected void initTitleBar() {
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * The deferred check is skipped if another path already handled the result since the event
	 * arrived.
	 */
	protected void onResume() {
		super.onResume();
		if (mIsNeedCheckPlayerWhenResume) {
			mIsNeedCheckPlayerWhenResume = false;
			if (!hasDealMatchResult) {
				checkPlayerOnLine(false);
				Logger.e(TAG, "(NeedCheckPlayerWhenResume)GameMatchDoneEvent received,time is " + System.currentTimeMillis());
			}
		}
		// Page tracking uses the same name in onResume and onPause, for example "pkField_12_" plus
		// the policy name for game 12, so begin and end pair up.
		if (mGamePolicyDetail != null) {
			StatService.trackBeginPage(this, "pkField_" + gameId + "_" + StatConstants.getPolicyName(mGamePolicyDetail.policy_type));
		}
	}

	protected void onPause() {
		super.onPause();
		if (mGamePolicyDetail != null) {
			StatService.trackEndPage(this, "pkField_" + gameId + "_" + StatConstants.getPolicyName(mGamePolicyDetail.policy_type));
		}
	}

	/**
	 * Cancels all three timers, dismisses the cached dialog and recycles the background view so
	 * nothing outlives the screen.
	 */
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		pauseTimeoutCheck();
		pauseMatchInfoCheck();
		pauseCodeMatchTimeCalculate();
		if (cancelDialog != null) {
			cancelDialog.dismiss();
			cancelDialog = null;
		}
		if (mPkFieldBackgroundView != null) {
			mPkFieldBackgroundView.setVisibility(View.GONE);
			mPkFieldBackgroundView.recycle();
			mPkFieldBackgroundView = null;
		}
	}

	/**
	 * Binds views and posts the setup that needs measured heights; matching does not start until
	 * that posted runnable runs.
	 */
	private void initView() {
		contentContainer = (ViewGroup) findViewById(R.id.content_container);
		mMatchFailArea = (ViewGroup) findViewById(R.id.match_fail_Area);
		mFailMsgTextView = (TextView) mMatchFailArea
				.findViewById(R.id.match_fail_text);
		mPromoteTextView = (TextView) findViewById(R.id.promote_text);
		mMatchingArea = (ViewGroup) findViewById(R.id.matching_area);
		mMatchSuccessArea = (ViewGroup) findViewById(R.id.match_success_area);
		mMatchSuccessTxt = (LoopTextView) findViewById(R.id.match_success_textview);
		mMatchingHintTextView = (TextView) findViewById(R.id.matching_count_textview);
		mMatchingHintTextView.setVisibility(View.GONE);
		mMatchingTxt = (LoopTextView) findViewById(R.id.matching_textview);
		mMatchingDotTxt = (LoopTextView) findViewById(R.id.matching_textview_dot);
		// The dot text gets four strings, from empty to three dots, with an interval argument of
		// 1000.
		mMatchingDotTxt.setText(new String[] { "", ".", "..", "..." },
				1000);
		mRetryView = (TextView) findViewById(R.id.retry_btn);
		mReturnView = (TextView) findViewById(R.id.return_btn);
		mCodeMatchDescTxt = (TextView)findViewById(R.id.pk_field_codematch_copy_desc);
		
		mMatchTimeoutLayout = (RelativeLayout)findViewById(R.id.pk_field_match_timeout_layout);
		mMatchTimeoutClockTxt = (TextView)findViewById(R.id.pk_field_match_timeout_clock);
		mMatchTimeoutDescTxt = (TextView)findViewById(R.id.pk_field_match_timeout_desctxt);
		mCodeMatchCodeLayout = (RelativeLayout)findViewById(R.id.pk_field_codematch_code_layout);
		mCodeMatchCodeButton = (Button)findViewById(R.id.pk_field_codematch_code_button);
		showVideoBackground();
		mPkFieldBackgroundView = (PkFieldBackgroundView)findViewById(R.id.pk_field_background);
		// Posting to the container defers this until after layout, when getHeight returns real
		// sizes for the container and the background.
		contentContainer.post(new Runnable() {
			
			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPkFieldBackgroundView
						.getLayoutParams();
				// Vertical share of the free space placed above the background, for example a 1600
				// px container and a 600 px background give (1600 - 600) * 0.35 = 350 px, or 420
				// px for the code-room policy.
				float marginTopFactor = 0.35f;
				if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
					marginTopFactor = 0.42f;
				}
				int marginTop = (int) ((contentContainer.getHeight() - mPkFieldBackgroundView.getHeight())*marginTopFactor);
				params.setMargins(params.leftMargin, marginTop, params.rightMargin,
						params.bottomMargin);
				mPkFieldBackgroundView.setLayoutParams(params);
				// The controller is built only now, and match() needs it, so the first match
				// attempt always follows layout.
				initController();
				match();
			}
		});
	}
	
	/**
	 * Reads every launch parameter, derives the policy detail and web flag, sets the title and
	 * starts loading a random matching tip.
	 */
	private void initData() {
		gameId = getIntent().getIntExtra(PARAM_GAME_ID, 0);
		gamePolicyId = getIntent().getIntExtra(PARAM_GAME_POLICY, 0);
		gameUrl = getIntent().getStringExtra(PARAM_GAME_URL);
		useX5 = getIntent().getBooleanExtra(PARAM_GAME_USE_X5, true);
		mGameInfo = (GameInfo)getIntent().getSerializableExtra(PARAM_GAME_INFO);
		// Finds the policy matching the id from the intent; a missing game info extra would fail
		// here.
		mGamePolicyDetail = GameUtil.getPolicyDetail(mGameInfo.policy_info.policy_info, gamePolicyId);
		
		// Only the URL scheme decides the web flag; any other scheme leaves isWebGame false and
		// the native data path is used.
		Uri uri = Uri.parse(gameUrl);
		String schemePrefix = uri.getScheme();
		if ("http".equals(schemePrefix) || "https".equals(schemePrefix)) {
			isWebGame = true;
		}
		gameName = getIntent().getStringExtra(PARAM_GAME_NAME);
		mCodeMatch_IsJoin = getIntent().getBooleanExtra(PARAM_CODEMATCH_ISJOIN, false);
		mCodeMatch_Code = getIntent().getIntExtra(PARAM_CODEMATCH_CODE, -1);
		mGroupNum = getIntent().getIntExtra(PARAM_GROUPNUM, -1);
		mMatchTimeOut = getIntent().getIntExtra(PARAM_TIMEOUT, -1);
		mIsFromPlayAgain = getIntent().getBooleanExtra(PARAM_FROM_PLAYAGAIN, false);
		mWaitingPlayer = getIntent().getParcelableExtra(PARAM_WAITING_PLAYER);
		mWaitingPlayerType = getIntent().getIntExtra(PARAM_WAITING_PLAYER_TYPE, 3);
		mIsFromLimitedArena = getIntent().getBooleanExtra(PARAM_LIMITED_ARENA, false);
		
		// The limited arena prefixes the game name; otherwise the policy's type label is appended
		// after a dash when a policy was found.
		String title = gameName;
		if (mIsFromLimitedArena) {
			title = "限时竞技场-"+title;
		} else if (mGamePolicyDetail != null) {
			title += "-"+ GameDetailPolicyItemPresentationModel.getTypeString(mGamePolicyDetail);
		}
		titleBar.setTitle(title);

		// 获取提示语
		String tipsUri = FileConfigUtil.CDN_URL+"/config/matchTipsZh.ios.json";
		// The tip loads in the background; a failure leaves the promote text as the layout set it.
		FileConfigUtil.getConfig(tipsUri, new FileConfigUtil.RequestCallback() {
			@Override
			public void onSuccess(final String jsonStr) {
				// Switches to the UI thread before touching the text view.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							JSONArray jsonArray = jsonObject
									.getJSONArray("tips");
							// Picks a random index in 0 to length - 1, for example 5 tips and a
							// random value of 0.73 give index 3.
							Object obj = jsonArray.get((int) (Math.random() * jsonArray.length()));
							String result = (String)obj;
							mPromoteTextView.setText(result);
							// An empty tip hides the promote view instead of showing a blank line.
							mPromoteTextView.setVisibility(TextUtils
									.isEmpty(result) ? View.GONE
									: View.VISIBLE);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(int errorCode, String errorMessage) {
			}
		});
	}
	
	/**
	 * Chooses the controller by entry point and policy type, then aligns players with the
	 * background once the layout is drawn.
	 */
	private void initController() {
		// The limited arena uses the code-room controller whatever the policy type is; a policy
		// type outside these four leaves the controller null.
		if (mIsFromLimitedArena) {
			pkFieldController = new Group1v1CodePKFieldController(this, contentContainer);
		}else if (mGamePolicyDetail.policy_type == PolicyType.kPkType.getValue()) {
			pkFieldController = new NormalPKFieldController(this, contentContainer);
		}else if (mGamePolicyDetail.policy_type == PolicyType.k1V1Type.getValue()) {
			pkFieldController = new Group1v1PKFieldController(this, contentContainer);
		}else if (mGamePolicyDetail.policy_type == PolicyType.k2V2Type.getValue()) {
			pkFieldController = new Group2v2PKFieldController(this, contentContainer);
		}else if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
			pkFieldController = new Group1v1CodePKFieldController(this, contentContainer);
		}
		// A pre-draw listener waits until sizes and the background margin are applied before
		// positioning players.
		ViewTreeObserver observer = contentContainer.getViewTreeObserver();
		observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				ViewTreeObserver observer = contentContainer
						.getViewTreeObserver();
				// Removing the listener first makes the adjustment run only once.
				observer.removeOnPreDrawListener(this);
				pkFieldController.adjustPlayerPosition(mPkFieldBackgroundView);
				// Returning false skips this one frame so the first frame drawn already has
				// players in place.
				return false;
			}
		});
		
	}

	private void bindEvent() {
		mRetryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnRetryViewClicked();
			}
		});
		mReturnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title-bar back button asks for confirmation until a result has been handled, then
		// just closes.
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!hasDealMatchResult) {
					showCancelDialog();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// While matching or matched, back opens the cancel dialog and the key is consumed;
				// in NOT_MATCH the default back handling closes the screen.
				if (mCurrentMatchState != MATCH_STATE_NOT_MATCH) {
					showCancelDialog();
					return true;
				}
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * In the code-room policy, retry reopens the invite dialog; otherwise it clears the shown
	 * opponents and starts a new match attempt.
	 */
	private void doOnRetryViewClicked() {
		if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
			reInviteFriendsClickListener.onClick(null);
		} else {
			pkFieldController.resetOtherPlayers();
			match();
		}
	}

	public void onEvent(GameMatchTimeoutEvent event) {
	}

	/**
	 * Events for other games are ignored; in the background the check is deferred to onResume so
	 * the request is sent with the app in front.
	 */
	public void onEvent(GameMatchDoneEvent event) {
		if (event.gameId == gameId) {
			if (BaseApp.isApplicationForeground()) {
				if (!hasDealMatchResult) {
					checkPlayerOnLine(false);
					Logger.e(TAG, "GameMatchDoneEvent received,time is "+System.currentTimeMillis());
				}
			} else {
				mIsNeedCheckPlayerWhenResume = true;
			}
		}
	}

	public void onEvent(PkFieldBackgroundView.PkFieldBackgroundAnimateEvent event) {
	}

	/**
	 * Resets the screen and flags for a new attempt, then starts the flow that fits the entry
	 * point; each non-network flow starts its countdown and the match-info poll right away.
	 */
	private void match() {
		startMatchTime = System.currentTimeMillis();
		mCurrentMatchState = MATCH_STATE_MATCHING;
		// Clearing the flag here reopens the gate in checkPlayerOnLine for this new attempt.
		hasDealMatchResult = false;
		mMatchingArea.setVisibility(View.VISIBLE);
		mMatchFailArea.setVisibility(View.GONE);
		mMatchSuccessArea.setVisibility(View.GONE);
		mMatchingHintTextView.setVisibility(View.VISIBLE);
		mMatchingHintTextView.setText("");
		mMatchingTxt.setVisibility(View.VISIBLE);
		mMatchingDotTxt.setVisibility(View.VISIBLE);
		mMatchTimeoutLayout.setVisibility(View.GONE);
		mCodeMatchCodeLayout.setVisibility(View.GONE);
		// Clears the previous attempt's timeout view, custom icon and opponents before rendering
		// the waiting player.
		pkFieldController.hideTimeoutView();
		pkFieldController.hideCustomIcon();
		pkFieldController.resetOtherPlayers();
		
		renderWaitingPlayer();
		if (mIsFromPlayAgain) {
			// Countdown in ms with one extra second, for example a 30 s timeout gives 30 * 1000 +
			// 1000 = 31000 ms.
			long timeoutGap = mMatchTimeOut*1000+1000; 
			postMatchTimeCalculate(timeoutGap, true);
			Logger.e(TAG, "start checkMatchInfo,time is " + System.currentTimeMillis());
			postCheckMatchInfo();
			mMatchingArea.setVisibility(View.VISIBLE);
			mMatchingHintTextView.setVisibility(View.VISIBLE);
			mMatchingTxt.setVisibility(View.GONE);
			mMatchingDotTxt.setVisibility(View.GONE);
			if (mWaitingPlayer != null) {
				mMatchingHintTextView.setText("等待 "+mWaitingPlayer.name+" 接收邀请");
			} else {
				mMatchingHintTextView.setText("等待对方接收邀请");
			}
		} else if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
			// Same one-second margin as the play-again countdown; the clock shows in the timeout
			// layout because mIsFromPlayAgain is false here.
			long timeoutGap = mMatchTimeOut*1000+1000; 
			postMatchTimeCalculate(timeoutGap, true);
			Logger.e(TAG, "start checkMatchInfo,time is " + System.currentTimeMillis());
			postCheckMatchInfo();
			mMatchingArea.setVisibility(View.VISIBLE);
			mMatchTimeoutLayout.setVisibility(View.VISIBLE);
			mMatchTimeoutDescTxt.setText("超时将关闭房间");
			mCodeMatchCodeLayout.setVisibility(View.VISIBLE);
			// When joining another player's room the code description is hidden, since only the
			// creator shares the code.
			if (mCodeMatch_IsJoin) {
				mCodeMatchDescTxt.setVisibility(View.GONE);
			} else {
				mCodeMatchDescTxt.setVisibility(View.VISIBLE);
			}
			mMatchingTxt.setVisibility(View.GONE);
			mMatchingDotTxt.setVisibility(View.GONE);
			mMatchingHintTextView.setVisibility(View.GONE);
			
			String codeMatch_CodeString = FriendChallengeActivity.convertMatchCodeToString(mCodeMatch_Code);
			mCodeMatchCodeButton.setText(codeMatch_CodeString);
			// Types 1 and 2 show a platform icon in place of the opponent and hide the room code;
			// type 2 swaps the first icon for the second.
			if (mWaitingPlayerType == 1 || mWaitingPlayerType == 2) {
				int drawableResId = R.drawable.invite_friends_icon_qq;
				if (mWaitingPlayerType == 2) {
					drawableResId = R.drawable.invite_friends_icon_wechat;
				}
				pkFieldController.showCustomIcon(drawableResId,null);
				mCodeMatchCodeLayout.setVisibility(View.GONE);
				mCodeMatchDescTxt.setVisibility(View.GONE);
				mMatchingTxt.setVisibility(View.VISIBLE);
				mMatchingTxt.setText("好友正在赶来，对战马上开始");
			} else if (mWaitingPlayerType == 3 && mWaitingPlayer != null) {
				pkFieldController.hideCustomIcon();
				mCodeMatchCodeLayout.setVisibility(View.GONE);
				mCodeMatchDescTxt.setVisibility(View.GONE);
				mMatchingTxt.setVisibility(View.VISIBLE);
				if (mCodeMatch_IsJoin) {
					mMatchingTxt.setText("已接受"+mWaitingPlayer.name+"的邀请，稍等下哦");
				} else {
					mMatchingTxt.setText("已向"+mWaitingPlayer.name+"发出挑战，稍等下哦");
				}
				// Renders the invited player on the field, which for this policy also clears the
				// timeout view.
				renderWaitingPlayer();
			} else {
				// With no known invitee, the field shows an add icon that reopens the invite
				// dialog.
				pkFieldController.showCustomIcon(R.drawable.invite_icon__add, reInviteFriendsClickListener);
				mCodeMatchCodeLayout.setVisibility(View.GONE);
				mMatchingTxt.setVisibility(View.VISIBLE);
				mMatchingTxt.setText("点击邀请好友");
			}
		} else if (mIsFromLimitedArena) {
			// Unlike the other countdowns, no extra second is added, for example 60 s gives
			// exactly 60000 ms.
			long timeoutGap = mMatchTimeOut*1000;
			postMatchTimeCalculate(timeoutGap, true);
			Logger.e(TAG, "start checkMatchInfo,time is " + System.currentTimeMillis());
			postCheckMatchInfo();
			mMatchingArea.setVisibility(View.VISIBLE);
			mMatchTimeoutLayout.setVisibility(View.VISIBLE);
			mMatchTimeoutDescTxt.setText("计时结束未匹配到对手，判定为胜利");
			mMatchingTxt.setText("对手匹配中");
			mMatchingTxt.setVisibility(View.VISIBLE);
			mMatchingDotTxt.setVisibility(View.VISIBLE);
			mMatchingHintTextView.setVisibility(View.GONE);
		} else {
			// Normal flow: asks the server to queue this game and policy, and starts timers only
			// after it accepts.
			MatchRequestInfo requestInfo = new MatchRequestInfo(this.gameId, this.gamePolicyId);
			RequestTask<MatchRequestInfo, MatchResponseInfo> task = new RequestTask<MatchRequestInfo, MatchResponseInfo>(
					MatchResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<MatchResponseInfo>() {
						@Override
						public void onSuccess(MatchResponseInfo response) {
							Logger.e(TAG, "match success,result is " + response.getResult());
							// Accepted: the online check waits the total match time plus one
							// second and repeats at that period, polling starts, and the clock
							// counts up from zero.
							if (response.getResult() == MatchPlayer_Status.kMatchAcceptOk
									.getValue()) {
								Logger.d(TAG, "matchTotalTime is " + response.getMatchTotalTime());
								// For example a total match time of 20000 gives a first check at
								// 21000 ms, then every 21000 ms until checkPlayerOnLine cancels
								// it.
								int timeoutGap = response.getMatchTotalTime()+1000; 
								postDelayedTimeoutCheck(timeoutGap);
								Logger.d(TAG, "start checkMatchInfo,time is " + System.currentTimeMillis());
								postCheckMatchInfo();
								mMatchingArea.setVisibility(View.VISIBLE);
								// The player-count hint is shown only when at least one player is
								// online.
								mMatchingHintTextView.setVisibility((response.getPlayerOnlineNum() > 0) ? View.VISIBLE : View.GONE);
								mMatchingHintTextView.setText(Utils.addDot(response.getPlayerOnlineNum())+"名玩家正在");
								mMatchTimeoutLayout.setVisibility(View.VISIBLE);
								// The expected time is shown with one second added before
								// formatting.
								mMatchTimeoutDescTxt.setText("预计匹配时间 "+Utils.convertTime(response.getExpectMatchTime()+1000));
								postMatchTimeCalculate(0, false);
							} else if (response.getResult() == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
								// Already queued: the old queue entry is cancelled and cancelMatch
								// calls match() again once that succeeds.
								cancelMatch(true);
							} else if (response.getResult() == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
								// Already in a game: polling and the timeout check stop and
								// gameOver force-exits that game with the returned route before
								// matching again.
								hasDealMatchResult = true;
								mRouteInfo = response.getRouteInfo();
								pauseMatchInfoCheck();
								pauseTimeoutCheck();
								gameOver();
							} else if (response.getResult() == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
								// The coin dialog opens and the screen also shows the fail area
								// behind it.
								PayUtil.openNoGameCoinsDialog(PKFieldActivity.this);
								matchFail(false);
							} else if (response.getResult() == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
								// The status is forwarded so matchFail can show the off-shelf
								// message and report this status.
								matchFail(false, response.getResult());
							}
							else {
								matchFail(false);
							}

						}

						@Override
						public void onError(int errorCode, String message) {
							Logger.e(TAG, "match failed,errorCode is " + errorCode+",message is "+message);
							// The rank and off-shelf codes come from RequestCode while two literal
							// codes get their own toasts; any other code shows the raw code and
							// message.
							if (errorCode == RequestCode.ERROR_CODE_MATCH_RANK_ERROR) {
								showToast("您的段位不足，无法进行匹配");
							} else if (errorCode == 1300002) {
								showToast("您的金币不足，无法进行匹配");
							} else if (errorCode == 1300003) {
								showToast(R.string.toast_game_version_too_old);
							} else if (errorCode == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR) {
								showToast(R.string.toast_game_offline);
							} else {
								showToast("match失败，错误码:" + errorCode+",错误信息:"+message);
							}
							// Only a socket connection failure is reported as a network problem,
							// which switches the fail text to the network message.
							matchFail(errorCode==RequestCode.NetworkSocketConnectFail);
						}
					});
			SocketRequest.getInstance().send(task);
		}
	}
	
	/**
	 * Sends the cancel for this game and policy; needRematch true restarts matching on success,
	 * false closes the screen.
	 */
	private void cancelMatch(final boolean needRematch) {
		// Guards the dialog's exit button against sending a second cancel while one is in flight.
		mIsCancelingMatch = true;
		GameUtil.cancelMatch(gameId, gamePolicyId, new SocketRequest.RequestListener<CancelMatchResponseInfo>() {
			@Override
			public void onSuccess(CancelMatchResponseInfo response) {
				// Marking the result handled here stops any later online check from sending a
				// request, unless match() resets the flag.
				hasDealMatchResult = true;
				mIsCancelingMatch = false;
				if (needRematch) {
					match();
				} else {
					finish();
				}
			}
			
			@Override
			public void onError(int errorCode, String message) {
				// On failure polling and the timeout check stop; if a result is already being
				// handled, checkMatchInfo with doCancel asks whether the match finished before
				// deciding to close.
				mIsCancelingMatch = false;
				pauseMatchInfoCheck();
				pauseTimeoutCheck();
				if (hasDealMatchResult) {
					checkMatchInfo(true);
				} else if (needRematch) {
					matchFail(false);
				} else {
					finish();
				}
				
			}
		});
	}
	
	private boolean mIsCancelingMatch; 
	
	/**
	 * Builds the cancel dialog once and shows it, unless the screen is already finishing, in which
	 * case the cached dialog is dropped.
	 */
	private void showCancelDialog() {
		if (cancelDialog == null) {
			ApolloDialog.Builder builder = new ApolloDialog.Builder(this);
			String negativeButtonTxt = getString(R.string.pk_field_do_exit);
			String positiveButtonTxt = getString(R.string.pk_field_waiting_more);
			// Only the code-room policy changes the exit button text; the stay button always comes
			// from resources.
			if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
				negativeButtonTxt = "放弃挑战";
			}
			builder.setNegativeButton(negativeButtonTxt,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The exit button sends the cancel and closes at once without waiting
							// for the cancel response.
							if (!mIsCancelingMatch) {
								cancelMatch(false);
								cancelDialog.dismiss();
								finish();
							}
						}
					});
			
			String cancelDialogCOntent;
			// The message is chosen when the dialog is first built; the last case picks the
			// matching or matched reminder from the current match state.
			if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue() || mIsFromPlayAgain) {
				cancelDialogCOntent = "对方正在赶来，退出会结束挑战";
			} else if (mIsFromLimitedArena) {
				cancelDialogCOntent = "对手匹配中，计时结束没匹配到对手直接判胜哦！";
			} else {
				cancelDialogCOntent = mCurrentMatchState == MATCH_STATE_MATCHING ? MATCHING_REMINDER_TEXT : MATCHED_REMINDER_TEXT; 
			}
			builder.setMessage(cancelDialogCOntent);
			builder.setPositiveButton(positiveButtonTxt,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			cancelDialog = builder.create();
		}
		if (!isFinishing()) {
			cancelDialog.show();
		} else {
			cancelDialog.dismiss();
			cancelDialog = null;
		}
		
	}

	/**
	 * Dismisses without clearing the field, so the cached dialog can be shown again.
	 */
	private void hideCancelDialog() {
		if (cancelDialog != null) {
			cancelDialog.dismiss();
		}
	}

	/**
	 * 每隔matchInfoTimerGap毫秒循环调用checkMatchInfo检查匹配到的玩家
	 */
	private void postCheckMatchInfo() {
		// Stops any earlier poll so only one poll timer runs per screen.
		pauseMatchInfoCheck();
		matchInfoTimer = new Timer();
		matchInfoTask = new TimerTask() {

			@Override
			public void run() {
				checkMatchInfo(false);
			}

		};
		try {
			// First poll after one gap, then once per gap; each run sends a new request without
			// waiting for the last one.
			matchInfoTimer.schedule(matchInfoTask, matchInfoTimerGap,
					matchInfoTimerGap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancels the poll timer and drops its cancelled tasks; postCheckMatchInfo must create a new
	 * timer afterwards.
	 */
	private void pauseMatchInfoCheck() {
		matchInfoTimer.cancel();
		matchInfoTimer.purge();
	}

	/**
	 * 检查匹配成功的基本信息
	 */
	private void checkMatchInfo(final boolean doCancel) {
		// Skipped in the background, so no request is sent and, with doCancel, the screen is not
		// closed by this call.
		if (!BaseApp.isApplicationForeground()) {
			return;
		}
		CheckMatchInfoRequestInfo requestInfo = new CheckMatchInfoRequestInfo(this.gameId, this.gamePolicyId);
		RequestTask<CheckMatchInfoRequestInfo, CheckMatchInfoResponseInfo> task = new RequestTask<CheckMatchInfoRequestInfo, CheckMatchInfoResponseInfo>(
				CheckMatchInfoResponseInfo.class.getName(), requestInfo,
				new SocketRequest.RequestListener<CheckMatchInfoResponseInfo>() {
					@Override
					public void onSuccess(CheckMatchInfoResponseInfo response) {
						// Splits the returned users into opponents and the local user by inner id;
						// the local entry only supplies the host's group id.
						if (response.getUsers() != null) {
							ArrayList<Player> otherPlayers = new ArrayList<Player>();
							for (GamePlayerInfo gamePlayerInfo : response.getUsers()) {
								if (gamePlayerInfo.inner_id != UserManager.getInstance().getInnerId()) {
									otherPlayers.add(PKFieldController.generatePlayer(gamePlayerInfo));
								} else if (gamePlayerInfo.inner_id == UserManager.getInstance().getInnerId()){
									pkFieldController.setHostGroupId(gamePlayerInfo.group_id);
								}
							}
							if (otherPlayers.size() > 0) {
								pkFieldController.render(otherPlayers);
							} else {
								// With no opponent yet, the invited player is shown instead, where
								// the entry point has one.
								renderWaitingPlayer();
							}
						}else {
							renderWaitingPlayer();
						}
						// A finished match moves the state to MATCHED and schedules the online
						// check on the UI thread.
						if (response.getMatchState() == MatchStatus.kMatchStatus_MatchDone.getValue()) {
							if (mCurrentMatchState == MATCH_STATE_MATCHING) {
								mCurrentMatchState = MATCH_STATE_MATCHED;
							}
							// An open cancel dialog switches to the matched reminder so the user
							// sees that leaving now has a cost.
							if (cancelDialog != null && cancelDialog.isShowing()) {
								cancelDialog.messageTextView.setText(MATCHED_REMINDER_TEXT);
							}
							// The cancel-failure path waits 500 ms and the normal poll waits 1000
							// ms before checking online status.
							if (doCancel) {
								HandlerFactory.getHandler(
										"thread_ui").postDelayed(
										new Runnable() {
											@Override
											public void run() {
												checkPlayerOnLine(true);
											}
										}, 500);
							} else {
								HandlerFactory.getHandler(
										"thread_ui").postDelayed(
										new Runnable() {
											public void run() {
												checkPlayerOnLine(false);
											}
										}, 1000);
							}
						} else {
							// A match that is not finished means the failed cancel left nothing
							// running, so the cancel path just closes.
							if (doCancel) {
								finish();
							}
						}
						Logger.d(TAG, "checkMatchInfo,count is "+ (response.getUsers() == null ? "0":response.getUsers().size()) + ",time is " + System.currentTimeMillis());
					}

					@Override
					public void onError(int errorCode, String message) {
						Logger.e(TAG, "CheckMatchInfoResponseInfo fail,errorCode is " + errorCode+",message is "+message);
						// A failed poll keeps the waiting player on screen; on the cancel path the
						// screen closes.
						renderWaitingPlayer();
						if (doCancel) {
							finish();
						}
					}
				});
		SocketRequest.getInstance().send(task);
	}

	/**
	 * 匹配总时长过后，周期性检查玩家是否在线
	 */
	private void postDelayedTimeoutCheck(long timeoutGap) {
		// Replaces any earlier timeout timer; timeoutGap is used as both the first delay and the
		// repeat period.
		pauseTimeoutCheck();
		matchTimeoutTimer = new Timer();
		matchTimeoutTask = new TimerTask() {

			@Override
			public void run() {

				Logger.e(TAG, "start to checkPlayerOnLine");
				checkPlayerOnLine(false);
			}

			
		};
		try {
			matchTimeoutTimer.schedule(matchTimeoutTask, timeoutGap, timeoutGap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 

	private void pauseTimeoutCheck() {
		matchTimeoutTimer.cancel();
		matchTimeoutTimer.purge();
	}
	
	/**
	 * Starts a once-per-second clock; isCountDown true shows time left from matchTimeoutDuration,
	 * false shows time elapsed since this call.
	 */
	private void postMatchTimeCalculate(final long matchTimeoutDuration, final boolean isCountDown) {
		pauseCodeMatchTimeCalculate();
		mMatchTimeoutTimer = new Timer();
		// The start time is captured once, so each tick measures from the post time, not from the
		// previous tick.
		final long currentTimes = System.currentTimeMillis();
		mMatchTimeoutTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				if (!isFinishing()) {
					long finalDuration;
					if (isCountDown) {
						long nowTime = System.currentTimeMillis();
						long duration = nowTime - currentTimes;
						// Time left is clamped at zero, for example a 31000 ms duration after
						// 32000 ms elapsed shows 0 rather than -1000.
						finalDuration = Math.max(matchTimeoutDuration-duration, 0);
						// At zero the online check runs; it cancels this clock, and its gate stops
						// a second request.
						if (finalDuration <= 0) {
							checkPlayerOnLine(false);
						}
					} else {
						// Counting up, for example 65000 ms since the post shows one minute five
						// seconds in the format Utils.convertTime uses.
						finalDuration = Math.max(System.currentTimeMillis() - currentTimes, 0);
					}
					final String finalDurationString = Utils.convertTime(finalDuration);
					// The view and controller must exist because the text update is posted to the
					// background view's UI queue.
					if (mPkFieldBackgroundView != null 
							&& pkFieldController != null
							&& mMatchTimeoutClockTxt != null) {
						mPkFieldBackgroundView.post(new Runnable() {
							@Override
							public void run() {
								// Play-again invites show the clock in the controller's timeout
								// view, all other flows use the timeout layout text.
								if (mIsFromPlayAgain) {
									pkFieldController.showTimeoutView(finalDurationString);
								} else {
									mMatchTimeoutClockTxt.setText(finalDurationString);
								}
							}
						});
					}
				}
			}
		};
		try {
			mMatchTimeoutTimer.schedule(mMatchTimeoutTimerTask, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void pauseCodeMatchTimeCalculate() {
		mMatchTimeoutTimer.cancel();
		mMatchTimeoutTimer.purge();
	}
	
	/**
	 * Shows the stored invitee as the only opponent for play-again invites, or for the code-room
	 * policy with a timeout view set to empty text.
	 */
	private void renderWaitingPlayer() {
		if (mIsFromPlayAgain && mWaitingPlayer != null) {
			ArrayList<Player> playerArrayList = new ArrayList<Player>();
			playerArrayList.add(mWaitingPlayer);
			pkFieldController.render(playerArrayList);
		} else if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue() 
				&& mWaitingPlayer != null) {
			ArrayList<Player> playerArrayList = new ArrayList<Player>();
			playerArrayList.add(mWaitingPlayer);
			pkFieldController.render(playerArrayList);
			pkFieldController.showTimeoutView("");
		}
	}

	/**
	 * 判断是否还在线，在线则获取游戏数据，否则匹配失败 checkPlayerOnLine
	 */
	private void checkPlayerOnLine(final boolean doCancel) {
		// All three timers stop first, so only the pending online request can move the attempt
		// forward.
		pauseTimeoutCheck();
		pauseMatchInfoCheck();
		pauseCodeMatchTimeCalculate();
		// The gate lets only the first caller of an attempt send the request; later callers only
		// stop timers.
		if (!hasDealMatchResult) {
			hasDealMatchResult = true;
			CheckPlayerOnlineRequestInfo requestInfo = new CheckPlayerOnlineRequestInfo();
			RequestTask<CheckPlayerOnlineRequestInfo, CheckPlayerOnlineResponseInfo> task = new RequestTask<CheckPlayerOnlineRequestInfo, CheckPlayerOnlineResponseInfo>(
					CheckPlayerOnlineResponseInfo.class.getName(), requestInfo,
					new SocketRequest.RequestListener<CheckPlayerOnlineResponseInfo>() {
						@Override
						public void onSuccess(CheckPlayerOnlineResponseInfo response) {
							Logger.d(TAG, "checkPlayerOnline success,state is " + response.getUserState());
							// Only the playing state counts as success; any other state fails the
							// attempt, or closes the screen on the cancel path.
							if (response.getUserState() == UserStatus.kUserStatusPlaying.getValue()) {
								mRouteInfo = response.getRouteInfo();
								// A playing state without a route cannot start a game and is
								// treated as a failed match.
								if (mRouteInfo == null) {
									matchFail(false);
								} else {
									if (isWebGame) {
										matchWebGameSuccess();
									} else {
										getGameData();
									}
								}
								// On the cancel path the user is told the match is done and the
								// cancel dialog closes, since leaving is no longer offered.
								if (doCancel) {
									showToast("匹配已完成，比赛即将开始");
									hideCancelDialog();
								}
							} else {
								if (doCancel) {
									finish();
								} else {
									matchFail(false);
								}
							}
						}

						@Override
						public void onError(int errorCode, String message) {
							Logger.e(TAG, "checkPlayerOnline failed,code is " + errorCode+",message is "+message);
							// On the cancel path the screen closes, yet the toast and matchFail
							// below still run.
							if (doCancel) {
								finish();
							}
							showToast("checkPlayerOnLine失败，错误码:" + errorCode+",错误信息:"+message);
							matchFail(errorCode==RequestCode.NetworkSocketConnectFail);
						}
					});
			SocketRequest.getInstance().send(task);
		}
	}

	/**
	 *  获取本局游戏数据
	 */
	private void getGameData() {
		// Without a route the request cannot be addressed, so the attempt fails locally.
		if (mRouteInfo == null) {
			showToast("getGameData failed,routeInfo missing.");
			Logger.e(TAG, "getGameData failed,routeInfo missing.");
			matchFail(false);
			return;
		}
		// Stops polling so no further match-info request runs while the game data loads.
		pauseMatchInfoCheck();
		GameUtil.getGameData(mRouteInfo, new SocketRequest.RequestListener<GetGameDataResponseInfo>() {
			@Override
			public void onSuccess(GetGameDataResponseInfo response) {
				Logger.e(TAG, "getGameData success");
				// A response that arrives after the screen started closing is ignored.
				if (!isFinishing()) {
					if (response.getPKTownGameData() != null) {
						matchSuccess(response.getPKTownGameData());
					} else {
						Logger.e(TAG, "parse gameData failed，sequence is" + response.getSequence());
						showToast("parse gameData failed，sequence is" + response.getSequence());
						matchFail(false);
					}
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				Logger.e(TAG, "getGameData failed,code is " + errorCode+",message is " + message);
				showToast("获取本局游戏信息失败，错误码:" + errorCode+"，错误信息:"+message);
				matchFail(errorCode==RequestCode.NetworkSocketConnectFail);
			}
			
		});
	}

	/**
	 * 如果已经开局了，强退，重新排队 gameOver
	 */
	private void gameOver() {
		// Force-exits the game the server reports this user is already in, then starts a new match
		// attempt on success.
		if (mRouteInfo == null) {
			matchFail(false);
			return;
		}
		// Exits with the route given in the match response; the second argument is passed to
		// GameUtil.exitGame as given.
		GameUtil.exitGame(mRouteInfo, 1, new SocketRequest.RequestListener<ForceExitGameResponseInfo>() {
			@Override
			public void onSuccess(ForceExitGameResponseInfo response) {
				Logger.e(TAG, "gameOver success,start to rematch");
				if (!isFinishing()) {
					match();
				}
			}

			@Override
			public void onError(int errorCode, String message) {
				matchFail(errorCode==RequestCode.NetworkSocketConnectFail);
			}
		});
	}

	/**
	 * Fails with status -1, which is the value reported when no specific match status applies.
	 */
	private void matchFail(boolean isNetworkInvalid) {
		matchFail(isNetworkInvalid, -1);
	}
	
	/**
	 * Reports the status and time since startMatchTime, stops the poll and the clock, then either
	 * opens the limited-arena result screen or shows the retry area with text for the flow.
	 */
	private void matchFail(boolean isNetworkInvalid, int match_state) {
		ReporterUtil.reportMatch(gameId, match_state, System.currentTimeMillis()
				- startMatchTime);
		int policyId = 0;
		mCurrentMatchState = MATCH_STATE_NOT_MATCH;
		pauseMatchInfoCheck();
		pauseCodeMatchTimeCalculate();
		// In the limited arena a failure opens the result screen with result type 4, the route,
		// game info and policy id, then closes; the policy id stays 0 when no policy was found.
		if (mIsFromLimitedArena){
			if (mGamePolicyDetail != null) {
				policyId = mGamePolicyDetail.policy_id;
			}
			Intent intent = new Intent(this,PKResultSelfShowActivity.class);
			intent.putExtra("result_type", 4);
			intent.putExtra("route_info", mRouteInfo);
			intent.putExtra("extra_game_info", mGameInfo);
			intent.putExtra("policy_id", policyId);
			startActivity(intent);
			finish();
		} else {
			// Clears the invitee, the waiting type and the room code so a retry starts with no
			// invitee.
			mWaitingPlayer = null;
			mWaitingPlayerType = -1;
			mCodeMatch_Code = -1;
			mMatchFailArea.setVisibility(View.VISIBLE);
			mMatchingArea.setVisibility(View.GONE);
			mMatchSuccessArea.setVisibility(View.GONE);
			mMatchTimeoutLayout.setVisibility(View.GONE);
			mCodeMatchCodeLayout.setVisibility(View.GONE);
			pkFieldController.hideTimeoutView();
			pkFieldController.hideCustomIcon();
			pkFieldController.resetOtherPlayers();
			// A failed play-again invite offers a new opponent, or another friend for the
			// code-room policy.
			if (mIsFromPlayAgain) { //如果是好友的1v1挑战输了
				mReturnView.setText("退出");
				if (isNetworkInvalid) {
					mFailMsgTextView.setText("您的网络不通畅，请检查网络情况后再重新邀请");
				} else if (mWaitingPlayer != null) {
					mFailMsgTextView.setText(mWaitingPlayer.name+" 没有接受你的邀请");
				} else {
					mFailMsgTextView.setText("对方没有接受你的邀请");
				}
				if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
					mRetryView.setText("邀请其他好友");
				} else {
					mRetryView.setText("找新对手");
				}
				// Clearing the flag makes the next retry use the code-room or normal request flow
				// in match() instead of the play-again branch.
				mIsFromPlayAgain = false;
			} else if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
				// Code-room failure text depends on whether this user joined or created the room,
				// and the add icon lets the user invite again.
				mReturnView.setText("退出");
				if (isNetworkInvalid) {
					mFailMsgTextView.setText("您的网络不通畅，请检查网络情况后再重新邀请");
					mRetryView.setText("重新邀请");
				} else {
					if (mCodeMatch_IsJoin) {
						mFailMsgTextView.setText("邀请已过期，无法加入对战哦");
					} else {
						mFailMsgTextView.setText("无人赴约");
					}
					mRetryView.setText("重新邀请");
				}
				pkFieldController.showCustomIcon(R.drawable.invite_icon__add, reInviteFriendsClickListener);
			} else {
				// Normal flow: network and general failures use resource texts, and the off-shelf
				// status replaces the general text.
				if (isNetworkInvalid) {
					mFailMsgTextView.setText(R.string.network_invalid);
					mRetryView.setText(R.string.pk_retry_text_when_network_invalid);
				} else {
					String result = getResources().getString(R.string.match_fail_text_player_not_enough);
					if (match_state == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
						result = "游戏已下架，请选择其他游戏";
					}
					mFailMsgTextView.setText(result);
					mRetryView.setText(R.string.pk_retry_text);
				}
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 leads to finishing the mini-game through MiniGameServiceHandler.
		if (requestCode == 200) {
			MiniGameServiceHandler.getInstance().doFinishMiniGame();
		}
	}

	/**
	 * Builds the web game URL from the route and policy, then launches it after one second and
	 * closes this screen.
	 */
	private void matchWebGameSuccess() {
		// The route is serialized to JSON by Wire2Json and sent as the route query parameter.
		String routeStr = Wire2Json.toJsonString(mRouteInfo, true);
		Uri.Builder builder = Uri.parse(gameUrl).buildUpon();
		builder.appendQueryParameter("route", routeStr);
		builder.appendQueryParameter("policyId", ""+gamePolicyId);
		builder.appendQueryParameter("policyType", ""+mGamePolicyDetail.policy_type);
		builder.appendQueryParameter("ticket", ""+mGamePolicyDetail.policy_coin_num);
		// The type parameter comes from the first info block that is present, in this order; with
		// none of them it is omitted.
		if (mGamePolicyDetail.game_gobang_info != null) {
			builder.appendQueryParameter("type", ""+mGamePolicyDetail.game_gobang_info.type);
		} else if (mGamePolicyDetail.game_boen_info != null) {
			builder.appendQueryParameter("type", ""+mGamePolicyDetail.game_boen_info.type);
		} else if (mGamePolicyDetail.game_entry_common_info != null) {
			builder.appendQueryParameter("type", ""+mGamePolicyDetail.game_entry_common_info.type);
		}
		int width = ScreenManager.getSelfWidth();
		int height = ScreenManager.getSelfHeight();
		// Resolution is added only when both sizes are positive, for example "1080x1920".
		if (width > 0 && height > 0) {
			builder.appendQueryParameter("resolution", width+"x"+height);
		}
		if (mIsFromLimitedArena) {
			builder.appendQueryParameter("from", "limitedarena");
		}
		final String finalTargetUrl = builder.toString();
		// The one-second delay keeps the matching screen visible first; the launch is dropped if
		// the screen is already finishing.
		HandlerFactory.getHandler("thread_ui").postDelayed(
				new Runnable() {
					@Override
					public void run() {
						if (!PKFieldActivity.this.isFinishing()) {
							GameUtil.launchH5Game(PKFieldActivity.this, mGameInfo, finalTargetUrl, !useX5);
							finish();
						}
					}
				}, 1000);
	}

	/**
	 * Stops every timer, refreshes the coin balance, renders opponents from the game data, plays
	 * the success effects and after one second starts the mini-game with all players.
	 */
	public void matchSuccess(final GamePktownGetGameDataRspBuf gameData) {
		pauseCodeMatchTimeCalculate();
		pauseMatchInfoCheck();
		pauseTimeoutCheck();
		// Refreshes the coin balance through PayUtil before building the players.
		PayUtil.queryCurrentMoney();
		if (gameData == null) {
			matchFail(false);
		} else {
			try {
				final ArrayList<Player> otherPlayers = new ArrayList<Player>();

				// Every player entry has its province and city resolved to names through
				// ProvinceParser, and a failure there lands in the catch below.
				List<GamePktownPlayerData> playerList = gameData.game_data.player_datas;
				Player player;
				for (GamePktownPlayerData playerData : playerList) {
					Country country = ProvinceParser
							.getCountry(LocationUtils
									.generateCountryId(playerData.player_info.province));

					Province province = country
							.getProvince(playerData.player_info.province);
					City city = province.getCity(playerData.player_info.city);

					// The local user is left out of the opponent list, since the controller
					// already holds the host, but is still logged.
					if (playerData.player_info.inner_id != UserManager
							.getInstance().getInnerId()) {
						player = new Player(playerData.player_info.inner_id,
								playerData.player_info.name,
								playerData.player_info.head_url,
								playerData.player_info.sex,
								country.getCountryName(),
								province.getProvinceName(), city.getCityName(),
								playerData.score, playerData.version,
								playerData.player_status,
								playerData.last_timestamp,
								playerData.bet_coin,
								playerData.group_id);
						otherPlayers.add(player);
					} 
					Logger.e(TAG, "用户:"+playerData.player_info.name+"，innerId:"+playerData.player_info.inner_id+"，分数:" + playerData.score);
				}
				// Closes the cancel dialog because leaving is no longer offered once the game data
				// has arrived.
				hideCancelDialog();
				pkFieldController.render(otherPlayers);
				mMatchingArea.setVisibility(View.GONE);
				mMatchFailArea.setVisibility(View.GONE);
				mMatchTimeoutLayout.setVisibility(View.GONE);
				mCodeMatchCodeLayout.setVisibility(View.GONE);
				mMatchSuccessArea.setVisibility(View.VISIBLE);
				pkFieldController.hideTimeoutView();
				pkFieldController.hideCustomIcon();
				if (mGamePolicyDetail.policy_type == PolicyType.k1V1CodeType.getValue()) {
					mMatchSuccessTxt.setText("对方已加入，对战即将开始...");
				} else {
					mMatchSuccessTxt.setText(R.string.pk_matching_success);
				}
				
				

				// Starts the background's inner-circle animation and the match-done sound before
				// the delayed launch.
				mPkFieldBackgroundView.startInsideCircle();
				SoundPoolUtils.play(BaseApp.getContext(), R.raw.match_done_07);
				HandlerFactory.getHandler("thread_ui")
						.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!isFinishing()) {
									try {
										// The array holds the host at index 0 and the controller's
										// opponents after it, for example two opponents give a
										// length of 3 with opponents at 1 and 2.
										Player[] allPlayer = new Player[otherPlayers.size()+1];
										for (int i = 0; i < allPlayer.length; i++) {
											// Each player is copied with the Player copy
											// constructor before being passed to the mini-game.
											allPlayer[i] = new Player(i==0?pkFieldController.getHostPlayer():pkFieldController.getOtherPlayers().get(i-1));
										}
										MiniGameServiceHandler.getInstance().startMiniGameActivity(PKFieldActivity.this, gamePolicyId, mGamePolicyDetail.policy_type, mGameInfo, null, mRouteInfo, allPlayer, false);
										finish();
										// Setting NOT_MATCH after finish() means a back key before
										// destruction is not intercepted by the cancel dialog.
										mCurrentMatchState = MATCH_STATE_NOT_MATCH;
									} catch (Exception e){
										e.printStackTrace();
									}
								}
							}
						}, 1000);
			} catch (Exception e) {
				// Any failure while building players is treated as a failed match.
				e.printStackTrace();
				Logger.e(TAG, "解析游戏数据失败");
				matchFail(false);
			}

			// Reports status 0 with the time since startMatchTime; this runs after the try block.
			ReporterUtil.reportMatch(gameId, 0, System.currentTimeMillis()
					- startMatchTime);
		}

	}

	/**
	 * Shared by the retry button, the add icon on the field and the code-room failure state; the
	 * view argument is not read, so retry passes null.
	 */
	private View.OnClickListener reInviteFriendsClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			doShowInviteFloatingWindow();
		}
	};
	
	/**
	 * Opens the invite dialog only if none is showing, and starts a new match attempt with the
	 * friend or code it returns.
	 */
	private void doShowInviteFloatingWindow() {
		if (inviteFriendDialog == null) {
			inviteFriendDialog = new InviteFriendDialog(PKFieldActivity.this);
			String codeMatch_CodeString = "";
			// The first argument 2 is passed to the dialog as given, with an empty code string.
			inviteFriendDialog.setData(2, gameId,
					gamePolicyId, codeMatch_CodeString,
					new IResultListener<InviteFriendItem>() {
						@Override
						public void onError(int errorCode, String errorMessage) {
						}

						@Override
						public void onSuccess(InviteFriendItem result) {
							if (result != null) {
								// Stores the new room code and how the invite was sent, so match()
								// shows the right icon or player.
								mCodeMatch_Code = result.mGenCodeRsp
										.getMatchCode();
								mWaitingPlayerType = result.mType;
								// Only type 3 with a friend item builds a waiting player from the
								// friend's id, sex, name and picture URL.
								if (result.mType == 3 
										&& result.mFriendItem != null) {
									mWaitingPlayer = new Player(result.mFriendItem.userId);
									mWaitingPlayer.sex = result.mFriendItem.sex;
									mWaitingPlayer.name = result.mFriendItem.name;
									mWaitingPlayer.imageURL = result.mFriendItem.url;
								}
								// Restarts matching, which for the code-room policy shows the new
								// invite state.
								match();
							}
						}
					});
			// Clearing the field on dismiss lets the next click open a new dialog.
			inviteFriendDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							inviteFriendDialog = null;
						}
					});
			inviteFriendDialog.show();
		}
	}
	
	/**
	 * Asks the server for a room code; only an accepted status stores the code, marks this user as
	 * the creator, sets the timeout and calls the callback.
	 */
	private void genCode(int gameId, int gamePolicyId, final IResultListener<GenCodeResponseInfo> callback) {
		InviteFriendUtil.requestGenCode(gameId, gamePolicyId, new IResultListener<GenCodeResponseInfo>() {
			@Override
			public void onSuccess(GenCodeResponseInfo result) {
				if (result != null) {
					int matchResult = result.getMatchResult();
					if (matchResult == MatchPlayer_Status.kMatchAcceptOk.getValue()) {
						mCodeMatch_Code = result.getMatchCode();
						mCodeMatch_IsJoin = false;
						mMatchTimeOut = result.getMatchTimeout();
						callback.onSuccess(result);
					} else if (matchResult == MatchPlayer_Status.kMatchCoinNotEnough.getValue()) {
						showToast("您的金币不足，请充值后重试");
					} else if (matchResult == MatchPlayer_Status.kMatchAlreadyGaming.getValue()) {
						showToast("您正在游戏中，请稍后重试");
					} else if (matchResult == MatchPlayer_Status.kMatchAlreadyMathing.getValue()) {
						showToast("您正在匹配队列中，请稍后重试");
					} else if (matchResult == MatchPlayer_Status.kMatchGameOffShelf.getValue()) {
						showToast("该游戏已下架，请选择其他游戏");
					}
				}else {
					showToast("发起对战失败，请重试");
				}
			}

			@Override
			public void onError(int errorCode, String errorMessage) {
				if (errorCode == 1300003) {
					showToast(R.string.toast_game_version_too_old);
				} else if (errorCode == RequestCode.ERROR_CODE_MATCH_GAMEOFFSHELF_ERROR) {
					showToast(R.string.toast_game_offline);
				} else {
					showToast("发起对战失败，请重试("+errorCode+") - "+errorMessage);
				}
			}
		});
	}
}
