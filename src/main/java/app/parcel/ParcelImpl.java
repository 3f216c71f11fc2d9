/*
 * Reads and writes id-tagged fields on an Android Parcel within the range startOffset to
 * endOffset. Each field starts with a two-int header, holding its total size including the header
 * and then its id, followed by its values. writeField opens a field after finishField back-patches
 * the size of the one before it. hasField moves forward through these headers by each stored size
 * until it meets or passes the wanted id. nested() makes a child over the same Parcel that shares
 * the three maps given to the superclass.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class ParcelImpl extends VersionedParcel {
    public final Parcel parcel;

    public final int startOffset;
    public final int endOffset;
    public final String indent;
    public int position;
    /**
     * Header offset for each field id written; a repeated id overwrites the earlier entry.
     */
    public final SparseIntArray offsets = new SparseIntArray();

    /**
     * -1 means no field is open, so finishField does nothing.
     */
    public int currentFieldId = -1;
    public int readFieldId = -1;

    public ParcelImpl(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new q.a_2<>(), new q.a_2<>(), new q.a_2<>());
    }

    @Override
    public boolean hasField(int fieldId) {
        // position never moves back, so ids must be asked for in the order they were written.
        while (position < endOffset) {
            if (readFieldId == fieldId) {
                return true;
            } else if (String.valueOf(readFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                // Fields are laid out in the order of their ids' string form
                return false;
            }

            parcel.setDataPosition(position);
            int size = parcel.readInt();
            readFieldId = parcel.readInt();
            position += size;
        }
        // Catches a match whose header was the last one read before position reached endOffset.
        return readFieldId == fieldId;
    }

    @Override
    public void writeField(int fieldId) {
        finishField();
        currentFieldId = fieldId;
        offsets.put(currentFieldId, parcel.dataPosition());
        // Size placeholder, which finishField overwrites once the field's end is known.
        writeInt(0);
        writeInt(currentFieldId);
    }

    @Override
    public ParcelImpl nested() {
        final int offset = parcel.dataPosition();
        // Before any hasField jump the child is bounded by the parent's end. After one, it ends at
        // the field just found, whose values start at the current data position.
        final int end = position == startOffset ? endOffset : position;
        return new ParcelImpl(parcel, offset, end, indent + "  ",
                readMethods, writeMethods, readClasses);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public byte[] readByteArray() {
        final int len = parcel.readInt();
        // writeByteArray stores -1 for null, so any negative length reads back as null.
        if (len < 0) {
            return null;
        } else {
            final byte[] bytes = new byte[len];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        final ClassLoader classLoader = ParcelImpl.class.getClassLoader();
        T parcelable = parcel.readParcelable(classLoader);
        return parcelable;
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    public ParcelImpl(Parcel parcel, int offset, int end, String indent,
                       q.a_2<String, Method> readMethods,
                       q.a_2<String, Method> writeMethods,
                       q.a_2<String, Class> readClasses) {
        super(readMethods, writeMethods, readClasses);
        this.parcel = parcel;
        startOffset = offset;
        endOffset = end;
        position = startOffset;
        this.indent = indent;
    }

    // Writes the size of the field being written back into its header
    public void finishField() {
        if (currentFieldId >= 0) {
            // Example: with the header at offset 100 and one int written, the data position is
            // 112, so 12 goes into the header and the position is then restored to 112.
            int offset = offsets.get(currentFieldId);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }
}
