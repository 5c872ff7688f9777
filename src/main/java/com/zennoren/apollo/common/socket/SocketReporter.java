/*
 * Reports a finished request's elapsed time and result code, both measured in milliseconds as now
 * minus the task's send time.
 */
package com.zennoren.apollo.common.socket;

import com.garratra.reporter.common.ReturnCodeReporter;
import com.garratra.reporter.common.SpeedReporter;
import com.zennoren.apollo.common.socket.model.RequestTask;

/**
 * 上报工具
 */
public class SocketReporter {

    public static void speedReport(RequestTask requestTask) {
        long now = System.currentTimeMillis();
        long cost = now - requestTask.getSendTime();
        SpeedReporter.reportRequestCost(requestTask.getCommand(), cost, 1);
    }

    public static void codeReporter(RequestTask requestTask) {
        // Background auto-disconnects are not reported; for any other code, a sendTime of 1000 and
        // a now of 1250 report a cost of 250.
        if (requestTask.getCode() != RequestCode.NetWorkIsAutoDisconnectedInBackground) {
            ReturnCodeReporter.report(requestTask.getRequestInfo().getCommand() + "", //misc
                    requestTask.getCode(), //ResultCode
                    System.currentTimeMillis() - requestTask.getSendTime(), //Cost
                    1);//ReportMode
        }
    }


}
