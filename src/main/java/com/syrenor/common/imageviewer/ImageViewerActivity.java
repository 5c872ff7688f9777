package com.syrenor.common.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.syrenor.common.imageviewer.bean.ImageDataBean;
import com.syrenor.common.imageviewer.view.ImageViewerContainer;
import com.zennoren.apollolib.R;

import java.util.List;

/**
 * 全屏查看图片：extra "data_list"为ImageDataBean列表，"default_index"为先显示的一张；可缩放，点击图片关闭
 */
public class ImageViewerActivity extends Activity {
    public static final String EXTRA_DATA_LIST = "data_list";
    public static final String EXTRA_DEFAULT_INDEX = "default_index";

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageViewerContainer container = (ImageViewerContainer) LayoutInflater.from(this).inflate(R.layout.apollo__image_viewer_container, null);
        setContentView(container);

        List<ImageDataBean> dataList = null;
        try {
            dataList = (List<ImageDataBean>) getIntent().getSerializableExtra(EXTRA_DATA_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Nothing to show closes the viewer at once.
        if (dataList == null || dataList.isEmpty()) {
            finish();
            return;
        }
        container.setContentData(dataList, getIntent().getIntExtra(EXTRA_DEFAULT_INDEX, 0), true, true);
    }
}
