/*
 * Models one piece of equipment offered for sale: its identity, condition, whether an initial fee
 * applies, supported technologies, and a list of DevicePay variants, one per sale type and
 * optional action. Holder wraps a DeviceInfo with a chosen DevicePay, a Guarantee and a quantity,
 * and acts as an Option. Its getCost and getFee read the chosen pay's Price and branch on its
 * SaleSchema.Type to split the price into a one-off part and a monthly part, each multiplied by
 * the quantity. Holder.add and Holder.remove keep a Set of holders merged by equality, adjusting
 * counts instead of storing duplicates. TypeOfSale is identified by its numeric id alone, and
 * DevicePay equality rests only on its TypeOfSale.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DeviceInfo implements Serializable {

    /**
     * One payment variant of a device: a sale type, an optional action id and name, raw cost and
     * fee, and a Price whose scheme drives Holder's pricing.
     */
    public static class DevicePay implements Serializable {

        /**
         * Static accessor used by Holder.getPay; it reads the field directly, so the argument must
         * not be null.
         */
        public static long costOf(DevicePay devicePay) {
            return devicePay.cost;
        }

        public static long feeOf(DevicePay devicePay) {
            return devicePay.fee;
        }

        private Long actionId;

        private String actionName;

        private long cost;

        private long fee;

        private Price price;

        private TypeOfSale typeOfSale;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DevicePay devicePay = (DevicePay) o;

            // Equal when both sale types are null, or both are set and match by TypeOfSale id;
            // action id, cost, fee and price are ignored, so two variants differing only in action
            // are equal, and Holder equality inherits this.
            return !(typeOfSale != null ? !typeOfSale.equals(devicePay.typeOfSale) : devicePay.typeOfSale != null);

        }

        public Long getActionId() {
            return actionId;
        }

        public String getActionName() {
            return actionName;
        }

        public long getCost() {
            return cost;
        }

        public long getFee() {
            return fee;
        }

        public Price getPrice() {
            return price;
        }

        public TypeOfSale getTypeOfSale() {
            return typeOfSale;
        }

        @Override
        public int hashCode() {
            // Hashes only typeOfSale, matching what equals compares.
            return typeOfSale != null ? typeOfSale.hashCode() : 0;
        }

        public void setActionId(Long actionId) {
            this.actionId = actionId;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public void setFee(long fee) {
            this.fee = fee;
        }

        public void setPrice(Price price) {
            this.price = price;
        }

        public void setTypeOfSale(TypeOfSale typeOfSale) {
            this.typeOfSale = typeOfSale;
        }
    }

    /**
     * A chosen device with its pay variant, guarantee and quantity, exposed as an Option so
     * pricing and display code can handle it alongside other options.
     */
    public static class Holder implements Serializable, Option {

        /**
         * Merges other into set: if an equal holder (same device, pay variant and guarantee) is
         * already stored, its count grows by other's count and other itself is not inserted.
         * Example: stored count 2, adding an equal holder with count 3 leaves one entry with count
         * 5 and returns true. Because count is left out of equals and hashCode, changing it in
         * place does not disturb the entry's place in a hash set.
         */
        public static boolean add(Set<Holder> set, Holder other) {
            for (Holder h : set) {
                if (h.equals(other)) {
                    h.setCount(other.getCount() + h.getCount());
                    return true;
                }
            }

            return set.add(other);
        }

        /**
         * Subtracts other's count from the equal stored holder and drops the entry once the result
         * falls below 1. Example: stored count 3, removing count 1 leaves 2; removing count 5
         * removes the entry. Returns false only when no equal holder is present.
         */
        public static boolean remove(Set<Holder> set, Holder other) {
            Iterator<Holder> iterator = set.iterator();
            while (iterator.hasNext()) {
                Holder h = iterator.next();
                if (h.equals(other)) {

                    int newCount = h.getCount() - other.getCount();
                    if (newCount < 1) {
                        // Removing through the iterator, not through set.remove, keeps the running
                        // loop free of ConcurrentModificationException.
                        iterator.remove();
                    } else {
                        h.setCount(newCount);
                    }

                    return true;
                }
            }

            return false;
        }

        private DeviceInfo deviceInfo;

        private DevicePay devicePay;

        // Гарантия
        private Guarantee guarantee;

        private String uuid;

        /**
         * Defaults to 1, so a holder built with the no-argument constructor stands for one unit.
         */
        private int count = 1;

        public Holder() {
        }

        /**
         * The count is stored as given, without the range check that setCount applies.
         */
        public Holder(DeviceInfo deviceInfo, DevicePay devicePay, Guarantee guarantee, int count) {
            this.deviceInfo = deviceInfo;
            this.devicePay = devicePay;
            this.guarantee = guarantee;
            this.count = count;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Holder holder = (Holder) o;

            if (deviceInfo != null ? !deviceInfo.equals(holder.deviceInfo) : holder.deviceInfo != null)
                return false;
            if (devicePay != null ? !devicePay.equals(holder.devicePay) : holder.devicePay != null)
                return false;
            return guarantee != null ? guarantee.equals(holder.guarantee) : holder.guarantee == null;

        }

        /**
         * Единовременная стоимость
         */
        @Override
        public long getCost() {
            // RENT has no one-off part; LUMP gives price cost times count; MOUNTLY gives the
            // initial cost times count, and only when the device has an initial fee. A missing
            // pay, price or price field yields 0. Example: LUMP with cost 150000 and count 2 gives
            // 300000, which getPayInfo formats as kopecks.
            if (devicePay != null) {
                Price price = devicePay.getPrice();
                if (price != null) {
                    SaleSchema.Type schemaType = price.getSchemaType();

                    if (schemaType == SaleSchema.Type.RENT) {

                        return 0;
                    } else if (schemaType == SaleSchema.Type.LUMP) {
                        return price.getCost() != null ? price.getCost() * getCount() : 0;
                    } else if (schemaType == SaleSchema.Type.MOUNTLY) {
                        // deviceInfo is read without a null check, so MOUNTLY pricing expects a
                        // device to be set.
                        if (deviceInfo.hasInitialFee()) {
                            // В цену включена цена первоначалки
                            return price.getCostInit() != null ? price.getCostInit() * getCount() : 0;
                        } else {
                            return 0;
                        }
                    }
                }
            }

            // Also reached when the scheme type is null or matches none of the three branches.
            return 0;
        }

        public int getCount() {
            return count;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        public DevicePay getDevicePay() {
            return devicePay;
        }

        /**
         * Абонентская плата
         */
        @Override
        public long getFee() {
            // Mirrors getCost for the monthly part: LUMP has none, RENT gives price fee times
            // count, and MOUNTLY gives the fee-with-initial value when the device has an initial
            // fee, otherwise the plain fee. Example: MOUNTLY without an initial fee, fee 50000 and
            // count 3 gives 150000.
            if (devicePay != null) {
                Price price = devicePay.getPrice();
                if (price != null) {
                    SaleSchema.Type schemaType = price.getSchemaType();

                    if (schemaType == SaleSchema.Type.RENT) {
                        return price.getFee() != null ? price.getFee() * getCount() : 0;
                    } else if (schemaType == SaleSchema.Type.LUMP) {
                        return 0;
                    } else if (schemaType == SaleSchema.Type.MOUNTLY) {
                        if (getDeviceInfo().hasInitialFee()) {
                            // В цену включена цена первоначалки
                            return price.getFeeWithInit() != null ? price.getFeeWithInit() * getCount() : 0;
                        } else {
                            return price.getFee() != null ? price.getFee() * getCount() : 0;
                        }
                    }
                }
            }

            return 0;
        }

        public Guarantee getGuarantee() {
            return guarantee;
        }

        @Override
        public String getId() {
            // Uses the device id alone, so holders of the same device with different pay variants
            // or guarantees share an id; null when no device is set.
            return deviceInfo != null ? String.valueOf(deviceInfo.getIdDevice()) : null;
        }

        @Override
        public Pay getPay() {
            // Built from the raw DevicePay cost and fee, in that order, rather than the
            // scheme-split and count-scaled values of getCost and getFee, so it can differ from
            // getTotal. devicePay must be set.
            return new Pay(DevicePay.costOf(devicePay), DevicePay.feeOf(devicePay));
        }

        @Override
        public String getPayInfo(ServiceType serviceType, IApplication app) {
            // RENT and MOUNTLY show the monthly fee and LUMP shows the one-off cost, both already
            // scaled by count; serviceType and app are not used. Any missing pay, price or scheme
            // gives an empty string.
            if (devicePay != null) {
                Price price = devicePay.getPrice();
                if (price != null) {
                    SaleSchema.Type scheme = price.getSchemaType();
                    if (scheme == SaleSchema.Type.RENT) {
                        return DisplayFormats.formatRublesPerMonthLong(getFee());
                    } else if (scheme == SaleSchema.Type.LUMP) {
                        return DisplayFormats.formatKopecksLong(getCost());
                    } else if (scheme == SaleSchema.Type.MOUNTLY) {
                        return DisplayFormats.formatRublesPerMonthLong(getFee());
                    }
                }
            }

            return "";
        }

        @Override
        public String getTitle() {
            // Appends the quantity in parentheses, formatted with the default locale, only when
            // count is above 1; null when no device is set.
            return deviceInfo != null
                    ? deviceInfo.getName() + (getCount() > 1 ? String.format(Locale.getDefault(), " (%d шт.)", getCount()) : "")
                    : null;
        }

        @Override
        public long getTotal() {
            // Sum of the scheme-split parts, each already multiplied by count.
            return getFee() + getCost();
        }

        public String getUuid() {
            return uuid;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields equals compares; count stays out, so Holder.add and
            // Holder.remove can change it on stored entries.
            int result = deviceInfo != null ? deviceInfo.hashCode() : 0;
            result = 31 * result + (devicePay != null ? devicePay.hashCode() : 0);
            result = 31 * result + (guarantee != null ? guarantee.hashCode() : 0);
            return result;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        @Override
        public boolean isRequired() {
            return false;
        }

        public void minus() {
            // Never lowers count below 1; dropping a holder entirely goes through Holder.remove.
            if (count > 1) {
                --count;
            }
        }

        public void plus() {
            ++count;
        }

        public void plus(int more) {
            // Adds directly to count, without the range check setCount applies.
            count += more;
        }

        public void setCount(int count) {
            // Counts below 1 are rejected, so a holder updated through here always stands for at
            // least one unit; Holder.remove drops the entry instead of storing zero.
            if (count < 1) {
                throw new IllegalArgumentException(String.format("count = %d must be equal ot greater than 1", count));
            }

            this.count = count;
        }

        public void setDeviceInfo(DeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
        }

        public void setDevicePay(DevicePay devicePay) {
            this.devicePay = devicePay;
        }

        public void setGuarantee(Guarantee guarantee) {
            this.guarantee = guarantee;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * A sale type matched only by its numeric id; name and scheme type are carried along but
     * ignored by equals and hashCode, so two instances with the same id are equal even if their
     * names differ.
     */
    public static class TypeOfSale implements Serializable {

        private int id;

        private String name;

        private SaleSchema.Type type;

        public TypeOfSale(int id, String name, SaleSchema.Type type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TypeOfSale that = (TypeOfSale) o;

            return id == that.id;

        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public SaleSchema.Type getType() {
            return type;
        }

        @Override
        public int hashCode() {
            // The id itself serves as the hash, consistent with equals.
            return id;
        }
    }

    private Integer idDevice;

    private boolean isDopDevice;

    private List<Integer> childDevice;

    private String modelName;

    private Long modelId;

    /**
     * Only conditionId takes part in equality; this object does not.
     */
    private DeviceCondition condition;

    private int conditionId;

    /**
     * Nullable; hasInitialFee treats null as false.
     */
    private Boolean initialFee;

    /**
     * Part of equality, so the same device under another price version is a different DeviceInfo.
     */
    private Long priceVersion;

    /**
     * Максимальное количество данного оборудования
     */
    private Integer maxCount;

    /**
     * Доступные схемы оплаты оборудования
     */
    private List<DevicePay> payList;

    private String name;

    private List<Technology> tech;

    private List<Integer> services;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        if (conditionId != that.conditionId) return false;
        if (idDevice != null ? !idDevice.equals(that.idDevice) : that.idDevice != null) return false;
        if (priceVersion != null ? !priceVersion.equals(that.priceVersion) : that.priceVersion != null)
            return false;
        return initialFee != null ? initialFee.equals(that.initialFee) : that.initialFee == null;

    }

    public List<Integer> getChildDevice() {
        return childDevice;
    }

    public DeviceCondition getCondition() {
        return condition;
    }

    public int getConditionId() {
        return conditionId;
    }

    public Integer getIdDevice() {
        return idDevice;
    }

    public Boolean getInitialFee() {
        return initialFee;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public Long getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getName() {
        return name;
    }

    public DevicePay getPay(int typeOfSale, Long actionId) {
        // Returns the first pay, in list order, whose sale type id matches and whose action id
        // matches by AccountComparator.equal; null when none matches. Every entry must have a sale
        // type, since its id is read directly.
        if (!CollectionUtils.isEmpty(payList)) {
            for (DevicePay dp : payList) {
                if (dp.getTypeOfSale().getId() == typeOfSale && AccountComparator.equal(actionId, dp.getActionId())) {
                    return dp;
                }
            }
        }
        return null;
    }

    public DevicePay getPayById(int typeOfSale) {
        // Ignores the action id and returns the first entry of that sale type in list order, so
        // when several action variants exist the earliest one wins.
        if (!CollectionUtils.isEmpty(payList)) {
            for (DevicePay dp : payList) {
                if (dp.getTypeOfSale().getId() == typeOfSale) {
                    return dp;
                }
            }
        }
        return null;
    }

    public List<DevicePay> getPayList() {
        return payList;
    }

    public Long getPriceVersion() {
        return priceVersion;
    }

    public List<Integer> getServices() {
        return services;
    }

    public List<Technology> getTech() {
        return tech;
    }

    public boolean hasChildDevice(Integer iddevice) {
        // False when the device has no child list.
        return childDevice != null && childDevice.contains(iddevice);
    }

    public boolean hasInitialFee() {
        // A null flag counts as no initial fee, which Holder's MOUNTLY pricing relies on.
        return initialFee != null ? initialFee : false;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields equals compares, keeping the two consistent.
        int result = idDevice != null ? idDevice.hashCode() : 0;
        result = 31 * result + conditionId;
        result = 31 * result + (priceVersion != null ? priceVersion.hashCode() : 0);
        result = 31 * result + (initialFee != null ? initialFee.hashCode() : 0);
        return result;
    }

    public boolean isDopDevice() {
        return isDopDevice;
    }

    public boolean isTechSupported(Technology technology) {
        // False when no technology list is set.
        return tech != null && tech.contains(technology);
    }

    public void setCondition(DeviceCondition condition) {
        this.condition = condition;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public void setIdDevice(Integer idDevice) {
        this.idDevice = idDevice;
    }

    public void setInitialFee(Boolean initialFee) {
        this.initialFee = initialFee;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceVersion(Long priceVersion) {
        this.priceVersion = priceVersion;
    }

    public void setServices(List<Integer> services) {
        this.services = services;
    }

    @Override
    public String toString() {
        // Leaves out model, condition, initial fee and price version.
        return "DeviceInfo{" +
                "idDevice=" + idDevice +
                ", isDopDevice=" + isDopDevice +
                ", childDevice=" + childDevice +
                ", conditionId=" + conditionId +
                ", tech=" + tech +
                ", maxCount=" + maxCount +
                ", payList=" + payList +
                ", name='" + name + '\'' +
                ", services=" + services +
                '}';
    }

    public boolean isTechSupported(Collection<Technology> techList) {
        // True as soon as any listed technology is supported; a null or empty collection gives
        // false.
        if (techList != null) {
            for (Technology technology : techList) {
                if (isTechSupported(technology)) {
                    return true;
                }
            }
        }

        return false;
    }
}
