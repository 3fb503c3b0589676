package com.luck.picture.lib.config;

// Stand-in for PictureSelector's PictureConfig: the request code and selection modes.
public class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}
