package app.device.pricing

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
import com.evrevex.mobileagent.util.TaskUtils
import app.data.RequestCache
import app.equipment.EquipmentOrderData
import kotlin.jvm.internal.Ref
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.WorkerSessionRepository
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.GetSimCostResponse
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.PriceVersion
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategoriesRequest
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest
import app.ui.adapters.DeviceOrderComparator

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
            .load(GetTariffsSimRequest(getKladrId()), CachePolicy.CACHE_ELSE_NETWORK)
    }

    override fun loadDeviceModels(categoryId: Int?): Task<*> {
        // Only the path differs from the offline source (RequestParams holds no paging or sort).
        val params = DeviceModelsRequest.RequestParams(
            "/delivery/list",
            getKladrId(),
            categoryId
        )
        return provider
            .load(DeviceModelsRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { deviceModelsOf(it) }
    }

    override fun searchDeviceCategories(constraint: String, kladrId: String?): Task<List<DeviceCategory>> {
        // An explicit kladrId wins; otherwise the region of the connection address is used, which
        // may still be null.
        val finalKladrId = kladrId ?: getKladrId()
        return userInteractor.getWorkerData()
            .onSuccessTask { loadEquipmentInfo(it.result, finalKladrId) }
            .continueWith { typeIdsOf(it) }
            .let { task ->
                TaskUtils.zip2(task, userInteractor.getWorkerData())
                    .onSuccessTask { loadDeviceCategories(it, kladrId) }
                    .onSuccess { productTypesOf(it) }
                    .onSuccess { filterCategories(it.result, constraint) }
            }
    }

    override fun loadSimCost(numberType: NumberType, simFeature: String?): Task<*> {
        // No cache policy is given here, unlike the other requests in this class.
        return provider.load(GetSimCostRequest(numberType, simFeature), null).onSuccess { simCostOf(it) }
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
            .onSuccessTask(NullResultFunction(copy, 0) as Continuation<EquipmentOrderData, Task<EquipmentOrderData>>)
            .onSuccessTask { chooseSaleSchema(copy, it) }
            .onSuccessTask { chooseSaleAction(copy, it) }
        return parent
    }

    override fun loadSaleSchemas(modelId: Long?, simType: Int?, priceType: String?, online: Boolean): Task<List<SaleSchema>> {
        // One holder is passed to several steps, so a value set by an earlier step reaches the
        // later ones. Keep the order of the steps.
        val kladrId = Ref.ObjectRef<WorkerInfo>()
        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(kladrId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { searchPrices(kladrId, modelId, simType, online) }
            .onSuccess { toSaleSchemas(it, kladrId, simType, online) }
    }

    override fun loadSalePrices(modelId: Long?, schemaId: Int?, defaultVersionId: Int?, online: Boolean): Task<*> {
        // The same holder is shared by the steps below.
        val kladrId = Ref.ObjectRef<WorkerInfo>()
        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(kladrId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { searchPrices(kladrId, modelId, schemaId, online) }
            .onSuccess { toPriceVersions(it, kladrId, defaultVersionId, schemaId) }
    }

    override fun loadSaleActions(modelId: Long?, schemaId: Int?, categoryId: Int?, tariffId: String?, online: Boolean): Task<List<SaleActionExtended>> {
        // The same holder is shared by the steps below.
        val kladrId = Ref.ObjectRef<WorkerInfo>()
        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(kladrId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { searchPrices(kladrId, modelId, schemaId, online) }
            .onSuccess { toSaleActions(it, kladrId, categoryId, schemaId) }
    }

    override fun loadTariffsSim(filterString: String?): Task<List<TariffSim>> {
        return provider
            .load(GetTariffsSimRequest(getKladrId()), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { tariffsOfCategory(it, filterString) }
    }

    override fun loadConditions(): Task<List<Condition>> {
        return dictionaryRepository.applicationRepository.loadOrderInfo().onSuccess { conditionsOf(it) }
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

    /** Equipment the worker's channel may sell in the region (kladrId, else the address's). */
    fun loadEquipmentInfo(workerInfo: WorkerInfo, kladrId: String?): Task<EquipmentInfoRequest.Response> {
        // A null argument falls back to the data source's own kladr id.
        val regionId = kladrId ?: getKladrId()
        // A non-numeric channel throws NumberFormatException, which fails the returned task.
        val channel = workerInfo.channel?.toInt()
        val params = EquipmentInfoRequest.RequestParams(regionId = regionId, channelId = channel, universalClient = true)
        return provider.load(EquipmentInfoRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
    }

    /** Device categories of the region for the equipment type ids (first) and the worker (second). */
    fun loadDeviceCategories(task: Task<org.javatuples.Pair<List<Long>, WorkerInfo>>, regionCode: String?): Task<DeviceCategoriesRequest.Response> {
        val categories = task.result.value0
        val workerInfo = task.result.value1
        val code = regionCode ?: getKladrId()
        val channelId: Int? = workerInfo.channel?.toInt()
        val params = DeviceCategoriesRequest.RequestParams("/delivery/list", code, channelId, cpeIds = categories)
        return provider.load(DeviceCategoriesRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
    }

    /** Price versions of a model for a condition, with the order info they are read against. */
    fun searchPrices(worker: Ref.ObjectRef<WorkerInfo>, modelId: Long?, conditionId: Int?, online: Boolean): Task<org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>> {
        val channelId = worker.element!!.channel?.toInt()
        val params = DevicePriceSearchRequest.RequestParams(getKladrId(), channelId, modelId?.toInt(), false,
            conditionId, online, null, true, true, 0L, null)
        return TaskUtils.zip2(provider.load(DevicePriceSearchRequest(params), CachePolicy.CACHE_ELSE_NETWORK),
            dictionaryRepository.applicationRepository.loadOrderInfo())
    }

    /**
     * Sale schemas of the visible versions open to the worker's channel and the condition, each
     * once, only lump-sum ones when online, sorted by name. The region's partner courier service
     * and the client's account payment method also narrowed them (a filter that stands in no file).
     */
    fun toSaleSchemas(task: Task<org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>>, worker: Ref.ObjectRef<WorkerInfo>, conditionId: Int?, online: Boolean): List<SaleSchema> {
        val orderInfo = task.result.value1
        return versionsOf(task, worker, conditionId)
            .flatMap { it.prices ?: emptyList() }
            .distinctBy { it.schema }
            .mapNotNull { SaleSchemaLookup(orderInfo, 0).invoke(it) as SaleSchema? }
            .filter { LumpSchemaFilter(online).invoke(it) as Boolean }
            .sortedWith(OnlineSaleSchemaNameComparator())
            .toList()
    }

    /** The price versions open to the worker; the default version first when it is among them. */
    fun toPriceVersions(task: Task<org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>>, worker: Ref.ObjectRef<WorkerInfo>, defaultVersionId: Int?, conditionId: Int?): List<PriceVersion> =
        versionsOf(task, worker, conditionId)
            .sortedByDescending { defaultVersionId != null && it.versionId == defaultVersionId.toLong() }
            .toList()

    /** Sale actions of the versions that price the sale schema, by name. */
    fun toSaleActions(task: Task<org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>>, worker: Ref.ObjectRef<WorkerInfo>, saleSchemaId: Int?, conditionId: Int?): List<SaleActionExtended> {
        val orderInfo = task.result.value1
        return versionsOf(task, worker, conditionId)
            .filter { version -> saleSchemaId == null || version.prices.orEmpty().any { it.schema == saleSchemaId } }
            .mapNotNull { version ->
                val action = version.actionId?.let { orderInfo.getSaleActionById(it.toLong()) } ?: return@mapNotNull null
                SaleActionExtended().apply {
                    id = action.id
                    name = action.name
                    versionId = version.versionId
                    // The action's price under the schema, as the first commit's sale-action steps give it.
                    price = version.prices.orEmpty().firstOrNull { saleSchemaId == null || it.schema == saleSchemaId }
                        ?.let { PriceMapper.toPrice(it, orderInfo.getSaleSchemaById(it.schema)) }
                }
            }
            .sortedWith(OnlineSaleActionNameComparator())
            .toList()
    }

    /** Visible price versions (isPriceVisible 1) listing the worker's channel, of the condition. */
    private fun versionsOf(task: Task<org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>>, worker: Ref.ObjectRef<WorkerInfo>, conditionId: Int?): Sequence<PriceVersion> {
        // A non-numeric channel throws NumberFormatException; a null one stays null.
        val channel = worker.element!!.channel?.toInt()
        // A null price response is treated the same as an empty result list.
        return (task.result.value0?.result ?: emptyList()).asSequence()
            .filter { it.isPriceVisible == 1 }
            .filter { ChannelFilter(channel, 0).invoke(it) as Boolean }
            .filter { it.condition == conditionId }
    }

    /**
     * A schema is loaded only when none is set yet and both the equipment id and the condition are
     * known; the only one is taken. Otherwise the incoming task is returned unchanged.
     */
    fun chooseSaleSchema(orderData: EquipmentOrderData, task: Task<EquipmentOrderData>): Task<EquipmentOrderData> {
        val equipmentId = orderData.getEquipmentId()
        val condition = orderData.condition
        if (orderData.saleSchema != null || equipmentId == null || condition == null) return task
        // The long id is narrowed to int.
        return loadSaleSchemas(equipmentId, condition.id.toInt(), null, true).onSuccessTask { schemas ->
            takeSaleSchema(orderData, schemas.result)
            task
        }
    }

    /**
     * Sale actions are loaded only when none is chosen yet and equipment, condition and sale schema
     * are all set; the only one is taken. Otherwise the incoming task is returned as is.
     */
    fun chooseSaleAction(orderData: EquipmentOrderData, task: Task<EquipmentOrderData>): Task<EquipmentOrderData> {
        val equipmentId = orderData.getEquipmentId()
        val condition = orderData.condition
        val saleSchema = orderData.saleSchema
        if (orderData.saleAction != null || equipmentId == null || condition == null || saleSchema == null) return task
        return loadSaleActions(equipmentId, condition.id.toInt(), saleSchema.id, null, true).onSuccessTask { actions ->
            // The sale action is set only when exactly one is returned.
            actions.result.singleOrNull()?.let { orderData.saleAction = SaleAction(it.id, it.name) }
            task
        }
    }

    companion object {
        /**
         * The sale schema is set only when exactly one is returned. Zero or several leave the
         * current value.
         */
        @JvmStatic
        fun takeSaleSchema(orderData: EquipmentOrderData, schemas: List<*>) {
            if (schemas.size == 1) {
                orderData.saleSchema = schemas[0] as SaleSchema
            }
        }

        /** Device models of the response in the device order; none for a null response. */
        @JvmStatic
        fun deviceModelsOf(task: Task<DeviceModelsRequest.Response>): Any {
            // A null response or null model list falls back to an empty list before ordering.
            val models = task.result?.deviceModels ?: emptyList()
            return models.sortedWith(DeviceModelComparator(DeviceOrderComparator(2)))
        }

        /** The equipment type ids of the response; null ids are skipped, a failed or empty load gives none. */
        @JvmStatic
        fun typeIdsOf(task: Task<*>): List<Long> {
            val response = task.result as EquipmentInfoRequest.Response?
            return response?.equipment?.mapNotNull { it.typeIdCPE } ?: emptyList()
        }

        /** Product types of the response; a null response or list gives none. */
        @JvmStatic
        fun productTypesOf(task: Task<DeviceCategoriesRequest.Response>): List<DeviceCategory> =
            task.result?.productTypes ?: emptyList()

        /**
         * Categories whose name holds the constraint (ignoring case), followed by all their parents,
         * each once. An empty constraint returns the list as it is.
         */
        @JvmStatic
        fun filterCategories(list: List<DeviceCategory>, query: String): List<DeviceCategory> {
            if (query.isEmpty()) return list
            val byId = list.associateBy { it.id }
            val found = list.filter { it.name != null && it.name.lowercase(java.util.Locale.ROOT).contains(query.lowercase(java.util.Locale.ROOT)) }.toMutableList()
            val added = found.mapTo(LinkedHashSet<Int?>()) { it.id }
            for (category in found.toList()) {
                var parent = byId[category.parent]
                // The walk stops at a parent missing from the input or one already added.
                while (parent != null && !added.contains(parent.id)) {
                    added.add(parent.id)
                    found.add(parent)
                    parent = byId[parent.parent]
                }
            }
            return found
        }

        /** The cost in copecks; a null response yields null rather than a zero cost. */
        @JvmStatic
        fun simCostOf(task: Task<GetSimCostResponse>): Long? = task.result?.costInCopecks

        /** Conditions of the order info, by id; a null list gives none. */
        @JvmStatic
        fun conditionsOf(task: Task<OrderInfoResponse>): List<Condition> =
            (task.result.conditions ?: emptyList()).map { deviceCondition ->
                Condition().apply {
                    id = deviceCondition.id.toLong()
                    name = deviceCondition.name
                }
            }.sortedWith(OnlineConditionIdComparator())

        /** Tariffs of the category with the filter as id; none when it is missing or has no list. */
        @JvmStatic
        fun tariffsOfCategory(task: Task<List<TariffCategorySim>>, filter: String?): List<TariffSim> =
            task.result.firstOrNull { it.id == filter }?.tariffs ?: emptyList()
    }
}
