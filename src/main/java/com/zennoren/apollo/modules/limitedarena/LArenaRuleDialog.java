/*
 * Dialog that states when an arena match runs. setData stores begin and end times as epoch
 * milliseconds. onCreate inflates the rule layout, springs it in, wires the confirm button to
 * dismiss and builds the time text from those fields. setData must therefore be called before the
 * dialog is first shown, or both times stay 0.
 */
package com.zennoren.apollo.modules.limitedarena;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenor.common.utils.AnimationUtils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LArenaRuleDialog extends Dialog {

    private long beginTime;
    private long endTime;

    public LArenaRuleDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_limited_arena_rule);
        // The window fills the width and wraps its content height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        AnimationUtils.springDialog(findViewById(R.id.dialog_container));
        findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Date beginTimeDate = new Date(beginTime);
        Date endTimeDate = new Date(endTime);
        // When TimeUtil.getTomorrow gives an empty or null result for the begin date, a generic
        // sentence replaces the specific times.
        String dateDesc = TimeUtil.getTomorrow(beginTimeDate);
        if (!TextUtils.isEmpty(dateDesc)) {
            // Times use the default time zone. For a 20:00 start and a 21:30 end, the text becomes
            // the date prefix followed by 20:00比赛开始，21:30结束。
            String beginTimeDesc = new SimpleDateFormat("HH:mm").format(beginTimeDate);
            String endTimeDesc = new SimpleDateFormat("HH:mm").format(endTimeDate);
            ((TextView) findViewById(R.id.time_desc)).setText(dateDesc + beginTimeDesc + "比赛开始，" + endTimeDesc + "结束。");
        } else {
            ((TextView) findViewById(R.id.time_desc)).setText("比赛将于规定时间开始结束。");
        }
    }

    public void setData(long mArenaBeginTime, long mArenaEndTime) {
        this.beginTime = mArenaBeginTime;
        this.endTime = mArenaEndTime;
    }
}
