package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A directory entry typed by the user instead of picked from a list: an id (null for free text)
 * and a name. The search screen returns it under "simple_directory_entity".
 */
public class SimpleDirectoryEntity implements DirectoryEntity, Parcelable {

    public static final Creator<SimpleDirectoryEntity> CREATOR = new Creator<SimpleDirectoryEntity>() {
        @Override
        public SimpleDirectoryEntity createFromParcel(Parcel in) {
            return new SimpleDirectoryEntity(in.readString(), in.readString());
        }

        @Override
        public SimpleDirectoryEntity[] newArray(int size) {
            return new SimpleDirectoryEntity[size];
        }
    };

    private final String id;
    private final String name;

    public SimpleDirectoryEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
