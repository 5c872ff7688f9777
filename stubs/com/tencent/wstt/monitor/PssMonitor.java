// Stand-in for the GT memory (PSS) monitor (com.tencent.wstt.monitor); the app only creates it.
package com.tencent.wstt.monitor;

public class PssMonitor implements IMonitor {
}
