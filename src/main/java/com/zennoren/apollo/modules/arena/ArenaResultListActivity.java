/*
 * Shows one list that merges six kinds of stored messages (arena PK, limited arena PK, lottery,
 * big-win, craft and React messages), newest first, and sends a tap to a detail screen chosen by
 * the item's type. onCreate clears each source's unread state, builds the adapter and the list
 * listeners in init, then loads data through refreshData. refreshData re-queries every manager,
 * sorts the combined list by receivedTimeStamp and hands it to the adapter. Deleting an item and
 * each handled event call refreshData again. Clicks and long clicks both turn a list position into
 * an adapter item by subtracting one.
 */
package com.zennoren.apollo.modules.arena;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.ArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.LimitedArenaPKGameDBModifyEvent;
import com.zennoren.apollo.business.event.competition.NewReactMessageEvent;
import com.zennoren.apollo.business.event.react.ReactBundleRefreshEvent;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.limitedarena.LArenaResultRankActivity;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPlayerPrizeDesc;
import com.zennoren.apollo.reactnative.bigwin.ReactNativeBigWinResultActivity;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;
import com.zennoren.apollo.reactnative.utils.ReactManager;
import com.zennoren.apollo.util.BundleJSONConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArenaResultListActivity extends TitleBarActivity {
    /**
     * Filled from R.id.listview by ArenaResultListActivity$$ViewBinder.bind and set back to null
     * by its unbind.
     */
    @Bind(R.id.listview)
    PullToRefreshListView arenaResultListView;

    /**
     * 竞技结果
     */
    private ArrayList arenaPKGameRecordModels = new ArrayList();
    /**
     * Created in init and given data by refreshData; both listeners resolve a row through
     * getItem(position - 1) on it.
     */
    private ArenaResultListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_arena_result_list);

        // Unread state is cleared for all six sources as soon as the screen opens, before any data
        // is loaded.
        ArenaPKGameRecordManager.clearPKRecordUnread();
        LimitedArenaPKGameRecordManager.clearPKRecordUnread();

        ArenaLotteryMessageManager.clearUnread();

        BigWinResultMessageManager.clearUnread();

        CraftResultMessageManager.clearUnread();

        ReactMessageManager.clearUnread();

        showVideoBackground();
        // init must run before refreshData, because refreshData calls listAdapter.setData and the
        // adapter is only created in init.
        init();
        refreshData();
    }

    private void init() {
        listAdapter = new ArenaResultListAdapter(this);
        arenaResultListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The code treats row 0 as a header of the refreshable list, so the row at
                        // position p maps to adapter item p - 1, and the bounds check drops row 0
                        // and anything past the last item. Example: with 3 items, positions 1 to 3
                        // map to items 0 to 2.
                        if (position > 0 && position <= listAdapter.getCount()) {
                            Object obj = listAdapter.getItem(position - 1);
                            // Dispatch is by runtime type; an item that matches none of the six
                            // types does nothing.
                            if (obj instanceof ArenaPKGameRecordModel) {
                                startResultDetailActivity(((ArenaPKGameRecordModel) obj));
                            } else if (obj instanceof LimitedArenaPKGameRecordModel) {
                                startLimitedArenaResultRankActivity((LimitedArenaPKGameRecordModel) obj);
                            } else if (obj instanceof ArenaLotteryMessageModel) {
                                startArenaLotteryResultDetailActivity((ArenaLotteryMessageModel) obj);
                            } else if (obj instanceof BigWinResultModel) {
                                startBigWinResultDetailActivity((BigWinResultModel) obj);
                            } else if (obj instanceof CraftResultModel) {
                                startCraftDetailActivity((CraftResultModel) obj);
                            } else if (obj instanceof ReactMessageModel) {
                                // React rows pass the view and the position instead of the model,
                                // because the handler needs the row's view holder and reads the
                                // item again itself.
                                startReactMessageDetailActivity(view, position);
                            }
                        }
                    }
                }
        );
        arenaResultListView.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                            final int position, long id) {
                        // Uses the same position mapping as clicks. Returning true after showing
                        // the dialog consumes the long press, while row 0 or an out-of-range row
                        // returns false and leaves it unhandled.
                        if (position > 0 && position <= listAdapter.getCount()) {
                            // obj is final so that the dialog callback, which runs later, can use
                            // it.
                            final Object obj = listAdapter.getItem(position - 1);

                            ApolloDialog.Builder builder = new ApolloDialog.Builder(ArenaResultListActivity.this);
                            String[] items = {"删除"};
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    // This position is the index in the dialog's item array and
                                    // shadows the row position; index 0 is the single entry, the
                                    // delete action.
                                    if (position == 0) {
                                        if (obj instanceof ArenaPKGameRecordModel) {
                                            // Each kind is deleted through its own manager by its
                                            // id.
                                            ArenaPKGameRecordManager.getInstance().delete(((ArenaPKGameRecordModel) obj).id);
                                        } else if (obj instanceof LimitedArenaPKGameRecordModel) {
                                            LimitedArenaPKGameRecordManager.getInstance().delete(((LimitedArenaPKGameRecordModel) obj).id);
                                        } else if (obj instanceof ArenaLotteryMessageModel) {
                                            ArenaLotteryMessageManager.getInstance().delete(((ArenaLotteryMessageModel) obj).id);
                                        } else if (obj instanceof BigWinResultModel) {
                                            BigWinResultMessageManager.getInstance().delete(((BigWinResultModel) obj).id);
                                        } else if (obj instanceof CraftResultModel) {
                                            CraftResultMessageManager.getInstance().delete(((CraftResultModel) obj).id);
                                        } else if (obj instanceof ReactMessageModel) {
                                            ReactMessageManager.getInstance().delete(((ReactMessageModel) obj).id);
                                        }
                                        // After a delete the whole list is rebuilt from the
                                        // managers rather than the row being removed from the
                                        // adapter.
                                        refreshData();
                                    }
                                    // The dialog is dismissed whichever entry was chosen.
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                            return true;
                        }
                        return false;
                    }
                }
        );

        // The adapter is attached last, after both listeners are in place.
        arenaResultListView.setAdapter(listAdapter);
    }

    private void refreshData() {
        // The list is raw-typed and mixes all six model types; clearing it first keeps repeated
        // refreshes from duplicating rows.
        arenaPKGameRecordModels.clear();
        arenaPKGameRecordModels.addAll(ArenaPKGameRecordManager.getInstance().queryAll());
        arenaPKGameRecordModels.addAll(LimitedArenaPKGameRecordManager.getInstance().queryAll());
        arenaPKGameRecordModels.addAll(ArenaLotteryMessageManager.getInstance().queryAll());
        arenaPKGameRecordModels.addAll(BigWinResultMessageManager.getInstance().queryAll());
        arenaPKGameRecordModels.addAll(CraftResultMessageManager.getInstance().queryAll());
        arenaPKGameRecordModels.addAll(ReactMessageManager.getInstance().queryAll());

        // Sorting is skipped for an empty list, but the adapter still receives the list.
        if (arenaPKGameRecordModels.size() > 0) {
            // 按接收时间倒序
            Collections.sort(arenaPKGameRecordModels, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    // An object of none of the six types is treated as received at time 0.
                    long timeStampl = 0;
                    if (lhs instanceof ArenaPKGameRecordModel) {
                        timeStampl = ((ArenaPKGameRecordModel) lhs).receivedTimeStamp;
                    } else if (lhs instanceof LimitedArenaPKGameRecordModel) {
                        timeStampl = ((LimitedArenaPKGameRecordModel) lhs).receivedTimeStamp;
                    } else if (lhs instanceof ArenaLotteryMessageModel) {
                        timeStampl = ((ArenaLotteryMessageModel) lhs).receivedTimeStamp;
                    } else if (lhs instanceof BigWinResultModel) {
                        timeStampl = ((BigWinResultModel) lhs).receivedTimeStamp;
                    } else if (lhs instanceof CraftResultModel) {
                        timeStampl = ((CraftResultModel) lhs).receivedTimeStamp;
                    } else if (lhs instanceof ReactMessageModel) {
                        timeStampl = ((ReactMessageModel) lhs).receivedTimeStamp;
                    }

                    long timeStampr = 0;
                    if (rhs instanceof ArenaPKGameRecordModel) {
                        timeStampr = ((ArenaPKGameRecordModel) rhs).receivedTimeStamp;
                    } else if (rhs instanceof LimitedArenaPKGameRecordModel) {
                        timeStampr = ((LimitedArenaPKGameRecordModel) rhs).receivedTimeStamp;
                    } else if (rhs instanceof ArenaLotteryMessageModel) {
                        timeStampr = ((ArenaLotteryMessageModel) rhs).receivedTimeStamp;
                    } else if (rhs instanceof BigWinResultModel) {
                        timeStampr = ((BigWinResultModel) rhs).receivedTimeStamp;
                    } else if (rhs instanceof CraftResultModel) {
                        timeStampr = ((CraftResultModel) rhs).receivedTimeStamp;
                    } else if (rhs instanceof ReactMessageModel) {
                        timeStampr = ((ReactMessageModel) rhs).receivedTimeStamp;
                    }
                    // Subtracting left from right puts larger, newer timestamps first, and only
                    // the sign is returned instead of casting the long difference to int. Example:
                    // lhs 100 and rhs 250 give dif 150 and a result of 1, so lhs is placed after
                    // rhs.
                    long dif = timeStampr - timeStampl;
                    return dif > 0 ? 1 : dif == 0 ? 0 : -1;
                }
            });
        }
        // The same list instance is passed to the adapter on every refresh.
        listAdapter.setData(arenaPKGameRecordModels);
    }

    /**
     * Left empty, so this screen adds nothing to the title bar.
     */
    @Override
    protected void initTitleBar() {
    }

    //跳转到结果查询详情
    private void startResultDetailActivity(ArenaPKGameRecordModel model) {
        Intent intent = new Intent(this, ArenaResultDetailActivity.class);
        // The model is sent under param_arena_result_model; each destination in this class uses
        // its own key name.
        intent.putExtra("param_arena_result_model", model);
        startActivity(intent);
    }

    //跳转到竞技排行
    private void startLimitedArenaResultRankActivity(LimitedArenaPKGameRecordModel model) {
        Intent intent = new Intent(this, LArenaResultRankActivity.class);
        intent.putExtra("model", model);
        // The game id is also sent on its own, read from the model's prize message.
        intent.putExtra("gameId", model.getArenaPrizeMessage().game_id);
        startActivity(intent);
    }

    // 跳转到抽奖
    private void startArenaLotteryResultDetailActivity(ArenaLotteryMessageModel model) {
        Intent intent = new Intent(this, ArenaLotteryResultDetailActivity.class);
        intent.putExtra("key_data", model);
        startActivity(intent);
    }

    //跳转到大赢家
    private void startBigWinResultDetailActivity(BigWinResultModel model) {
        Intent intent = new Intent(this, ReactNativeBigWinResultActivity.class);
        intent.putExtra("param_bigwin_result_model", model);

        //跳转React Native页面设置参数
        JSONObject rnInfo = new JSONObject();
        try {
            rnInfo.put("moduleName", "BigWinResult");
            JSONObject jsonObject = new JSONObject();
            JSONArray skbigwinPlayerPrizeArray = new JSONArray();
            // Each player prize is converted to JSON with Wire2Json and added to the player_prize
            // array.
            for (BigWinPlayerPrizeDesc desc : model.getBigWinPrizeMessage().player_prize) {
                JSONObject tempObject = Wire2Json.toJson(desc, true);
                skbigwinPlayerPrizeArray.put(tempObject);
            }
            jsonObject.put("player_prize", skbigwinPlayerPrizeArray);
            JSONObject mybigwinPrizeObject = Wire2Json.toJson(model.getBigWinPrizeMessage().my_prize, true);
            jsonObject.put("my_prize", mybigwinPrizeObject);
            jsonObject.put("game_id", model.getBigWinPrizeMessage().game_id);
            jsonObject.put("bigwin_begin_time", model.getBigWinPrizeMessage().bigwin_begin_time);
            jsonObject.put("bigwin_end_time", model.getBigWinPrizeMessage().bigwin_end_time);
            rnInfo.put("initialProperties", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("from", 1);
        intent.putExtra("react_native_info", rnInfo.toString());
        //游戏ID
        GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(model.getBigWinPrizeMessage().game_id);
        // The title gets a dash and the game name only when the game info and its name both exist;
        // otherwise it is the fixed title alone.
        intent.putExtra("title", "我是大赢家"
                + (gameInfo != null && gameInfo.game_name != null ? "-" + gameInfo.game_name.utf8() : ""));
        startActivity(intent);
    }

    //手艺结果详情，暂未实现
    private void startCraftDetailActivity(CraftResultModel model) {
        // Craft rows only show a toast and open no screen.
        showToast("暂未实现");
    }

    //在列表项中启动RN消息页面
    private void startReactMessageDetailActivity(View view, int position) {
        showToast("暂未实现");

        // The row view's tag is cast to ReactViewHolder, whose reactRootView hosts the page.
        ArenaResultListAdapter.ReactViewHolder holder = (ArenaResultListAdapter.ReactViewHolder) view.getTag();
        Bundle launchOptions = new Bundle();
        // The click time is passed as a decimal string of epoch milliseconds.
        launchOptions.putString("clickTimestamp", System.currentTimeMillis() + ""); //用于获取当前时间对比

        try {
            // The clicked item's stored jsonStr is parsed and converted to a Bundle under the key
            // message. If this fails, the error is logged and the page still starts without that
            // entry.
            launchOptions.putBundle("message", BundleJSONConverter.convertToBundle(new JSONObject(((ReactMessageModel) listAdapter.getItem(position - 1)).jsonStr)));
        } catch (Exception e) {
            Log.e("message", "parse message to bundle failed :", e);
        }

        // Starts the pages/messages/message component inside the row's own React root view, using
        // the shared instance manager from ReactManager.
        holder.reactRootView.startReactApplication(ReactManager.getReactInstanceManager(), "pages/messages/message", launchOptions);
    }

    /**
     * Each of these event handlers reloads the whole list and does not use the event's contents.
     */
    public void onEvent(ArenaPKGameDBModifyEvent event) {
        refreshData();
    }

    public void onEvent(LimitedArenaPKGameDBModifyEvent event) {
        refreshData();
    }

    public void onEvent(NewReactMessageEvent event) {
        refreshData();
    }

    public void onEvent(ReactBundleRefreshEvent event) {
        refreshData();
    }
}
