/*
 * Technology entry from the directory: id, name, group id, tariff group map, item code, local id,
 * and UPC technology ids keyed by string. Equality and hashing use id, groupId, name, groups and
 * itemCode, leaving out localId and upcTechIdsByMrfId. The UPC ids can be read as a whole map or
 * one key at a time.
 */
package com.evrevex.mobileagent.io.model.directory;

import java.util.List;
import java.util.Map;

/**
 * Справочник технологий
 */
public class TechnologyDirectory {
    /**
     * Код технологии
     */
    private int id;
    /**
     * Наименование технологии
     */
    private String name;

    /**
     * A single int, held apart from the groups map; nothing here relates the two.
     */
    private int groupId;

    /**
     * Тарифные группы
     */
    private Map<String, Integer> groups;

    private String itemCode;

    /**
     * Уникальное поле идентификации каждой записи в справочнике
     */
    private Integer localId;

    /**
     * Maps a string key to a list of id strings.
     */
    private Map<String, List<String>> upcTechIdsByMrfId;

    /**
     * Entries that differ only in localId or upcTechIdsByMrfId compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TechnologyDirectory that = (TechnologyDirectory) o;

        if (id != that.id) return false;
        if (groupId != that.groupId) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (groups != null ? !groups.equals(that.groups) : that.groups != null) return false;
        return itemCode != null ? itemCode.equals(that.itemCode) : that.itemCode == null;
    }

    public int getGroupId() {
        return groupId;
    }

    public Map<String, Integer> getGroups() {
        return groups;
    }

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public Integer getLocalId() {
        return localId;
    }

    public String getName() {
        return name;
    }

    public Map<String, List<String>> getUpcTechIdsByMrfId() {
        return upcTechIdsByMrfId;
    }

    @Override
    public int hashCode() {
        // Example: id 3, groupId 2 and every other field null gives 93, then 2885, then 89435, and
        // finally 2772485.
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + groupId;
        result = 31 * result + (groups != null ? groups.hashCode() : 0);
        result = 31 * result + (itemCode != null ? itemCode.hashCode() : 0);
        return result;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroups(Map<String, Integer> groups) {
        this.groups = groups;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setLocalId(Integer localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpcTechIdsByMrfId(Map<String, List<String>> upcTechIdsByMrfId) {
        this.upcTechIdsByMrfId = upcTechIdsByMrfId;
    }

    public List<String> getUpcTechIdsByMrfId(String mrfId) {
        // Returns null both when the map is unset and when the key is absent, so callers cannot
        // tell these cases apart.
        return upcTechIdsByMrfId != null ? upcTechIdsByMrfId.get(mrfId) : null;
    }
}
