/*
 * Shows an incoming friend challenge with the game name and sender, offering accept and ignore. A
 * 20-second countdown on the ignore button dismisses the dialog when it runs out. Accept stops the
 * countdown, runs MiniGameDownloadUtil's invite download check, and then joins through
 * InviteFriendUtil.requestJoinMatchCode with the invite's code. After a successful join, any PK
 * result screen underneath is closed. The Builder must be used, because only its create calls
 * init, which fills the views and starts the countdown.
 */
package com.zennoren.apollo.modules.pk.solo;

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
import com.zennoren.apollo.business.match.InviteFriendMsgModel;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.modules.plugin.challenge.MiniGameDownloadUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.request.IResultListener;

import java.util.Timer;
import java.util.TimerTask;

public class InvitedTipsDialog extends Dialog {

    public InvitedTipsDialog(Context context) {
        super(context);
    }

    public InvitedTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    private TextView mTitleTxt;
    private TextView mDescTxt;
    private Button mOkButton;
    private Button mDenyButton;

    private InviteFriendMsgModel mInviteFriendMsgModel;
    private GameInfo mGameInfo;
    private Player mWaitingPlayer;

    /**
     * Reads the sender fields that the profile lookup wrote into the model. From them it builds
     * the waiting Player that is later passed to the join and into the PK field intent.
     */
    private void init(View parentView, InviteFriendMsgModel inviteFriendMsgModel, GameInfo gameInfo) {
        mInviteFriendMsgModel = inviteFriendMsgModel;
        mGameInfo = gameInfo;

        mWaitingPlayer = new Player(mInviteFriendMsgModel.senderInnerId);
        mWaitingPlayer.innerId = mInviteFriendMsgModel.senderInnerId;
        mWaitingPlayer.name = mInviteFriendMsgModel.senderNickName;
        mWaitingPlayer.imageURL = mInviteFriendMsgModel.senderAvatarUrl;
        mWaitingPlayer.sex = mInviteFriendMsgModel.senderSex;

        mTitleTxt = (TextView)parentView.findViewById(R.id.invited_tips_dialog_title);
        mDescTxt = (TextView)parentView.findViewById(R.id.invited_tips_dialog_desc);
        mOkButton = (Button)parentView.findViewById(R.id.invited_tips_dialog_action_ok);
        mDenyButton = (Button)parentView.findViewById(R.id.invited_tips_dialog_action_deny);

        mTitleTxt.setText(mGameInfo.game_name.utf8());;
        mDescTxt.setText(mInviteFriendMsgModel.senderNickName + " 向你发起了好友挑战！");
        mOkButton.setText("接受");
        mDenyButton.setText("忽略");

        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is stopped first so a timer tick cannot dismiss the dialog during
                // the download prompt or the join.
                pauseTimeoutCheck();
                Context realCtx = getContext();
                // Only one wrapper level is removed. If the base context is not an Activity, the
                // click only stops the countdown.
                if (realCtx instanceof ContextWrapper) {
                    realCtx = ((ContextWrapper) realCtx).getBaseContext();
                }
                Activity curActivity = null;
                if (realCtx != null && realCtx instanceof Activity) {
                    curActivity = (Activity) realCtx;
                }
                if (curActivity != null) {
                    MiniGameDownloadUtil.miniGameInvitedDownload(curActivity,
                            mInviteFriendMsgModel.senderNickName, mGameInfo, new MiniGameDownloadUtil.MiniGameDownloadCallback() {
                                @Override
                                public void onSuccess() {
                                    agreeInviteSolo();
                                }

                                @Override
                                public void onCancel() {
                                    // Cancelling the download closes the dialog without joining.
                                    // The countdown is already stopped at this point.
                                    dismiss();
                                }
                            });
                }
            }
        });
        mDenyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseTimeoutCheck();
                dismiss();
            }
        });

        // The countdown starts at creation, before show is called.
        postDelayedTimeoutCheck(InvitedTipsDialog.DURATION_TIMEOUT_IGNORE);
    }

    /**
     * 20 * 1000 ms, that is 20 seconds before the dialog dismisses itself.
     */
    public static final long DURATION_TIMEOUT_IGNORE = 20 * 1000;

    /**
     * Initialized here so pauseTimeoutCheck can run before any countdown has been scheduled.
     */
    private Timer timeoutTimer = new Timer();
    private TimerTask timeoutTask;
    /**
     * Any previous timer is cancelled, and a new Timer is created because a cancelled Timer cannot
     * schedule again. Each tick computes the duration minus the elapsed time, floored at 0. For
     * example, after 7400 ms: 20000 - 7400 = 12600.
     */
    private void postDelayedTimeoutCheck(long timeoutDuration) {
        pauseTimeoutCheck();

        timeoutTimer = new Timer();
        final long currentTimes = System.currentTimeMillis();

        final long finalTimeoutDuration = timeoutDuration;
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                long nowTime = System.currentTimeMillis();
                long duration = nowTime-currentTimes;
                long finalDuration = finalTimeoutDuration - duration;
                finalDuration = Math.max(finalDuration, 0);

                // When remaining time reaches 0, the timer is stopped and a dismiss is posted to
                // the UI handler. Exceptions from that late dismiss are swallowed.
                if (finalDuration <= 0) {
                    // stop ticking once the countdown has run out
                    pauseTimeoutCheck();
                    HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismiss();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                // Integer division truncates, so 12600 ms shows as 12. The last tick still posts a
                // label, showing 0.
                final String finalDurationString = String.valueOf(finalDuration/1000);
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        mDenyButton.setText("忽略(" + finalDurationString + ")");
                    }
                });
            }
        };
        // Ticks every 1000 ms starting with no delay. Timer tasks run on the timer's own thread,
        // which is why each UI change is posted to "thread_ui".
        timeoutTimer.schedule(timeoutTask, 0, 1000);
    }

    private void pauseTimeoutCheck() {
        // Cancelling lets a task that is already running finish, but no further ticks follow.
        timeoutTimer.cancel();
        timeoutTimer.purge();
    }

    private void agreeInviteSolo() {
        // The invite code must be a decimal integer string; Integer.valueOf throws otherwise.
        int matchCode = Integer.valueOf(mInviteFriendMsgModel.inviteMsg.code.utf8());

        // Toasts are on, and pvp type 2 is passed through to joinMatchCode.
        InviteFriendUtil.requestJoinMatchCode(getContext(),
                mWaitingPlayer, true,
                mGameInfo,
                mInviteFriendMsgModel.inviteMsg.policy_id,
                matchCode,
                2,
                new IResultListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                try {
                    dismiss();
                }catch (Exception e){}

                // After the PK field has been launched, a PK result screen under this dialog is
                // finished, unwrapped one level as in the accept click.
                Context realCtx = getContext();
                if (realCtx instanceof ContextWrapper) {
                    realCtx = ((ContextWrapper) realCtx).getBaseContext();
                }

                Activity curActivity = null;
                if (realCtx != null && realCtx instanceof Activity) {
                    curActivity = (Activity) realCtx;
                }
                if (curActivity != null) {
                    if (curActivity instanceof PKResultDetailActivity ||
                            curActivity instanceof PKResultSelfShowActivity) {
                        curActivity.finish();
                    }
                }
            }
            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The inflater comes from the application context. The dialog uses the Dialog style and
         * ignores touches outside its window.
         */
        public InvitedTipsDialog create(InviteFriendMsgModel inviteFriendMsgModel, GameInfo gameInfo) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InvitedTipsDialog dialog = new InvitedTipsDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.invited_tips_dialog, null);

            // init finds views directly on the inflated layout, so it works before setContentView
            // attaches that layout.
            dialog.init(layout, inviteFriendMsgModel, gameInfo);

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
