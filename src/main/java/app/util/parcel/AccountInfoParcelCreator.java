/*
 * Rebuilds an AccountInfoParcel from a Parcel by reading tagged fields up to the object end
 * returned by q, then passing the collected values to the constructor.
 */
package app.util.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import v6.b_2;

public final class AccountInfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields may arrive in any order or be missing; absent booleans stay false, and an absent
        // name or binder stays null.
        int objectEnd = b_2.q(parcel);
        boolean isPrimary = false;
        boolean isSecondary = false;
        boolean isVisible = false;
        boolean isEnabled = false;
        boolean isActive = false;
        String name = null;
        IBinder binder = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the field id. Ids not listed
            // here, such as 7, are skipped with p, so unknown fields do not break reading.
            switch ((char) header) {
                case 1:
                    name = b_2.f(parcel, header);
                    break;
                case 2:
                    isPrimary = b_2.k(parcel, header);
                    break;
                case 3:
                    isSecondary = b_2.k(parcel, header);
                    break;
                case 4:
                    binder = b_2.l(parcel, header);
                    break;
                case 5:
                    isVisible = b_2.k(parcel, header);
                    break;
                case 6:
                    isEnabled = b_2.k(parcel, header);
                    break;
                case 8:
                    isActive = b_2.k(parcel, header);
                    break;
                default:
                    b_2.p(parcel, header);
                    break;
            }
        }
        b_2.j(parcel, objectEnd);
        return new AccountInfoParcel(name, isPrimary, isSecondary, binder, isVisible, isEnabled, isActive);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AccountInfoParcel[i];
    }
}
