// Stand-in for the XG push SDK's registration result (com.tencent.android.tpush); nothing here sends one.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
