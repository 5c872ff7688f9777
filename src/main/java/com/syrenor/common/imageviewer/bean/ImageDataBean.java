/*
 * Serializable holder of one image URL, read by the viewer pager adapter to load each page.
 */
package com.syrenor.common.imageviewer.bean;

import java.io.Serializable;

public class ImageDataBean implements Serializable {
    private static final long serialVersionUID = -1868250206097580194L;
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
