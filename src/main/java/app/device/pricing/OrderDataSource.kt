/*
 * Declares what the equipment order flow loads, from tariffs and device categories to a model's
 * sale schemas, prices and actions, each as a bolts Task; an online and an offline source
 * implement it.
 */
package app.device.pricing

import app.equipment.EquipmentOrderData
import bolts.Task
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.TariffCategorySim
import com.evrevex.mobileagent.io.model.TariffSim
import com.evrevex.mobileagent.io.model.equipment.Condition
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory

interface OrderDataSource {
    /**
     * The offline source throws NotImplementedError here, and also from loadSimCost and
     * loadTariffsSim.
     */
    fun loadTariffCategories(): Task<List<TariffCategorySim>>
    fun loadDeviceModels(categoryId: Int?): Task<*>
    fun searchDeviceCategories(constraint: String, kladrId: String?): Task<List<DeviceCategory>>
    fun loadSimCost(numberType: NumberType, simFeature: String?): Task<*>
    /**
     * Both sources return a copy that gets a sale schema and a sale action only where exactly one
     * of each is found.
     */
    fun saveApplication(model: EquipmentOrderData): Task<EquipmentOrderData>
    fun loadSaleSchemas(modelId: Long?, simType: Int?, priceType: String?, online: Boolean): Task<List<SaleSchema>>
    fun loadSalePrices(modelId: Long?, schemaId: Int?, defaultVersionId: Int?, online: Boolean): Task<*>
    fun loadSaleActions(modelId: Long?, schemaId: Int?, categoryId: Int?, tariffId: String?, online: Boolean): Task<List<SaleActionExtended>>
    fun loadTariffsSim(filterString: String?): Task<List<TariffSim>>
    fun loadConditions(): Task<List<Condition>>
}
