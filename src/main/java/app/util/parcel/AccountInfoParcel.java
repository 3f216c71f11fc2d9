/*
 * Holds account details and writes them into a Parcel as numbered fields; AccountInfoParcelCreator
 * reads them back and calls the binder-taking constructor. That constructor turns the incoming
 * binder into a Context by unwrapping it through d0 and e0 and casting the result.
 */
package app.util.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import B6.b_2;

import v6.a_2;

public final class AccountInfoParcel extends a_2 {
    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new AccountInfoParcelCreator();
    public final String name;
    public final boolean isPrimary;
    public final boolean isSecondary;
    public final Context context;
    public final boolean isVisible;
    public final boolean isEnabled;
    public final boolean isActive;

    public AccountInfoParcel(String name, boolean isPrimary, boolean isSecondary, IBinder binder, boolean isVisible, boolean isEnabled, boolean isActive) {
        this.name = name;
        this.isPrimary = isPrimary;
        this.isSecondary = isSecondary;
        this.context = (Context) b_2.e0(B6.a_2.a_3.d0(binder));
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.isActive = isActive;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // n opens the object header and returns its position, which o needs at the end to close
        // it. The field ids 1 to 6 and 8 must match the ids read by the creator.
        int headerPosition = nb.d_2.n(dest, 20293);
        nb.d_2.i(dest, 1, this.name);
        nb.d_2.m(dest, 2, 4);
        dest.writeInt(this.isPrimary ? 1 : 0);
        nb.d_2.m(dest, 3, 4);
        dest.writeInt(this.isSecondary ? 1 : 0);
        nb.d_2.f(dest, 4, new b_2<>(this.context));
        nb.d_2.m(dest, 5, 4);
        dest.writeInt(this.isVisible ? 1 : 0);
        nb.d_2.m(dest, 6, 4);
        dest.writeInt(this.isEnabled ? 1 : 0);
        nb.d_2.m(dest, 8, 4);
        dest.writeInt(this.isActive ? 1 : 0);
        nb.d_2.o(dest, headerPosition);
    }
}
