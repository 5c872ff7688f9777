/*
 * Builds a modal dialog that shows the first-login gift amounts of diamonds and game coins, and
 * gives it an ordering slot among order dialogs. The Builder inflates the layout, fills in each
 * positive amount formatted by Utils.addDot with a unit suffix, hides rows whose amount is not
 * positive, and wires the single button to dismiss. create returns the dialog without showing it,
 * so the caller must show it.
 */
package com.zennoren.apollo.modules.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;

/**
 * Extends BaseOrderDialog, not PayBaseDialog, so PayDialogManager never tracks this dialog.
 */
public class FirstLoginGiftDialog extends BaseOrderDialog {
    public FirstLoginGiftDialog(Context context) {
        super(context);
    }

    public FirstLoginGiftDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder() {
        // Reports the first-launch slot from the base class's order constants.
        return ORDER_FIRSTLAUNCH;
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public FirstLoginGiftDialog create(int giftDiamond, int giftGameCoin) {
            // The inflater comes from the application context, while the dialog itself uses the
            // builder's context and the Dialog style.
            final LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FirstLoginGiftDialog dialog = new FirstLoginGiftDialog(context,R.style.Dialog);
            // Touches outside do not close the dialog, so the button is the dialog's own way to
            // close it.
            dialog.setCanceledOnTouchOutside(false);

            // With a null root, the layout is inflated unattached, and setContentView attaches it
            // below.
            View layout = inflater.inflate(R.layout.pay_firstlogin_gift_dialog, null);

            Button getButton = (Button) layout.findViewById(R.id.dialog_gift_get_button);
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only dismisses; no other action runs here.
                    dialog.dismiss();
                }
            });

            View diamondgamecoinSplitView = layout.findViewById(R.id.dialog_gift_diamond_gamecoin_splitview);

            ImageView diamondImg = (ImageView) layout.findViewById(R.id.dialog_gift_diamond_img);
            ImageView gamecoinImg = (ImageView) layout.findViewById(R.id.dialog_gift_gamecoin_img);

            TextView diamondTxt = (TextView) layout.findViewById(R.id.dialog_gift_diamond_num_txt);
            TextView gameCoinTxt = (TextView) layout.findViewById(R.id.dialog_gift_gamecoin_num_txt);
            // Zero or a negative amount hides that gift's image and text.
            if(giftDiamond>0){
                // The text is Utils.addDot's formatting of the amount, followed by the diamond
                // unit character.
                diamondTxt.setText( Utils.addDot(giftDiamond)+"钻");
            } else {
                diamondImg.setVisibility(View.GONE);
                diamondTxt.setVisibility(View.GONE);
                // The split view goes away when either amount is hidden. If both are zero, neither
                // gift row shows.
                diamondgamecoinSplitView.setVisibility(View.GONE);
            }

            if(giftGameCoin>0){
                gameCoinTxt.setText(Utils.addDot(giftGameCoin)+"金币");
            } else {
                gamecoinImg.setVisibility(View.GONE);
                gameCoinTxt.setVisibility(View.GONE);
                diamondgamecoinSplitView.setVisibility(View.GONE);
            }


            dialog.setContentView(layout);

            return dialog;
        }
    }
}
