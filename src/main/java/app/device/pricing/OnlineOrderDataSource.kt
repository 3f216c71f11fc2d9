package app.device.pricing

import adapters.OptionsRequestFunction
import applications.ApplicationRequestFunction
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.TariffCategorySim
import com.evrevex.mobileagent.io.model.TariffSim
import com.evrevex.mobileagent.io.model.equipment.Condition
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.net.entity.GetSimCostRequest
import com.evrevex.mobileagent.net.entity.GetTariffsSimRequest
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModelsRequest
import com.evrevex.mobileagent.util.OrderConditionsMapper
import com.evrevex.mobileagent.util.SaleSchemaRequestFunction
import com.evrevex.mobileagent.util.TaskUtils
import continuations.IdRequestFunction
import app.data.RequestCache
import app.equipment.EquipmentOrderData
import kotlin.jvm.internal.Ref
import mappers.ResponseMapper
import order.OptionLoader
import order.PriceRequestFunction
import order.PriceVersionMapper
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.WorkerSessionRepository
import peripherals.PeripheralClearer
import requests.CategoryMapper
import requests.StringRequestFunction
import app.equipment2.TaskResultMapper
import bolts.Task

/**
 * Region comes from the connection address of DeliveryApplication, not from a stored application.
 */
class OnlineOrderDataSource(
    val dictionaryRepository: ServiceConnectRules,
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache,
) : OrderDataSource {
    /**
     * Only the instance is kept; getKladrId reads the address on every call, so later address
     * changes are seen.
     */
    val deliveryApplication = DeliveryApplication.getInstance()

    override fun loadTariffCategories(): Task<List<TariffCategorySim>> {
        // This is the same request as loadTariffsSim, but the result is returned without
        // filtering.
        return provider
            .execute(GetTariffsSimRequest(getKladrId()), CachePolicy.CACHE_ELSE_NETWORK)
    }

    override fun loadDeviceModels(categoryId: Int?): Task<*> {
        // Paging and sort match the offline source; only the path differs.
        val params = DeviceModelsRequest.RequestParams(
            "/delivery/list",
            getKladrId(),
            categoryId,
            PAGING,
            SORT,
            null
        )
        return provider
            .execute(DeviceModelsRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess(ResponseMapper(7))
    }

    override fun searchDeviceCategories(constraint: String, kladrId: String?): Task<List<DeviceCategory>> {
        // An explicit kladrId wins; otherwise the region of the connection address is used, which
        // may still be null.
        val finalKladrId = kladrId ?: getKladrId()
        return userInteractor.getWorkerData()
            .onSuccessTask(StringRequestFunction(8, finalKladrId, this))
            .continueWith(IdRequestFunction(14))
            .let { task ->
                TaskUtils.zip2(task, userInteractor.getWorkerData())
                    .onSuccessTask(OptionsRequestFunction(kladrId, this))
                    .onSuccess(SaleSchemaRequestFunction(10))
                    .onSuccess(TariffSimRequestFunction(constraint, 0))
            }
    }

    override fun loadSimCost(numberType: NumberType, simFeature: String?): Task<*> {
        // No cache policy is given here, unlike the other requests in this class.
        return provider.execute(GetSimCostRequest(numberType, simFeature), null).onSuccess(TaskResultMapper(8))
    }

    override fun saveApplication(model: EquipmentOrderData): Task<EquipmentOrderData> {
        // Steps work on this copy, not on the caller's object. attributes gets a new HashMap, and
        // the other fields are assigned as they are.
        val copy = EquipmentOrderData().apply {
            name = model.name
            equipmentType = model.equipmentType
            equipmentModel = model.equipmentModel
            condition = model.condition
            saleSchema = model.saleSchema
            saleAction = model.saleAction
            price = model.price
            typeId = model.typeId
            attributes = HashMap(model.attributes)
            quantity = model.quantity
        }

        // The three steps are chained in this order on the copy.
        val parent = Task.forResult(copy)
            .onSuccessTask(LoadCategoryOffers(copy, 0))
            .onSuccessTask(PeripheralClearer(6, copy, this))
            .onSuccessTask(ApplicationRequestFunction(9, copy, this))
        return parent
    }

    override fun loadSaleSchemas(modelId: Long?, simType: Int?, priceType: String?, online: Boolean): Task<List<SaleSchema>> {
        // One holder is passed to several steps, so a value set by an earlier step reaches the
        // later ones. Keep the order of the steps.
        val kladrId = Ref.ObjectRef<String>()
        return userInteractor.getWorkerData()
            .onSuccess(KladrIdExtractor(kladrId, 0))
            .onSuccessTask(ItemRequestFunction(this, priceType, kladrId, modelId, simType, online))
            .onSuccess(OptionLoader(kladrId, this, simType, online))
    }

    override fun loadSalePrices(modelId: Long?, schemaId: Int?, defaultVersionId: Int?, online: Boolean): Task<*> {
        // The same holder is shared by the steps below.
        val kladrId = Ref.ObjectRef<String>()
        return userInteractor.getWorkerData()
            .onSuccess(WorkerDataCapture(kladrId, 0))
            .onSuccessTask(SchemaRequestFunction(this, kladrId, modelId, schemaId, online))
            .onSuccess(PriceVersionMapper(kladrId, defaultVersionId, schemaId, 1))
    }

    override fun loadSaleActions(modelId: Long?, schemaId: Int?, categoryId: Int?, tariffId: String?, online: Boolean): Task<List<SaleActionExtended>> {
        // The same holder is shared by the steps below.
        val kladrId = Ref.ObjectRef<String>()
        return userInteractor.getWorkerData()
            .onSuccess(SchemaStep(kladrId, 0))
            .onSuccessTask(VersionRequestFunction(this, tariffId, kladrId, modelId, schemaId, online))
            .onSuccess(PriceRequestFunction(kladrId, categoryId, schemaId, 2))
    }

    override fun loadTariffsSim(filterString: String?): Task<List<TariffSim>> {
        return provider
            .execute(GetTariffsSimRequest(getKladrId()), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess(CategoryMapper(filterString, 2))
    }

    override fun loadConditions(): Task<List<Condition>> {
        return dictionaryRepository.dictionaries.load().onSuccess(OrderConditionsMapper(11))
    }

    /**
     * Returns null when there is no connection address or it has no region.
     */
    fun getKladrId(): String? {
        val address = deliveryApplication.connectionAddress
        if (address != null) {
            val region = address.region
            if (region != null) {
                return region.kladrId
            }
        }
        return null
    }

    companion object {
        /**
         * These are passed by position into DeviceModelsRequest.RequestParams as paging and sort.
         */
        private const val PAGING = 0
        private const val SORT = 8
    }
}
