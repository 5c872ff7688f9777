/*
 * Builds a gift detail dialog from a GiftInfo: the Builder inflates the layout, fills the name,
 * introduction, detail and picture, then sets up the lower text field in one of three ways.
 * Non-empty gift content is shown read-only and copied to the clipboard on click; a gift whose
 * status is kGiftNotSend or kGiftSend shows a fixed read-only message; any other gift hides the
 * field. Page tracking begins when the dialog is built and ends in its dismiss listener. The
 * content view is attached last, after every view has been configured.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GiftStatus;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apolloplugin.lib.tool.ReflectionUtils;

public class GiftDetailDialog extends Dialog {

    /**
     * Holds only the context; each create call builds a new dialog, and the GiftInfo passed in
     * must not be null because its fields are read directly.
     */
    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public GiftDetailDialog create(GiftInfo giftInfo) {

            // Only the inflater comes from the application context; the dialog itself is created
            // on mContext with the R.style.Dialog theme.
            LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final GiftDetailDialog dialog = new GiftDetailDialog(mContext, R.style.Dialog);
            // Inflated without a parent, then attached by setContentView at the end of create.
            View layout = inflater.inflate(R.layout.shop_gift_detail_dialog, null);

            TextView nameTxt = (TextView) layout.findViewById(R.id.dialog_giftdetail_name);
            TextView introContent = (TextView) layout
                    .findViewById(R.id.dialog_giftdetail_intro_content);
            TextView detailContent = (TextView) layout
                    .findViewById(R.id.dialog_giftdetail_detail_content);
            ImageView iconImg = (ImageView) layout.findViewById(R.id.dialog_giftdetail_icon);
            ImageView closeImg = (ImageView) layout.findViewById(R.id.dialog_giftdetail_close);
            RelativeLayout psdLayout = (RelativeLayout) layout
                    .findViewById(R.id.dialog_giftdetail_psdlayout);
            final EditText psdTxt = (EditText) layout.findViewById(R.id.dialog_giftdetail_psd_txt);

            // A null name leaves the name view unchanged, while a null introduction or detail
            // falls back to a placeholder text.
            if (giftInfo.name != null) {
                nameTxt.setText(giftInfo.name.utf8());
            }
            if (giftInfo.introduction != null) {
                introContent.setText(giftInfo.introduction.utf8());
            } else {
                introContent.setText("无");
            }
            if (giftInfo.detail != null) {
                detailContent.setText(giftInfo.detail.utf8());
            } else {
                detailContent.setText("无");
            }
            // The raw picture value goes through ShopDataManager.getFinalIconUrl before loading,
            // and the same loading drawable is passed for both image arguments.
            if (giftInfo.picture != null) {
                ImageLoadManager.getInstance(mContext).loadImage(
                        iconImg,
                        ShopDataManager.getFinalIconUrl(giftInfo.picture.utf8()),
                        R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);
            }
            // A content that is null or has an empty UTF-8 form drops through to the status check
            // below.
            if (giftInfo.content != null && !TextUtils.isEmpty(giftInfo.content.utf8())) {
                final String pasString = giftInfo.content.utf8();
                psdTxt.setText(pasString);
                psdTxt.setVisibility(View.VISIBLE);
                // Calls setShowSoftInputOnFocus(false) by reflection so that focusing the field
                // does not raise the soft keyboard; the returned value is ignored.
                ReflectionUtils.invokeMethod(psdTxt, "setShowSoftInputOnFocus",
                        new Class[] {
                            boolean.class
                        }, new Object[] {
                            false
                        });
                // Any edit is reverted to pasString, so the field stays read-only yet focusable.
                // The restoring setText fires this watcher again, but the text then equals
                // pasString, so the cycle ends.
                psdTxt.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s == null || !pasString.equals(s.toString())) {
                            psdTxt.setText(pasString);
                        }
                    }
                });
                // One listener serves both the surrounding layout and the field, so a tap on
                // either copies the whole content string and shows a toast.
                View.OnClickListener onClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Utils.copyToClipBoard(pasString);
                        Toast.makeText(mContext, "密码信息已复制至剪贴板", Toast.LENGTH_SHORT).show();
                    }
                };
                psdLayout.setOnClickListener(onClickListener);
                psdTxt.setOnClickListener(onClickListener);
            } else {
                // Status is an int on GiftInfo, so it is compared against each enum's getValue().
                if (giftInfo.status == GiftStatus.kGiftNotSend.getValue()
                        || giftInfo.status == GiftStatus.kGiftSend.getValue()) {
                    psdTxt.setVisibility(View.VISIBLE);
                    psdTxt.setText("礼品正在发放中，请稍后查看");
                    ReflectionUtils.invokeMethod(psdTxt, "setShowSoftInputOnFocus",
                            new Class[] {
                                boolean.class
                            }, new Object[] {
                                false
                            });
                    // Same revert-on-edit guard as the content branch, keyed to the fixed message
                    // instead.
                    psdTxt.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if (s == null || !"礼品正在发放中，请稍后查看".equals(s.toString())) {
                                psdTxt.setText("礼品正在发放中，请稍后查看");
                            }
                        }
                    });
                    // Clearing the layout's click listener leaves no copy action while the gift is
                    // still being sent.
                    psdLayout.setOnClickListener(null);
                } else {
                    psdTxt.setVisibility(View.GONE);
                    psdLayout.setOnClickListener(null);
                }
            }
            closeImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The page start is recorded when the dialog is built, not when it is shown; the
            // matching end is recorded only on dismiss.
            StatService.trackBeginPage(mContext, "shop_giftdetail_dialog");
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatService.trackEndPage(mContext, "shop_giftdetail_dialog");
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }
    }

    public GiftDetailDialog(Context context) {
        super(context);
    }

    /**
     * The Builder uses this constructor to apply its theme.
     */
    public GiftDetailDialog(Context context, int theme) {
        super(context, theme);
    }
}
