/*
 * Avatar crop settings: cropping on, scaling on, 500 by 500.
 */
package com.zennoren.apollo.common.image;

public class DefaultAvatarCropParam extends ImageCropParam{

    public DefaultAvatarCropParam() {
        mIsNeedCrop = true;
        mIsScale = true;
        mCropHeight = 500;
        mCropWidth = 500;
    }
}
