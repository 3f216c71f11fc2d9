package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * A photographed page of the subscriber's documents: the image file's path and the photo's
 * place among the application's photos.
 */
public class Photo implements Serializable {
    private String path;
    private int position;
    /** The file's size in bytes, counted against the documents' limit. */
    private long size;

    public Photo() {
    }

    public Photo(String path, int position) {
        this.path = path;
        this.position = position;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** The same image file: a photo handed back by another screen is a copy of the listed one. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Photo && java.util.Objects.equals(path, ((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(path);
    }
}
