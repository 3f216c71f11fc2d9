/*
 * A no-argument function object whose invoke result depends on an integer kind applied to a target
 * object. Kinds 0, 2 and 8 read fragment arguments and pass them to the fragment's presenter
 * provider or factory. Kind 9 notifies OfflineBridge listeners and returns Unit. Kinds 4 and 6
 * build an image or a file. Kinds 0 to 9 each have a branch, and any other kind falls to a hash
 * computation. Because it implements () -> Any?, it can be passed anywhere a no-argument function
 * is expected, such as a lazy initializer.
 */
package app.clientservice

import android.content.Context
import androidx.work.impl.WorkDatabase_Impl
import app.repository.OfflineBridge
import app.ui.bindings.UserInfoFragment
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment
import com.evrevex.mobileagent.ui.feature.statistics.achievements.agent.AchievementsAgentFragment
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.CategoryServicesFragment
import com.yandex.runtime.image.ImageProvider
import java.util.Arrays

/**
 * Lazily computed value; [kind] selects what is produced from [target].
 */
class LazyDispatch(
    val kind: Int,
    val target: Any
) : () -> Any? {

    /**
     * Each branch casts target to the type its kind expects, so a mismatched pair throws
     * ClassCastException when invoked.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as CategoryServicesFragment
                // requireArguments throws if the fragment has no arguments; a missing
                // "product_category" reads as 0.
                val bundle = fragment.requireArguments()
                val params = bundle.getSerializable("params") as ClientSearchParams
                val productCategory = bundle.getInt("product_category")
                fragment.presenterProvider.get(params, productCategory)
            }
            1 -> (target as UserInfoFragment).presenterProvider.get()
            2 -> {
                val fragment = target as EquipmentAddFragment
                // A missing "serial_number" passes null on to the provider.
                val serialNumber = fragment.requireArguments().getString("serial_number")
                fragment.presenterProvider.get(serialNumber)
            }
            3 -> W0.t_2(target as WorkDatabase_Impl)
            4 -> ImageProvider.fromResource((target as RouteListMapFragment).requireContext(), 2131230966)
            5 -> TerritoryWorkerEntity.computeLazyValue(target as TerritoryWorkerEntity)
            6 -> {
                // The file for this path is passed to k8.p_2.b and then returned itself.
                val file = K6.N2_2.b(target as Context, "firebaseSessions/sessionConfigsDataStore.data")
                k8.p_2.b(file)
                file
            }
            7 -> k8.B_2.b((target as k8.z_2).a)
            8 -> {
                val fragment = target as AchievementsAgentFragment
                // The !! throws NullPointerException when "worker_id" is absent.
                val workerId = fragment.requireArguments().getString("worker_id")!!
                fragment.presenterFactory.get(workerId)
            }
            9 -> {
                // Listeners are called in list order on the invoking thread, and the branch
                // returns Unit.
                for (listener in (target as OfflineBridge).listeners) {
                    listener.onOrdersChanged()
                }
                Unit
            }
            else -> {
                // Hash combining the descriptor, its type parameters and each of its elements
                val descriptor = target as ta.p_2
                @Suppress("UNCHECKED_CAST")
                val typeParams = (descriptor.j as Lazy<*>).value as Array<ra.d_2>
                // Seeds the hash from a()'s hash and the array hash of the type-parameter array
                // held behind field j.
                val result = descriptor.a().hashCode() * 31 + Arrays.hashCode(typeParams)
                var counter = descriptor.g()
                var namesHash = 1
                while (counter > 0) {
                    val count = descriptor.g()
                    val next = counter - 1
                    // The index is g() minus the remaining counter, so while g() stays constant it
                    // counts up: with g() = 2, counter 2 reads index 0, then counter 1 reads index
                    // 1.
                    val element = descriptor.k(count - counter)
                    // A null a() adds 0, so null-named elements still shift the running 31-based
                    // product.
                    namesHash = namesHash * 31 + (element.a()?.hashCode() ?: 0)
                    counter = next
                }
                var markers = descriptor.g()
                var kindsHash = 1
                while (markers > 0) {
                    val count = descriptor.g()
                    val next = markers - 1
                    // The second loop walks the same indices and mixes in each element's e() value
                    // instead.
                    val elementKind = descriptor.k(count - markers).e()
                    kindsHash = kindsHash * 31 + (elementKind?.hashCode() ?: 0)
                    markers = next
                }
                (result * 31 + namesHash) * 31 + kindsHash
            }
        }
    }
}
