package com.evrevex.mobileagent.io.model.mvno;

/**
 * Kind of a scanned document attached to an MVNO application; the picker's item ids are the
 * constant names.
 */
public enum DocumentType {
    CONTRACT,
    PROXY,
    PASSPORT_COPY;

    /**
     * The constant with this name, or null for null and unknown names.
     */
    public static DocumentType getByName(String name) {
        for (DocumentType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
