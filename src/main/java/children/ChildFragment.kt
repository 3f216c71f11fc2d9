package children

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.widget.ItemView
import o3.HostConfig

/**
 * The settings' "additional" page (opened by class name from SettingsAdapter's row 2): what the
 * app is and where it works, for support: its version, the server it talks to and the device.
 */
class ChildFragment : BaseFragment() {

    override fun getTitleResId(): Int = R.string.settings_additional

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings_additional, container, false)
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        view.findViewById<ItemView>(R.id.additional_version).setText(info.versionName ?: info.versionCode.toString())
        view.findViewById<ItemView>(R.id.additional_server).setText(HostConfig.Server.url)
        view.findViewById<ItemView>(R.id.additional_device)
            .setText("${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
        return view
    }
}
