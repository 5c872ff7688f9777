// Stand-in for the GT console client's connection listener (com.tencent.wstt.gt.client.internal).
package com.tencent.wstt.gt.client.internal;

public interface GTConnectListener {
    void onGTServiceBinded();

    void onGTConnected();
}
