// Replacement for PictureSelector 2.x (not served by Maven Central): media kinds and the JPEG suffix.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final String JPEG = ".JPEG";

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
