package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

// Stand-in for Umeng's UMImage: an image to share, from a URL or a bitmap.
public class UMImage {

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
