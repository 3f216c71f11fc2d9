/*
 * Wraps deferred work in zero-argument function objects. Each factory captures its argument, and
 * nothing is read, created or dispatched until invoke runs, so arguments, providers and resources
 * are consulted at call time. Every invoke runs the body again, and nothing here caches its
 * result.
 */
package app.delivery.pickup

import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase_Impl
import app.certificate.PrimaryCertificateProvider
import app.component.AppComponentHolder
import app.delivery.personaldata.DeliveryPersonalDataFragment
import app.device.pricing.OrderDataSource
import app.holder.LazyHolder
import app.order2.DelegatingProvider
import app.sdk.main.SdkMainFragment
import app.statistics.StatisticsMainFragment
import app.ui.delivery.DeliveryMethodsFragment
import app.webcomponent.WebComponentParams
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesFragment
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery.DeliveryMethodsPresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderEvent
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderInteractor
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.OrderEquipmentRepository
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderFragment
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter
import com.evrevex.mobileagent.ui.feature.sdk.web.WebComponentFragment
import com.evrevex.mobileagent.ui.feature.statistics.main.StatisticsMainPresenter
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Locale

/**
 * Fragment arguments must hold delivery_type as a DeliveryType when invoke runs. With no
 * arguments, requireArguments throws, and a missing key fails the non-null cast.
 */
fun SwitchSupplier(fragment: PickupPointsMapFragment) = object : () -> PickupPointsMapPresenter {
    override fun invoke(): PickupPointsMapPresenter {
        val deliveryType = fragment.requireArguments().getSerializable("delivery_type") as DeliveryType
        return fragment.presenterFactory.create(deliveryType)
    }
}

/**
 * Each call dispatches a fresh Filled event through the repository's listeners.
 */
fun SwitchSupplier(repository: OrderEquipmentRepository) = object : () -> Unit {
    override fun invoke() {
        repository.listeners.dispatch(EquipmentOrderEvent.Filled())
    }
}

/**
 * Reads the pers raw resource and parses one X.509 certificate from it; use closes the stream even
 * when parsing throws.
 */
fun SwitchSupplier(certProvider: PrimaryCertificateProvider) = object : () -> Certificate {
    override fun invoke(): Certificate {
        val certStream = certProvider.context.resources.openRawResource(R.raw.pers)
        return certStream.use { CertificateFactory.getInstance("X.509").generateCertificate(it) }
    }
}

/**
 * Creates a new W0.g_2 around the database on each call.
 */
fun SwitchSupplier(database: WorkDatabase_Impl) = object : () -> W0.g_2 {
    override fun invoke(): W0.g_2 {
        return W0.g_2(database)
    }
}

/**
 * Builds a fresh cart web fragment per call; application_id is passed through as is, including
 * null when the arguments lack it.
 */
fun SwitchSupplier(fragment: SdkMainFragment) = object : () -> Fragment {
    override fun invoke(): Fragment {
        val applicationId = fragment.requireArguments().getString("application_id")
        val params = WebComponentParams(4, "cart", false)
        val webFragment: Fragment = WebComponentFragment()
        webFragment.arguments = WebComponentFragment.createArguments(applicationId, params, R.string.web_title_cart)
        return webFragment
    }
}

/**
 * Resolves the captured worker at call time.
 */
fun SwitchSupplier(territoryWorker: TerritoryWorkerEntity) = object : () -> Any? {
    override fun invoke(): Any? {
        return TerritoryWorkerEntity.resolve(territoryWorker)
    }
}

/**
 * Reads holder.content.value when invoked, not when the supplier is built.
 */
fun SwitchSupplier(holder: LazyHolder) = object : () -> Any? {
    override fun invoke(): Any? {
        return holder.content.value
    }
}

/**
 * Asks the fragment's presenterProvider when invoked; the offline order and personal data
 * suppliers below follow the same pattern.
 */
fun SwitchSupplier(fragment: StatisticsMainFragment) = object : () -> StatisticsMainPresenter {
    override fun invoke(): StatisticsMainPresenter {
        return fragment.presenterProvider.get()
    }
}

fun SwitchSupplier(fragment: OfflineOrderFragment) = object : () -> OfflineOrderPresenter {
    override fun invoke(): OfflineOrderPresenter {
        return fragment.presenterProvider.get()
    }
}

fun SwitchSupplier(fragment: DeliveryPersonalDataFragment) = object : () -> DeliveryPersonalDataPresenter {
    override fun invoke(): DeliveryPersonalDataPresenter {
        return fragment.presenterProvider.get()
    }
}

/**
 * Forwards to the provider's delegate create on each call.
 */
fun SwitchSupplier(provider: DelegatingProvider) = object : () -> Any? {
    override fun invoke(): Any? {
        return provider.delegate.create()
    }
}

fun SwitchSupplier(source: androidx.room.c_2) = object : () -> Unit {
    override fun invoke() = Unit
}

/**
 * Same provider lookup as the statistics supplier, for the delivery methods screen.
 */
fun SwitchSupplier(fragment: DeliveryMethodsFragment) = object : () -> DeliveryMethodsPresenter {
    override fun invoke(): DeliveryMethodsPresenter {
        return fragment.presenterProvider.get()
    }
}
