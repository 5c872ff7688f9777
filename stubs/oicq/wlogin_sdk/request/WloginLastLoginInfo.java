// Stand-in for the wtlogin SDK's last sign-in record (oicq.wlogin_sdk.request).
package oicq.wlogin_sdk.request;

public class WloginLastLoginInfo {
    public String mAccount;
}
