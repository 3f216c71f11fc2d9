/*
 * Turns one of nine fixed actions into a no-argument function. The kind value selects a branch,
 * and target is cast to the one type that branch expects, so a mismatched pair fails with
 * ClassCastException only when the function is invoked. Four branches build a presenter from a
 * fragment's arguments or injected provider and return it. The others run side effects on the
 * target and return Unit, null or whatever the target's own method yields. Nothing is kept between
 * calls, so each invoke repeats its lookups and casts.
 */
package app.equipment2

import P0.I_2
import P0.u_2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.os.Build
import androidx.activity.ComponentActivity
import app.dao.FlatRepository
import booleans.DatabaseBuilder
import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanEntity
import com.evrevex.mobileagent.model.interactor.equipment_eissd.EquipmentConfig
import com.evrevex.mobileagent.ui.feature.config.service.CommonServiceView
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderFragment2
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesFragment
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplatesPresenter
import app.AppComponentHolder
import java.util.Locale

class ActionDispatcher(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val fragment = target as EquipmentOrderFragment2
                val arguments = fragment.requireArguments()
                // uuid is not null-checked and can reach create as null, unlike house_id in kind
                // 1, whose !! throws when the argument is absent.
                val uuid = arguments.getString("uuid")
                val config = arguments.getSerializable("config") as EquipmentConfig
                val presenterProvider = fragment.presenterProvider
                // Both maps are keyed by the config name lowercased with Locale.ROOT, so a name
                // "ABC" looks up "abc" whatever the device locale is. The !! throws
                // NullPointerException when no entry exists for that key.
                val interactor = AppComponentHolder.component.equipmentOrderInteractors()[
                    config.name.lowercase(Locale.ROOT)
                ]!!
                val dataSource = AppComponentHolder.component.equipmentDataSources()[
                    config.name.lowercase(Locale.ROOT)
                ]!!
                return presenterProvider.create(uuid, interactor, dataSource, config)
            }
            1 -> {
                val fragment = target as HouseCardDetailsFragment
                val arguments = fragment.requireArguments()
                val houseId = arguments.getString("house_id")!!
                val status = arguments.getSerializable("house_status") as HouseCardStatus
                val presenterFactory = fragment.presenterFactory
                return presenterFactory.create(houseId, status)
            }
            2 -> {
                val workManager = target as I_2
                val context = workManager.a
                // This first step runs only on API level 34 and above; the steps below run on
                // every level.
                if (Build.VERSION.SDK_INT >= 34) {
                    R0.a_2.a(context).cancelAll()
                }
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val pendingJobs = R0.f_2.f(context, jobScheduler)
                // A null or empty result skips the loop; each element is cast to JobInfo and only
                // its id is passed on.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (job in pendingJobs) {
                        R0.f_2.a(jobScheduler, (job as JobInfo).id)
                    }
                }
                val workDatabase = workManager.c
                workDatabase.B().A()
                u_2.b(workManager.b, workDatabase, workManager.e)
                return Unit
            }
            3 -> {
                val fragment = target as TemplatesFragment
                val presenterProvider = fragment.presenterProvider
                return presenterProvider.get() as TemplatesPresenter
            }
            4 -> {
                val activity = target as ComponentActivity
                // Returns null rather than Unit, unlike kinds 2 and 6.
                activity.reportFullyDrawn()
                return null
            }
            5 -> {
                val plan = target as TerritoryPlanEntity
                return TerritoryPlanEntity.computeLazyValue(plan)
            }
            6 -> {
                val repo = target as FlatRepository
                repo.refresh()
                return Unit
            }
            7 -> {
                val fragment = target as CommonServiceView
                val presenterFactory = fragment.presenterFactory
                return presenterFactory.create(fragment.serviceTypeInfo)
            }
            else -> {
                // Every kind other than 0 through 7 lands here, so any out-of-range kind is
                // treated as a DatabaseBuilder action.
                val builder = target as DatabaseBuilder
                return builder.build(":memory:")
            }
        }
    }
}
