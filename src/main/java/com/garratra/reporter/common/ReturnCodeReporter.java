/*
 * Reports return codes in two ways. report sends a network event through ReporterUtil when
 * sampling allows it, and getReturnCodeReportURL builds a query URL for callers such as
 * ClickReporter to send.
 */
package com.garratra.reporter.common;

import com.garratra.reporter.base.Reporter;

public class ReturnCodeReporter extends Reporter {
    public static final String ACTION_REQUEST = "request";
    public static final String ACTION_Login = "login";
    public static final String SUB_LoginResult = "loginResult";

    public static void report(String action, int errcode, long timeConsume, int rate){
        if(true == needReport(rate)){
            ReporterUtil.reportNetwork(action, errcode, timeConsume);
        }
    }

    public static void report(String action, int errcode, long timeConsume) {
        // Default rate 10.
        report(action, errcode, timeConsume, 10);
    }

    /**
     * Builds the query with the fields domain, cgi, time, rate, type and code, with a fixed domain
     * and type 1. The path is appended directly, while every other field goes through
     * getHTTPParameterString. ClickReporter's login click gives cgi=login/loginButtonClick with
     * time 1 and code 0.
     */
    public static String getReturnCodeReportURL(String path, int errcode, long timeConsume, int rate){
        String url = "http://c.isdspeed.qq.com/code.cgi";
        url += "?" + getHTTPParameterString("domain", "app.example");
        url += "&cgi="+path;
        url += "&" + getHTTPParameterString("time", timeConsume+"");
        url += "&" + getHTTPParameterString("rate", rate+"");
        url += "&" + getHTTPParameterString("type", "1");
        url += "&" + getHTTPParameterString("code", errcode+"");
        return url;
    }

}
