/*
 * Converts between EquipmentOrderData and OrderDevice entries in the chosen-devices list held by
 * DeliveryApplication: loadDevice reads an entry, removeDevice removes one and addDevice appends a
 * new one. SIM devices and other devices are mapped in separate branches that use different
 * fields. addDevice and removeDevice change the list first and then chain a continuation on the UI
 * thread executor. Every instance exposes the same companion relay and reports the MINIMAL config.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import common.like
import continuations.RemoveDeviceContinuation
import app.equipment.EquipmentOrderData
import app.equipment2.EquipmentOrderTask as AddDeviceContinuation
import bolts.Task
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeviceCategory
import com.evrevex.mobileagent.io.model.DeviceCondition
import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.equipment.Condition
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity
import com.evrevex.mobileagent.util.ObservableValue

class EquipmentOrderInteractorImpl : EquipmentOrderInteractor {

    private val deliveryApplication = DeliveryApplication.getInstance()
    /**
     * Exposed as a plain field for Java callers. It holds the companion's sharedRelay, so all
     * instances publish to one ObservableValue.
     */
    @JvmField
    val relay = sharedRelay

    override val config: EquipmentOrderInteractor.Config
        get() = EquipmentOrderInteractor.Config.MINIMAL

    /**
     * A null uuid yields a completed Task with a null result. A non-numeric uuid makes toInt
     * throw, and an index outside the list gives null through getOrNull. For example, uuid "2"
     * maps the third chosen device.
     */
    override fun loadDevice(uuid: String?): Task<EquipmentOrderData?> {
        if (uuid == null) {
            return Task.forResult(null)
        }
        val orderModel: EquipmentOrderData?
        // the uuid is the position of the device in the chosen devices list
        val systemId = uuid.toInt()
        val device = deliveryApplication.getChooseDevices().getOrNull(systemId)
        orderModel = if (device != null) {
            // SIM devices carry tariff, tariff category and number type, while other devices carry
            // model dimensions, condition, sale schema and action instead. Both branches keep the
            // price and copy device.systemId into quantity.
            if (device.isSim) {
                EquipmentOrderData().apply {
                    this.uuid = uuid
                    equipmentType = EquipmentTypeEntity().apply {
                        id = device.category.id.toLong()
                        name = device.category.name
                        isSim = true
                    }
                    tariffCategory = device.categorySim
                    tariff = device.tariff
                    numberType = device.type
                    price = device.price
                    quantity = device.systemId
                }
            } else {
                EquipmentOrderData().apply {
                    this.uuid = uuid
                    equipmentType = EquipmentTypeEntity().apply {
                        id = device.category.id.toLong()
                        name = device.category.name
                    }
                    equipmentModel = EquipmentModelEntity().apply {
                        id = device.id.toLong()
                        name = device.name
                        length = device.length
                        width = device.width
                        height = device.height
                        weight = device.weight
                        isSmallPiece = device.isSmallPiece
                    }
                    condition = Condition().apply {
                        id = device.condition.id.toLong()
                        name = device.condition.name
                    }
                    saleSchema = device.schema
                    // The action id is converted with toInt and then toLong, and a missing action
                    // id leaves saleAction null.
                    saleAction = if (device.actionId != null) {
                        SaleAction(device.actionId.toInt().toLong(), device.actionName)
                    } else null
                    prepaid = device.hasInitialFee()
                    price = device.price
                    typeId = device.versionId
                    quantity = device.systemId
                }
            }
        } else null

        return Task.forResult(orderModel)
    }

    override fun removeDevice(uuid: String): Task<Boolean?> {
        // Unlike loadDevice, an out-of-range index makes removeAt throw. A successful removal
        // shrinks the list, so later entries move down by one position.
        val systemId = uuid.toInt()
        return Task.forResult(deliveryApplication.getChooseDevices().removeAt(systemId) != null)
            .like(
                RemoveDeviceContinuation(this, uuid),
                Task.UI_THREAD_EXECUTOR
            )
    }

    override fun addDevice(model: EquipmentOrderData): Task<Boolean?> {
        val devices = deliveryApplication.getChooseDevices()
        val equipmentType = model.equipmentType
        val device: OrderDevice
        // Only a non-null SIM type takes the first branch; the second branch reads equipmentType,
        // price and equipmentModel directly.
        device = if (equipmentType != null && equipmentType.isSim) {
            OrderDevice().apply {
                this.systemId = model.quantity
                this.category = DeviceCategory().apply {
                    this.id = model.equipmentType.id.toString()
                    this.name = model.equipmentType.name
                }
                this.id = model.tariff?.id
                this.name = model.tariff?.name
                // A missing price or cost counts as 0. setCostRetail gets the cost divided by 100,
                // so a cost of 12345 becomes 123.45, while price keeps the raw value.
                val cost = model.price?.cost ?: 0L
                setCostRetail(cost / 100f)
                this.price = model.price
                // The tariff returned by clone() has its cost set to the price cost before it is
                // stored on the device.
                val tariff = model.tariff?.clone()
                tariff?.cost = cost
                this.tariff = tariff
                this.categorySim = model.tariffCategory
                this.type = model.numberType
                count = 1
            }
        } else {
            OrderDevice().apply {
                this.systemId = model.quantity
                this.category = DeviceCategory().apply {
                    this.id = model.equipmentType.id.toString()
                    this.name = model.equipmentType.name
                }
                this.id = model.equipmentModel?.id.toString()
                this.name = model.equipmentModel?.name
                this.condition = model.condition?.let {
                    DeviceCondition(it.id.toInt(), it.name)
                }
                this.versionId = model.typeId
                this.schema = model.saleSchema
                this.cost = model.price.cost
                this.fee = model.price.fee
                this.actionId = model.saleAction?.id?.toInt()
                this.actionName = model.saleAction?.name
                setInitialFee(model.prepaid)
                this.price = model.price
                this.length = model.equipmentModel.getLength()
                this.width = model.equipmentModel.getWidth()
                this.height = model.equipmentModel.getHeight()
                this.weight = model.equipmentModel.getWeight()
                this.isSmallPiece = model.equipmentModel.isSmallPiece
            }
        }
        // Both continuations run on Task.UI_THREAD_EXECUTOR after the list has been changed.
        return Task.forResult(devices.add(device))
            .like(
                AddDeviceContinuation(this, model),
                Task.UI_THREAD_EXECUTOR
            )
    }

    override val resultRelay: ObservableValue<EquipmentOrderItem?>
        get() = relay

    /**
     * The "universal_client" attribute is true when getFixClientInfo() returns null and false
     * otherwise.
     */
    override fun createModel(): EquipmentOrderData {
        return EquipmentOrderData().apply {
            val no = deliveryApplication.getFixClientInfo() == null
            attributes.put("universal_client", no)
        }
    }

    companion object {
        /**
         * Kept in the companion so that every interactor instance shares this one relay.
         */
        private val sharedRelay: ObservableValue<EquipmentOrderItem?> = ObservableValue()
    }
}
