/*
 * Wraps a nullable operation kind so it can travel inside an Android Parcel. The type is written
 * as its enum ordinal, with -1 for null, and the Parcel constructor reverses that, so
 * writeToParcel and that constructor must stay in step.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskCreateOperation implements Parcelable {

    public static final String PARCELABLE_KEY = "task_create_operation";

    /**
     * Android rebuilds instances through this field, and createFromParcel hands off to the Parcel
     * constructor.
     */
    public static final Creator<TaskCreateOperation> CREATOR = new Creator<TaskCreateOperation>() {
        @Override
        public TaskCreateOperation createFromParcel(Parcel source) {
            return new TaskCreateOperation(source);
        }

        @Override
        public TaskCreateOperation[] newArray(int size) {
            return new TaskCreateOperation[size];
        }
    };

    private final Type type;

    public TaskCreateOperation(Type type) {
        this.type = type;
    }

    public TaskCreateOperation(Parcel in) {
        // -1 означает отсутствие типа
        int typeOrdinal = in.readInt();
        // Example: BALANCE is written as 1 and read back as values()[1]. Reordering or inserting
        // constants shifts the ordinals, and an ordinal outside the array throws
        // ArrayIndexOutOfBoundsException.
        type = typeOrdinal == -1 ? null : Type.values()[typeOrdinal];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Type getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 означает отсутствие типа
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    public enum Type {
        CREATE,
        BALANCE,
        INFO,
        UNKNOWN
    }
}
