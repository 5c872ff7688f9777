package com.zennoren.apollo.modules.matchagain.solo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrenor.common.game.Player;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.match.PlayAgainMsgModel;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.matchagain.MatchAgainUtil;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 再玩一次邀请对话框
 */
public class SoloTipsDialog extends Dialog {

	public SoloTipsDialog(Context context) {
		super(context);
	}

	public SoloTipsDialog(Context context, int theme) {
		super(context, theme);
	}

	private Player mWaitingPlayer;
	private TextView mTitleTxt;
	private TextView mDescTxt;
	private Button mOkButton;
	private Button mDenyButton;
	private PlayAgainMsgModel mPlayAgainMsgModel;
	private GameInfo mGameInfo;

	private void init(View rootView, PlayAgainMsgModel playAgainMsgModel, GameInfo gameInfo) {
		mPlayAgainMsgModel = playAgainMsgModel;
		mGameInfo = gameInfo;

		mWaitingPlayer = new Player(mPlayAgainMsgModel.senderInnerId);
		mWaitingPlayer.innerId = mPlayAgainMsgModel.senderInnerId;
		mWaitingPlayer.name = mPlayAgainMsgModel.senderNickName;
		mWaitingPlayer.imageURL = mPlayAgainMsgModel.senderAvatarUrl;
		mWaitingPlayer.sex = mPlayAgainMsgModel.senderSex;

		mTitleTxt = (TextView) rootView.findViewById(R.id.solo_tips_dialog_title);
		mDescTxt = (TextView) rootView.findViewById(R.id.solo_tips_dialog_desc);
		mOkButton = (Button) rootView.findViewById(R.id.solo_tips_dialog_action_ok);
		mDenyButton = (Button) rootView.findViewById(R.id.solo_tips_dialog_action_deny);

		mTitleTxt.setText(mPlayAgainMsgModel.senderNickName + "想和你再玩一局");
		mDescTxt.setText(mGameInfo.game_name.utf8());
		mOkButton.setText("同意");
		mDenyButton.setText("忽略");

		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pauseTimeoutCheck();
				agreeOnceMoreAgain();
			}
		});

		mDenyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pauseTimeoutCheck();
				dismiss();
			}
		});

		// Starts the 20-second auto-dismiss countdown once the views and click handlers exist,
		// since each tick writes to mDenyButton.
		postDelayedTimeoutCheck(DURATION_TIMEOUT_IGNORE);
	}

	// 忽略按钮
	public static final long DURATION_TIMEOUT_IGNORE = 20000;

	private Timer timeoutTimer = new Timer(); // 超时监测
	private TimerTask timeoutTask;

	/**
	 * The timer is cancelled before each new schedule because a cancelled Timer can't be
	 * rescheduled, so a fresh one is made every time.
	 */
	private void postDelayedTimeoutCheck(final long timeoutDuration) {
		// 超时监测
		pauseTimeoutCheck();
		timeoutTimer = new Timer();
		final long currentTimes = System.currentTimeMillis();

		timeoutTask = new TimerTask() {
			@Override
			public void run() {
				long nowTime = System.currentTimeMillis();
				// Time left is computed from wall-clock time at scheduling rather than a tick
				// count, so a late tick doesn't stretch the countdown. At 20000 ms, a tick 7300 ms
				// in leaves 12700 ms and the label shows "12". The result is clamped at 0.
				final long finalDuration = Math.max((timeoutDuration - (nowTime - currentTimes)), 0);
				// Reaching zero only posts a dismiss. The timer keeps ticking every second until
				// pauseTimeoutCheck cancels it, so the label keeps being posted as "(0)".
				if (finalDuration <= 0) {
					// 倒计时结束
					HandlerFactory.getHandler("thread_ui").post(new Runnable() {
						@Override
						public void run() {
							try {
								// Dismiss comes from a timer callback and may run after the window
								// is gone, so any exception it throws is swallowed.
								dismiss();
							} catch (Exception e) {

							}

						}
					});
				}

				// Integer seconds round down, so the label reads 19 just after showing and 0 for
				// the last partial second.
				final String finalDurationString = String.valueOf(finalDuration / 1000);
				HandlerFactory.getHandler("thread_ui").post(
						new Runnable() {
							@Override
							public void run() {
								mDenyButton.setText("忽略(" + finalDurationString + ")");
							}
						});
			}
		};

		// A delay of 0 shows the first label at once, and each later tick follows 1000 ms apart.
		timeoutTimer.schedule(timeoutTask, 0, 1000);
	}

	private void pauseTimeoutCheck() {
		// Cancelling stops future ticks, but a dismiss or label update already posted to the UI
		// thread can still run.
		timeoutTimer.cancel();
		timeoutTimer.purge();
	}

	@Override
	public void dismiss() {
		pauseTimeoutCheck();
		super.dismiss();
	}

	/**
	 * A failed request leaves the dialog open with the countdown already stopped by the click, so
	 * it will not dismiss itself.
	 */
	private void agreeOnceMoreAgain() {
		MatchAgainUtil.requestMatchAgain(getContext(), true,
				mWaitingPlayer, mGameInfo,
				mPlayAgainMsgModel.matchAgainReq.policy_id,
				mPlayAgainMsgModel.matchAgainReq.route_info,
				mPlayAgainMsgModel.matchAgainReq.inner_id_list,
				new IResultListener<Boolean>() {
					@Override
					public void onSuccess(Boolean aBoolean) {
						// 退出对话框
						dismiss();
						// 退出PK结果界面
						Context parentContext = getContext();
						// The dialog's context may be a ContextWrapper around the host Activity.
						// It is unwrapped one level before the type check.
						if (parentContext instanceof ContextWrapper) {
							parentContext = ((ContextWrapper) parentContext).getBaseContext();
						}
						Activity parentActivity = parentContext != null && parentContext instanceof Activity
						? (Activity) parentContext : null;

						// Only the PK result screens are closed after an accepted rematch. Any
						// other host activity stays open.
						if (parentActivity != null
								&& (parentActivity instanceof PKResultDetailActivity || parentActivity instanceof PKResultSelfShowActivity)) {
							parentActivity.finish();
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
					}
				}, false);
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public SoloTipsDialog create(PlayAgainMsgModel playAgainMsgModel, GameInfo gameInfo) {
			LayoutInflater inflater = (LayoutInflater) context
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			SoloTipsDialog dialog = new SoloTipsDialog(context, R.style.Dialog);
			// Inflated with no parent, so layout params on the root element are not applied until
			// setContentView.
			View layout = inflater.inflate(R.layout.solo_tips_dialog, null);

			// init runs before setContentView so the views are bound and the countdown has started
			// before the dialog is shown.
			dialog.init(layout, playAgainMsgModel, gameInfo);

			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
