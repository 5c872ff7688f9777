// Stand-in for the GT monitor type (com.tencent.wstt.monitor); the app calls no member of it.
package com.tencent.wstt.monitor;

public interface IMonitor {
}
