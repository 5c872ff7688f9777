// Stand-in for the wtlogin QQ password sign-in SDK (oicq.wlogin_sdk): no sign-in service and no stored sign-in here; requests are taken and then fail through the listener.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class WtloginHelper {
    /** The request is taken; its result comes to the listener. */
    private static final int RET_PENDING = -1001;
    private static final int RET_NO_SERVICE = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener listener = new WtloginListener();

    public WtloginHelper(Context context) {
    }

    public void SetListener(WtloginListener l) {
        listener = l;
    }

    /**
     * Nothing is stored here, so every account needs its password.
     */
    public boolean IsNeedLoginWithPasswd(String userAccount, long appid) {
        return true;
    }

    /**
     * Here every password sign-in ends in the listener with -1 and a no-service ErrMsg, where the
     * real SDK asks QQ's sign-in service.
     */
    public int GetStWithPasswd(final String userAccount, final long appid, final long subAppid, final int mainSigMap,
                               final String userPasswd, final WUserSigInfo userSigInfo) {
        final WtloginListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.OnGetStWithPasswd(userAccount, appid, mainSigMap, subAppid, userPasswd, userSigInfo, RET_NO_SERVICE, noService());
            }
        });
        return RET_PENDING;
    }

    public int GetStWithoutPasswd(String userAccount, long srcAppid, long dstAppid, long subDstAppid, int mainSigMap,
                                  WUserSigInfo userSigInfo) {
        return RET_NO_SERVICE;
    }

    public int CheckPictureAndGetSt(final String userAccount, final byte[] userInput, final WUserSigInfo userSigInfo) {
        final WtloginListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.OnCheckPictureAndGetSt(userAccount, userInput, userSigInfo, RET_NO_SERVICE, noService());
            }
        });
        return RET_PENDING;
    }

    public int RefreshPictureData(final String userAccount, final WUserSigInfo userSigInfo) {
        final WtloginListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.OnRefreshPictureData(userAccount, userSigInfo, null, RET_NO_SERVICE, noService());
            }
        });
        return RET_PENDING;
    }

    public byte[] GetPictureData(String userAccount) {
        return new byte[0];
    }

    public String GetPicturePromptValue(String userAccount) {
        return "";
    }

    public Ticket GetLocalTicket(String userAccount, long appid, int sigType) {
        return null;
    }

    public void GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
    }

    public WloginLastLoginInfo GetLastLoginInfo() {
        return null;
    }

    public void ClearUserLoginData(String userAccount, long appid) {
    }

    /**
     * There is no QQ app here to hand a quick sign-in to.
     */
    public Intent PrepareQloginIntent(long appid, long subAppid, String appVersion) {
        return null;
    }

    public WUserSigInfo ResolveQloginIntent(Intent data) {
        return null;
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo userSigInfo, int sigType) {
        return null;
    }

    public static byte[] GetTicketSig(WUserSigInfo userSigInfo, int sigType) {
        return null;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo userSigInfo, int sigType) {
        return null;
    }

    private static ErrMsg noService() {
        return new ErrMsg("QQ登录", "无法连接QQ登录服务", "no wtlogin service on this machine");
    }
}
