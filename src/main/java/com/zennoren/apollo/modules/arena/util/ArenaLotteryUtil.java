/*
 * Shows the arena lottery dialog for a message id on an activity, and skips the id shown most
 * recently. Two static fields hold process-wide state: the id waiting to be shown and the last id
 * actually shown. handleArenaLotteryEvent reads the shown id to skip repeats and updates both
 * fields after a dialog is shown.
 */
package com.zennoren.apollo.modules.arena.util;

import android.app.Activity;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.dialog.ArenaLotteryDialog;

public class ArenaLotteryUtil {

    private static String prepareToShowMessageId;
    /**
     * Only the most recent shown id is kept, so showing message B after message A lets A be shown
     * again.
     */
    private static String shownMessageId;

    public static String getPrepareToShowMessageId() {
        return prepareToShowMessageId;
    }

    public static void setPrepareToShowMessageId(String prepareToShowMessageId) {
        ArenaLotteryUtil.prepareToShowMessageId = prepareToShowMessageId;
    }

    public static void setShownMessageId(String shownMessageId) {
        ArenaLotteryUtil.shownMessageId = shownMessageId;
    }

    public static String getShownMessageId() {
        return shownMessageId;
    }

    public static void handleArenaLotteryEvent(Activity activity, String msgId) {
        if (activity.isFinishing()) {
            return;
        }

        // 同一条消息只显示一次
        if (getShownMessageId() != null && getShownMessageId().equals(msgId)) {
            return;
        }

        ArenaLotteryMessageModel model = ArenaLotteryMessageManager.getInstance().query(msgId);
        // A missing model is only logged and the shown id is not recorded, so a later call with
        // the same id queries again.
        if (model == null) {
            Logger.e("ArenaLotteryUtil", "try to show ArenaLotteryDialog,but model is null");
        } else {
            ArenaLotteryDialog dialog = new ArenaLotteryDialog.Builder(activity, model).create();
            dialog.show();
            setPrepareToShowMessageId("");
            setShownMessageId(msgId);
        }
    }
}
