/*
 * Handles account and password sign-in through the wtlogin helper held by WtloginManager.
 * qqLoginClick checks the input, adds a domain to a fresh WUserSigInfo and asks the helper for
 * tickets, with or without the password. The WtloginListener installed on each onResume handles
 * the answer by return code. On success it logs ticket sizes, shows the nickname and tells the
 * OnLoginListener; on code 2 it asks for an image verification code; otherwise it shows a dialog.
 * The password field is cleared in onStop.
 */
package com.zennoren.apollo.modules.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
 * wtlogin登录页面
 */
public class LoginFragment extends Fragment implements View.OnClickListener {

    /**
     * The fields are declared as TextView but bound to EditText views in onCreateView; they are
     * usable only after that call.
     */
    private TextView userName;
    private TextView password;
    private TextView loginMessage;
    private Button loginButton;
    /**
     * Rebuilt on every onResume and registered with WtloginManager, replacing the earlier
     * instance.
     */
    private WtloginListener wtloginListener;
    /**
     * Optional host callback; when it is null, login results are not reported.
     */
    private OnLoginListener onLoginListener;

    // appid 在QQ登录后台注册得到
    private static final long appid = 0L;
    /**
     * Signature mask passed as dwMainSigMap to both ticket requests in qqLoginClick.
     */
    private static final int mainSigMap = 9998336;
    /**
     * Added to the domain list of each new WUserSigInfo before a ticket request.
     */
    private static String pskeyDomain = "reader.qq.com";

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

        wtloginListener = new WtloginListener() {
            //用户密码登录应答(OnGetStWithPasswd)的回调
            @Override
            public void OnGetStWithPasswd(String userAccount, long dwSrcAppid,
                                          int dwMainSigMap, long dwSubDstAppId, String userPasswd,
                                          WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
                // Code 0 is success and code 2 needs an image code. Codes 41 and 116 read a ticket
                // by mask and show the code, message and ticket in a dialog, or nothing when no
                // ticket exists. Every other code shows the ErrMsg dialog.
                switch (ret) {
                    case 0:
                        // 登录成功
                        loginSuccess(userSigInfo);
                        notifyLoginResult(true);
                        break;
                    case 2:
                        // 需要图片校验码，弹出校验码输入框
                        showImageDialog(userAccount);
                        break;
                    case 41:
                    case 116:
                        // 取出lhsig并展示
                        Ticket t = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 4194304);
                        if (null != t) {
                            util.LOGI("lhsig:" + describeSig(t._sig) + " create_time:" + t._create_time
                                    + " expire_time:" + t._expire_time);
                            showDialog(ret + " => " + errMsg.getMessage() + " " + errMsg.getOtherinfo()
                                    + " => " + util.buf_to_string(t._sig));
                        }

                        break;
                    default:
                        showDialog(errMsg);
                        break;
                }
            }

        };

        WtloginManager.getInstance().setWtloginListener(wtloginListener);
        // Refreshes the account label from the manager each time the fragment resumes.
        loginMessage.setText(WtloginManager.getInstance().getCurrentUserInfo());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The password is cleared whenever the fragment stops, so a returning user must type it
        // again.
        password.setText("");
    }

    /**
     * The shown code calls this only with true, from the success branch.
     */
    private void notifyLoginResult(final boolean result) {
        if (onLoginListener != null) {
            onLoginListener.onLoginResult(result);
        }
    }

    private void showDialog(ErrMsg errMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(errMsg.getTitle())
                .setMessage(errMsg.getMessage())
                .create().show();
    }

    // 票据内容不写入日志，只记录长度
    private static String describeSig(byte[] sig) {
        // Returns only the length, for example "16 bytes" for a 16-byte array, or "null", so
        // ticket bytes stay out of the log.
        return sig == null ? "null" : sig.length + " bytes";
    }

    // 登录成功后，你可以通过相应接口获取到你所需要的票据，在服务器上验证之
    private void loginSuccess(WUserSigInfo userSigInfo) {
        // 例如: 获取票据
        WtloginHelper.GetUserSigInfoTicket(userSigInfo, 64);
        Ticket stTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 4096);
        util.LOGI("skey: " + describeSig(stTicket._sig));

        byte[] ticket = WtloginHelper.GetTicketSig(userSigInfo, 524288);
        util.LOGI("sid:" + describeSig(ticket));

        byte[] pskeyData = WtloginHelper.GetTicketSig(userSigInfo, 1048576);
        util.LOGI("pskey:" + describeSig(pskeyData));
        // Any exception while reading the openid and token tickets is printed and skipped, so the
        // nickname below is still set.
        try {
            byte[] openid = WtloginHelper.GetTicketSigKey(userSigInfo, 32768);

            byte[] accesstoken = WtloginHelper.GetTicketSig(userSigInfo, 32768);

            byte[] paytoken = WtloginHelper.GetTicketSig(userSigInfo, 8388608);
            byte[] pf = WtloginHelper.GetTicketSig(userSigInfo, 16777216);
            byte[] pfKey = WtloginHelper.GetTicketSigKey(userSigInfo, 16777216);

            util.LOGI("openid: " + util.buf_to_string(openid));
            util.LOGI("accesstoken: " + describeSig(accesstoken));
            util.LOGI("paytoken: " + describeSig(paytoken) + " pf: " + new String(pf) + " pfkey: " + describeSig(pfKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces the account label with the manager's nickname after the tickets are read.
        loginMessage.setText(WtloginManager.getInstance().getNickName());
    }

    // 弹出图形验证码的应用逻辑：
    // 弹出UI后，要拉取图形验证码信息，根据userAccount，调用GetPictureData获取图形验证码，
    // 调用GetPicturePromptValue获取要求用户操作的提示，示例程序使用一张图片显示图形验证码，
    // 用一个edit框用于用户输入图形验证码答案，一个TextView用于显示操作的提示
    private void showImageDialog(String userAccount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.view_image_verify, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);

        // Picture bytes are fetched for the same account that received code 2. If BitmapFactory
        // cannot decode them, the bitmap is null and the image stays empty.
        byte[] image_buf = WtloginManager.getInstance().getWtloginHelper().GetPictureData(userAccount);
        Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0, image_buf.length);
        imageView.setImageBitmap(bm);

        final EditText result = (EditText) view.findViewById(R.id.et_verify_code);
        TextView promptTextView = (TextView) view.findViewById(R.id.tv_prompt);
        String prompt_value = WtloginManager.getInstance().getWtloginHelper().GetPicturePromptValue(userAccount);
        promptTextView.setText(prompt_value);

        builder.setTitle(R.string.title_input_verify)
                .setView(view)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showToast(getString(R.string.tips_login_cancel));
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty answer only shows a toast; the dialog's buttons close it either
                        // way.
                        String s = result.getText().toString();
                        if (TextUtils.isEmpty(s)) {
                            showToast(getString(R.string.toast_verify_empty));
                        }
                    }
                })
                .create()
                .show();
    }

    //登录操作，GetStWithPasswd直接利用密码登录，
//        GetStWithoutPasswd无需输入密码。
    private void qqLoginClick() {
        String user = userName.getText().toString();
        String userPassword = password.getText().toString();

        // The username is checked before the password, so when both are empty only the username
        // toast appears.
        if (TextUtils.isEmpty(user)) {
            showToast("用户名不能为空");
        } else if (TextUtils.isEmpty(userPassword)) {
            showToast("密码不能为空");
        } else {
            WUserSigInfo sigInfo = new WUserSigInfo();
            sigInfo._domains.add(pskeyDomain);
            WtloginHelper wtloginHelper = WtloginManager.getInstance().getWtloginHelper();
            int ret;
            //判断是否需要使用密码登录
            if (wtloginHelper.IsNeedLoginWithPasswd(user, appid)) {
                ret = wtloginHelper.GetStWithPasswd(user, appid, 1, mainSigMap, userPassword, sigInfo);
            } else {
                ret = wtloginHelper.GetStWithoutPasswd(user, appid, appid, 1, mainSigMap, sigInfo);
            }

            // Any return value other than -1001 shows the input-error dialog; -1001 refreshes the
            // account label.
            if (ret != -1001) {
                showDialog("输入参数有误，请重试...");
            } else {
                String uin = sigInfo.uin;
                loginMessage.setText(WtloginManager.getInstance().getCurrentUserInfo());
            }
        }
    }

    private void showDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(content).create().show();
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Host callback; the shown code invokes it only from the success branch, with true.
     */
    public interface OnLoginListener {
        public void onLoginResult(boolean success);
    }
}
