/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity); the served
 * PictureSelector is androidx-based. One picked picture: where it came from and its compressed copy.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    /** compressPath is null when no compressed copy could be made. */
    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    /** isCompressed */
    public boolean i() {
        return compressPath != null;
    }

    /** getCompressPath: the compressed JPEG file. */
    public String c() {
        return compressPath;
    }
}
