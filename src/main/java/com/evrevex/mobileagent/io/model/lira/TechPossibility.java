/*
 * Plain holder filled field by field, with no validation or derived values. Gson maps the JSON key
 * "searchTechPossibillity", spelled with a double l, onto searchTechPossibility, so renaming
 * either side breaks that mapping.
 */
package com.evrevex.mobileagent.io.model.lira;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TechPossibility {

    private Long id;
    /**
     * category, kkt, technology and dopUsl are nullable Integer codes, and this class gives them
     * no meaning or range.
     */
    private Integer category;
    @SerializedName("searchTechPossibillity")
    private String searchTechPossibility;
    private String result;
    private Integer kkt;
    private Integer technology;
    private Integer dopUsl;
    /**
     * regions is null until set and is stored and returned as the same list reference, so a caller
     * that changes it changes this object.
     */
    private List<String> regions;
    /**
     * comment and result are free text that this class neither checks nor combines with other
     * fields.
     */
    private String comment;


    public Integer getCategory() {
        return category;
    }

    public String getComment() {
        return comment;
    }

    public Integer getDopUsl() {
        return dopUsl;
    }

    public Long getId() {
        return id;
    }

    public Integer getKkt() {
        return kkt;
    }

    public List<String> getRegions() {
        return regions;
    }

    public String getResult() {
        return result;
    }

    public String getSearchTechPossibility() {
        return searchTechPossibility;
    }

    public Integer getTechnology() {
        return technology;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDopUsl(Integer dopUsl) {
        this.dopUsl = dopUsl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKkt(Integer kkt) {
        this.kkt = kkt;
    }

    public void setRegions(List<String> regions) {
        this.regions = regions;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSearchTechPossibility(String searchTechPossibility) {
        this.searchTechPossibility = searchTechPossibility;
    }

    public void setTechnology(Integer technology) {
        this.technology = technology;
    }
}
