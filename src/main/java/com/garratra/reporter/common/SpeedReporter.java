/*
 * Sends timing measurements as speed-report URLs through Reporter.request when needReport accepts
 * the sampling rate. Each URL carries a fixed business id as flag1, a site id as flag2 and a page
 * id as flag3. These are followed by one parameter whose name is the point id and whose value is
 * the time. report takes the page and point ids from the caller. reportRequestCost derives the
 * point from a request command through a lookup table and uses its own site and page ids.
 */
package com.garratra.reporter.common;

import com.garratra.reporter.base.Reporter;

import java.util.HashMap;

public class SpeedReporter extends Reporter{
    private static final String TAG = SpeedReporter.class.getSimpleName();

    public static final String BUSINESS_ID = "7718";
    public static final String REQUEST_SPEED_COST_SITE_ID = "214";
    public static final String SITE_ID = "206";

    /**
     * Page and point ids share values, such as "1" for both the request page and the home page, so
     * a point is identified only together with its site and page.
     */
    public static final String REQUEST_PAGE_ID = "1";
    public static final String HOME_PAGE_ID = "1";
    public static final String PROFILE_PAGE_ID = "2";
    public static final String CHAT_PAGE_ID = "3";
    public static final String LOGIN_POINT_ID = "1";
    public static final String REGIST_POINT_ID = "2";
    public static final String LOAD_PROFILE_POINT_ID = "1";
    public static final String SEND_TEXT_MESSAGE_POINT_ID = "1";
    public static final String SEND_IMAGE_MESSAGE_POINT_ID = "2";

    // 请求命令字 -> 测速上报点ID
    private static HashMap<Integer, Integer> cmdToReportIdMap = new HashMap<Integer, Integer>();
    static {
        // The table is filled once, when the class loads; reportRequestCost drops any command that
        // is not listed here.
        cmdToReportIdMap.put(501, 1);
        cmdToReportIdMap.put(103, 2);
        cmdToReportIdMap.put(105, 3);
        cmdToReportIdMap.put(601, 4);
        cmdToReportIdMap.put(102, 5);
        cmdToReportIdMap.put(104, 6);
        cmdToReportIdMap.put(101, 7);
        cmdToReportIdMap.put(502, 8);
        cmdToReportIdMap.put(302, 9);
        cmdToReportIdMap.put(303, 10);
        cmdToReportIdMap.put(301, 11);
        cmdToReportIdMap.put(404, 12);
        cmdToReportIdMap.put(111, 13);
        cmdToReportIdMap.put(807, 14);
    }

    public static void report(String page_id, String point_id, long timeCosted, int rate){
        if(true == needReport(rate)){
            String url = "http://isdspeed.qq.com/cgi-bin/r.cgi";
            url += "?" + getHTTPParameterString("flag1", BUSINESS_ID);
            url += "&" + getHTTPParameterString("flag2", SITE_ID);
            url += "&" + getHTTPParameterString("flag3", page_id);
            // The point id becomes the parameter name and the time its value, so HOME_PAGE_ID,
            // LOGIN_POINT_ID and 250 give flag3=1 followed by 1=250.
            url += "&" + getHTTPParameterString(point_id, timeCosted+"");

            Reporter.request(url);
        }
    }

    public static void reportRequestCost(int requestCmd, long timeCosted, int rate){
        if(true == needReport(rate)) {
            // For example, command 103 maps to 2, so the last parameter becomes 2=time. An
            // unmapped command yields null, and nothing is sent.
            Integer reportId = cmdToReportIdMap.get(requestCmd);
            if(null != reportId){
                String url = "http://isdspeed.qq.com/cgi-bin/r.cgi";
                url += "?" + getHTTPParameterString("flag1", BUSINESS_ID);
                url += "&" + getHTTPParameterString("flag2", REQUEST_SPEED_COST_SITE_ID);
                url += "&" + getHTTPParameterString("flag3", REQUEST_PAGE_ID);
                url += "&" + getHTTPParameterString(reportId.toString(), timeCosted+"");

                Reporter.request(url);
            }
        }
    }

    public static void report(String page_id, String point_id, long timeCosted){
        // Default rate 10.
        report(page_id, point_id, timeCosted, 10);
    }
}
