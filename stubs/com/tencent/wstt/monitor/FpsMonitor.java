// Stand-in for the GT frame-rate monitor (com.tencent.wstt.monitor); the app only creates it.
package com.tencent.wstt.monitor;

public class FpsMonitor implements IMonitor {
}
