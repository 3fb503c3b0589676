package com.luck.picture.lib.config;

// Stand-in for PictureSelector's PictureMimeType: which media the gallery offers.
public class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }
}
