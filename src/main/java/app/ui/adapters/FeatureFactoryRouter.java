/*
 * Turns the parameters of a search screen into a SearchSource that loads and filters its items.
 * create picks a feature factory from params.feature: two factories are held ready, and a third is
 * built per call for the ORDER or DELIVERY config. That factory then picks a loader from
 * params.stepType. Sources that depend on the chosen equipment copy its ids when they are created,
 * so later edits to that data are not seen; the model step in DirectoryFactory is the exception
 * and reads them on each load. DirectorySearchSource supplies the shared name filter and the zero
 * minimum query length.
 */
package app.ui.adapters;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.entity.device.Device;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.TaskUtils;

import app.order2.DeviceResolver;
import app.search.GuaranteeContinuation;
import app.order2.SearchSource;
import app.order2.ServiceDirectoryChecker;
import app.order3.SalesInteractor;
import app.device.pricing.OrderDataSource;
import interactor.EquipmentConfig;
import app.equipment.EquipmentOrderData;
import callbacks.ResultContinuation;
import conditions.ConditionSelector;
import app.AppComponentHolder;
import filters.CategoryFilter;
import schemas.SchemaMapper;
import bolts.Task;
import transforms.ActionMapper;
import transforms.TypeMapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Фабрика формирования провайдеров для поиска по справочникам
 */
public final class FeatureFactoryRouter {

    /**
     * Reused for every EQUIPMENT_SALE request; its only state is its interactor.
     */
    public final SaleFactory saleFactory;
    /**
     * Reused for every EQUIPMENT_ORDER request.
     */
    public final OrderFactory orderFactory;
    /**
     * Called on each EISSD request, so with EissdFactoryImpl every such request gets a new
     * DirectoryFactory and a new data source lookup.
     */
    public final DirectoryFactory.EissdFactory eissdFactory;

    public FeatureFactoryRouter(SaleFactory saleFactory,
                                OrderFactory orderFactory,
                                DirectoryFactory.EissdFactory eissdFactory) {
        this.saleFactory = saleFactory;
        this.orderFactory = orderFactory;
        this.eissdFactory = eissdFactory;
    }

    /**
     * T is not checked against the step: the caller must ask for the entity type that the chosen
     * step's loader actually produces.
     */
    public final <T> SearchSource<T> create(final FragmentParams params) {
        final FeatureFactory factory;
        FragmentParams.Feature feature = params.feature;
        // Features are compared by identity, one per branch; any feature not listed, null
        // included, ends in an IllegalArgumentException that names it.
        if (feature == FragmentParams.Feature.EQUIPMENT_SALE) {
            factory = saleFactory;
        } else if (feature == FragmentParams.Feature.EQUIPMENT_ORDER) {
            factory = orderFactory;
        } else if (feature == FragmentParams.Feature.EQUIPMENT_ORDER_EISSD) {
            // ORDER and DELIVERY get separate factories, each looking up its own data source under
            // the lowercased config name.
            factory = eissdFactory.create(EquipmentConfig.ORDER);
        } else if (feature == FragmentParams.Feature.EQUIPMENT_DELIVERY_EISSD) {
            factory = eissdFactory.create(EquipmentConfig.DELIVERY);
        } else {
            throw new IllegalArgumentException("Unsupported feature = " + feature);
        }
        // The chosen factory then decides by step type and throws in turn for a step it does not
        // serve.
        return factory.create(params);
    }

    /**
     * Common contract of the three feature factories: map the params, mainly stepType, to a ready
     * source.
     */
    public interface FeatureFactory {
        <T> SearchSource<T> create(FragmentParams params);
    }

    /**
     * Serves the sale feature from a SalesInteractor and knows only the SERIAL, SALE_TYPE and
     * SALE_ACTION steps.
     */
    public static final class SaleFactory implements FeatureFactory {

        public final SalesInteractor interactor;

        public SaleFactory(SalesInteractor interactor) {
            this.interactor = interactor;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final <T> SearchSource<T> create(FragmentParams params) {
            // Any other step type, null included, reaches the final IllegalArgumentException.
            OrderStepType type = params.stepType;
            if (type == OrderStepType.SERIAL) {
                // The serial source lets every loaded item through because matches is always true,
                // and it waits for at least one typed character before loading.
                return (SearchSource<T>) new SearchSource() {
                    @Override
                    public boolean matches(Object item, String query) {
                        return true;
                    }

                    @Override
                    public Task<List<Device>> loadItems(String value) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "value");
                        // The worker data is loaded first and only then fed, with the interactor
                        // and typed value, to DeviceResolver and afterwards ResultContinuation;
                        // with Bolts onSuccess, a failure at any stage skips the rest and the task
                        // carries that error.
                        Task task = interactor.getUserInteractor().getWorkerData()
                                .onSuccessTask(new DeviceResolver(6, interactor, value))
                                .onSuccess(new ResultContinuation(18));
                        // Throws NullPointerException if the chain returned null, so callers never
                        // receive a null task.
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(task, "onSuccess(...)");
                        return task;
                    }

                    @Override
                    public int minSearchLength() {
                        return 1;
                    }
                };
            } else if (type == OrderStepType.SALE_TYPE) {
                // params.equipment must be set for this step; a missing model only yields a null
                // id.
                EquipmentOrderData equipment = params.equipment;
                EquipmentModelEntity equipmentModel = equipment.equipmentModel;
                Long equipmentId = equipmentModel != null? equipmentModel.getId(): null;
                Condition condition = equipment.condition;
                // A present condition must have an id, or intValue throws; intValue keeps only the
                // low 32 bits of the Long, so an id of 7 stays 7.
                Integer conditionId = condition != null? Integer.valueOf(condition.getId().intValue()): null;
                boolean isUniversalClient = equipment.isUniversalClient();
                // All values are captured now, so the loader ignores the typed text and any later
                // change to the equipment.
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleSchema>> loadItems(String value) {
                        return interactor.loadSaleSchemas(equipmentId, conditionId, isUniversalClient);
                    }
                };
            } else if (type == OrderStepType.SALE_ACTION) {
                EquipmentOrderData equipment = params.equipment;
                EquipmentModelEntity equipmentModel = equipment.equipmentModel;
                Long equipmentId = equipmentModel != null? equipmentModel.getId(): null;
                Condition condition = equipment.condition;
                Integer conditionId = condition != null? Integer.valueOf(condition.getId().intValue()): null;
                SaleSchema saleSchema = equipment.saleSchema;
                // The schema id is already an Integer and is null when no schema was chosen; it is
                // passed on unchanged.
                Integer saleSchemaId = saleSchema != null? saleSchema.getId(): null;
                boolean isUniversalClient = equipment.isUniversalClient();
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleActionExtended>> loadItems(String value) {
                        return interactor.loadSaleActions(equipmentId, conditionId, saleSchemaId, isUniversalClient);
                    }
                };
            } else {
                // Reached by every step type other than the three above.
                throw new IllegalArgumentException("Unsupported type = " + type);
            }
        }
    }

    public static final class OrderFactory implements FeatureFactory {

       /**
        * Only its repository is used, for loadDevices and its cache.
        */
       public final ServiceDirectoryChecker interactor;

        public OrderFactory(ServiceDirectoryChecker interactor) {
            this.interactor = interactor;
        }

        @Override
        @SuppressWarnings("unchecked")
        public final <T> SearchSource<T> create(FragmentParams params) {
            OrderStepType type = params.stepType;
            // Every order step loads the device list afresh through the repository; nothing is
            // cached in this factory.
            if (type == OrderStepType.ORDER_CATEGORY) {
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<EquipmentTypeEntity>> loadItems(String value) {
                        // The list passes through CategoryFilter(4), then TypeMapper(4), then
                        // TypeMapper.sorted, each stage running only if the previous one
                        // succeeded.
                        return interactor.repository.loadDevices().onSuccess(new CategoryFilter(4))
                                .onSuccess(new TypeMapper(4)).onSuccess(TypeMapper::sorted);
                    }
                };
            } else if (type == OrderStepType.ORDER_CONDITION) {
                EquipmentOrderData equipment = params.equipment;
                EquipmentTypeEntity equipmentType = equipment.equipmentType;
                // A missing equipment type gives a null id, which is passed on to DeviceResolver
                // as it is.
                Long equipmentTypeId = equipmentType != null? equipmentType.getId(): null;
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<Condition>> loadItems(String value) {
                        // The device chain and the cache load are combined with TaskUtils.zip, and
                        // the combined result goes to conditionsOf.
                        return TaskUtils.zip(interactor.repository.loadDevices().onSuccess(new DeviceResolver(0, equipmentTypeId)),
                                interactor.repository.cache.load()).onSuccess(app.order2.OrderDeviceRepository::conditionsOf);
                    }
                };
            } else if (type == OrderStepType.ORDER_SALE_TYPE) {
                EquipmentOrderData equipment = params.equipment;
                EquipmentTypeEntity equipmentType = equipment.equipmentType;
                Long equipmentTypeId = equipmentType != null? equipmentType.getId(): null;
                Condition condition = equipment.condition;
                // Here the condition id stays a Long, unlike the sale and directory factories,
                // which narrow it to Integer.
                Long conditionId = condition != null? condition.getId(): null;
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleSchema>> loadItems(String value) {
                        // ConditionSelector receives the Long condition id and SchemaMapper shapes
                        // the result; a failed loadDevices skips both.
                        return interactor.repository.loadDevices().onSuccess(new DeviceResolver(0, equipmentTypeId))
                                .onSuccess(new ConditionSelector(20, conditionId)).onSuccess(new SchemaMapper(4));
                    }
                };
            } else if (type == OrderStepType.ORDER_SALE_ACTION) {
                EquipmentOrderData equipment = params.equipment;
                EquipmentTypeEntity equipmentType = equipment.equipmentType;
                Long equipmentTypeId = equipmentType != null? equipmentType.getId(): null;
                Condition condition = equipment.condition;
                Long conditionId = condition != null? condition.getId(): null;
                SaleSchema saleSchema = equipment.saleSchema;
                Integer saleSchemaId = saleSchema != null? saleSchema.getId(): null;
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleActionExtended>> loadItems(String value) {
                        // ActionMapper receives both the condition and schema ids before
                        // ResultTransformer(2) finishes the list.
                        return interactor.repository.loadDevices().onSuccess(new DeviceResolver(0, equipmentTypeId))
                                .onSuccess(new ActionMapper(6, conditionId, saleSchemaId)).onSuccess(new ResultTransformer(2));
                    }
                };
            } else if (type == OrderStepType.ORDER_GUARANTEE) {
                EquipmentOrderData equipment = params.equipment;
                EquipmentTypeEntity equipmentType = equipment.equipmentType;
                Long equipmentTypeId = equipmentType != null? equipmentType.getId(): null;
                Condition condition = equipment.condition;
                Long conditionId = condition != null? condition.getId(): null;
                SaleSchema saleSchema = equipment.saleSchema;
                Integer saleSchemaId = saleSchema != null? saleSchema.getId(): null;
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<Guarantee>> loadItems(String value) {
                        // zip2 takes the cache load first and the device chain second, the reverse
                        // of the order used by the condition step's zip.
                        return TaskUtils.zip2(interactor.repository.cache.load(),
                                interactor.repository.loadDevices().onSuccess(new DeviceResolver(0, equipmentTypeId)))
                                .onSuccess(new GuaranteeContinuation(conditionId, saleSchemaId, equipmentTypeId, 2))
                                .onSuccess(new ResultContinuation(9));
                    }
                };
            } else {
                // Reached by any step type this factory does not serve, null included.
                throw new IllegalArgumentException("Unsupported type = " + type);
            }
        }

    }

    /**
     * Serves the EISSD order and delivery features through an OrderDataSource and covers the most
     * steps of the three factories: category, model, condition, sale type and action, guarantee,
     * number type, tariff type and tariff.
     */
    public static final class DirectoryFactory implements FeatureFactory {

        public final OrderDataSource api;

        public DirectoryFactory(EquipmentConfig config) {
            // The key is the constant name lowercased under Locale.ROOT, so ORDER gives "order"
            // whatever the device locale; the cast throws if the stored entry is not an
            // OrderDataSource.
            api = (OrderDataSource) AppComponentHolder.component.dataSources().get(config.name().toLowerCase(Locale.ROOT));
        }

        @Override
        @SuppressWarnings("unchecked")
        public final <T> SearchSource<T> create(FragmentParams params) {
            // Any step outside the nine below, null included, throws IllegalArgumentException.
            final OrderStepType type = params.stepType;
            if (type == OrderStepType.CATEGORY) {
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public boolean matches(DirectoryEntity entity, String query) {
                        return true;
                    }

                    @Override
                    public Task<List<DeviceCategory>> loadItems(String value) {
                        return api.searchDeviceCategories(value, null);
                    }
                };
            } else if (type == OrderStepType.MODEL) {
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<DeviceModel>> loadItems(String value) {
                        // Unlike the other steps, the equipment type is read on each load, so a
                        // type chosen after this source was built is still used.
                        EquipmentOrderData equipment = params.equipment;
                        EquipmentTypeEntity equipmentType = equipment.equipmentType;
                        Long equipmentTypeId = equipmentType != null? equipmentType.getId(): null;
                        // The Long type id is narrowed to Integer by intValue, and a missing type
                        // passes null.
                        return (Task) api.loadDeviceModels(equipmentTypeId != null? Integer.valueOf(equipmentTypeId.intValue()): null);
                    }
                };
            } else if (type == OrderStepType.CONDITION) {
                return (SearchSource<T>) new DirectorySearchSource() {

                    @Override
                    public Task<List<Condition>> loadItems(String value) {
                        return api.loadConditions();
                    }
                };
            } else if (type == OrderStepType.SALE_TYPE) {
                EquipmentOrderData equipment = params.equipment;
                // The equipment id comes from getEquipmentId rather than from the model entity
                // that SaleFactory reads.
                Long equipmentId = equipment.getEquipmentId();
                Condition condition = equipment.condition;
                Integer conditionId = condition != null? Integer.valueOf(condition.getId().intValue()): null;
                boolean isUniversalClient = equipment.isUniversalClient();
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleSchema>> loadItems(String value) {
                        // The third argument is always null from this factory.
                        return api.loadSaleSchemas(equipmentId, conditionId, null, isUniversalClient);
                    }
                };
            } else if (type == OrderStepType.SALE_ACTION) {
                EquipmentOrderData equipment = params.equipment;
                Long equipmentId = equipment.getEquipmentId();
                Condition condition = equipment.condition;
                Integer conditionId = condition != null? Integer.valueOf(condition.getId().intValue()): null;
                SaleSchema saleSchema = equipment.saleSchema;
                Integer saleSchemaId = saleSchema != null? saleSchema.getId(): null;
                boolean isUniversalClient = equipment.isUniversalClient();
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<SaleActionExtended>> loadItems(String value) {
                        // Uses the same ids as the sale-type step plus the schema id, with null as
                        // the fourth argument.
                        return api.loadSaleActions(equipmentId, conditionId, saleSchemaId, null, isUniversalClient);
                    }
                };
            } else if (type == OrderStepType.GUARANTEE) {
                EquipmentOrderData equipment = params.equipment;
                Long equipmentId = equipment.getEquipmentId();
                Condition condition = equipment.condition;
                Integer conditionId = condition != null? Integer.valueOf(condition.getId().intValue()): null;
                SaleSchema saleSchema = equipment.saleSchema;
                Integer saleSchemaId = saleSchema != null? saleSchema.getId(): null;
                boolean isUniversalClient = equipment.isUniversalClient();
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<Guarantee>> loadItems(String value) {
                        // Guarantees here come from loadSalePrices with the equipment, condition
                        // and schema ids and the universal-client flag.
                        return (Task) api.loadSalePrices(equipmentId, conditionId, saleSchemaId, isUniversalClient);
                    }
                };
            } else if (type == OrderStepType.NUMBER_TYPE) {
                // Offers every NumberType constant whatever is typed, since matches is always
                // true.
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public boolean matches(DirectoryEntity entity, String query) {
                        return true;
                    }

                    @Override
                    public Task<List<NumberType>> loadItems(String value) {
                        // The task is already complete, so nothing loads asynchronously;
                        // Arrays.asList gives a fixed-size list in declaration order.
                        return Task.forResult(Arrays.asList(NumberType.values()));
                    }
                };
            } else if (type == OrderStepType.TARIFF_TYPE) {
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<TariffCategorySim>> loadItems(String value) {
                        return api.loadTariffCategories();
                    }
                };
            } else if (type == OrderStepType.TARIFF) {
                EquipmentOrderData equipment = params.equipment;
                TariffCategorySim tariffCategory = equipment.tariffCategory;
                // A missing tariff category passes a null category id to loadTariffsSim.
                String categoryId = tariffCategory != null? tariffCategory.getId(): null;
                return (SearchSource<T>) new DirectorySearchSource() {
                    @Override
                    public Task<List<TariffSim>> loadItems(String value) {
                        return api.loadTariffsSim(categoryId);
                    }
                };
            } else {
                throw new IllegalArgumentException("Unsupported type = " + type);
            }
        }

        /**
         * Lets the router obtain a DirectoryFactory per config without building it itself;
         * EissdFactoryImpl creates a new one on every call.
         */
        public interface EissdFactory {
            DirectoryFactory create(EquipmentConfig config);
        }
    }

    /**
     * Base for directory sources: a case-insensitive substring match on the entity name and no
     * minimum query length, so loading can start on empty text.
     */
    public abstract static class DirectorySearchSource<T extends DirectoryEntity> implements SearchSource<T> {

        @Override
        public boolean matches(T entity, String query) {
            // Both sides are lowercased with the default locale, so "Phone X" matches the query
            // "one"; an entity with a null name never matches, an empty query matches every named
            // entity, and the query must not be null.
            return entity.getEntityName() != null && entity.getEntityName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
        }

        @Override
        public final int minSearchLength() {
            // Being final, this lets subclasses relax matching but never demand typed characters.
            return 0;
        }

    }
}
