/*
 * Holds an installation interval with its list title and optional message.
 */
package app.ui.installation

import com.evrevex.mobileagent.net.entity.installation.InstallationInterval

data class InstallationIntervalModel(
        val interval: InstallationInterval,
        val title: String?,
        val message: String?
)
