package app.datastore

import K6.N2_2
import android.content.Context
import java.io.File

class PreferencesDataStoreFactory(
    private val context: Context,
    private val holder: DataStoreConfig
) : () -> File {

    // context is expected to be the application context already
    override fun invoke(): File {
        // Returns the store file, named from holder.name with ".preferences_pb" appended.
        return N2_2.b(context, holder.name + ".preferences_pb")
    }
}
