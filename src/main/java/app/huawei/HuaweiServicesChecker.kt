/*
 * Reports whether Huawei push services can be used, asking HuaweiApiAvailability afresh each time
 * isEnabled is read. Only the three listed result codes count as unavailable; every other code,
 * including unknown ones, yields true.
 */
package app.huawei

import android.content.Context
import app.crypto.keys.PlatformServices
import app.crypto.keys.PushSettings
import com.huawei.hms.api.HuaweiApiAvailability

class HuaweiServicesChecker(
    val context: Context
) : PushSettings {

    override val config: PlatformServices.Config =
        PlatformServices.Config.HUAWEI

    override val isEnabled: Boolean
        get() {
            val availability = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(context)

            // result codes under which the services are treated as unavailable
            val isNotAvailable =
                availability in listOf(3, 1, 9)

            return !isNotAvailable
        }
}
