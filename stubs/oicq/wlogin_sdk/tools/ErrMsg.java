// Stand-in for the wtlogin SDK's error message (oicq.wlogin_sdk.tools).
package oicq.wlogin_sdk.tools;

public class ErrMsg {
    private final String title;
    private final String message;
    private final String otherinfo;

    public ErrMsg(String title, String message, String otherinfo) {
        this.title = title;
        this.message = message;
        this.otherinfo = otherinfo;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOtherinfo() {
        return otherinfo;
    }
}
