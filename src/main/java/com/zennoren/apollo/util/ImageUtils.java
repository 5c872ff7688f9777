package com.zennoren.apollo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

public class ImageUtils {

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Width and height of an image file, read without decoding its pixels; 0 x 0 when the file
     * cannot be read as an image.
     */
    public static ImageSize getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * Fits the size into maxWidth keeping its aspect ratio, e.g. 640 x 480 into 320 gives
     * 320 x 240; a smaller image keeps its size and an unknown size becomes a maxWidth square.
     */
    public static ImageSize calcImageSize(ImageSize originalSize, int maxWidth) {
        if (originalSize.width <= 0 || originalSize.height <= 0) {
            return new ImageSize(maxWidth, maxWidth);
        }
        if (originalSize.width <= maxWidth) {
            return new ImageSize(originalSize.width, originalSize.height);
        }
        return new ImageSize(maxWidth, (int) ((long) originalSize.height * maxWidth / originalSize.width));
    }

    /**
     * Draws the laid-out view into a bitmap of the given size, from its top-left corner.
     */
    public static Bitmap convertViewToBitmap(ViewGroup view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The view as drawn on screen, scaled by the factor.
     */
    public static Bitmap getBitmap(View view, float scale) {
        int width = Math.max(1, (int) (view.getWidth() * scale));
        int height = Math.max(1, (int) (view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
