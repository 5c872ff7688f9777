package com.zennoren.apollo.modules.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.syrenor.common.fileconfig.FileConfigUtil;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.sns.ApolloShareAPI;
import com.zennoren.apollo.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 分享到微信好友、朋友圈、QQ好友、QQ空间：分享网页(setShareData)或一张图片(setShareImageData)
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * 分享到QQ时的缩略图地址
     */
    public static String thumbIconUrl = FileConfigUtil.CDN_URL + "/public/share/icon.png";

    private static final int THUMB_SIZE = 150;

    private Activity mActivity;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private Bitmap mImage;

    public ShareDialog(Context context) {
        super(context, R.style.Dialog);
        mActivity = context instanceof Activity ? (Activity) context : ActivityManager.getInstance().currentActivity();
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.share_wechat_chat).setOnClickListener(this);
        findViewById(R.id.share_wechat_monments).setOnClickListener(this);
        findViewById(R.id.share_qq_chat).setOnClickListener(this);
        findViewById(R.id.share_qq_zone).setOnClickListener(this);
    }

    /**
     * 分享网页，data的每一项作为参数加到url上
     */
    public void setShareData(String title, String desc, String url, JSONObject data) {
        mTitle = title;
        mDesc = desc;
        mImage = null;
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (data != null) {
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, data.optString(key));
            }
        }
        mUrl = builder.build().toString();
    }

    /**
     * 分享一张图片
     */
    public void setShareImageData(String title, String desc, Bitmap image) {
        mTitle = title;
        mDesc = desc;
        mImage = image;
        mUrl = null;
    }

    @Override
    public void onClick(View v) {
        ApolloShareAPI shareAPI = ApolloShareAPI.getInstance();
        int id = v.getId();
        if (id == R.id.share_wechat_chat || id == R.id.share_wechat_monments) {
            boolean isMoments = id == R.id.share_wechat_monments;
            if (mImage != null) {
                shareAPI.shareToWechatImage(mTitle, mDesc, getThumb(mImage), toBytes(mImage), isMoments);
            } else if (isMoments) {
                shareAPI.shareToWechatMoments(mTitle, mDesc, mUrl, getThumb(null));
            } else {
                shareAPI.shareToWechatFriends(mTitle, mDesc, mUrl, getThumb(null));
            }
        } else if (id == R.id.share_qq_chat || id == R.id.share_qq_zone) {
            boolean isQZone = id == R.id.share_qq_zone;
            if (mImage != null) {
                String path = saveImage(mImage);
                if (path != null) {
                    shareAPI.shareImageToQQ(mActivity, path, isQZone, null);
                }
            } else if (isQZone) {
                shareAPI.shareToQQZone(mActivity, mTitle, mDesc, mUrl, thumbIconUrl, null);
            } else {
                shareAPI.shareToQQFriends(mActivity, mTitle, mDesc, mUrl, thumbIconUrl, null);
            }
        }
        dismiss();
    }

    private Bitmap getThumb(Bitmap image) {
        if (image == null) {
            return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.logo_blue);
        }
        int height = Math.max(1, THUMB_SIZE * image.getHeight() / Math.max(1, image.getWidth()));
        return Bitmap.createScaledBitmap(image, THUMB_SIZE, height, true);
    }

    private static byte[] toBytes(Bitmap image) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, output);
        return output.toByteArray();
    }

    /**
     * QQ只能分享本地图片，先存到外部缓存目录
     */
    private String saveImage(Bitmap image) {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        File file = new File(dir, "share_image.jpg");
        try {
            FileOutputStream output = new FileOutputStream(file);
            output.write(toBytes(image));
            output.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e("ShareDialog", "save share image failed", e);
            return null;
        }
    }
}
