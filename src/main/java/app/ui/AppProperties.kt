/*
 * Holds a list of AppFeature values that can pass between Android components as a Parcelable, plus
 * shared preset instances. Writing stores the feature count and then each feature's enum name.
 * AppPropertiesCreator reads them back in that same order and rebuilds each value with
 * AppFeature.valueOf.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable

data class AppProperties(
    @JvmField val permissions: List<AppFeature> = emptyList()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppProperties> = AppPropertiesCreator()
        @JvmField
        val EMPTY = AppProperties()
        @JvmField
        val OFFLINE_PROPERTIES = AppProperties(emptyList<AppFeature>() + AppFeature.OFFLINE)
        @JvmField
        val WEB_COMPONENT_PROPERTIES = AppProperties(emptyList<AppFeature>() + AppFeature.WEB_COMPONENT)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to size the list and bound
        // its loop; for example, [OFFLINE] writes 1 and then one name.
        dest.writeInt(permissions.size)
        for (appFeature in permissions) {
            dest.writeString(appFeature.name)
        }
    }

    class AppPropertiesCreator : Parcelable.Creator<AppProperties> {

        override fun newArray(size: Int): Array<AppProperties?>? {
            return arrayOfNulls<AppProperties>(size)
        }

        override fun createFromParcel(source: Parcel): AppProperties? {
            val readInt = source.readInt()
            val arrayList = ArrayList<AppFeature>(readInt)
            for (i in 0 until readInt) {
                // valueOf throws IllegalArgumentException for a name that matches no AppFeature
                // constant, and a null string fails at the !! assertion.
                arrayList.add(AppFeature.valueOf(source.readString()!!))
            }
            return AppProperties(arrayList)
        }
    }
}
