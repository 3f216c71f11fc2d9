/*
 * Keeps the services of the NewApplication in step with the user's choices: it adds and removes
 * service categories, sets tariffs for each service type, changes technologies and drops services
 * and devices that no longer fit. Tariff changes run as bolts task chains. Capability, options and
 * a repository save are loaded together, their results are passed along in ResultHolder objects,
 * and the final step runs on the UI thread executor. That final step changes the application
 * object held in the application field. After a change, listeners are notified and the discount
 * package is requested again. Static helpers check the existing services from the order info by
 * category id.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionHelper;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.net.entity.GetDiscountPackageRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.TariffOptionsIptvRequest;
import com.evrevex.mobileagent.net.entity.TariffOptionsWinkRequest;
import com.evrevex.mobileagent.io.model.TariffPackage;
import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceWink;
import com.evrevex.mobileagent.io.model.TariffPlanInfo;
import com.evrevex.mobileagent.net.entity.GetPacketByIdRequest;
import com.evrevex.mobileagent.util.AccountComparator;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import com.evrevex.mobileagent.io.model.ConnectionRule;
import java.util.List;

import app.concurrent.AppContextHolder;
import app.data.RequestCache;
import app.dialog.AlertDialogFragment;
import interactor.EquipmentInteractor;
import app.options.OptionsInteractor;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import app.repository.ServiceRepository;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.UtilContinuation;

public final class ApplicationServicesInteractor {
    public final ApplicationRepository applicationRepository;
    /**
     * The application all setters here change, taken from the repository once at construction.
     * Some chains read applicationRepository.application again when they start.
     */
    public final NewApplication application;
    public final ServiceRepository serviceRepository;
    public final RequestCache provider;
    public final OrderInfoInteractor orderInfoInteractor;
    public final ExistingServicesInteractor existingServicesInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final TariffPlansInteractor accountsInteractor;
    public final NewApplicationInteractor tariffsInteractor;
    public final ServiceOptionsInteractor technologiesInteractor;
    public final OptionsInteractor optionsInteractor;
    public final EquipmentInteractor equipmentInteractor;
    /**
     * Despite its name, it is used only to track the multiroom option loads started in
     * updateMultiroomTechnology.
     */
    public final TaskTracker packageOfferDataMapper;
    /**
     * Its context supplies the button texts of the equipment removal dialog.
     */
    public final AppContextHolder awaiter;

    public ApplicationServicesInteractor(RequestCache provider, ApplicationRepository applicationRepository,
            ServiceRepository serviceRepository, OrderInfoInteractor orderInfoInteractor,
            ExistingServicesInteractor existingServicesInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor, TariffPlansInteractor accountsInteractor,
            NewApplicationInteractor tariffsInteractor, ServiceOptionsInteractor technologiesInteractor,
            OptionsInteractor optionsInteractor, EquipmentInteractor equipmentInteractor,
            TaskTracker packageOfferDataMapper, AppContextHolder awaiter) {
        this.applicationRepository = applicationRepository;
        // The field is final, so this reference is read only here and never refreshed.
        this.application = applicationRepository.application;
        this.serviceRepository = serviceRepository;
        this.provider = provider;
        this.orderInfoInteractor = orderInfoInteractor;
        this.existingServicesInteractor = existingServicesInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.accountsInteractor = accountsInteractor;
        this.tariffsInteractor = tariffsInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.optionsInteractor = optionsInteractor;
        this.equipmentInteractor = equipmentInteractor;
        this.packageOfferDataMapper = packageOfferDataMapper;
        this.awaiter = awaiter;
    }

    /**
     * Whether one of the existing services of the given account has one of the given types.
     */
    public static boolean hasAccountService(OrderInfoResponse orderInfo, List existingServices, Account account,
            ServiceType... types) {
        // The types are turned into category ids through the order info, boxed as Integer so
        // contains can match getTypeProduct's value with equals.
        ArrayList categoryIds = new ArrayList<>();
        for (ServiceType type : types) {
            categoryIds.add(Integer.valueOf(ServiceTypeInfo.get(type, orderInfo).getCategoryId()));
        }
        // A null account never matches, so the result is false without looking at the list.
        if (account != null) {
            int index;
            // A match leaves the labeled block with break, skipping index = -1, so index keeps the
            // position of the first match. Reaching the end, or a null list, sets -1. Example: a
            // list of [service of another account, matching INTERNET service] breaks at index 1
            // and returns true.
            search: {
                if (existingServices != null) {
                    Iterator iterator = existingServices.iterator();
                    index = 0;
                    while (iterator.hasNext()) {
                        ServiceInfo info = (ServiceInfo) iterator.next();
                        // Both conditions must hold: the service belongs to the account, and its
                        // product type is one of the requested category ids.
                        if (info.match(account) && categoryIds.contains(info.getTypeProduct())) {
                            break search;
                        }
                        index++;
                    }
                }
                index = -1;
            }
            if (index != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether one of the existing services has one of the given types.
     */
    public static boolean hasExistingService(OrderInfoResponse orderInfo, List existingServices,
            ServiceType... types) {
        // With no types given, categoryIds stays empty and nothing can match. A null list also
        // gives false.
        ArrayList categoryIds = new ArrayList<>();
        for (ServiceType type : types) {
            categoryIds.add(Integer.valueOf(ServiceTypeInfo.get(type, orderInfo).getCategoryId()));
        }
        int index;
        // Same labeled-block search as hasAccountService, but without the account filter: the
        // first service whose product type is in categoryIds breaks out with its index.
        search: {
            if (existingServices != null) {
                Iterator iterator = existingServices.iterator();
                index = 0;
                while (iterator.hasNext()) {
                    if (categoryIds.contains(((ServiceInfo) iterator.next()).getTypeProduct())) {
                        break search;
                    }
                    index++;
                }
            }
            index = -1;
        }
        return index != -1;
    }

    /**
     * Asks the user to confirm removing equipment that does not fit the given technology.
     */
    public final bolts.Task<Boolean> confirmEquipmentRemoval(ServiceType serviceType, Technology technology,
            ConfirmationAction confirmation) {
        // With an empty list, no dialog is shown. The result stays an already-true task, and
        // removeEquipment then has nothing to remove.
        ArrayList equipment = optionsInteractor.getIncompatibleEquipment(serviceType, technology);
        bolts.Task result = bolts.Task.forResult(Boolean.TRUE);
        if (CollectionUtils.isNotEmpty(equipment)) {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setId(confirmation.getId());
            // The message puts the titles of the incompatible equipment between two fixed text
            // parts.
            builder.setMessageString("\u041e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u0435: "
                    + OptionHelper.getTitles(equipment)
                    + " \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u043e \u0438\u0437 \u0437\u0430\u044f\u0432\u043a\u0438. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
            builder.enableDoubleButton();
            AppContextHolder awaiter = this.awaiter;
            // The positive and negative button texts are string resources read through the held
            // context.
            builder.setPositiveText(awaiter.context.getString(2131820597));
            builder.setNegativeText(awaiter.context.getString(2131820589));
            builder.enableCancelEvent();
            // The dialog's task replaces the default true task, so the caller receives the Boolean
            // from the confirmation.
            result = confirmation.forResult(builder);
        }
        // removeEquipment runs on the UI thread once the preceding task succeeds. It returns the
        // task it is given, so the Boolean passes through unchanged.
        return result.onSuccessTask(t -> removeEquipment(t, equipment), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Drops the bundle tariff and the tariffs of its services when the bundle covers the given service type.
     */
    public final void clearTariffForService(ServiceType serviceType) {
        // Collects the services whose own tariffs are dropped together with the bundle tariff.
        ArrayList services = new ArrayList<>();
        NewApplication application = this.application;
        ServiceBundle bundle = application.getBundle();
        TariffPlan tariff = bundle.getTariff();
        int index = 0;
        boolean clear;
        // Without a bundle tariff, clear stays false and nothing changes.
        if (tariff != null) {
            List<com.evrevex.mobileagent.io.model.Package.Tariff> tariffs = tariff.getTariffs();
            boolean hasTariffs = CollectionUtils.isNotEmpty(tariffs);
            clear = true;
            // When the bundle lists its tariffs, clear is set only if one of them is for
            // serviceType, while services collects the application's services of every bundled
            // type. Example: a bundle of INTERNET and IPTV with serviceType IPTV drops the bundle
            // tariff and both service tariffs; with PSTN nothing changes.
            if (hasTariffs) {
                clear = false;
                for (com.evrevex.mobileagent.io.model.Package.Tariff bundledTariff : tariffs) {
                    ServiceType bundledType = bundledTariff.getServiceTypeInfo().getServiceType();
                    if (bundledType == serviceType) {
                        clear = true;
                    }
                    Service service = application.getService(bundledType);
                    if (service != null) {
                        services.add(service);
                    }
                }
            } else if (application.isPackageMvnoAvailable()
                    && (ServiceType.isFixed(serviceType) || serviceType == ServiceType.GSM)) {
                services.addAll(application.getServices());
            } else {
                clear = false;
            }
        } else {
            clear = false;
        }
        if (clear) {
            bundle.setTariff(null);
            int size = services.size();
            while (index < size) {
                Object item = services.get(index);
                index++;
                ((Service) item).setTariff(null);
            }
        }
    }

    /**
     * Resets the discount package and requests a new one when more than one service has a tariff.
     */
    public final bolts.Task<Void> updateDiscountsPackage(NewApplication application) {
        // The old discount package is reset and costs are recomputed every time, even when no new
        // request follows.
        application.setDiscountsPackage(null);
        application.updateCostStrategy();
        Collection<Service> services = application.getServices();
        // A discount needs at least two services with tariffs. Example: three services of which
        // only one has a tariff give one id, so no request is made.
        if (services.size() > 1) {
            ArrayList tariffIds = new ArrayList<>();
            for (Service service : services) {
                TariffPlan tariff = service.getTariff();
                if (tariff != null) {
                    tariffIds.add(tariff.getId());
                }
            }
            if (tariffIds.size() > 1) {
                String[] ids = (String[]) tariffIds.toArray(new String[0]);
                GetDiscountPackageRequest request = new GetDiscountPackageRequest(ids);
                // continueWith runs DiscountsTask on the UI thread whether the load succeeded or
                // failed.
                return provider.load(request, null).continueWith(new DiscountsTask(application, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        }
        return bolts.Task.forResult((Void) null);
    }

    /**
     * Runs five steps in this order. The application is kept, loadBundleTariffs sets the bundle
     * tariff and loads plans per bundled type, that map is captured, the packet is loaded, and
     * applyBundleTariffs runs on the UI thread. applyBundleTariffs reads applicationHolder as the
     * application and resultHolder as the type-to-plans map, so both capture steps must stay
     * before it.
     */
    public final bolts.Task<Void> setBundleTariff(TariffPlan tariff) {
        ResultHolder applicationHolder = new ResultHolder();
        ResultHolder resultHolder = new ResultHolder();
        return bolts.Task.forResult(applicationRepository.application).onSuccess(new ResultStoreStep(applicationHolder, 1))
                .onSuccessTask(t -> loadBundleTariffs(tariff)).onSuccess(new ResultCapture(resultHolder, 0))
                .onSuccessTask(t -> loadBundlePacket(tariff))
                .onSuccessTask(t -> applyBundleTariffs(t, applicationHolder, tariff, resultHolder), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public final void processApplication() {
        bolts.Task.forResult(applicationRepository.application).onSuccessTask(new UtilContinuation(5));
    }

    /**
     * Sets the tariff of the service of the given type, checking technical capability and technologies first.
     */
    public final bolts.Task<Void> setTariff(ServiceTypeInfo serviceTypeInfo, TariffPlan tariff,
            ConfirmationAction confirmation) {
        // INTERNET, PSTN and IPTV/WINK each check capability and technologies before applying.
        // BUNDLE, TYPED and SMART_HOUSE delegate, and any other type returns bolts.Task.forResult(null) without
        // changing anything.
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        ServiceType internet = ServiceType.INTERNET;
        ServiceOptionsInteractor technologiesInteractor = this.technologiesInteractor;
        ApplicationRepository repository = applicationRepository;
        TechCapabilityInteractor capabilityInteractor = technicalCapabilityInteractor;
        NewApplication application = this.application;
        // Internet options are loaded by region, tariff id and tariff version. Capability, options
        // and save are zipped, so all three must finish before the chain goes on.
        if (serviceType == internet) {
            ServiceType type = serviceTypeInfo.getServiceType();
            String tariffId = tariff.getId();
            Region region = application.getConnectionAddress().getRegion();
            String regionId = region != null ? region.id : null;
            // Despite the local names, captureOptions puts the loaded options into
            // capabilityHolder and the keep-technology flag into technologiesHolder. confirmHolder
            // goes to TechnologyConfirmAction and is read in the last step as the Technology to
            // set.
            ResultHolder capabilityHolder = new ResultHolder();
            ResultHolder confirmHolder = new ResultHolder();
            ResultHolder technologiesHolder = new ResultHolder();
            // A failed or cancelled capability load becomes a null result instead of a fault, so
            // the zip still succeeds and the tariff is set without a technology change.
            bolts.Task capability = capabilityInteractor.loadTechCapability(false).continueWith(ApplicationServicesInteractor::resultOrNull);
            Long versionId = tariff.getVersionId();
            // Capability, the technologies for the tariff and the save of the application are
            // combined first. The three holders are passed along the chain to applyInternetTariff.
            return TaskUtils.zip3(capability,
                    bolts.Task.forResult(technologiesInteractor.applicationRepository.application).onSuccessTask(
                            new InternetOptionsLoader(technologiesInteractor, tariff, regionId, tariffId, versionId)),
                    repository.save())
                    .onSuccessTask(t -> captureOptions(t, capabilityHolder, technologiesHolder))
                    .onSuccessTask(new TariffLoader(this, type, tariff, 1))
                    .onSuccessTask(new TechnologyConfirmAction(this, confirmHolder, type, confirmation, 1))
                    .onSuccess(t -> applyInternetTariff(type, tariff, capabilityHolder, technologiesHolder, serviceTypeInfo,
                            confirmHolder), bolts.Task.UI_THREAD_EXECUTOR, null).makeVoid();
        }
        if (serviceType != ServiceType.IPTV && serviceType != ServiceType.WINK) {
            // PSTN options also need the MRF of the region and the city id. Each of these becomes
            // null when the address lacks the region or the city.
            if (serviceType == ServiceType.PSTN) {
                ServiceType type = serviceTypeInfo.getServiceType();
                String tariffId = tariff.getId();
                ConnectionAddress connectionAddress = application.getConnectionAddress();
                Region region = connectionAddress.getRegion();
                City city = connectionAddress.getCity();
                Region.Mrf mrf = region != null ? region.getMrf() : null;
                String regionId = region != null ? region.id : null;
                String cityId = city != null ? city.id : null;
                ResultHolder capabilityHolder = new ResultHolder();
                ResultHolder confirmHolder = new ResultHolder();
                ResultHolder technologiesHolder = new ResultHolder();
                return TaskUtils.zip3(capabilityInteractor.loadTechCapability(false).continueWith(ApplicationServicesInteractor::resultOrNull),
                        bolts.Task.forResult(technologiesInteractor.applicationRepository.application).onSuccessTask(
                                new PstnOptionsLoader(technologiesInteractor, tariff, mrf, regionId, cityId, tariffId)),
                        repository.save())
                        .onSuccessTask(t -> captureOptions(t, capabilityHolder, technologiesHolder))
                        .onSuccessTask(new TariffLoader(this, type, tariff, 2))
                        .onSuccessTask(new TechnologyConfirmAction(this, confirmHolder, type, confirmation, 2))
                        .onSuccess(new PstnOptionsStep(this, type, tariff, capabilityHolder, technologiesHolder,
                                serviceTypeInfo, confirmHolder), bolts.Task.UI_THREAD_EXECUTOR, null).makeVoid();
            }
            if (serviceType == ServiceType.BUNDLE) {
                return setBundleTariff(tariff);
            }
            if (serviceType == ServiceType.TYPED) {
                return setTypedTariff(serviceTypeInfo, tariff);
            }
            // SMART_HOUSE shares the typed path, so its options are loaded by category id like
            // TYPED services.
            if (serviceType == ServiceType.SMART_HOUSE) {
                return setTypedTariff(serviceTypeInfo, tariff);
            }
            return bolts.Task.forResult((Void) null);
        }
        // Only IPTV and WINK reach this point, since every other type has returned above.
        ServiceType type = serviceTypeInfo.getServiceType();
        String tariffId = tariff.getId();
        Region region = application.getConnectionAddress().getRegion();
        String regionId;
        if (region != null) {
            regionId = region.id;
        } else {
            regionId = null;
        }
        ResultHolder capabilityHolder = new ResultHolder();
        ResultHolder confirmHolder = new ResultHolder();
        ResultHolder technologiesHolder = new ResultHolder();
        bolts.Task capability = capabilityInteractor.loadTechCapability(false).continueWith(ApplicationServicesInteractor::resultOrNull);
        bolts.Task technologies;
        // WINK options are requested by tariff version, IPTV options by tariff id. Both results
        // are later read as OptionsIptv.
        if (type == ServiceType.WINK) {
            Long versionId = tariff.getVersionId();
            technologies = bolts.Task.forResult(technologiesInteractor.applicationRepository.application)
                    .onSuccessTask(t -> loadWinkOptions(technologiesInteractor, tariff, regionId, versionId, t));
        } else {
            technologies = bolts.Task.forResult(technologiesInteractor.applicationRepository.application)
                    .onSuccessTask(t -> loadIptvOptions(technologiesInteractor, tariff, regionId, tariffId, t));
        }
        return TaskUtils.zip3(capability, technologies, repository.save())
                .onSuccessTask(t -> captureOptions(t, capabilityHolder, technologiesHolder))
                .onSuccessTask(new TariffLoader(this, type, tariff, 0))
                .onSuccessTask(new TechnologyConfirmAction(this, confirmHolder, type, confirmation, 0))
                .onSuccess(t -> applyIptvTariff(type, tariff, capabilityHolder, technologiesHolder, serviceTypeInfo,
                        confirmHolder), bolts.Task.UI_THREAD_EXECUTOR, null).makeVoid();
    }

    public final void applyTariff(ServiceType serviceType, TariffPlan tariff) {
        // For a fixed type, the bundle tariff is dropped first when the bundle covers this type,
        // so the tariff set below is not overridden by a bundle.
        if (ServiceType.FIXED.contains(serviceType)) {
            clearTariffForService(serviceType);
        }
        NewApplication application = this.application;
        Service service = application.getService(serviceType);
        // The application must already contain a service of this type; getService's result is used
        // without a null check.
        service.setTariff(tariff);
        // new multiroom devices follow the IPTV tariff
        if (serviceType == ServiceType.IPTV) {
            // Only multiroom devices marked as new take the IPTV tariff. Existing devices keep
            // theirs.
            Iterator<ServiceType> iterator = ServiceType.MULTIROOM.iterator();
            while (iterator.hasNext()) {
                ServiceMultiroom multiroom = application.getMultiroom(iterator.next());
                if (multiroom != null && multiroom.isNewDevice()) {
                    multiroom.setTariff(service.getTariff());
                }
            }
        }
    }

    public final void setTechnology(ServiceTypeInfo serviceType, Technology technology) {
        Service service = application.getService(serviceType);
        service.getServiceData();
        // A known technology changed for another: the tariff picked for it goes (a first technology keeps it).
        Technology previous = service.getTechnology();
        // Computed before setTechnology, so it compares the old value with the new one. Example: a
        // previous value of UNKNOWN or null gives false, and the tariff is kept.
        boolean changed = previous != null && !previous.equals(Technology.UNKNOWN) && !previous.equals(technology);
        service.setTechnology(technology);
        // The save finishes first. resetTariff then drops the tariff on the UI thread if changed
        // is true, and after that the new multiroom devices follow the technology.
        applicationRepository.save().onSuccess(t -> resetTariff(bolts.Task.forResult(changed), service), bolts.Task.UI_THREAD_EXECUTOR, null)
                .onSuccessTask(t -> updateMultiroomTechnology(serviceType, technology));
    }

    public final bolts.Task setTypedTariff(ServiceTypeInfo serviceTypeInfo, TariffPlan tariff) {
        // The region here comes from the application itself, not from its connection address as in
        // setTariff.
        Region region = application.getRegion();
        String regionId = region != null ? region.id : null;
        Long versionId = tariff.getVersionId();
        int categoryId = serviceTypeInfo.getCategoryId();
        // Options are loaded by region, tariff version and the category id of the typed service,
        // then applied on the UI thread.
        return technologiesInteractor.loadTypedOptions(regionId, versionId, categoryId, tariff)
                .onSuccess(t -> applyTypedTariff(serviceTypeInfo, tariff, t), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Last step of setting an IPTV or WINK tariff: the tariff, the options and technology the earlier steps left in the holders.
     */
    public final Object applyIptvTariff(ServiceType type, TariffPlan tariffPlan, ResultHolder optionsHolder,
            ResultHolder flagHolder, ServiceTypeInfo typeInfo, ResultHolder technologyHolder) {
        TariffPlan plan = tariffPlan;
        ApplicationServicesInteractor interactor = this;
        ServiceType serviceType = type;
        // applyTariff runs before the options are set, so a bundle covering this type is cleared
        // first.
        interactor.applyTariff(serviceType, plan);
        // The holder must contain an OptionsIptv. This holds for the WINK request result too,
        // which is cast the same way.
        OptionsIptv optionsIptv = (OptionsIptv) optionsHolder.value;

        NewApplication app = interactor.application;
        ServiceIptv iptv = (ServiceIptv) app.getService(serviceType);
        // With the MRF tariff, only the option list is copied. Otherwise the whole options object
        // is stored and the base package is applied.
        if (app.isUseMrfTariff()) {
            iptv.setOptions(optionsIptv.getOptions());
            // A false flag means the capability was loaded, so the technology chosen during
            // confirmation is set. True means the capability is unknown and the technology stays
            // as it is.
            if (!((Boolean) flagHolder.value).booleanValue()) {
                ServiceTypeInfo info = typeInfo;
                interactor.setTechnology(info, (Technology) technologyHolder.value);
            }
        } else {
            iptv.setOptionsIptv(optionsIptv);
            if (!((Boolean) flagHolder.value).booleanValue()) {
                ServiceTypeInfo info = typeInfo;
                interactor.setTechnology(info, (Technology) technologyHolder.value);
            }

            ServiceOptionsInteractor.applyBasePackage(app, iptv);
        }

        // Listeners are told before the discount request. updateDiscountsPackage only starts its
        // task, and this method returns null at once.
        interactor.applicationRepository.notifyListeners();

        interactor.updateDiscountsPackage(app);
        return null;
    }

    /**
     * Last step of setting an internet tariff: the tariff, the options and technology the earlier steps left in the holders.
     */
    public final Object applyInternetTariff(ServiceType type, TariffPlan plan, ResultHolder optionsHolder,
            ResultHolder flagHolder, ServiceTypeInfo info, ResultHolder technologyHolder) {
        ServiceType serviceType2 = type;
        TariffPlan plan2 = plan;
        ApplicationServicesInteractor interactor2 = this;
        // The tariff is set first, which may drop a bundle that covers INTERNET, and only then the
        // loaded options.
        interactor2.applyTariff(serviceType2, plan2);
        OptionsInternet optionsInternet = (OptionsInternet) optionsHolder.value;
        NewApplication app2 = interactor2.application;
        ServiceInternet internet = app2.getInternet();
        if (app2.isUseMrfTariff()) {
            internet.setOptions(optionsInternet.getOptions());
        } else {
            internet.setOptionsInternet(optionsInternet);
        }
        // Unlike the bundle path, the technology is applied here in both the MRF and the non-MRF
        // case, whenever the capability was loaded.
        if (!((Boolean) flagHolder.value).booleanValue()) {
            Technology technology = (Technology) technologyHolder.value;
            interactor2.setTechnology(info, technology);
        }

        interactor2.applicationRepository.notifyListeners();
        interactor2.updateDiscountsPackage(app2);
        return null;
    }

    /**
     * After a technology change of IPTV: the new multiroom devices take the technology and reload their options.
     */
    public final bolts.Task updateMultiroomTechnology(ServiceTypeInfo serviceTypeInfo, Technology technology) {
        ApplicationServicesInteractor controller = this;
        ArrayList techCapabilities = new ArrayList<>();
        // Only a change of the IPTV technology reaches the multiroom devices. Other types pass
        // through with nothing to do.
        if (serviceTypeInfo.getServiceType() == ServiceType.IPTV) {
            for (ServiceType serviceType : ServiceType.MULTIROOM) {
                ServiceMultiroom iptv = controller.application.getMultiroom(serviceType);
                if (iptv != null && iptv.isNewDevice()) {
                    iptv.setTechnology(technology);
                    // Old options are emptied before the reload, so they do not stay valid for the
                    // new technology while the load runs.
                    iptv.setOptions(Collections.emptyList());
                    // Each new device loads its own options. The result is applied on the UI
                    // thread and the task is handed to the tracker.
                    bolts.Task task2 = controller.technologiesInteractor.loadMultiroomOptions(serviceType)
                            .continueWith(t -> applyMultiroomOptions(iptv, t), bolts.Task.UI_THREAD_EXECUTOR, null);
                    controller.packageOfferDataMapper.track(task2);
                }
            }
        }
        return bolts.Task.whenAll(techCapabilities);
    }

    /** The loaded options of a multiroom device. */
    public static Object applyMultiroomOptions(ServiceMultiroom multiroom, bolts.Task task) {
        // Called through continueWith, so it also runs when the option load failed and stores
        // whatever result the task holds.
        multiroom.setOptions((List) task.getResult());
        return null;
    }

    /**
     * After the save of a technology change: on true (the technology changed) the service's tariff is dropped.
     */
    public final Object resetTariff(bolts.Task task, Service service) {
        // The task is the already-finished Boolean from setTechnology, so getResult is that value
        // and never pending.
        if ((Boolean)task.getResult()) {
            service.setTariff(null);
            // The flag is cleared along with the tariff, so the service again asks for a tariff to
            // be chosen.
            service.setWithoutChooseTariff(false);
            this.applicationRepository.notifyListeners();
        }

        return null;
    }

    /**
     * Last step of setting the tariff of a typed service: the tariff and its required options.
     */
    public final Object applyTypedTariff(ServiceTypeInfo serviceTypeInfo, TariffPlan tariffPlan, bolts.Task task) {
        // The typed service is found by category id and must exist, since it is used without a
        // null check.
        ServiceTyped serviceTypedService = (ServiceTyped) this.application.getServiceById(serviceTypeInfo.getCategoryId());
        serviceTypedService.setTariff(tariffPlan);
        // Only required options are added, and group members are flattened one level. Example: a
        // group of A (required) and B (optional) plus a required C adds A and C.
        Iterator<TariffOption> it = ((OptionsTypedService) task.getResult()).getOptions().iterator();
        while (it.hasNext()) {
            TariffOption next = it.next();
            if (next.isGroup()) {
                for (TariffOption option : next.getOptions()) {
                    if (option.isRequired()) {
                        serviceTypedService.addOption(option);
                    }
                }
            } else if (next.isRequired()) {
                serviceTypedService.addOption(next);
            }
        }
        this.applicationRepository.notifyListeners();
        return null;
    }

    /**
     * The IPTV options of a tariff: the tariff's own with the MRF tariff, else requested.
     */
    public static bolts.Task loadIptvOptions(ServiceOptionsInteractor optionsInteractor, TariffPlan tariffPlan, String regionId,
            String tariffId, bolts.Task task) {
        optionsInteractor.getClass();
        // With the MRF tariff, the options come from the tariff plan itself. They are copied into
        // a new list so the OptionsIptv does not share the plan's list, and a null list becomes
        // empty.
        if (((NewApplication) task.getResult()).isUseMrfTariff()) {
            List options = tariffPlan.getOptions();
            if (options == null) {
                options = Collections.EMPTY_LIST;
            }
            ArrayList optionsList = new ArrayList(options);
            OptionsIptv optionsIptv = new OptionsIptv();
            optionsIptv.setOptions(optionsList);
            return bolts.Task.forResult(optionsIptv);
        }
        ServiceRepository serviceRepo = optionsInteractor.serviceRepository;
        serviceRepo.getClass();
        TariffOptionsIptvRequest iptvRequest = new TariffOptionsIptvRequest(regionId, tariffId);
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        // The request may be served from cache before the network. typeIptvPackages then sets the
        // type of every package.
        return serviceRepo.provider.load(iptvRequest, cachePolicy).onSuccess(ApplicationServicesInteractor::typeIptvPackages);
    }

    /** The IPTV packages typed by their options' tags. */
    public static OptionsIptv typeIptvPackages(bolts.Task task) {
        OptionsIptv optionsIptv = (OptionsIptv) task.getResult();
        // Packages are changed in place. Each takes a type derived from the tags of its options,
        // and all take the tariff type of the whole response.
        List<TariffPackage> packages = optionsIptv.getPackages();
        if (CollectionUtils.isNotEmpty(packages)) {
            for (TariffPackage tariffPackage : packages) {
                tariffPackage.setType(TariffPackage.Type.getByTags(optionsIptv.getOptionsTagsById(tariffPackage.getId())));
                tariffPackage.setTariffType(optionsIptv.getTariffType());
            }
        }
        return optionsIptv;
    }

    /**
     * The WINK options of a tariff: the tariff's own with the MRF tariff, else requested by tariff version.
     */
    public static bolts.Task loadWinkOptions(ServiceOptionsInteractor interactor, TariffPlan plan, String regionId, Long versionId,
            bolts.Task task) {
        NewApplication app = (NewApplication)task.getResult();
        bolts.Task result = null;
        // When isUseMrfTariff is true, the options come from the tariff plan already held
        // and no request is made. Otherwise they are loaded by region and tariff version.
        if (app.isUseMrfTariff()) {
            List options = plan.getOptions() != null ? plan.getOptions() : Collections.emptyList();
            OptionsIptv optionsIptv = new OptionsIptv();
            optionsIptv.setOptions(new ArrayList<>(options));
            result = bolts.Task.forResult(optionsIptv);
        } else {
            // Unlike loadIptvOptions, the loaded packages are not passed through typeIptvPackages.
            result = interactor.serviceRepository.provider.load(new TariffOptionsWinkRequest(regionId, versionId), CachePolicy.CACHE_ELSE_NETWORK);
        }
        return result;
    }

    /**
     * The tech capability of the address, or null when it could not be loaded: the tariff is
     * still set without it.
     */
    public static Object resultOrNull(bolts.Task task) {
        // Used with continueWith, so a failed capability load reaches the zip in setTariff as a
        // successful null.
        return task.isFaulted() || task.isCancelled() ? null : task.getResult();
    }

    /**
     * Keeps the loaded options of the tariff for the last step, and whether the technology is to
     * stay as it is (the capability of the address is unknown).
     */
    public static bolts.Task captureOptions(bolts.Task task, ResultHolder optionsHolder, ResultHolder keepTechnologyHolder) {
        // The triplet follows the zip3 order in setTariff: value0 is the capability, value1 the
        // options and value2 the save result.
        org.javatuples.Triplet result = (org.javatuples.Triplet) task.getResult();
        optionsHolder.value = result.getValue1();
        // Example: a failed capability load gives a null value0, so the flag is TRUE and the last
        // step leaves the technology alone.
        keepTechnologyHolder.value = Boolean.valueOf(result.getValue0() == null);
        // The same task is returned, so the next step still receives the triplet.
        return task;
    }

    /**
     * After the question about the equipment: the devices that the technology leaves unsupported
     * are removed from the application.
     */
    public final bolts.Task removeEquipment(bolts.Task task, ArrayList equipment) {

        // Every element must be a DeviceInfo.Holder. An empty list, as from a dialog that was
        // never shown, removes nothing.
        for (DeviceInfo.Holder device : (ArrayList<DeviceInfo.Holder>) equipment) {
            this.application.removeDevice(device);
        }

        return task;
    }

    /**
     * Sets the bundle tariff, then loads the tariff plans of each service type it bundles.
     */
    public final bolts.Task loadBundleTariffs(TariffPlan tariffPlan) {
        ApplicationServicesInteractor applicationServicesInteractor = this;
        applicationServicesInteractor.getClass();
        ServiceType serviceType = ServiceType.BUNDLE;
        // The bundle service takes the tariff before any loading, so the later steps find it set.
        applicationServicesInteractor.applyTariff(serviceType, tariffPlan);
        ArrayList serviceTypeInfos = new ArrayList();
        if (CollectionUtils.isNotEmpty(tariffPlan.getTariffs())) {
            for (com.evrevex.mobileagent.io.model.Package.Tariff tariff : tariffPlan.getTariffs()) {
                ServiceTypeInfo serviceTypeInfo = tariff.getServiceTypeInfo();
                ServiceType serviceType2 = serviceTypeInfo != null ? serviceTypeInfo.getServiceType() : null;
                // Bundled tariffs without a service type are skipped, so they get no plan request
                // and no map entry.
                if (serviceType2 == null) continue;
                serviceTypeInfos.add(serviceTypeInfo);
            }
        }
        TariffPlansInteractor tariffPlansInteractor = applicationServicesInteractor.accountsInteractor;
        tariffPlansInteractor.getClass();
        ArrayList tariffTasks = new ArrayList();

        for (Object item : serviceTypeInfos) {
            ServiceTypeInfo serviceTypeInfo = (ServiceTypeInfo) item;
            ServiceType infoServiceType = serviceTypeInfo.getServiceType();
            int categoryId = serviceTypeInfo.getCategoryId();
            // One plan request per bundled type, started together. If two bundled tariffs share a
            // type, both are loaded and the map keeps the later one.
            bolts.Task<List<TariffPlan>> tariffTask = tariffPlansInteractor.loadTariffPlans(infoServiceType, categoryId);
            tariffTasks.add(tariffTask);
        }

        // whenAll fails when any load fails, so onSuccess is skipped and the map is not built.
        bolts.Task allTariffs = bolts.Task.whenAll(tariffTasks);
        // tariffsByType receives both lists in matching order, so the entry at index i
        // of tariffTasks was loaded for the entry at index i of serviceTypeInfos.
        bolts.Task result = allTariffs.onSuccess(done -> tariffsByType(serviceTypeInfos, tariffTasks));
        return result;
    }

    /** The loaded tariff plans by service type (the lists run in parallel). */
    public static HashMap tariffsByType(ArrayList serviceTypeInfos, ArrayList tariffTasks) {
        // Reads results only after whenAll succeeded, so every task is complete. Example: infos
        // [INTERNET, IPTV] and tasks [t0, t1] give INTERNET to t0's plans and IPTV to t1's plans.
        HashMap hashMap = new HashMap();
        int i = 0;
        while (true) {
            ArrayList arrayList = serviceTypeInfos;
            if (i >= arrayList.size()) {
                return hashMap;
            }
            hashMap.put(((ServiceTypeInfo) arrayList.get(i)).getServiceType(), (List) ((bolts.Task) tariffTasks.get(i)).getResult());
            i++;
        }
    }

    /** The packet (tariff plan info) of a bundle tariff, by its version. */
    public final bolts.Task loadBundlePacket(TariffPlan tariffPlan) {
        Long versionId = tariffPlan.getVersionId();
        RequestCache packetRepository = this.accountsInteractor.provider;
        packetRepository.getClass();
        GetPacketByIdRequest packetRequest = new GetPacketByIdRequest(versionId);
        // The packet is found by the version id of the bundle tariff and may come from cache.
        return packetRepository.load(packetRequest, CachePolicy.CACHE_ELSE_NETWORK);
    }

    /**
     * Last step of setting a bundle tariff. Expects the task result to be a TariffPlanInfo. Requires applicationHolder to hold a
     * NewApplication and serviceTariffsHolder to hold a map from service type to a list of tariff
     * plans.
     */
    public final bolts.Task applyBundleTariffs(bolts.Task task, ResultHolder applicationHolder, TariffPlan tariffPlan,
            ResultHolder serviceTariffsHolder) {
        // The application comes from the first chain step, not from the field, though both are
        // taken from the same repository.
        NewApplication newApplication = (NewApplication) applicationHolder.value;
        TariffPlanInfo info = (TariffPlanInfo) task.getResult();
                if (CollectionUtils.isNotEmpty(tariffPlan.getTariffs())) {
            for (com.evrevex.mobileagent.io.model.Package.Tariff tariff : tariffPlan.getTariffs()) {
                // A bundled tariff whose version id has no option in the packet leaves its service
                // tariff untouched.
                TariffPlanInfo.Option optionByVersionId = info.getOptionByVersionId(tariff.getVersionId());
                if (optionByVersionId != null) {
                    ServiceTypeInfo serviceTypeInfo = tariff.getServiceTypeInfo();
                    ServiceType serviceType = serviceTypeInfo != null ? serviceTypeInfo.getServiceType() : null;
                    Service service = newApplication.getService(serviceType);
                    if (service != null) {
                        // The option's tariff id is compared as a string with each plan's entity
                        // id. Example: an id of 57 matches the plan whose entity id is "57". With
                        // no match, the service tariff is set to null.
                        String valueOf = String.valueOf(optionByVersionId.getTariffId());
                        // the first tariff plan of this service type whose entity id matches the option's tariff id
                        List serviceTariffs = (List) ((Map) serviceTariffsHolder.value).get(serviceType);
                        TariffPlan matchingTariff = null;
                        if (serviceTariffs != null) {
                            for (Object candidate : serviceTariffs) {
                                if (AccountComparator.areEqual(((TariffPlan) candidate).getEntityId(), valueOf)) {
                                    matchingTariff = (TariffPlan) candidate;
                                    break;
                                }
                            }
                        }
                        service.setTariff(matchingTariff);
                    }
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        final ApplicationServicesInteractor applicationServicesInteractor = this;
        // The discount package is requested first, along with the option loads below, and is
        // waited on like them.
        arrayList.add(applicationServicesInteractor.updateDiscountsPackage(newApplication));
        ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
        Region region = connectionAddress.getRegion();
        Region.Mrf mrf = region != null ? region.getMrf() : null;
        City city = connectionAddress.getCity();
        // id is the region id and id2 the city id; each is null when the address lacks the region
        // or the city.
        final String id = region != null ? region.id : null;
        String id2 = city != null ? city.id : null;
        // Every service that has a tariff is visited, including one not set from this bundle.
        for (final Service service2 : newApplication.getServices()) {
            if (service2.getTariff() != null) {
                final ServiceType type = service2.getType();
                final TariffPlan tariff = service2.getTariff();
                final String tariffCode = tariff.getId();
                if (type == ServiceType.INTERNET) {
                    final Long versionId = tariff.getVersionId();
                    // For each service, its options and its technology are loaded at the same
                    // time, and the matching applyBundle method runs on the UI thread with both as
                    // a pair.
                    arrayList.add(TaskUtils.zip2(bolts.Task.forResult(applicationServicesInteractor.technologiesInteractor.applicationRepository.application).onSuccessTask(new InternetOptionsLoader(applicationServicesInteractor.technologiesInteractor, tariff, id, tariffCode, versionId)), applicationServicesInteractor.tariffsInteractor.loadTechnology(type, tariff)).onSuccess(applicationServicesInteractor::applyBundleInternet, bolts.Task.UI_THREAD_EXECUTOR, null));
                } else if (type == ServiceType.IPTV) {
                    arrayList.add(TaskUtils.zip2(bolts.Task.forResult(applicationServicesInteractor.technologiesInteractor.applicationRepository.application).onSuccessTask(t -> loadIptvOptions(applicationServicesInteractor.technologiesInteractor, tariff, id, tariffCode, t)), applicationServicesInteractor.tariffsInteractor.loadTechnology(type, tariff)).onSuccess(applicationServicesInteractor::applyBundleIptv, bolts.Task.UI_THREAD_EXECUTOR, null));
                } else if (type == ServiceType.WINK) {
                    final Long versionId = tariff.getVersionId();
                    arrayList.add(TaskUtils.zip2(bolts.Task.forResult(applicationServicesInteractor.technologiesInteractor.applicationRepository.application).onSuccessTask(t -> loadWinkOptions(applicationServicesInteractor.technologiesInteractor, tariff, id, versionId, t)), applicationServicesInteractor.tariffsInteractor.loadTechnology(type, tariff)).onSuccess(applicationServicesInteractor::applyBundleWink, bolts.Task.UI_THREAD_EXECUTOR, null));
                } else if (type == ServiceType.PSTN) {
                    arrayList.add(TaskUtils.zip2(bolts.Task.forResult(applicationServicesInteractor.technologiesInteractor.applicationRepository.application).onSuccessTask(new PstnOptionsLoader(applicationServicesInteractor.technologiesInteractor, tariff, mrf, id, id2, tariffCode)), applicationServicesInteractor.tariffsInteractor.loadTechnology(type, tariff)).onSuccess(applicationServicesInteractor::applyBundlePstn, bolts.Task.UI_THREAD_EXECUTOR, null));
                } else {
                    // other service types have no options to load
                    arrayList.add(bolts.Task.forResult(null));
                }
            }
        }
        // The returned task completes once every load is done, and it fails if any of them failed.
        return bolts.Task.whenAll(arrayList);
    }

    /** A bundled internet service's loaded options and technology. */
    public final Object applyBundleInternet(bolts.Task task) {
        // The pair holds the options and the technology. With the MRF
        // tariff flag set, only the option list is copied and the technology is ignored;
        // otherwise the whole options object is set and a null technology keeps the
        // current one.
        OptionsInternet optionsInternet = (OptionsInternet) ((org.javatuples.Pair) task.getResult()).getValue0();
        NewApplication newApplication = this.application;
        ServiceInternet internet = newApplication.getInternet();
        if (newApplication.isUseMrfTariff()) {
            // With the MRF tariff, the loaded technology is ignored.
            internet.setOptions(optionsInternet.getOptions());
        } else {
            internet.setOptionsInternet(optionsInternet);
            Technology technology = (Technology) ((org.javatuples.Pair) task.getResult()).getValue1();
            if (technology != null) {
                internet.setTechnology(technology);
            }
        }
        return null;
    }

    /** A bundled IPTV service's loaded options and technology. */
    public final Object applyBundleIptv(bolts.Task task) {
        OptionsIptv iptvOptions = (OptionsIptv) ((org.javatuples.Pair) task.getResult()).getValue0();
        NewApplication application = this.application;
        ServiceIptv serviceIptv = application.getIptv();
        // With the MRF tariff, the method returns early, so neither the technology nor the base
        // package is applied.
        if (application.isUseMrfTariff()) {
            serviceIptv.setOptions(iptvOptions.getOptions());
            return null;
        }
        serviceIptv.setOptionsIptv(iptvOptions);
        Technology technology = (Technology) ((org.javatuples.Pair) task.getResult()).getValue1();
        if (technology != null) {
            serviceIptv.setTechnology(technology);
        }
        ServiceOptionsInteractor.applyBasePackage(application, serviceIptv);
        return null;
    }

    /** A bundled WINK service's loaded options and technology. */
    public final Object applyBundleWink(bolts.Task task) {
        OptionsIptv optionsIptv = (OptionsIptv) ((org.javatuples.Pair) task.getResult()).getValue0();
        NewApplication newApplication = this.application;
        ServiceWink wink = newApplication.getWink();
        if (newApplication.isUseMrfTariff()) {
            ((ServiceWink) wink).setOptions(optionsIptv.getOptions());
        } else {
            ((ServiceWink) wink).setOptionsIptv(optionsIptv);
            Technology technology = (Technology) ((org.javatuples.Pair) task.getResult()).getValue1();
            if (technology != null) {
                ((ServiceWink) wink).setTechnology(technology);
            }
            ServiceOptionsInteractor.applyBasePackage(newApplication, wink);
        }
        return null;
    }

    /** A bundled home phone service's loaded options and technology. */
    public final Object applyBundlePstn(bolts.Task task) {
        // Unlike IPTV and WINK, the home phone gets no base package after its options.
        OptionsPstn optionsPstn = (OptionsPstn) ((org.javatuples.Pair) task.getResult()).getValue0();
        ServicePstn pstn = application.getPstn();
        // With the MRF tariff only the option list is copied.
        if (application.isUseMrfTariff()) {
            pstn.setOptions(optionsPstn.getOptions());
        } else {
            pstn.setOptionsPstn(optionsPstn);
            Technology technology = (Technology) ((org.javatuples.Pair) task.getResult()).getValue1();
            if (technology != null) pstn.setTechnology(technology);
        }
        return null;
    }

    /**
     * A service category put into the application (SaleTaskFunction 3; the multiroom load that
     * follows there, ServiceTypeContinuation 10, is another version's). A bundle replaces every
     * chosen service.
     */
    public final boolean addServiceCategory(ServiceType type, ServiceTypeInfo info) {
        NewApplication app2 = this.application;

        // Choosing a bundle empties the chosen services and only sets the bundle flag. false tells
        // the caller that no service was added.
        if (type == ServiceType.BUNDLE) {
            app2.getServices().clear();
            app2.setBundle(true);
            return false;
        }

        // A new fixed service added while a bundle tariff is set and the MVNO package is available
        // clears the miscellaneous items first.
        if (app2.getBundle().getTariff() != null && !app2.hasService(type)) {
            if (app2.isPackageMvnoAvailable() && ServiceType.isFixed(type)) {
                app2.clearMiscellaneous();
            }
        }
        app2.addService(info);
        return true;
    }

    /** The application's costs updated, then its listeners told (PresenterContinuation 19). */
    public final Object notifyServicesChanged() {
        // Costs are updated before the listeners run, so they see the new values. Iterating the
        // copy-on-write list uses a snapshot, so a listener may add or remove listeners while it
        // is being notified.
        this.application.updateCostStrategy();
        for (ApplicationRepository.CompletionListener completionListener : (CopyOnWriteArrayList<ApplicationRepository.CompletionListener>) this.applicationRepository.listeners) {
            completionListener.onComplete();
        }
        return null;
    }

    /** A service category taken off the application (ApplicationStep 1). */
    public final bolts.Task removeServiceCategory(ApplicationServicesInteractor servicesInteractor,
                                       ServiceType serviceType, ServiceTypeInfo serviceTypeInfo,
                                       List services) {
      // Removing the bundle only turns off its flag. Any other type first drops a bundle tariff
      // that covers it.
      if (serviceType == ServiceType.BUNDLE) {
        servicesInteractor.application.setBundle(false);
      } else {
        servicesInteractor.clearTariffForService(serviceType);
      }
      servicesInteractor.application.removeServiceByIds(serviceTypeInfo.getCategoryId());
      // Order info and existing services are reloaded together after the removal. pruneServices
      // then gets both as a pair, together with the ids passed in as services.
      return TaskUtils.zip2(servicesInteractor.orderInfoInteractor.applicationRepository.loadOrderInfo(), servicesInteractor.existingServicesInteractor.loadExistingServices(servicesInteractor.application))
              .onSuccess(t -> servicesInteractor.pruneServices(t, serviceType, services));
    }

    /**
     * After a service category left the application: the services that depended on it leave too
     * (multiroom without IPTV, GSM alone, WINK without internet, existing services whose allow
     * rules no longer hold). ApplicationStepTask 1's body.
     */
    public final Object pruneServices(bolts.Task task, ServiceType serviceType, List existingIds) {
        // The incoming result must be a Pair of the order info and the list of selected
        // product beans. payload holds the service type that changed and data holds the
        // list of existing service ids.
        OrderInfoResponse orderInfo = (OrderInfoResponse) ((org.javatuples.Pair) task.getResult()).getValue0();
        List selectedProductBeans = (List) ((org.javatuples.Pair) task.getResult()).getValue1();
        NewApplication app = this.application;
        // The multiroom rule applies only in regions that offer MULTIROOM_B and when the changed
        // type is IPTV or a multiroom type.
        if (app.getRegion() != null && app.getRegion().isServiceAvailable(ServiceType.MULTIROOM_B) && EnumSet.of(ServiceType.IPTV, ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C).contains(serviceType)) {
            // Without an existing IPTV, removing IPTV also drops both multiroom devices, and
            // removing MULTIROOM_B drops MULTIROOM_C.
            if (!ApplicationServicesInteractor.hasExistingService(orderInfo, selectedProductBeans, ServiceType.IPTV)) {
                if ((serviceType) == ServiceType.IPTV) {
                    app.removeServiceByTypes(ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C);
                } else if ((serviceType) == ServiceType.MULTIROOM_B) {
                    app.removeServiceByTypes(ServiceType.MULTIROOM_C);
                }
            } else if (!ApplicationServicesInteractor.hasExistingService(orderInfo, selectedProductBeans, ServiceType.MULTIROOM_B, ServiceType.MULTIROOM_C)) {
                if ((serviceType) == ServiceType.MULTIROOM_B) {
                    app.removeServiceByTypes(ServiceType.MULTIROOM_C);
                }
            }
        }
        Account account = app.getAccount();
        // Unless the region is convergent and the account already has internet, IPTV or home
        // phone, GSM cannot stay alone. Example: after internet is removed, the application holds
        // GSM and a TYPED service, so one non-typed service remains and GSM is removed.
        if (app.getRegion() == null || !app.getRegion().isConvergent() || !ApplicationServicesInteractor.hasAccountService(orderInfo, selectedProductBeans, account, ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN)) {
            Collection<Service> services = app.getServices();
            ArrayList arrayList = new ArrayList();
            if (services != null) {
                for (Service service : services) {
                    if (service.getType() != ServiceType.TYPED) {
                        arrayList.add(service);
                    }
                }
            }
            if (arrayList.size() == 1) {
                app.removeServiceByTypes(ServiceType.GSM);
            }
        }
        // WINK goes when neither the application nor the account has internet.
        if (!app.hasService(ServiceType.INTERNET) && !ApplicationServicesInteractor.hasAccountService(orderInfo, selectedProductBeans, account, ServiceType.INTERNET)) {
            app.removeServiceByTypes(ServiceType.WINK);
        }
        HashSet newServiceIds = new HashSet(app.getServicesIds());
        List<ConnectionRule> allowConnectionRules = new ArrayList<>();
        // Without an account only the plain account rules apply. With one, the rules for other
        // accounts and for the connection account are combined.
        if (account == null) {
            List<ConnectionRule> connectionRulesFlat = (List) orderInfo.getSettAccount();
            if (connectionRulesFlat != null) {
                allowConnectionRules.addAll(connectionRulesFlat);
            }
        } else {
            List<ConnectionRule> connectionRulesOthers = (List) orderInfo.getSettOthersAccount();
            if (connectionRulesOthers != null) {
                allowConnectionRules.addAll(connectionRulesOthers);
            }
            List<ConnectionRule> connectionRulesAccount = (List) orderInfo.getSettConnectionAccount();
            if (connectionRulesAccount != null) {
                allowConnectionRules.addAll(connectionRulesAccount);
            }
        }
        HashSet existsIds = new HashSet();
        // Each existing id collects the service ids it may be connected with, from rules with
        // allowConnection 1. Example: rules allow id 5 only with 10 or 11, and the application now
        // holds [12], so 5 is removed. An id with no such rule is kept.
        for (Integer existServiceId : (List<Integer>) existingIds) {
            Set<Integer> serviceAllowConnectionIds = new HashSet<>();
            if (CollectionUtils.isNotEmpty(allowConnectionRules)) {
                for (ConnectionRule rule : allowConnectionRules) {
                    if (existServiceId.intValue() == rule.getServiceId() && rule.getAllowConnection() == 1) {
                        serviceAllowConnectionIds.add(rule.getServiceExistId());
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(serviceAllowConnectionIds) && !CollectionUtils.containsAny(newServiceIds, serviceAllowConnectionIds)) {
                existsIds.add(existServiceId);
            }
        }
        // An empty set passes an empty array, which removes nothing.
        app.removeServiceByIds((Integer[]) existsIds.toArray(new Integer[0]));
        return null;
    }

    /** The devices no remaining service needs dropped, costs updated, listeners told (WinkOptionsStep 0). */
    public final bolts.Task onServicesUpdated(bolts.Task task) {
        NewApplication newApplication = this.application;
        List<Integer> servicesIds = newApplication.getServicesIds();
        Iterable<DeviceInfo.Holder> selectedDevices = newApplication.getSelectedDevices();
        if (selectedDevices != null) {
            Iterator<DeviceInfo.Holder> it = selectedDevices.iterator();
            while (it.hasNext()) {
                // A selected device stays only while one of its services is still in the
                // application, and it is removed through the iterator.
                if (!CollectionUtils.containsAny(servicesIds, it.next().getDeviceInfo().getServices())) {
                    it.remove();
                }
            }
        }
        // The discount package is reset without a new request, and costs are recomputed before the
        // listeners run.
        newApplication.setDiscountsPackage(null);
        newApplication.updateCostStrategy();
        Iterator it2 = this.applicationRepository.listeners.iterator();
        while (it2.hasNext()) {
            ((ApplicationRepository.CompletionListener) it2.next()).onComplete();
        }
        return null;
    }
}
