/*
 * Reports a click through a return-code URL whose path is action/sub_action, with code 0 and time
 * 1. The URL is sent only when needReport accepts the rate.
 */
package com.garratra.reporter.common;

import com.garratra.reporter.base.Reporter;

public class ClickReporter extends Reporter {
    public static final String ACTION_Login = "login";
    public static final String SUB_LoginButtonClick = "loginButtonClick";
    private static final String TAG = ClickReporter.class.getSimpleName();

    public static void report(String action, String sub_action, int rate) {
        if(true == needReport(rate)){
            String url = ReturnCodeReporter.getReturnCodeReportURL(action + "/" + sub_action, 0, 1, rate);
            Reporter.request(url);
        }
    }

    public static void report(String action, String sub_action) {
        // Default rate 10; for example, report(ACTION_Login, SUB_LoginButtonClick) builds the path
        // login/loginButtonClick.
        report(action, sub_action, 10);
    }
}
