/*
 * Result screen shown after a single game: it reads the score, highest score and game id from the
 * starting intent, shows both scores, and offers rank, replay and share actions. Game info comes
 * from the cache or, on a miss, from an asynchronous lookup. Until that info arrives the title is
 * unset, sharing does nothing and rank shows a toast. Stored operation records decide whether
 * sharing uses the special-challenge texts. The screen closes with RESULT_CODE_REPLAY for replay,
 * or with RESULT_CODE_FINISH for back and the left title button.
 */
package com.zennoren.apollo.modules.singlegame;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.access.OperationGameInfoDao;
import com.zennoren.apollo.io.database.model.OperationGameInfoModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.gamerank.GameRankActivity;
import com.zennoren.apollo.modules.main.page.game.BannerConstants;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleGameResultActivity extends TitleBarActivity implements View.OnClickListener {

	@Bind(R.id.score_text)
    TextView scoreTextView;
	@Bind(R.id.highest_score_text)
    TextView highestScoreTextView;
	@Bind(R.id.rank_btn)
    View rankBtn;
	@Bind(R.id.replay_btn)
    View replayBtn;
	@Bind(R.id.share_btn)
    View shareBtn;
	@Bind(R.id.highest_icon)
    View highestIcon;
	
	/**
	 * Intent extra keys read in initData; a missing extra defaults to 0.
	 */
	public static final String PARAM_SCORE = "param_score";
	public static final String PARAM_GAME_ID = "param_game_id";
	public static final String PARAM_HIGHEST_SCORE = "param_highest_score";
	
	public static final int REQUEST_CODE = 99;
	public static final int RESULT_CODE_FINISH = 1;
	public static final int RESULT_CODE_REPLAY = 2;
	
	private GameInfo mGameInfo;
	
	private int score = 0;
	private int highestScore = 0;
	private int gameId = 0;

	@Override
    protected void initTitleBar() {
    	titleBar.setTitle("");
    	Drawable drawable = getResources().getDrawable(R.drawable.icon_share);
		// setCompoundDrawables draws nothing without bounds, hence the bounds set to the
		// drawable's intrinsic size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		titleBar.getRightButton().setCompoundDrawables(null,null,drawable,null);
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getRightButton().setText("");
    	titleBar.getRightButton().setOnClickListener(onShareClickListener);
    	titleBar.getLeftButton().setOnClickListener(this);
    }
	

	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.single_game_result);
	    // initData must run before initView, because initView formats the score fields that
	    // initData fills from the intent.
	    initData();
	    initView();
	    bindEvent();
	    showVideoBackground();
    }

	/**
	 * True when any stored operation record is of TYPE_SPECIAL for this gameId. It only changes
	 * the share texts and is never cleared once set.
	 */
	boolean mIsUlitimateChallenge;
	@Override
	public void onBackPressed() {
		finishPlay();
	}

	private void initData() {
		if (getIntent()!=null) {
			score = getIntent().getIntExtra(PARAM_SCORE, 0);
			highestScore = getIntent().getIntExtra(PARAM_HIGHEST_SCORE, 0);
			gameId = getIntent().getIntExtra(PARAM_GAME_ID, 0);
			// The synchronous lookup returns cached info or null. On null, the listener variant
			// fills mGameInfo and sets the title later.
			mGameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
			if (mGameInfo != null) {
				setTitle(mGameInfo.game_name.utf8());
			} else {
				GameDataManager.getInstance().getGameInfoById(gameId, new IResultListener<GameInfo>(){
					@Override
                    public void onSuccess(GameInfo result) {
						mGameInfo = result;
						setTitle(mGameInfo.game_name.utf8());
                    }

					@Override
                    public void onError(int errorCode, String errorMessage) {
	                    
                    }
				});
			}
			
			OperationGameInfoDao operationGameInfoDao = new OperationGameInfoDao();
			List<OperationGameInfoModel> data = operationGameInfoDao.queryAll();
			// Records are converted to OperationInfo and scanned in full; a single match is enough
			// to set the flag.
			if (data != null && data.size() > 0) {
				List<OperationInfo> list = new ArrayList<OperationInfo>();
				list.addAll(OperationGameInfoModel.toOperationInfoList(data));
				for(OperationInfo item:list) {
					if (item.operation_type == BannerConstants.TYPE_SPECIAL
							&& item.game_id == gameId) {
						mIsUlitimateChallenge = true;
					}
				}
			}
		}
	}
	
	private void initView() {
		scoreTextView.setText(Utils.addDot(score));
		highestScoreTextView.setText(Utils.addDot(highestScore));
		// When both extras are missing, 0 equals 0 and the icon still shows.
		if (score == highestScore) {
			highestIcon.setVisibility(View.VISIBLE);
		}
	}
	
	private void bindEvent() {
		rankBtn.setOnClickListener(this);
		replayBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(onShareClickListener);
	}
	
	private View.OnClickListener onShareClickListener = new View.OnClickListener() {
		private ShareDialog mDialog;
		@Override
        public void onClick(View v) {
			// mDialog prevents a second dialog while one is open. onDismiss clears it, so the next
			// tap builds a fresh dialog with the current data.
			if (mGameInfo!=null && mDialog == null) {
				mDialog = new ShareDialog(v.getContext());
				
				JSONObject params = new JSONObject();
				try {
					params.put("name", mGameInfo.game_name.utf8());			//游戏名
					params.put("player", UserManager.getInstance().getNickName());			//玩家昵称
					params.put("type", 3);
					params.put("score", score);		//分数
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With score 0, the title invites others to try the game instead of quoting a
				// score. Special-challenge games replace the title and choose the content by the
				// same score > 0 test.
				String shareTitle = (score > 0) ? "我在" + mGameInfo.game_name.utf8() + "中打出了"
						+ score + "分，快来挑战我吧！" : "我刚发现了一款好游戏《" + mGameInfo.game_name.utf8()
						+ "》，快来挑战我吧！";
				String shareContent = "无需下载，点击立即开始游戏！";
				if (mIsUlitimateChallenge) {
					shareTitle = mGameInfo.game_name.utf8() + "极限挑战赢Q币";
					if (score > 0) {
						shareContent = "我在" + mGameInfo.game_name.utf8() + "中打出了"
							+ score + "分！快来挑战我吧！点击即玩，无需下载，一起参加挑战赢Q币吧！";
					} else {
						shareContent = "点击即玩，无需下载，一起参加挑战赢Q币吧！";
					}
				}
				mDialog.setShareData(shareTitle, shareContent, FileConfigUtil.CDN_URL + "/public/share/miaowan/index.html", params);
				mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
                    public void onDismiss(DialogInterface dialog) {
						mDialog = null;
                    }
				});
				mDialog.show();
			}
        }
	};
	
	@Override
    public void onClick(View v) {
	    // Only replay, rank and the left title button are handled here; share_btn and the right
	    // title button use onShareClickListener instead.
	    switch(v.getId()) {
	    case R.id.replay_btn:
	    	setResult(RESULT_CODE_REPLAY);
	    	finish();
	    	break;
	    case R.id.rank_btn:
	    	gotoRankActivity();
	    	break;
	    case R.id.btn_left:
	    	finishPlay();
	    	break;
	    }
    }
	
	private void gotoRankActivity() {
		// mGameInfo may still be null while the asynchronous lookup is pending, so a toast is
		// shown instead of opening the rank screen.
		if (mGameInfo != null) {
			Intent intent = new Intent(this, GameRankActivity.class);
			intent.putExtra("gameInfo", mGameInfo);
			startActivity(intent);
		} else {
			showToast("获取游戏信息失败，请稍后再试");
		}
	}
	
	/**
	 * Shared by onBackPressed and the left title button, so both report RESULT_CODE_FINISH.
	 */
	private void finishPlay() {
		setResult(RESULT_CODE_FINISH);
    	finish();
	}
	
	
}
