/*
 * Holds a sales region that Gson reads from JSON and that Android components pass to each other as
 * a Parcelable, along with the rules derived from it. The Parcel constructor and writeToParcel
 * form one protocol, and their field order must stay identical; CREATOR hands each parcel to that
 * constructor. The availability and lookup methods read the loaded fields. isServiceAvailable
 * checks GSM against the nested MvnoRegion list and simMaxCount, getMrf maps macroRegion through
 * the Mrf enum, and the courier check reads the params map by a key from Params.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Region implements Cloneable, Serializable, Parcelable, DirectoryEntity {

    /**
     * Gson fills this from either "id" or "index" in the JSON, so regionId carries the JSON id,
     * not the field named id below.
     */
    @SerializedName(value = "id", alternate = "index")
    public String regionId;
    /**
     * Despite its name, this field holds the JSON "kladrId"; getEntityId, getKladrId, toString,
     * isOperatorConnectAvailable and the GSM check all read it.
     */
    @SerializedName("kladrId")
    public String id;
    public String name;
    public int terminalLevel;
    /**
     * Either JSON key name fills this flag.
     */
    @SerializedName(value = "useMrfTariff", alternate = "useTpMrf")
    public boolean useMrfTariff = false;
    private List<Integer> useMvk;
    public boolean searchByRequest;
    private String accessControlUpselling;
    public Integer mrfId;
    public Integer macroRegion;
    public Integer simMaxCount;

    public List<MvnoRegion> mvnoRegions;

    public Map<String, String> params;

    public MrfRegion.TimeZone timezone;

    public Region() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later read. useMvk is created before readList fills it,
     * so it is never null after unparceling. The boxed Integers and the timezone go through
     * readValue, which reads the type tag that writeValue stored.
     */
    public Region(Parcel parcel) {
        regionId = parcel.readString();
        id = parcel.readString();
        name = parcel.readString();
        terminalLevel = parcel.readInt();
        useMrfTariff = parcel.readByte() != 0;
        useMvk = new ArrayList<>();
        parcel.readList(useMvk, Integer.class.getClassLoader());
        searchByRequest = parcel.readByte() != 0;
        accessControlUpselling = parcel.readString();
        mrfId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        macroRegion = (Integer) parcel.readValue(Integer.class.getClassLoader());
        simMaxCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        mvnoRegions = parcel.createTypedArrayList(MvnoRegion.CREATOR);

        // A size of -1 marks a map that was null when written, so params stays null, while 0 gives
        // an empty map. For example, a map with two entries arrives as size 2 followed by two
        // key/value string pairs.
        int mapSize = parcel.readInt();
        if (mapSize > -1) {
            params = new HashMap<>();
            for (int i = 0; i < mapSize; i++) {
                params.put(parcel.readString(), parcel.readString());
            }
        }
        timezone = (MrfRegion.TimeZone) parcel.readValue(MrfRegion.TimeZone.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(regionId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(terminalLevel);
        dest.writeByte((byte) (useMrfTariff ? 1 : 0));
        dest.writeList(useMvk);
        dest.writeByte((byte) (searchByRequest ? 1 : 0));
        dest.writeString(accessControlUpselling);
        dest.writeValue(mrfId);
        dest.writeValue(macroRegion);
        dest.writeValue(simMaxCount);
        dest.writeTypedList(mvnoRegions);

        if (params != null) {
            dest.writeInt(params.size());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else {
            // -1 tells the reader to leave params null rather than create an empty map.
            dest.writeInt(-1);
        }
        dest.writeValue(timezone);
    }

    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {

        @Override
        public Region createFromParcel(Parcel source) {
            return new Region(source);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }

    };

    public String getRegionId() {
        return regionId;
    }

    public boolean isUseMrfTariff() {
        return useMrfTariff;
    }

    /**
     * Always true for a region; ServiceBundle.isConvergent, by contrast, depends on a package
     * offer.
     */
    public boolean isConvergent() {
        return true;
    }

    public boolean isSearchByRequest() {
        return searchByRequest;
    }

    public List<Integer> getUseMvk() {
        return useMvk;
    }

    public String getAccessControlUpselling() {
        return accessControlUpselling;
    }

    /**
     * Returns the id, not the regionId, of the first MVNO entry in list order, or null when
     * CollectionUtils reports the list empty.
     */
    public String getMvnoRegionId() {
        return CollectionUtils.isNotEmpty(mvnoRegions) ? mvnoRegions.get(0).id : null;
    }

    @Override
    public String toString() {
        // Prints only id, name and terminalLevel; the other fields stay out of log output.
        return "Region{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", terminalLevel=" + terminalLevel +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Region region = (Region) o;
        return terminalLevel == region.terminalLevel &&
                useMrfTariff == region.useMrfTariff &&
                searchByRequest == region.searchByRequest &&
                Objects.equals(regionId, region.regionId) &&
                Objects.equals(id, region.id) &&
                Objects.equals(name, region.name) &&
                Objects.equals(useMvk, region.useMvk) &&
                Objects.equals(accessControlUpselling, region.accessControlUpselling) &&
                Objects.equals(mrfId, region.mrfId) &&
                Objects.equals(macroRegion, region.macroRegion) &&
                Objects.equals(simMaxCount, region.simMaxCount) &&
                Objects.equals(mvnoRegions, region.mvnoRegions) &&
                Objects.equals(timezone, region.timezone) &&
                Objects.equals(params, region.params);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals checks using the 31 multiplier, so equal regions hash
        // alike; booleans add 1 or 0 and null references add 0.
        int result = regionId != null ? regionId.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + terminalLevel;
        result = 31 * result + (useMrfTariff ? 1 : 0);
        result = 31 * result + (useMvk != null ? useMvk.hashCode() : 0);
        result = 31 * result + (searchByRequest ? 1 : 0);
        result = 31 * result + (accessControlUpselling != null ? accessControlUpselling.hashCode() : 0);
        result = 31 * result + (mrfId != null ? mrfId.hashCode() : 0);
        result = 31 * result + (macroRegion != null ? macroRegion.hashCode() : 0);
        result = 31 * result + (simMaxCount != null ? simMaxCount.hashCode() : 0);
        result = 31 * result + (mvnoRegions != null ? mvnoRegions.hashCode() : 0);
        result = 31 * result + (timezone != null ? timezone.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    @Override
    public String getEntityId() {
        return id;
    }

    @Override
    public String getEntityName() {
        return name;
    }

    /**
     * Multiroom types B and C always return false. GSM needs a non-empty MVNO list, a positive
     * simMaxCount and an entry whose regionId matches this region's id under
     * JsonStringUtils.equalsSafe. Every other type, including null, returns true. Example:
     * simMaxCount 2 with one matching entry gives true, while simMaxCount 0 or null gives false
     * before the list is searched.
     */
    public boolean isServiceAvailable(ServiceType service) {
        if (service == ServiceType.MULTIROOM_B || service == ServiceType.MULTIROOM_C) {
            return false;
        }

        if (service == ServiceType.GSM) {
            if (CollectionUtils.isEmpty(mvnoRegions) || simMaxCount == null || simMaxCount <= 0) {
                return false;
            }

            for (MvnoRegion mvnoRegion : mvnoRegions) {
                if (JsonStringUtils.equalsSafe(mvnoRegion.regionId, id)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public String getKladrId() {
        return id;
    }

    /**
     * Looks up macroRegion in Mrf and substitutes URAL_EISSD for URAL, so macroRegion 7 yields
     * URAL_EISSD; a null or unmatched macroRegion gives null.
     */
    public Mrf getMrf() {
        Mrf mrf = Mrf.getById(macroRegion);
        return mrf == Mrf.URAL ? Mrf.URAL_EISSD : mrf;
    }

    public boolean isOperatorConnectAvailable() {
        // True only when the kladrId-backed id is exactly the string "25".
        return "25".equals(getKladrId());
    }

    public boolean isPartnerCourierDeliveryServiceAvailable() {
        // True only when params holds the string "1" under the partner courier key; a missing map,
        // a missing key or any other value gives false.
        return "1".equals(getParam(Params.HAS_PARTNER_COURIER_DELIVERY_SERVICE));
    }

    /**
     * Returns null both when params was never loaded and when the key is absent.
     */
    public String getParam(String name) {
        return params != null ? params.get(name) : null;
    }

    public int getTimezoneOffset() {
        // Falls back to 5 when the timezone object or its offset is missing.
        return timezone != null && timezone.offset != null ? timezone.offset : 5;
    }

    /**
     * An MVNO entry attached to a region. isServiceAvailable matches its regionId against the
     * outer region's id, and getMvnoRegionId returns its id. Its parcel read and write order must
     * match field for field.
     */
    public static class MvnoRegion implements Serializable, Parcelable {

        public boolean isAvailable;
        public String regionId;
        public String name;
        public String id;
        public int priority;

        public MvnoRegion() {
        }

        public MvnoRegion(Parcel in) {
            isAvailable = in.readByte() != 0;
            regionId = in.readString();
            name = in.readString();
            id = in.readString();
            priority = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isAvailable ? 1 : 0));
            dest.writeString(regionId);
            dest.writeString(name);
            dest.writeString(id);
            dest.writeInt(priority);
        }

        public static final Creator<MvnoRegion> CREATOR = new Creator<MvnoRegion>() {

            @Override
            public MvnoRegion createFromParcel(Parcel source) {
                return new MvnoRegion(source);
            }

            @Override
            public MvnoRegion[] newArray(int size) {
                return new MvnoRegion[size];
            }

        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MvnoRegion that = (MvnoRegion) o;
            return isAvailable == that.isAvailable &&
                    priority == that.priority &&
                    Objects.equals(regionId, that.regionId) &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            int result = (isAvailable ? 1 : 0);
            result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (id != null ? id.hashCode() : 0);
            result = 31 * result + priority;
            return result;
        }

    }

    /**
     * Codes 1 to 9 are the values stored in Region.macroRegion and matched by getById.
     */
    public enum Mrf {

        CENTER(1, "Центр"),
        DV(2, "Дальний Восток"),
        NW(3, "Северо-Запад"),
        SIBIR(4, "Сибирь"),
        SOUTH(5, "Юг"),
        VOLGA(6, "Волга"),
        URAL(7, "Урал"),
        MOSCOW(8, "Москва"),
        URAL_EISSD(9, "Урал ЕИССД");

        private final int id;
        private final String title;

        Mrf(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Null is rejected first because element.getId() == id unboxes the Integer. After that, a
         * linear scan over values() returns the match or null. Example: getById(9) gives
         * URAL_EISSD and getById(10) gives null.
         */
        public static Mrf getById(Integer id) {
            if (id == null) {
                return null;
            }

            Mrf[] elements = Mrf.values();
            for (Mrf element : elements) {
                if (element.getId() == id) {
                    return element;
                }
            }

            return null;
        }

    }

    /**
     * Keys into Region.params; this class reads only the courier key.
     */
    public static class Params {
        public static final String HAS_PARTNER_COURIER_DELIVERY_SERVICE = "has_partner_courier_delivery_service";
        public static final String CHECK_DOUBLE_CONTRACT = "check_double_contract";
        public static final String CHECK_DOUBLE_CONTRACT_MODE = "check_double_contract_mode";
    }

}
