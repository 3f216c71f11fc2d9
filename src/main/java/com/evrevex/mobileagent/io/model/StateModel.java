package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of a step, tab or field of a form: checked (done or selected), disabled (not reachable
 * yet) and visible.
 */
public class StateModel implements Parcelable {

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

    // Parcelable: OrderTasksModel hands its states on in a parcel as a typed list.
    protected StateModel(Parcel in) {
        this(in.readByte() != 0, in.readByte() != 0, in.readByte() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StateModel> CREATOR = new Creator<StateModel>() {
        @Override
        public StateModel createFromParcel(Parcel in) {
            return new StateModel(in);
        }

        @Override
        public StateModel[] newArray(int size) {
            return new StateModel[size];
        }
    };
}
