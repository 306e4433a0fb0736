// Replacement for PictureSelector 2.x (not served by Maven Central): one picked file.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    /**
     * Only the path is kept, unlike the library's LocalMedia, which also carries compress and cut
     * paths and the mime type.
     */
    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
