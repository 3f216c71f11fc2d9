package app.device.pricing

import applications.ApplicationRequestFunction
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
import conditions.ConditionListEmitter
import continuations.IdRequestFunction
import app.data.RequestCache
import app.equipment.EquipmentOrderData
import fields.DeviceModelExtractor
import fields.TaskField
import kotlin.jvm.internal.Ref
import loaders.ApplicationLoader
import mappers.SchemaFilter
import options.ToSaleOptionsFunction
import order.DeviceCategoryRepository
import order.DevicePriceMapper
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.WorkerSessionRepository
import peripherals.PeripheralClearer
import app.repository.ApplicationRepository
import schemas.SchemaOptionsFunction
import bolts.Task

/**
 * Region, tariff and the application come from the current application in ApplicationRepository.
 */
class OfflineOrderDataSource(
    val userInteractor: WorkerSessionRepository,
    val dictionaryRepository: ServiceConnectRules,
    val applicationRepository: ApplicationRepository,
    val provider: RequestCache,
) : OrderDataSource {
    override fun loadTariffCategories(): Task<List<TariffCategorySim>> {
        throw NotImplementedError()
    }

    override fun loadDeviceModels(categoryId: Int?): Task<*> {
        // Paging and sort match the online source; only the path differs.
        val params = DeviceModelsRequest.RequestParams(
            "/order/phys/edit",
            getKladrId(),
            categoryId,
            0,
            8,
            null
        )
        return provider
            .execute(DeviceModelsRequest(params), CachePolicy.CACHE_ELSE_NETWORK)
            .onSuccess(IdRequestFunction(15))
    }

    override fun searchDeviceCategories(constraint: String, kladrId: String?): Task<List<DeviceCategory>> {
        // The application is read once here, so the category step keeps this value even if the
        // current application changes before dictionaries load.
        val application = applicationRepository.application
        return dictionaryRepository.dictionaries.load()
            .onSuccessTask(DeviceCategoryRepository(application, this, constraint, kladrId, 1))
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
            .onSuccessTask(LoadCategoryOffers(orderData, 1))
            .onSuccessTask(PeripheralClearer(7, orderData, this))
            .onSuccessTask(ApplicationRequestFunction(10, orderData, this))
    }

    override fun loadSaleSchemas(modelId: Long?, simType: Int?, priceType: String?, online: Boolean): Task<List<SaleSchema>> {
        // The application is captured before worker data loads; the later steps use this value.
        val application = applicationRepository.application
        // Both holders are set by earlier steps and read by later ones, so the order of the steps
        // matters.
        val clientId = Ref.ObjectRef<String>()
        val model = Ref.ObjectRef<DeviceModel>()

        return userInteractor.getWorkerData()
            .onSuccess(TaskField(clientId, 2))
            .onSuccessTask(SchemaOptionsFunction(27, this))
            .onSuccess(OptionCallback(model, 0))
            .onSuccessTask(OptionRequestFunction(this, priceType, clientId, modelId, simType, online, application, model))
            .onSuccess(MrfCostBuilder(clientId, simType, online))
    }

    override fun loadSalePrices(modelId: Long?, schemaId: Int?, defaultVersionId: Int?, online: Boolean): Task<*> {
        val application = applicationRepository.application
        val clientId = Ref.ObjectRef<String>()
        val model = Ref.ObjectRef<DeviceModel>()
        return userInteractor.getWorkerData()
            .onSuccess(WorkerDataCapture(clientId, 1))
            .onSuccessTask(ToSaleOptionsFunction(26, this))
            .onSuccess(TaskField(model, 1))
            .onSuccessTask(RawPriceMapper(this, clientId, modelId, schemaId, online, application, model))
            .onSuccess(DevicePriceMapper(clientId, defaultVersionId, schemaId, 4))
    }

    override fun loadSaleActions(modelId: Long?, schemaId: Int?, categoryId: Int?, tariffId: String?, online: Boolean): Task<List<SaleActionExtended>> {
        val application = applicationRepository.application
        val clientId = Ref.ObjectRef<String>()
        val model = Ref.ObjectRef<DeviceModel>()
        return userInteractor.getWorkerData()
            .onSuccess(DeviceModelExtractor(28, clientId))
            .onSuccessTask(ApplicationLoader(25, this))
            .onSuccess(SchemaStep(model, 1))
            .onSuccessTask(PriceSchemaStep(this, tariffId, clientId, modelId, schemaId, online, application, model))
            .onSuccess(SchemaFilter(clientId, categoryId, schemaId, 4))
    }

    override fun loadTariffsSim(filterString: String?): Task<List<TariffSim>> {
        throw NotImplementedError()
    }


    override fun loadConditions(): Task<List<Condition>> {
        return dictionaryRepository.dictionaries.load().onSuccess(ConditionListEmitter(14))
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
}
