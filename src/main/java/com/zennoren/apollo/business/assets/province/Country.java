/*
 * Holds a country's id and name and builds its province list lazily on the first call. Id 86 takes
 * the list that ProvinceParser parses from City.xml. Any other id gets one province with one city,
 * both carrying the country's own id and name. Lookups by name or by id scan that list and return
 * Province.empty() when nothing matches.
 */
package com.zennoren.apollo.business.assets.province;

import java.util.ArrayList;
import java.util.List;

public class Country {
	private int countryId;
	private String countryName;
	private List<Province> provinceList = null;
	
	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	public int getCountryId() {
		return countryId;
	}
	
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public String getCountryName() {
		return countryName;
	}

	public List<Province> getProvinceList() {
		// The list is built once and then reused. For id 86 it is the same list object that
		// ProvinceParser holds statically.
		if (provinceList != null) {
			return provinceList;
		}
		if (countryId == 86) {
			provinceList = ProvinceParser.parseProvinceList();
		}else{
			//海外地区只有一个城市
			provinceList = new ArrayList<Province>();
			Province province = new Province();
			province.setProvinceId(countryId);
			province.setProvinceName(countryName);
			
			City city = new City();
			city.setCityId(countryId);
			city.setCityName(countryName);
			
			province.addCity(city);
			provinceList.add(province);
		}
		return provinceList;
	}
	
	public Province getProvince(String provinceName){
		if (getProvinceList() != null) {
			for (int i=0; i<getProvinceList().size(); i++) {
				if (getProvinceList().get(i).getProvinceName().equals(provinceName)) {
					return getProvinceList().get(i);
				}
			}
			
		}
		// A miss returns the empty placeholder rather than null.
		return Province.empty();
	}
	
	public Province getProvince(int provinceId){
		if (getProvinceList() != null) {
			for (int i=0; i<getProvinceList().size(); i++) {
				if (getProvinceList().get(i).getProvinceId() == provinceId) {
					return getProvinceList().get(i);
				}
			}
			
		}
		return Province.empty();
	}
	
	
	/**
	 * ProvinceParser returns this placeholder on a failed lookup. Its province list is built
	 * through the overseas branch: one province and one city with id 0 and an empty name.
	 */
	public static Country empty(){
		Country country = new Country();
		country.setCountryId(0);
		country.setCountryName("");
		return country;
	}
}
