/*
 * Serializable crop settings sent to ImageChooserActivity as an intent extra.
 */
package com.zennoren.apollo.common.image;

import java.io.Serializable;

public class ImageCropParam implements Serializable{
	public boolean mIsNeedCrop;
	public boolean mIsScale;
	public int mCropHeight;
	public int mCropWidth;
}
