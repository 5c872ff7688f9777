/*
 * Drives a manual test screen: every button is routed through the single onClick, which starts a
 * share, a purchase, a balance query or a plugin launch and reports results through log lines or
 * toasts. onCreate must run first, since it registers the buttons and fills the plugin package
 * field that onClick reads. A separate pair of methods copies asset files, listed in text files on
 * external storage, on a background thread.
 */
package com.syrenor.common.demotest;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.business.sns.ApolloShareAPI;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;
import com.zennoren.apolloplugin.lib.tool.FileUtils;

import java.io.File;
import java.util.List;

public class ApolloCommonTestActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the package name of the plugin to launch, prefilled in onCreate and editable by the
     * tester.
     */
    private EditText mPathEditText;
    private Button mLaunchPluginButton;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apollo_sns_share_test);
        findViewById(R.id.share_qq_chat).setOnClickListener(this);
        findViewById(R.id.share_qq_zone).setOnClickListener(this);
        findViewById(R.id.share_wechat_chat).setOnClickListener(this);
        findViewById(R.id.share_wechat_monments).setOnClickListener(this);
        findViewById(R.id.pay_add_diamond).setOnClickListener(this);
        findViewById(R.id.pay_add_coin).setOnClickListener(this);
        findViewById(R.id.pay_query).setOnClickListener(this);
        findViewById(R.id.pay_cost_coin_game).setOnClickListener(this);

        // Prefilled so the launch button works without typing; the text is used as a package name,
        // not a file path.
        mPathEditText = (EditText) findViewById(R.id.plugin_path);
        mPathEditText.setText("com.zennoren.apolloplugin.demo");
        mLaunchPluginButton = (Button) findViewById(R.id.plugin_launch);
        mLaunchPluginButton.setOnClickListener(this);

    }


    /**
     * The share content is built before the switch, so the thumbnail bitmap is decoded on every
     * click, including payment and plugin buttons; only the two listener-less share calls use the
     * bitmap, while the other two pass the thumbnail URL.
     */
    @Override
    public void onClick( View v ) {
        String title = "秒玩九龙战";
        String summary = "秒玩秒玩，一秒即玩，跨越地球出来嗨";
        String targetUrl = "http://share.example/cp/index.html";
        String thumbIconUrl = "http://img.example/thumb.gif";
        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        switch ( v.getId() ) {
            case R.id.share_qq_chat:
                // The outcome of this share arrives only through the IUiListener, which here just
                // logs which of the three events fired.
                ApolloShareAPI.getInstance().shareToQQFriends(this, title, summary, targetUrl, thumbIconUrl
                        , new IUiListener() {
                    @Override
                    public void onError( UiError arg0 ) {
                        Log.e("demo", "QQ: onError");
                    }

                    @Override
                    public void onComplete( Object arg0 ) {
                        Log.e("demo", "QQ: onComplete");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("demo", "QQ: onCancel");
                    }
                });
                break;

            case R.id.share_qq_zone:
                ApolloShareAPI.getInstance().shareToQQZone(this, title, summary, targetUrl, thumbIconUrl, new IUiListener() {
                    @Override
                    public void onError( UiError arg0 ) {
                        Log.e("demo", "QQZone: onError");
                    }

                    @Override
                    public void onComplete( Object arg0 ) {
                        Log.e("demo", "QQZone: onComplete");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("demo", "QQZone: onCancel");
                    }
                });
                break;

            case R.id.share_wechat_chat:
                // These share calls take no listener, so success or failure is not reported on
                // this screen.
                ApolloShareAPI.getInstance().shareToWechatFriends(title, summary, targetUrl, thumbBitmap);
                break;

            case R.id.share_wechat_monments:
                ApolloShareAPI.getInstance().shareToWechatMoments(title, summary, targetUrl, thumbBitmap);
                break;

            case R.id.pay_add_diamond: {
                PayUtil.buyDiamonds(this);
            }
            break;

            case R.id.pay_add_coin: {
                PayUtil.buyGameCoins(this);
            }
            break;

            // The balance, or the error code and message, is shown in a short toast from the
            // listener.
            case R.id.pay_query:
                PayManager.queryPersonMoney(new IResultListener<PersonalMoney>() {
                    @Override
                    public void onSuccess( PersonalMoney result ) {
                        Toast.makeText(ApolloCommonTestActivity.this, "查询成功： 个人账户 - \n" + result.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError( int errorCode, String errorMessage ) {
                        Toast.makeText(ApolloCommonTestActivity.this, "查询个人账户失败 - " + errorCode + "  " + errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.plugin_launch: {
                // The plugin manager is built on every click, given the application context rather
                // than this activity.
                ApolloPluginManager.buildInstance(getApplicationContext());
                String pluginPkgName = mPathEditText.getText().toString();
                // A package not reported as installed stops here with a toast; otherwise its
                // installed path is looked up and passed to launchPlugin along with -1.
                if (!ApolloPluginManager.getInstance().isPluginInstalled(pluginPkgName)) {
                    Toast.makeText(getApplicationContext(), "Plugin has not installed! --- " + pluginPkgName, Toast.LENGTH_SHORT).show();
                    return;
                }
                ApolloPluginManager.getInstance().launchPlugin(pluginPkgName, ApolloPluginManager.getInstance().getInstalledPluginPath(pluginPkgName), -1);
            }
            break;
        }
    }

    /**
     * Copies the asset sets named common, 1, 2, 3, 6, 8 and 10 one after another on a new thread,
     * keeping the file work off the caller's thread; nothing waits for or reports completion.
     */
    private void startCopy() {
        Thread copyThread = new Thread(new Runnable() {
            @Override
            public void run() {
                copyAssets("common");
                copyAssets("1");
                copyAssets("2");
                copyAssets("3");
                copyAssets("6");
                copyAssets("8");
                copyAssets("10");
            }
        });

        copyThread.start();
    }

    /**
     * Reads relative paths from Apollo/minilog/<name>.txt on external storage and copies each from
     * Apollo/asset_src/ to Apollo/asset_final/<name>/ under the same relative path; if the list
     * file is missing nothing is copied.
     */
    private void copyAssets( final String fileName ) {
        Log.e("demo", "copyAssets - "+fileName+" -  START");
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Apollo/minilog/" + fileName + ".txt";
        if (FileUtils.isFileExist(filePath)) {
            String srcPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Apollo/asset_src/";
            String dstPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Apollo/asset_final/" + fileName + "/";
            List<String> retString = FileUtils.readTxtFile(filePath);
            Log.e("demo", "copyAssets - "+fileName+" -  START - "+retString.size());
            for (String filePathString : retString) {
                // For example, name 1 with a line img/a.png copies asset_src/img/a.png to
                // asset_final/1/img/a.png.
                File srcFile = new File(srcPath + filePathString);
                File dstFile = new File(dstPath + filePathString);
                FileUtils.copyFiles(srcFile, dstFile);
            }
            Log.e("demo", "copyAssets - "+fileName+" -  FINISH");
        }
    }

}
