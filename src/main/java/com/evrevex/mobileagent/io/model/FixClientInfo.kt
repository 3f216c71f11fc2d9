/*
 * Carries a fixed-line client's account, address, person and request data so it can be passed by
 * Java serialization or as an Android Parcel. FixClientInfo and its nested ClientInfo,
 * IdentityCard and Address each write their fields in a fixed order and rebuild them in a CREATOR
 * that reads in exactly that order, so a field added, removed or moved must be changed on both
 * sides. Nullable numbers and nested objects are preceded by an int flag, 0 for null and 1 for
 * present, while strings rely on writeString to carry null.
 */
package com.evrevex.mobileagent.io.model

import android.os.Parcel
import android.os.Parcelable
import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to null (isConvergent to false), so any subset can be built. The
 * top-level houseId and flat are separate from the same-named fields inside address, and both
 * pairs are parceled. As a data class, equals and hashCode compare all constructor properties,
 * including the private allServiceTypes.
 */
data class FixClientInfo(
        val accountId: String? = null, // Идентификатор Л/С
        val account: String? = null, // абонентский номер
        val accountPaymentMethodId: Int? = null, // вид оплаты
        val deviceNumber: String? = null, // абонентское устройство
        val svcAddress: String? = null,
        val address: Address? = null,
        val houseId: String? = null,
        val flat: String? = null,
        val productCategory: ProductCategory? = null,
        val clientInfo: ClientInfo? = null,
        val clientType: ClientType? = null, // Тип клиента
        val isConvergent: Boolean = false, // признак конвергентности
        val techId: Int? = null,
        val techName: String? = null,
        val dogovorNumber: String? = null,
        val requestId: Long? = null,
        val requestIdSearch: Long? = null,
        private val allServiceTypes: String? = null, // comma-separated service types
        val serviceItemCode: String? = null,
        val uuidForGetObjectSession: String? = null,
        val groupingUuid: String? = null,
        val fee: Long? = null,
        val cost: Long? = null
) : Serializable, Parcelable {
    /**
     * Splits the private comma-separated allServiceTypes at each comma without trimming, so "A,B"
     * gives [A, B], "A, B" gives [A, " B"] and "A," gives [A, ""]. Null or an empty string gives
     * an empty list.
     */
    fun getAllServiceTypes(): List<String> {
        return if (!allServiceTypes.isNullOrEmpty()) {
            allServiceTypes.split(",")
        } else {
            emptyList()
        }
    }

    /**
     * Looked up from accountPaymentMethodId on every read rather than stored, so it is neither
     * parceled nor part of equality; only the id travels.
     */
    val accountPaymentMethod: AccountPaymentMethod?
        get() = AccountPaymentMethod.getById(accountPaymentMethodId)

    /**
     * Returns RTK as the fallback whenever productCategory or its prodCat is null. Otherwise the
     * service found in info for that category decides, and the same info is passed on to it.
     */
    fun getOperatorType(info: OrderInfoResponse): OperatorConnect.OperatorType {
        val serviceId = productCategory?.prodCat ?: return OperatorConnect.OperatorType.RTK
        // The service is looked up by the integer form of prodCat. If no service matches, the safe
        // call yields null and RTK is returned.
        return info.getServiceById(serviceId.toInt())?.getOperatorType(info) ?: OperatorConnect.OperatorType.RTK
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the read order in CREATOR.createFromParcel below. For example,
     * accountPaymentMethodId = 5 is written as int 1 then int 5, while null is written as a single
     * int 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(accountId)
        writeString(account)
        if (accountPaymentMethodId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(accountPaymentMethodId)
        }
        writeString(deviceNumber)
        writeString(svcAddress)
        // Address is flattened into this parcel after its presence flag rather than written with
        // writeParcelable. That is why the reader calls Address.CREATOR directly instead of
        // readParcelable; clientInfo and clientType follow the same pattern.
        if (address == null) {
            writeInt(0)
        } else {
            writeInt(1)
            address.writeToParcel(dest, flags)
        }
        writeString(houseId)
        writeString(flat)
        // Only productCategory uses writeParcelable, which records the class name and handles null
        // itself. It is therefore read back with readParcelable and FixClientInfo's class loader,
        // with no separate flag.
        writeParcelable(productCategory, flags)
        if (clientInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            clientInfo.writeToParcel(dest, flags)
        }
        if (clientType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            clientType.writeToParcel(dest, flags)
        }
        // The boolean is stored as the int 1 or 0, and the reader treats any non-zero value as
        // true.
        writeInt(if (isConvergent) 1 else 0)
        if (techId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(techId)
        }
        writeString(techName)
        writeString(dogovorNumber)
        if (requestId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(requestId)
        }
        if (requestIdSearch == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(requestIdSearch)
        }
        // The raw comma-separated string is parceled rather than the split list, so
        // getAllServiceTypes gives the same result after a round trip.
        writeString(allServiceTypes)
        writeString(serviceItemCode)
        writeString(uuidForGetObjectSession)
        writeString(groupingUuid)
        if (fee == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(fee)
        }
        if (cost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(cost)
        }
    }

    /**
     * This type is only Serializable, not Parcelable. ClientInfo puts each entry into a parcel
     * with writeSerializable, so ContactInfo must stay Serializable for that to work.
     */
    data class ContactInfo(
            val contactCell: String? = null, // номер телефона
            val contactEmail: String? = null // адрес электронной почты
    ) : Serializable

    /**
     * Person data, parceled with the same flag scheme as the parent. fullName is derived on each
     * read and is not stored.
     */
    data class ClientInfo(
            val contactInfo: List<ContactInfo>? = null, // Контактная информация
            val identityCard: IdentityCard? = null, // Идентификация личности
            val name: String? = null, // Имя
            val patronymic: String? = null, // Отчество
            val surname: String? = null, // Фамилия
            val simpleName: String? = null // Имя клиента
    ) : Serializable, Parcelable {
        /**
         * Prefers simpleName when it is non-empty; otherwise joins surname, name and patronymic
         * with single spaces, skipping null or blank parts. For example, simpleName "", surname
         * "S", name "N" and patronymic null give "S N". A simpleName of only spaces counts as
         * non-empty and is returned unchanged, and if every part is missing the result is an empty
         * string.
         */
        val fullName: String
            get() = simpleName?.takeIf { it.isNotEmpty() }
                    ?: listOf(surname, name, patronymic).filterNot { it.isNullOrBlank() }.joinToString(" ")

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            if (contactInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // After the presence flag come the element count and then each ContactInfo. An
                // empty list is written as 1, 0, so it comes back as an empty list rather than
                // null.
                writeInt(contactInfo.size)
                contactInfo.forEach {
                    writeSerializable(it)
                }
            }
            if (identityCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                identityCard.writeToParcel(dest, flags)
            }
            writeString(name)
            writeString(patronymic)
            writeString(surname)
            writeString(simpleName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClientInfo> = object : Parcelable.Creator<ClientInfo> {
                override fun createFromParcel(parcel: Parcel): ClientInfo = parcel.run {
                    ClientInfo(
                            contactInfo = if (readInt() == 0) {
                                null
                            } else {
                                // Reads the count first, then that many serialized entries in
                                // order, mirroring writeToParcel. The cast expects every entry to
                                // be a ContactInfo.
                                MutableList(readInt()) { readSerializable() as ContactInfo }
                            },
                            identityCard = if (readInt() == 0) {
                                null
                            } else {
                                // createFromParcel runs on the same parcel, so the identity card's
                                // fields are consumed in line from the current position.
                                IdentityCard.CREATOR.createFromParcel(parcel)
                            },
                            name = readString(),
                            patronymic = readString(),
                            surname = readString(),
                            simpleName = readString()
                    )
                }

                override fun newArray(size: Int): Array<ClientInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Identity document data. dob and issueDate are nullable Long values, and each is parceled
     * behind its own presence flag.
     */
    data class IdentityCard(
            val classId: String? = null, // Тип документа
            val authority: String? = null, // Кем выдан документ
            val num: String? = null, // Номер документа
            val series: String? = null, // Серия документа
            val bpl: String? = null, // Место рождения
            val dob: Long? = null, // Дата рождения
            val issueDate: Long? = null // Дата выдачи
    ) : Serializable, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the five strings first, then each date as a flag plus a long. A null dob writes
         * only the 0 and no long, which keeps the reader's positions aligned.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(classId)
            writeString(authority)
            writeString(num)
            writeString(series)
            writeString(bpl)
            if (dob == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(dob)
            }
            if (issueDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(issueDate)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IdentityCard> = object : Parcelable.Creator<IdentityCard> {
                // Reads the five strings and the two flagged longs in the same order that
                // writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): IdentityCard = parcel.run {
                    IdentityCard(
                            classId = readString(),
                            authority = readString(),
                            num = readString(),
                            series = readString(),
                            bpl = readString(),
                            dob = if (readInt() == 0) {
                                null
                            } else {
                                readLong()
                            },
                            issueDate = if (readInt() == 0) {
                                null
                            } else {
                                readLong()
                            }
                    )
                }

                override fun newArray(size: Int): Array<IdentityCard?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The SerializedName annotations set the JSON keys Gson uses, and these differ from the
     * property names. For example, the key cityCode fills cityId and HouseId fills houseId.
     * Parceling ignores these keys.
     */
    data class Address(
            @SerializedName("RegionId")
            val regionId: String? = null, // идентификатор региона
            @SerializedName("cityCode")
            val cityId: String? = null, // идентификатор населённого пункта
            @SerializedName("streetCode")
            val streetId: String? = null, // идентификатор улицы
            @SerializedName("HouseId")
            val houseId: String? = null, // идентификатор дома
            @SerializedName("Flat")
            val flat: String? = null // номер квартиры
    ) : Serializable, Parcelable {
        override fun describeContents(): Int = 0

        /**
         * All five fields are strings, so no presence flags are needed because writeString and
         * readString carry null themselves. The order still has to match the CREATOR below.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeString(regionId)
            writeString(cityId)
            writeString(streetId)
            writeString(houseId)
            writeString(flat)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address = parcel.run {
                    Address(
                            regionId = readString(),
                            cityId = readString(),
                            streetId = readString(),
                            houseId = readString(),
                            flat = readString()
                    )
                }

                override fun newArray(size: Int): Array<Address?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FixClientInfo> = object : Parcelable.Creator<FixClientInfo> {
            override fun createFromParcel(parcel: Parcel): FixClientInfo = parcel.run {
                // Named arguments are evaluated top to bottom, so the reads follow writeToParcel's
                // order. Each flagged field reads an int and then reads the value only when that
                // flag is non-zero.
                FixClientInfo(
                        accountId = readString(),
                        account = readString(),
                        accountPaymentMethodId = if (readInt() == 0) null else readInt(),
                        deviceNumber = readString(),
                        svcAddress = readString(),
                        address = if (readInt() == 0) null else Address.CREATOR.createFromParcel(this),
                        houseId = readString(),
                        flat = readString(),
                        productCategory = readParcelable(FixClientInfo::class.java.classLoader),
                        clientInfo = if (readInt() == 0) null else ClientInfo.CREATOR.createFromParcel(this),
                        clientType = if (readInt() == 0) null else ClientType.CREATOR.createFromParcel(this),
                        isConvergent = readInt() != 0,
                        techId = if (readInt() == 0) null else readInt(),
                        techName = readString(),
                        dogovorNumber = readString(),
                        requestId = if (readInt() == 0) null else readLong(),
                        requestIdSearch = if (readInt() == 0) null else readLong(),
                        allServiceTypes = readString(),
                        serviceItemCode = readString(),
                        uuidForGetObjectSession = readString(),
                        groupingUuid = readString(),
                        fee = if (readInt() == 0) null else readLong(),
                        cost = if (readInt() == 0) null else readLong()
                )
            }

            // Used when a typed array of FixClientInfo is read from a parcel; all slots start as
            // null.
            override fun newArray(size: Int): Array<FixClientInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
