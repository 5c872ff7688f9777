package com.zennoren.apollo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garratra.reporter.common.ReporterUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.CallbackImp;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.login.common.LoginType;
import com.zennoren.apollo.business.login.wechat.WXConstants;
import com.zennoren.apollo.business.login.wechat.manager.WXManager;
import com.zennoren.apollo.business.login.wechat.model.WXAccessToken;
import com.zennoren.apollo.modules.splash.SplashActivity;

/**
 * 微信回调页：登录页带着"login"打开时发起微信授权；微信返回授权码后换取accessToken，成功则进入闪屏页继续登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 授权结果由微信重新打开本页送回，所以开始时间要跨实例保存
     */
    private static long startLoginTime;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, false);
        api.registerApp(WXConstants.APP_ID);

        if (getIntent().getBooleanExtra("login", false)) {
            startLoginTime = getIntent().getLongExtra("startLoginTime", System.currentTimeMillis());
            WXManager.getInstance().login(api);
            finish();
        } else if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            // 分享的结果，不需处理
            finish();
            return;
        }
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.tips_login_cancel
                    : R.string.tips_login_failed, Toast.LENGTH_SHORT).show();
            ReporterUtil.reportLogin(resp.errCode, LoginType.WXLogin, false, System.currentTimeMillis() - startLoginTime);
            finish();
            return;
        }
        WXManager.getInstance().requestAccessToken(((SendAuth.Resp) resp).code, new CallbackImp<WXAccessToken>() {
            @Override
            public void finished(WXAccessToken result) {
                if (result != null && !result.isEmpty() && result.isSuccess()) {
                    LoginManager.getInstance().setLoginType(LoginType.WXLogin);
                    gotoSplashPage();
                    ReporterUtil.reportLogin(0, LoginType.WXLogin, false, System.currentTimeMillis() - startLoginTime);
                } else {
                    Toast.makeText(WXEntryActivity.this, R.string.tips_login_failed, Toast.LENGTH_SHORT).show();
                    ReporterUtil.reportLogin(result == null ? -1 : result.errCode, LoginType.WXLogin, false,
                            System.currentTimeMillis() - startLoginTime);
                }
                finish();
            }
        });
    }

    /**
     * 同登录页：带上来自登录页的标记进入闪屏页，登录页随旧任务一起关闭
     */
    private void gotoSplashPage() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(SplashActivity.EXTRA_KEY_FROM_PAGE, 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
