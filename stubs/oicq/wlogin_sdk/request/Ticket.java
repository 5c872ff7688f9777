// Stand-in for the wtlogin SDK's ticket (oicq.wlogin_sdk.request).
package oicq.wlogin_sdk.request;

public class Ticket {
    public byte[] _sig;
    public byte[] _sig_key;
    public long _create_time;
    public long _expire_time;
}
