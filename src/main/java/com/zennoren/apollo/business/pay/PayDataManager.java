/*
 * Keeps the player's balance and the list of coin-exchange offers in memory, with each one backed
 * by a local database table that stores serialized byte blobs through SerializableUtil. Reads are
 * lazy: getPersonalMoney and getExchangeCoinList use the in-memory value first, then the table,
 * and then a built-in default. Writes replace the in-memory value and rewrite the whole table. The
 * balance is written on the caller's thread, while the exchange list is written on the "thread_db"
 * handler. onRecycle drops all state and the singleton, so the next getInstance starts fresh.
 */
package com.zennoren.apollo.business.pay;

import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.ExchangeCoinInfoDao;
import com.zennoren.apollo.io.database.access.PersonalMoneyDao;
import com.zennoren.apollo.io.database.model.ExchangeCoinInfoModel;
import com.zennoren.apollo.io.database.model.PersonalMoneyModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;

import java.util.ArrayList;
import java.util.List;

public class PayDataManager implements IRecycle {
	/**
	 * Created on the first getInstance call and set back to null by onRecycle.
	 */
	private static PayDataManager sInstance = null;

	private PayDataManager() {
	}

	public static PayDataManager getInstance() {
		if (sInstance == null) {
			sInstance = new PayDataManager();
		}
		return sInstance;
	}

	/**
	 * Null until the first read or write, and replaced as a whole by setPersonalMoney rather than
	 * edited in place.
	 */
	private PersonalMoney mPersonalMoney = null;

	/**
	 * Starts empty and is later replaced by the list read from the table or by the default list;
	 * getExchangeCoinList hands out this same object.
	 */
	private List<ExchangeGameCoinItem> mExchangeCoinList = new ArrayList<>();

	private PersonalMoneyDao mPersonalMoneyDao = new PersonalMoneyDao();
	private ExchangeCoinInfoDao mExchangeCoinDao = new ExchangeCoinInfoDao();

	public PersonalMoney getPersonalMoney() {
		// A balance whose diamond, charming and game coin counts are all zero counts as not
		// loaded, so it is read again from the table; coupons are ignored by isEmpty.
		if (mPersonalMoney == null || mPersonalMoney.isEmpty()) {
			mPersonalMoney = getPersonalMoneyFromDB();
		}

		// When the table has no usable row, an all-zero balance is cached but not written to the
		// table.
		if (mPersonalMoney == null) {
			mPersonalMoney = new PersonalMoney();
		}

		// Callers get a serialized copy, so changing it leaves the cache untouched until they pass
		// it back through setPersonalMoney.
		return mPersonalMoney.deepClone();
	}

	public void setPersonalMoney(PersonalMoney personalMoney) {
		if (personalMoney != null) {
			if (mPersonalMoney != null) {
				if (mPersonalMoney.getGameCoinNum() >= personalMoney
						.getGameCoinNum()
						&& mPersonalMoney.getDiamondNum() < personalMoney
								.getDiamondNum()) {
				}
			}

			// The caller's own object becomes the cache, and the table is rewritten at once on the
			// calling thread.
			mPersonalMoney = personalMoney;
			updatePersonalMoneyinDB(personalMoney, true);
		}
	}

	public List<ExchangeGameCoinItem> getExchangeCoinList() {
		if (mExchangeCoinList == null || mExchangeCoinList.size() == 0) {
			mExchangeCoinList = readExchangeCoinInfoFromDB();
		}

		// An empty table falls back to three built-in offers, which are cached but not saved.
		if (mExchangeCoinList == null || mExchangeCoinList.size() == 0) {
			mExchangeCoinList = createDefaultExchangeCoinList();
		}

		// The live cached list is returned, not a copy.
		return mExchangeCoinList;
	}

	public void setExchangeCoinList(List<ExchangeGameCoinItem> cur) {
		if (cur == null) {
			return;
		}
		if (cur != null && cur.size() > 0) {

			// The list is refilled in place, so any list handed out earlier by getExchangeCoinList
			// now shows the new entries.
			mExchangeCoinList.clear();
			mExchangeCoinList.addAll(cur);

			HandlerFactory.getHandler("thread_db").post(
					new Runnable() {

						@Override
						public void run() {
							// The task reads mExchangeCoinList when it runs on "thread_db", so it
							// saves whatever the list holds at that moment.
							writeExchangeCoinInfoinDB(mExchangeCoinList, true);
						}
					});
		}
	}

	private PersonalMoney getPersonalMoneyFromDB() {
		List<PersonalMoney> personalMoneyList = new ArrayList<PersonalMoney>();
		List<PersonalMoneyModel> personalMoneyModels = mPersonalMoneyDao
				.queryAll();
		// Rows whose blob deserializes to null are skipped, and only the first usable balance is
		// returned.
		if (personalMoneyModels != null && personalMoneyModels.size() > 0) {
			for (int i = 0; i < personalMoneyModels.size(); i++) {
				PersonalMoneyModel modelItem = personalMoneyModels.get(i);
				PersonalMoney personalMoney = (PersonalMoney) SerializableUtil
						.toObject(modelItem.data);
				if (personalMoney != null) {
					personalMoneyList.add(personalMoney);
				}
			}
		}

		return (personalMoneyList != null && personalMoneyList.size() > 0) ? personalMoneyList
				.get(0) : null;
	}

	private void updatePersonalMoneyinDB(PersonalMoney currentPersonalMoney,
			boolean isNeedClear) {
		if (currentPersonalMoney == null) {
			return;
		}

		// Passing true deletes every row first, so the table ends up holding just the one balance
		// written below.
		if (isNeedClear) {
			mPersonalMoneyDao.deleteAll();
		}

		List<PersonalMoneyModel> modelList = new ArrayList<PersonalMoneyModel>();
		List<PersonalMoney> personalMoneyList = new ArrayList<PersonalMoney>();
		personalMoneyList.add(currentPersonalMoney);
		for (int i = 0; i < personalMoneyList.size(); i++) {
			PersonalMoney personalMoneyItem = personalMoneyList.get(i);
			PersonalMoneyModel modelItem = new PersonalMoneyModel();
			modelItem.data = SerializableUtil
					.toByteArray(personalMoneyItem);
			modelList.add(modelItem);
		}

		mPersonalMoneyDao.insertOrUpdateAll(modelList);
	}

	/**
	 * Builds three offers at 1000 game coins per diamond, all with privilege type 0: 1 diamond
	 * buys 1000 coins, 10 buys 10000 and 100 buys 100000.
	 */
	public static List<ExchangeGameCoinItem> createDefaultExchangeCoinList() {
		List<ExchangeGameCoinItem> itemInfoList = new ArrayList<ExchangeGameCoinItem>();
		itemInfoList.add(createDefaultExchangeCoinItem(1000, 1, 0));
		itemInfoList.add(createDefaultExchangeCoinItem(10000, 10, 0));
		itemInfoList.add(createDefaultExchangeCoinItem(100000, 100, 0));

		return itemInfoList;
	}

	private static ExchangeGameCoinItem createDefaultExchangeCoinItem(
			int gameCoin, int diamondNum, int privilegeType) {
		ExchangeGameCoinItem exchangeGameCoinItem = new ExchangeGameCoinItem.Builder()
				.game_coin(gameCoin).diamond_num(diamondNum)
				.privilege_type(privilegeType).build();

		return exchangeGameCoinItem;
	}

	private List<ExchangeGameCoinItem> readExchangeCoinInfoFromDB() {
		List<ExchangeGameCoinItem> itemInfoList = new ArrayList<ExchangeGameCoinItem>();
		List<ExchangeCoinInfoModel> dbModels = mExchangeCoinDao.queryAll();
		if (dbModels != null && dbModels.size() > 0) {
			for (int i = 0; i < dbModels.size(); i++) {
				ExchangeCoinInfoModel modelItem = dbModels.get(i);
				ExchangeGameCoinItem infoItem = (ExchangeGameCoinItem) SerializableUtil
						.toObject(modelItem.data);
				if (infoItem != null) {
					itemInfoList.add(infoItem);
				}
			}
		}

		return itemInfoList;
	}

	private void writeExchangeCoinInfoinDB(
			List<ExchangeGameCoinItem> exchangeGameCoinItems,
			boolean isNeedClear) {
		// A null or empty list returns before the delete, so the stored offers stay as they were.
		if (exchangeGameCoinItems == null || exchangeGameCoinItems.size() <= 0) {
			return;
		}

		if (isNeedClear) {
			mExchangeCoinDao.deleteAll();
		}

		List<ExchangeCoinInfoModel> modelList = new ArrayList<ExchangeCoinInfoModel>();
		for (int i = 0; i < exchangeGameCoinItems.size(); i++) {
			ExchangeGameCoinItem infoItem = exchangeGameCoinItems.get(i);
			ExchangeCoinInfoModel modelItem = new ExchangeCoinInfoModel();
			modelItem.data = SerializableUtil.toByteArray(infoItem);
			modelList.add(modelItem);
		}

		mExchangeCoinDao.insertOrUpdateAll(modelList);
	}

	@Override
	public void onRecycle() {
		// With sInstance cleared, the next getInstance creates a new manager with new DAOs.
		// Clearing the list also empties any list handed out earlier.
		mPersonalMoney = null;
		mPersonalMoneyDao = null;
		mExchangeCoinDao = null;
		mExchangeCoinList.clear();
		sInstance = null;
	}
	
	

}
