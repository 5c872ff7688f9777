/*
 * Reads countries and Chinese provinces from two asset XML files with a pull parser and caches
 * each in a static list. parseCountryList and getCountry load person_config/CountryList.xml, and
 * parseProvinceList loads person_config/City.xml, each on first use. A list counts as loaded only
 * when it is non-empty, so an empty result is parsed again on the next call.
 */
package com.zennoren.apollo.business.assets.province;

import android.util.Xml;

import com.zennoren.apollo.BaseApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProvinceParser {
	/**
	 * Starts empty, so the first access triggers parsing.
	 */
	private static List<Country> countryList = new ArrayList<Country>();//全部国家
	private static List<Province> provinceList = new ArrayList<Province>();//中国的省份
	
	public static List<Country> parseCountryList(){
		if (countryList != null && countryList.size() > 0) {
		}else {
			initCountryList();
		}
		return countryList;
	}
	
	/**
	 * Exact, case-sensitive name match; returns Country.empty() on a miss.
	 */
	public static Country getCountry(String countryName){
		if (countryList == null || countryList.size() <= 0) {
			initCountryList();
		}
		for (int i=0; i<countryList.size(); i++) {
			if (countryList.get(i).getCountryName().equals(countryName)) {
				return countryList.get(i);
			}
		}
		return Country.empty();
	}

	public static Country getCountry(int countryId){
		if (countryList == null || countryList.size() <= 0) {
			initCountryList();
		}

		// Id 0 (the id of Country.empty()) is mapped to 86. So getCountry(0) returns the country
		// whose DialingCode is 86, if the file has one.
		if(countryId == 0)
			countryId = 86;
		for (int i=0; i<countryList.size(); i++) {
			if (countryList.get(i).getCountryId() == countryId) {
				return countryList.get(i);
			}
		}
		return Country.empty();
	}
	
	//读取全部国家
	private static void initCountryList(){
		// On IOException or XmlPullParserException the trace is printed and the previous list is
		// kept. When that list is still empty, the next call retries.
		try {
			InputStream is = BaseApp.getContext().getAssets().open("person_config/CountryList.xml");
			countryList = parseCountryList(is);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds each Country between its Country start and end tags. DialingCode text parsed as an
	 * int becomes the id, Country_name_CN text becomes the name, and all other tags are skipped. A
	 * non-numeric DialingCode throws NumberFormatException, which initCountryList does not catch.
	 */
	private static List<Country> parseCountryList(InputStream is) throws XmlPullParserException, IOException{
		List<Country> countryList = null;
		Country country = null;
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser parser = Xml.newPullParser();
		// 设置输入流 并指明编码方式
		parser.setInput(is, "UTF-8");
		// 产生第一个事件
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				countryList = new ArrayList<Country>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals("Country")) {
					country = new Country();
				}else if (parser.getName().equals("DialingCode")) {
					country.setCountryId(Integer.parseInt(parser.nextText()));
				}else if (parser.getName().equals("Country_name_CN")) {
					country.setCountryName(parser.nextText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals("Country")) {
					// A country is added only at its end tag.
					countryList.add(country);
					country = null;
				}
				break;
			}
			// 产生下一个事件
			eventType = parser.next();
		}
		
		if (is!=null) 
			is.close();
		return countryList;	
	}
	
	
	//读取中国的省份
	private static void initProvinceList(){
		try {
			// Uses the same error handling as initCountryList: a failed parse keeps the previous
			// list.
			InputStream is = BaseApp.getContext().getAssets().open("person_config/City.xml");
			provinceList = parseProvinceList(is);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}
	
	public static List<Province> parseProvinceList(){
		if (provinceList != null && provinceList.size() > 0) {
		}else {
			initProvinceList();
		}
		return provinceList;
	}
	
	/**
	 * Province and city attributes are read by position, not by name: index 0 is parsed as the
	 * numeric id and index 1 is the name. For example, <province x="11" y="A"> gives id 11 and
	 * name A, so the attribute order in City.xml matters.
	 */
	private static List<Province> parseProvinceList(InputStream is) throws XmlPullParserException, IOException{
		List<Province> provinceList = null;
		Province province = null;
		// 由android.util.Xml创建一个XmlPullParser实例
		XmlPullParser parser = Xml.newPullParser();
		// 设置输入流 并指明编码方式
		parser.setInput(is, "UTF-8");
		// 产生第一个事件
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				provinceList = new ArrayList<Province>();
				break;
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("province")) {
					province = new Province();
					province.setProvinceId(Integer.parseInt(parser.getAttributeValue(0)));
					province.setProvinceName(parser.getAttributeValue(1));
				}
				if (name.equals("city")) {
					// A city tag that comes before any open province is ignored.
					if (province != null) {
						City city = new City();
						city.setCityId(Integer.parseInt(parser.getAttributeValue(0)));
						city.setCityName(parser.getAttributeValue(1));
						province.addCity(city);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Each province is added, with the cities collected so far, when its end tag is
				// reached.
				if (parser.getName().equals("province")) {
					provinceList.add(province);
					province = null;
				}
				break;
			}
			// 产生下一个事件
			eventType = parser.next();
		}
		// 把输入流关闭
		if (is!=null) 
			is.close();
		return provinceList;	
	}


}
