/*
 * Holds one named bucket of ImageItem entries with a count and a selection flag.
 */
package com.soltarix.multiphotopicker.model;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<ImageItem> imageList;
}
