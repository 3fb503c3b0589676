package com.luck.picture.lib.entity;

// Stand-in for PictureSelector's LocalMedia: one picked picture or video, as a local file.
public class LocalMedia {
    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
