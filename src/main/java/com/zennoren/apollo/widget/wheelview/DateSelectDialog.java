package com.zennoren.apollo.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.zennoren.apollo.R;

import java.util.Calendar;

/**
 * Picks a birthday no later than minAge years before today; "sure" hands year, month (1-12) and
 * day to the listener as plain numbers, e.g. "1990", "1", "1", and closes.
 */
public class DateSelectDialog extends Dialog {

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }

    private OnBirthListener birthListener;

    private int year = 1990;
    private int month = 1;
    private int day = 1;
    private int minAge = 0;

    private DatePicker datePicker;

    public DateSelectDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setBirthdayListener(OnBirthListener listener) {
        birthListener = listener;
    }

    /**
     * The date the picker starts at; month is 1-12.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -minAge);
        Calendar earliest = Calendar.getInstance();
        earliest.set(1900, Calendar.JANUARY, 1);
        datePicker.setMinDate(earliest.getTimeInMillis());
        datePicker.setMaxDate(latest.getTimeInMillis());
        // a start date outside the range is moved into it by the picker
        datePicker.updateDate(year, month - 1, day);

        LinearLayout buttons = new LinearLayout(context);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.cancel);
        Button sureButton = new Button(context);
        sureButton.setText(R.string.sure);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (birthListener != null) {
                    birthListener.onClick(String.valueOf(datePicker.getYear()),
                            String.valueOf(datePicker.getMonth() + 1),
                            String.valueOf(datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(buttons);
        setContentView(content);
    }
}
