package com.evrevex.mobileagent.io.model;

/**
 * State of a step, tab or field of a form: checked (done or selected), disabled (not reachable
 * yet) and visible.
 */
public class StateModel {

    public boolean checked;
    public boolean disabled;
    public boolean visible;

    public StateModel() {
    }

    public StateModel(boolean checked, boolean disabled) {
        this.checked = checked;
        this.disabled = disabled;
    }

    public StateModel(boolean checked, boolean disabled, boolean visible) {
        this.checked = checked;
        this.disabled = disabled;
        this.visible = visible;
    }
}
