package app.device.pricing

import cache.CachePolicy
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.TariffCategorySim
import com.evrevex.mobileagent.io.model.TariffSim
import com.evrevex.mobileagent.io.model.equipment.Condition
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModelsRequest
import app.data.RequestCache
import app.equipment.EquipmentOrderData
import kotlin.jvm.internal.Ref
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.WorkerSessionRepository
import app.repository.ApplicationRepository
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.PriceVersion
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategoriesRequest
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest
import com.evrevex.mobileagent.util.TaskUtils

/**
 * Region, tariff and the application come from the current application in ApplicationRepository.
 */
class OfflineOrderDataSource(
    val userInteractor: WorkerSessionRepository,
    val dictionaryRepository: ServiceConnectRules,
    val applicationRepository: ApplicationRepository,
    @JvmField val provider: RequestCache,
) : OrderDataSource {
    override fun loadTariffCategories(): Task<List<TariffCategorySim>> {
        throw NotImplementedError()
    }

    override fun loadDeviceModels(categoryId: Int?): Task<*> {
        // Only the path differs from the online source.
        val params = DeviceModelsRequest.RequestParams(
            "/order/phys/edit",
            getKladrId(),
            categoryId
        )
        return provider
            .load(DeviceModelsRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess { OnlineOrderDataSource.deviceModelsOf(it) }
    }

    override fun searchDeviceCategories(constraint: String, kladrId: String?): Task<List<DeviceCategory>> {
        // The application is read once here, so the category step keeps this value even if the
        // current application changes before dictionaries load.
        val application = applicationRepository.application
        return loadDictionaries()
            .onSuccessTask { loadOfflineData(application!!, it.result, constraint, kladrId) }
    }

    override fun loadSimCost(numberType: NumberType, simFeature: String?): Task<*> {
        throw NotImplementedError()
    }

    override fun saveApplication(model: EquipmentOrderData): Task<EquipmentOrderData> {
        // attributes gets a new HashMap; the other fields are assigned as they are.
        val orderData = EquipmentOrderData().apply {
            name = model.name
            equipmentType = model.equipmentType
            equipmentModel = model.equipmentModel
            condition = model.condition
            saleSchema = model.saleSchema
            saleAction = model.saleAction
            price = model.price
            typeId = model.typeId
            attributes = HashMap(model.attributes)
        }
        return Task.forResult(orderData)
            .onSuccessTask(NullResultFunction(orderData, 0) as Continuation<EquipmentOrderData, Task<EquipmentOrderData>>)
            .onSuccessTask { chooseSaleSchema(orderData, it) }
            .onSuccessTask { chooseSaleAction(orderData, it) }
    }

    override fun loadSaleSchemas(modelId: Long?, simType: Int?, priceType: String?, online: Boolean): Task<List<SaleSchema>> {
        // The application is captured before worker data loads; the later steps use this value.
        val application = applicationRepository.application
        // Both holders are set by earlier steps and read by later ones, so the order of the steps
        // matters.
        val clientId = Ref.ObjectRef<WorkerInfo>()
        val model = Ref.ObjectRef<OrderInfoResponse>()

        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(clientId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { loadDictionaries() }
            .onSuccess(ValueStoreStep(model, 0) as Continuation<OrderInfoResponse, OrderInfoResponse>)
            .onSuccessTask(ApplicationPriceSearch(this, priceType, clientId, modelId, simType, online, application, model) as Continuation<OrderInfoResponse, Task<PriceSearch>>)
            .onSuccess { toSaleSchemas(it.result, clientId, simType, online) }
    }

    override fun loadSalePrices(modelId: Long?, schemaId: Int?, defaultVersionId: Int?, online: Boolean): Task<*> {
        val application = applicationRepository.application
        val clientId = Ref.ObjectRef<WorkerInfo>()
        val model = Ref.ObjectRef<OrderInfoResponse>()
        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(clientId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { loadDictionaries() }
            .onSuccess(ValueStoreStep(model, 0) as Continuation<OrderInfoResponse, OrderInfoResponse>)
            .onSuccessTask(ApplicationPriceSearch(this, null, clientId, modelId, schemaId, online, application, model) as Continuation<OrderInfoResponse, Task<PriceSearch>>)
            .onSuccess { toPriceVersions(it.result, clientId, defaultVersionId, schemaId) }
    }

    override fun loadSaleActions(modelId: Long?, schemaId: Int?, categoryId: Int?, tariffId: String?, online: Boolean): Task<List<SaleActionExtended>> {
        val application = applicationRepository.application
        val clientId = Ref.ObjectRef<WorkerInfo>()
        val model = Ref.ObjectRef<OrderInfoResponse>()
        return userInteractor.getWorkerData()
            .onSuccess(ValueStoreStep(clientId, 1) as Continuation<WorkerInfo, WorkerInfo>)
            .onSuccessTask { loadDictionaries() }
            .onSuccess(ValueStoreStep(model, 0) as Continuation<OrderInfoResponse, OrderInfoResponse>)
            .onSuccessTask(ApplicationPriceSearch(this, tariffId, clientId, modelId, schemaId, online, application, model) as Continuation<OrderInfoResponse, Task<PriceSearch>>)
            .onSuccess { toSaleActions(it.result, clientId, categoryId, schemaId) }
    }

    override fun loadTariffsSim(filterString: String?): Task<List<TariffSim>> {
        throw NotImplementedError()
    }


    override fun loadConditions(): Task<List<Condition>> {
        return loadDictionaries().onSuccess { conditionsOf(it.result) }
    }

    /**
     * True only if the current application exists, has a bundle, and that bundle has a tariff.
     */
    fun hasTariff(): Boolean {
        val bundle = applicationRepository.application?.bundle
        val tariff = bundle?.tariff
        return tariff != null
    }

    /**
     * Returns null when there is no current application or it has no region.
     */
    fun getKladrId(): String? = applicationRepository.application?.region?.kladrId

    /** The dictionaries (the order info) that the steps read the sale schemas, actions and conditions from. */
    fun loadDictionaries(): Task<OrderInfoResponse> = dictionaryRepository.applicationRepository.loadOrderInfo()

    /**
     * The device categories of the application (the step `ApplyTariffsStep` 1, over steps that
     * stand in merged classes of other screens): the equipment types the worker may sell at the
     * application's address, then their categories for the fixed-line order with the
     * application's services, those whose name holds the constraint with their parents.
     */
    fun loadOfflineData(application: NewApplication, orderInfo: OrderInfoResponse, constraint: String, kladrId: String?): Task<List<DeviceCategory>> {
        val techServTps = TechServTpBuilder.buildTechServTps(application, orderInfo)
        // Only the equipment info falls back to the application's region; the categories do the same below.
        val regionId = kladrId ?: application.region?.kladrId
        val tariff = application.bundle?.tariff != null
        return TaskUtils.zip2(userInteractor.getWorkerData()
            .onSuccessTask { loadEquipmentInfo(it.result, regionId, application) }
            .continueWith { OnlineOrderDataSource.typeIdsOf(it) }, userInteractor.getWorkerData())
            .onSuccessTask { loadDeviceCategories(it.result.value0, it.result.value1, regionId, techServTps, tariff) }
            .onSuccess { OnlineOrderDataSource.productTypesOf(it) }
            .onSuccess { OnlineOrderDataSource.filterCategories(it.result, constraint) }
    }

    /** Equipment the worker's organisation and channel may sell at the application's address. */
    fun loadEquipmentInfo(worker: WorkerInfo, regionId: String?, application: NewApplication): Task<EquipmentInfoRequest.Response> {
        val address = application.connectionAddress
        // A non-numeric channel throws NumberFormatException, which fails the returned task.
        val params = EquipmentInfoRequest.RequestParams(orgId = worker.organization?.id, regionId = regionId,
            channelId = worker.channel?.toInt(), house = address?.house?.value, houseId = address?.house?.id,
            street = address?.street?.name, streetId = address?.street?.id, city = address?.city?.name,
            cityId = address?.city?.id, flat = address?.flat, account = application.account?.number)
        return provider.load(EquipmentInfoRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
    }

    /** Device categories of the fixed-line order for the equipment types and the application's services. */
    fun loadDeviceCategories(typeIds: List<Long>, worker: WorkerInfo, regionId: String?, techServTps: List<com.evrevex.mobileagent.net.entity.device_eissd.TechServTp>, tariff: Boolean): Task<DeviceCategoriesRequest.Response> {
        val params = DeviceCategoriesRequest.RequestParams("/order/phys/edit", regionId, worker.channel?.toInt(),
            tariff, typeIds, techServTps)
        return provider.load(DeviceCategoriesRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
    }

    /**
     * A schema is loaded only when none is set yet and both the equipment id and the condition are
     * known; the only one is taken. Otherwise the incoming task is returned unchanged.
     */
    fun chooseSaleSchema(orderData: EquipmentOrderData, task: Task<EquipmentOrderData>): Task<EquipmentOrderData> {
        val equipmentId = orderData.getEquipmentId()
        val condition = orderData.condition
        if (orderData.saleSchema != null || equipmentId == null || condition == null) return task
        return loadSaleSchemas(equipmentId, condition.id.toInt(), null, orderData.isUniversalClient).onSuccessTask { schemas ->
            OnlineOrderDataSource.takeSaleSchema(orderData, schemas.result)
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
        return loadSaleActions(equipmentId, condition.id.toInt(), saleSchema.id, null, orderData.isUniversalClient).onSuccessTask { actions ->
            actions.result.singleOrNull()?.let { orderData.saleAction = SaleAction(it.id, it.name) }
            task
        }
    }

    /** Sale schemas of the visible versions open to the worker, each once, lump sum only when online, by name. */
    fun toSaleSchemas(search: PriceSearch, worker: Ref.ObjectRef<WorkerInfo>, conditionId: Int?, online: Boolean): List<SaleSchema> =
        versionsOf(search, worker, conditionId)
            .flatMap { it.prices ?: emptyList() }
            .distinctBy { it.schema }
            .mapNotNull { SaleSchemaLookup(search.value1, 0).invoke(it) as SaleSchema? }
            .filter { LumpSchemaFilter(online).invoke(it) as Boolean }
            .sortedWith(OfflineSaleSchemaNameComparator())
            .toList()

    /** The price versions open to the worker; the default version first when it is among them. */
    fun toPriceVersions(search: PriceSearch, worker: Ref.ObjectRef<WorkerInfo>, defaultVersionId: Int?, conditionId: Int?): List<PriceVersion> =
        versionsOf(search, worker, conditionId)
            .sortedByDescending { defaultVersionId != null && it.versionId == defaultVersionId.toLong() }
            .toList()

    /** Sale actions priced under the schema, the first price of each action once, by name. */
    fun toSaleActions(search: PriceSearch, worker: Ref.ObjectRef<WorkerInfo>, saleSchemaId: Int?, conditionId: Int?): List<SaleActionExtended> {
        val orderInfo = search.value1
        val actions = LinkedHashMap<Long?, SaleActionExtended>()
        for (version in versionsOf(search, worker, conditionId)) {
            val price = version.prices.orEmpty().firstOrNull { it.schema == saleSchemaId } ?: continue
            if (!actions.containsKey(version.actionId?.toLong())) {
                actions[version.actionId?.toLong()] = PriceMapper.toSaleActionExtended(version, price,
                    orderInfo.getSaleActionById(version.actionId?.toLong()), orderInfo.getSaleSchemaById(price.schema))
            }
        }
        return actions.values.sortedWith(OfflineSaleActionNameComparator())
    }

    /** Visible price versions (isPriceVisible 1) listing the worker's channel, of the condition. */
    private fun versionsOf(search: PriceSearch, worker: Ref.ObjectRef<WorkerInfo>, conditionId: Int?): Sequence<PriceVersion> {
        val channel = worker.element!!.channel?.toInt()
        return (search.value0?.result ?: emptyList()).asSequence()
            .filter { it.isPriceVisible == 1 }
            .filter { ChannelFilter(channel, 0).invoke(it) as Boolean }
            .filter { it.condition == conditionId }
    }

    /** Conditions of the dictionaries, by id; a null list gives none. */
    fun conditionsOf(orderInfo: OrderInfoResponse): List<Condition> =
        (orderInfo.conditions ?: emptyList()).map { deviceCondition ->
            Condition().apply {
                id = deviceCondition.id.toLong()
                name = deviceCondition.name
            }
        }.sortedWith(OfflineConditionIdComparator())
}

/** A price search's answer with the order info it is read against. */
typealias PriceSearch = org.javatuples.Pair<DevicePriceSearchRequest.Response, OrderInfoResponse>
