/*
 * Models a delivery order and works out display and payment values from it whenever they are read.
 * Nested data classes hold the seller, addresses, client, devices, SIM tariffs, partner delivery
 * and parameter blocks, and the outer getters read them again on every access. totalPay combines
 * device sale schemes, tariff costs and a delivery cost chosen by delivery type.
 * getControlIndicatorInfo joins the order's control procedures with a lookup in an
 * OrderInfoResponse. Several fields are @Transient vars filled after construction, and totalPay
 * only counts a device once its saleSchema has been set.
 */
package com.evrevex.mobileagent.io.model.delivery

import com.evrevex.mobileagent.io.model.ControlIndicatorAccount
import com.evrevex.mobileagent.util.PluralUtils
import app.mapping.DateTimeConverter
import com.evrevex.mobileagent.io.model.AppDisplayStatus
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.NumberType
import com.evrevex.mobileagent.io.model.Pay
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.JsonStringUtils

/**
 * Maps one control procedure to a ControlIndicatorAccount, turning each Int flag into a Boolean
 * through PluralUtils.isNonZero; missingMainService is inverted, so a non-zero value there yields
 * false. Values are passed by position, so this order must match ControlIndicatorAccount's
 * constructor.
 */
fun OrderDetail.ControlProcedure.toDomain() = ControlIndicatorAccount(
        controlProcedureId,
        PluralUtils.isNonZero(delayInitialPayment),
        PluralUtils.isNonZero(socialInternet),
        PluralUtils.isNonZero(financeBlocking),
        !PluralUtils.isNonZero(missingMainService),
        PluralUtils.isNonZero(voluntaryBlock),
        recommendPayment,
        personalAccount
)

data class OrderDetail(
    val userCreateId: Long? = null,
    val sellerActive: ActiveSeller? = null,
    val orderDeliveryId: String? = null,
    val channelId: String? = null,
    val systemId: String? = null,
    val versionId: String? = null,
    val stateId: Int? = null,
    @Transient var statusDisplay: AppDisplayStatus = AppDisplayStatus.UNKNOWN,
    val deliveryMethodId: Int = 0,
    val organizationDelivery: DeliveryOrg? = null,
    @Transient var organizationTakeAway: TakeAwayOrg? = null,
    val courierPartnerDelivery: CourierPartnerDelivery? = null,
    val address: Address? = null,
    val addressPersonalData: Address? = null,
    val client: Client? = null,
    val clientPersonalData: ClientPersonalData? = null,
    val datePlanBegin: String? = null,
    val datePlanEnd: String? = null,
    val existingService: List<ExistingService>? = null,
    val mobile: List<Mobile>? = null,
    val device: List<Device>? = null,
    val paramNumber: ParamNumber? = null,
    val paramStr: ParamStr? = null,
    val controlProcedure: List<ControlProcedure>? = null)
{
    // Takes the account number of the first existing service only; it is null when the list is
    // null or empty, or when that entry has no number.
    val account: String?
        get() = existingService?.firstOrNull()?.accountNum

    // The installment amounts are Int in ParamNumber and are widened to Long here; the result is
    // null when paramNumber or the field is missing.
    private val allowedInstallment: Long?
        get() = paramNumber?.allowed_installment_amount?.toLong()

    private val maximumInstallment: Long?
        get() = paramNumber?.maximum_installment_amount?.toLong()

    // This id is used by getControlIndicatorInfo to look up the passage procedure.
    private val controlIndicator: Int?
        get() = paramNumber?.passage_control_procedure_id

    // The plan-window strings are parsed again on every access by the shared server
    // DateTimeConverter, and the result may be null.
    val datePlanBeginMillis: Long?
        get() = DateTimeConverter.serverInstance.convert(datePlanBegin)

    val datePlanEndMillis: Long?
        get() = DateTimeConverter.serverInstance.convert(datePlanEnd)

    // Builds a Status from stateId alone, with no name set; it is null when stateId is null.
    val status: Status?
        get() {
            val stateId = stateId ?: return null
            return Status(stateId, null)
        }

    // Returns null when the order has no passage control procedure id or orderInfo finds none for
    // it. Otherwise it combines that procedure with both installment limits and every mapped
    // control procedure, and the first argument is always an empty map.
    fun getControlIndicatorInfo(orderInfo: OrderInfoResponse): ControlIndicatorInfo? {
        if (controlIndicator == null) {
            return null
        }
        val passageProcedure = orderInfo.getControlIndicatorById(controlIndicator)
            ?: return null
        val maximumInstallment = maximumInstallment
        val allowedInstallment = allowedInstallment
        // This stays null rather than empty when controlProcedure is null.
        val controlProcedures = controlProcedure?.map { it.toDomain() }
        return ControlIndicatorInfo(emptyMap(), maximumInstallment, allowedInstallment, controlProcedures, passageProcedure)
    }

    // Both notification flags are false when paramNumber is null; otherwise the Int flag goes
    // through PluralUtils.isNonZero.
    val isNotifyBySms: Boolean
        get() = paramNumber != null && PluralUtils.isNonZero(paramNumber.notified_by_sms)

    val isNotifyByEmail: Boolean
        get() = paramNumber != null && PluralUtils.isNonZero(paramNumber.notified_by_email)

    val operatorConnectId: Int?
        get() = paramNumber?.operator_connect_id

    // deliveryMethodId defaults to 0; whatever DeliveryType.getById returns for an id,
    // deliveryCost treats an unmatched or null result as having no cost.
    val deliveryType: DeliveryType?
        get() = DeliveryType.getById(deliveryMethodId)

    // Sums one-off (connectPay) and monthly (monthPay) amounts. LUMP devices add fullCost once and
    // RENT devices add deviceFee monthly. MOUNTLY devices add initCost once plus feeWithInit
    // monthly when they have an initial fee, or deviceFee monthly when they do not. Every
    // tariffCost and the delivery cost count as one-off. Example: a LUMP device at 1000, a MOUNTLY
    // device with initCost 200 and feeWithInit 300, one tariff at 500 and a courier paymentSum of
    // 150 give Pay(1850, 300).
    val totalPay: Pay?
        get() {
            var connectPay: Long = 0
            var monthPay: Long = 0
            for (value in device.orEmpty()) {
                // A device whose transient saleSchema has not been set adds nothing, and neither
                // does a schema of any other type.
                val saleSchema = value.saleSchema ?: continue
                if (saleSchema.type == SaleSchema.Type.LUMP) {
                    connectPay += value.fullCost ?: 0
                } else if (saleSchema.type == SaleSchema.Type.RENT) {
                    monthPay += value.deviceFee ?: 0
                } else if (saleSchema.type == SaleSchema.Type.MOUNTLY) {
                    if (value.hasInitialFee()) {
                        connectPay += value.initCost ?: 0
                        monthPay += value.feeWithInit ?: 0
                    } else {
                        monthPay += value.deviceFee ?: 0
                    }
                }
            }
            for (aMobile in mobile.orEmpty()) {
                connectPay += aMobile.tariffCost ?: 0
            }
            // When deliveryCost is null (an unmatched delivery type), nothing is added.
            connectPay += deliveryCost ?: 0
            return Pay(connectPay, monthPay)
        }

    // Courier types take the organization's paymentSum, and partner pickup or postamat types take
    // the partner's deliveryCost; each is 0 when the source object or field is missing. Any other
    // type, or a null deliveryType, yields null.
    val deliveryCost: Long?
        get() {
            return when (deliveryType) {
                DeliveryType.COURIER,
                DeliveryType.PARTNER_COURIER -> organizationDelivery?.paymentSum ?: 0
                DeliveryType.PARTNER_PICKUP,
                DeliveryType.POSTAMAT -> courierPartnerDelivery?.deliveryCost ?: 0
                else -> null
            }
        }

    val description: String?
        get() = paramStr?.comment

    data class ActiveSeller (
        val id: Long? = null,
        val name: String? = null)

    // Within this class only paymentSum is read, and it is used as the courier delivery cost.
    data class DeliveryOrg(
        val organizationId: Long? = null,
        val organizationName: String? = null,
        val organizationDeliveryTypeId: Int? = null,
        val territoryId: Long? = null,
        val territoryPhone: String? = null,
        val territoryEmail: String? = null,
        val durationGuideline: String? = null,
        val paymentTypeId: Int? = null,
        val paymentSum: Long? = null,
        val cpeStockId: Long? = null,
        val carrierId: String? = null,
        val carrierStockId: String? = null,
        val partnerDeliveryService: Int? = null
    )

    // The short getters below are aliases for the addr-prefixed fields, and fullAddress reads the
    // parts through them.
    data class Address(
        val klRegion: String? = null,
        val addrCity: City? = null,
        val addrStreet: Street? = null,
        val addrHouse: House? = null,
        val addrOffice: String? = null,
        val addrOth: String? = null)
    {
        val city: City?
            get() = addrCity

        val street: Street?
            get() = addrStreet

        val house: House?
            get() = addrHouse

        val flat: String?
            get() = addrOffice

        /**
         * Joins city, street, house and flat in that order, adding each part only when its name or
         * number is non-empty according to JsonStringUtils.isEmpty. City and street put their own
         * abbreviation plus ". " first, or a fixed prefix when the abbreviation is empty. Every
         * part except the flat ends with ", ", and with nothing present the result is an empty
         * string.
         */
        val fullAddress: String
            get() {
                val addressBuilder = StringBuilder()

                // Copying the getters into locals lets the null checks smart-cast, which custom
                // getters cannot do.
                val city = city
                if (city != null && !JsonStringUtils.isEmpty(city.name)) {
                    if (!JsonStringUtils.isEmpty(city.abbrev)) {
                        addressBuilder.append(city.abbrev).append(". ")
                    } else {
                        addressBuilder.append("г. ")
                    }
                    addressBuilder.append(city.name).append(", ")
                }

                val street = street
                if (street != null && !JsonStringUtils.isEmpty(street.name)) {
                    if (!JsonStringUtils.isEmpty(street.abbrev)) {
                        addressBuilder.append(street.abbrev).append(". ")
                    } else {
                        addressBuilder.append("ул. ")
                    }
                    addressBuilder.append(street.name).append(", ")
                }

                val house = house
                if (house != null && !JsonStringUtils.isEmpty(house.number)) {
                    addressBuilder.append("д. ").append(house.number).append(", ")
                }

                if (!JsonStringUtils.isEmpty(flat)) {
                    addressBuilder.append("кв. ").append(flat)
                }

                return addressBuilder.toString()
            }
    }

    // abbrev and name read addrSocr and addrName; fullAddress does not use addrFull or the local
    // codes.
    data class City(
        val addrLocalCode: Long? = null,
        val addrSocr: String? = null,
        val addrName: String? = null,
        val addrFull: String? = null,
        val parentLocalCode: Long? = null)
    {
        val abbrev: String?
            get() = addrSocr

        val name: String?
            get() = addrName
    }

    data class Street(
        val addrLocalCode: Long? = null,
        val addrSocr: String? = null,
        val addrName: String? = null,
        val addrFull: String? = null,
        val parentLocalCode: Long? = null)
    {
        val name: String?
            get() = addrName

        val abbrev: String?
            get() = addrSocr
    }

    // Only houseNumber feeds fullAddress; the corp and building parts are carried but not printed.
    data class House(
        val houseNumber: String? = null,
        val houseCorp: String? = null,
        val houseBuilding: String? = null,
        val houseLocalCode: Long? = null)
    {
        val number: String?
            get() = houseNumber
    }

    data class ClientPersonalData(
        val lastName: String? = null,
        val firstName: String? = null,
        val middleName: String? = null)
    {
        // non-blank name parts joined with spaces
        val fullName: String
            get() = listOf(lastName, firstName, middleName)
                .filter { !it.isNullOrBlank() }
                .joinToString(" ")
    }

    data class Client(
        val lastName: String? = null,
        val firstName: String? = null,
        val middleName: String? = null,
        val phone: String? = null,
        val email: String? = null)
    {
        // non-blank name parts joined with spaces
        val fullName: String
            get() = listOf(lastName, firstName, middleName)
                .filter { !it.isNullOrBlank() }
                .joinToString(" ")
    }

    data class Status(
        val id: Int = 0,
        val name: String? = null)

    // tariffCost is added once to totalPay's connectPay, and color passes colorSimId to
    // NumberType.getById even when it is null.
    data class Mobile(
        val tariffId: Long? = null,
        val tariffName: String? = null,
        val colorSimId: Int? = null,
        val tariffCost: Long? = null)
    {
        val color: NumberType
            get() = NumberType.getById(colorSimId)
    }

    // saleSchemaId is a constructor value, while saleSchema and conditionName are @Transient vars
    // set later. totalPay picks among fullCost, initCost, deviceFee and feeWithInit according to
    // saleSchema.
    data class Device(
        val deviceId: Long? = null,
        val categoryId: Long? = null,
        val priceVersId: Long? = null,
        val categoryName: String? = null,
        val deviceName: String? = null,
        val saleSchemaId: Int? = null,
        @Transient var saleSchema: SaleSchema? = null,
        val condition: Int? = null,
        @Transient var conditionName: String? = null,
        val actionId: Int? = null,
        val actionName: String? = null,
        val fullCost: Long? = null,
        val initCost: Long? = null,
        val deviceFee: Long? = null,
        val feeWithInit: Long? = null,
        val initialFee: Int? = null)
    {
        /**
         * True only when initialFee is exactly 1; null or any other value, 2 included, counts as
         * no initial fee.
         */
        fun hasInitialFee(): Boolean {
            return initialFee != null && initialFee!! == 1
        }
    }

    // deliveryCost becomes the order's delivery cost for partner pickup and postamat deliveries.
    data class CourierPartnerDelivery(
        val address: String? = null,
        val deliveryTimeDays: Int? = null,
        val deliveryTimeDaysMax: Int? = null,
        val pickupPointId: String? = null,
        val courierPartnerDeliveryId: String? = null,
        val planningDeliveryDate: String? = null,
        val deliveryCost: Long? = null,
        val deliveryPriceVersionId: Long? = null,
        val storagePeriodDays: Int? = null,
        val latitude: String? = null,
        val longitude: String? = null,
        val contactPhone: String? = null,
        val timeTable: List<TimetableDay>? = null)

    // Every value is a nullable Int; the notified_by_* flags are read through
    // PluralUtils.isNonZero and the installment amounts are widened to Long by the outer class.
    data class ParamNumber(
        val operator_connect_id: Int? = null,
        val notified_by_sms: Int? = null,
        val notified_by_email: Int? = null,
        val maximum_installment_amount: Int? = null,
        val allowed_installment_amount: Int? = null,
        val passage_control_procedure_id: Int? = null)

    data class ParamStr(
        val comment: String? = null)

    data class ExistingService(
        val serviceTypeId: Int? = null,
        val accountNum: String? = null,
        val uslNumber: String? = null,
        val selected: Int? = null)

    data class ControlProcedure(
        val controlProcedureId: Int? = null,
        val personalAccount: String? = null,
        val financeBlocking: Int? = null,
        val delayInitialPayment: Int? = null,
        val socialInternet: Int? = null,
        val voluntaryBlock: Int? = null,
        val missingMainService: Int? = null,
        val recommendPayment: Long? = null)

}
