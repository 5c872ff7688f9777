/*
 * Shows a read-only diagnostics list with the client version, network environment, H5 cache state
 * and React bundle details. onCreate builds title/content Item pairs from static helpers and
 * shared preferences. It then gives them to the inner Adapter, which fills one title/content row
 * per pair. The list view field is set by the generated binder, not by this class.
 */
package com.zennoren.apollo.modules.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zennoren.apollo.R;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.h5.utils.H5CacheUtil;
import com.zennoren.apollo.reactnative.utils.ReactBundleManager;
import com.zennoren.apollo.reactnative.utils.ReactBundleVersionController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class SystemInfoActivity extends TitleBarActivity {

    /**
     * The generated binder fills this from R.id.listview and fails if the layout lacks that view.
     */
    @Bind(R.id.listview)
    ListView listView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_system_info);

        // Rows appear in insertion order: five fixed rows first, then the two bundle rows chosen
        // below.
        ArrayList<Item> items = new ArrayList<>();

        items.add(new Item("版本号", Constants.getClientVersion()));
        items.add(new Item("环境", NetworkUtil.getNetworkEnvTypeName(NetworkUtil.getNetworkEnvType())));
        items.add(new Item("H5本地缓存", H5CacheUtil.getEnable() ? "开" : "关"));
        items.add(new Item("Bundle路径", ReactBundleManager.getCurrentBundlePath()));
        items.add(new Item("Bundle token", ReactBundleVersionController.getCurrentBundleToken()));

        final String popMessage = Constants.getClientVersion()
                + "\n环境:"
                + NetworkUtil.getNetworkEnvTypeName(NetworkUtil.getNetworkEnvType());
        // The bundle shipped in assets means no update has been downloaded yet
        boolean isNotUpdateBundle = Objects.equals(ReactBundleManager.getCurrentBundlePath(), "assets://index.bundle");

        // With no downloaded bundle there is no stored time or source, so both rows show a fixed
        // "not updated" text instead.
        if (isNotUpdateBundle) {
            items.add(new Item("Bundle更新时间", "未更新过"));
            items.add(new Item("Bundle来源", "未更新过"));
        }else {

            // Formal and test environments keep separate update records, so the preference keys
            // are chosen by the current environment.
            boolean isFormal = NetworkUtil.isNowFormalEnv();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // If no time was stored, the default 0L formats as the epoch, 1970-01-01, in the
            // device's local time zone.
            String bundleUpdateTime = simpleDateFormat.format(new Date(ConfigsSharedPreferenceManager.getInstance().getLong(isFormal ? "key_last_update_bundle_time_formal" : "key_last_update_bundle_time_test", 0L)));
            items.add(new Item("Bundle更新时间", bundleUpdateTime));
            items.add(new Item("Bundle来源", ConfigsSharedPreferenceManager.getInstance().getString(isFormal ? "key_last_update_bundle_url_formal" : "key_last_update_bundle_url_test")));
        }

        // The adapter holds this same list object, not a copy.
        Adapter adapter = new Adapter(items);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initTitleBar() {

    }

    /**
     * Holds one title/content row, and both strings are shown as they are.
     */
    public class Item {
        public String title;
        public String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    public class Adapter extends BaseAdapter {
        private ArrayList<Item> items = new ArrayList<>();

        /**
         * A null list is ignored, which keeps the empty default so that getCount returns 0 instead
         * of throwing.
         */
        public Adapter(ArrayList<Item> items) {
            if (items != null) {
                this.items = items;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one, and inflates a new row only
            // otherwise.
            if (convertView == null) {
                // Inflating with a null parent ignores the row layout's root layout parameters.
                convertView = getLayoutInflater().inflate(R.layout.system_info_item, null);
            }
            final Item item = getItem(position);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView content = (TextView) convertView.findViewById(R.id.content);
            title.setText(item.title);
            content.setText(item.content);
            return convertView;
        }
    }
}
