/*
 * Turns a list of blackjack report records into list rows. The owner passes records to replaceData
 * and then calls notifyDataSetChanged. getView takes the record at a position and fills a reused
 * or newly inflated row with three things: a title built from the report date, a coin win-or-loss
 * line, and the received time.
 */
package com.zennoren.apollo.modules.battlereport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.util.TimeUtil;
import com.zennoren.apollo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BlackJackListAdapter extends BaseAdapter
{

    private LayoutInflater mInflater;
    private Context mContext;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private ArrayList<BlackJackReportModel> datas = new ArrayList<BlackJackReportModel>();

    public BlackJackListAdapter(Context context)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given records into the backing list in their given order. It does not notify
     * observers, so the caller must call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void replaceData(List<BlackJackReportModel> models)
    {
        datas.clear();
        datas.addAll(models);
    }

    @Override
    public int getCount()
    {
        return datas.size();
    }

    @Override
    public BlackJackReportModel getItem(int position)
    {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        BlackJackReportModel model = getItem(position);

        ViewHolder holder;
        // A null convertView means no row is free for reuse, so the layout is inflated and its
        // child views are cached in a ViewHolder stored as the row's tag. Reused rows read the
        // holder back from the tag and skip the lookups.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.view_blackjack_item, viewGroup, false);
            holder = new ViewHolder();
            holder.avatarImageView = (RoundImageView) convertView.findViewById(R.id.avatar_image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.name_text);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
            holder.contentTextView = (TextView) convertView.findViewById(R.id.content_text);
            holder.contentTextView.setText("");
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text field is set on every call, because a reused row still shows the previous
        // record's text. The title adds the month and day of reportTimeStamp in parentheses.
        String nickName = "21点战报";
        nickName += "(" + Utils.getMonthAndDayDateStr(model.reportTimeStamp) + ")";
        holder.nameTextView.setText(nickName);

        String content = "在21点中";
        // A bonus of 0 or more takes the win wording and a negative one the loss wording. The
        // amount is shown unsigned, so a bonus of -1500 shows as a loss of addDot(1500).
        content += (model.bonus >= 0 ? "赢得" : "输掉");
        content += "金币" + com.syrenor.common.utils.Utils.addDot(Math.abs(model.bonus));
        holder.contentTextView.setText(content);

        // The time column uses receivedTimeStamp, while the title date comes from reportTimeStamp.
        holder.timeTextView.setText(TimeUtil.formatDateString(mContext, model.receivedTimeStamp));

        return convertView;
    }

    public class ViewHolder
    {
        public RoundImageView avatarImageView;
        public TextView nameTextView;
        public TextView timeTextView;
        public TextView contentTextView;
    }

}
