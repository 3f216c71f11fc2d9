/*
 * List item that can travel inside a Parcel, with a string id, title, subtitle and its own
 * selected2 flag. writeToParcel writes the inherited view type, ids, enabled and selected first,
 * then the own fields. CREATOR reads them back in exactly that order. A field added on one side
 * must therefore be added at the same position on the other.
 */
package app.ui.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class ParcelableItem extends BaseItem implements Parcelable {

    public String id;
    public CharSequence title;
    public CharSequence subtitle;
    /**
     * Kept apart from the inherited selected flag; the constructors and the parcel code handle the
     * two independently.
     */
    public boolean selected2;

    public ParcelableItem() {
        super(0);
    }

    public ParcelableItem(int[] ids, int viewType) {
        super(ids, viewType);
    }

    public ParcelableItem(String id, String title, CharSequence subtitle) {
        super(0);
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.selected2 = false;
    }

    /**
     * The boolean goes into selected2, while the inherited selected stays false.
     */
    public ParcelableItem(String id, CharSequence title, boolean selected) {
        super(0);
        this.id = id;
        this.title = title;
        this.selected2 = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewType);
        // A null ids array is written as length -1; createIntArray then returns null, and the
        // constructor turns that into EMPTY_IDS.
        dest.writeIntArray(this.ids);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);

        dest.writeString(this.id);
        // TextUtils keeps the spans it can parcel, and a null text comes back as null.
        TextUtils.writeToParcel(this.title, dest, flags);
        TextUtils.writeToParcel(this.subtitle, dest, flags);
        dest.writeByte(this.selected2 ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ParcelableItem> CREATOR = new Creator<>() {
        @Override
        public ParcelableItem createFromParcel(Parcel source) {
            // viewType and ids are read first because they go through the constructor; the other
            // values are then assigned in the order they were written.
            int viewType = source.readInt();
            int[] ids = source.createIntArray();
            ParcelableItem item = new ParcelableItem(ids, viewType);
            item.enabled = source.readByte() != 0;
            item.selected = source.readByte() != 0;

            item.id = source.readString();
            item.title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
            item.subtitle = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
            item.selected2 = source.readByte() != 0;

            return item;
        }

        @Override
        public ParcelableItem[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };

}
