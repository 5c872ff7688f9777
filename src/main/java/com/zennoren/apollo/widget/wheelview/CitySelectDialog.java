package com.zennoren.apollo.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.assets.province.City;
import com.zennoren.apollo.business.assets.province.Country;
import com.zennoren.apollo.business.assets.province.Province;
import com.zennoren.apollo.business.assets.province.ProvinceParser;

import java.util.List;

/**
 * Picks a country, one of its provinces and one of that province's cities (from the lists of
 * ProvinceParser) on three wheels; "sure" hands the choice to the listener and closes.
 */
public class CitySelectDialog extends Dialog {

    public interface OnCitySelectedListener {
        void onClick(Country country, Province province, City city);
    }

    private OnCitySelectedListener citySelectedListener;

    private String countryName;
    private String provinceName;
    private String cityName;

    private NumberPicker countryPicker;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;

    private List<Country> countries;

    public CitySelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setCitySelectedListener(OnCitySelectedListener listener) {
        citySelectedListener = listener;
    }

    /**
     * The place the wheels start at, by names; a name not found starts at the first entry.
     */
    public void setAddress(String countryName, String provinceName, String cityName) {
        this.countryName = countryName;
        this.provinceName = provinceName;
        this.cityName = cityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        countries = ProvinceParser.parseCountryList();

        LinearLayout wheels = new LinearLayout(context);
        countryPicker = addPicker(wheels);
        provincePicker = addPicker(wheels);
        cityPicker = addPicker(wheels);

        countryPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showProvinces(null);
            }
        });
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(null);
            }
        });

        String[] countryNames = new String[countries.size()];
        int selected = 0;
        for (int i = 0; i < countries.size(); i++) {
            countryNames[i] = countries.get(i).getCountryName();
            if (countryNames[i].equals(countryName)) {
                selected = i;
            }
        }
        setValues(countryPicker, countryNames, selected);
        showProvinces(provinceName);

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = addButton(buttons, R.string.cancel);
        Button sureButton = addButton(buttons, R.string.sure);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (citySelectedListener != null && !countries.isEmpty()) {
                    Country country = getSelectedCountry();
                    Province province = getSelectedProvince();
                    citySelectedListener.onClick(country, province, getSelectedCity(province));
                }
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheels);
        content.addView(buttons);
        setContentView(content);
    }

    private NumberPicker addPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private Button addButton(LinearLayout parent, int textId) {
        Button button = new Button(getContext());
        button.setText(textId);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private Country getSelectedCountry() {
        return countries.isEmpty() ? Country.empty() : countries.get(countryPicker.getValue());
    }

    private Province getSelectedProvince() {
        List<Province> provinces = getSelectedCountry().getProvinceList();
        return provinces.isEmpty() ? Province.empty() : provinces.get(provincePicker.getValue());
    }

    private City getSelectedCity(Province province) {
        List<City> cities = province.getCityList();
        return cities.isEmpty() ? City.empty() : cities.get(cityPicker.getValue());
    }

    private void showProvinces(String selectedName) {
        List<Province> provinces = getSelectedCountry().getProvinceList();
        String[] names = new String[provinces.size()];
        int selected = 0;
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).getProvinceName();
            if (names[i].equals(selectedName)) {
                selected = i;
            }
        }
        setValues(provincePicker, names, selected);
        showCities(selectedName != null ? cityName : null);
    }

    private void showCities(String selectedName) {
        List<City> cities = getSelectedProvince().getCityList();
        String[] names = new String[cities.size()];
        int selected = 0;
        for (int i = 0; i < cities.size(); i++) {
            names[i] = cities.get(i).getCityName();
            if (names[i].equals(selectedName)) {
                selected = i;
            }
        }
        setValues(cityPicker, names, selected);
    }

    /**
     * The displayed values are cleared first, since the picker refuses a range longer than them.
     */
    private static void setValues(NumberPicker picker, String[] names, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(names.length - 1, 0));
        picker.setDisplayedValues(names.length > 0 ? names : new String[]{""});
        picker.setValue(selected);
        picker.setWrapSelectorWheel(false);
    }
}
