package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

/**
 * Dialog shown after a coupon exchange succeeds, showing the gift's icon, its name and where to
 * collect it.
 */
public class ExchangeGiftDialog extends Dialog {
    /**
     * Creates a dialog window that uses the default dialog theme.
     *
     * @param context the context in which the dialog should run
     */
    public ExchangeGiftDialog(Context context) {
        super(context);
    }

    /**
     * Creates a dialog window that uses a custom dialog style.
     *
     * @param context the context in which the dialog should run
     * @param theme   a style resource describing the theme to use for the
     *                window
     */
    public ExchangeGiftDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Create the custom dialog
         */
        public ExchangeGiftDialog create(GiftInfo giftInfo) {
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The Dialog style is applied here, while the layout comes from the application
            // context's inflater.
            final ExchangeGiftDialog dialog = new ExchangeGiftDialog(mContext,R.style.Dialog);
            View layout = inflater.inflate(R.layout.shop_coupon_exchangegift_dialog, null);

            TextView descTxt = (TextView)layout.findViewById(R.id.dialog_exchangegift_desc);
            ImageView iconImg = (ImageView)layout.findViewById(R.id.dialog_exchangegift_icon);
            Button okButton = (Button)layout.findViewById(R.id.dialog_exchangegift_ok_button);
            // name and picture may be absent; a missing name shows an empty gift name and a
            // missing picture starts no load, so the icon keeps the layout's image.
            descTxt.setText("获得 " + (giftInfo.name != null ? giftInfo.name.utf8() : ""));
            TextView subDescTxt = (TextView)layout.findViewById(R.id.dialog_exchangegift_subdesc);
            // Gift type 3 is claimed by contacting the assistant; every other type goes to the
            // user's gift list.
            if(giftInfo.type == 3) {
                subDescTxt.setText("秒玩小秘书将在3个工作日内和您联系兑奖，请到消息页查看小秘书的消息");
            } else {
                subDescTxt.setText("礼品将在3个工作日内，发放到“我的礼品”，请注意红点提示，及时查收");
            }

            // The loading drawable is used both as the placeholder and as the error image.
            if (giftInfo.picture != null) {
                ImageLoadManager.getInstance(mContext).loadImage(iconImg, ShopDataManager.getFinalIconUrl(giftInfo.picture.utf8()),
                        R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
