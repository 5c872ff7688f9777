/*
 * Sits between a caller and SelectImageUtil. It opens the gallery or camera picker once,
 * optionally sends the picked image to cropping, and finishes with the final path. Crop settings
 * arrive serialized in the launch intent, and the picker kind comes from an int extra.
 * onActivityResult either starts a crop and keeps the activity open, or returns the path with
 * RESULT_OK under ImageChooser's result key. Anything else finishes with RESULT_CANCELED.
 */
package com.zennoren.apollo.common.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrenor.common.image.util.SelectImageUtil;
import com.zennoren.apolloplugin.lib.ApolloIntent;
import com.zennoren.apolloplugin.lib.ApolloPluginItem;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;
import com.zennoren.apolloplugin.lib.tool.FileUtils;

public class ImageChooserActivity extends Activity {
    public static final String EXTRA_KEY_IMAGE_REQUESTCODE = "image_requestcode";
    public static final String EXTRA_KEY_CROP_PARAM = "crop_param";
    public static final int REQUEST_CODE_HANDLE_IMAGE = 0x1201;

    /**
     * Set when the activity is recreated from saved state. onRestoreInstanceState runs before
     * onResume, so the picker is not opened again after recreation.
     */
    private boolean mIsRestored;
    /**
     * Set after the first onResume. Coming back from the picker resumes this activity again, and
     * this flag stops the picker reopening.
     */
    private boolean mIsResumed;
    private int mRequestCode;
    private ImageCropParam mImageCropParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, which means no cropping. A failed cast is caught and also
        // leaves mImageCropParam null.
        try {
            mImageCropParam = (ImageCropParam) getIntent().getSerializableExtra(EXTRA_KEY_CROP_PARAM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 仅在首次进入（非恢复）时拉起图片选择
        if (!mIsRestored && !mIsResumed) {
            // Defaults to the gallery when the extra is absent. An unknown value matches neither
            // case and opens nothing.
            mRequestCode = getIntent().getIntExtra(EXTRA_KEY_IMAGE_REQUESTCODE,  ImageChooser.REQUEST_CODE_GALLERY);

            switch (mRequestCode) {
                case ImageChooser.REQUEST_CODE_GALLERY: {
                    SelectImageUtil.chooseFromGallery(this);
                    break;
                }

                case ImageChooser.REQUEST_CODE_CAMERA: {
                    SelectImageUtil.chooseFromCamera(this);
                    break;
                }
            }
        }

        mIsResumed = true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mIsRestored = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        SelectImageUtil.ActivityResultHandleStatus activityResultHandleStatus = SelectImageUtil.getOnActivityResult(this, requestCode, resultCode, data);
        // A null or unhandled status falls through to the cancel at the end.
        if (activityResultHandleStatus != null && activityResultHandleStatus.getIsHandled()) {
            Object retObject = activityResultHandleStatus.getAssociateObject();
            if (retObject != null) {
               if (retObject  instanceof String) {
                   String imagePath = (String) retObject;
                   if (requestCode == SelectImageUtil.REQUEST_CODE_CAMERA || requestCode == SelectImageUtil.REQUEST_CODE_GALLERY) {
                       // Returns the path as is when no crop settings were given, cropping is off,
                       // or the file is missing. Otherwise cropImage starts a crop with the scale
                       // flag and the target width and height.
                       if (mImageCropParam == null || !mImageCropParam.mIsNeedCrop || !FileUtils.isFileExist(imagePath)) {
                    	   setResultAndReturn(imagePath);
                       } else {
                           SelectImageUtil.cropImage(this, imagePath, mImageCropParam.mIsScale, mImageCropParam.mCropWidth, mImageCropParam.mCropHeight);
                       }
                   } else {
                       // Results under any other handled request code return the path directly,
                       // without checking the crop settings.
                       setResultAndReturn(imagePath);
                   }
                   // Skips the cancel below. In the crop branch this leaves the activity running,
                   // waiting for the next result.
                   return;
               }
            }
        }
        // Reached for cancelled picks, unhandled results or non-String objects. The caller's
        // getOnActivityResult then sees a non-OK code and attaches no path.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    /**
     * 唤起图片编辑插件
     * @param imagepath : 图片路径
     * @return 插件已加载并被拉起时为true
     */ 
    private boolean launchImageHandlePlugin(String imagepath) {
        // Stays false, and nothing starts, when the plugin item cannot be obtained. Otherwise the
        // plugin's result comes back under REQUEST_CODE_HANDLE_IMAGE.
        boolean result = false;

        ApolloPluginItem mApolloPluginItem = ApolloPluginManager.getInstance().getLoadedPluginItemForce("com.zennoren.apolloplugin.camera");

    	if (mApolloPluginItem != null) {
            ApolloIntent intent = new ApolloIntent(mApolloPluginItem.mPackageName, mApolloPluginItem.mMainClassName);
            intent.putExtra("plugin_imagepath", imagepath);
            ApolloPluginManager.getInstance().startPluginActivityForResult(this, intent, REQUEST_CODE_HANDLE_IMAGE);
            result = true;
       }

        return result;
    }
    
    private void setResultAndReturn(String imagePath) {
        Intent intent = new Intent();
        // This key matches the one ImageChooser.getOnActivityResult reads.
        intent.putExtra(ImageChooser.RET_EXTRA_IMAGE_PATH, imagePath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
