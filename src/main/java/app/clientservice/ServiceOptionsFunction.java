/*
 * Turns the result of a finished bolts Task into the value the next step of a chain needs. Several
 * branches hand the task to static helpers in other classes. Others cast the result to a response
 * type and unwrap one field, filter or sort a list, or swap a null list for an empty one. The
 * largest branch builds an OptionsIptv from a pair of OptionsInternet and order info by sorting
 * tariff options into packages, subscriptions and extra service groups.
 */
package app.clientservice;

import app.order2.NewApplicationInteractor;
import app.repository.NotificationRepository;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.mapping.ExtraServiceMapper;
import app.ui.adapters.DeviceOrderComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import com.evrevex.mobileagent.io.model.BooleanResult;
import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ExtraServiceGroup;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.Subscription;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponse;
import com.evrevex.mobileagent.net.entity.GetCommonDictResponseKt;
import com.evrevex.mobileagent.net.entity.NotificationsGetRequest;
import com.evrevex.mobileagent.net.entity.NotificationsGetRequestKt;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.delivery.OrderSaveRequest;
import com.evrevex.mobileagent.net.entity.delivery.ReserveDeviceRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModelsRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.EquipmentInfoRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseServiceListRequestKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Task continuation whose mapping of the task result is selected by {@code kind}.
 */
public final class ServiceOptionsFunction implements bolts.Continuation {
    /**
     * Set once in the constructor; 0 to 22 select a dedicated case, and any other value falls
     * through to default.
     */
    public final int kind;

    public ServiceOptionsFunction(int i) {
        this.kind = i;
    }

    /**
     * Most cases cast getResult directly, so the producing task's result type must match the case
     * chosen or a ClassCastException is thrown.
     */
    @Override
    public Object then(bolts.Task task) {
        switch (this.kind) {
            case 0: {
                return com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaPresenter.servicesOf(task);
            }
            // A null result becomes the shared immutable Collections.EMPTY_LIST; a non-null list
            // is returned as the same reference.
            case 1: {
                List ottList = (List) task.getResult();
                return ottList == null ? Collections.EMPTY_LIST : ottList;
            }
            case 2: {
                List list4 = (List) task.getResult();
                // Only the first element is wrapped, so the list must hold at least one item; an
                // empty list makes get(0) throw IndexOutOfBoundsException.
                return new org.javatuples.Unit<>(list4.get(0));
            }
            case 3:
                // The task result is not read; reaching this continuation alone yields true.
                return true;
            case 4: {
                // Builds a new list, and a null collection gives an empty one. Only the first
                // price version is checked, so a device whose versions are [no period, with
                // period] is kept, and so is a device with no price versions.
                Collection list5 = (Collection) task.getResult();
                List arrayList5 = new ArrayList();
                if (list5 != null) {
                    for (Object o : list5) {
                        Device device3 = (Device) o;
                        // skip devices whose first price version has a validity period
                        if (!CollectionUtils.isEmpty(device3.getPriceVersions()) &&
                                ((PriceVersion) device3.getPriceVersions().get(0)).getValidityPeriod() != null) {
                            continue;
                        }
                        arrayList5.add(device3);
                    }
                }
                return arrayList5;
            }
            case 5:
                return app.order2.StatsLoader.dictionaries(task);
            case 6:
                return app.order2.SearchSource.toList(task);
            case 7:
                // As in case 3 the result is not read; the shared BooleanResult.SUCCESS constant
                // is returned.
                return BooleanResult.SUCCESS;
            case 8:
                // Returned as the same reference, so a null result stays null.
                return (List) task.getResult();
            case 9:
                return NewApplicationInteractor.techListOf(task);
            case 10:
                // Same mapping as case 16; a null response throws NullPointerException before
                // getClients is called.
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 11: {
                Long result8 = ((OrderSaveRequest.Response) task.getResult()).getResult();
                // The saved order number is appended to a fixed message by string concatenation,
                // so a null number shows up as the text null.
                return new BooleanResult(true, "Заявка создана успешно.\n" +
                        "Присвоен номер: " + result8);
            }
            case 12: {
                List<String> list11 = ((ReserveDeviceRequest.Response) task.getResult()).getReservedIds();
                // The response itself must be non-null; only a null id list falls back to EmptyList.INSTANCE.
                return list11 == null ? EmptyList.INSTANCE : list11;
            }
            case 13: {
                return com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsPresenter.reasonsOf(task);
            }
            case 14: {
                EquipmentInfoRequest.Response response13 = (EquipmentInfoRequest.Response) task.getResult();
                List d3 = null;
                // A null response or a null equipment list both give EmptyList.INSTANCE. Entries without
                // typeIdCPE are left out, so the result can be shorter than the equipment list.
                if (response13 != null) {
                    List equipment = response13.getEquipment();
                    if (equipment != null) {
                        ArrayList destination = new ArrayList();
                        // For equipment whose typeIdCPE values are 5, null and 7, the result is
                        // [5, 7].
                        for (EquipmentInfoRequest.EquipmentInfo equipmentInfo : (Iterable<EquipmentInfoRequest.EquipmentInfo>) equipment) {
                            Long typeIdCPE = equipmentInfo.getTypeIdCPE();
                            if (typeIdCPE != null) {
                                destination.add(typeIdCPE);
                            }
                        }
                        d3 = destination;
                    }
                }
                if (d3 == null) {
                    d3 = EmptyList.INSTANCE;
                }
                return d3;
            }
            case 15: {
                DeviceModelsRequest.Response response15 = (DeviceModelsRequest.Response) task.getResult();
                List<DeviceModel> deviceModels = response15 != null ? response15.getDeviceModels() : null;
                // A missing response or model list is replaced by EmptyList.INSTANCE before it is passed to
                // CollectionsKt.sortedWith with DeviceOrderComparator(3).
                Iterable iterable = (Iterable) (deviceModels == null ? EmptyList.INSTANCE : deviceModels);
                // sortedWith returns a new list and leaves the response's own list unchanged.
                return CollectionsKt.sortedWith(iterable, new DeviceOrderComparator(3));
            }
            case 16:
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 17:
                return com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypePresenter.withAny(task);
            case 18: {
                // The pair carries the order info in value0 and the house service list response in
                // value1; the response's result map and the order info are passed together to
                // toHouseServices.
                Map result19 = (Map) ((GetHouseServiceListRequest.Response) ((org.javatuples.Pair)
                        task.getResult()).getValue1()).getResult();
                Object c = ((org.javatuples.Pair) task.getResult()).getValue0();
                return GetHouseServiceListRequestKt.toHouseServices(result19,
                        (OrderInfoResponse) c);
            }
            case 19:
                return ((Device) task.getResult()).getModels();
            case 20:
                return app.repository.RegionRepository.organizationKladrId(task);
            case 21:
                return NotificationRepository.toNotifications((org.javatuples.Pair) task.getResult());
            case 22: {
                OptionsInternet optionsInternet = (OptionsInternet) ((org.javatuples.Pair) task.getResult()).getValue0();
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((org.javatuples.Pair) task.getResult()).getValue1();
                // Every tech filter and every price lookup below uses this OTT technology taken
                // from the order info.
                Technology technology = Technology.get(Technology.Type.OTT, orderInfo);
                OptionsIptv iptv = new OptionsIptv();
                List list23 = optionsInternet.getTechList();
                ArrayList tech = new ArrayList();
                if (list23 != null) {
                    for (Object o3 : list23) {
                        Technology tech3 = (Technology) o3;
                        // Keeps only techList entries whose id matches the OTT technology's id; a
                        // null techList leaves the list empty.
                        if (tech3.getId() == technology.getId()) {
                            tech.add(o3);
                        }
                    }
                }
                iptv.setTechList(tech);
                iptv.setOptionTags(optionsInternet.getOptionTags());
                // This is set before the loop because each package copies the tariff type from
                // iptv.
                iptv.setTariffType(1);

                List<TariffOption> options = optionsInternet.getOptions();
                ArrayList<TariffPackage> packages = new ArrayList<>();
                ArrayList<Subscription> subscriptions = new ArrayList<>();
                ArrayList<ExtraServiceGroup> otts = new ArrayList<>();

                // With no options, the three lists stay empty but are still set on iptv.
                if (CollectionUtils.isNotEmpty(options)) {
                    for (TariffOption option : options) {
                        List<Integer> tags = optionsInternet.getOptionsTagsById(option.getId());
                        // Missing tags become an empty list, so such an option can still reach the
                        // extra services branch, but only through isGroup.
                        if (tags == null) {
                            tags = Collections.emptyList();
                        }

                        // tags 731/732: tariff packages
                        if (tags.contains(731) || tags.contains(732)) {
                            TariffPackage item = new TariffPackage();
                            item.setId(option.getId());
                            item.setTitle(option.getTitle());
                            item.setType(TariffPackage.Type.getByTags(tags));
                            item.setTariffType(iptv.getTariffType());
                            item.setRelations(option.getRelations());
                            item.setRequired(option.isRequired());
                            item.setEnabled(option.isEnabled());
                            item.setChannelNumber(null);
                            item.setTechId(technology.getId());
                            Pay payData = option.getPay(technology);
                            // Without a Pay for this technology, cost and fee are left unset.
                            if (payData != null) {
                                item.setCost(payData.cost);
                                item.setFee(payData.fee);
                            }
                            packages.add(item);
                        }

                        // tag 733: subscriptions
                        if (tags.contains(733)) {
                            Subscription item = new Subscription();
                            item.setId(option.getId());
                            item.setTitle(option.getTitle());
                            item.setRelations(option.getRelations());
                            item.setRequired(option.isRequired());
                            item.setEnabled(option.isEnabled());
                            item.setTechId(technology.getId());
                            Pay payData = option.getPay(technology);
                            if (payData != null) {
                                item.setCost(payData.cost);
                                item.setFee(payData.fee);
                            }
                            subscriptions.add(item);
                        }

                        // tag 734 or a group: extra services
                        if (tags.contains(734) || option.isGroup()) {
                            ExtraServiceGroup group = new ExtraServiceGroup();
                            ArrayList<ExtraService> services = new ArrayList<>();
                            // A group option becomes one ExtraServiceGroup with its own id and
                            // title. Nested groups are skipped and only children tagged 734 become
                            // services, so child X tagged 734, untagged child Y and nested group Z
                            // give the single service X.
                            if (option.isGroup()) {
                                group.setId(option.getId());
                                group.setTitle(option.getTitle());
                                if (CollectionUtils.isNotEmpty(option.getOptions())) {
                                    for (TariffOption groupOption : option.getOptions()) {
                                        if (groupOption.isGroup()) {
                                            continue;
                                        }

                                        List<Integer> groupTags = optionsInternet.getOptionsTagsById(groupOption.getId());
                                        if (groupTags != null && groupTags.contains(734)) {
                                            services.add(ExtraServiceMapper.toExtraService(groupOption, technology));
                                       }
                                    }
                                }
                            } else {
                                // A plain option tagged 734 becomes a group with no id or title
                                // that holds just that one service.
                                services.add(ExtraServiceMapper.toExtraService(option, technology));
                            }
                            group.setServices(services);

                            // A group that ends with no services is left out, such as a group none
                            // of whose children is tagged 734.
                            if (CollectionUtils.isNotEmpty(services)) {
                                otts.add(group);
                            }
                        }

                    }
                }
                iptv.setPackages(packages);
                iptv.setSubscriptions(subscriptions);
                iptv.setExtraServiceGroups(otts);
                return iptv;
            }
            default:
                // Every kind outside 0 to 22 lands here: the result is cast to the house comments
                // response and its result list is returned.
                return (List) ((GetHouseCommentsRequest.Response) task.getResult()).getResult();
        }
    }
}
