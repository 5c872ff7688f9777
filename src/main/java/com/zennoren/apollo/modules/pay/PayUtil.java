/*
 * Static entry points for the pay screens. Small wrappers open the buy-diamond, exchange-coin,
 * no-money and too-much-money dialogs, and two query methods ask PayManager for the balance and
 * the coin exchange list, but only while the user is logged in. Each dialog kind is held in one
 * static field. Its show method first asks isOpen whether that dialog is already showing on the
 * same live Activity. If not, it builds and shows a new one, and a dismiss listener clears the
 * field. Query results go out as events: the balance as a PayEvent on InterProcessEventBus, and
 * the filtered exchange list is stored in PayDataManager and posted as an ExchangeCoinInfoEvent on
 * EventBus.
 */
package com.zennoren.apollo.modules.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zennoren.apollo.business.event.ExchangeCoinInfoEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinListResponseInfo;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so the dialog fields are shared by every Activity in the process and
 * should be touched from the UI thread.
 */
public class PayUtil {

    /**
     * The dismiss listener resets it to null so the next call can open a new one; a dialog left
     * behind by a finished or recreated Activity is treated as closed.
     */
    private static Dialog buyDiamondDialog;

    /**
     * Same lifecycle as buyDiamondDialog, for the exchange-game-coin dialog.
     */
    private static Dialog exchangeGameCoinDialog;

    /**
     * Same lifecycle as buyDiamondDialog. The reason passed on creation is 1 from
     * openNoDiamondDialog and 2 from openNoGameCoinsDialog.
     */
    private static Dialog noMoneyDialog;

    /**
     * Same lifecycle as buyDiamondDialog, for the money-too-much dialog.
     */
    private static Dialog moneyTooMuchDialog;

    /**
     * 购买钻石(包含开关判断)
     */
    public static void buyDiamonds(Activity context) {
        // Passes -1 as goodID to showBuyDiamondDialog.
        showBuyDiamondDialog(context, -1);
    }

    /**
     * 购买金币
     */
    public static void buyGameCoins(Activity context) {
        showExchangeGameCoinDialog(context);
    }

    public static boolean checkGameCoins(Activity context, int count) {
        // Reads the cached balance from PayDataManager and makes no server request, so the check
        // is only as fresh as the last query.
        PersonalMoney userMoney = PayDataManager.getInstance().getPersonalMoney();
        boolean noEnough = false;
        // With a balance of 500 and a count of 800 the no-coins dialog opens and false is
        // returned; a count of exactly 500 passes.
        if (userMoney.getGameCoinNum() < count) {
            noEnough = true;
            openNoGameCoinsDialog(context);
        }
        return !noEnough;
    }

    /**
     * 没有足够的金币
     */
    public static void openNoGameCoinsDialog(Activity context) {
        showNoMoneyDialog(context, 2);
    }

    /**
     * 你没有钻石
     */
    public static void openNoDiamondDialog(Activity context) {
        showNoMoneyDialog(context, 1);
    }

    /**
     * 首次登录送钻石的礼包弹出框
     */
    public static void openFirstLoginGiftDialog(Activity context, int diamond, int gameCoin) {
        FirstLoginGiftDialog.Builder builder = new FirstLoginGiftDialog.Builder(context);
        FirstLoginGiftDialog dialog = builder.create(diamond, gameCoin);
        dialog.show();
    }

    /**
     * 查询当前余额
     */
    public static void queryCurrentMoney() {
        queryCurrentMoneyWithCallback(null);
    }

    public static void queryCurrentMoneyWithCallback(final IResultListener<PersonalMoney> callback) {
        // When not logged in nothing is sent, and callback gets neither onSuccess nor onError.
        if (UserManager.getInstance().getIsLogined()) {
            PayManager.queryPersonMoney(new IResultListener<PersonalMoney>() {
                @Override
                public void onSuccess(PersonalMoney personalMoney) {
                    // 更新信息
                    InterProcessEventBus.getInstance().post(new PayEvent(3,1,personalMoney,0));
                    if(callback != null)
                    {
                        callback.onSuccess(personalMoney);
                    }
                }

                @Override
                public void onError(int errorCode, String errorInfo) {
                    Logger.e("wjy_pay", "PayUtil:查询失败 - errorCode = " + errorCode + "  errorMessage = " + errorInfo);
                    if(callback != null)
                    {
                        callback.onError(errorCode, errorInfo);
                    }
                }
            });
        }
    }

    /**
     * 道具兑换
     */
    public static void queryExchangeGameCoinList() {
        if (UserManager.getInstance().getIsLogined()) {
            // The current cached diamond count is sent with the request.
            PayManager.getExchangeGameCoinList(
                    PayDataManager.getInstance().getPersonalMoney().getDiamondNum(),
                    new IResultListener<ExchangeGameCoinListResponseInfo>() {
                                  @Override
                                  public void onSuccess(ExchangeGameCoinListResponseInfo exchangeGameCoinListResponseInfo) {
                                      /* 更新数据 */
                                      if (exchangeGameCoinListResponseInfo != null
                                              && exchangeGameCoinListResponseInfo.getExchangeList() != null
                                              && exchangeGameCoinListResponseInfo.getExchangeList().size() > 0) {
                                          List<ExchangeGameCoinItem> list = new ArrayList<ExchangeGameCoinItem>();
                                          for (ExchangeGameCoinItem item : exchangeGameCoinListResponseInfo.getExchangeList()) {
                                              if (item != null) {
                                                  // Items with a non-positive diamond or coin amount
                                                  // are dropped. When privilege_type is 1, both
                                                  // amounts must also be at most 10,000,000. For
                                                  // example, game_coin 20,000,000 is dropped with
                                                  // privilege_type 1 but kept with privilege_type 0.
                                                  if (item.diamond_num > 0 && item.game_coin > 0) {
                                                      if (item.privilege_type == 1) {
                                                          if (item.game_coin <= 10000000 && item.diamond_num <= 10000000) {
                                                              list.add(item);
                                                          }
                                                      }
                                                      else {
                                                          list.add(item);
                                                      }
                                                  }
                                              }
                                          }
                                          // If every item is filtered out, an empty list is still
                                          // stored and posted.
                                          PayDataManager.getInstance().setExchangeCoinList(list);
                                          EventBus.getDefault().post(new ExchangeCoinInfoEvent(list));
                                      }
                                  }

                                  @Override
                                  public void onError(int errorCode, String errorMessage) {
                                      Logger.e("wjy_pay", "getExchangeGameCoinList :: errorCode = " + errorCode + "  errorMessage = " + errorMessage);
                                  }
                              }

            );
        }
    }

    public static void showBuyDiamondDialog(Activity context, int goodID) {
        if (!isOpen(buyDiamondDialog, context)) {
            // When this channel check is true, only a long toast asking the user to update is
            // shown, and no dialog is stored.
            if (Utils.checkClientChannel("BDS")) {
                Toast.makeText(context, "此版本不支持，充值请更新版本", Toast.LENGTH_LONG).show();
            } else {
                BuyDiamondDialog.Builder builder = new BuyDiamondDialog.Builder(context);
                buyDiamondDialog = builder.create(goodID);
                // The listener is attached before show so that any later dismiss clears the field
                // and lets the next call build a fresh dialog.
                buyDiamondDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        buyDiamondDialog = null;
                    }
                });
                buyDiamondDialog.show();
            }
        }

    }

    public static void showExchangeGameCoinDialog(Activity context) {
        if (!isOpen(exchangeGameCoinDialog, context)) {
            ExchangeGameCoinsDialog.Builder builder = new ExchangeGameCoinsDialog.Builder(context);
            exchangeGameCoinDialog = builder.create();
            exchangeGameCoinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    exchangeGameCoinDialog = null;
                }
            });
            exchangeGameCoinDialog.show();
        }
    }

    public static void showNoMoneyDialog(Activity context, int reason) {
        if (!isOpen(noMoneyDialog, context)) {
            NoMoneyDialog.Builder builder = new NoMoneyDialog.Builder(context);
            noMoneyDialog = builder.create(reason);
            noMoneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    noMoneyDialog = null;
                }
            });
            noMoneyDialog.show();
        }
    }

    public static void showMoneyTooMuchDialog(Activity context) {
        if (!isOpen(moneyTooMuchDialog, context)) {
            MoneyTooMuchDialog.Builder builder = new MoneyTooMuchDialog.Builder(context);
            moneyTooMuchDialog = builder.create();
            moneyTooMuchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    moneyTooMuchDialog = null;
                }
            });
            moneyTooMuchDialog.show();
        }
    }

    /**
     * Returns false when the dialog is absent or hidden. Otherwise it unwraps ContextWrapper
     * layers until it reaches an Activity or a non-wrapper context. If the owner is not an
     * Activity, the dialog counts as open. If the owner is an Activity, it counts as open only
     * when that is the caller and the caller is not finishing. A dialog still showing on another
     * Activity therefore returns false, and the field is replaced.
     */
    private static boolean isOpen(Dialog dialog, Activity context) {
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return !(owner instanceof Activity) || (owner == context && !context.isFinishing());
    }

}
