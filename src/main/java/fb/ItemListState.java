package fb;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/** The check states of a list's rows by position, kept in the saved instance state ("states"). */
public final class ItemListState extends SparseBooleanArray implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(size());
        for (int i = 0; i < size(); i++) {
            dest.writeInt(keyAt(i));
            dest.writeInt(valueAt(i) ? 1 : 0);
        }
    }

    public static final Creator<ItemListState> CREATOR = new Creator<ItemListState>() {
        @Override
        public ItemListState createFromParcel(Parcel in) {
            ItemListState state = new ItemListState();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                state.put(in.readInt(), in.readInt() != 0);
            }
            return state;
        }

        @Override
        public ItemListState[] newArray(int size) {
            return new ItemListState[size];
        }
    };
}
