// Stand-in for the IIPS update SDK's handle (com.syrenor.iips): there is no update server here, so a check ends, at the next poll, in the network error that a caller without one gets.
package com.syrenor.iips;

public class ApolloIIPSUpdateInterface {
    private static final int STAGE_CHECK_VERSION = 0;
    private static final int ERROR_NETWORK = 154140677;

    private volatile ApolloIIPSUpdateCallBack callBack;
    private volatile boolean checkPending;

    public void createApolloUpdateHandle() {
    }

    public void initApolloUpdateHandle(ApolloIIPSUpdateCallBack updateCallBack, String config) {
        callBack = updateCallBack;
    }

    public void checkAppUpdate() {
        checkPending = true;
    }

    /**
     * Hands the callback what has happened since the last poll.
     */
    public void pollCallBack() {
        ApolloIIPSUpdateCallBack c = callBack;
        if (checkPending && c != null) {
            checkPending = false;
            c.onError(STAGE_CHECK_VERSION, ERROR_NETWORK);
        }
    }

    public void setNextStage(boolean goOn) {
    }

    public void cancelUpdate() {
        checkPending = false;
    }

    public void uninitApolloUpdateHandle() {
        callBack = null;
    }

    public void deleteApolloUpdateHandle() {
    }
}
