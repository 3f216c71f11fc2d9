/*
 * Describes a release by name, version and a fully-rolled-out flag, where the version can come
 * from either of two fields. Equality, hashing, text output and parceling all go through
 * getVersion, so two objects that differ only in which field holds the version compare equal.
 */
package app.util.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import nb.d_2;

import app.util.parcel.n_2;

import u6.o_2;

import v6.a_2;

public final class ReleaseInfo extends a_2 {
    public static final Parcelable.Creator<ReleaseInfo> CREATOR = new n_2();
    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long versionCode;
    public final boolean isFullyRolledOut;

    public ReleaseInfo(String name, int legacyVersion, long versionCode, boolean isFullyRolledOut) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.versionCode = versionCode;
        this.isFullyRolledOut = isFullyRolledOut;
    }

    public ReleaseInfo(String name, long versionCode) {
        this(name, -1, versionCode, false);
    }

    /**
     * A versionCode of -1 means unset and falls back to legacyVersion. For example,
     * ReleaseInfo("a", 3, -1, false) reports 3, while ReleaseInfo("a", 7) reports 7.
     */
    public final long getVersion() {
        long version = this.versionCode;
        if (version == -1) {
            return this.legacyVersion;
        }
        return version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ReleaseInfo) {
            ReleaseInfo releaseInfo = (ReleaseInfo) obj;
            String name = this.name;
            String otherName = releaseInfo.name;
            if (o_2.a(name, otherName) && this.getVersion() == releaseInfo.getVersion() && this.isFullyRolledOut == releaseInfo.isFullyRolledOut) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three values that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{this.name, this.getVersion(), Boolean.valueOf(this.isFullyRolledOut)});
    }

    @Override
    public final String toString() {
        o_2.a_2 helper = new o_2.a_2(this);
        helper.a(this.name, "name");
        helper.a(this.getVersion(), "version");
        helper.a(Boolean.valueOf(this.isFullyRolledOut), "is_fully_rolled_out");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = d_2.n(parcel, 20293);
        d_2.i(parcel, 1, this.name);
        d_2.m(parcel, 2, 4);
        parcel.writeInt(this.legacyVersion);
        d_2.m(parcel, 3, 8);
        // Field 3 gets the resolved version, not the raw versionCode, so legacy 3 with versionCode
        // -1 is written as 3 in both field 2 and field 3.
        parcel.writeLong(this.getVersion());
        d_2.m(parcel, 4, 4);
        parcel.writeInt(this.isFullyRolledOut ? 1 : 0);
        d_2.o(parcel, headerPosition);
    }
}
