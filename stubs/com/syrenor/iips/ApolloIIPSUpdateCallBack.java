// Stand-in for the IIPS update SDK's callback (com.syrenor.iips), as ApolloIIPSManager implements it.
package com.syrenor.iips;

import com.zennoren.apollo.business.apollo.ApolloIIPSVersionInfo;

public interface ApolloIIPSUpdateCallBack {
    boolean onGetNewVersionInfo(ApolloIIPSVersionInfo versionInfo);

    void onProgress(int curVersionStage, long totalSize, long nowSize);

    void onError(int stage, int errCode);

    void onSuccess();

    boolean onNoticeInstallAPK(String filePath);

    boolean onActionMsgArrive(String jsonReq);
}
