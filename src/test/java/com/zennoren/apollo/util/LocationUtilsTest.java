package com.zennoren.apollo.util;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.ProvinceParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profiles, lists and the PK field show a player's place from its ids via person_config. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    @Test
    public void profilePlaceFromIds() {
        assertEquals("中国 广东 深圳", LocationUtils.getCountryProvinceCityString(86, 440000, 440300, true));
        assertEquals("广东 深圳", LocationUtils.getCountryProvinceCityString(86, 440000, 440300, false));
        assertEquals("北京", LocationUtils.getCountryProvinceCityString(86, 110000, 110100, false));
        assertEquals("日本", LocationUtils.getCountryProvinceCityString(81, 81, 81, false));
        assertEquals("", LocationUtils.getCountryProvinceCityString(0, 0, 0, false));
    }

    @Test
    public void countryAndCityOnly() {
        assertEquals("深圳", LocationUtils.getCountryCityString(86, 440000, 440300, false));
        assertEquals("中国 深圳", LocationUtils.getCountryCityString(86, 440000, 440300, true));
        assertEquals("美国", LocationUtils.getCountryCityString(1, 1, 1, false));
    }

    @Test
    public void pkPlayerCountryComesFromItsProvince() {
        assertEquals(86, LocationUtils.generateCountryId(440000));
        assertEquals(81, LocationUtils.generateCountryId(81));

        Country country = ProvinceParser.getCountry(LocationUtils.generateCountryId(440000));
        assertEquals("广州", country.getProvince(440000).getCity(440100).getCityName());
    }
}
