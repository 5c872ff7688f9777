/*
 * Full-screen settings panel that shows the app name and version, two sound switches, and buttons
 * for help text, feedback, version check, sharing, terms and logout. A single click listener
 * dispatches on view id, and long presses on some views open diagnostic screens. The container
 * view is hidden while a secondary dialog (FAQ or about text, or the logout confirmation) is up,
 * and made visible again when that dialog closes. aboutDialog holds whichever text dialog is open
 * and is reset to null on dismiss. logout casts the stored context to Activity.
 */
package com.zennoren.apollo.modules.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.view.ApolloDialog;
import com.syrenor.common.view.FullScreenDialog;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.configs.ApolloConfigInfo;
import com.zennoren.apollo.business.configs.ConfigsManager;
import com.zennoren.apollo.business.event.LogoutEvent;
import com.zennoren.apollo.business.login.common.LoginManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.common.explorer.LogFileExplorer;
import com.zennoren.apollo.common.log.LogUploader;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.sound.AudioManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.configs.ConfigsHandleUtil;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;
import com.zennoren.apollo.modules.configs.version.VersionControlUtil;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.login.LoginActivity;
import com.zennoren.apollo.modules.share.ShareAppActivity;
import com.zennoren.apollo.performance.TraceDialog;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.util.Utils;
import com.zennoren.apollo.widget.SwitchButton;

import java.util.List;

public class SettingDialog extends FullScreenDialog {

    private static final String TAG = "SettingDialog";
    private Context mContext;
    private ViewGroup container;
    /**
     * Shared by the faq_btn and about_miaowan_btn branches; because each branch only builds a
     * dialog while this is null, at most one of their text dialogs is open at a time.
     */
    private ApolloDialog aboutDialog;

    public SettingDialog(Context context) {
        super(context, R.style.common_dialog_no_animate);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks every view up with
        // findViewById.
        setContentView(R.layout.dialog_setting);
        initView();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        container = (ViewGroup) findViewById(R.id.setting_container);
        AnimationUtils.springDialog(container);

        TextView versionTV = (TextView) findViewById(R.id.versionText);
        // The app name is followed directly by Constants.getVersion(false), with no separator.
        versionTV.setText(mContext.getString(R.string.app_name) + Constants.getVersion(false));
        findViewById(R.id.btn_close).setOnClickListener(onClickListener);
        findViewById(R.id.about_miaowan_btn).setOnClickListener(onClickListener);
        findViewById(R.id.faq_btn).setOnClickListener(onClickListener);
        findViewById(R.id.check_version_btn).setOnClickListener(onClickListener);
        findViewById(R.id.suggestion_btn).setOnClickListener(onClickListener);
        findViewById(R.id.about_btn).setOnClickListener(onClickListener);
        findViewById(R.id.logout_btn).setOnClickListener(onClickListener);
        findViewById(R.id.terms_text).setOnClickListener(onClickListener);
        findViewById(R.id.terms_text).setOnClickListener(onClickListener);
        findViewById(R.id.terms_text).setOnClickListener(onClickListener);
        ((SwitchButton) findViewById(R.id.music_switch)).setChecked(AudioManager.getMusicFlag());
        ((SwitchButton) findViewById(R.id.audio_switch)).setChecked(AudioManager.getAudioFlag());
        ((SwitchButton) findViewById(R.id.music_switch)).setOnClickListener(onCheckedChangeListener);
        ((SwitchButton) findViewById(R.id.audio_switch)).setOnClickListener(onCheckedChangeListener);
        // The underline span covers the whole string, from 0 to its length.
        TextView text = (TextView) findViewById(R.id.terms_text);
        SpannableString spanString = new SpannableString("使用条款和隐私政策");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        text.setText(spanString);
        // onCreate calls setCanceledOnTouchOutside(true) after initView returns, so touching
        // outside still cancels the panel.
        setCanceledOnTouchOutside(false);
        // A long press on the feedback button opens the log file explorer. Returning true consumes
        // the long press, so the normal click action does not also run.
        findViewById(R.id.suggestion_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Intent i = new Intent(mContext, LogFileExplorer.class);
                mContext.startActivity(i);

                return true;
            }
        });

        findViewById(R.id.about_miaowan_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A long press on the about_miaowan button shows a TraceDialog instead of the
                // about text.
                new TraceDialog().show();

                return true;
            }
        });

        findViewById(R.id.logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press on the logo starts SystemInfoActivity from the dialog's own
                // context.
                getContext().startActivity(new Intent(getContext(), SystemInfoActivity.class));
                return true;
            }
        });

        findViewById(R.id.about_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {


                return true;
            }
        });
    }

    /**
     * 意见举报按钮的监听器
     */
    private void onSuggestionBtnClick() {

        // The in-app browser is started first, with fixed orientation and fullscreen extras, the
        // support URL, and a title locked to the feedback string.
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("BROWSER_ORIENTATION", 1);
        intent.putExtra("BROWSER_FULLSCREEN", 0);
        intent.putExtra("url", Utils.getSupportUrl());
        intent.putExtra("lockTitle", true);
        intent.putExtra("newTitle", mContext.getString(R.string.setting_feedback));
        mContext.startActivity(intent);

        // Upload all log files in the background
        HandlerFactory.getHandler("thread_normal").post(new Runnable() {
            @Override
            public void run() {
                // Every log file is uploaded with the user's inner id and nickname. The callbacks
                // only write to the log, and progress is ignored, so the user never sees the
                // result.
                LogUploader.uploadLog(UserManager.getInstance().getInnerId(), UserManager.getInstance().getNickName(), Logger.getAllLogFile(),
                        new LogUploader.UploadListener() {
                            @Override
                            public void onZipSuccess(String zipPath) {
                                Logger.d(TAG, "zip log files success");
                            }

                            @Override
                            public void onProgress(float progress) {

                            }

                            @Override
                            public void onSuccess(String reqId) {
                                Logger.d(TAG, "upload tempLogFile success,path is " + reqId);
                            }

                            @Override
                            public void onFail(int errorCode) {
                                Logger.e(TAG, "upload fail,errorCode is " + errorCode);
                            }
                        }
                );
            }
        });
    }

    private void logout() {
        // The confirmation dialog is shown and the container is hidden right after. Cancel
        // restores the container; confirm leaves it hidden because the activity finishes.
        new ApolloDialog.Builder(mContext).setMessage(R.string.message_logout).setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Needs mContext to be an Activity; other contexts throw
                        // ClassCastException here.
                        Activity activity = (Activity) mContext;

                        // Order: a logout event is posted to other processes, then login state and
                        // user state are cleared locally, and only then does the login screen
                        // start and the current activity finish.
                        InterProcessEventBus.getInstance().post(new LogoutEvent());
                        LoginManager.getInstance().logout();
                        UserManager.getInstance().logout();

                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                container.setVisibility(View.VISIBLE);
            }
        }).create().show();
        container.setVisibility(View.INVISIBLE);
    }

    private com.zennoren.apollo.common.stat.OnClickListener onClickListener = new com.zennoren.apollo.common.stat.OnClickListener() {

        @Override
        public void onClick(View v) {
            super.onClick(v);
            // The view id chooses the action. super.onClick runs first for every click.
            switch (v.getId()) {

                case R.id.btn_close:
                    dismiss();
                    break;
                case R.id.suggestion_btn:
                    onSuggestionBtnClick();
                    break;
                case R.id.faq_btn:
                    // While a FAQ or about dialog is still open, a second click on either button
                    // does nothing.
                    if (aboutDialog == null) {
                        ApolloDialog.Builder builder = new ApolloDialog.Builder(mContext);
                        builder.setTitle(mContext.getString(R.string.setting_faq)).setMessage(mContext.getString(R.string.settings_miaowan_faq));
                        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismisses through the field; the dismiss listener below then
                                // resets the field and restores the container.
                                aboutDialog.dismiss();
                            }
                        });
                        aboutDialog = builder.create();
                        aboutDialog.setOnDismissListener(new OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                aboutDialog = null;
                                container.setVisibility(View.VISIBLE);
                            }
                        });
                        // Left and top alignment is set after create and before show, so the
                        // message text box already exists when it is aligned.
                        aboutDialog.messageTextView.setGravity(Gravity.LEFT | Gravity.TOP);
                        aboutDialog.show();
                        container.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.check_version_btn:
                    checkVersionUpdate();
                    break;
                case R.id.about_miaowan_btn:
                    if (aboutDialog == null) {
                        ApolloDialog.Builder builder = new ApolloDialog.Builder(mContext);
                        builder.setTitle(mContext.getString(R.string.setting_about_miaowan)).setMessage(mContext.getString(R.string.settings_miaowan_about));
                        builder.setPositiveButton("返回", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                aboutDialog.dismiss();
                            }
                        });
                        aboutDialog = builder.create();
                        aboutDialog.setOnDismissListener(new OnDismissListener() {

                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                aboutDialog = null;
                                container.setVisibility(View.VISIBLE);
                            }
                        });
                        aboutDialog.messageTextView.setGravity(Gravity.LEFT | Gravity.TOP);
                        aboutDialog.show();
                        container.setVisibility(View.INVISIBLE);
                    }
                    break;
                // The about_btn id opens ShareAppActivity rather than an about text.
                case R.id.about_btn:
                    Intent intent = new Intent(mContext, ShareAppActivity.class);
                    mContext.startActivity(intent);
                    break;
                case R.id.logout_btn:
                    logout();
                    break;
                case R.id.terms_text:
                    // The terms text opens TermsActivity.
                    Intent intent2 = new Intent(mContext, TermsActivity.class);
                    mContext.startActivity(intent2);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Registered as a click listener, not a check listener. It flips the switch itself, then
     * stores the new state; for example, a checked music switch becomes unchecked and
     * setMusicFlag(false) is called.
     */
    private View.OnClickListener onCheckedChangeListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            SwitchButton sb = (SwitchButton) view;
            sb.setChecked(!sb.isChecked());
            switch (view.getId()) {
                case R.id.music_switch:
                    AudioManager.setMusicFlag(sb.isChecked());
                    break;
                case R.id.audio_switch:
                    AudioManager.setAudioFlag(sb.isChecked());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Opens a deep-link intent built from key and returns true when startActivity does not throw.
     * Otherwise it copies a fixed number string to the clipboard, shows a long toast saying so,
     * logs the exception and returns false.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        boolean join_suc = true;
        try {
            ((Activity) mContext).startActivity(intent);
        } catch (Exception e) {
            join_suc = false;
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("123456789", "123456789");
            cmb.setPrimaryClip(clip);
            Toast.makeText(mContext, "意见反馈群号:123456789 已添加到剪切板", Toast.LENGTH_LONG).show();

            Logger.e(TAG, "joinQQGroup error", e);
        }
        return join_suc;
    }

    /**
     * Fetches the latest config list and turns the first entry keyed "versioninfo" into version
     * info through ConfigsHandleUtil. A non-null result shows the update dialog; otherwise a toast
     * says the app is already up to date.
     */
    private void checkVersionUpdate() {
        ConfigsManager.getInstance().getLastestConfig(new IResultListener<List<ApolloConfigInfo>>() {
            @Override
            public void onSuccess(List<ApolloConfigInfo> listConfig) {
                ApolloConfigInfo versionConfigInfo = null;
                for (ApolloConfigInfo config : listConfig) {
                    if ("versioninfo".equals(config.key)) {
                        versionConfigInfo = config;
                        // Stops at the first match, so later entries with the same key are
                        // ignored.
                        break;
                    }
                }
                final VersionControlInfo vcInfo = (VersionControlInfo) ConfigsHandleUtil.executeConfig(versionConfigInfo);
                if (vcInfo != null) {
                    VersionControlUtil.showNewVerionDialog(mContext, vcInfo, true);
                } else {
                    Toast.makeText(mContext, "当前已是最新版本哦！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request shows the same up-to-date toast, so the user cannot tell an
                // error from having no update.
                Toast.makeText(mContext, "当前已是最新版本哦！", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
