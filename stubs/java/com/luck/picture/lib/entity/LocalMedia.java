// Stand-in for PictureSelector 2.x (com.luck.picture.lib), which no registry serves.
package com.luck.picture.lib.entity;

/**
 * One picked item: its original path, and the cropped or compressed copy if one was made.
 */
public class LocalMedia {

    private final String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public String getCutPath() {
        return cutPath;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
