/*
 * Implements the equipment order interactor on top of the desired-equipment storage of the data
 * source. loadDevice looks up a stored item by uuid and wraps it in EquipmentOrderData. addDevice
 * turns order data into a DeviceInfo.Holder and stores it, and removeDevice deletes by uuid. After
 * either one completes, a continuation on UI posts Filled or Empty to resultRelay. That relay is a
 * companion-object value, so every instance of this class shares one observable.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import bolts.Task
import com.evrevex.mobileagent.io.model.DeviceCondition
import com.evrevex.mobileagent.io.model.DeviceInfo
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.util.ObservableValue
import app.concurrent.ThreadPools.UI
import extensions.then
import interactor.EquipmentInteractor
import app.equipment.EquipmentOrderData

/**
 * Equipment order interactor backed by the desired equipment list of [EquipmentInteractor].
 */
class OrderEquipmentRepository(val dataSource: EquipmentInteractor) : EquipmentOrderInteractor {

    override val resultRelay: ObservableValue<EquipmentOrderItem?>
        get() = listeners

    override fun createModel(): EquipmentOrderData = EquipmentOrderData()

    override val config: EquipmentOrderInteractor.Config
        get() = EquipmentOrderInteractor.Config.DEFAULT


    /**
     * The storage items are read when the task is built, not later; a uuid with no match, or a
     * null uuid with no null-uuid item, yields a null result rather than a fault.
     */
    override fun loadDevice(uuid: String?): Task<EquipmentOrderData?> = Task.forResult(dataSource.storage.items)
        .onSuccess { task -> task.getResult().firstOrNull { it.uuid == uuid } }
        .onSuccess { task -> task.getResult()?.let { EquipmentOrderData(it) } }

    /**
     * Observers get an empty item to mark the removal; the notification is posted on UI.
     */
    override fun removeDevice(uuid: String): Task<Boolean?> = dataSource
        .removeDesiredEquipment(uuid)
        .then({ task ->
            resultRelay.postValue(EquipmentOrderItem.Empty())
            task.getResult()
        }, UI)

    /**
     * Each call stores a new holder with count 1, so ordering the same model twice adds two
     * entries.
     */
    override fun addDevice(model: EquipmentOrderData): Task<Boolean?> {
        val createa = DeviceInfo.Holder().apply {
            uuid = model.uuid
            deviceInfo = DeviceInfo().apply {
                idDevice = model.equipmentId?.toInt()
                name = model.equipmentType?.name
                modelId = model.equipmentModel?.id

                // A missing condition gives conditionId 0, while condition itself stays null.
                conditionId = model.condition?.id?.toInt() ?: 0
                modelName = model.equipmentModel?.name

                // When a condition is set its id must be non-null and numeric, or this line
                // throws.
                condition = model.condition?.let { DeviceCondition(it.id!!.toInt(), it.name) }

                priceVersion = model.typeId
                // Only the MOUNTLY schema carries the prepaid amount as initialFee; other schemas
                // leave it at the DeviceInfo default.
                if (model.price.schemaType === SaleSchema.Type.MOUNTLY) {
                    initialFee = model.prepaid
                }
            }
            devicePay = DeviceInfo.DevicePay().apply {
                typeOfSale = DeviceInfo.TypeOfSale(model.price.schema.toInt(), model.price.schemaName, model.price.schemaType)
                price = model.price
                // A null fee or cost is stored as 0.
                fee = model.price.fee?.toLong() ?: 0
                cost = model.price.cost?.toLong() ?: 0
                actionId = model.saleAction?.id
                actionName = model.saleAction?.name
            }
            guarantee = model.guarantee
            count = 1
        }
        return dataSource
            .addDesiredEquipment(createa)
            .then({ task ->
                resultRelay.postValue(EquipmentOrderItem.Filled())
                task.getResult()
            }, UI)
    }

    companion object {

        /**
         * Lives in the companion, so observers of any instance see results posted by all
         * instances.
         */
        private val listeners = ObservableValue<EquipmentOrderItem?>()
    }
}
