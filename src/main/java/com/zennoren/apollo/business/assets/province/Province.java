package com.zennoren.apollo.business.assets.province;

import java.util.ArrayList;
import java.util.List;

public class Province {
	private int provinceId;
	private String provinceName;
	private List<City> cityList = new ArrayList<City>();

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public String getProvinceName() {
		return provinceName;
	}

	public void addCity(City city) {
		cityList.add(city);
	}

	public List<City> getCityList() {
		return cityList;
	}

	/**
	 * Not found never returns null; callers get City.empty() instead.
	 */
	public City getCity(int cityId){
		for (int i=0; i<cityList.size(); i++) {
			if (cityList.get(i).getCityId() == cityId) {
				return cityList.get(i);
			}
		}
		return City.empty();
	}

	public static Province empty(){
		Province province = new Province();
		province.setProvinceId(0);
		province.setProvinceName("");
		return province;
	}
}
