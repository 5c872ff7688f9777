package com.zennoren.apollo.business.assets.province;

public class City {
	private int cityId;
	private String cityName;

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getCityId() {
		return cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityName() {
		return cityName;
	}

	public static City empty(){
		City city = new City();
		city.setCityId(0);
		city.setCityName("");
		return city;
	}
}
