package com.zennoren.apollo.util;

import android.text.TextUtils;

import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;

/**
 * Location texts from the country, province and city ids of a profile. Chinese places use the
 * administrative codes of person_config/City.xml (six digits); a place abroad uses its dialing
 * code as country, province and city id alike.
 */
public class LocationUtils {

    private static final int CHINA_COUNTRY_ID = 86;

    /**
     * A six-digit province code belongs to China; any other province id is the country itself.
     */
    public static int generateCountryId(int provinceId) {
        return provinceId >= 100000 ? CHINA_COUNTRY_ID : provinceId;
    }

    /**
     * For example "中国 广东 深圳" with showCountry, "广东 深圳" without it; a place abroad is its
     * country name alone. Unknown ids give "".
     */
    public static String getCountryProvinceCityString(int countryId, int provinceId, int cityId, boolean showCountry) {
        Country country = ProvinceParser.getCountry(countryId);
        Province province = country.getProvince(provinceId);
        return getCountryProvinceCityString(country, province, province.getCity(cityId), showCountry);
    }

    public static String getCountryProvinceCityString(Country country, Province province, City city, boolean showCountry) {
        StringBuilder builder = new StringBuilder();
        if (showCountry || country.getCountryId() != CHINA_COUNTRY_ID) {
            append(builder, country.getCountryName());
        }
        append(builder, province.getProvinceName());
        append(builder, city.getCityName());
        return builder.toString();
    }

    /**
     * Like getCountryProvinceCityString without the province, e.g. "深圳"; a city that is not
     * found falls back to the province name.
     */
    public static String getCountryCityString(int countryId, int provinceId, int cityId, boolean showCountry) {
        Country country = ProvinceParser.getCountry(countryId);
        Province province = country.getProvince(provinceId);
        City city = province.getCity(cityId);
        StringBuilder builder = new StringBuilder();
        if (showCountry || country.getCountryId() != CHINA_COUNTRY_ID) {
            append(builder, country.getCountryName());
        }
        append(builder, TextUtils.isEmpty(city.getCityName()) ? province.getProvinceName() : city.getCityName());
        return builder.toString();
    }

    /**
     * Skips empty names and a name equal to the one before it, as with "北京 北京" or a country
     * abroad whose province and city carry its own name.
     */
    private static void append(StringBuilder builder, String name) {
        String text = builder.toString();
        if (TextUtils.isEmpty(name) || text.equals(name) || text.endsWith(" " + name)) {
            return;
        }
        if (builder.length() > 0) {
            builder.append(" ");
        }
        builder.append(name);
    }
}
