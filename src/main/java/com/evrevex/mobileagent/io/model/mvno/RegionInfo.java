/*
 * Holds a region's id and name plus three boolean flags: a juristic and a physical variant of
 * creating without search, and a priority flag. All three booleans default to false, and nothing
 * in the class derives a value from them; each is only stored and returned.
 */
package com.evrevex.mobileagent.io.model.mvno;

public class RegionInfo {

    private String id;

    private String name;

    private boolean canCreateWithoutSearchJuristic;

    private boolean canCreateWithoutSearchPhysical;

    private boolean priority;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCanCreateWithoutSearchJuristic() {
        return canCreateWithoutSearchJuristic;
    }

    public boolean isCanCreateWithoutSearchPhysical() {
        return canCreateWithoutSearchPhysical;
    }

    public boolean isPriority() {
        return priority;
    }

    public void setCanCreateWithoutSearchJuristic(boolean canCreateWithoutSearchJuristic) {
        this.canCreateWithoutSearchJuristic = canCreateWithoutSearchJuristic;
    }

    public void setCanCreateWithoutSearchPhysical(boolean canCreateWithoutSearchPhysical) {
        this.canCreateWithoutSearchPhysical = canCreateWithoutSearchPhysical;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

}
