package app.equipment.add

import app.navigation.ResultCallback
import app.routelist.house.HouseGroupInfoFilter
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_group_info.HouseGroupInfoPresenter
import com.evrevex.mobileagent.util.AccountComparator

class EquipmentResultCallback(
    val presenter: BasePresenter<*>,
    val kind: Int
) : ResultCallback {

    override fun onResult(result: Any?) {
        when (kind) {
            // A null result also takes the else branch and clears the sale type along with the
            // fields that depend on it.
            0 -> {
                // EquipmentAddPresenter - sale type selection
                val saleSchema = result as SaleSchema?
                val ep = presenter as EquipmentAddPresenter
                val currentSchema = ep.device.saleType

                // Only a different non-null schema is a real change. Re-picking the current schema
                // keeps the action, price, price version and initial fee.
                if (saleSchema != null && AccountComparator.isEqual(currentSchema, saleSchema)) {
                    // unchanged – do nothing
                } else {
                    // The action, its price, price version and initial fee all belong to the old
                    // sale type, so they are dropped together.
                    ep.setDevice(
                        ep.device.copy(
                            saleType = saleSchema,
                            saleAction = null,
                            price = null,
                            priceVersion = null,
                            isInitialFee = false
                        )
                    )
                    // Runs after setDevice so the saved state holds the reset copy.
                    ep.save()
                }
            }

            else -> (presenter as HouseGroupInfoPresenter).applyFilter(result as HouseGroupInfoFilter)
        }
    }
}
