package com.zennoren.apollo.widget.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zennoren.apollo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Register and the profile editor pick the birthday with DateSelectDialog. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectDialogTest {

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

    private static String pick(int year, int month, int day, int minAge) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateSelectDialog dialog = new DateSelectDialog(activity);
        dialog.setDate(year, month, day);
        dialog.setMinAge(minAge);
        final StringBuilder picked = new StringBuilder();
        dialog.setBirthdayListener(new DateSelectDialog.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                picked.append(year).append('-').append(month).append('-').append(day);
            }
        });
        dialog.show();
        findButton(dialog.getWindow().getDecorView(), activity.getString(R.string.sure)).performClick();
        return picked.toString();
    }

    @Test
    public void sureHandsOnTheDateAsRegisterStoresIt() {
        assertEquals("1990-1-1", pick(1990, 1, 1, 18));
    }

    @Test
    public void birthdayIsAtLeastMinAgeYearsAgo() {
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -18);
        String expected = latest.get(Calendar.YEAR) + "-" + (latest.get(Calendar.MONTH) + 1) + "-" + latest.get(Calendar.DAY_OF_MONTH);

        assertEquals(expected, pick(latest.get(Calendar.YEAR) + 5, 1, 1, 18));
    }
}
