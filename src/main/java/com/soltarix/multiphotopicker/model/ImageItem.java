/*
 * Serializable record of one image: its id, thumbnail and source paths, URL and a selection flag.
 */
package com.soltarix.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public String imageUrl;
    public boolean isSelected = false;
}
