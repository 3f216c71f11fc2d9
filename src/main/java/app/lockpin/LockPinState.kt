/*
 * Carries PIN entry state (mode, current PIN, temporary PIN and attempt count) through a Parcel.
 */
package app.lockpin

import android.os.Parcel
import android.os.Parcelable

data class LockPinState(

        val mode: PinMode,

        var pinCode: String,

        val pinCodeTemp: String,

        val numberAttempts: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the mode by enum name, then both PINs, then the attempt count; createFromParcel must
     * read them back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mode.name)
        dest.writeString(pinCode)
        dest.writeString(pinCodeTemp)
        dest.writeInt(numberAttempts)
    }

    class LockPinStateCreator : Parcelable.Creator<LockPinState> {
        override fun createFromParcel(parcel: Parcel): LockPinState {
            // valueOf throws if the stored name matches no PinMode constant, and each !! throws if
            // a null string was read.
            val mode = PinMode.valueOf(parcel.readString()!!)
            val pinCode = parcel.readString()!!
            val pinCodeTemp = parcel.readString()!!
            val numberAttempts = parcel.readInt()

            return LockPinState(mode, pinCode, pinCodeTemp, numberAttempts)
        }

        override fun newArray(size: Int): Array<LockPinState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is the name Android looks up when
         * rebuilding a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LockPinState> = LockPinStateCreator()
    }
}
