/*
 * Converts order data between three shapes: the editable application model, the order bean loaded
 * from the server, and the save-request bean. buildOrderWrapper applies an edited application onto
 * a deep copy of a loaded order. buildSaveOrder turns that wrapped order into a save request.
 * buildNewOrder builds a save request straight from a new application, and fillApplication goes
 * the other way, filling the model from a loaded order. The nested mappers and static helpers
 * (address flattening, tariff type and technology resolution, option and device-card conversion)
 * are shared by these paths. The instance holds the technology and option mappers and a Gson
 * holder used while building saves.
 */
package app.mapping2;


import app.di2.GsonModule;
import app.mapping.Converter;
import app.mapping.DeviceMapper;
import app.mapping.ListConverter;
import app.order.ProductSaveConverter;
import app.ui.AppFeature;
import app.ui.AppProperties;

import com.evrevex.mobileagent.io.bean.AddressBean;
import com.evrevex.mobileagent.io.bean.ClientBean;
import com.evrevex.mobileagent.io.bean.DeviceBean;
import com.evrevex.mobileagent.io.bean.DeviceCardBean;
import com.evrevex.mobileagent.io.bean.DocumentBean;
import com.evrevex.mobileagent.io.bean.MobileBean;
import com.evrevex.mobileagent.io.bean.OptionBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.OrderWrapperBean;
import com.evrevex.mobileagent.io.bean.ParamBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.bean.ServiceBean;
import com.evrevex.mobileagent.io.bean.order.save.AbonentInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.CommonInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.ContactInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.ContractInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.MvnoInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.OrderInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.PackageOfferBean;
import com.evrevex.mobileagent.io.bean.order.save.PersonalInfoBean;
import com.evrevex.mobileagent.io.bean.order.save.PocTechPoss;
import com.evrevex.mobileagent.io.bean.order.save.SimCardBean;
import com.evrevex.mobileagent.io.bean.order.save.TariffElkBean;
import com.evrevex.mobileagent.io.bean.save.TechnologyInfoBean;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Contract;
import com.evrevex.mobileagent.io.model.ContractData;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Initiator;
import com.evrevex.mobileagent.io.model.InstAgreeInterval;
import com.evrevex.mobileagent.io.model.InstAgreeIntervalState;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.Key;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrderProcessType;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.Passport;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.PaymentSystem;
import com.evrevex.mobileagent.io.model.PersonalData;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceData;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.Subscriber;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.TechnologyInfoKt;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.io.model.directory.OrderProcessTypeInfo;
import com.evrevex.mobileagent.io.model.directory.ProblemCauseInfo;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectoryExtKt;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCardEntity;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;
import com.evrevex.mobileagent.util.PluralUtils;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OrderMapper {

    /**
     * Holds the OptionMapper given at construction in a public final field; it does no conversion
     * itself.
     */
    public static final class ProductDataMapper {
        public final OptionMapper optionMapper;

        public ProductDataMapper(OptionMapper optionDataMapper) {
            optionMapper = optionDataMapper;
        }
    }

    public static final class AddressMapper {
        static {
            new AddressMapper();
        }

        /**
         * Copies a model address into the loaded-order address bean. Region, city and street
         * objects pass through as they are, and the house is rebuilt as a HouseBean, with its id
         * and value becoming id and number. A null address gives an empty bean rather than null,
         * so callers can always assign the result straight to client.addressReg or addressFact.
         */
        public static AddressBean toAddressBean(Address address) {
            AddressBean bean = new AddressBean();
            if (address != null) {
                bean.region = address.getRegion();
                bean.city = address.getCity();
                bean.street = address.getStreet();
                House house = address.getHouse();
                if (house != null) {
                    AddressBean.HouseBean houseBean = new AddressBean.HouseBean();
                    houseBean.id = house.id;
                    houseBean.number = house.value;
                    bean.house = houseBean;
                }
                bean.flat = address.getFlat();
            }
            return bean;
        }

        /**
         * Reverse of toAddressBean. Region and flat are copied unconditionally, but city, street
         * and house are copied only when they carry a non-null id. An entry that has only a name
         * is therefore dropped, and the model keeps its default for that level. A null bean yields
         * an empty Address.
         */
        public static Address toAddress(AddressBean addressBean) {
            Address address = new Address();
            if (addressBean != null) {
                address.setRegion(addressBean.region);
                if (addressBean.city != null && addressBean.city.id != null) {
                    address.setCity(addressBean.city);
                }
                if (addressBean.street != null && addressBean.street.id != null) {
                    address.setStreet(addressBean.street);
                }
                if (addressBean.house != null && addressBean.house.id != null) {
                    House house = new House();
                    house.id = addressBean.house.id;
                    house.value = addressBean.house.number;
                    address.setHouse(house);
                }
                address.setFlat(addressBean.flat);
            }
            return address;
        }

        /**
         * Flattens a loaded-order address into the save-request address. The region becomes its
         * id, while city, street and house each split into a numeric id parsed by
         * PluralUtils.parseLong plus a display name or number. Each level is filled only when
         * present, so a missing street leaves both streetId and streetName unset. A null input
         * returns an empty bean.
         */
        public static com.evrevex.mobileagent.io.bean.order.save.AddressBean toSaveAddressBean(AddressBean addressBean) {
            com.evrevex.mobileagent.io.bean.order.save.AddressBean bean = new com.evrevex.mobileagent.io.bean.order.save.AddressBean();
            if (addressBean != null) {
                if (addressBean.region != null) {
                    bean.region = addressBean.region.id;
                }
                if (addressBean.city != null) {
                    bean.cityId = PluralUtils.parseLong(addressBean.city.id);
                    bean.cityName = addressBean.city.name;
                }
                if (addressBean.street != null) {
                    bean.streetId = PluralUtils.parseLong(addressBean.street.id);
                    bean.streetName = addressBean.street.name;
                }
                if (addressBean.house != null) {
                    bean.houseId = PluralUtils.parseLong(addressBean.house.id);
                    bean.house = addressBean.house.number;
                }
                bean.flat = addressBean.flat;
            }
            return bean;
        }

        /**
         * Same flattening as toSaveAddressBean, but reading a model Address through its getters.
         * Unlike the other conversions here, the argument itself is not null-checked.
         * buildNewOrder passes the registration and residential addresses of the contract data
         * here.
         */
        public static com.evrevex.mobileagent.io.bean.order.save.AddressBean toSaveAddressFromModel(Address address) {
            com.evrevex.mobileagent.io.bean.order.save.AddressBean bean = new com.evrevex.mobileagent.io.bean.order.save.AddressBean();
            if (address.getRegion() != null) {
                bean.region = address.getRegion().id;
            }
            if (address.getCity() != null) {
                bean.cityId = PluralUtils.parseLong(address.getCity().id);
                bean.cityName = address.getCity().name;
            }
            if (address.getStreet() != null) {
                bean.streetId = PluralUtils.parseLong(address.getStreet().id);
                bean.streetName = address.getStreet().name;
            }
            if (address.getHouse() != null) {
                bean.houseId = PluralUtils.parseLong(address.getHouse().id);
                bean.house = address.getHouse().value;
            }
            bean.flat = address.getFlat();
            return bean;
        }
    }

    /**
     * Maps one technology-capability record to its save form. Enum-like fields (res, techPossType,
     * type) are reduced to their ids and stay unset when absent. ListConverter applies it in both
     * buildSaveOrder and buildNewOrder to fill commonInfo.techData.
     */
    public static final class TechnologyInfoMapper implements Converter<TechnologyInfo, TechnologyInfoBean> {
        @Override
        public TechnologyInfoBean convert(TechnologyInfo source) {
            TechnologyInfoBean bean = new TechnologyInfoBean();
            bean.serviceId = source.getServiceId();
            bean.techId = source.getTechId();
            if (source.getRes() != null) {
                bean.res = source.getRes().getId();
            }
            if (source.getTechPossType() != null) {
                bean.techPossType = source.getTechPossType().getId();
            }
            bean.phone = source.getPhone();
            bean.portNumber = source.getPortNumber();
            if (source.getType() != null) {
                bean.type = source.getType().getId();
            }
            bean.tpParam = source.getTpParam();
            bean.kkt = source.getKkt();
            bean.departmentId = source.getDepartmentId();
            bean.status = source.getStatus();
            bean.maxSpeed = source.getMaxSpeed();
            bean.techDataDate = source.getTechDataDate();
            bean.orderNumber = source.getOrderNumber();
            bean.csm = source.getCsm();
            bean.isEquipmentRtk = source.getIsEquipmentRTK();
            // The NRFS flag is derived rather than copied: it is 1 whenever an aggregate NRFS
            // status code is present and 0 otherwise, while the code itself is sent alongside in
            // nrfsStatus.
            bean.isHasNrfs = source.getNrfsAggregateStatusCode() != null ? 1 : 0;
            bean.nrfsStatus = source.getNrfsAggregateStatusCode();
            bean.nrfsDateStart = source.getNrfsMinStartDate();
            bean.nrfsPlanDateEnd = source.getNrfsMaxPlanEndDate();
            return bean;
        }
    }

    /**
     * Converts a loaded-order option bean into the save-request option. The option's id is sent as
     * optionName, cost and fee pass through, and count is not carried over. buildNewOrder applies
     * it to the list produced by toOptionBeans.
     */
    public static final class OptionMapper implements Converter<OptionBean, com.evrevex.mobileagent.io.bean.order.save.OptionBean> {
        @Override
        public com.evrevex.mobileagent.io.bean.order.save.OptionBean convert(OptionBean source) {
            com.evrevex.mobileagent.io.bean.order.save.OptionBean target = new com.evrevex.mobileagent.io.bean.order.save.OptionBean();
            target.optionName = source.id;
            target.optionCost = source.cost;
            target.optionFee = source.fee;
            return target;
        }
    }

    public static final List<Integer> activeStateIds = Arrays.asList(7, 12, 13, 14, 15, 16, 20, 21, 22, 23);
    /**
     * Method references stored as raw Converter instances so they can be handed to
     * ListConverter.convertAll over untyped lists. deviceCardConverter turns device cards into
     * their save form. serviceInfoConverter strips address and service type from existing-service
     * records.
     */
    public static final Converter deviceCardConverter = OrderMapper::toSaveDeviceCard;
    public static final Converter serviceInfoConverter = OrderMapper::withoutAddress;
    public final ProductDataMapper productMapper;
    public final AddressMapper addressMapper;
    public final DeviceDataMapper deviceMapper;
    public final DeviceMapper equipmentMapper;
    public final TechnologyInfoMapper technologyInfoMapper;
    public final OptionMapper optionMapper;
    public final GsonModule jsonSerializer;

    /**
     * Receives every collaborator from the caller. Of these, technologyInfoMapper, optionMapper
     * and jsonSerializer are read by the build methods in this class.
     */
    public OrderMapper(ProductDataMapper productDataMapper, AddressMapper addressDataMapper, DeviceDataMapper deviceDataMapper, DeviceMapper equipmentDataMapper, TechnologyInfoMapper technologyInfoDataMapper, OptionMapper optionDataMapper, GsonModule jsonSerializer) {
        productMapper = productDataMapper;
        addressMapper = addressDataMapper;
        deviceMapper = deviceDataMapper;
        equipmentMapper = equipmentDataMapper;
        technologyInfoMapper = technologyInfoDataMapper;
        optionMapper = optionDataMapper;
        this.jsonSerializer = jsonSerializer;
    }

    /**
     * Decides which technology id a product sends. GSM and SMART_HOUSE never send one, and neither
     * does TYPED unless its operator type is ATK. Other services send the technology's id, but a
     * missing or UNKNOWN technology also gives null. Example: an ATK TYPED service with a known
     * technology returns that technology's id, while a non-ATK TYPED service returns null whatever
     * its technology.
     */
    public static Integer resolveTechnologyId(ServiceTypeInfo serviceTypeInfo, Technology technology) {
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        if (serviceType == ServiceType.GSM || serviceType == ServiceType.SMART_HOUSE || (serviceType == ServiceType.TYPED && serviceTypeInfo.getOperatorType() != OperatorConnect.OperatorType.ATK)) {
            return null;
        } else if (technology != null && technology != Technology.UNKNOWN) {
            return technology.getId();
        } else {
            return null;
        }
    }

    /**
     * Applies the edited application onto the order loaded from the server and returns it wrapped
     * with the response's personal-info block. The work happens on a deep copy, so the response's
     * own order bean is left unchanged. Contact person, client, products, devices, params,
     * address, account, process type and control-indicator data are overwritten from the
     * application. The result is the input buildSaveOrder expects. Application personal data,
     * contract data, subscriber and client data are dereferenced without checks, so they must be
     * non-null.
     */
    public final OrderWrapperBean buildOrderWrapper(GetApplicationDetailResponse response, NewApplication application, OrderInfoResponse directory, StateDirectory orderProductState, String poc) {
        // Deep copy of the loaded order through Java serialization
        OrderBean sourceOrder = response.getOrder();
        // Serializing the order and reading it back gives an independent copy of the whole object
        // graph. This requires OrderBean and everything it references to be Serializable. Any I/O
        // or class-resolution failure is rethrown unchecked, so the method either works on a full
        // copy or fails before changing anything.
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytesOut)) {
            out.writeObject(sourceOrder);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ByteArrayInputStream bytesIn = new ByteArrayInputStream(bytesOut.toByteArray());
        Serializable copy;
        try (ObjectInputStream in = new ObjectInputStream(bytesIn)) {
            copy = (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        OrderBean orderBean = (OrderBean) copy;
        PersonalData personalData = application.getPersonalData();
        ContractData contractData = application.getContractData();
        Region region = application.getRegion();
        orderBean.contract = contractData.getContract();
        orderBean.department = contractData.getDepartment();
        // An existing contact person is reused, so any of its fields not set below keep their
        // loaded values; a blank one is created only when the order had none.
        ClientBean contactPerson = orderBean.contactPerson;
        if (contactPerson == null) {
            contactPerson = new ClientBean();
        }

        Subscriber subscriber = application.getSubscriber();
        contactPerson.firstName = subscriber.getFirstName();
        contactPerson.lastName = subscriber.getLastName();
        contactPerson.middleName = subscriber.getMiddleName();
        contactPerson.birthday = personalData.getBirthday();
        contactPerson.contactCellPhone = subscriber.getPhone();
        // Only the home phone is normalized; the cell phone is copied as entered.
        contactPerson.contactHomePhone = PhoneUtils.normalizePhone(subscriber.getHomePhone());
        contactPerson.email = subscriber.getEmail();
        // Notification choices are stored on the order as the integers 1 or 0.
        orderBean.notifyEmail = subscriber.isNotifyByEmail() ? 1 : 0;
        orderBean.notifySms = subscriber.isNotifyBySms() ? 1 : 0;
        orderBean.contactPerson = contactPerson;
        ClientBean client = orderBean.client;
        if (client == null) {
            client = new ClientBean();
        }

        // The client's name comes from personal data only when its full name is non-empty.
        // Otherwise the subscriber's name is reused, so an application without separate personal
        // data still sends a named client.
        if (!JsonStringUtils.isEmpty(personalData.getFullName())) {
            client.firstName = personalData.getFirstName();
            client.lastName = personalData.getLastName();
            client.middleName = personalData.getMiddleName();
        } else {
            client.firstName = subscriber.getFirstName();
            client.lastName = subscriber.getLastName();
            client.middleName = subscriber.getMiddleName();
        }

        // When the application includes a SMART_HOUSE service and no middle name was found, a
        // fixed placeholder text takes its place; buildNewOrder applies the same rule.
        if (JsonStringUtils.isEmpty(client.middleName) && application.hasService(ServiceType.SMART_HOUSE)) {
            client.middleName = "Отчество";
        }

        client.birthday = personalData.getBirthday();
        Passport passport = personalData.getPassport();
        // A passport becomes a document with the fixed type code 39. Without a passport a document
        // is still created, with type 0 and no other fields. fillApplication relies on this and
        // rebuilds a passport only when docType is not 0.
        if (passport != null) {
            DocumentBean document = new DocumentBean();
            document.docSerial = passport.getSeries();
            document.docNumber = passport.getNumber();
            document.docDate = passport.getIssueDate();
            document.docPlace = passport.getAuthority();
            document.docType = 39;
            client.document = document;
            client.birthplace = passport.getBirthplace();
        } else {
            DocumentBean document = new DocumentBean();
            document.docType = 0;
            client.document = document;
        }

        client.addressReg = AddressMapper.toAddressBean(contractData.getRegistration());
        client.addressFact = AddressMapper.toAddressBean(contractData.getResidential());
        // Delivery type is cleared to null when no method is chosen, whereas buildNewOrder falls
        // back to a fixed code.
        AccountDeliveryMethod accountDeliveryMethod = contractData.getAccountDeliveryMethod();
        if (accountDeliveryMethod != null) {
            client.deliveryType = accountDeliveryMethod.getId();
        } else {
            client.deliveryType = null;
        }

        orderBean.client = client;
        orderBean.wishTimeStart = application.getWishTimeStart();
        orderBean.wishTimeEnd = application.getWishTimeEnd();
        orderBean.comment = application.getComment();
        orderBean.commentAgent = application.getCommentAgent();
        // Products are rebuilt from the application's services only. A product in the loaded order
        // whose service is no longer selected is therefore dropped, and the package product is
        // added back separately below.
        List<ProductBean> products = new ArrayList<>();
        Iterable<Service> services = application.getServices();
        for (Service model : services) {
            ServiceType serviceType = model.getType();
            Initiator initiator = model.getInitiator();
            ServiceData service = model.getServiceData();
            int serviceId = model.getCategoryId();
            // Looks for a loaded product with the same service id and reuses it, so its id, state
            // and other server-side fields survive; the first match wins.
            List<ProductBean> oldProducts = orderBean.products;
            ProductBean productBean = null;
            if (CollectionUtils.isNotEmpty(oldProducts)) {
                Iterator<ProductBean> iterator = oldProducts.iterator();
                while (true) {
                    if (!iterator.hasNext())
                        break;

                    ProductBean oldProduct = iterator.next();
                    if (oldProduct.service != null && oldProduct.service.serviceId == serviceId) {
                        productBean = oldProduct;
                        break;
                    }
                }
            }

            // A service with no loaded counterpart gets a fresh product of typeProduct 1, which
            // findBundleProduct does not treat as the package (that is 2). Its tariff type is
            // chosen by resolveTariffType.
            if (productBean == null) {
                productBean = new ProductBean();
                productBean.typeProduct = 1;
                productBean.typeTariff = resolveTariffType(application.getRegion(), model.getTypeInfo());
                ServiceBean serviceBean = new ServiceBean();
                serviceBean.serviceId = model.getCategoryId();
                productBean.service = serviceBean;
            }

            boolean accountMatched = false;
            // For a multiroom service on an existing device, the account number is taken from the
            // existing IPTV service whose service number equals the device number. Example: device
            // number D matching an existing IPTV entry with account A sets accNumber to A and
            // marks accountMatched. The account number from the service data then does not
            // overwrite it below.
            if (ServiceType.isMultiroom(serviceType)) {
                ServiceMultiroom serviceMultiroom = (ServiceMultiroom) model;
                productBean.service.iptvNumberMultiroom = serviceMultiroom.getDeviceNumber();
                if (!serviceMultiroom.isNewDevice()) {
                    List<ServiceInfo> existentServices = orderBean.getExistingServices(false);
                    ServiceTypeInfo iptv = ServiceTypeInfo.get(ServiceType.IPTV, directory);
                    String deviceNumber = serviceMultiroom.getDeviceNumber();
                    ServiceInfo info = null;
                    if (deviceNumber != null && CollectionUtils.isNotEmpty(existentServices)) {
                        Iterator<ServiceInfo> iterator = existentServices.iterator();
                        while (iterator.hasNext()) {
                            ServiceInfo serviceInfo = iterator.next();
                            if (serviceInfo.getTypeProduct() != null && serviceInfo.getTypeProduct() == iptv.getCategoryId() && deviceNumber.equals(serviceInfo.getServiceNumber())) {
                                info = serviceInfo;
                                break;
                            }
                        }
                    }
                    if (info != null) {
                        productBean.service.accNumber = info.getAccount();
                        accountMatched = true;
                    }
                }
            }

            // GSM tariffs are carried per SIM in mobileInfo, so only other services set tarId
            // here. _tarIdChanged must be computed before tarId is overwritten, because it
            // compares the previously stored value with the new one.
            TariffPlan tariffPlan = model.getTariff();
            if (tariffPlan != null && serviceType != ServiceType.GSM) {
                productBean._tarIdChanged = !AccountComparator.isSame(productBean.tarId, Long.valueOf(tariffPlan.getId()));
                productBean.tarId = Long.valueOf(tariffPlan.getId());
                // The version id is sent unless the region uses MRF tariffs and the tariff is
                // unchanged, in which case the tariff id itself is kept. Example: in an MRF region
                // with stored tarId 10, tariff id 10 gives tarVersionId 10. Tariff id 11 sets the
                // changed flag, and tarVersionId becomes the tariff's version id.
                productBean.tarVersionId = (region == null || !region.isUseMrfTariff() || productBean._tarIdChanged) ? tariffPlan.getVersionId() : Long.valueOf(tariffPlan.getId());
            }

            // These service fields are rewritten on every save, including explicit nulls when no
            // contract type or connection method is chosen, so stale loaded values are not kept.
            ServiceBean nb = productBean.service;
            nb.initiator = initiator;
            if (service.getContractType() != null) {
                nb.typeContractLira = service.getContractType().getId();
            } else {
                nb.typeContractLira = null;
            }

            if (service.getConnectionMethod() != null) {
                nb.methodConnect = service.getConnectionMethod().getId();
            } else {
                nb.methodConnect = null;
            }

            if (!accountMatched) {
                nb.accNumber = service.getAccountNumber();
            }
            nb.uslNumber = service.getDeviceNumber();
            nb.mainEquipment = service.getPrimaryDeviceNumber();
            Technology technology = model.getTechnology();
            nb.techId = resolveTechnologyId(model.getTypeInfo(), technology);
            // Each chosen GSM device becomes one MobileBean. Its region falls back to the order
            // address's MVNO region id when the device has none, and the tariff id stays unset
            // when the device has no tariff.
            if (serviceType == ServiceType.GSM) {
                String mvnoRegionId = null;
                if (orderBean.address != null && orderBean.address.region != null) {
                    mvnoRegionId = orderBean.address.region.getMvnoRegionId();
                }
                ServiceGsm gsm = (ServiceGsm) model;
                nb.contractNumber = gsm.contractNumber;
                nb.orderNumberMrf = gsm.orderNumberMrf;
                List<MobileBean> oldMobileInfo = nb.getMobileInfo();
                List<OrderDevice> orderDevices = gsm.getChooseDevices();
                List<MobileBean> mobileInfo = new ArrayList<>();
                for (OrderDevice item : orderDevices) {
                    MobileBean mobile = new MobileBean();
                    mobile.id = item.getOrderId();
                    if (item.getMvnoRegionId() != null) {
                        mobile.mvnoRegionId = item.getMvnoRegionId();
                    } else {
                        mobile.mvnoRegionId = mvnoRegionId;
                    }
                    if (item.getTariff() != null) {
                        mobile.tarPlanId = item.getTariff().getId();
                    }
                    mobile.countSim = item.getCount();
                    mobileInfo.add(mobile);
                }

                // Previously saved SIM entries that changed or disappeared are sent again with zero count
                List<MobileBean> zeroMobiles = new ArrayList<>();
                // Each old entry is looked up in the new list by id. If nothing matches, or the
                // match differs by MobileBean.equals, a zero-count copy of the old entry is
                // appended and the matched new entry loses its id, so it goes out as a new record.
                // Example: old {id 5, tariff T1, 2 SIMs} and new {id 5, tariff T2, 2 SIMs} yield a
                // zero-count {id 5, T1} plus {no id, T2, 2}. An old entry with a null id never
                // matches.
                if (CollectionUtils.isNotEmpty(oldMobileInfo)) {
                    Iterator old = oldMobileInfo.iterator();
                    while (old.hasNext()) {
                        MobileBean oldMobile = (MobileBean) old.next();
                        MobileBean equals = null;
                        Iterator iterator = mobileInfo.iterator();
                        while (iterator.hasNext()) {
                            MobileBean newMobile = (MobileBean) iterator.next();
                            if (oldMobile.id != null && oldMobile.id.equals(newMobile.id)) {
                                equals = newMobile;
                                break;
                            }
                        }

                        if (equals == null || !equals.equals(oldMobile)) {
                            MobileBean zeroMobile = new MobileBean();
                            zeroMobile.id = oldMobile.id;
                            zeroMobile.mvnoRegionId = oldMobile.mvnoRegionId;
                            zeroMobile.tarPlanId = oldMobile.tarPlanId;
                            zeroMobile.countSim = 0;
                            zeroMobiles.add(zeroMobile);
                            if (equals != null) {
                                equals.id = null;
                            }
                        }
                    }
                }

                mobileInfo.addAll(zeroMobiles);
                nb.mobileInfo = mobileInfo;
            } else if (serviceType == ServiceType.TYPED) {
                Collection<Key> keys = ((ServiceTyped) model).getKeys();
                List<String> keysList = new ArrayList<>();
                if (!CollectionUtils.isEmpty(keys)) {
                    for (Key key : keys) {
                        keysList.add(key.getValue());
                    }
                }
                nb.keys = keysList;
            }

            // At most one one-time offer is sent per product, wrapped in a single-element list;
            // without one the list is cleared to null.
            ServiceLira oneTimeService = service.getOneTimeOffer();
            if (oneTimeService != null) {
                productBean.servicesLira = Collections.singletonList(oneTimeService);
            } else {
                productBean.servicesLira = null;
            }

            // Options are always rebuilt from the current selection, with prices resolved for this
            // service's technology.
            productBean.options = toOptionBeans(model.getSelectedOptions(), technology);
            products.add(productBean);
        }

        // The package product (typeProduct 2) is kept only when the bundle has a tariff. It reuses
        // the loaded package product so its id survives, and its tariff and version follow the
        // same changed-flag rule as ordinary products. Without a bundle tariff, any loaded package
        // product is dropped, because the products list was rebuilt.
        ServiceBundle bundle = application.getBundle();
        if (bundle != null && bundle.getTariff() != null) {
            ProductBean packageProduct = findBundleProduct(orderBean);
            if (packageProduct == null) {
                packageProduct = new ProductBean();
                packageProduct.typeProduct = 2;
            }

            TariffPlan tariff = bundle.getTariff();
            packageProduct._tarIdChanged = !AccountComparator.isSame(packageProduct.tarId, Long.valueOf(tariff.getId()));
            packageProduct.tarId = Long.valueOf(tariff.getId());
            packageProduct.tarVersionId = (region == null || !region.isUseMrfTariff() || packageProduct._tarIdChanged) ? tariff.getVersionId() : Long.valueOf(tariff.getId());
            products.add(packageProduct);
        }

        // A given product state is stamped onto every product that has a service bean; a package
        // product without one is skipped.
        if (orderProductState != null) {
            for (ProductBean productBean : products) {
                if (productBean.service != null) {
                    productBean.service.stateId = orderProductState.getId();
                }
            }
        }

        orderBean.products = products;
        // Each selected device holder expands into one DeviceCardBean per unit. A holder with
        // count 3 produces three cards, and each card's count field still carries 3. Price fields
        // and initialFee are filled only when the payment has a price. The guarantee, if any, is
        // attached to every card of that holder.
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        List<DeviceCardBean> deviceBeans = new ArrayList<>();
        if (!CollectionUtils.isEmpty(devices)) {
            for (DeviceInfo.Holder holder : devices) {
                for (int j = 0; j < holder.getCount(); j++) {
                    DeviceInfo.DevicePay pay = holder.getDevicePay();
                    DeviceInfo item = holder.getDeviceInfo();
                    DeviceCardBean deviceBean = new DeviceCardBean();
                    deviceBean.equipmentTypeId = item.getIdDevice() != null ? Long.valueOf(item.getIdDevice().longValue()) : null;
                    deviceBean.marka = item.getModelId();
                    deviceBean.count = holder.getCount();
                    deviceBean.priceVersionId = item.getPriceVersion();
                    deviceBean.paymentType = (long) pay.getTypeOfSale().getId();
                    deviceBean.actionId = pay.getActionId();
                    deviceBean.condition = (long) item.getConditionId();
                    Price price = pay.getPrice();
                    if (price != null) {
                        deviceBean.cost = price.getCost();
                        deviceBean.fee = price.getFee();
                        deviceBean.costInit = price.getCostInit();
                        deviceBean.initialFee = item.hasInitialFee();
                    }

                    Guarantee guarantee = holder.getGuarantee();
                    if (guarantee != null) {
                        DeviceBean.AddServiceInfo addServiceInfo = new DeviceBean.AddServiceInfo();
                        addServiceInfo.setId(guarantee.getId());
                        addServiceInfo.setName(guarantee.getName());
                        addServiceInfo.setValidityPeriod(guarantee.getValidityPeriod() != null ? guarantee.getValidityPeriod().getCode() : null);
                        addServiceInfo.setPriceVersionId(guarantee.getPriceVersion());
                        Price guaranteePrice = guarantee.getPrice();
                        addServiceInfo.setFee(guaranteePrice != null ? guaranteePrice.getFee() : null);
                        addServiceInfo.setCost(guaranteePrice != null ? guaranteePrice.getCost() : null);
                        addServiceInfo.setSchemaId(guaranteePrice != null ? guaranteePrice.getSchema() : null);
                        deviceBean.addServiceInfo = addServiceInfo;
                    }
                    deviceBeans.add(deviceBean);
                }
            }
        }

        orderBean.deviceCardFact = deviceBeans;
        // Tech data, existing services and the installation payment overwrite the loaded values
        // only when the application has them. Params and the package offer id below are
        // overwritten even with null.
        if (application.getTechData() != null) {
            orderBean.techData = application.getTechData();
        }

        if (application.getExistingServices() != null) {
            orderBean.existingServices = application.getExistingServices();
        }

        if (application.getInstallationPayment() != null) {
            orderBean.oneTimeServiceCottage = application.getInstallationPayment().getServiceId();
        }

        List<Param> params = application.getParams();
        List<ParamBean> paramsBean = null;
        if (params != null) {
            paramsBean = new ArrayList<>();
            for (Param param : params) {
                paramsBean.add(new ParamBean(param.getKey(), param.getValue()));
            }
        }

        orderBean.params = paramsBean;
        if (bundle != null && bundle.getPackageOffer() != null) {
            orderBean.nwPackageOfferId = bundle.getPackageOffer().getId();
        } else {
            orderBean.nwPackageOfferId = null;
        }

        // The package-offer phone number is kept only for an existing client and cleared for any
        // other client type.
        ClientData clientData = application.getClientData();
        if (clientData.getType() == ClientData.Type.EXISTING) {
            orderBean.nwPackageOfferMsisdn = clientData.getPhone();
        } else {
            orderBean.nwPackageOfferMsisdn = null;
        }

        // The connection address is rebuilt the same way toAddressBean builds one; a null
        // connection address still puts an empty bean on the order.
        ConnectionAddress connectionAddress = application.getConnectionAddress();
        AddressBean address = new AddressBean();
        if (connectionAddress != null) {
            address.region = connectionAddress.getRegion();
            address.city = connectionAddress.getCity();
            address.street = connectionAddress.getStreet();
            House house = connectionAddress.getHouse();
            if (house != null) {
                AddressBean.HouseBean houseBean = new AddressBean.HouseBean();
                houseBean.id = house.id;
                houseBean.number = house.value;
                address.house = houseBean;
            }
            address.flat = connectionAddress.getFlat();
        }

        orderBean.address = address;
        Account selectedAccount = application.getAccount();
        orderBean.personnalAccount = selectedAccount != null ? selectedAccount.getNumber() : null;
        orderBean.uuidSelectedAccount = selectedAccount != null ? selectedAccount.getUuid() : null;
        OrderProcessType orderProcessType = application.getOrderProcessType();
        // The process type is stored as the directory item id looked up by its code; an unknown
        // code stores null.
        OrderProcessTypeInfo orderProcessTypeInfo = directory.getOrderProcessTypeByCode(orderProcessType.getItemCode());
        orderBean.orderProcessType = orderProcessTypeInfo != null ? orderProcessTypeInfo.getItemId() : null;
        if (application.getTechData() != null) {
            orderBean.nrfsIdList = TechnologyInfoKt.getNrfsIds(application.getTechData());
        }

        // Without control-indicator info every related field is cleared, so values from the loaded
        // order do not carry over.
        ControlIndicatorInfo controlIndicatorInfo = application.getControlIndicatorInfo();
        if (controlIndicatorInfo != null) {
            orderBean.passageControlProcedure = controlIndicatorInfo.getItemId(application.getControlIndicatorItemId());
            orderBean.controlIndicatorAccounts = controlIndicatorInfo.getControlIndicatorAccount();
            orderBean.maximumInstallmentAmount = controlIndicatorInfo.getMaxInstallmentSum();
            orderBean.allowedInstallmentAmount = controlIndicatorInfo.getAllowInstallmentSum();
        } else {
            orderBean.passageControlProcedure = null;
            orderBean.controlIndicatorAccounts = null;
            orderBean.maximumInstallmentAmount = null;
            orderBean.allowedInstallmentAmount = null;
        }

        // The poc value is written only for web-component orders and only when one is given;
        // otherwise the loaded value stays.
        if (orderBean.isWebComponent && poc != null) {
            orderBean.poc = poc;
        }

        return new OrderWrapperBean(orderBean, response.getOrderPersInfo());
    }

    /**
     * Builds the save request for an order that already exists on the server, reading the wrapped
     * order produced by buildOrderWrapper. Non-GSM products go through ProductSaveConverter, and
     * the GSM product becomes the MVNO block with its SIM cards. The package offer, the optional
     * fee sum, contact and personal data, contract info and common info follow. Directory lookups
     * resolve the GSM category id and, for web-component orders, the service entries used to build
     * the poc data.
     */
    public final com.evrevex.mobileagent.io.bean.order.save.OrderBean buildSaveOrder(OrderWrapperBean orderData, OrderInfoResponse directory, OrderSettings orderSettings, Pay orderPay, StateDirectory orderProductState) {
        OrderBean orderBean = orderData.order;
        com.evrevex.mobileagent.io.bean.order.save.OrderBean requestBean = new com.evrevex.mobileagent.io.bean.order.save.OrderBean();
        requestBean.id = orderBean.id;
        requestBean.requestVersId = orderBean.requestVersId;
        requestBean.workerId = orderBean.activeSellerId;
        OrderInfoBean info = new OrderInfoBean();
        info.wishTimeStart = orderBean.wishTimeStart;
        info.wishTimeEnd = orderBean.wishTimeEnd;
        info.personalAccount = orderBean.personnalAccount;
        info.orderPersInfo = orderData.orderPersInfo;
        info.address = AddressMapper.toSaveAddressBean(orderBean.address);
        // Every product whose service bean has an id other than the GSM category goes through
        // ProductSaveConverter. Products without a service bean, such as a package product, are
        // left out of this list.
        Iterable<ProductBean> simpleProducts = orderBean.products;
        List<ProductBean> changedProducts = new ArrayList<>();
        if (simpleProducts != null) {
            for (Object product : simpleProducts) {
                ProductBean productBean = (ProductBean) product;
                if (productBean.service != null && productBean.service.serviceId != ServiceTypeInfo.get(ServiceType.GSM, directory).getCategoryId()) {
                    changedProducts.add(productBean);
                }
            }
        }

        info.products = CollectionUtils.transform(changedProducts, new ProductSaveConverter(this, orderBean));
        Iterable<ProductBean> products = orderBean.products;
        // Only the first GSM product is used to build the MVNO block; its ids are sent as strings,
        // and null stays null.
        ProductBean gsmProduct = null;
        if (products != null) {
            for (ProductBean product : products) {
                if (product.service != null && product.service.serviceId == ServiceTypeInfo.get(ServiceType.GSM, directory).getCategoryId()) {
                    gsmProduct = product;
                    break;
                }
            }
        }

        if (gsmProduct != null) {
            ServiceBean source = gsmProduct.service;
            MvnoInfoBean target = new MvnoInfoBean();
            target.id = source.id != null ? String.valueOf(source.id) : null;
            target.productId = gsmProduct.id != null ? String.valueOf(gsmProduct.id) : null;
            target.productComment = source.comments;
            target.productStateId = source.stateId;
            target.previousStateId = source.previousStateId;
            target.dogovorServNum = source.contractNumber;
            target.mrfOrderNum = source.orderNumberMrf;
            List<SimCardBean> simCardBeans = new ArrayList<>();
            List<MobileBean> mobileInfo = source.mobileInfo;
            // Each stored SIM entry becomes a SimCardBean, including the zero-count entries added
            // by buildOrderWrapper. Region and offer ids are parsed from strings.
            if (mobileInfo != null) {
                for (MobileBean mobileBean : mobileInfo) {
                    SimCardBean simCardBean = new SimCardBean();
                    simCardBean.id = mobileBean.id;
                    simCardBean.regionId = PluralUtils.parseInteger(mobileBean.mvnoRegionId);
                    simCardBean.offerId = PluralUtils.parseLong(mobileBean.tarPlanId);
                    simCardBean.count = mobileBean.countSim;
                    simCardBeans.add(simCardBean);
                }
            }

            target.simCards = simCardBeans;
            // The delivery flag comes from the first param keyed lyra_delivery; without that param
            // makeDeliveryOrders is left unset.
            Iterable<ParamBean> params = orderBean.params;
            ParamBean deliveryParam = null;
            if (params != null) {
                for (ParamBean param : params) {
                    if ("lyra_delivery".equals(param.key)) {
                        deliveryParam = param;
                        break;
                    }
                }
            }

            if (deliveryParam != null) {
                target.makeDeliveryOrders = PluralUtils.parseBoolean(deliveryParam.value);
            }
            info.mvno = target;
        }

        // A package offer id stored on the order takes precedence and is sent as convergent, with
        // the stored phone number. Otherwise a package product sends its tariff version id as a
        // non-convergent offer. With neither, no package offer is sent.
        ProductBean bundleProduct = findBundleProduct(orderBean);
        if (bundleProduct != null || orderBean.nwPackageOfferId != null) {
            if (orderBean.nwPackageOfferId != null) {
                PackageOfferBean packageOffer = new PackageOfferBean();
                packageOffer.productTarId = orderBean.nwPackageOfferId;
                packageOffer.msisdn = orderBean.nwPackageOfferMsisdn;
                packageOffer.isConvergent = true;
                info.packageOffer = packageOffer;
            } else {
                PackageOfferBean packageOffer = new PackageOfferBean();
                packageOffer.productTarId = bundleProduct.tarVersionId;
                packageOffer.isConvergent = false;
                info.packageOffer = packageOffer;
            }
        }

        // The fee sum is sent only when three conditions hold: the setting equals 1, the order has
        // no personal account, and the first product carrying a pay system id maps to CREDIT. The
        // sum is then the payment's total, so orderPay must be non-null in that case.
        if (orderSettings != null && orderSettings.getSendFeeAsr() != null && orderSettings.getSendFeeAsr() == 1) {
            Iterable<ProductBean> iterable = orderBean.products;
            ProductBean hasPaymentSystem = null;
            if (iterable != null) {
                for (ProductBean iterable1 : iterable) {
                    if (iterable1.paySystemId != null) {
                        hasPaymentSystem = iterable1;
                        break;
                    }
                }
            }

            PaymentSystem paymentSystem = hasPaymentSystem != null ? PaymentSystem.getById(hasPaymentSystem.paySystemId) : null;
            if (JsonStringUtils.isEmpty(orderBean.personnalAccount) && paymentSystem == PaymentSystem.CREDIT) {
                info.sendFeeAsrSum = orderPay.getTotal();
            }
        }

        info.poc = orderBean.poc;
        requestBean.order = info;
        AbonentInfoBean abonent = new AbonentInfoBean();
        // Contact and personal blocks are built only when the loaded order has them. The
        // notification flags come from the order rather than from the contact person.
        ClientBean contactPerson = orderBean.contactPerson;
        if (contactPerson != null) {
            ContactInfoBean target = new ContactInfoBean();
            target.firstName = contactPerson.firstName;
            target.lastName = contactPerson.lastName;
            target.middleName = contactPerson.middleName;
            target.phone = contactPerson.contactCellPhone;
            target.homePhone = contactPerson.contactHomePhone;
            target.email = contactPerson.email;
            target.notifyEmail = orderBean.notifyEmail;
            target.notifySms = orderBean.notifySms;
            abonent.contactInfo = target;
        }

        ClientBean client = orderBean.client;
        if (client != null) {
            PersonalInfoBean target = new PersonalInfoBean();
            target.firstName = client.firstName;
            target.lastName = client.lastName;
            target.middleName = client.middleName;
            target.dateBirth = client.birthday;
            target.placeBirth = client.birthplace;
            target.document = client.document;
            abonent.personalInfo = target;
            ContractInfoBean contractInfo = new ContractInfoBean();
            contractInfo.typeDelivery = client.deliveryType;
            // The department id is parsed from the department's string id. Contract number and
            // date are sent only when the order has a contract.
            if (orderBean.department != null) {
                contractInfo.departmentId = PluralUtils.parseLong(orderBean.department.getId());
            }
            contractInfo.addressReg = AddressMapper.toSaveAddressBean(client.addressReg);
            contractInfo.addressFact = AddressMapper.toSaveAddressBean(client.addressFact);
            if (orderBean.contract != null) {
                contractInfo.contractNumber = orderBean.contract.getNumber();
                contractInfo.contractDate = orderBean.contract.getDate();
            }
            abonent.contract = contractInfo;
        }

        requestBean.abonent = abonent;
        CommonInfoBean commonInfo = new CommonInfoBean();
        // systemId is a fixed code, and on this path oneTimeServiceCottageList is always sent as
        // null.
        commonInfo.systemId = 32;
        commonInfo.comment = orderBean.comment;
        commonInfo.commentNPP = orderBean.commentNpp;
        commonInfo.commentAgent = orderBean.commentAgent;
        commonInfo.oneTimeServiceCottageList = null;
        // Existing services go out without their address and service type. If the conversion
        // yields null an empty list is sent instead, and the same fallback applies to techData
        // below.
        List existingServices = ListConverter.convertAll(orderBean.existingServices, serviceInfoConverter);
        commonInfo.existingServices = existingServices == null ? Collections.EMPTY_LIST : existingServices;
        List cardsExist = orderBean.deviceCardExist == null ? Collections.EMPTY_LIST : orderBean.deviceCardExist;
        commonInfo.deviceCardExist = ListConverter.convertAll(cardsExist, deviceCardConverter);
        // Fact device cards combine the order's device list, converted by DeviceMapper, with the
        // cards built in buildOrderWrapper; both then pass through toSaveDeviceCard.
        List<DeviceCardBean> devices = new ArrayList<>();
        devices.addAll(DeviceMapper.toDeviceCards(orderBean.getDevices()));
        devices.addAll(orderBean.deviceCardFact != null ? orderBean.deviceCardFact : Collections.emptyList());
        commonInfo.deviceCardFact = ListConverter.convertAll(devices, deviceCardConverter);
        List techDataBeans = ListConverter.convertAll(orderBean.techData, technologyInfoMapper);
        commonInfo.techData = techDataBeans == null ? Collections.EMPTY_LIST : techDataBeans;
        commonInfo.orderProcessType = orderBean.orderProcessType;
        commonInfo.nrfsId = orderBean.nrfsIdList;
        commonInfo.orderDateStartNRFS = orderBean.nrfsDateStart;
        commonInfo.orderPlanDateEndNRFS = orderBean.planDateEndNRFS;
        commonInfo.isWebComponent = orderBean.isWebComponent;
        // Web-component orders carry poc data. For each directory entry of a non-GSM product,
        // every tech record with res YES is listed as tech id and max speed under that entry's UPC
        // code name. Each entry gets the same list, and entries sharing a code name overwrite each
        // other. The map is sent as JSON, or as null when empty.
        if (Boolean.TRUE.equals(commonInfo.isWebComponent)) {
            List<ServiceDirectory> serviceData = new ArrayList<>();
            if (!CollectionUtils.isEmpty(changedProducts)) {
                for (ProductBean product : changedProducts) {
                    ServiceDirectory sd = directory.getServiceById(product.service.serviceId);
                    if (sd != null) {
                        serviceData.add(sd);
                    }
                }
            }

            List<TechnologyInfo> techData = orderBean.techData;
            Map<String, List<PocTechPoss>> pocTechPossHashMap = new HashMap<>();
            for (ServiceDirectory serviceDirectory : serviceData) {
                List<TechnologyInfo> poss = new ArrayList<>();
                if (techData != null) {
                    for (TechnologyInfo p : techData) {
                        if (p.getRes() == Capability.YES) {
                            poss.add(p);
                        }
                    }
                }

                if (CollectionUtils.isNotEmpty(poss)) {
                    List<PocTechPoss> pocTechPossList = new ArrayList<>();
                    for (TechnologyInfo p : poss) {
                        pocTechPossList.add(new PocTechPoss(p.getTechIdString(), p.getMaxSpeed()));
                    }
                    pocTechPossHashMap.put(serviceDirectory.getUpcCodeName(), pocTechPossList);
                }
            }

            commonInfo.pocTechPoss = CollectionUtils.isMapNotEmpty(pocTechPossHashMap) ? jsonSerializer.gson.toJson(pocTechPossHashMap) : null;
            // idx records the position of the first convergent service, but only whether it is -1
            // matters. Services [plain, convergent] give idx 1 and pocKonvergent true. All-plain
            // services give -1, and then only a package offer id makes the flag true.
            int idx = -1;
            int j = 0;
            for (ServiceDirectory serviceDirectory : serviceData) {
                if (!serviceDirectory.isConvergent()) {
                    ++j;
                } else {
                    idx = j;
                    break;
                }
            }

            commonInfo.pocKonvergent = idx != -1 || orderBean.nwPackageOfferId != null;
        }

        // resultModify is 2 for a denial state and 1 otherwise, including when no state is given.
        if (orderProductState != null && orderProductState.isDenial()) {
            commonInfo.resultModify = 2;
        } else {
            commonInfo.resultModify = 1;
        }

        requestBean.commonInfo = commonInfo;
        return requestBean;
    }

    /**
     * Builds the save request for a brand-new order directly from the application, without a
     * loaded order. Non-GSM services become products and the GSM service becomes the MVNO block.
     * Subscriber and personal data form the abonent block. Common info carries comments, existing
     * services and devices, tech data, the process type and NRFS dates. The NRFS confirmation
     * result can switch the process type and set a state on every product.
     */
    public final com.evrevex.mobileagent.io.bean.order.save.OrderBean buildNewOrder(NewApplication application, List<TechnologyInfo> technologyInfo, List<ServiceInfo> existentServices, OrderInfoResponse directory, AppProperties appProperties, ConfirmResults confirmResults) {
        List installationPayments = Collections.EMPTY_LIST;
        com.evrevex.mobileagent.io.bean.order.save.OrderBean requestBean = new com.evrevex.mobileagent.io.bean.order.save.OrderBean();
        if (application.getActiveSeller() != null) {
            requestBean.workerId = application.getActiveSeller().getId();
        } else {
            requestBean.workerId = null;
        }

        OrderInfoBean info = new OrderInfoBean();
        // An agreed installation interval replaces the wish times: with one, the agreed start and
        // end are sent and the wish times are not. The reason for having no interval is sent only
        // when the interval state says so.
        InstAgreeInterval agreeInterval = application.getInstAgreeInterval();
        InstAgreeIntervalState intervalState = application.getInstAgreeIntervalState();
        if (agreeInterval != null) {
            info.instAgreeDateTimeStart = agreeInterval.getDateStart();
            info.instAgreeDateTimeFin = agreeInterval.getDateEnd();
        } else {
            info.wishTimeStart = application.getWishTimeStart();
            info.wishTimeEnd = application.getWishTimeEnd();
        }

        if (intervalState != null && intervalState.isWithoutInterval()) {
            info.reasonIntervalUnselected = intervalState.getReason().getItemId();
        }

        Account selectedAccount = application.getAccount();
        info.personalAccount = selectedAccount != null ? selectedAccount.getNumber() : null;
        info.uuidSelectedAccount = selectedAccount != null ? selectedAccount.getUuid() : null;
        // Same flattening as toSaveAddressFromModel, done inline; the connection address must be
        // non-null.
        ConnectionAddress connectionAddress = application.getConnectionAddress();
        com.evrevex.mobileagent.io.bean.order.save.AddressBean connectionAddressBean = new com.evrevex.mobileagent.io.bean.order.save.AddressBean();
        if (connectionAddress.getRegion() != null) {
            connectionAddressBean.region = connectionAddress.getRegion().id;
        }
        if (connectionAddress.getCity() != null) {
            connectionAddressBean.cityId = PluralUtils.parseLong(connectionAddress.getCity().id);
            connectionAddressBean.cityName = connectionAddress.getCity().name;
        }
        if (connectionAddress.getStreet() != null) {
            connectionAddressBean.streetId = PluralUtils.parseLong(connectionAddress.getStreet().id);
            connectionAddressBean.streetName = connectionAddress.getStreet().name;
        }
        if (connectionAddress.getHouse() != null) {
            connectionAddressBean.houseId = PluralUtils.parseLong(connectionAddress.getHouse().id);
            connectionAddressBean.house = connectionAddress.getHouse().value;
        }
        connectionAddressBean.flat = connectionAddress.getFlat();
        info.address = connectionAddressBean;
        ServiceBundle bundle = application.getBundle();
        List<com.evrevex.mobileagent.io.bean.order.save.ProductBean> products = new ArrayList<>();
        Iterable<Service> services = application.getServices();
        for (Service model : services) {
            ServiceType serviceType = model.getType();
            ServiceTypeInfo serviceTypeInfo = model.getTypeInfo();
            if (serviceType != ServiceType.GSM) {
                com.evrevex.mobileagent.io.bean.order.save.ProductBean product = new com.evrevex.mobileagent.io.bean.order.save.ProductBean();
                // TYPED, WINK and SMART_HOUSE products carry the selected account number and uuid.
                // TYPED also sends its key values, as an empty list when there are none.
                if (serviceType == ServiceType.TYPED || serviceType == ServiceType.WINK || serviceType == ServiceType.SMART_HOUSE) {
                    product.account = selectedAccount != null ? selectedAccount.getNumber() : null;
                    product.uuidForGetObjectSession = selectedAccount != null ? selectedAccount.getUuid() : null;
                    if (serviceType == ServiceType.TYPED) {
                        Collection<Key> keys = ((ServiceTyped) model).getKeys();
                        List<String> keysList = new ArrayList<>();
                        if (!CollectionUtils.isEmpty(keys)) {
                            for (Key key : keys) {
                                keysList.add(key.getValue());
                            }
                        }
                        product.keys = keysList;
                    }
                }

                // paidConfig is forced to FALSE for SMART_HOUSE when the app has the WEB_COMPONENT
                // permission; otherwise the service's own value is sent.
                if (appProperties != null && appProperties.permissions.contains(AppFeature.WEB_COMPONENT) && (serviceType == ServiceType.SMART_HOUSE)) {
                    product.paidConfig = Boolean.FALSE;
                } else {
                    product.paidConfig = model.getPaidConfig();
                }

                product.typeProduct = 1;
                product.typeTariff = resolveTariffType(application.getRegion(), serviceTypeInfo);
                product.serviceId = model.getCategoryId();
                Technology technology = model.getTechnology();
                product.techId = resolveTechnologyId(serviceTypeInfo, technology);
                // Tariff and options are left out for a service inside a convergent bundle, since
                // the package offer covers it. Otherwise the tariff version and options are sent.
                // In a region using MRF tariffs, the product also gets the full tariff
                // description, with each option converted by toTariffElkOption under this
                // service's category.
                if (bundle == null || !bundle.isConvergent() || !application.isInPackage(serviceTypeInfo)) {
                    TariffPlan tariffPlan = model.getTariff();
                    product.productTarId = tariffPlan != null ? tariffPlan.getVersionId() : null;
                    List<OptionBean> optionBeans = toOptionBeans(model.getSelectedOptions(), technology);
                    product.options = ListConverter.convertAll(optionBeans, optionMapper);
                    if (application.getRegion() != null && application.getRegion().isUseMrfTariff() && tariffPlan != null) {
                        TariffElkBean tariffElkBean = new TariffElkBean();
                        tariffElkBean.techId = resolveTechnologyId(serviceTypeInfo, technology);
                        tariffElkBean.productRegion = application.getRegion().id;
                        tariffElkBean.productAsrTariffId = tariffPlan.getAsrTariffId();
                        tariffElkBean.productTariffName = tariffPlan.getTitle();
                        tariffElkBean.productTariffTagList = tariffPlan.getTags();
                        tariffElkBean.options = ListConverter.convertAll(tariffPlan.getOptions(), option -> toTariffElkOption(serviceTypeInfo, option));
                        product.tariffElk = tariffElkBean;
                    }
                }

                products.add(product);
            } else {
                // The GSM service becomes the MVNO block. info.mvno is assigned on each GSM
                // service, so the last one written is the one sent. Every SIM uses the region's
                // MVNO region id, so the region must be non-null here.
                ServiceGsm gsm = (ServiceGsm) model;
                Region region = application.getRegion();
                String mvnoRegionId = region.getMvnoRegionId();
                MvnoInfoBean mvno = new MvnoInfoBean();
                mvno.serviceId = gsm.getCategoryId();
                mvno.dogovorServNum = gsm.contractNumber;
                mvno.mrfOrderNum = gsm.orderNumberMrf;
                List<SimCardBean> simCardBeans = new ArrayList<>();
                // A convergent bundle for a client who is not an existing client adds one SIM on
                // the package offer's tariff ahead of the chosen devices.
                if (bundle != null && bundle.isConvergent() && application.getClientData().getType() != ClientData.Type.EXISTING) {
                    SimCardBean simCardBean = new SimCardBean();
                    simCardBean.regionId = PluralUtils.parseInteger(mvnoRegionId);
                    simCardBean.count = 1;
                    simCardBean.offerId = bundle.getPackageOffer().getTarId();
                    simCardBeans.add(simCardBean);
                }

                for (OrderDevice item : gsm.getChooseDevices()) {
                    SimCardBean simCardBean = new SimCardBean();
                    simCardBean.regionId = PluralUtils.parseInteger(mvnoRegionId);
                    simCardBean.offerId = (item.getTariff() != null) ? PluralUtils.parseLong(item.getTariff().getId()) : null;
                    simCardBean.count = item.getCount();
                    simCardBeans.add(simCardBean);
                }

                mvno.simCards = simCardBeans;
                Param deliveryParam = application.getParamByKey("lyra_delivery");
                if (deliveryParam != null) {
                    mvno.makeDeliveryOrders = PluralUtils.parseBoolean(deliveryParam.getValue());
                }

                info.mvno = mvno;
            }
        }

        // A convergent bundle sends its package offer id, with the phone only for an existing
        // client. A non-convergent bundle sends its tariff version id, and only if it has a
        // tariff.
        if (bundle != null) {
            if (bundle.isConvergent()) {
                PackageOfferBean target = new PackageOfferBean();
                target.productTarId = bundle.getPackageOffer().getId();
                ClientData clientData = application.getClientData();
                if (clientData.getType() == ClientData.Type.EXISTING) {
                    target.msisdn = clientData.getPhone();
                } else {
                    target.msisdn = null;
                }

                target.isConvergent = true;
                info.packageOffer = target;
            } else if (bundle.getTariff() != null) {
                PackageOfferBean target = new PackageOfferBean();
                target.productTarId = bundle.getTariff().getVersionId();
                target.isConvergent = false;
                info.packageOffer = target;
            }
        }

        info.products = products;
        ControlIndicatorInfo controlIndicatorInfo = application.getControlIndicatorInfo();
        if (controlIndicatorInfo != null) {
            info.passageControlProcedure = controlIndicatorInfo.getItemId(application.getControlIndicatorItemId());
            info.controlIndicatorAccounts = controlIndicatorInfo.getControlIndicatorAccount();
            info.allowedInstallmentAmount = controlIndicatorInfo.getAllowInstallmentSum();
            info.maximumInstallmentAmount = controlIndicatorInfo.getMaxInstallmentSum();
        }

        // Offline orders are flagged with 1 and carry the offline creation time.
        if (application.isOffline()) {
            info.isNoInternet = 1;
            info.dateCreateOffline = application.getOfflineCreated();
        }

        requestBean.order = info;
        AbonentInfoBean abonentInfo = new AbonentInfoBean();
        Subscriber subscriber = application.getSubscriber();
        // Contact info is taken from the subscriber, with the home phone normalized and the
        // notification choices turned into 1 or 0.
        ContactInfoBean contactInfo = new ContactInfoBean();
        contactInfo.firstName = subscriber.getFirstName();
        contactInfo.lastName = subscriber.getLastName();
        contactInfo.middleName = subscriber.getMiddleName();
        contactInfo.phone = subscriber.getPhone();
        contactInfo.homePhone = PhoneUtils.normalizePhone(subscriber.getHomePhone());
        contactInfo.email = subscriber.getEmail();
        contactInfo.notifyEmail = subscriber.isNotifyByEmail() ? 1 : 0;
        contactInfo.notifySms = subscriber.isNotifyBySms() ? 1 : 0;
        abonentInfo.contactInfo = contactInfo;
        PersonalData personalData = application.getPersonalData();
        PersonalInfoBean personalInfo = new PersonalInfoBean();
        // Personal info follows the same name, placeholder and document rules as the client built
        // in buildOrderWrapper.
        if (!JsonStringUtils.isEmpty(personalData.getFullName())) {
            personalInfo.firstName = personalData.getFirstName();
            personalInfo.lastName = personalData.getLastName();
            personalInfo.middleName = personalData.getMiddleName();
        } else {
            personalInfo.firstName = subscriber.getFirstName();
            personalInfo.lastName = subscriber.getLastName();
            personalInfo.middleName = subscriber.getMiddleName();
        }

        if (JsonStringUtils.isEmpty(personalInfo.middleName) && application.hasService(ServiceType.SMART_HOUSE)) {
            personalInfo.middleName = "Отчество";
        }

        personalInfo.dateBirth = personalData.getBirthday();
        Passport passport = personalData.getPassport();
        if (passport != null) {
            DocumentBean doc = new DocumentBean();
            doc.docSerial = passport.getSeries();
            doc.docNumber = passport.getNumber();
            doc.docDate = passport.getIssueDate();
            doc.docPlace = passport.getAuthority();
            doc.docType = 39;
            personalInfo.document = doc;
            personalInfo.placeBirth = passport.getBirthplace();
        } else {
            DocumentBean doc = new DocumentBean();
            doc.docType = 0;
            personalInfo.document = doc;
        }

        abonentInfo.personalInfo = personalInfo;
        ContractData contractData = application.getContractData();
        ContractInfoBean internetInfo = new ContractInfoBean();
        // Without a chosen delivery method a fixed default code is sent. The department comes from
        // the contract data when set, otherwise from the first technology record, and stays unset
        // when both are missing. The contract date is the current time.
        AccountDeliveryMethod selectedMethod = contractData.getAccountDeliveryMethod();
        if (selectedMethod != null) {
            internetInfo.typeDelivery = selectedMethod.getId();
        } else {
            internetInfo.typeDelivery = 50;
        }

        Department departmentItem = contractData.getDepartment();
        if (departmentItem != null) {
            internetInfo.departmentId = PluralUtils.parseLong(departmentItem.getId());
        } else if (CollectionUtils.isNotEmpty(technologyInfo)) {
            internetInfo.departmentId = technologyInfo.get(0).getDepartmentId();
        }

        internetInfo.addressReg = AddressMapper.toSaveAddressFromModel(contractData.getRegistration());
        internetInfo.addressFact = AddressMapper.toSaveAddressFromModel(contractData.getResidential());
        internetInfo.contractDate = System.currentTimeMillis();
        abonentInfo.contract = internetInfo;
        requestBean.abonent = abonentInfo;
        CommonInfoBean commonInfo = new CommonInfoBean();
        commonInfo.systemId = 32;
        String comment = null;
        // Offline orders get a fixed prefix before the comment. A null comment is first replaced
        // by an empty string, so the text never contains the word null.
        if (application.isOffline()) {
            String orderComment = application.getComment();
            if (orderComment == null) {
                orderComment = "";
            }

            comment = "Офлайн-режим. " + orderComment;
        } else {
            comment = application.getComment();
        }

        commonInfo.comment = comment;
        List<Long> serviceIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(installationPayments)) {
            for (Object payment : installationPayments) {
                serviceIds.add(((InstallationPayment) payment).getServiceId());
            }
        }

        commonInfo.oneTimeServiceCottageList = serviceIds;
        List existingServices = ListConverter.convertAll(existentServices, serviceInfoConverter);
        commonInfo.existingServices = existingServices == null ? Collections.EMPTY_LIST : existingServices;
        List<DeviceCardBean> deviceBeans = new ArrayList<>();
        for (EquipmentCardEntity item : (List<EquipmentCardEntity>) installationPayments) {
            DeviceCardBean deviceBean = new DeviceCardBean();
            deviceBean.condition = item.getCondition();
            deviceBean.count = 1;
            deviceBean.deviceNumber = item.getDeviceNumber();
            deviceBean.equipmentCardId = item.getEquipmentCardId();
            deviceBean.equipmentTypeId = item.getEquipmentTypeId();
            deviceBean.isChangeAddress = 0;
            deviceBean.leasing = item.getLeasing();
            deviceBean.marka = item.getMarka();
            deviceBean.modelEquipmentName = item.getModelEquipmentName();
            deviceBean.operationTypeId = item.getOperationTypeId();
            deviceBean.operationTypeName = item.getOperationTypeName();
            deviceBean.orderNumber = item.getOrderNumber();
            deviceBean.serialNumber = item.getSerialNumber();
            deviceBean.stateName = item.getStateName();
            deviceBean.status = item.getStatus();
            deviceBean.stbName = item.getStbName();
            deviceBean.stbNumber = item.getStbNumber();
            deviceBean.typeEquipmentName = item.getTypeName();
            deviceBean.useType = item.getUseType();
            deviceBeans.add(deviceBean);
        }

        commonInfo.deviceCardExist = ListConverter.convertAll(deviceBeans, deviceCardConverter);
        // Selected devices expand one per unit as in buildOrderWrapper, but into DeviceBean
        // objects that DeviceMapper then turns into cards. The initial fee is sent only for a
        // monthly price schema.
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        List<DeviceBean> deviceBeansNew = new ArrayList<>();
        if (!CollectionUtils.isEmpty(devices)) {
            for (DeviceInfo.Holder holder : devices) {
                for (int j = 0; j < holder.getCount(); j++) {
                    DeviceInfo.DevicePay pay = holder.getDevicePay();
                    DeviceInfo item = holder.getDeviceInfo();
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDeviceId(item.getIdDevice());
                    deviceBean.setDeviceName(item.getName());
                    deviceBean.setMarka(item.getModelId());
                    deviceBean.setCount(holder.getCount());
                    deviceBean.setPriceVersion(item.getPriceVersion());
                    deviceBean.setUseScheme(pay.getTypeOfSale().getId());
                    deviceBean.setActionId(pay.getActionId());
                    deviceBean.setIsSecondHand(item.getConditionId());
                    Price price = pay.getPrice();
                    if (price != null) {
                        deviceBean.setCost(price.getCost());
                        deviceBean.setFee(price.getFee());
                        deviceBean.setInitCost(price.getCostInit());
                        deviceBean.setFeeWithInit(price.getFeeWithInit());
                        if (price.getSchemaType() == SaleSchema.Type.MOUNTLY) {
                            deviceBean.setInitialFee(item.getInitialFee());
                        }
                    }

                    Guarantee guarantee = holder.getGuarantee();
                    if (guarantee != null) {
                        DeviceBean.AddServiceInfo addServiceInfo = new DeviceBean.AddServiceInfo();
                        addServiceInfo.setId(guarantee.getId());
                        addServiceInfo.setName(guarantee.getName());
                        addServiceInfo.setValidityPeriod(guarantee.getValidityPeriod() != null ? guarantee.getValidityPeriod().getCode() : null);
                        addServiceInfo.setPriceVersionId(guarantee.getPriceVersion());
                        Price price1 = guarantee.getPrice();
                        addServiceInfo.setFee(price1 != null ? price1.getFee() : null);
                        addServiceInfo.setCost(price1 != null ? price1.getCost() : null);
                        addServiceInfo.setSchemaId(price1 != null ? price1.getSchema() : null);
                        deviceBean.setAddServiceInfo(addServiceInfo);
                    }

                    deviceBeansNew.add(deviceBean);
                }
            }
        }

        commonInfo.deviceCardFact = ListConverter.convertAll(DeviceMapper.toDeviceCards(deviceBeansNew), deviceCardConverter);
        List techDataBeans = ListConverter.convertAll(technologyInfo, technologyInfoMapper);
        commonInfo.techData = techDataBeans == null ? Collections.EMPTY_LIST : techDataBeans;
        // A recorded NrfsWaitFixing confirmation overrides the application's process type with
        // NRFS, which also enables the date search below.
        OrderProcessType orderProcessType = application.getOrderProcessType();
        if (confirmResults.exist(ConfirmType.NrfsWaitFixing)) {
            orderProcessType = OrderProcessType.NRFS;
        }

        OrderProcessTypeInfo orderProcessTypeInfo = directory.getOrderProcessTypeByCode(orderProcessType.getItemCode());
        commonInfo.orderProcessType = orderProcessTypeInfo != null ? orderProcessTypeInfo.getItemId() : null;
        commonInfo.nrfsId = technologyInfo != null ? TechnologyInfoKt.getNrfsIds(technologyInfo) : null;
        // The NRFS start date is the earliest minimum start date among tech records that match a
        // service by both category id and technology id. The plan end date below is the latest
        // maximum. Example: matching records with starts 80 and 100 and ends 200 and 250 give 80
        // and 250. Records without a date are ignored, and both values stay null outside NRFS.
        Long minStartDate = null;
        if (orderProcessType == OrderProcessType.NRFS && !CollectionUtils.isEmpty(technologyInfo)) {
            for (Service service : application.getServices()) {
                for (TechnologyInfo item : technologyInfo) {
                    if (item.getServiceId() == service.getTypeInfo().getCategoryId() && item.getTechId() == service.getTechnology().getId()) {
                        if (item.getNrfsMinStartDate() != null) {
                            if (minStartDate == null) {
                                minStartDate = item.getNrfsMinStartDate();
                            } else if (item.getNrfsMinStartDate() < minStartDate) {
                                minStartDate = item.getNrfsMinStartDate();
                            }
                        }
                    }
                }
            }
        }

        commonInfo.orderDateStartNRFS = minStartDate;
        Long maxPlanEndDate = null;
        if (orderProcessType == OrderProcessType.NRFS && !CollectionUtils.isEmpty(technologyInfo)) {
            for (Service service : application.getServices()) {
                for (TechnologyInfo item : technologyInfo) {
                    if (item.getServiceId() == service.getTypeInfo().getCategoryId() && item.getTechId() == service.getTechnology().getId()) {
                        if (item.getNrfsMaxPlanEndDate() != null) {
                            if (maxPlanEndDate == null) {
                                maxPlanEndDate = item.getNrfsMaxPlanEndDate();
                            } else if (item.getNrfsMaxPlanEndDate() > maxPlanEndDate) {
                                maxPlanEndDate = item.getNrfsMaxPlanEndDate();
                            }
                        }
                    }
                }
            }
        }

        commonInfo.orderPlanDateEndNRFS = maxPlanEndDate;
        // The confirmation value picks the product state. TRUE gives a postponed state with the
        // address-fix cause, FALSE gives a denial with the NRFS cause, and no answer leaves
        // product states unset. The chosen state goes on every product in the request, which holds
        // only non-GSM products.
        StateDirectory productState = null;
        ProblemCauseInfo problemClause = null;
        if (Boolean.TRUE.equals(confirmResults.get(ConfirmType.NrfsWaitFixing))) {
            productState = directory.getStateByCode(StateDirectory.ItemType.PostponedOrder.getItemCode());
            problemClause = directory.getProblemCauseByCode(ProblemCauseInfo.ItemType.ClauseAddressRequiredFixNrfs.getItemCode());
        } else if (Boolean.FALSE.equals(confirmResults.get(ConfirmType.NrfsWaitFixing))) {
            productState = directory.getStateByCode(StateDirectory.ItemType.Denial.getItemCode());
            problemClause = directory.getProblemCauseByCode(ProblemCauseInfo.ItemType.ClauseNrfs.getItemCode());
        }

        if (productState != null) {
            for (com.evrevex.mobileagent.io.bean.order.save.ProductBean product : requestBean.order.products) {
                product.productStateId = productState.getId();
                product.productDetailState = problemClause != null ? problemClause.getId() : null;
            }
        }

        // With an agreed interval, its reservation ids are sent and autoProcess is set to the
        // fixed code 3. When the order is without an interval by choice, autoProcess is null.
        // Otherwise the bean's default is kept.
        if (agreeInterval != null) {
            commonInfo.intervalReserveId = agreeInterval.getRequestId();
            commonInfo.intervalReserveCaseId = agreeInterval.getCaseIdNumber();
            commonInfo.autoProcess = 3;
        } else if (intervalState != null && intervalState.isWithoutInterval()) {
            commonInfo.autoProcess = null;
        }
        requestBean.commonInfo = commonInfo;

        return requestBean;
    }

    /**
     * Fills the application model from a loaded order, reversing buildOrderWrapper. It restores
     * address, personal and contract data, subscriber, account, payment system, params, interval
     * and installation payment. It also restores the services with their data, client type,
     * equipment, double-contract flag, process type and control indicator. The model ends up
     * marked as not editable, and the region argument, when given, replaces the address's region.
     */
    public final void fillApplication(Region region, NewApplication model, GetApplicationDetailResponse response, OrderInfoResponse directory, List<InstallationPayment> install) {
        OrderBean order = response.getOrder();
        model.setId(String.valueOf(order.getId()));
        ConnectionAddress connectionAddress = model.getConnectionAddress();
        AddressBean address = order.getAddress();
        connectionAddress.setRegion(region != null ? region : address.region);
        connectionAddress.setCity(address.city);
        connectionAddress.setStreet(address.street);
        House house = new House();
        AddressBean.HouseBean houseBean = address.house;
        house.id = houseBean.id;
        house.value = houseBean.number;
        // Unlike toAddress, this path also carries over the house's orpon id.
        house.orponId = houseBean.orponId;
        connectionAddress.setHouse(house);
        connectionAddress.setFlat(address.flat);
        ClientBean client = order.client;
        PersonalData personalData = model.getPersonalData();
        personalData.setFirstName(client.firstName);
        personalData.setLastName(client.lastName);
        personalData.setMiddleName(client.middleName);
        personalData.setBirthday(client.birthday);
        DocumentBean document = client.document;
        // A document of type 0 is the no-passport marker written by the build methods, so it
        // clears the passport instead of creating an empty one.
        if (document != null && document.docType != 0) {
            Passport passport = new Passport();
            passport.setSeries(document.docSerial);
            passport.setNumber(document.docNumber);
            passport.setIssueDate(document.docDate);
            passport.setAuthority(document.docPlace);
            passport.setBirthplace(client.birthplace);
            personalData.setPassport(passport);
        } else {
            personalData.setPassport(null);
        }

        ContractData contractData = model.getContractData();
        Contract contract = order.getContract();
        if (contract == null) {
            contract = new Contract();
        }

        // A contract without a date gets the current time, matching the date buildNewOrder sends
        // for new contracts.
        if (contract.getDate() == null) {
            contract.setDate(System.currentTimeMillis());
        }

        contractData.setContract(contract);
        contractData.setDepartment(order.department);
        contractData.setResidential(AddressMapper.toAddress(client.addressFact));
        contractData.setRegistration(AddressMapper.toAddress(client.addressReg));
        // The delivery method is looked up by the string form of the stored id. An unknown id sets
        // null, while a null id leaves the model's method untouched.
        Map<String, AccountDeliveryMethod> methods = directory.getAccountDeliveryMethods();
        if (methods != null) {
            Integer savedKey = client.deliveryType;
            if (savedKey != null) {
                contractData.setAccountDeliveryMethod(methods.get(String.valueOf(savedKey)));
            }
        }

        ClientBean contactPerson = order.contactPerson;
        Subscriber subscriber = model.getSubscriber();
        subscriber.setFirstName(contactPerson.firstName);
        subscriber.setLastName(contactPerson.lastName);
        subscriber.setMiddleName(contactPerson.middleName);
        subscriber.setBirthday(contactPerson.birthday);
        subscriber.setPhone(contactPerson.contactCellPhone);
        subscriber.setHomePhone(contactPerson.contactHomePhone);
        subscriber.setEmail(contactPerson.email);
        subscriber.setNotifyBySms(order.isNotifySms());
        subscriber.setNotifyByEmail(order.isNotifyEmail());
        // An account is recreated from the order's uuid, grouping uuid and number only when the
        // personal account number is non-empty; otherwise the model's account is cleared.
        if (JsonStringUtils.isNotEmpty(order.personnalAccount)) {
            String uuidSelectedAccount = order.uuidSelectedAccount;
            String groupingUuid = order.getGroupingUuid();
            String personnalAccount = order.personnalAccount;
            model.setAccount(new Account(uuidSelectedAccount, groupingUuid, personnalAccount));
        } else {
            model.setAccount(null);
        }

        Iterable<ProductBean> products = order.products;
        ProductBean paid = null;
        if (products != null) {
            for (ProductBean product : products) {
                if (product.paySystemId != null) {
                    paid = product;
                    break;
                }
            }
        }

        // The payment system is taken from the first product that carries a pay system id; with
        // none it is cleared.
        if (paid != null) {
            model.setAccountPaymentSystem(PaymentSystem.getById(paid.paySystemId));
        } else {
            model.setAccountPaymentSystem(null);
        }

        model.setAccountNew(order.isNewPersAccount);
        model.setExistingServices(ServiceInfo.transform(order.existingServices, directory));
        model.setComment(order.comment);
        model.setCommentAgent(order.commentAgent);
        List<ParamBean> params = order.params;
        List<Param> paramsNew = null;
        if (params != null) {
            paramsNew = new ArrayList<>();
            for (ParamBean paramBean : params) {
                String key = paramBean.key;
                String value = paramBean.value;
                paramsNew.add(new Param(key, value));
            }
        }

        model.setParams(paramsNew);
        model.setWishTimeStart(order.getWishTimeStart());
        model.setWishTimeEnd(order.getWishTimeEnd());
        Long agreedBegin = order.agreedDateTimeBegin;
        InstAgreeInterval intervalNew;
        // The agreed interval is rebuilt only when both ends are present, reading the epoch
        // milliseconds as UTC times.
        if (agreedBegin != null && order.agreedDateTimeEnd != null) {
            OffsetDateTime intervalStart = Instant.ofEpochMilli(agreedBegin).atOffset(ZoneOffset.UTC);
            OffsetDateTime intervalEnd = Instant.ofEpochMilli(order.agreedDateTimeEnd).atOffset(ZoneOffset.UTC);
            intervalNew = new InstAgreeInterval(intervalStart, intervalEnd, null, null);
        } else {
            intervalNew = null;
        }

        model.setInstAgreeInterval(intervalNew);
        Long cottageId = order.oneTimeServiceCottage;
        InstallationPayment payment = null;
        // The installation payment is the entry in install whose service id equals the stored one;
        // no stored id or no match leaves it null.
        if (cottageId != null && CollectionUtils.isNotEmpty(install)) {
            for (InstallationPayment item : install) {
                if (cottageId.equals(item.getServiceId())) {
                    payment = item;
                    break;
                }
            }
        }

        model.setInstallationPayment(payment);
        // Each product with a service bean the directory knows becomes a service on the model. The
        // service type is added, then fetched back by id and filled with id, status, service data
        // and initiator. Products without a service bean or with an unknown service id are
        // skipped.
        for (ProductBean product1 : order.products != null ? order.products : Collections.<ProductBean>emptyList()) {
            ServiceBean service = product1.service;
            if (service == null) {
                continue;
            }

            ServiceDirectory serviceDirect = directory.getServiceById(service.getServiceId());
            if (serviceDirect == null) {
                continue;
            }

            ServiceType serviceType = serviceDirect.getServiceType();
            activeStateIds.contains(service.getStateId());

            ServiceTypeInfo sInfo = ServiceDirectoryExtKt.toServiceTypeInfo(serviceDirect, directory);
            model.addService(sInfo);
            Service serviceModel = model.getServiceById(service.getServiceId());
            serviceModel.setId(service.id);
            serviceModel.setStatusId(service.stateId);
            ServiceData serviceData = new ServiceData();
            ServiceLira oneTimeService;
            if (product1.service != null) {
                ServiceBean serviceBean = product1.service;
                serviceData.setContractType(directory.getTypeContractLiraById(serviceBean.typeContractLira));
                Integer methodConnect = serviceBean.methodConnect;
                if (methodConnect != null) {
                    int methodId = methodConnect;
                    // Connection methods 1 and 2 map to fixed entries. Any other id sets null, and
                    // a null id leaves the default.
                    if (methodId == 1) {
                        serviceData.setConnectionMethod(new ConnectionMethod("1", "Один лицевой счет"));
                    } else if (methodId == 2) {
                        serviceData.setConnectionMethod(new ConnectionMethod("2", "Разные лицевые счета"));
                    } else {
                        serviceData.setConnectionMethod(null);
                    }
                }

                // Only the first stored one-time offer is used, and its name is filled from the
                // response by its id.
                if (CollectionUtils.isNotEmpty(product1.servicesLira)) {
                    oneTimeService = product1.servicesLira.get(0);
                    oneTimeService.setName(response.getServiceNameLiraById(oneTimeService.getId()));
                    serviceData.setOneTimeOffer(oneTimeService);
                }

                serviceData.setAccountNumber(serviceBean.accNumber);
                serviceData.setDeviceNumber(serviceBean.uslNumber);
                serviceData.setPrimaryDeviceNumber(serviceBean.mainEquipment);
            }

            serviceModel.setServiceData(serviceData);
            Initiator initiator = service.initiator;
            // A fresh Initiator is set so the model does not share the bean's object; a missing
            // initiator still yields an empty one.
            Initiator initiatorCopy = new Initiator();
            if (initiator != null) {
                initiatorCopy.setFullName(initiator.getFullName());
                initiatorCopy.setNumber(initiator.getNumber());
                initiatorCopy.setPhone(initiator.getPhone());
            }

            serviceModel.setInitiator(initiatorCopy);
            if (ServiceType.isMultiroom(serviceType)) {
                ((ServiceMultiroom) serviceModel).setDeviceNumber(service.iptvNumberMultiroom);
            }
        }

        // With a package offer id, an empty stored phone means a new client, and a non-empty one
        // means an existing client with that phone.
        if (order.nwPackageOfferId != null) {
            ClientData fillInfo = model.getClientData();
            if (JsonStringUtils.isEmpty(order.nwPackageOfferMsisdn)) {
                fillInfo.setType(ClientData.Type.NEW);
            } else {
                fillInfo.setType(ClientData.Type.EXISTING);
                fillInfo.setPhone(order.nwPackageOfferMsisdn);
            }
        }

        model.setOrders(response.getOrderLira());
        model.setTechData(order.techData);
        model.setExistingServices(ServiceInfo.transform(order.existingServices, directory));
        model.setInstaller(order.installer);
        List<DeviceCardBean> deviceCards = order.deviceCardExist;
        model.setEquipmentExisting(DeviceMapper.toEquipmentCards(deviceCards));
        deviceCards = order.deviceCardFact;
        model.setEquipmentFact(DeviceMapper.toEquipmentCards(deviceCards));
        model.setEditable(false);
        Iterable<ParamBean> orderParams = order.params;
        // The double-contract flag is true when any param keyed double_contract parses as true;
        // only whether a match was found is used.
        int doubleContractIndex = -1;
        if (orderParams != null) {
            int index = 0;
            for (ParamBean param : orderParams) {
                if ("double_contract".equals(param.key) && PluralUtils.parseBoolean(param.value)) {
                    doubleContractIndex = index;
                    break;
                }
                index++;
            }
        }

        model.setDoubleContract(doubleContractIndex != -1);
        // An unknown process-type id falls back to DEFAULT.
        OrderProcessTypeInfo processTypeInfo = directory.getOrderProcessTypeById(order.orderProcessType);
        model.setOrderProcessType(processTypeInfo != null ? processTypeInfo.getType() : OrderProcessType.DEFAULT);
        Integer passageControlProcedure = order.passageControlProcedure;
        // Control-indicator info is restored only when the stored id is found in the directory,
        // and it starts with an empty item map.
        if (passageControlProcedure != null) {
            ControlIndicatorDirectory controlIndicator = directory.getControlIndicatorById(passageControlProcedure);
            if (controlIndicator != null) {
                Map emptyItems = Collections.EMPTY_MAP;
                Long maximumInstallmentAmount = order.maximumInstallmentAmount;
                Long allowedInstallmentAmount = order.allowedInstallmentAmount;
                List<ControlIndicatorAccount> controlIndicatorAccounts = order.controlIndicatorAccounts;
                model.setControlIndicatorInfo(new ControlIndicatorInfo(emptyItems, maximumInstallmentAmount, allowedInstallmentAmount, controlIndicatorAccounts, controlIndicator));
            }
        }

    }

    /**
     * Returns the first product whose typeProduct is 2, which marks the package product. Returns
     * null when the list is null, empty or has no such product. buildOrderWrapper and
     * buildSaveOrder both rely on this marker.
     */
    public static ProductBean findBundleProduct(OrderBean orderBean) {
        ProductBean packageProduct = null;
        List oldProducts = orderBean.products;
        if (CollectionUtils.isNotEmpty(oldProducts)) {
            Iterator iterator = oldProducts.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                Object it = iterator.next();
                ProductBean productTmp = (ProductBean) it;
                if (productTmp.typeProduct != null && productTmp.typeProduct == 2) {
                    packageProduct = productTmp;
                    break;
                }
            }
        }
        return  packageProduct;
    }

    /**
     * Returns 1 for non-ATK TYPED services and SMART_HOUSE services, or when the region is missing
     * or does not use MRF tariffs; otherwise it returns 3. Example: an IPTV service in an MRF
     * region gives 3, while the same service with no region gives 1.
     */
    public static int resolveTariffType(Region region, ServiceTypeInfo serviceTypeInfo) {
        ServiceType serviceType = serviceTypeInfo.getServiceType();
        if ((serviceType == ServiceType.TYPED && serviceTypeInfo.getOperatorType() != OperatorConnect.OperatorType.ATK) || serviceType == ServiceType.SMART_HOUSE || region == null || !region.isUseMrfTariff()) {
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * Turns selected options into option beans with count 1. A TariffOption's price is looked up
     * for the given technology and replaces its general pay. An option without a price leaves cost
     * and fee unset. The options list must be non-null.
     */
    public static ArrayList<OptionBean> toOptionBeans(List<? extends Option> options, Technology technology) {
        ArrayList<OptionBean> oldOptions = new ArrayList<>();

        for (Option option : options) {
            OptionBean optionBean = new OptionBean();
            optionBean.id = option.getId();
            Pay optionPay = option.getPay();
            if (option instanceof TariffOption) {
                optionPay = ((TariffOption) option).getPay(technology);
            }

            if (optionPay != null) {
                optionBean.cost = optionPay.cost;
                optionBean.fee = optionPay.fee;
            }

            optionBean.count = 1;
            oldOptions.add(optionBean);
        }

        return oldOptions;
    }


    /**
     * Copies a device card field by field into the save form, and a null card gives null.
     * initialFee is the one converted field: TRUE becomes 1, FALSE becomes 0, and null leaves it
     * unset.
     */
    public static Object toSaveDeviceCard(Object value) {
        com.evrevex.mobileagent.io.bean.DeviceCardBean deviceCardBean = (com.evrevex.mobileagent.io.bean.DeviceCardBean) value;
        if (deviceCardBean == null) {
            return null;
        }
        com.evrevex.mobileagent.io.bean.save.DeviceCardBean deviceCardBean2 = new com.evrevex.mobileagent.io.bean.save.DeviceCardBean();
        deviceCardBean2.agent = deviceCardBean.agent;
        deviceCardBean2.changeDate = deviceCardBean.changeDate;
        deviceCardBean2.condition = deviceCardBean.condition;
        deviceCardBean2.actionId = deviceCardBean.actionId;
        deviceCardBean2.paymentType = deviceCardBean.paymentType;
        deviceCardBean2.priceVersionId = deviceCardBean.priceVersionId;
        deviceCardBean2.cost = deviceCardBean.cost;
        deviceCardBean2.createDate = deviceCardBean.createDate;
        deviceCardBean2.deviceNumber = deviceCardBean.deviceNumber;
        deviceCardBean2.equipmentCardId = deviceCardBean.equipmentCardId;
        deviceCardBean2.equipmentTypeId = deviceCardBean.equipmentTypeId;
        deviceCardBean2.isChangeAddress = deviceCardBean.isChangeAddress;
        deviceCardBean2.leasing = deviceCardBean.leasing;
        deviceCardBean2.marka = deviceCardBean.marka;
        deviceCardBean2.mvnoNumber = deviceCardBean.mvnoNumber;
        deviceCardBean2.operationTypeId = deviceCardBean.operationTypeId;
        deviceCardBean2.orderNumber = deviceCardBean.orderNumber;
        deviceCardBean2.serialNumber = deviceCardBean.serialNumber;
        deviceCardBean2.status = deviceCardBean.status;
        deviceCardBean2.stbNumber = deviceCardBean.stbNumber;
        deviceCardBean2.serviceId = deviceCardBean.serviceId;
        Boolean bool = deviceCardBean.initialFee;
        if (bool != null) {
            deviceCardBean2.initialFee = bool.booleanValue() ? 1 : 0;
        }
        deviceCardBean2.serialCpe = deviceCardBean.serialCpe;
        deviceCardBean2.guaranteePriceVersionId = deviceCardBean.guaranteePriceVersionId;
        return deviceCardBean2;
    }

    /** A copy of the service info without its address and service type. */
    public static Object withoutAddress(Object obj) {
        // Works on a clone, so the order's own service records keep their address and type.
        ServiceInfo clone = ((ServiceInfo) obj).clone();
        clone.setAddressString(null);
        clone.setServiceTypeInfo(null);
        return clone;
    }

    /** A tariff option of the MRF tariff, in the category of the service. */
    public static Object toTariffElkOption(ServiceTypeInfo serviceTypeInfo, Object object) {
        TariffOption option = (TariffOption) object;
        TariffElkBean.OptionBean bean = new TariffElkBean.OptionBean();
        bean.id = option.getId();
        bean.title = option.getTitle();
        Pay pay = option.getPay();
        if (pay != null) {
            bean.cost = pay.cost;
            bean.fee = pay.fee;
        }
        bean.category = serviceTypeInfo.getCategoryId();
        // Both lists are set to the same immutable empty list.
        bean.relatedOptList = bean.tags = Collections.EMPTY_LIST;
        return bean;
    }
}
