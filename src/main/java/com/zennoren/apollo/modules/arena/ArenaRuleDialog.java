/*
 * Shows the arena rules in a dialog whose text states when the daily match starts and ends.
 * Builder.create inflates the layout, wires the OK button to dismiss and sets the content view.
 * setData must be called after that, because it looks up the time text view inside that content.
 * When no game info is passed, it shows a fixed sentence instead of times.
 */
package com.zennoren.apollo.modules.arena;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.util.AnimationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A full-width dialog; its content comes from Builder, not from the constructors.
 */
public class ArenaRuleDialog extends Dialog {

    private Context mContext;
    private HitGameInfo mHitGameInfo;

    public ArenaRuleDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ArenaRuleDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 对话框宽度占满，高度自适应
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null argument is valid and selects the fixed description without times.
     */
    public void setData(HitGameInfo data) {
        this.mHitGameInfo = data;

        //更新数据
        TextView timedesc = (TextView) findViewById(R.id.time_desc);
        if (mHitGameInfo == null) {
            timedesc.setText("每天开始，次日结束比赛，24小时内结算并分配奖金。");
        } else {
            // The hit times are in seconds, and multiplying by 1000L turns them into the
            // milliseconds Date expects, using long arithmetic. The formatter then uses the
            // device's default time zone and locale.
            Date begindate = new Date(mHitGameInfo.hit_begin_time * 1000L);
            Date enddate = new Date(mHitGameInfo.hit_end_time * 1000L);
            Date nextdate = new Date(mHitGameInfo.next_hit_begin_time * 1000L);

            // h is the hour from 1 to 12. The AM/PM labels are replaced only when the locale
            // prints them as "AM"/"PM". A whole hour loses "00分", so "PM8点00分" becomes "晚上8点".
            String begin = new SimpleDateFormat("ah点mm分").format(begindate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            String end = new SimpleDateFormat("ah点mm分").format(enddate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            String next = new SimpleDateFormat("ah点mm分").format(nextdate).replace("AM", "早上").replace("PM", "晚上").replace("00分", "");
            // Only the start and end times go into the text. For example, if the start formats as
            // "PM8点30分", the text begins "每天晚上8点30分开始".
            timedesc.setText("每天" + begin + "开始，次日" + end + "结束比赛，24小时内结算并分配奖金。");
        }

    }


    /**
     * Builds the dialog from an Activity, whose layout inflater creates the view tree.
     */
    public static class Builder {

        private Activity mActivity;

        public Builder(Activity act) {
            mActivity = act;
        }

        public ArenaRuleDialog create() {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            final ArenaRuleDialog dialog = new ArenaRuleDialog(mActivity, R.style.common_dialog_no_animate);
            // A null parent inflates the layout detached, and setContentView attaches it below.
            View layout = inflater.inflate(R.layout.arena_rule_dialog, null);
            View okView = layout.findViewById(R.id.id_ok);
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The spring animation is set on the layout before the dialog holds it.
            AnimationUtils.springDialog(layout);
            dialog.setContentView(layout);
            return dialog;
        }

    }


}
