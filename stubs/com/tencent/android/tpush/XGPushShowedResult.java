// Stand-in for the XG push SDK's notification shown result (com.tencent.android.tpush); nothing here sends one.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
