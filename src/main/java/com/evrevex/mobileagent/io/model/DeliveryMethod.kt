/*
 * Models one delivery option (payment type, cost, planned date windows, partner service details
 * and regional contract interdicts) and passes it between Android components through a
 * hand-written Parcel layout. Each nested type writes its own segment, and the parent calls them
 * in field order. Every CREATOR must read values in exactly the order its writeToParcel wrote
 * them, or every later field is read from the wrong bytes. getContractInterdict is the only logic
 * beyond formatting: it picks the first interdict that applies to a region at a given instant.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import com.evrevex.mobileagent.util.DateUtils
import app.ui.DisplayFormats.formatKopecksLong
import java.io.Serializable
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Apart from typePayment and isPartnerDeliveryService, every field is nullable with a null
 * default, so an instance can be built from partial data.
 */
data class DeliveryMethod(
    val id: String? = null,
    val idOrg: String? = null,
    val name: String? = null,
    val typePayment: Int = 0,
    val delivOrgType: Int? = null,
    val costDelivery: Long? = null,
    val email: String? = null,
    val phone: String? = null,
    val listPlanDate: List<PlanDate>? = null,
    val isPartnerDeliveryService: Boolean = false,
    val partnerDeliveryServiceDetails: List<PartnerDeliveryServiceDetails>? = null,
    val carrierId: String? = null,
    val carrierStockId: String? = null,
    val cpeStockId: Long? = null,
    val dogId: Long? = null,
    val contractInterdicts: List<ContractInterdict>? = null,
) : Serializable, Parcelable {

    /**
     * Returns costDelivery unchanged; there is no conversion or fallback here.
     */
    val cost: Long?
        get() = costDelivery

    /**
     * A typePayment of 1 gives the formatted cost followed by "at the subscriber's expense", with
     * a null cost formatted as 0. Any other value, including the default 0, gives the fixed "at
     * the operator's expense" text.
     */
    val costDesc: String
        get() = if (typePayment == 1) "${formatKopecksLong(cost ?: 0L)} за счет абонента" else "За счет оператора"

    /**
     * Passes delivOrgType, which may be null, straight to OrgType.getById, so the result depends
     * entirely on that lookup.
     */
    val orgType: OrgType?
        get() = OrgType.getById(delivOrgType)

    /**
     * The default now is the current instant in UTC. Tests can pass a fixed instant to check the
     * period bounds.
     */
    fun getContractInterdict(region: String?, now: OffsetDateTime = OffsetDateTime.now(ZoneOffset.UTC)): DeliveryMethod.ContractInterdict? {
        // A null region, or a null or empty interdict list, returns null without scanning.
        return if (region == null || contractInterdicts.isNullOrEmpty()) {
            null
        } else {
            contractInterdicts.firstOrNull {
                // A null regions list is treated as empty, so that interdict is skipped below.
                val regions = it.regions. orEmpty()
                val begin = it.periodBegin
                val end = it.periodEnd
                // An interdict with no regions, or with either period bound missing, never
                // matches.
                if (regions.isEmpty() || begin == null || end == null) {
                    false
                } else {
                    // The region must match exactly, and both bounds are inclusive: an instant
                    // equal to periodEnd still matches. The comparison uses
                    // OffsetDateTime.compareTo, which breaks ties on equal instants by local
                    // date-time. So at an exact boundary the offsets of now and the bound decide
                    // the outcome.
                    regions.contains(region) && now >= begin && now <= end
                }
            }
        }
    }

    /**
     * No file descriptors are written, so 0 is returned.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in the CREATOR below. Adding, removing or reordering
     * a field needs the same change in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(idOrg)
        dest.writeString(name)
        // typePayment is non-null, so it is written bare, with no presence marker.
        dest.writeInt(typePayment)

        // Nullable values are preceded by a marker: 0 for null, 1 when a value follows
        if (delivOrgType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(delivOrgType)
        }
        if (costDelivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(costDelivery)
        }
        dest.writeString(email)
        dest.writeString(phone)

        // Lists are written as a marker, then the size, then each element through its own
        // writeToParcel. An empty list writes 1 and 0, so it stays distinct from null. Example:
        // two plan dates write 1, 2, then four longs.
        if (listPlanDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(listPlanDate.size)
            listPlanDate.forEach { it.writeToParcel(dest, flags) }
        }
        // The boolean is stored as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (isPartnerDeliveryService) 1 else 0)

        if (partnerDeliveryServiceDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(partnerDeliveryServiceDetails.size)
            partnerDeliveryServiceDetails.forEach { it.writeToParcel(dest, flags) }
        }
        // writeString accepts null itself, so strings need no marker.
        dest.writeString(carrierId)
        dest.writeString(carrierStockId)

        if (cpeStockId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(cpeStockId)
        }
        if (dogId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dogId)
        }

        // contractInterdicts is the last segment; new fields appended here must also be read after
        // it in createFromParcel.
        if (contractInterdicts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(contractInterdicts.size)
            contractInterdicts.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Both bounds default to 0, which dateFormat treats as unset.
     */
    data class PlanDate(
        val dateBegin: Long = 0L,
        val dateEnd: Long = 0L,
    ) : Serializable, Parcelable {
        /**
         * Returns an empty string if either bound is 0. Otherwise it returns the formatted start
         * date, a space, and the range from DateUtils, both in DateUtils.DEFAULT_TIME_ZONE.
         */
        val dateFormat: String
            get() = if (dateBegin == 0L || dateEnd == 0L) "" else {
                val timeZone = DateUtils.DEFAULT_TIME_ZONE
                java.lang.StringBuilder().apply {
                    append(DateUtils.formatDate(dateBegin, timeZone))
                    append(" ")
                    append(DateUtils.formatRange(dateBegin, dateEnd, timeZone))
                }.toString()
            }

        override fun describeContents(): Int = 0

        /**
         * Both values are non-null, so exactly two longs are written, with no markers.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(dateBegin)
            dest.writeLong(dateEnd)
        }

        /**
         * Reads the two longs back in write order: begin first, then end.
         */
        companion object CREATOR : Parcelable.Creator<PlanDate> {
            override fun createFromParcel(parcel: Parcel): PlanDate {
                val dateBegin = parcel.readLong()
                val dateEnd = parcel.readLong()

                return PlanDate(
                    dateBegin,
                    dateEnd
                )
            }

            override fun newArray(size: Int): Array<PlanDate?> = arrayOfNulls(size)
        }
    }

    /**
     * Every field is nullable, and each is written with its own 0 or 1 marker, as in the parent
     * type.
     */
    data class PartnerDeliveryServiceDetails(
        val deviceId: Long? = null,
        val deviceWeight: Int? = null,
        val costWithVat: Long? = null,
        val deliveryMethodList: List<PartnerDeliveryMethod>? = null
    ) : Serializable, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (deviceId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(deviceId)
            }
            if (deviceWeight == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(deviceWeight)
            }
            if (costWithVat == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(costWithVat)
            }

            // The nested list uses the same marker, size and elements layout as the parent's
            // lists.
            if (deliveryMethodList == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(deliveryMethodList.size)
                deliveryMethodList.forEach { it.writeToParcel(dest, flags) }
            }
        }

        /**
         * Holds an Int and two Longs, all nullable. Each is preceded by a marker, so a null
         * written here must also be read as a marker.
         */
        data class PartnerDeliveryMethod(
            val deliveryMethodId: Int? = null,
            val cost: Long? = null,
            val costWithVat: Long? = null
        ) : Serializable, Parcelable {

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (deliveryMethodId == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(deliveryMethodId)
                }
                if (cost == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(cost)
                }
                if (costWithVat == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeLong(costWithVat)
                }
            }

            companion object CREATOR : Parcelable.Creator<PartnerDeliveryMethod> {
                override fun createFromParcel(parcel: Parcel): PartnerDeliveryMethod {
                    // The condition calls readInt for the marker before any value read, so the
                    // read order matches the writer. The value is read only when the marker is
                    // non-zero.
                    val deliveryMethodId = if (parcel.readInt() == 0) null else parcel.readInt()
                    val cost = if (parcel.readInt() == 0) null else parcel.readLong()
                    val costWithVat = if (parcel.readInt() == 0) null else parcel.readLong()

                    return PartnerDeliveryMethod(
                        deliveryMethodId,
                        cost,
                        costWithVat
                    )
                }

                override fun newArray(size: Int): Array<PartnerDeliveryMethod?> = arrayOfNulls(size)
            }
        }

        /**
         * Mirrors the write order: three marker-prefixed numbers, then the optional list.
         */
        companion object CREATOR : Parcelable.Creator<PartnerDeliveryServiceDetails> {
            override fun createFromParcel(parcel: Parcel): PartnerDeliveryServiceDetails {
                val deviceId = if (parcel.readInt() == 0) null else parcel.readLong()
                val deviceWeight = if (parcel.readInt() == 0) null else parcel.readInt()
                val costWithVat = if (parcel.readInt() == 0) null else parcel.readLong()

                // A marker of 0 restores null. Otherwise the size is read, and that many elements
                // are read through the child CREATOR into a list sized up front.
                val deliveryMethodList = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<PartnerDeliveryMethod>(size).apply {
                        repeat(size) { add(PartnerDeliveryMethod.CREATOR.createFromParcel(parcel)) }
                    }
                }

                return PartnerDeliveryServiceDetails(
                    deviceId,
                    deviceWeight,
                    costWithVat,
                    deliveryMethodList
                )
            }

            override fun newArray(size: Int): Array<PartnerDeliveryServiceDetails?> = arrayOfNulls(size)
        }
    }

    /**
     * Its Parcel segment has no markers, because each value type below writes null on its own.
     */
    data class ContractInterdict(
        val interdictId: String? = null,
        val regions: List<String>? = null,
        val periodBegin: OffsetDateTime? = null,
        val periodEnd: OffsetDateTime? = null,
        val commentary: String? = null
    ) : Serializable, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(interdictId)
            // writeStringList handles a null list, and createStringArrayList returns null for it
            // when reading.
            dest.writeStringList(regions)
            // OffsetDateTime is Serializable, so both bounds go through Java serialization, and
            // null is allowed.
            dest.writeSerializable(periodBegin)
            dest.writeSerializable(periodEnd)
            dest.writeString(commentary)
        }

        companion object CREATOR : Parcelable.Creator<ContractInterdict> {
            override fun createFromParcel(parcel: Parcel): ContractInterdict {
                val interdictId = parcel.readString()
                val regions = parcel.createStringArrayList()
                // The nullable cast accepts a null written for a missing bound.
                val begin = parcel.readSerializable() as OffsetDateTime?
                val end = parcel.readSerializable() as OffsetDateTime?
                val commentary = parcel.readString()

                return ContractInterdict(interdictId, regions, begin, end, commentary)
            }
            override fun newArray(size: Int): Array<ContractInterdict?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each nullable number or list is
     * read as a marker first, then its value if the marker is non-zero.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryMethod> {
        override fun createFromParcel(parcel: Parcel): DeliveryMethod {
            val id = parcel.readString()
            val idOrg = parcel.readString()
            val name = parcel.readString()
            val typePayment = parcel.readInt()

            // Reading the marker and the value in one expression keeps them paired; splitting them
            // apart risks reordering the reads.
            val delivOrgType = if (parcel.readInt() == 0) null else parcel.readInt()
            val cost = if (parcel.readInt() == 0) null else parcel.readLong()
            val email = parcel.readString()
            val phone = parcel.readString()

            // Null and empty lists both round-trip as written: marker 0 gives null, and size 0
            // gives an empty list.
            val listPlanDate = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PlanDate>(size).apply { repeat(size) { add(PlanDate.CREATOR.createFromParcel(parcel)) } }
            }
            // Any non-zero int is read as true, matching the 1 or 0 written.
            val isPartnerDeliveryService = parcel.readInt() != 0

            val partnerDeliveryServiceDetails = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<PartnerDeliveryServiceDetails>(size).apply { repeat(size) { add(PartnerDeliveryServiceDetails.CREATOR.createFromParcel(parcel)) } }
            }
            val carrierId = parcel.readString()
            val carrierStockId = parcel.readString()

            val cpeStockId = if (parcel.readInt() == 0) null else parcel.readLong()
            val dogId = if (parcel.readInt() == 0) null else parcel.readLong()
            // The final segment; if the reader stops early or reads past this point, every
            // following value in the parcel is misaligned.
            val contractInterdicts = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<ContractInterdict>(size).apply { repeat(size) { add(ContractInterdict.CREATOR.createFromParcel(parcel)) } }
            }
            return DeliveryMethod(
                id,
                idOrg,
                name,
                typePayment,
                delivOrgType,
                cost,
                email,
                phone,
                listPlanDate,
                isPartnerDeliveryService,
                partnerDeliveryServiceDetails,
                carrierId,
                carrierStockId,
                cpeStockId,
                dogId,
                contractInterdicts
            )
        }

        /**
         * Returns an array of nulls that Parcel fills when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<DeliveryMethod?> = arrayOfNulls(size)
    }
}
