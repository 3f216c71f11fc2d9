package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A department that a contract is signed in: its id (a number as text), its name and the
 * departments under it. Kept in the application's ContractData (Serializable) and handed back
 * from the departments screen in an Intent (Parcelable).
 */
public class Department implements Serializable, Parcelable {
    private String id;
    private String name;
    private boolean hasChildren;
    private List<Department> children;

    public Department() {
    }

    public List<Department> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasChildren() {
        return hasChildren;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(hasChildren ? 1 : 0);
        dest.writeTypedList(children);
    }

    protected Department(Parcel in) {
        id = in.readString();
        name = in.readString();
        hasChildren = in.readInt() != 0;
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<Department> CREATOR = new Parcelable.Creator<Department>() {
        public Department createFromParcel(Parcel source) {
            return new Department(source);
        }

        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}
