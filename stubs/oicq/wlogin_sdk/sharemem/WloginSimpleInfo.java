// Stand-in for the wtlogin SDK's basic user info (oicq.wlogin_sdk.sharemem): empty until a sign-in fills it.
package oicq.wlogin_sdk.sharemem;

public class WloginSimpleInfo {
    public long _uin;
    public byte[] _nick = new byte[0];
    public byte[] _face = new byte[0];
    public byte[] _age = new byte[0];
    public byte[] _gender = new byte[0];
}
