/*
 * Holds a package name, optional certificate data and two flags, and writes them to a Parcel as
 * fields 1 to 4. One constructor takes the data directly; the other, used by
 * CertificateParcelCreator, rebuilds the data from a binder.
 */
package app.util.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import B6.b_2;

import app.util.parcel.u_2;
import app.util.parcel.v_2;

import u6.l0_2;
import u6.m0_2;

import nb.d_2;

import v6.a_2;

public final class CertificateParcel extends a_2 {
    public static final Parcelable.Creator<CertificateParcel> CREATOR = new CertificateParcelCreator();
    public final String packageName;
    public final v_2 certificateData;
    public final boolean flagOne;
    public final boolean flagTwo;

    public CertificateParcel(String packageName, v_2 certificateData, boolean flagOne, boolean flagTwo) {
        this.packageName = packageName;
        this.certificateData = certificateData;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    public CertificateParcel(String packageName, IBinder certBinder, boolean flagOne, boolean flagTwo) {
        this.packageName = packageName;
        v_2 certDataFromBinder = null;
        if (certBinder != null) {
            // Reads the certificate bytes through the ICertData interface of the binder
            try {
                int i = u_2.b;
                m0_2 certData;
                // queryLocalInterface returns the object itself when the binder lives in this
                // process; otherwise l0_2 wraps the binder as a remote proxy for the same
                // descriptor.
                IInterface localInterface = certBinder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
                certData = localInterface instanceof m0_2 ? (m0_2) localInterface : new l0_2(certBinder, "com.google.android.gms.common.internal.ICertData");
                byte[] bytes;
                B6.a_2 wrapper = certData.e();
                // A null wrapper, null bytes or a RemoteException all leave certificateData null,
                // so users of this object must handle a missing certificate.
                if (wrapper == null) {
                    bytes = null;
                } else {
                    bytes = (byte[]) b_2.e0(wrapper);
                }
                if (bytes != null) {
                    certDataFromBinder = new v_2(bytes);
                }
            } catch (RemoteException e) {
                certDataFromBinder = null;
            }
        }
        this.certificateData = certDataFromBinder;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // n returns the header position that o uses to close the object after the last field.
        int headerPosition = d_2.n(out, 20293);
        d_2.i(out, 1, this.packageName);
        v_2 source = this.certificateData;
        if (source == null) {
            source = null;
        }
        // Field 2 is written with f, and the creator reads it back as a binder that feeds the
        // binder-taking constructor.
        d_2.f(out, 2, source);
        d_2.m(out, 3, 4);
        out.writeInt(this.flagOne ? 1 : 0);
        d_2.m(out, 4, 4);
        out.writeInt(this.flagTwo ? 1 : 0);
        d_2.o(out, headerPosition);
    }
}
