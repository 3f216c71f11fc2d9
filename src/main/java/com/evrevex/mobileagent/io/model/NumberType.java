/*
 * Phone number categories, each with a display title and a numeric directory id, exposed through
 * DirectoryEntity as a string id and a name. ANY carries -1. Lookups by Integer or numeric String
 * return the matching constant, and null for null, unknown or non-numeric ids.
 */
package com.evrevex.mobileagent.io.model;

public enum NumberType implements DirectoryEntity {

    SIMPLE("Обычный", 9101),
    SILVER("Серебряный", 9104),
    GOLD("Золотой", 9102),
    PLATINUM("Платиновый", 9103),
    ANY("Любой", -1);

    private String title;
    private int id;

    NumberType(String title, int id) {
        this.title = title;
        this.id = id;
    }

    /**
     * A non-numeric string yields null instead of an exception; "9102" resolves to GOLD.
     */
    public static NumberType getById(String id) {
        if (id == null) {
            return null;
        }

        try {
            return getById(Integer.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static NumberType getById(Integer id) {
        if (id == null) {
            return null;
        }

        for (NumberType numberType : values()) {
            if (numberType.getId() == id) {
                return numberType;
            }
        }

        return null;
    }

    @Override
    public String getEntityId() {
        return String.valueOf(id);
    }

    @Override
    public String getEntityName() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
