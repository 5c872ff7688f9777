// Stand-in for the RDM crash report SDK's settings (com.tencent.feedback.eup): the app sets none.
package com.tencent.feedback.eup;

public class CrashStrategyBean {
}
