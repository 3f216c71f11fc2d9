package com.evrevex.mobileagent.io.model;

import java.io.Serializable;

/**
 * A photographed page of the subscriber's documents: the image file's path and the photo's
 * place among the application's photos.
 */
public class Photo implements Serializable {
    private String path;
    private int position;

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
}
