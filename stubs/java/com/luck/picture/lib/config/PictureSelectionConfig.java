// Replacement for PictureSelector 2.x (not served by Maven Central): the settings of the latest
// PictureSelector chain, read by PictureSelectorActivity (which the app may also start directly).
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }
}
