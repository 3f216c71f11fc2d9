/*
 * Single callable whose variant number picks one of thirteen behaviours applied to target. Each
 * behaviour casts target to the type it expects, so a mismatched pair fails with
 * ClassCastException only when invoked. Several variants read a fragment's arguments and ask its
 * presenter factory or provider for an object. Variant 11 validates a delivery application and
 * returns a list of errors. Any other number notifies every callback in a CallbackRegistry and
 * returns Unit.
 */
package app.presenter.factories

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.impl.WorkDatabase_Impl
import app.repository.CallbackRegistry
import app.collections.ArrayBackedMap
import app.delivery.subscriber.DeliverySubscriberFragment
import app.files.StoreFiles
import app.model.Content
import app.validation.ValidationException
import app.work.WorkDaoImpl
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.model.interactor.credit_control.CreditControlConfig
import com.evrevex.mobileagent.model.interactor.credit_control.CreditControlParams
import com.evrevex.mobileagent.model.interactor.credit_control.CreditControlSource
import com.evrevex.mobileagent.model.interactor.credit_control.CreditControlSourceImpl
import com.evrevex.mobileagent.ui.feature.credit_control.CreditControlFragment
import com.evrevex.mobileagent.ui.feature.keys.KeysFragment
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleFragment
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.yandex.runtime.image.ImageProvider
import java.util.Locale

/**
 * Shared factory body; [variant] selects what is produced from [target].
 */
class ProviderSwitch(@JvmField val variant: Int, @JvmField val target: Any) : () -> Any? {
    /**
     * The result type depends on variant, so callers must know which variant they built in order
     * to cast the returned value.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val houseAdvertisingFragment = target as HouseAdvertisingFragment
                // !! throws NullPointerException when the fragment was created without a house_id
                // argument. sectionId.value is read at call time, not when the switch is built.
                val houseId = houseAdvertisingFragment.requireArguments().getString("house_id")!!
                houseAdvertisingFragment.presenterFactory.create(houseId, houseAdvertisingFragment.sectionId.value)
            }
            1 -> {
                val houseEntrancesFragment = target as HouseEntrancesFragment
                // Same rule as variant 0: a missing house_id throws instead of reaching the
                // factory.
                val houseId = houseEntrancesFragment.requireArguments().getString("house_id")!!
                houseEntrancesFragment.presenterFactory.create(houseId)
            }
            2 -> Worker.b(target as Worker)
            3 -> WorkDaoImpl(target as WorkDatabase_Impl)
            4 -> {
                val keysFragment = target as KeysFragment
                val arguments = keysFragment.requireArguments()
                // getInt returns 0 when service_id is absent, so a missing argument is not
                // detected here and 0 is passed on.
                val serviceId = arguments.getInt("service_id")
                keysFragment.presenterProvider.create(serviceId)
            }
            5 -> {
                val routeListMapFragment = target as RouteListMapFragment
                // requireContext throws IllegalStateException if the map fragment is not attached
                // when this runs.
                ImageProvider.fromResource(routeListMapFragment.requireContext(), R.drawable.map_route_location)
            }
            // target must be a Context, and the fixed relative name is passed unchanged to
            // StoreFiles.fileFor.
            6 -> StoreFiles.fileFor(target as Context, "firebaseSessions/sessionDataStore.data")
            7 -> (target as CreditControlFragment).createPresenter()
            8 -> {
                val notificationsFragment = target as NotificationsFragment
                notificationsFragment.presenterProvider.get()
            }
            9 -> {
                val deliverySubscriberFragment = target as DeliverySubscriberFragment
                deliverySubscriberFragment.presenterProvider.get()
            }
            10 -> {
                val workScheduleFragment = target as WorkScheduleFragment
                // A missing worker_id argument makes !! throw before the factory is called.
                val workerId = workScheduleFragment.requireArguments().getString("worker_id")!!
                workScheduleFragment.presenterFactory.create(workerId)
            }
            11 -> {
                // The content's data must be a DeliveryApplication. Its personalData and
                // personalAddress are dereferenced directly.
                val content = target as Content<*>
                val missingFields = ArrayList<String>()
                val deliveryApplication = content.data as DeliveryApplication
                val personalData = deliveryApplication.personalData
                // Names are checked with isEmpty, while address parts are checked only for null.
                if (StringUtils.isEmpty(personalData.lastName)) {
                    missingFields.add("«Фамилия»")
                }
                if (StringUtils.isEmpty(personalData.firstName)) {
                    missingFields.add("«Имя»")
                }
                val personalAddress = deliveryApplication.personalAddress
                if (personalAddress.region == null) {
                    missingFields.add("«Регион»")
                }
                if (personalAddress.city == null) {
                    missingFields.add("«Город»")
                }
                if (personalAddress.street == null) {
                    missingFields.add("«Улица»")
                }
                if (personalAddress.house == null) {
                    missingFields.add("«Дом»")
                }
                // Example: a missing first name and city give the prefix followed by the two
                // labels joined with a comma and a space, in the order they were checked.
                val builder = StringBuilder()
                if (!missingFields.isEmpty()) {
                    builder.append("Вы не заполнили поля: ")
                    builder.append(TextUtils.join(", ", missingFields))
                }
                // builder is non-empty exactly when some field was missing. The result is
                // therefore either a single ValidationException holding the whole message or an
                // empty list.
                if (builder.isNotEmpty()) {
                    listOf(ValidationException(builder.toString()))
                } else {
                    emptyList()
                }
            }
            else -> {
                // This branch covers every variant above 11 and any negative one. It treats target
                // as a CallbackRegistry and calls onChanged on each callback in list order.
                for (callback in (target as CallbackRegistry).callbacks) {
                    callback.onChanged()
                }
                Unit
            }
        }
    }
}
