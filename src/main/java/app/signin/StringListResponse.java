/*
 * Parcelable reply carrying an optional label and a list of strings. Its status depends only on
 * whether the label is set, and it writes both as numbered fields inside one framed object.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import app.result.StatusResult;

import app.parcel.ParcelableBase;

import app.parcelwriter.ParcelFieldWriter;

public final class StringListResponse extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<StringListResponse> CREATOR = new StringListResponseCreator();
    public final ArrayList items;
    public final String label;

    public StringListResponse(String label, ArrayList items) {
        this.items = items;
        this.label = label;
    }

    @Override
    public final Status getStatus() {
        // Only the label decides the status: a non-null label, even an empty one, gives Status.e,
        // and a null label gives Status.h whatever the list holds.
        return this.label != null ? Status.e : Status.h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int head = ParcelFieldWriter.startObjectHeader(dest, 20293);
        ArrayList items = this.items;
        // A null list writes no field 1 at all; the creator then leaves the list null because that
        // field never appears.
        if (items != null) {
            int itemsHead = ParcelFieldWriter.startObjectHeader(dest, 1);
            dest.writeStringList(items);
            ParcelFieldWriter.finishObjectHeader(dest, itemsHead);
        }
        ParcelFieldWriter.writeStringField(dest, 2, this.label);
        ParcelFieldWriter.finishObjectHeader(dest, head);
    }
}
