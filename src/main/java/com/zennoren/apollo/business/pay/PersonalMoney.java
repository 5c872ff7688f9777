/*
 * Serializable value holding one user's diamond, charming coin, game coin and coupon counts.
 * PayDataManager stores it as a byte blob and hands out copies of it made by deepClone.
 */
package com.zennoren.apollo.business.pay;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

// 个人资产情况: 钻石 游戏币 优惠券等
public class PersonalMoney implements Serializable {
	
	/**
	 * Blobs already stored in the database are read back with this class, so changing this value
	 * makes Java serialization reject them.
	 */
	private static final long serialVersionUID = 1L;
	
	private int mDiamondNum;
	
	private int mCharmingCoinNum;
	
	private int mGameCoinNum;
	
	private int mCouponNum;

	public int getDiamondNum() {
		return mDiamondNum;
	}

	public void setDiamondNum(int diamondNum) {
		this.mDiamondNum = diamondNum;
	}

	public int getCharmingCoinNum() {
		return mCharmingCoinNum;
	}

	public void setCharmingCoinNum(int charmingCoinNum) {
		this.mCharmingCoinNum = charmingCoinNum;
	}

	public int getGameCoinNum() {
		return mGameCoinNum;
	}

	public void setGameCoinNum(int gameCoinNum) {
		this.mGameCoinNum = gameCoinNum;
	}
	
	public int getCouponNum() {
		return mCouponNum;
	}

	public void setCouponNum(int couponNum) {
		this.mCouponNum = couponNum;
	}
	
	@Override
	public String toString() {
		String self = super.toString();
		// Charming coins are left out of this text.
		self += "\n 钻石： " + mDiamondNum + "  点券： " + mCouponNum + "  游戏币： " + mGameCoinNum;
		return self;
	}
	
	public boolean isEmpty(){
		// Coupons are not checked, so a balance of 5 coupons with every other count at zero still
		// counts as empty.
		return mDiamondNum == 0 && mCharmingCoinNum == 0 && mGameCoinNum == 0; 
	}

	public PersonalMoney deepClone(){
		// If serialization fails, the exception is printed and this same instance is returned
		// instead of a copy.
		PersonalMoney money = this;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// The copy is made by writing this object to an in-memory byte stream and reading it
			// back, so every field is duplicated.
			oos.writeObject(this);
			
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			
			money = (PersonalMoney)ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return money;
	}
	

}
