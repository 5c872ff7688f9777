/*
 * Fixed paths for the image cache and saved-image directories, resolved once when the class is
 * first loaded.
 */
package com.syrenor.common.imageviewer.global;

import com.syrenor.common.utils.EnvironmentUtil;

public class ImageViewerGlobalPath {
    public static final String IMAGE_CACHE_DIRECTORY = EnvironmentUtil.getApolloParentPath() + "/Cache/Image";
    public static final String IMAGE_DIRECTORY = EnvironmentUtil.getSDParentPath() + "/Image";
}
