package com.zennoren.apollo.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home banner scrolls its items through HorizontalListView (BannerController). */
@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    private HorizontalListView listView;
    private final List<Integer> layouts = new ArrayList<>();

    @Before
    public void setUp() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            items.add("item" + i);
        }
        listView = new HorizontalListView(RuntimeEnvironment.getApplication());
        listView.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(getContext());
                view.setLayoutParams(new LinearLayout.LayoutParams(100, 50));
                view.setText(getItem(position));
                return view;
            }
        });
        listView.setOnScrollListener(new HorizontalListView.OnScrollListener() {
            @Override
            public void onInit() {
            }

            @Override
            public void onLayout(int scrollX) {
                layouts.add(scrollX);
            }

            @Override
            public void onStartScroll(int scrollX) {
            }

            @Override
            public void onScrollIdle(int scrollX) {
            }
        });
        layout();
    }

    private void layout() {
        listView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 300, 50);
    }

    private String text(int child) {
        return ((TextView) listView.getChildAt(child)).getText().toString();
    }

    @Test
    public void onlyVisibleItemsAreLaidOutAtTheScrollPosition() {
        assertEquals(3, listView.getChildCount());
        assertEquals("item0", text(0));

        listView.scrollToImmediately(250);
        layout();

        assertEquals(Integer.valueOf(250), layouts.get(layouts.size() - 1));
        assertEquals(4, listView.getChildCount());
        assertEquals("item2", text(0));
        assertEquals(-50, listView.getChildAt(0).getLeft());
        assertEquals("item5", text(3));

        listView.scrollForImmediately(-200);
        layout();
        assertEquals("item0", text(0));
        assertEquals(-50, listView.getChildAt(0).getLeft());
    }

    @Test
    public void scrollStopsAtBothEnds() {
        listView.scrollToImmediately(5000);
        layout();
        assertEquals(Integer.valueOf(600), layouts.get(layouts.size() - 1));
        assertEquals("item8", text(listView.getChildCount() - 1));
        assertEquals(300, listView.getChildAt(listView.getChildCount() - 1).getRight());

        listView.scrollToImmediately(-40);
        layout();
        assertEquals(Integer.valueOf(0), layouts.get(layouts.size() - 1));
    }
}
