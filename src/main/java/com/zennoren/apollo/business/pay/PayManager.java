/*
 * Static entry points for pay-related server calls. Each one builds a request-info object and
 * wraps it in a RequestTask together with the response class name and a RequestListener that
 * forwards the result to the caller's IResultListener. The task is then sent through
 * SocketRequest. buyDiamondNotify is different: it queues its task in Outbox, and only while the
 * user is logged in. queryPersonMoney and exchangeGameCoin also update PayDataManager's cached
 * balance before calling back. giveGift and exchangeCoupon take no listener and only log a
 * successful result.
 */
package com.zennoren.apollo.business.pay;

import android.util.Log;

import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.SocketRequest.RequestListener;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.BuyDiamondNotifyRequestInfo;
import com.zennoren.apollo.protocol.request.pay.BuyDiamondNotifyResponseInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeCouponRequestInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeCouponResponseInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinListRequestInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinListResponseInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinRequestInfo;
import com.zennoren.apollo.protocol.request.pay.ExchangeGameCoinResponseInfo;
import com.zennoren.apollo.protocol.request.pay.GetBalanceRequestInfo;
import com.zennoren.apollo.protocol.request.pay.GetBalanceResponseInfo;
import com.zennoren.apollo.protocol.request.pay.GiveGiftRequestInfo;
import com.zennoren.apollo.protocol.request.pay.GiveGiftResponseInfo;
import com.zennoren.apollo.protocol.request.pay.QueryReliefRequest;
import com.zennoren.apollo.protocol.request.pay.TakeReliefRequest;

public class PayManager {
	
	// 默认送的游戏金币
	public static final int RELIEF_GAMECOIN_NUM = 1000;

	/** 兑换游戏币 **/
	// 获取资产
	public static void queryPersonMoney(final IResultListener<PersonalMoney> callback) {
		// Without a listener nothing is sent at all, so refreshing the cached balance this way
		// needs a non-null callback.
		if (callback != null) {
			GetBalanceRequestInfo requestInfo = new GetBalanceRequestInfo();
			RequestTask<GetBalanceRequestInfo, GetBalanceResponseInfo> requestTask = new RequestTask<GetBalanceRequestInfo, GetBalanceResponseInfo>(
					GetBalanceResponseInfo.class.getName(), requestInfo,
					new RequestListener<GetBalanceResponseInfo>() {

						@Override
						public void onSuccess(GetBalanceResponseInfo response) {
							if (response != null) {
								// The four counts from the server make up a new balance. It
								// replaces the cache and the stored row, and then this same object
								// is given to the callback, unlike getPersonalMoney, which returns
								// copies.
								PersonalMoney info = new PersonalMoney();
								info.setDiamondNum(response.mDiamondNum);
								info.setCharmingCoinNum(response.mCharmingCoinNum);
								info.setGameCoinNum(response.mGameCoinNum);
								info.setCouponNum(response.mCouponNum);
								PayDataManager.getInstance().setPersonalMoney(info);
								callback.onSuccess(info);
							} else {
								// A null response is reported as success with null, and the cached
								// balance is left unchanged.
								callback.onSuccess(null);
							}
						}

						@Override
						public void onError(int errorCode, String  errMsg) {
							callback.onError(errorCode, errMsg);
							
						}
					});

			SocketRequest.getInstance().send(requestTask);


		}
	}
	
	// 兑换游戏币
	public static void exchangeGameCoin(int gameCoinNum, int costDiamondNum, int privilegeType, final IResultListener<ExchangeGameCoinResponseInfo> callback) {
		// As with the other calls here, a null listener means no request is made.
		if (callback != null) {
			ExchangeGameCoinRequestInfo requestInfo = new ExchangeGameCoinRequestInfo(gameCoinNum, costDiamondNum, privilegeType);
			RequestTask<ExchangeGameCoinRequestInfo, ExchangeGameCoinResponseInfo> requestTask = new RequestTask<ExchangeGameCoinRequestInfo, ExchangeGameCoinResponseInfo>(
					ExchangeGameCoinResponseInfo.class.getName(), requestInfo,
					new RequestListener<ExchangeGameCoinResponseInfo>() {

						@Override
						public void onSuccess(ExchangeGameCoinResponseInfo response) {
							if (response != null) {
								// Only the diamond and game coin counts are taken from the
								// response, and the other counts keep their cached values. For
								// example, a cache of 50 diamonds and 2000 coins with a response
								// of 40 remaining diamonds and 12000 coins stores 40 and 12000.
								PersonalMoney currentMoney = PayDataManager.getInstance().getPersonalMoney();
								currentMoney.setDiamondNum(response.mRestDiamondNum);
								currentMoney.setGameCoinNum(response.mGameCoinNum);
								PayDataManager.getInstance().setPersonalMoney(currentMoney);
							}
							
							// The callback runs even when the response is null, and it then
							// receives null.
							callback.onSuccess(response);
						}

						@Override
						public void onError(int errorCode, String errMsg) {
							callback.onError(errorCode, errMsg);
							
						}
					});

			SocketRequest.getInstance().send(requestTask);


		}
	}
	
	// 获取兑换游戏币列表
		public static void getExchangeGameCoinList(int diamondNum, final IResultListener<ExchangeGameCoinListResponseInfo> callback) {
			if (callback != null) {
				// The diamond count is passed on in the request, and the response is handed back
				// unchanged; PayDataManager's offer list is not updated here.
				ExchangeGameCoinListRequestInfo requestInfo = new ExchangeGameCoinListRequestInfo(diamondNum);
				RequestTask<ExchangeGameCoinListRequestInfo, ExchangeGameCoinListResponseInfo> requestTask = new RequestTask<ExchangeGameCoinListRequestInfo, ExchangeGameCoinListResponseInfo>(
						ExchangeGameCoinListResponseInfo.class.getName(), requestInfo,
						new RequestListener<ExchangeGameCoinListResponseInfo>() {

							@Override
							public void onSuccess(
									ExchangeGameCoinListResponseInfo response) {
								callback.onSuccess(response);
							}

							@Override
							public void onError(int errorCode, String errMsg) {
								callback.onError(errorCode, errMsg);
								
							}
						});

				SocketRequest.getInstance().send(requestTask);


			}
		}
	
	// 赠送礼物
	public static void giveGift() {
		// Fixed arguments are sent with no listener. A successful response is only logged with the
		// remaining diamonds, and onError does nothing.
		GiveGiftRequestInfo requestInfo = new GiveGiftRequestInfo(111L, 222L, 10, 0L, 0L);
		RequestTask<GiveGiftRequestInfo, GiveGiftResponseInfo> requestTask = new RequestTask<GiveGiftRequestInfo, GiveGiftResponseInfo>(
				GiveGiftResponseInfo.class.getName(), requestInfo,
				new RequestListener<GiveGiftResponseInfo>() {

					@Override
					public void onSuccess(GiveGiftResponseInfo response) {
						Log.e("PayDebug", "giveGift:  余下钻石： " + response.mRestDiamondNum);
					}

					@Override
					public void onError(int errorCode, String errMsg) {
							
					}
				});

		SocketRequest.getInstance().send(requestTask);

	}
	
	// 兑换优惠券
	public static void exchangeCoupon(int gameCoinNum) {
		// The coin amount is sent with no listener. The result is only logged, and the cached
		// balance is not changed.
		ExchangeCouponRequestInfo requestInfo = new ExchangeCouponRequestInfo(gameCoinNum);
		RequestTask<ExchangeCouponRequestInfo, ExchangeCouponResponseInfo> requestTask = new RequestTask<ExchangeCouponRequestInfo, ExchangeCouponResponseInfo>(
				ExchangeCouponResponseInfo.class.getName(), requestInfo,
				new RequestListener<ExchangeCouponResponseInfo>() {

					@Override
					public void onSuccess(ExchangeCouponResponseInfo response) {
						Log.e("PayDebug", "exchangeCoupon:  游戏金币总数： " + response.mRestGameCoinNum
								+ " 本次新增优惠券： " + response.mAddedCouponNum
								+ " 优惠券总和： " + response.mCouponNum);
					}

					@Override
					public void onError(int errorCode, String errMsg) {
									
					}
				});
		
		SocketRequest.getInstance().send(requestTask);
	}

	/**
	 * 充值钻石通知
	 * 
	 * @param callback
	 */
	public static void buyDiamondNotify(final IResultListener<BuyDiamondNotifyResponseInfo> callback) {
		
		// When the user is not logged in, nothing is queued and the callback is never called. Here
		// the callback may be null, because each branch checks it.
		if(UserManager.getInstance().getIsLogined() == true){
			BuyDiamondNotifyRequestInfo requestInfo = new BuyDiamondNotifyRequestInfo();
			RequestTask<BuyDiamondNotifyRequestInfo, BuyDiamondNotifyResponseInfo> requestTask = new RequestTask<BuyDiamondNotifyRequestInfo, BuyDiamondNotifyResponseInfo>(
					BuyDiamondNotifyResponseInfo.class.getName(), requestInfo,
					new RequestListener<BuyDiamondNotifyResponseInfo>() {
	
						@Override
						public void onSuccess(BuyDiamondNotifyResponseInfo response) {
							if(callback != null){
								callback.onSuccess(response);
							}
						}
	
						@Override
						public void onError(int errorCode, String errMsg) {
							if(callback != null){
								callback.onError(errorCode, errMsg);
							}
						}
					});
			
			// This task goes to Outbox.putIn instead of being sent directly through SocketRequest.
			Outbox.getInstance().putIn(requestTask);
		}

	}
	
	/**
	 * 查询救济金
	 * 
	 * @param callback
	 */
	public static void queryRelief(final IResultListener<QueryReliefRequest.ResponseInfo> callback) {
		// With a null callback no query is sent.
		if(callback != null){
			QueryReliefRequest.RequestInfo requestInfo = new QueryReliefRequest.RequestInfo();
			RequestTask<QueryReliefRequest.RequestInfo, QueryReliefRequest.ResponseInfo> requestTask = new RequestTask<QueryReliefRequest.RequestInfo, QueryReliefRequest.ResponseInfo>(
					QueryReliefRequest.ResponseInfo.class.getName(), requestInfo,
					new RequestListener<QueryReliefRequest.ResponseInfo>() {
	
						@Override
						public void onSuccess(QueryReliefRequest.ResponseInfo response) {
							// The response is passed through as-is, without touching the cached
							// balance.
							callback.onSuccess(response);
						}
			
						@Override
						public void onError(int errorCode, String errMsg) {
							callback.onError(errorCode, errMsg);
						}
					});
			
			SocketRequest.getInstance().send(requestTask);
		}
	}
	
	/**
	 * 领取救济金
	 * 
	 * @param callback
	 */
	public static void takeRelief(final IResultListener<TakeReliefRequest.ResponseInfo> callback) {
		// With a null callback no request is sent.
		if(callback != null){
			TakeReliefRequest.RequestInfo requestInfo = new TakeReliefRequest.RequestInfo();
			RequestTask<TakeReliefRequest.RequestInfo, TakeReliefRequest.ResponseInfo> requestTask = new RequestTask<TakeReliefRequest.RequestInfo, TakeReliefRequest.ResponseInfo>(
					TakeReliefRequest.ResponseInfo.class.getName(), requestInfo,
					new RequestListener<TakeReliefRequest.ResponseInfo>() {
	
						@Override
						public void onSuccess(TakeReliefRequest.ResponseInfo response) {
							// The response is passed through as-is, without touching the cached
							// balance, even though taking relief is a claim for coins.
							callback.onSuccess(response);
						}
			
						@Override
						public void onError(int errorCode, String errMsg) {
							callback.onError(errorCode, errMsg);
						}
					});
			
			SocketRequest.getInstance().send(requestTask);
		}
	}
	
}
