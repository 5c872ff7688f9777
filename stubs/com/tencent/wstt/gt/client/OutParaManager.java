// Stand-in for the GT console client's output parameters (com.tencent.wstt.gt.client); the app registers none.
package com.tencent.wstt.gt.client;

public class OutParaManager {
}
