package app.order2;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.City;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.concurrent.AppContextHolder;
import app.data.RequestCache;
import app.dialog.AlertDialogFragment;
import app.equipment.EquipmentInteractor;
import app.equipmentflow.EquipmentRemoveStep;
import app.errors.ErrorStep;
import app.options.OptionsInteractor;
import app.pstn.PstnCapabilityCaptureStep;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import app.repository.ServiceRepository;
import app.results.BundleTariffResultStep;
import app.technologies.IptvTechnologiesStep;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.UtilContinuation;

/**
 * Changes services, tariffs and technologies of the NewApplication held by the application
 * repository.
 */
public final class ApplicationServicesInteractor {
    public final ApplicationRepository applicationRepository;
    public final NewApplication application;
    public final ServiceRepository serviceRepository;
    public final RequestCache provider;
    public final OrderInfoInteractor orderInfoInteractor;
    public final ExistingServicesInteractor existingServicesInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final AccountsInteractor accountsInteractor;
    public final TariffPlansInteractor tariffsInteractor;
    public final ServiceOptionsInteractor technologiesInteractor;
    public final OptionsInteractor optionsInteractor;
    public final EquipmentInteractor equipmentInteractor;
    public final TaskTracker packageOfferDataMapper;
    public final AppContextHolder awaiter;

    public ApplicationServicesInteractor(RequestCache provider, ApplicationRepository applicationRepository,
            ServiceRepository serviceRepository, OrderInfoInteractor orderInfoInteractor,
            ExistingServicesInteractor existingServicesInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor, AccountsInteractor accountsInteractor,
            TariffPlansInteractor tariffsInteractor, ServiceOptionsInteractor technologiesInteractor,
            OptionsInteractor optionsInteractor, EquipmentInteractor equipmentInteractor,
            TaskTracker packageOfferDataMapper, AppContextHolder awaiter) {
        this.applicationRepository = applicationRepository;
        // The application is read once here. setBundleTariff and processApplication read the
        // repository's application afresh, while the other methods use this captured object.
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
        // Each type becomes a category id through orderInfo, and these ids are compared with
        // ServiceInfo.getTypeProduct. With no types the id list is empty and the result is false.
        ArrayList categoryIds = new ArrayList<>();
        for (ServiceType type : types) {
            categoryIds.add(Integer.valueOf(ServiceTypeInfo.get(type, orderInfo).getCategoryId()));
        }
        // A null account or a null service list gives false; a service must match both the account
        // and a category.
        if (account != null) {
            int index;
            // Leaving the block by break keeps the index of the first match; falling through sets
            // -1. Only whether a match exists is returned.
            search: {
                if (existingServices != null) {
                    Iterator iterator = existingServices.iterator();
                    index = 0;
                    while (iterator.hasNext()) {
                        ServiceInfo info = (ServiceInfo) iterator.next();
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
        // Same search as hasAccountService without the account filter; a null list gives false.
        ArrayList categoryIds = new ArrayList<>();
        for (ServiceType type : types) {
            categoryIds.add(Integer.valueOf(ServiceTypeInfo.get(type, orderInfo).getCategoryId()));
        }
        int index;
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
        // With no incompatible equipment the dialog is skipped and the chain continues from
        // Boolean.TRUE.
        ArrayList equipment = optionsInteractor.getIncompatibleEquipment(serviceType, technology);
        bolts.Task result = bolts.Task.forResult(Boolean.TRUE);
        if (CollectionUtils.isNotEmpty(equipment)) {
            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
            builder.setId(confirmation.getId());
            builder.setMessageString("\u041e\u0431\u043e\u0440\u0443\u0434\u043e\u0432\u0430\u043d\u0438\u0435: "
                    + OptionHelper.getTitles(equipment)
                    + " \u0431\u0443\u0434\u0435\u0442 \u0443\u0434\u0430\u043b\u0435\u043d\u043e \u0438\u0437 \u0437\u0430\u044f\u0432\u043a\u0438. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
            builder.enableDoubleButton();
            AppContextHolder awaiter = this.awaiter;
            builder.setPositiveText(awaiter.context.getString(2131820597));
            builder.setNegativeText(awaiter.context.getString(2131820589));
            builder.enableCancelEvent();
            result = confirmation.forResult(builder);
        }
        // EquipmentRemoveStep gets the same list whether or not the dialog was shown, so an empty
        // or null list also reaches it.
        return result.onSuccessTask(new EquipmentRemoveStep(2, this, equipment), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Drops the bundle tariff and the tariffs of its services when the bundle covers the given service type.
     */
    public final void clearTariffForService(ServiceType serviceType) {
        // Nothing changes unless the bundle has a tariff. If that tariff lists per-service
        // tariffs, clearing happens only when one of them is for serviceType, and then the tariffs
        // of all bundled services are dropped. If it lists none, clearing happens only when an
        // MVNO package is available and the type is fixed or GSM, and then every service loses its
        // tariff. Example: a bundle of INTERNET and IPTV with serviceType IPTV clears the bundle
        // and both service tariffs; with PSTN nothing changes.
        ArrayList services = new ArrayList<>();
        NewApplication application = this.application;
        ServiceBundle bundle = application.getBundle();
        // getBundle must not return null here.
        TariffPlan tariff = bundle.getTariff();
        int index = 0;
        boolean clear;
        if (tariff != null) {
            List<com.evrevex.mobileagent.io.model.Package.Tariff> tariffs = tariff.getTariffs();
            boolean hasTariffs = CollectionUtils.isNotEmpty(tariffs);
            clear = true;
            if (hasTariffs) {
                clear = false;
                // The loop keeps going after a match so every bundled service is collected;
                // bundled types with no service in the application are skipped.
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
        // The old package and cost are cleared before any check, so with fewer than two tariffed
        // services the package stays null.
        application.setDiscountsPackage(null);
        application.updateCostStrategy();
        Collection<Service> services = application.getServices();
        if (services.size() > 1) {
            ArrayList tariffIds = new ArrayList<>();
            for (Service service : services) {
                TariffPlan tariff = service.getTariff();
                if (tariff != null) {
                    tariffIds.add(tariff.getId());
                }
            }
            // Example: three services of which two have tariffs send a request with those two ids.
            // A single service, or only one tariff, sends nothing.
            if (tariffIds.size() > 1) {
                // Ids follow the order of getServices, and equal ids are not merged.
                String[] ids = (String[]) tariffIds.toArray(new String[0]);
                GetDiscountPackageRequest request = new GetDiscountPackageRequest(ids);
                return provider.load(request, null).continueWith(new DiscountPackageStep(application, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        }
        return (bolts.Task<Void>) bolts.Task.forResult(null);
    }

    public final bolts.Task<Void> setBundleTariff(TariffPlan tariff) {
        ResultHolder applicationHolder = new ResultHolder();
        // Both holders are new on each call, so calls running at the same time never share values
        // between their steps.
        ResultHolder resultHolder = new ResultHolder();
        return bolts.Task.forResult(applicationRepository.application).onSuccess(new ApplicationCapture(applicationHolder, 0))
                .onSuccessTask(new BundleApplicationsStep(3, this, tariff)).onSuccess(new ResultCapture(resultHolder, 0))
                .onSuccessTask(new BundleTariffResultStep(9, this, tariff))
                .onSuccessTask(new BundleTariffApplyStep(this, applicationHolder, tariff, resultHolder), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    public final void processApplication() {
        // The chain is started but not returned, so callers cannot wait for it or see its failure.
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
        if (serviceType == internet) {
            ServiceType type = serviceTypeInfo.getServiceType();
            String tariffId = tariff.getId();
            // getConnectionAddress must not return null; a missing region passes a null region id
            // on.
            Region region = application.getConnectionAddress().getRegion();
            String regionId = region != null ? region.id : null;
            ResultHolder capabilityHolder = new ResultHolder();
            ResultHolder confirmHolder = new ResultHolder();
            ResultHolder technologiesHolder = new ResultHolder();
            bolts.Task capability = capabilityInteractor.loadTechCapability(false).continueWith(new ErrorStep(7));
            Long versionId = tariff.getVersionId();
            // Capability, the technologies for the tariff and the save of the application are
            // combined first. The three holders are passed along the chain to applyInternetTariff.
            return TaskUtils.zip3(capability,
                    bolts.Task.forResult(technologiesInteractor.applicationRepository.application).onSuccessTask(
                            new InternetTechnologiesStep(technologiesInteractor, tariff, regionId, tariffId, versionId)),
                    repository.save())
                    .onSuccessTask(new CapabilityCaptureStep(capabilityHolder, technologiesHolder, 1))
                    .onSuccessTask(new TariffCheckStep(this, type, tariff, 1))
                    .onSuccessTask(new TechnologyConfirmAction(this, confirmHolder, type, confirmation, 1))
                    .onSuccess(t -> applyInternetTariff(type, tariff, capabilityHolder, technologiesHolder, serviceTypeInfo,
                            confirmHolder), bolts.Task.UI_THREAD_EXECUTOR, null).makeVoid();
        }
        // IPTV and WINK bypass this block and share the chain at the end of the method.
        if (serviceType != ServiceType.IPTV && serviceType != ServiceType.WINK) {
            if (serviceType == ServiceType.PSTN) {
                ServiceType type = serviceTypeInfo.getServiceType();
                String tariffId = tariff.getId();
                ConnectionAddress connectionAddress = application.getConnectionAddress();
                Region region = connectionAddress.getRegion();
                City city = connectionAddress.getCity();
                // A missing region makes both mrf and regionId null; a missing city makes cityId
                // null.
                Region.Mrf mrf = region != null ? region.getMrf() : null;
                String regionId = region != null ? region.id : null;
                String cityId = city != null ? city.id : null;
                ResultHolder capabilityHolder = new ResultHolder();
                ResultHolder confirmHolder = new ResultHolder();
                ResultHolder technologiesHolder = new ResultHolder();
                return TaskUtils.zip3(capabilityInteractor.loadTechCapability(false).continueWith(new ErrorStep(7)),
                        bolts.Task.forResult(technologiesInteractor.applicationRepository.application).onSuccessTask(
                                new PstnTechnologiesStep(technologiesInteractor, tariff, mrf, regionId, cityId, tariffId)),
                        repository.save())
                        .onSuccessTask(new PstnCapabilityCaptureStep(capabilityHolder, technologiesHolder, 1))
                        .onSuccessTask(new PstnTariffCheckStep(this, type, tariff, 2))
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
            if (serviceType == ServiceType.SMART_HOUSE) {
                return setTypedTariff(serviceTypeInfo, tariff);
            }
            return (bolts.Task<Void>) bolts.Task.forResult(null);
        }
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
        bolts.Task capability = capabilityInteractor.loadTechCapability(false).continueWith(new ErrorStep(7));
        bolts.Task technologies;
        // WINK technologies are looked up by tariff version, IPTV technologies by tariff id.
        if (type == ServiceType.WINK) {
            Long versionId = tariff.getVersionId();
            technologies = bolts.Task.forResult(technologiesInteractor.applicationRepository.application)
                    .onSuccessTask(new WinkTechnologiesStep(0, regionId, technologiesInteractor, tariff, versionId));
        } else {
            technologies = bolts.Task.forResult(technologiesInteractor.applicationRepository.application)
                    .onSuccessTask(new IptvTechnologiesStep(technologiesInteractor, tariff, regionId, tariffId));
        }
        return TaskUtils.zip3(capability, technologies, repository.save())
                .onSuccessTask(new CapabilityCaptureStep(capabilityHolder, technologiesHolder, 0))
                .onSuccessTask(new TariffCheckStep(this, type, tariff, 0))
                .onSuccessTask(new TechnologyConfirmAction(this, confirmHolder, type, confirmation, 0))
                .onSuccess(t -> applyIptvTariff(type, tariff, capabilityHolder, technologiesHolder, serviceTypeInfo,
                        confirmHolder), bolts.Task.UI_THREAD_EXECUTOR, null).makeVoid();
    }

    public final void applyTariff(ServiceType serviceType, TariffPlan tariff) {
        // For fixed types a bundle that covers this type loses its tariff before the new one is
        // set.
        if (ServiceType.FIXED.contains(serviceType)) {
            clearTariffForService(serviceType);
        }
        NewApplication application = this.application;
        Service service = application.getService(serviceType);
        // The application must already hold a service of this type.
        service.setTariff(tariff);
        // new multiroom devices follow the IPTV tariff
        if (serviceType == ServiceType.IPTV) {
            Iterator<ServiceType> iterator = ServiceType.MULTIROOM.iterator();
            while (iterator.hasNext()) {
                ServiceMultiroom multiroom = application.getMultiroom(iterator.next());
                // Multiroom types with no entry are skipped, and devices that are not new keep
                // their own tariff.
                if (multiroom != null && multiroom.isNewDevice()) {
                    multiroom.setTariff(service.getTariff());
                }
            }
        }
    }

    public final void setTechnology(ServiceTypeInfo serviceType, Technology technology) {
        Service service = application.getService(serviceType);
        service.getServiceData();
        // The technology is set in memory before the save, so the save and the later steps see it.
        service.setTechnology(technology);
        // The resulting task is not returned, so callers cannot wait for the save or the update.
        applicationRepository.save().onSuccess(t -> resetTariff(t, service), bolts.Task.UI_THREAD_EXECUTOR, null)
                .onSuccessTask(t -> updateMultiroomTechnology(serviceType, technology));
    }

    public final bolts.Task setTypedTariff(ServiceTypeInfo serviceTypeInfo, TariffPlan tariff) {
        // The region comes from the application itself, not from its connection address; null
        // gives a null region id.
        Region region = application.getRegion();
        String regionId = region != null ? region.id : null;
        Long versionId = tariff.getVersionId();
        int categoryId = serviceTypeInfo.getCategoryId();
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
        // Order matters here: tariff first, then options and technology, then one change
        // notification, then the discount reload. Observers are notified only after the
        // service state is complete.
        interactor.applyTariff(serviceType, plan);
        OptionsIptv optionsIptv = (OptionsIptv) optionsHolder.value;

        NewApplication app = interactor.application;
        ServiceIptv iptv = (ServiceIptv) app.getService(serviceType);
        // With an MRF tariff only the option list is copied onto the service. Otherwise
        // the whole OptionsIptv object is stored, and only then is updateIptvOptions run.
        if (app.isUseMrfTariff()) {
            iptv.setOptions(optionsIptv.getOptions());
            // The flag value is unboxed, so a holder whose value is null throws
            // NullPointerException. The technology is written only when the flag is false.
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
        interactor2.applyTariff(serviceType2, plan2);
        OptionsInternet optionsInternet = (OptionsInternet) optionsHolder.value;
        NewApplication app2 = interactor2.application;
        // The Internet service comes from getInternet(), so unlike the IPTV branch no cast
        // is needed. The technology step runs after either options branch, and there is no
        // counterpart of updateIptvOptions here.
        ServiceInternet internet = app2.getInternet();
        if (app2.isUseMrfTariff()) {
            internet.setOptions(optionsInternet.getOptions());
        } else {
            internet.setOptionsInternet(optionsInternet);
        }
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
        // Only IPTV updates multiroom entries. Each new device gets the chosen technology
        // and cleared options, and a technologies load is handed to
        // packageOfferDataMapper.
        if (serviceTypeInfo.getServiceType() == ServiceType.IPTV) {
            for (ServiceType serviceType : ServiceType.MULTIROOM) {
                ServiceMultiroom iptv = controller.application.getMultiroom(serviceType);
                if (iptv != null && iptv.isNewDevice()) {
                    iptv.setTechnology(technology);
                    iptv.setOptions(Collections.emptyList());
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
        multiroom.setOptions((List) task.getResult());
        return null;
    }

    /**
     * After the save of a technology change: on true the service's tariff is dropped.
     */
    public final Object resetTariff(bolts.Task task, Service service) {
        ApplicationServicesInteractor interactor = this;
        // The result must be a non-null Boolean, since it is unboxed here. On true the tariff is
        // cleared, the flag is reset and the repository is notified.
        if ((Boolean)task.getResult()) {
            service.setTariff(null);
            service.setWithoutChooseTariff(false);
            interactor.applicationRepository.notifyListeners();
        }

        return null;
    }

    /**
     * Last step of setting the tariff of a typed service: the tariff and its required options.
     */
    public final Object applyTypedTariff(ServiceTypeInfo serviceTypeInfo, TariffPlan tariffPlan, bolts.Task task) {
        ApplicationServicesInteractor applicationServicesInteractor = this;
        // The service is found through the category id of the ServiceTypeInfo and must be
        // a ServiceTyped, or the cast fails.
        ServiceTyped serviceTypedService = (ServiceTyped) applicationServicesInteractor.application.getServiceById(serviceTypeInfo.getCategoryId());
        serviceTypedService.setTariff(tariffPlan);
        // Only required options are added. For a group, its required children are added
        // and the group entry itself never is.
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
        // The listener is notified once, after every option has been added.
        applicationServicesInteractor.applicationRepository.notifyListeners();
        return null;
    }
}
