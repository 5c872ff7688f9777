/*
 * Builds the dialog shown when diamonds or game coins run short. The type passed to create picks
 * the message and the buy button label, and the buy button sends the player on through
 * PayDialogManager. Diamonds lead to the buy-diamond dialog, with the exchange dialog kept as the
 * follow-up; coins lead to the exchange dialog. The cancel button closes the dialog through
 * PayBaseDialog.dismiss.
 */
package com.zennoren.apollo.modules.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.util.Utils;

/**
 * 钻石或金币不够弹窗
 */
public class NoMoneyDialog extends PayBaseDialog {
    public static final int MONEY_TYPE_DIAMOND = 1;
    public static final int MONEY_TYPE_GAMECOIN = 2;

    /**
     * This is set by the Builder before the dialog is shown. Values other than the two constants
     * leave the layout's default text and make the buy button do nothing.
     */
    public int mNoMoneyType;

    public NoMoneyDialog(Context context) {
        super(context);
    }

    public NoMoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogType() {
        return DIALOG_NO_MONEY;
    }


    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * The noMoneyType is final because the buy button's listener captures it.
         */
        public NoMoneyDialog create( final int noMoneyType) {
            final LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NoMoneyDialog dialog = new NoMoneyDialog(context,R.style.Dialog);
            dialog.mNoMoneyType = noMoneyType;

            dialog.setCanceledOnTouchOutside(false);


            View layout = inflater.inflate(R.layout.pay_nodiamond_dialog, null);
            TextView noMoneyTxt = (TextView) layout.findViewById(R.id.dialog_top_nomoney_txt);
            Button cancelButton = (Button) layout.findViewById(R.id.dialog_wallet_action_cancel);
            Button buyButton = (Button) layout.findViewById(R.id.dialog_wallet_action_buy);

            if(noMoneyType == NoMoneyDialog.MONEY_TYPE_DIAMOND){
                noMoneyTxt.setText("你的钻石不够了");

                // On the BDS client channel the buy button reads as a confirm label instead of a
                // recharge label. The click still opens the buy-diamond dialog.
                if(!Utils.checkClientChannel("BDS"))
                    buyButton.setText("去充值");
                else
                    buyButton.setText("确定");

            } else if(noMoneyType == NoMoneyDialog.MONEY_TYPE_GAMECOIN){
                noMoneyTxt.setText("你的金币不够了");
                buyButton.setText("去兑换");

            }

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // The click does not dismiss this dialog itself. showDialogByType closes every other
            // tracked dialog with dismissOnly, which includes this one.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noMoneyType == MONEY_TYPE_DIAMOND ){
                        // Passing DIALOG_EXCHANGE_GAMECOIN as the keep parameter records it as the
                        // kept type. This stops the manager from destroying itself while the
                        // dialogs switch over.
                        PayDialogManager.getInstance().showDialogByType(DIALOG_BUY_DIAMOND, null, DIALOG_EXCHANGE_GAMECOIN);
                    } else if(noMoneyType == MONEY_TYPE_GAMECOIN ) {
                        PayDialogManager.getInstance().showDialogByType(DIALOG_EXCHANGE_GAMECOIN, null, null);
                    }
                }
            });

            dialog.setContentView(layout);

            return dialog;
        }
    }
}
