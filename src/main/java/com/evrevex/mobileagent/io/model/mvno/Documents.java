/*
 * Groups document photos with their types, sheet count and description under an id generated as a
 * random UUID at construction. The photo list starts empty and is returned live, while types and
 * sheets stay null until set.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.evrevex.mobileagent.io.model.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Documents implements Serializable {

    private String id;

    private List<DocumentType> types;

    private Integer sheets;

    private List<Photo> photos;

    private String description;

    public Documents() {
        // There is no setter, so after construction the id changes only when deserialization
        // restores a stored one.
        id = UUID.randomUUID().toString();
        photos = new ArrayList<Photo>();
    }

    public void addPhoto(Photo photo) {
        photos.add(photo);
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public Integer getSheets() {
        return sheets;
    }

    public List<DocumentType> getTypes() {
        return types;
    }

    /**
     * Removes the first photo equal to the argument according to Photo's equals. Nothing happens
     * if no photo matches.
     */
    public void removePhoto(Photo photo) {
        photos.remove(photo);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSheets(Integer sheets) {
        this.sheets = sheets;
    }

    public void setTypes(List<DocumentType> types) {
        this.types = types;
    }

}
