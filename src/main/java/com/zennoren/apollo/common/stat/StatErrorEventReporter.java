/*
 * Sends an error string to StatService with the current user's inner id and nickname appended,
 * then logs the same text so each report can be tied to a user.
 */
package com.zennoren.apollo.common.stat;

import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;

/**
 * mta stat error上报功能
 */
public class StatErrorEventReporter
{
    public static void reportError(String err)
    {
        StringBuilder sb = new StringBuilder();
        // For example, "timeout" becomes "timeout,innerId : <id>,nickName : <name>".
        sb.append(err).append(",innerId : ").append(UserManager.getInstance().getInnerId());
        sb.append(",nickName : ").append(UserManager.getInstance().getNickName());
        StatService.reportError(BaseApp.getGlobalContext(), sb.toString());
        Logger.e("StatErrorEventReporter", sb.toString());
    }
}
