/*
 * Static entry points that start ImageChooserActivity for a gallery or camera pick and then read
 * its result. A caller starts a pick with one of the two choose methods. In its own
 * onActivityResult it passes the result to getOnActivityResult, which returns the image path only
 * when that file exists. The request code goes both into an extra, which tells the activity which
 * picker to open, and into startActivityForResult, which routes the result back to the caller.
 */
package com.zennoren.apollo.common.image;

import android.app.Activity;
import android.content.Intent;

import com.syrenor.common.image.util.SelectImageUtil;
import com.zennoren.apolloplugin.lib.tool.FileUtils;

public class ImageChooser {
	public static final int REQUEST_CODE_GALLERY = 0x1101;
	public static final int REQUEST_CODE_CAMERA = 0x1102;	
	
	public static final String RET_EXTRA_IMAGE_PATH = "image_path";	
	
	/**
	 * 从相册中获取图片
	 * @param activity : 当前需要拉起图片选择器的activity
	 */
	public static void chooseFromGallery(Activity activity, ImageCropParam cropParam) {
		// With a null activity nothing is started and no error is raised.
		if (activity != null) {
			Intent intent = new Intent(activity, ImageChooserActivity.class);
			intent.putExtra(ImageChooserActivity.EXTRA_KEY_IMAGE_REQUESTCODE, REQUEST_CODE_GALLERY);
			// Without a crop param the activity returns the picked path uncropped.
			if (cropParam != null) {
				intent.putExtra(ImageChooserActivity.EXTRA_KEY_CROP_PARAM, cropParam);
			}
			activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
		}
	}
	
	public static void chooseFromCamera(Activity activity, ImageCropParam cropParam) {
		if (activity != null) {
			Intent intent = new Intent(activity, ImageChooserActivity.class);
			intent.putExtra(ImageChooserActivity.EXTRA_KEY_IMAGE_REQUESTCODE, REQUEST_CODE_CAMERA);
			if (cropParam != null) {
				intent.putExtra(ImageChooserActivity.EXTRA_KEY_CROP_PARAM, cropParam);
			}			
			activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
		}
	}
	
	public static SelectImageUtil.ActivityResultHandleStatus getOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		SelectImageUtil.ActivityResultHandleStatus activityResultHandleStatus = new SelectImageUtil.ActivityResultHandleStatus();
        // Only these two codes call setIsHandled(true). For any other code the freshly constructed
        // status is returned unchanged.
        switch (requestCode){
        	case REQUEST_CODE_GALLERY:
        	case REQUEST_CODE_CAMERA:{
        		activityResultHandleStatus.setIsHandled(true);
        		// A handled result can still carry no path: a cancel, missing data, or a path
        		// whose file no longer exists all skip setAssociateObject. Callers must check the
        		// object for null.
        		if (resultCode == Activity.RESULT_OK && data != null && activity != null) {
        			String imagePath = data.getStringExtra(RET_EXTRA_IMAGE_PATH);           			
        			if (FileUtils.isFileExist(imagePath)) {               				
        				activityResultHandleStatus.setAssociateObject(imagePath);
        			}
        		}
        		break;
        	}
        }
        return activityResultHandleStatus;
	}
}
