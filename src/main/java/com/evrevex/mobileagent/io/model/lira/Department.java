/*
 * Plain holder for a department record with an id, a name and two tri-state flags. hasChildren and
 * hasRights are Boolean objects, so they read as null until set and callers must check them before
 * unboxing. It implements neither Serializable nor equals.
 */
package com.evrevex.mobileagent.io.model.lira;

public class Department {

    private Long id;
    private String name;
    private Boolean hasChildren;
    private Boolean hasRights;

    public Boolean getHasChildren() {
        return hasChildren;
    }

    public Boolean getHasRights() {
        return hasRights;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setHasChildren(Boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setHasRights(Boolean hasRights) {
        this.hasRights = hasRights;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
