/*
 * Prices an application's order as a Pay of one-time cost and recurring fee. getTotal() sums the
 * bundle offer, each service type's total, each TYPED service priced by its id, the selected
 * devices with their guarantees and the installation payment. IPTV and WINK totals split the same
 * selected packages into base and extra ones. Base packages are priced either from a count-based
 * cost table or one by one. The play type picks double- or triple-play discount tables, and
 * hasPackageDiscounts lets package discounts replace or add to prices. Most absent services yield
 * EMPTY_PAY, so the summing code needs no null checks.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Keeps no running totals: every total is recomputed from the application on each call, so results
 * follow its current selections.
 */
public class CostStrategyImpl implements CostStrategy {

    private final IApplication application;
    /**
     * When true, the application's package discounts apply: internet and PSTN discounts replace
     * base prices, and the IPTV discount adds to the base-package fee.
     */
    private final boolean hasPackageDiscounts;
    /**
     * Chooses which discount table is read; with UNKNOWN every play-discount lookup returns null,
     * so no play discounts apply.
     */
    private final PlayType type;

    public enum PlayType {
        DOUBLE_PLAY, TRIPLE_PLAY, UNKNOWN
    }

    public CostStrategyImpl(IApplication application, PlayType type, boolean hasPackageDiscounts) {
        this.application = application;
        this.type = type;
        this.hasPackageDiscounts = hasPackageDiscounts;
    }

    @Override
    public Pay getTotal() {
        // The order of the parts does not change the result, since getTotal(Pay...) only adds them
        // up.
        List<Pay> pays = new ArrayList<>();
        pays.add(getBundleTotal());
        pays.add(getInternetTotal());
        pays.add(getIptvTotal());
        pays.add(getWinkTotal());
        pays.add(getPstnTotal());
        pays.add(getGsmTotal());
        // Both multiroom variants are priced separately, one service each.
        pays.add(getMultiroomTotal(ServiceType.MULTIROOM_B));
        pays.add(getMultiroomTotal(ServiceType.MULTIROOM_C));
        pays.add(getSmartHouseTotal());

        // TYPED services can occur several times, so each one is priced through
        // getTotal(ServiceType, int) with its category id, which looks the service up by that id.
        List<Service> typedServices = CollectionUtils.filter(application.getServices(), CostStrategyImpl::isTyped);

        for (Service typedService : typedServices) {
            pays.add(getTotal(typedService.getType(), typedService.getCategoryId()));
        }

        pays.add(getTotalForDevices());
        pays.add(getInstallationPaymentTotal());
        // toArray with an empty array yields a correctly sized Pay array for the varargs sum.
        return getTotal(pays.toArray(new Pay[0]));
    }

    /**
     * Prices only the BASE packages in the collection; extra packages are left to
     * getTotalForExtraPackages, so passing the same selection to both counts each package once.
     * Returns EMPTY_PAY when the service is absent or the collection is empty, and Pay(0, 0) when
     * the service has no IPTV options.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public Pay getTotalForBasePackages(ServiceType serviceType, Collection<TariffPackage> packages) {
        ServiceIptv tv = (ServiceIptv) application.getService(serviceType);

        if (tv != null && !packages.isEmpty()) {
            long fee = 0, cost = 0;
            OptionsIptv options = tv.getOptionsIptv();

            if (options != null) {
                Integer tariffType = options.getTariffType();
                // Tariff type null or 0 prices the base packages as a group by their count, not
                // one by one.
                if (tariffType == null || tariffType == 0) {
                    int basePackageCount = 0;
                    for (TariffPackage aPackage : packages) {
                        if (aPackage.getType() == TariffPackage.Type.BASE) basePackageCount++;
                    }

                    if (basePackageCount > 0) {
                        Costs costs = options.getCosts();
                        if (costs != null) {
                            // The fee for n base packages is the sum of the table prices for
                            // positions 1..n; a table {1: 300, 2: 200} and two base packages give
                            // 500.
                            fee = costs.getByCount(basePackageCount);

                            Discounts discounts = options.getPackageDiscounts();
                            Discount discount = getPlayDiscountByCount(discounts, basePackageCount);
                            if (discount != null) {
                                // Cost is still 0 here, so assigning the discount cost is the same
                                // as adding it.
                                fee += discount.getFee();
                                cost = discount.getCost();
                            }
                        }

                        // Applied even when the cost table is missing, so the fee can consist of
                        // this discount alone.
                        if (hasPackageDiscounts) {
                            Discounts discountsPackage = application.getDiscountsPackage().getIptv();
                            if (discountsPackage != null) {
                                Discount discount = getPlayDiscountByCount(discountsPackage, basePackageCount);
                                if (discount != null) fee += discount.getFee();
                            }
                        }
                    }
                } else if (tariffType == 1) {
                    Map<String, Discount> playDiscounts = getPlayDiscounts(options.getOptionDiscounts());
                    for (TariffPackage aPackage : packages) {
                        if (aPackage.getType() == TariffPackage.Type.BASE) {
                            fee += aPackage.getFee();
                            cost += aPackage.getCost();

                            if (playDiscounts != null) {
                                Discount discount = playDiscounts.get(aPackage.getId());
                                if (discount != null) {
                                    fee += discount.getFee();
                                    cost += discount.getCost();
                                }
                            }
                        }
                    }
                }
            }

            // Any other tariff type falls through with zero fee and cost, yet still returns a new
            // Pay rather than EMPTY_PAY.
            return new Pay(cost, fee);
        }

        return EMPTY_PAY;
    }

    @Override
    public Pay getTotalForDevices() {
        // Device prices come from OptionHelper. Each guarantee price is then added on top, with a
        // null fee or cost skipped separately, so a guarantee may add only one of them.
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        Pay pay = OptionHelper.getTotal(devices);
        long fee = pay.fee;
        long cost = pay.cost;

        for (DeviceInfo.Holder holder : devices) {
            Guarantee guarantee = holder.getGuarantee();
            if (guarantee != null && guarantee.getPrice() != null) {
                Price price = guarantee.getPrice();
                if (price.getFee() != null) fee += price.getFee();
                if (price.getCost() != null) cost += price.getCost();
            }
        }

        return new Pay(cost, fee);
    }

    /**
     * Works like the per-package branch of getTotalForBasePackages, but for every non-BASE
     * package. It applies play discounts whatever the tariff type, and missing IPTV options mean
     * no discounts.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public Pay getTotalForExtraPackages(ServiceType serviceType, Collection<TariffPackage> packages) {
        ServiceIptv tv = (ServiceIptv) application.getService(serviceType);

        if (tv != null && !packages.isEmpty()) {
            Map<String, Discount> playDiscounts = tv.getOptionsIptv() == null ? null : getPlayDiscounts(tv.getOptionsIptv().getOptionDiscounts());

            long fee = 0, cost = 0;
            for (TariffPackage aPackage : packages) {
                if (aPackage.getType() != TariffPackage.Type.BASE) {
                    fee += aPackage.getFee();
                    cost += aPackage.getCost();

                    if (playDiscounts != null) {
                        Discount discount = playDiscounts.get(aPackage.getId());
                        if (discount != null) {
                            fee += discount.getFee();
                            cost += discount.getCost();
                        }
                    }
                }
            }

            return new Pay(cost, fee);
        }

        return EMPTY_PAY;
    }

    /**
     * The service type is not used; the total depends only on the extra services given.
     */
    @Override
    public Pay getTotalForExtraServices(ServiceType serviceType, Collection<ExtraService> extraServices) {
        return OptionHelper.getTotal(extraServices);
    }

    /**
     * Prices tariff options with the technology of the application's internet service, whatever
     * collection is passed. Returns EMPTY_PAY when there is no internet service.
     */
    @Override
    @SuppressWarnings("ConstantConditions")
    public Pay getTotalForOptions(Collection<TariffOption> options) {
        Service internet = application.getInternet();
        if (internet != null) {
            long cost = 0, fee = 0;
            Discount discountInternet = !hasPackageDiscounts ? null : application.getDiscountsPackage().getInternet();
            Technology technology = internet.getTechnology();

            for (TariffOption option : options) {
                // With package discounts on, a base option is priced by the internet package
                // discount instead of its own price; when that discount is missing it falls back
                // to the option's price for the technology.
                if (option.isBase() && discountInternet != null) {
                    fee += discountInternet.getFee();
                    cost += discountInternet.getCost();
                } else {
                    Pay pay = option.getPay(technology);
                    if (pay != null) {
                        fee += pay.fee;
                        cost += pay.cost;
                    }
                }
            }

            return new Pay(cost, fee);
        }

        return EMPTY_PAY;
    }

    /**
     * Unlike getTotalForOptions, each price comes from the option itself, with no technology and
     * no package discount; the service type is unused.
     */
    @Override
    public Pay getTotalForOptionsTv(ServiceType serviceType, Collection<TariffOption> options) {
        if (!CollectionUtils.isEmpty(options)) {
            long fee = 0, cost = 0;

            for (TariffOption option : options) {
                Pay pay = option.getPay();
                if (pay != null) {
                    fee += pay.fee;
                    cost += pay.cost;
                }
            }

            return new Pay(cost, fee);
        }

        return EMPTY_PAY;
    }

    /**
     * The service type is not used; only the subscriptions given are summed.
     */
    @Override
    public Pay getTotalForSubscriptions(ServiceType serviceType, Collection<Subscription>
            subscriptions) {
        return OptionHelper.getTotal(subscriptions);
    }

    @Override
    public Pay getTotal(ServiceType type) {
        // Types without a branch, such as BUNDLE or TYPED, throw IllegalArgumentException, so
        // TYPED must go through getTotal(ServiceType, int).
        switch (type) {
            case INTERNET: {
                return getInternetTotal();
            }
            case IPTV: {
                return getIptvTotal();
            }
            case WINK: {
                return getWinkTotal();
            }
            case PSTN: {
                return getPstnTotal();
            }
            case GSM: {
                return getGsmTotal();
            }
            case MULTIROOM_B:
            case MULTIROOM_C: {
                return getMultiroomTotal(type);
            }
            case SMART_HOUSE: {
                return getSmartHouseTotal();
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    @Override
    public Pay getTotal(ServiceType serviceType, int serviceId) {
        // A TYPED service is looked up by id because several can exist, and an unknown id prices
        // as EMPTY_PAY. Any other type ignores the id.
        if (serviceType == ServiceType.TYPED) {
            Service service = application.getServiceById(serviceId);
            if (service != null) {
                return OptionHelper.getTotal(service.getSelectedOptions());
            }

            return EMPTY_PAY;
        }

        return getTotal(serviceType);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public Pay getTotal(ServiceType serviceType, Option option) {
        long fee = 0, cost = 0;

        if (option instanceof TariffOption) {
            if (serviceType == ServiceType.INTERNET) {
                ServiceInternet internet = application.getInternet();
                if (internet != null) {
                    Collection<TariffOption> selectedOptions = internet.getSelectedTariffOptions();
                    if (selectedOptions.contains(option)) {
                        Technology technology = internet.getTechnology();
                        Pay pay = ((TariffOption) option).getPay(technology);
                        if (pay != null) {
                            fee = pay.fee;
                            cost = pay.cost;
                        }
                    }
                }
            } else if (serviceType == ServiceType.IPTV || serviceType == ServiceType.WINK) {
                ServiceIptv service = (ServiceIptv) application.getService(serviceType);
                if (service != null) {
                    Collection<TariffOption> selectedOptions = service.getSelectedTariffOptions();
                    if (selectedOptions.contains(option)) {
                        Technology technology = service.getTechnology();
                        Pay pay = ((TariffOption) option).getPay(technology);
                        if (pay != null) {
                            fee = pay.fee;
                            cost = pay.cost;
                        }
                    }
                }
            }
        } else {
            // Options that are not tariff options use their own fee and cost.
            fee = option.getFee();
            cost = option.getCost();
        }

        // A second pass adjusts the price by discounts: a TariffPackage gets the play discount
        // stored under its id added.
        if (option instanceof TariffPackage) {
            ServiceIptv tv = (ServiceIptv) application.getService(serviceType);
            Map<String, Discount> playDiscounts = getPlayDiscounts(tv.getOptionsIptv().getOptionDiscounts());
            if (playDiscounts != null) {
                Discount discount = playDiscounts.get(option.getId());
                if (discount != null) {
                    fee += discount.getFee();
                    cost += discount.getCost();
                }
            }
        } else if (option instanceof TariffOption) {
            if (hasPackageDiscounts) {
                TariffOption tariffOption = (TariffOption) option;
                ServiceInternet internet = application.getInternet();
                if (internet != null) {
                    Collection<TariffOption> selectedOptions = internet.getSelectedTariffOptions();
                    // A selected base internet option is priced by the internet package discount,
                    // which replaces the price computed above, matching getTotalForOptions.
                    if (selectedOptions.contains(option) && tariffOption.isBase()) {
                        Discount discount = application.getDiscountsPackage().getInternet();
                        if (discount != null) {
                            fee = discount.getFee();
                            cost = discount.getCost();
                        }
                    }
                }
            }
        } else if (option instanceof TariffOptionPstn) {
            // With package discounts on, a PSTN tariff option's price is replaced by the PSTN
            // package discount when one exists.
            if (hasPackageDiscounts) {
                Discount discountPstn = application.getDiscountsPackage().getPstn();
                if (discountPstn != null) {
                    fee = discountPstn.getFee();
                    cost = discountPstn.getCost();
                }
            }
        }

        return new Pay(cost, fee);
    }

    private Pay getBundleTotal() {
        ServiceBundle service = (ServiceBundle) application.getService(ServiceType.BUNDLE);
        if (service == null || service.getPackageOffer() == null) {
            return EMPTY_PAY;
        }

        PackageOffer packageOffer = service.getPackageOffer();
        // The offer's cost and fee are narrowed to int before the Pay is built, and a null part
        // counts as 0.
        return new Pay(packageOffer.getCost() != null ? packageOffer.getCost().intValue() : 0,
                packageOffer.getFee() != null ? packageOffer.getFee().intValue() : 0);
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getIptvTotal() {
        ServiceIptv service = application.getIptv();

        if (service != null) {
            // Sums subscriptions, base and extra packages, extra services, options and one-time
            // offers; getWinkTotal has the same structure for ServiceType.WINK.
            return getTotal(
                    getTotalForSubscriptions(ServiceType.IPTV, service.getSelectedSubscriptions()),
                    getTotalForBasePackages(ServiceType.IPTV, service.getSelectedPackages()),
                    getTotalForExtraPackages(ServiceType.IPTV, service.getSelectedPackages()),
                    getTotalForExtraServices(ServiceType.IPTV, service.getSelectedExtraServices()),
                    getTotalForOptionsTv(ServiceType.IPTV, service.getSelectedTariffOptions()),
                    getTotalForOneTimeOffers(service.getOneTimeOffers()));
        }

        return EMPTY_PAY;
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getInternetTotal() {
        ServiceInternet internet = application.getInternet();
        if (internet != null) {
            // The internet total is its tariff options plus the cost of its one-time offers.
            Pay oneTimeOffersTotal = getTotalForOneTimeOffers(internet.getOneTimeOffers());
            return getTotal(getTotalForOptions(internet.getSelectedTariffOptions()),
                    oneTimeOffersTotal);
        }

        return EMPTY_PAY;
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getPstnTotal() {
        ServicePstn service = application.getPstn();
        if (service != null) {
            long fee = 0, cost = 0;
            // PSTN options are summed at their own prices here; the PSTN package discount applies
            // only through getTotal(ServiceType, Option).
            for (TariffOptionPstn tariffOptionPstn : service.getSelectedTariffOptions()) {
                fee += tariffOptionPstn.getFee();
                cost += tariffOptionPstn.getCost();
            }

            Pay oneTimeOffersTotal = getTotalForOneTimeOffers(service.getOneTimeOffers());
            return getTotal(new Pay(cost, fee), oneTimeOffersTotal);
        }

        return EMPTY_PAY;
    }

    /**
     * One-time offers add only to the cost, never to the fee, and offers with a null cost are
     * skipped.
     */
    private Pay getTotalForOneTimeOffers(Collection<ServiceLira> oneTimeOffers) {
        int totalCost = 0;
        for (ServiceLira oneTimeOffer : oneTimeOffers) {
            if (oneTimeOffer.getCost() != null) totalCost += oneTimeOffer.getCost();
        }

        return new Pay(totalCost, 0);
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getWinkTotal() {
        ServiceIptv service = application.getWink();

        if (service != null) {
            return getTotal(
                    getTotalForSubscriptions(ServiceType.WINK, service.getSelectedSubscriptions()),
                    getTotalForBasePackages(ServiceType.WINK, service.getSelectedPackages()),
                    getTotalForExtraPackages(ServiceType.WINK, service.getSelectedPackages()),
                    getTotalForExtraServices(ServiceType.WINK, service.getSelectedExtraServices()),
                    getTotalForOptionsTv(ServiceType.WINK, service.getSelectedTariffOptions()),
                    getTotalForOneTimeOffers(service.getOneTimeOffers()));
        }

        return EMPTY_PAY;
    }

    private Pay getGsmTotal() {
        // Only delivery devices that are not part of a package are counted.
        return OptionHelper.getTotal(application.getDeliveryDevices(),
                CostStrategyImpl::isNotPackage);
    }

    private Pay getInstallationPaymentTotal() {
        if (application.getInstallationPayment() != null) {
            Long cost = application.getInstallationPayment().getCost();
            // An installation payment adds only its cost, or 0 when that cost is null; it never
            // adds a fee.
            return new Pay(cost != null ? cost : 0, 0);
        }

        return EMPTY_PAY;
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getSmartHouseTotal() {
        ServiceSmartHouse serviceSmartHouse =
                (ServiceSmartHouse) application.getService(ServiceType.SMART_HOUSE);

        if (serviceSmartHouse != null) {
            return OptionHelper.getTotal(serviceSmartHouse.getSelectedOptions());
        }

        return EMPTY_PAY;
    }

    @SuppressWarnings("ConstantConditions")
    private Pay getMultiroomTotal(ServiceType type) {
        ServiceMultiroom service = (ServiceMultiroom) application.getService(type);
        if (service == null || !CollectionUtils.isNotEmpty(service.getOptions())) {
            // Returns Pay.NULL rather than EMPTY_PAY when the service is missing or has no
            // options.
            return Pay.NULL;
        }

        long cost = 0, fee = 0;
        List<MultiroomOption> options = service.getOptions();
        for (MultiroomOption option : options) {
            // Options with a null cost are skipped.
            if (option.getCost() != null) cost += option.getCost();
        }

        // the summed option costs are charged as the fee
        return new Pay(fee, cost);
    }

    /**
     * Adds the fee and cost fields across all pays, so every element must be non-null; with no
     * arguments the result is zero fee and cost.
     */
    private Pay getTotal(Pay... pays) {
        long fee = 0, cost = 0;
        for (Pay pay : pays) {
            fee += pay.fee;
            cost += pay.cost;
        }

        return new Pay(cost, fee);
    }

    /**
     * Looks up the discount for a package count in the table for the play type; null discounts or
     * UNKNOWN give null.
     */
    private Discount getPlayDiscountByCount(Discounts discounts, int count) {
        if (discounts == null) {
            return null;
        }

        if (type == PlayType.TRIPLE_PLAY) {
            return discounts.getTripleByCount(count);
        } else if (type == PlayType.DOUBLE_PLAY) {
            return discounts.getDoubleByCount(count);
        }

        return null;
    }

    /**
     * Makes the same play-type choice as getPlayDiscountByCount but returns the map keyed by
     * package id.
     */
    private Map<String, Discount> getPlayDiscounts(Discounts discounts) {
        if (discounts == null) {
            return null;
        }

        if (type == PlayType.TRIPLE_PLAY) {
            return discounts.getTriplePlay();
        } else if (type == PlayType.DOUBLE_PLAY) {
            return discounts.getDoublePlay();
        }

        return null;
    }

    private static boolean isNotPackage(OrderDevice it) {
        return !it.isPackage();
    }

    /**
     * Filter used by getTotal() to find services that are priced by id.
     */
    private static boolean isTyped(Service service) {
        return service.getType() == ServiceType.TYPED;
    }

}
