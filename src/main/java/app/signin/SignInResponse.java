/*
 * Parcelable sign-in reply holding a version, a status code and an optional Intent. It maps the
 * status code to a Status object and writes itself as a header-framed object with numbered fields
 * that the matching creator reads back by field id.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import app.result.StatusResult;

import app.parcel.ParcelableBase;

import app.parcelwriter.ParcelFieldWriter;

public final class SignInResponse extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    public final int versionCode;
    public final int statusCode;
    public final Intent data;

    public SignInResponse() {
        // The no-argument form uses version 2, status code 0 and no Intent.
        this(2, 0, (Intent)null);
    }

    public SignInResponse(int versionCode, int statusCode, Intent data) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // A status code of exactly 0 maps to Status.e; every other code, negative ones included,
        // maps to Status.h.
        return this.statusCode == 0 ? Status.e : Status.h;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned header position is kept so that finishObjectHeader can fill in the total
        // length once all fields are written.
        int headerPosition = ParcelFieldWriter.startObjectHeader(dest, 20293);
        // Field 1 is declared with a length of 4, matching the single int written next.
        ParcelFieldWriter.writeFieldHeader(dest, 1, 4);
        dest.writeInt(this.versionCode);
        ParcelFieldWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.statusCode);
        ParcelFieldWriter.writeParcelableField(dest, 3, this.data, flags);
        ParcelFieldWriter.finishObjectHeader(dest, headerPosition);
    }
}
