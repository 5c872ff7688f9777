package com.zennoren.apollo.modules.chat.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zennoren.apollo.modules.chat.Emoji;

/**
 * 表情面板的分页，每页3行7列，最后一格是删除键
 */
public class EmojiPageAdapter extends PagerAdapter {

    private static final int COLUMNS = 7;
    private static final int CELLS_PER_PAGE = COLUMNS * 3;
    private static final int EMOJIS_PER_PAGE = CELLS_PER_PAGE - 1;

    private Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public EmojiPageAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return (Emoji.getEmojiTotalCount() + EMOJIS_PER_PAGE - 1) / EMOJIS_PER_PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new EmojiGridAdapter(mContext, position * EMOJIS_PER_PAGE, CELLS_PER_PAGE));
        gridView.setOnItemClickListener(mOnItemClickListener);
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
