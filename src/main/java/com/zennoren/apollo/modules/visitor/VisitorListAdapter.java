/*
 * Renders visitors as list rows showing avatar, name, age and visit time, with a date heading on
 * the first row of each day. Each row's views are found once on inflation and kept in a ViewHolder
 * stored as the view's tag, so recycled rows skip the lookups. The heading is decided by comparing
 * the row's date string with the previous row's, which groups correctly only when same-day items
 * sit next to each other. Tapping a row opens the other-person screen with a profile built from
 * the item's user fields.
 */
package com.zennoren.apollo.modules.visitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.List;

class VisitorListAdapter extends ArrayAdapter<VisitorItem> {

    public VisitorListAdapter(Context context, List<VisitorItem> objects) {
        // The resource id of -1 is never used because getView inflates view_visitor_item itself.
        super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null){
            // The holder is created only here and reused through the tag on every later bind of
            // this recycled view.
            convertView = View.inflate(getContext(), R.layout.view_visitor_item, null);
            viewHolder = new ViewHolder();
            viewHolder.parentView = convertView;
            viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.head = (RoundImageView)convertView.findViewById(R.id.iv_head);
            viewHolder.sexIcon = (ImageView)convertView.findViewById(R.id.iv_sex_icon);
            viewHolder.age = (TextView)convertView.findViewById(R.id.tv_age);
            viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.visitorDate = (TextView)convertView.findViewById(R.id.tv_visitor_date);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final VisitorItem item = getItem(position);
        viewHolder.title.setText(item.getVisitorDate());
        viewHolder.visitorDate.setText(item.getVisitorTime());
        viewHolder.name.setText(item.user.nickName);
        // The age number is joined directly to the localized age string resource.
        viewHolder.age.setText(item.user.age+getContext().getString(R.string.age));

        // Requests a 128-sized avatar URL, showing the loading drawable while loading and on
        // failure.
        ImageLoadManager.getInstance(getContext()).loadImage(viewHolder.head, ImageCommonUtil.getImageUrlForAvatar(item.user.headUrl, 128), R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);
        // Example: if rows 0 and 1 format to the same date, row 0 shows the heading and row 1
        // hides it; row 0 always shows it because it has no predecessor.
        if (position == 0 || !item.getVisitorDate().equals(getItem(position - 1).getVisitorDate())){
            viewHolder.title.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE so a recycled row that once showed a heading does not
            // keep its space.
            viewHolder.title.setVisibility(View.GONE);
        }

        // Set on every bind because a recycled view must open the item now shown, not the one
        // captured at inflation.
        viewHolder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only nickname, sex, age and avatar URL come from the item; the other fields are
                // filled with empty, zero or null values.
                BaseUserInfo userInfo = new BaseUserInfo(item.user.nickName, item.user.sex, "", 0, 0, 0, 0, 0, 0, item.user.age, 0, item.user.headUrl, null, null);
                OtherPersonActivity.launch(getContext(), item.user.userId, new AllUserInfo.Builder().base_user_info(userInfo).build());
            }
        });

        return convertView;
    }

    class ViewHolder{
        View parentView;
        TextView title;
        RoundImageView head;
        ImageView sexIcon;
        TextView age;
        TextView name;
        TextView visitorDate;
    }
}
