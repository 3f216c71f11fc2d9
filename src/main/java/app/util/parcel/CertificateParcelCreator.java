/*
 * Reads a CertificateParcel back from a Parcel, collecting fields up to the end position returned
 * by q and then calling the binder-taking constructor.
 */
package app.util.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import v6.b_2;

public final class CertificateParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = b_2.q(parcel);
        boolean flagOne = false;
        boolean flagTwo = false;
        String packageName = null;
        IBinder certBinder = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id, and unknown ids are skipped
            // with p. Missing fields stay null or false, and a null binder gives null certificate
            // data.
            switch ((char) header) {
                case 1:
                    packageName = b_2.f(parcel, header);
                    break;
                case 2:
                    certBinder = b_2.l(parcel, header);
                    break;
                case 3:
                    flagOne = b_2.k(parcel, header);
                    break;
                case 4:
                    flagTwo = b_2.k(parcel, header);
                    break;
                default:
                    b_2.p(parcel, header);
                    break;
            }
        }
        b_2.j(parcel, objectEnd);
        return new CertificateParcel(packageName, certBinder, flagOne, flagTwo);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CertificateParcel[i];
    }
}
