package com.syrenor.common.image.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 裁剪图片，没有界面：把EXTRA_IMAGE_PATH的图片居中裁剪成EXTRA_WIDTH:EXTRA_HEIGHT的比例，EXTRA_SCALE
 * 为true时再缩放到该尺寸，结果的路径以同一个extra返回；失败时返回RESULT_CANCELED
 */
public class CropImageActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_SCALE = "scale";
    public static final String EXTRA_WIDTH = "width";
    public static final String EXTRA_HEIGHT = "height";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String cropPath = null;
        try {
            cropPath = crop(intent.getStringExtra(EXTRA_IMAGE_PATH), intent.getBooleanExtra(EXTRA_SCALE, true),
                    intent.getIntExtra(EXTRA_WIDTH, 0), intent.getIntExtra(EXTRA_HEIGHT, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cropPath != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, cropPath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String crop(String imagePath, boolean scale, int width, int height) throws Exception {
        if (imagePath == null || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // 解码时缩小，但不小于目标尺寸
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(imagePath, options);
        if (source == null) {
            return null;
        }
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        int cropWidth = srcWidth;
        int cropHeight = srcWidth * height / width;
        if (cropHeight > srcHeight) {
            cropHeight = srcHeight;
            cropWidth = srcHeight * width / height;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2, cropWidth, cropHeight);
        if (scale) {
            cropped = Bitmap.createScaledBitmap(cropped, width, height, true);
        }
        File file = SelectImageUtil.newImageFile(this, "crop_");
        OutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
