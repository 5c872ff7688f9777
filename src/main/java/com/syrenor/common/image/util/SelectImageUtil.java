package com.syrenor.common.image.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 从相册或相机取图、裁剪图片。结果由getOnActivityResult转成本地文件路径
 */
public class SelectImageUtil {
    public static final int REQUEST_CODE_GALLERY = 0x1001;
    public static final int REQUEST_CODE_CAMERA = 0x1002;
    public static final int REQUEST_CODE_CROP = 0x1003;

    /** 相机写入的图片，在返回前一直保留 */
    private static Uri sCameraUri;
    private static final String PREFS_NAME = "select_image_util";
    private static final String KEY_CAMERA_URI = "camera_uri";

    public static void chooseFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * The camera writes into a new MediaStore entry, which needs no file Uri to be shared; the
     * result is copied out of it.
     */
    public static void chooseFromCamera(Activity activity) {
        sCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (sCameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, sCameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
                    .putString(KEY_CAMERA_URI, sCameraUri.toString()).commit();
        }
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 居中裁剪成width:height的比例，scale为true时再缩放到width x height，由CropImageActivity完成；
     * the cropped file comes back through the activity's onActivityResult under REQUEST_CODE_CROP.
     */
    public static void cropImage(Activity activity, String imagePath, boolean scale, int width, int height) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(CropImageActivity.EXTRA_SCALE, scale);
        intent.putExtra(CropImageActivity.EXTRA_WIDTH, width);
        intent.putExtra(CropImageActivity.EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    /**
     * @return 本类发起的请求为已处理，成功时associateObject为图片的本地路径；其他请求为未处理
     */
    public static ActivityResultHandleStatus getOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ActivityResultHandleStatus status = new ActivityResultHandleStatus();
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                status.setIsHandled(true);
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    status.setAssociateObject(copyToFile(activity, data.getData(), "gallery_"));
                }
                break;
            case REQUEST_CODE_CAMERA:
                status.setIsHandled(true);
                if (sCameraUri == null) {
                    String savedUri = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE)
                            .getString(KEY_CAMERA_URI, null);
                    if (savedUri != null) {
                        sCameraUri = Uri.parse(savedUri);
                    }
                }
                if (sCameraUri != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        status.setAssociateObject(copyToFile(activity, sCameraUri, "camera_"));
                    }
                    activity.getContentResolver().delete(sCameraUri, null, null);
                    sCameraUri = null;
                    activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit()
                            .remove(KEY_CAMERA_URI).commit();
                }
                break;
            case REQUEST_CODE_CROP:
                status.setIsHandled(true);
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String cropPath = data.getStringExtra(CropImageActivity.EXTRA_IMAGE_PATH);
                    if (cropPath != null && new File(cropPath).exists()) {
                        status.setAssociateObject(cropPath);
                    }
                }
                break;
        }
        return status;
    }

    static File newImageFile(Activity activity, String prefix) {
        File dir = new File(activity.getCacheDir(), "image");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * @return the copy's path, or null when the Uri cannot be read
     */
    private static String copyToFile(Activity activity, Uri uri, String prefix) {
        File file = newImageFile(activity, prefix);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class ActivityResultHandleStatus {
        private boolean mIsHandled;
        private Object mAssociateObject;

        public boolean getIsHandled() {
            return mIsHandled;
        }

        public void setIsHandled(boolean isHandled) {
            mIsHandled = isHandled;
        }

        public Object getAssociateObject() {
            return mAssociateObject;
        }

        public void setAssociateObject(Object associateObject) {
            mAssociateObject = associateObject;
        }
    }
}
