/*
 * Builds a modal reward dialog for a completed user task. The nested Builder inflates a custom
 * layout and fills the title from the task name. It shows either the coupon count with a coupon
 * icon, or the game-coin count with a coin icon and a sound. It then picks the summary text from
 * the task type and returns the dialog for the caller to show, and the single button only
 * dismisses it.
 */
package com.zennoren.apollo.modules.shop.usertask;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;
import com.zennoren.apollo.protocol.request.usertask.UserTaskProtocolConstant;

public class UserTaskGetRewardDialog extends Dialog
{

    public UserTaskGetRewardDialog(Context context)
    {
        super(context);
    }

    public UserTaskGetRewardDialog(Context context, int theme)
    {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder
    {
        private Context context;
        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public UserTaskGetRewardDialog create(UserTask task)
        {
            // The inflater comes from the application context, while the dialog itself uses the
            // builder's context and the custom Dialog style.
            LayoutInflater inflater = (LayoutInflater) context
                    .getApplicationContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final UserTaskGetRewardDialog dialog = new UserTaskGetRewardDialog(context, R.style.Dialog);
            // Touches outside do not close it, so the button is the on-screen way to close it.
            dialog.setCanceledOnTouchOutside(false);
            final View layout = inflater.inflate(R.layout.usertask_getreward_dialog, null);
            Button getButton = (Button) layout.findViewById(R.id.usertask_dialog_get_button);
            getButton.setOnClickListener(new android.view.View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            
            TextView titleTxt = (TextView)layout.findViewById(R.id.usertask_dialog_title);
            TextView summaryTxt = (TextView)layout.findViewById(R.id.usertask_dialog_summary);
            TextView rewardCoinTxt = (TextView)layout.findViewById(R.id.usertask_dialog_reward_coin);
            
            titleTxt.setText(task.name);
            // A positive coupon count takes priority. The coin count is shown only when coupons
            // are zero or negative, and only that branch plays the gold sound.
            if(task.coupon_num > 0)
            {
                rewardCoinTxt.setText(Utils.addDot(task.coupon_num));
                rewardCoinTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_icon_coupon_task, 0, 0, 0);
            }else{
                rewardCoinTxt.setText(Utils.addDot(task.game_coin_num));
                rewardCoinTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_money_yellow, 0, 0, 0);
                SoundPoolUtils.play(BaseApp.getContext(), R.raw.getgold_02);
            }
            // The novice type gets the achievement text and every other type gets the task-complete
            // text.
            if (task.type == UserTaskProtocolConstant.TASK_TYPE_NVOICE) {
                summaryTxt.setText("成就达成");
            } else {
                summaryTxt.setText("任务完成");
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
