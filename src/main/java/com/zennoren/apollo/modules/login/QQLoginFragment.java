package com.zennoren.apollo.modules.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.qq.WtloginManager;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * Login screen that signs in through the shared WtloginManager helper. It asks for a picture code
 * in a dialog when needed and reports success to OnLoginListener.
 */
public class QQLoginFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "QQLoginFragment";

    /**
     * Every login request adds this domain to the sig info's domain list before calling the
     * helper.
     */
    private static String pskeyDomain = "reader.qq.com";//pskey的domain，由业务自己定义

    private TextView userName;
    private TextView password;
    private Button loginButton;
    private TextView loginMessage;
    private AlertDialog imageVerifyDialog;
    private ImageView verifyImageView;
    private EditText verifyEditText;
    private TextView promptTextView;
    private String verifyAccount;
    private WtloginListener wtloginListener;

    private OnLoginListener onLoginListener;

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.login_view, container, false);
        userName = (EditText) view.findViewById(R.id.et_username);
        password = (EditText) view.findViewById(R.id.et_password);
        loginButton = (Button) view.findViewById(R.id.btn_qq_login);
        loginMessage = (TextView) view.findViewById(R.id.tv_account);
        loginButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_qq_login:
                qqLoginClick();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is rebuilt and registered with the shared WtloginManager on every resume,
        // so helper callbacks reach this fragment's current views. The account label is refreshed
        // at the same time.
        wtloginListener = new WtloginListener() {

            @Override
            public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
                Log.d(TAG, "OnGetStWithPasswd");
                // A ret of 0 logs in, and 2 opens the picture dialog. For 41 and 116 a dialog
                // appears only when the ticket exists. Any other value shows the ErrMsg dialog.
                switch (ret) {
                    case 0:// login success
                        // This runs before the listener is notified, so the nickname is already on
                        // the label when the listener reacts.
                        loginSuccess(userSigInfo);

                        notifyLoginResult(true);

                        break;

                    case 2:// need verify code
                        Log.d(TAG, "OnGetStWithPasswd");
                        showImageDialog(userAccount);
                        break;

                    case 41:
                    case 116:
                        Ticket t = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x400000);
                        if (t != null) {
                            util.LOGI("lhsig create_time:" + t._create_time + " expire_time:" + t._expire_time);
                            showDialog(ret + " => " + errMsg.getMessage() + " " + errMsg.getOtherinfo() + " => " + util.buf_to_string(t._sig));
                        }
                        break;

                    default:
                        showDialog(errMsg);
                }
            }

            @Override
            public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
                Log.d(TAG, "OnCheckPictureAndGetSt");
                if (ret == 2) {// need verify code
                    Log.d(TAG, "OnCheckPictureAnGetSt");
                    showImageDialog(userAccount);
                } else if (ret == 0) {
                    loginSuccess(userSigInfo);
                    notifyLoginResult(true);
                } else {
                    showDialog(errMsg);
                }
            }

            @Override
            public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData, int ret, ErrMsg errMsg) {
                Log.d(TAG, "OnRefreshPictureData");
                // A non-zero refresh result is ignored, and the dialog keeps the previous picture.
                if (ret == 0) {
                    Log.d(TAG, "OnRefreshPictureData===>");
                    showImageDialog(userAccount);
                }
            }
        };
        WtloginManager.getInstance().setWtloginListener(wtloginListener);
        loginMessage.setText(WtloginManager.getInstance().getCurrentUserInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The password field is cleared whenever the fragment stops, so it is empty when the user
        // comes back.
        password.setText("");
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void notifyLoginResult(boolean success) {
        if (onLoginListener != null) {
            onLoginListener.onLoginResult(success);
        }
    }

    /**
     * 输出错误信息
     */
    private void showDialog(ErrMsg errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(errMsg.getTitle()).setMessage(errMsg.getMessage()).create().show();
    }

    /**
     * Logs ticket times and lengths, then shows the nickname. An exception in the openid and token
     * block only prints a stack trace, so the nickname is still set.
     */
    private void loginSuccess(WUserSigInfo userSigInfo) {
        Ticket a2_t = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x40);// A2 and A2Key are the key
        // credentials
        util.LOGI("a2 create_time:" + a2_t._create_time + " expire_time:" + a2_t._expire_time);
        Ticket skey_t = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x1000);// skey
        util.LOGI("skey length: " + skey_t._sig.length);

        byte[] sid = WtloginHelper.GetTicketSig(userSigInfo, 0x80000);// 取sid
        util.LOGI("sid length:" + sid.length);

        byte[] pskey = WtloginHelper.GetTicketSig(userSigInfo, 0x100000);// 取pskey
        util.LOGI("pskey length:" + pskey.length);

        try {
            byte[] openid = WtloginHelper.GetTicketSigKey(userSigInfo, 0x8000);
            byte[] accesstoken = WtloginHelper.GetTicketSig(userSigInfo, 0x8000);
            byte[] paytoken = WtloginHelper.GetTicketSig(userSigInfo, 0x800000);
            byte[] pf = WtloginHelper.GetTicketSig(userSigInfo, 0x1000000);
            byte[] pfKey = WtloginHelper.GetTicketSigKey(userSigInfo, 0x1000000);
            util.LOGI("openid: " + util.buf_to_string(openid));
            util.LOGI("accesstoken length: " + (accesstoken == null ? 0 : accesstoken.length));
            util.LOGI("paytoken length: " + (paytoken == null ? 0 : paytoken.length) + " pf: " + new String(pf) + " pfkey length: " + pfKey.length);
            util.LOGI("openId===>" + WtloginManager.getInstance().getOpenId());
            util.LOGI("accesstoken present===>" + (WtloginManager.getInstance().getAccessToken() != null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginMessage.setText(WtloginManager.getInstance().getNickName());
    }

    /**
     * 需要输入验证码时呼出dialog
     */
    private void showImageDialog(String userAccount) {
        verifyAccount = userAccount;
        if (imageVerifyDialog == null) {
            createImageVerifyDialog(userAccount);
        }
        if (!imageVerifyDialog.isShowing())
            imageVerifyDialog.show();

        // 获取验证码图片
        byte[] image_buf = WtloginManager.getInstance().getWtloginHelper().GetPictureData(userAccount);
        Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0, image_buf.length);
        verifyImageView.setImageBitmap(bm);
        verifyEditText.setText("");

        // 获取验证码提示信息
        String prompt_value = WtloginManager.getInstance().getWtloginHelper().GetPicturePromptValue(userAccount);
        promptTextView.setText(prompt_value);
    }

    /**
     * Built only once, from the first showImageDialog call.
     */
    private void createImageVerifyDialog(final String userAccount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.view_image_verify, null);
        verifyImageView = (ImageView) view.findViewById(R.id.iv_image);
        view.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new picture arrives through OnRefreshPictureData, which calls
                // showImageDialog again to redraw it.
                WUserSigInfo sigInfo = new WUserSigInfo();
                WtloginManager.getInstance().getWtloginHelper().RefreshPictureData(verifyAccount, sigInfo);
            }
        });
        verifyEditText = (EditText) view.findViewById(R.id.et_verify_code);
        promptTextView = (TextView) view.findViewById(R.id.tv_prompt);
        builder.setTitle(R.string.title_input_verify).setView(view).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showToast(getString(R.string.tips_login_cancel));
            }
        }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String content = verifyEditText.getText().toString();
                // An empty code only shows a toast. The standard AlertDialog button still closes
                // the dialog.
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.toast_verify_empty));
                } else {
                    WUserSigInfo sigInfo = new WUserSigInfo();
                    // The code is sent as bytes in the platform default charset.
                    WtloginManager.getInstance().getWtloginHelper().CheckPictureAndGetSt(verifyAccount,
                            verifyEditText.getText().toString().getBytes(), sigInfo);
                }
            }
        });
        imageVerifyDialog = builder.create();
    }

    /**
     * Both fields must be non-empty. The helper decides between password and passwordless login,
     * and the final outcome comes back through wtloginListener.
     */
    private void qqLoginClick() {

        String user = userName.getText().toString();
        String userPassword = password.getText().toString();
        if (TextUtils.isEmpty(user)) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(userPassword)) {
            showToast("密码不能为空");
            return;
        }
        int ret = 0;

        WUserSigInfo sigInfo = new WUserSigInfo();
        sigInfo._domains.add(pskeyDomain);
        WtloginHelper wtloginHelper = WtloginManager.getInstance().getWtloginHelper();

        if (wtloginHelper.IsNeedLoginWithPasswd(user, WtloginManager.WTLOGIN_APP_ID)) {
            ret = wtloginHelper.GetStWithPasswd(user, WtloginManager.WTLOGIN_APP_ID, 1L, WtloginManager.MAIN_SIG_MAP, userPassword, sigInfo);
        } else {
            ret = wtloginHelper.GetStWithoutPasswd(user, WtloginManager.WTLOGIN_APP_ID, WtloginManager.WTLOGIN_APP_ID, 1L, WtloginManager.MAIN_SIG_MAP, sigInfo);
        }
        Log.d(TAG, "OpenId====>" + WtloginManager.getInstance().getOpenId());
        Log.d(TAG, "WXAccessToken present====>" + (WtloginManager.getInstance().getAccessToken() != null));
        // Any return other than -1001 shows the input error dialog. -1001 only refreshes the
        // account label here.
        if (ret != -1001) {
            showDialog("输入参数有误，请重试...");
        } else {
            String uin = sigInfo.uin;

            // 展示当前帐号信息
            loginMessage.setText(WtloginManager.getInstance().getCurrentUserInfo());
        }
    }

    private void showDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(content).create().show();
    }

    private void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * In this fragment it is only ever called with true.
     */
    public interface OnLoginListener {
        public void onLoginResult(boolean success);
    }
}
