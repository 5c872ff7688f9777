/*
 * Builds and runs the dialog where the player trades diamonds for game coins. The Builder reads
 * the exchange offers from PayDataManager and sorts them three ways: privilege_type 1 goes to a
 * special section, type 2 to an all-in section, and the rest go to a grid filled by the adapter.
 * Every buy button leads to onClickItem. It checks the diamond balance and then either opens the
 * no-money dialog through PayDialogManager or sends the exchange through PayManager. The request's
 * callbacks close this dialog by its type key and post a PayEvent on the InterProcessEventBus.
 */
package com.zennoren.apollo.modules.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrenor.common.utils.SoundPoolUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换金币弹窗
 */
public class ExchangeGameCoinsDialog extends PayBaseDialog{
    /**
     * Both constructors go through PayBaseDialog, which casts the context to Activity to set up
     * PayDialogManager, so the context must be an Activity.
     */
    public ExchangeGameCoinsDialog(Context context) {
        super(context);
    }

    public ExchangeGameCoinsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * PayDialogManager tracks this dialog under this key while it is shown. onClickItem dismisses
     * it by the same key once an exchange answers.
     */
    @Override
    public int getDialogType() {
        return DIALOG_EXCHANGE_GAMECOIN;
    }

    /**
     * Static so that grid rows and the Builder's special and all-in buttons can share it. A null
     * item does nothing.
     */
    private static void onClickItem(ExchangeGameCoinItem exchangeGameCoinItem){
        if(exchangeGameCoinItem!=null){
            PersonalMoney personalMoney = PayDataManager.getInstance().getPersonalMoney();

            // No request is sent when diamonds are short. For example, a balance of 30 against an
            // item costing 50 opens the no-money dialog with the diamond money type (value 1)
            // instead.
            if(personalMoney.getDiamondNum() < exchangeGameCoinItem.diamond_num){
                try {
                    // Any exception from the manager call is printed and swallowed, so the click
                    // handler returns normally.
                    PayDialogManager.getInstance().showDialogByType(DIALOG_NO_MONEY, MoneyTooMuchDialog.MONEY_TYPE_DIAMOND, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else{
                // Sends the item's coin amount, diamond cost and privilege type. Both callbacks
                // first close this dialog through the manager and then post a PayEvent.
                PayManager.exchangeGameCoin(exchangeGameCoinItem.game_coin,
                        exchangeGameCoinItem.diamond_num,
                        exchangeGameCoinItem.privilege_type,
                        new IResultListener<ExchangeGameCoinResponseInfo>() {
                            @Override
                            public void onSuccess(final ExchangeGameCoinResponseInfo result) {
                                try {
                                    // A failure while dismissing is only printed, so the event
                                    // below is still posted.
                                    PayDialogManager.getInstance().dismissDialogByType(DIALOG_EXCHANGE_GAMECOIN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The success event carries the money read from PayDataManager at
                                // callback time plus the added coin count. A null result posts the
                                // same null money and -1 event that onError posts.
                                if(result!=null){

                                    PersonalMoney money = PayDataManager.getInstance().getPersonalMoney();

                                    InterProcessEventBus.getInstance().post(
                                            new PayEvent(2,
                                                    1,
                                                    money,
                                                    result.mAddedGameCoinNum));
                                }

                                else {
                                    InterProcessEventBus.getInstance().post(
                                            new PayEvent(2,
                                                    0,
                                                    null,
                                                    -1));
                                }


                                // 只是更新数据
                                PayUtil.queryExchangeGameCoinList();

                                SoundPoolUtils.play(BaseApp.getContext() , R.raw.getgold_02);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                // On error the dialog closes and only the failure event is posted.
                                // The list is not refreshed and no sound plays.
                                try {
                                    PayDialogManager.getInstance().dismissDialogByType(DIALOG_EXCHANGE_GAMECOIN);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                InterProcessEventBus.getInstance().post(
                                        new PayEvent(2,
                                                0,
                                                null,
                                                -1));
                            }
                        });
            }
        }
    }

    /**
     * 兑换金币列表适配器
     */
    private static class ExchangeGameCoinListAdapter extends BaseAdapter{
        /**
         * Holds only the items that passed the constructor's filter, so positions match the grid.
         */
        private List<ExchangeGameCoinItem> mDataList = new ArrayList<ExchangeGameCoinItem>();
        private Context mContext;
        private LayoutInflater mLayoutInflater;


        /**
         * Drops null items and any item whose diamond cost or coin amount is zero or less. For
         * example, an item with diamond_num 0 never appears, and a null list gives an empty grid.
         */
        public ExchangeGameCoinListAdapter(Context context, List<ExchangeGameCoinItem> list) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(list!=null){
                for(ExchangeGameCoinItem item : list){
                    if(item!=null && item.diamond_num>0 && item.game_coin>0){
                        mDataList.add(item);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since items have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ExchangeGameCoinItem exchangeGameCoinItem = mDataList.get(position);
            // A recycled row is reused as it is. The texts, icon and both listeners below are set
            // again on every call, so a recycled row never keeps the previous item's values or
            // click target.
            if(convertView==null) {
                convertView = mLayoutInflater.inflate(R.layout.pay_exchangegamecoin_item, null, false);
            }

            TextView coinNumTxt = (TextView) convertView.findViewById(R.id.exchangecoin_item_coin_number);
            TextView costDiamondTxt = (TextView) convertView.findViewById(R.id.exchangecoin_item_diamond_number);
            ImageView coinIconImg = (ImageView) convertView.findViewById(R.id.exchangecoin_item_coin_icon);
            LinearLayout costDiamondLayout = (LinearLayout) convertView.findViewById(R.id.exchangecoin_item_diamond_button);

            coinNumTxt.setText(Utils.addDot(exchangeGameCoinItem.game_coin)+"金币");
            costDiamondTxt.setText(exchangeGameCoinItem.diamond_num + " 兑换");

            // Picks the icon by the first threshold reached. For example, 150000 coins gets
            // icon_100, 10000 gets icon_10 and 9999 gets icon_1.
            if(exchangeGameCoinItem.game_coin>=200000){
                coinIconImg.setImageResource(R.drawable.exchangecoin_icon_200);
            }else if(exchangeGameCoinItem.game_coin >= 100000){
                coinIconImg.setImageResource(R.drawable.exchangecoin_icon_100);
            }else if(exchangeGameCoinItem.game_coin >= 10000){
                coinIconImg.setImageResource(R.drawable.exchangecoin_icon_10);
            }else {
                coinIconImg.setImageResource(R.drawable.exchangecoin_icon_1);
            }

            // The listener captures this position's item, so the diamond button always exchanges
            // the item now shown in the row.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGameCoinsDialog.onClickItem(exchangeGameCoinItem);
                }
            };

            costDiamondLayout.setOnClickListener(onClickListener);

            // The no-op listener makes the row itself clickable, so a tap outside the diamond
            // button is consumed and starts no exchange.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do nothing
                }
            });
            return convertView;
        }
    }

    /**
     * Each call to create makes a new dialog. The dialog joins PayDialogManager only once show is
     * called on it.
     */
    public static class Builder {
        private Context context;
        private List<ExchangeGameCoinItem> mListData = new ArrayList<ExchangeGameCoinItem>();
        private ExchangeGameCoinListAdapter mListAdapter;
        /**
         * Holds the last offer with privilege_type 1. It stays null when there is none, and then
         * the special section is hidden.
         */
        private ExchangeGameCoinItem mPrivilegeItem;
        /**
         * Holds the last offer with privilege_type 2. It stays null when there is none, and then
         * the all-in section is hidden.
         */
        private ExchangeGameCoinItem mAllinItem;

        public Builder(Context context) {
            this.context = context;
        }


        public ExchangeGameCoinsDialog create() {
            final LayoutInflater inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ExchangeGameCoinsDialog dialog = new ExchangeGameCoinsDialog(context,R.style.Dialog);
            // Touches outside do not close the dialog. The close button calls dismiss, which also
            // removes the dialog from PayDialogManager.
            dialog.setCanceledOnTouchOutside(false);

            View layout = inflater.inflate(R.layout.pay_exchangegamecoin_dialog, null);
            View closeButton = layout.findViewById(R.id.exchangecoin_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            List<ExchangeGameCoinItem> exchangeCoinList = PayDataManager.getInstance().getExchangeCoinList();
            // Skips offers with a coin amount or diamond cost of zero or less. When several offers
            // share type 1 or 2, the later one overwrites the earlier.
            for(ExchangeGameCoinItem item:exchangeCoinList){
                if(item.game_coin>0 && item.diamond_num>0){
                    if(item.privilege_type==1){
                        mPrivilegeItem = item;
                    }
                    else if(item.privilege_type == 2){
                        mAllinItem = item;
                    }
                    else {
                        mListData.add(item);
                    }
                }

            }
            // The grid falls back to PayDataManager's default list only when no ordinary offer is
            // left, even if a special or all-in offer exists.
            if(mListData.size()==0){
                mListData.addAll(PayDataManager.createDefaultExchangeCoinList());
            }


            View specialPrivilegeLayout = layout.findViewById(R.id.exchangecoin_special_layout);
            // The special section shows its amount with a coin suffix and its cost with an
            // exchange suffix, matching the grid rows.
            if(mPrivilegeItem!=null) {
                specialPrivilegeLayout.setVisibility(View.VISIBLE);

                TextView specialCoinTxt = (TextView) layout.findViewById(R.id.exchangecoin_special_coin_number);
                TextView specialDiamondTxt = (TextView) layout.findViewById(R.id.exchangecoin_special_diamond_number);
                View specialDiamondButton = layout.findViewById(R.id.exchangecoin_special_diamond_button);

                specialCoinTxt.setText(Utils.addDot(mPrivilegeItem.game_coin)+"金币");
                specialDiamondTxt.setText(mPrivilegeItem.diamond_num+"兑换");
                specialDiamondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangeGameCoinsDialog.onClickItem(mPrivilegeItem);
                    }
                });
            } else {
                specialPrivilegeLayout.setVisibility(View.GONE);
            }


            View allinLayout = layout.findViewById(R.id.exchangecoin_allin_layout);
            if(mAllinItem!=null){
                allinLayout.setVisibility(View.VISIBLE);

                TextView allinCoinTxt = (TextView) layout.findViewById(R.id.exchangecoin_allin_coin);
                TextView allinDiamondTxt = (TextView) layout.findViewById(R.id.exchangecoin_allin_diamond);
                View allinDiamondButton = layout.findViewById(R.id.exchangecoin_allin_button);

                // Unlike the special section, the all-in texts show the bare formatted numbers
                // with no suffix.
                allinCoinTxt.setText(Utils.addDot(mAllinItem.game_coin));
                allinDiamondTxt.setText(Utils.addDot(mAllinItem.diamond_num));
                allinDiamondButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ExchangeGameCoinsDialog.onClickItem(mAllinItem);
                    }
                });

            } else{
                allinLayout.setVisibility(View.GONE);
            }

            GridView gridView = (GridView) layout.findViewById(R.id.exchangecoin_content_gridview);
            // The adapter filters again, so the default fallback list is also held to the
            // positive-amount rule.
            mListAdapter = new ExchangeGameCoinListAdapter(this.context, mListData);
            gridView.setAdapter(mListAdapter);

            // The dialog is returned unshown. The caller must call show for PayDialogManager to
            // track it.
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
