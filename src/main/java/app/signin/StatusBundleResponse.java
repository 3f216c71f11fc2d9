/*
 * Parcelable pair of a version number and a StatusPayload. It is written as a header-framed object
 * with the version as field 1 and the payload as field 2.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.payload.StatusPayload;

import app.parcel.ParcelableBase;

import app.parcelwriter.ParcelFieldWriter;

public final class StatusBundleResponse extends ParcelableBase {
    public static final Parcelable.Creator<StatusBundleResponse> CREATOR = new StatusBundleResponseCreator();
    public final int versionCode;
    public final StatusPayload payload;

    public StatusBundleResponse(int versionCode, StatusPayload payload) {
        this.versionCode = versionCode;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelFieldWriter.startObjectHeader(dest, 20293);
        ParcelFieldWriter.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.versionCode);
        // The payload goes through the field writer with the caller's flags; how a null payload is
        // written depends on that writer.
        ParcelFieldWriter.writeParcelableField(dest, 2, this.payload, flags);
        ParcelFieldWriter.finishObjectHeader(dest, headerPosition);
    }
}
