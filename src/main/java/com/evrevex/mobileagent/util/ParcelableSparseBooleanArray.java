package com.evrevex.mobileagent.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/**
 * SparseBooleanArray that can be saved in a Bundle: checked states by adapter position.
 */
public class ParcelableSparseBooleanArray extends SparseBooleanArray implements Parcelable {

    public static final Creator<ParcelableSparseBooleanArray> CREATOR = new Creator<ParcelableSparseBooleanArray>() {
        @Override
        public ParcelableSparseBooleanArray createFromParcel(Parcel source) {
            ParcelableSparseBooleanArray array = new ParcelableSparseBooleanArray();
            int size = source.readInt();
            for (int i = 0; i < size; i++) {
                array.put(source.readInt(), source.readByte() != 0);
            }
            return array;
        }

        @Override
        public ParcelableSparseBooleanArray[] newArray(int size) {
            return new ParcelableSparseBooleanArray[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeByte(valueAt(i) ? (byte) 1 : (byte) 0);
        }
    }
}
