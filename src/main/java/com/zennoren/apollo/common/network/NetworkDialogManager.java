/*
 * Lazily created singleton that owns one NoNetworkDialog and forwards show and hide requests to
 * it. The dialog is built once in the private constructor, so every caller shares the same overlay
 * view and its added state.
 */
package com.zennoren.apollo.common.network;

/**
 * 网络对话框管理类
 */
public class NetworkDialogManager {
    private static NetworkDialogManager instance;

    private NoNetworkDialog mNoNetworkDialog;

    public static NetworkDialogManager getInstance() {
        if (instance == null) {
            instance = new NetworkDialogManager();
        }

        return instance;
    }

    private NetworkDialogManager() {
        mNoNetworkDialog = new NoNetworkDialog();
    }

    /**
     * 显示无网络连接对话框
     */
    public void showNoNetworkDialog() {
        mNoNetworkDialog.show();
    }

    /**
     * 隐藏无网络连接对话框
     */
    public void hideNoNetworkDialog() {
        mNoNetworkDialog.hide();
    }
}
