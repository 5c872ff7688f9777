package com.zennoren.apollo.modules.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennoren.apollo.modules.chat.Emoji;

/**
 * 一页表情，最后一格是删除键；不足一页的格子留空
 */
public class EmojiGridAdapter extends BaseAdapter {

    private Context mContext;
    private int mFirstIndex;
    private int mCellCount;
    private int mCellSize;

    /**
     * @param firstIndex 本页第一个表情的下标
     * @param cellCount  本页格子数，含删除键
     */
    public EmojiGridAdapter(Context context, int firstIndex, int cellCount) {
        mContext = context;
        mFirstIndex = firstIndex;
        mCellCount = cellCount;
        mCellSize = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount() {
        return mCellCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setTag(new ViewHolder());
        }
        ViewHolder holder = (ViewHolder) imageView.getTag();
        int emojiIndex = mFirstIndex + position;
        holder.isDeleteIcon = position == mCellCount - 1;
        holder.valid = !holder.isDeleteIcon && emojiIndex < Emoji.getEmojiTotalCount();
        if (holder.isDeleteIcon) {
            holder.emojiName = null;
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        } else if (holder.valid) {
            holder.emojiName = Emoji.getResourceNameByEmojiIndex(emojiIndex);
            imageView.setImageResource(Emoji.getResourceIdByEmojiName(holder.emojiName));
        } else {
            holder.emojiName = null;
            imageView.setImageDrawable(null);
        }
        return imageView;
    }

    public static class ViewHolder {
        public boolean isDeleteIcon;
        public boolean valid;
        public String emojiName;
    }
}
