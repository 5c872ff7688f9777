/*
 * Browses the log directory as a list and uploads a tapped file. Navigation is a stack of
 * directories in mFileCache, seeded with the log root: tapping a folder pushes it, Back pops it,
 * and each change calls render. render lists the top directory's children into a fresh adapter and
 * shows that directory's absolute path as the title. The title bar's right button re-renders the
 * same directory. Tapping a plain file sends it alone to LogUploader, whose callbacks log, toast
 * the outcome and delete the temporary zip on success.
 */
package com.zennoren.apollo.common.explorer;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.LogUploader;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.common.TitleBarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * log文件浏览
 */
public class LogFileExplorer extends TitleBarActivity implements View.OnClickListener {

    private static final String TAG = "";
    /**
     * Starting directory. initData pushes it as the bottom entry of the stack.
     */
    private String mRootPath = Logger.ROOT_DIRECTORY;
    // 文件缓存
    private ArrayList<File> mFileCache = new ArrayList<File>();

    // the current file list
    private File[] mCurFileList = new File[0];

    private ListView mFileListView;
    private LogFileAdapter mFileAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_log_file_browser);
        // initData must run before render, which reads the top of the stack. initUI must run
        // before bindEvent and render, because both use the mFileListView it looks up.
        initData();
        initUI();
        bindEvent();
        render();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        StatService.trackBeginPage(this, "fileBrowser");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面统计
        StatService.trackEndPage(this, "fileBrowser");
    }

    private void initData() {
        mFileCache.add(new File(mRootPath)); // Root Path
    }

    private void initUI() {
        titleBar.setTitleTextSize(10);
        // Shows the root at first. render then replaces it with the current directory's absolute
        // path.
        titleBar.setTitle(mRootPath);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("刷新");
        titleBar.getRightButton().setTextColor(getResources().getColor(R.color.color_custom_desc));
        mFileListView = (ListView)findViewById(R.id.log_file_list_view);
        showVideoBackground();
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back pops only while the stack holds more than the root, so the root entry is never
        // removed. The key is consumed by returning true. At the root, Back goes to the superclass
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFileCache.size() > 1) {
            mFileCache.remove(mFileCache.size() - 1);
            render();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick(View v) {

    }

    private void bindEvent() {

        // Re-lists the current directory without changing the stack, so files written since the
        // last render appear.
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                render();
            }
        });

        mFileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the File from the row's holder tag rather than from mCurFileList.
                // LogFileAdapter keeps holder.file in step with the row on each bind.
                LogFileAdapter.ViewHolder holder = (LogFileAdapter.ViewHolder)view.getTag();
                if (holder.file.isDirectory()) {
                    // Pushes the folder so it becomes the listed directory; Back returns to its
                    // parent.
                    mFileCache.add(holder.file);
                    render();
                } else {
                    uploadLog(holder.file);
                }
            }
        });
    }

    private File[] getChildFiles(File file) {
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory. An empty array instead
        // lets render show an empty list.
        return files != null ? files : new File[0];
    }

    private void render() {
        // No sort is applied, so entries appear in whatever order listFiles returns them.
        mCurFileList = getChildFiles(mFileCache.get(mFileCache.size() - 1));
        // A new adapter is built on each render rather than updating the old one.
        mFileAdapter = new LogFileAdapter(this, mCurFileList);
        mFileListView.setAdapter(mFileAdapter);
        titleBar.setTitle(mFileCache.get(mFileCache.size() - 1).getAbsolutePath());
    }

    private void sendMail(File file) {
        // Builds a send intent carrying the file as an attached stream. Its body holds the user's
        // inner id, the device model and the file's last-write time, formatted as yyyy-MM-dd
        // HH:mm:ss.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        String[] tos = {"log-feedback@mail.example"};
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String content = "发送者innerId:" + UserManager.getInstance().getInnerId() + "\n";
        content += "机型：" + android.os.Build.MODEL + "\n";
        content += "log最后写入时间：" + simpleDateFormat.format(file.lastModified());
        intent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "秒玩android版log上报");
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("message/rfc882");
        Intent.createChooser(intent, "Choose Email Client");
        startActivity(intent);
    }

    private void uploadLog(File file) {
        // The uploader takes a list, so the single file is wrapped in one.
        final ArrayList<File> logFiles = new ArrayList<File>();
        logFiles.add(file);

        LogUploader.uploadLog(UserManager.getInstance().getInnerId(), UserManager.getInstance().getNickName(), logFiles, new LogUploader.UploadListener() {
            @Override
            public void onZipSuccess(String zipFilePath) {
                Logger.d(TAG, "zipSuccess,zipFile is " + zipFilePath);
            }

            @Override
            public void onProgress(float percent) {

            }

            @Override
            public void onSuccess(String zipFilePath) {
                Logger.d(TAG, "upload tempLogFile success,path is " + zipFilePath);
                showToast("发送日志文件成功");
                // The uploader returns the path of the temporary zip it made. That file is deleted
                // after a successful upload, and the result of the delete is only logged.
                File zipTempFile = new File(zipFilePath);
                if (zipTempFile.exists()) {
                    boolean deleteResult = zipTempFile.delete();
                    Logger.d(TAG, "delete tempLogFile " + (deleteResult ? "success" : "failed") + ",path is " + zipFilePath);
                }
            }

            @Override
            public void onFail(int errorCode) {
                Logger.e(TAG, "upload fail,errorCode is " + errorCode);
                // The error code is both logged and shown to the user.
                showToast("上传失败，错误码" + errorCode);
            }
        });
    }
}
