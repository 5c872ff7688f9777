/*
 * Shows a pull-to-refresh list of meeting entries supplied by MeetingManager. initData first shows
 * the locally stored entries, then requests a forced refresh and posts to the wall if no automatic
 * post has happened today. Pulling down fetches newer entries, which either replace the list or
 * are put at the top; rendering the last row in getView requests the next page. The adapter wraps
 * meetingItemList itself, so each update changes that list in place and then calls
 * notifyDataSetChanged. The refresh callbacks post their view work to uiHandler. GroupFragment
 * calls onPostOnWallClick from its button.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.view.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.ApolloCommonFooter;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.meeting.MeetingManager;
import com.zennoren.apollo.io.database.model.MeetingModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.meet.PostOnWallResponseInfo;
import com.zennoren.apollo.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetingPage extends Fragment {

    private PullToRefreshListView meetingListView;
    /**
     * initData reassigns this to the manager's local list and builds the adapter over it. After
     * that, the list is only changed in place, so the adapter keeps seeing the same object.
     */
    private List<MeetingModel> meetingItemList = new ArrayList<MeetingModel>();
    private MeetingListAdapter meetingListAdapter;
    /**
     * Bound to the looper of the thread that creates the fragment; result handling is posted here
     * before it touches views.
     */
    private Handler uiHandler = new Handler();
    private ApolloCommonFooter mFooter;
    /**
     * Set to false once the manager reports no further pages. From then on, loadMoreMeetingList
     * sends no request and the footer shows DONE.
     */
    private boolean hasMoreData = true;
    /**
     * Stops overlapping load-more requests, because getView can render the last row several times
     * while a page is still loading.
     */
    private volatile boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_metting, container, false);
        meetingListView = (PullToRefreshListView) view.findViewById(R.id.metting_listview);
        mFooter = new ApolloCommonFooter(getActivity());
        meetingListView.getRefreshableView().addFooterView(mFooter);
        // Only pull-down is enabled. Further pages come from reaching the end of the list in
        // getView, not from a pull-up gesture.
        meetingListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        meetingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                // Skip the list header row and the load-more footer row
                if (index <= 0 || index > meetingItemList.size()) {
                    return;
                }
                // Clicked positions include the header row, so positions after it are shifted
                // down by one.
                index = index - 1;
                final MeetingModel meetingModel = meetingItemList.get(index);
                // Builds a partial profile from the list entry's nickname, sex, age and head URL,
                // with every other field zero, empty or null, and hands it to OtherPersonActivity.
                BaseUserInfo baseUserInfo = new BaseUserInfo(meetingModel.nickName, meetingModel.sex, "", 0, 0, 0, 0, 0, 0, meetingModel.age, 0,
                        meetingModel.headUrl, null, null);
                OtherPersonActivity.launch(getActivity(), meetingModel.innerId, new AllUserInfo.Builder().base_user_info(baseUserInfo).build());

            }
        });

        meetingListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshMeetingList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {
                // The footer shows LOADING while more pages remain and DONE after the last one.
                mFooter.switchState(hasMoreData ? ApolloCommonFooter.FooterState.LOADING : ApolloCommonFooter.FooterState.DONE);
            }
        });
        initData();

        return view;

    }

    private void forceRefreshMeetingList() {
        // The result replaces the whole list. Errors are ignored, so the locally loaded entries
        // stay on screen.
        MeetingManager.getInstance().forceRefreshMeetingList(3, new IResultListener<List<MeetingModel>>() {
            @Override
            public void onSuccess(final List<MeetingModel> result) {
                handlerForceRefreshResult(result);
            }

            @Override
            public void onError(int ret, String msg) {

            }
        });
    }

    private void handlerForceRefreshResult(final List<MeetingModel> result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // clear plus addAll, instead of assigning a new list, keeps the adapter's backing
                // list the same object.
                meetingItemList.clear();
                meetingItemList.addAll(result);
                meetingListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshMeetingList(final boolean showTips) {
        MeetingManager.getInstance().refreshMeetingList(3, new IResultListener<List<MeetingModel>>() {
            @Override
            public void onSuccess(final List<MeetingModel> result) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.size() > 0) {
                            // If the manager treats the result size as a full page, the old
                            // entries are dropped and replaced. Otherwise the new entries are
                            // inserted at the top, ahead of the existing ones.
                            if (MeetingManager.getInstance().hasOnePage(result.size())) {
                                meetingItemList.clear();
                                meetingItemList.addAll(result);
                            } else {
                                meetingItemList.addAll(0, result);
                            }
                            meetingListAdapter.notifyDataSetChanged();

                            // showTips is false when postOnWall triggers the refresh, so only a
                            // user's pull shows the success toast.
                            if (showTips) {
                                Toast.makeText(getActivity(), R.string.toast_refresh_success, Toast.LENGTH_SHORT).show();
                            }
                            meetingListView.onRefreshComplete();
                        } else {
                            // A null or empty result means there is nothing newer; the toast says
                            // so and the refresh indicator still stops.
                            Toast.makeText(getActivity(), R.string.toast_newest_data, Toast.LENGTH_SHORT).show();
                            meetingListView.onRefreshComplete();
                        }
                    }
                });

            }

            @Override
            public void onError(int ret, String msg) {
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A failed refresh only stops the indicator and leaves the list unchanged.
                        meetingListView.onRefreshComplete();
                    }
                });
            }
        });
    }

    private void loadMoreMeetingList() {
        if (!hasMoreData) {
            // Once paging has ended, this just finishes the pending refresh state without sending
            // a request.
            meetingListView.onRefreshComplete();
            return;
        }
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        MeetingManager.getInstance().loadMoreMeetingList(3, new IResultListener<List<MeetingModel>>() {
            @Override
            public void onSuccess(final List<MeetingModel> result) {
                // A null result, or the manager reporting no more data, ends paging by resetting
                // the mode and clearing hasMoreData. Any non-null entries in this last response
                // are still appended below.
                if (result == null || !MeetingManager.getInstance().hasMoreData()) {
                    meetingListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    hasMoreData = false;
                }
                if (result != null) {
                    meetingItemList.addAll(result);
                }
                meetingListAdapter.notifyDataSetChanged();
                meetingListView.onRefreshComplete();
                isLoadingMore = false;
            }

            @Override
            public void onError(int ret, String msg) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        meetingListView.onRefreshComplete();
                    }
                });
                Toast.makeText(getActivity(), R.string.load_more_failed, Toast.LENGTH_SHORT).show();
                // isLoadingMore is cleared on both success and error, so a later render of the
                // last row can try again.
                isLoadingMore = false;
            }
        });
    }

    private void initData() {
        // The manager's stored list becomes the backing list, so entries appear at once while the
        // forced refresh runs.
        meetingItemList = MeetingManager.getInstance().getLocalMeetingList();
        meetingListAdapter = new MeetingListAdapter(getActivity(), meetingItemList);
        meetingListView.setAdapter(meetingListAdapter);
        forceRefreshMeetingList();
        postOnWallIfNeed();
    }

    private void postOnWallIfNeed() {
        long updateTime = SharedPreferenceManager.getInstance().getLong("key_auto_post_on_wall");
        // Posts automatically at most once per calendar day, judged in local time. The timestamp
        // is written only in postOnWall's success callback, so a failed post is tried again the
        // next time initData runs.
        if (!DateUtils.isToday(updateTime)) {
            postOnWall();
        }
    }

    class MeetingListAdapter extends ArrayAdapter<MeetingModel> {
        public MeetingListAdapter(Context context, List<MeetingModel> objects) {
            // The resource id -1 is never used, because getView inflates its own row layout.
            super(context, -1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its child views cached in a ViewHolder stored as the tag;
            // recycled rows reuse that holder instead of calling findViewById again.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.view_metting_item, null);
                holder = new ViewHolder();
                holder.head = (RoundImageView) convertView.findViewById(R.id.iv_user_head);
                holder.name = (TextView) convertView.findViewById(R.id.tv_user_name);
                holder.sexLogo = (ImageView) convertView.findViewById(R.id.iv_sex_logo);
                holder.age = (TextView) convertView.findViewById(R.id.tv_user_age);
                holder.location = (TextView) convertView.findViewById(R.id.tv_user_location);
                holder.recentLoginDate = (TextView) convertView.findViewById(R.id.tv_recent_login_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            setupData(holder, getItem(position));

            // Reaching the last row triggers the next page; renders while a load is still pending
            // do not start another request.
            if (position == getCount() - 1) {
                loadMoreMeetingList();
            }
            return convertView;
        }

        private void setupData(ViewHolder holder, MeetingModel meetingItem) {
            // The URL's size segment is rewritten first; then the avatar URL is requested at size
            // 128.
            String headurl = formatUrl(meetingItem.headUrl);
            ImageLoadManager.getInstance(getContext()).loadImage(holder.head, ImageCommonUtil.getImageUrlForAvatar(headurl, 128), 0, 0);
            holder.name.setText(meetingItem.nickName);
            // The age number is followed by a localized suffix string.
            String age = meetingItem.age + getContext().getString(R.string.age);
            holder.age.setText(age);
            holder.location.setText(meetingItem.userLocation);
            // Sex 1 shows the boy icon; any other value, including 0, shows the girl icon.
            if (meetingItem.sex == 1) {
                holder.sexLogo.setImageResource(R.drawable.icon_boy);
            } else {
                holder.sexLogo.setImageResource(R.drawable.icon_girl);
            }
            holder.recentLoginDate.setText(TimeUtil.formatDateString(getContext(), meetingItem.lastLoginTimestamp));
        }

        private String formatUrl(String headurl) {
            // For example, ".../avatar/64" becomes ".../avatar/128". Empty URLs and URLs ending in
            // "/100" are returned unchanged. So are URLs with no slash, or whose only slash is at
            // index 0, because lastIndex must be greater than 0.
            if (!TextUtils.isEmpty(headurl) && !headurl.endsWith("/100")) {
                int lastIndex = headurl.lastIndexOf('/');
                if (lastIndex > 0) {
                    headurl = headurl.substring(0, lastIndex);
                    headurl += "/128";
                }
            }
            return headurl;
        }

        class ViewHolder {
            RoundImageView head;
            TextView name;
            ImageView sexLogo;
            TextView age;
            TextView location;
            TextView recentLoginDate;
        }
    }

    public void onPostOnWallClick() {
        // MeetingManager decides whether posting is allowed; if it refuses, only a toast is shown
        // and no request is sent.
        if (!MeetingManager.getInstance().canPostOnWall()) {
            Toast.makeText(getActivity(), R.string.cannot_post_on_wall, Toast.LENGTH_SHORT).show();
        } else {
            postOnWall();
        }
    }

    private void postOnWall() {
        MeetingManager.getInstance().postOnWall(new IResultListener<PostOnWallResponseInfo>() {
            @Override
            public void onSuccess(PostOnWallResponseInfo result) {
                // On success, the list refreshes without the success toast and the time is saved
                // under two keys. postOnWallIfNeed checks key_auto_post_on_wall, so a manual post
                // also skips that day's automatic one. On error, both timestamps stay as they
                // were.
                refreshMeetingList(false);
                SharedPreferenceManager.getInstance().setLong("key_last_post_on_wall", System.currentTimeMillis());
                SharedPreferenceManager.getInstance().setLong("key_auto_post_on_wall", System.currentTimeMillis());
            }

            @Override
            public void onError(int ret, String msg) {

            }
        });
    }

}
