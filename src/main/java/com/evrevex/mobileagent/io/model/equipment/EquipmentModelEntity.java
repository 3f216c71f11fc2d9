package com.evrevex.mobileagent.io.model.equipment;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.io.Serializable;

/**
 * Equipment model directory entry of an order: id and name, with the box size and weight and the
 * small-piece flag that delivery uses.
 */
public class EquipmentModelEntity implements DirectoryEntity, Serializable {

    private Long id;
    private String name;
    private Integer length;
    private Integer width;
    private Integer height;
    private Integer weight;
    private boolean smallPiece;

    @Override
    public String getEntityId() {
        return String.valueOf(id);
    }

    @Override
    public String getEntityName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public boolean isSmallPiece() {
        return smallPiece;
    }

    public void setSmallPiece(boolean smallPiece) {
        this.smallPiece = smallPiece;
    }
}
