package com.zennoren.apollo.widget.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register and the profile editor pick the player's place with CitySelectDialog. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectDialogTest {

    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i), text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    private static String pick(String country, String province, String city) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CitySelectDialog dialog = new CitySelectDialog(activity);
        dialog.setAddress(country, province, city);
        final StringBuilder picked = new StringBuilder();
        dialog.setCitySelectedListener(new CitySelectDialog.OnCitySelectedListener() {
            @Override
            public void onClick(Country country, Province province, City city) {
                picked.append(country.getCountryId()).append('/').append(province.getProvinceId())
                        .append('/').append(city.getCityId());
            }
        });
        dialog.show();
        findButton(dialog.getWindow().getDecorView(), activity.getString(R.string.sure)).performClick();
        return picked.toString();
    }

    @Test
    public void wheelsStartAtTheGivenPlaceAndSureHandsItOn() {
        assertEquals("86/440000/440300", pick("中国", "广东", "深圳"));
        assertEquals("1/1/1", pick("美国", "美国", "美国"));
        // an unknown name starts the wheel at its first entry
        assertEquals("86/110000/110100", pick("中国", "火星", ""));
    }
}
