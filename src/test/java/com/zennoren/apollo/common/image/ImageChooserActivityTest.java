package com.zennoren.apollo.common.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syrenor.common.image.util.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Register, profile and chat pick a picture through ImageChooserActivity; avatars are cropped. */
@RunWith(RobolectricTestRunner.class)
public class ImageChooserActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void galleryPickReturnsTheLocalCopysPath() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        Intent launch = new Intent().putExtra(ImageChooserActivity.EXTRA_KEY_IMAGE_REQUESTCODE, ImageChooser.REQUEST_CODE_GALLERY);
        ActivityController<ImageChooserActivity> controller = Robolectric.buildActivity(ImageChooserActivity.class, launch).setup();
        ShadowActivity chooser = shadowOf(controller.get());

        ShadowActivity.IntentForResult pick = chooser.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        chooser.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, chooser.getResultCode());
        String path = chooser.getResultIntent().getStringExtra(ImageChooser.RET_EXTRA_IMAGE_PATH);
        assertNotEquals(photo.getAbsolutePath(), path);
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void avatarPickIsCroppedToTheRequestedSquare() throws Exception {
        File photo = tmp.newFile("photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent launch = new Intent().putExtra(ImageChooserActivity.EXTRA_KEY_IMAGE_REQUESTCODE, ImageChooser.REQUEST_CODE_GALLERY)
                .putExtra(ImageChooserActivity.EXTRA_KEY_CROP_PARAM, new DefaultAvatarCropParam());
        ActivityController<ImageChooserActivity> controller = Robolectric.buildActivity(ImageChooserActivity.class, launch).setup();
        ShadowActivity chooser = shadowOf(controller.get());
        chooser.receiveResult(chooser.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop runs in CropImageActivity, whose result goes back to the chooser
        Intent cropRequest = chooser.getNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).create().get();
        assertTrue(crop.isFinishing());
        chooser.receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        assertEquals(Activity.RESULT_OK, chooser.getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(chooser.getResultIntent().getStringExtra(ImageChooser.RET_EXTRA_IMAGE_PATH), size);
        assertEquals(500, size.outWidth);
        assertEquals(500, size.outHeight);
    }

    @Test
    public void theCropIsKeptWhenTheChooserIsRecreatedWhileThePickerIsOpen() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        Intent launch = new Intent().putExtra(ImageChooserActivity.EXTRA_KEY_IMAGE_REQUESTCODE, ImageChooser.REQUEST_CODE_GALLERY)
                .putExtra(ImageChooserActivity.EXTRA_KEY_CROP_PARAM, new DefaultAvatarCropParam());
        ActivityController<ImageChooserActivity> controller = Robolectric.buildActivity(ImageChooserActivity.class, launch).setup();
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        // e.g. rotated, or dropped for memory while the gallery was in front
        controller.recreate();
        ShadowActivity chooser = shadowOf(controller.get());
        chooser.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertFalse(controller.get().isFinishing());
        assertEquals(CropImageActivity.class.getName(), chooser.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
