/*
 * Builds the modal shown after a gift of game coins is claimed. It shows the number of coins
 * received and has one button that closes it. The Builder inflates the layout, wires the button
 * and fills in the amount before handing back a dialog that has not yet been shown. Callers attach
 * their own dismiss listener and call show.
 */
package com.zennoren.apollo.modules.friend.friendgift;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennoren.apollo.R;

public class FriendGiftGotDialog extends Dialog {
    public FriendGiftGotDialog(Context context) {
        super(context);
    }

    public FriendGiftGotDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class to create Dialogs
     */
    public static class Builder {
        /**
         * Used both for the dialog's own context and, through getApplicationContext, for the
         * layout inflater.
         */
        private Context context;

        /**
         * Constructor using a context for this builder and the dialog it creates.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the dialog without showing it, so callers can add listeners before calling show.
         */
        public FriendGiftGotDialog create(int gameCoinNum) {
            final Context context = this.context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FriendGiftGotDialog dialog = new FriendGiftGotDialog(context, R.style.Dialog);
            // Touching outside the dialog does not close it, so the button is the only way out
            // that the code sets up.
            dialog.setCanceledOnTouchOutside(false);
            // The layout is inflated with no parent, so it takes effect only when it is passed to
            // setContentView below.
            View layout = inflater.inflate(R.layout.friendgift_got_dialog,
                    null);

            Button getButton = (Button) layout.findViewById(R.id.friendgift_tips_actionbutton);
            getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Dismissing here also fires any OnDismissListener the caller set; the list
                     // item relies on this to request a refresh.
                     dialog.dismiss();
                }
            });

            TextView gameCoinNumTxt = (TextView) layout.findViewById(R.id.friendgift_tips_gamecoin);
            // Concatenating with an empty string turns the number into text; for example 50
            // becomes "50". Passing the int alone would be taken as a resource id.
            gameCoinNumTxt.setText(gameCoinNum + "");

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
