package app.clientservice

import app.equipment.EquipmentOrderData
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.FixClientInfo
import com.evrevex.mobileagent.io.model.ServiceInfoModel
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add.EquipmentAddPresenter
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaPresenter

class PresenterResultCallback(val presenter: BasePresenter<*>, val kind: Int) : bolts.Continuation<Any?, Any?> {

    /**
     * Kind 0 fills the services view from the task; any other kind expects an EquipmentOrderData
     * result. Always returns null.
     */
    override fun then(task: bolts.Task<Any?>): Any? {
        when (kind) {
            0 -> {
                // When o() is true, k() goes to the error message factory and l() is not read.
                val faulted = task.isFaulted()
                val servicesPresenter = presenter as SolraLiaPresenter
                if (!faulted) {
                    val viewState = servicesPresenter.viewState
                    val infos = task.getResult() as List<FixClientInfo>
                    val items = ArrayList<GenericValueItem<Any>>()
                    items.addAll(infos.map {
                        // Every row gets item type 1, and each FixClientInfo becomes exactly one
                        // row.
                        GenericValueItem<Any>(1, ServiceInfoModel().apply {
                            accountNumber = it.account
                            productName = it.productCategory?.name
                            deviceNumber = it.deviceNumber
                            // A Technology is built only when techName is non-null, and its id is
                            // always -1.
                            technology = it.techName?.let { Technology(-1, it) }
                            fullName = it.clientInfo?.fullName
                        })
                    })
                    viewState.showServices(items)
                } else {
                    with (servicesPresenter) {
                        viewState.hideLoading()
                        val errorView = viewState
                        errorView.showError(errorMessageFactory.create(task.getError()))
                    }
                }
            }
            else -> {
                // o() is not checked on this branch, so any result that is not an
                // EquipmentOrderData throws ClassCastException.
                val data = task.getResult() as EquipmentOrderData
                with (presenter as EquipmentAddPresenter) {
                    data.apply {
                        setDevice(
                            DeviceEntity(
                                name,
                                equipmentType?.id,
                                equipmentType?.name,
                                equipmentModel?.let { DeviceEntity.Model(it.id, it.name) },
                                condition,
                                saleSchema,
                                saleAction,
                                price,
                                typeId,
                                prepaid
                            )
                        )
                    }
                }
            }
        }
        return null
    }

}
