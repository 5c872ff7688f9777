/*
 * Builds a dialog with a single OK button that closes it, reporting DIALOG_NO_MONEY as its type
 * and so sharing that PayDialogManager key with NoMoneyDialog.
 */
package com.zennoren.apollo.modules.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zennoren.apollo.R;

/**
 * 钱太多无法交易的弹窗
 */
public class MoneyTooMuchDialog extends PayBaseDialog {
    /**
     * These values match NoMoneyDialog's constants. ExchangeGameCoinsDialog passes
     * MONEY_TYPE_DIAMOND from here when it asks the manager for a no-money dialog.
     */
    public static final int MONEY_TYPE_DIAMOND = 1;
    public static final int MONEY_TYPE_GAMECOIN = 2;



    public MoneyTooMuchDialog(Context context) {
        super(context);
    }

    public MoneyTooMuchDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogType() {
        // This is the same key NoMoneyDialog uses, so whichever of the two was shown last holds
        // the map entry.
        return DIALOG_NO_MONEY;
    }


    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public MoneyTooMuchDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MoneyTooMuchDialog dialog = new MoneyTooMuchDialog(context,R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);


            View layout = inflater.inflate(R.layout.pay_coin_too_much_dialog, null);
            Button okButton = (Button) layout.findViewById(R.id.id_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss goes through PayBaseDialog and removes the dialog from
                    // PayDialogManager.
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
