/*
 * Holds a list of technology entries, each paired with a capability result, along with account
 * records and a capability summary. It is passed between Android components as a Parcelable.
 * Lookups by technology scan the list in order, match on the numeric technology id and return the
 * first hit. The nested account record is parceled field by field. It compares by account number
 * and grouping uuid only, so callers can merge accounts from several capabilities in a hash set
 * and keep one copy of each.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.directory.OperatorConnect;

import java.util.ArrayList;
import java.util.List;

public class TechCapability implements Cloneable, Parcelable {

    /**
     * Technology entries in insertion order. The no-arg constructor starts this empty so add
     * works. The three-argument constructor and setData store the caller's list as is, which may
     * be null.
     */
    private List<TechnologyInfo> data;
    private List<AccountSbsInfo> accountSbsInfo;
    private CapabilityInfo capability;

    public TechCapability() {
        data = new ArrayList<>();
    }

    public TechCapability(List<TechnologyInfo> data, List<AccountSbsInfo> accountSbsInfo, CapabilityInfo capability) {
        this.data = data;
        this.accountSbsInfo = accountSbsInfo;
        this.capability = capability;
    }

    public void add(TechnologyInfo techData) {
        data.add(techData);
    }

    /**
     * This is a shallow copy from Object.clone. The copy shares the same data list, account list
     * and capability object, so adding an entry through one instance also changes the other. The
     * catch should not fire in practice because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public List<AccountSbsInfo> getAccountSbsInfo() {
        return accountSbsInfo;
    }

    public Capability getByTechnology(Technology technology) {
        return getByTechnologyId(technology.getId());
    }

    /**
     * Returns the result of the first entry whose tech id equals id, or null when nothing matches.
     * Later entries with the same id are ignored. data must be non-null here, because this loop
     * has no null check.
     */
    public Capability getByTechnologyId(int id) {
        for (TechnologyInfo technologyInfo : data) {
            if (technologyInfo.getTechId() == id)
                return technologyInfo.getRes();
        }
        return null;
    }

    public CapabilityInfo getCapability() {
        return capability;
    }

    public List<TechnologyInfo> getData() {
        return data;
    }

    /**
     * Runs the same scan as getByTechnologyId but returns the whole entry. It also returns null
     * for a null list instead of failing.
     */
    public TechnologyInfo getTechnologyInfo(int techId) {
        if (data != null)
            for (TechnologyInfo technologyInfo : data) {
                if (technologyInfo.getTechId() == techId)
                    return technologyInfo;
            }

        return null;
    }

    /**
     * Returns true as soon as any entry's result passes Capability.isAvailable. An empty list
     * gives false.
     */
    public boolean hasOneAvailable() {
        for (TechnologyInfo techData : data) {
            if (Capability.isAvailable(techData.getRes()))
                return true;
        }

        return false;
    }

    public boolean hasTechnology(Technology technology) {
        int techId = technology.getId();

        for (TechnologyInfo technologyInfo : data) {
            if (technologyInfo.getTechId() == techId)
                return true;
        }

        return false;
    }

    public void setAccountSbsInfo(List<AccountSbsInfo> accountSbsInfo) {
        this.accountSbsInfo = accountSbsInfo;
    }

    public void setData(List<TechnologyInfo> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order: technology list, account list,
        // then capability. Changing the order on either side shifts every later read.
        dest.writeTypedList(data);
        dest.writeTypedList(accountSbsInfo);
        dest.writeParcelable(capability, flags);
    }

    public TechCapability(Parcel in) {
        // A null list written by writeTypedList is read back as null, not as an empty list. So
        // data can be null after unparceling.
        data = in.createTypedArrayList(TechnologyInfo.CREATOR);
        accountSbsInfo = in.createTypedArrayList(AccountSbsInfo.CREATOR);
        capability = in.readParcelable(CapabilityInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<TechCapability> CREATOR = new Parcelable.Creator<TechCapability>() {
        public TechCapability createFromParcel(Parcel source) {
            return new TechCapability(source);
        }

        public TechCapability[] newArray(int size) {
            return new TechCapability[size];
        }
    };

    /**
     * Account record inside a capability. Its fields are public and mutable. A new record starts
     * as a package-offer account and available, with the operator type given in the field
     * initializer, until changed.
     */
    public static class AccountSbsInfo implements Parcelable {
        public String accountNum;
        public String serviceNumber;
        public Integer svcClassId;
        public Integer techId;
        public String tarName;
        public String name;
        public String dogovorNumber;
        public String uuidForGetObjectSession;
        public String groupingUuid;
        public boolean packageOfferAccount = true;
        public boolean archive;
        public boolean available = true;
        public OperatorConnect.OperatorType operatorType = OperatorConnect.OperatorType.RTK;


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Equality uses only accountNum and groupingUuid, and is null-safe for both. Two records
         * with the same pair but different names or service numbers count as equal. hashCode uses
         * the same two fields, so a hash set keeps only one of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AccountSbsInfo that = (AccountSbsInfo) o;

            if (accountNum != null ? !accountNum.equals(that.accountNum) : that.accountNum != null)
                return false;
            return groupingUuid != null ? groupingUuid.equals(that.groupingUuid) : that.groupingUuid == null;

        }

        /**
         * Joins the session uuid and the account number with a colon, so "u1" and "42" give
         * "u1:42". A null part appears as the text null, through Java string concatenation.
         */
        public String getKey() {
            return uuidForGetObjectSession + ":" + accountNum;
        }

        @Override
        public int hashCode() {
            int result = accountNum != null ? accountNum.hashCode() : 0;
            result = 31 * result + (groupingUuid != null ? groupingUuid.hashCode() : 0);
            return result;
        }

        /**
         * Builds an Account from the session uuid, grouping uuid and account number, then copies
         * the operator type. The remaining fields are not carried over.
         */
        public Account toAccount() {
            Account account = new Account(uuidForGetObjectSession, groupingUuid, accountNum);
            account.setOperatorType(operatorType);
            return account;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accountNum);
            dest.writeString(this.serviceNumber);
            // writeValue is used for the Integer fields so that a null survives the round trip,
            // which writeInt could not carry.
            dest.writeValue(this.svcClassId);
            dest.writeValue(this.techId);
            dest.writeString(this.tarName);
            dest.writeString(this.name);
            dest.writeString(this.dogovorNumber);
            dest.writeString(this.uuidForGetObjectSession);
            dest.writeString(this.groupingUuid);
            // Each boolean travels as one byte, 1 for true and 0 for false. On reading, any
            // nonzero byte is treated as true.
            dest.writeByte(this.packageOfferAccount ? (byte) 1 : (byte) 0);
            dest.writeByte(this.archive ? (byte) 1 : (byte) 0);
            dest.writeByte(this.available ? (byte) 1 : (byte) 0);
            dest.writeSerializable(this.operatorType);
        }

        public AccountSbsInfo() {
        }

        /**
         * Reads fields in the same order that writeToParcel writes them. A field added to one
         * method must be added at the same position in the other.
         */
        public AccountSbsInfo(Parcel in) {
            this.accountNum = in.readString();
            this.serviceNumber = in.readString();
            this.svcClassId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.techId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tarName = in.readString();
            this.name = in.readString();
            this.dogovorNumber = in.readString();
            this.uuidForGetObjectSession = in.readString();
            this.groupingUuid = in.readString();
            this.packageOfferAccount = in.readByte() != 0;
            this.archive = in.readByte() != 0;
            this.available = in.readByte() != 0;
            this.operatorType = (OperatorConnect.OperatorType) in.readSerializable();
        }

        public static final Creator<AccountSbsInfo> CREATOR = new Creator<AccountSbsInfo>() {
            public AccountSbsInfo createFromParcel(Parcel source) {
                return new AccountSbsInfo(source);
            }

            public AccountSbsInfo[] newArray(int size) {
                return new AccountSbsInfo[size];
            }
        };
    }
}
