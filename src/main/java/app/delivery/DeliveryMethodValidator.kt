/*
 * Validates the address and delivery choice of a DeliveryApplication before it is accepted. Checks
 * run in a fixed order: the four address fields, then the delivery method, then the delivery type,
 * then fields that depend on that type. Validation stops at the first gap, which is reported once
 * through onError with a user-facing Russian message, and isValid returns false. If nothing is
 * missing, it returns true without calling onError.
 */
package app.delivery

import app.validation.AbstractValidator
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils

/**
 * Subclasses may extend the class, but isValid is final, so the order of checks cannot be
 * overridden.
 */
open class DeliveryMethodValidator (val application: DeliveryApplication) : AbstractValidator() {
    final override fun isValid(): Boolean {
        val deliveryApplication: DeliveryApplication = this.application
        // connectionAddress is declared non-null here, so only its fields are checked.
        val connectionAddress: ConnectionAddress = deliveryApplication.connectionAddress
        var message: String? = null
        // The address is checked from region down to house. For example, with a region set but a
        // null city, only the city message is reported, even if street and house are also missing.
        if ((connectionAddress.region == null)) {
            message = "Не задан регион"
        } else {
            if ((connectionAddress.city == null)) {
                message = "Не задан город"
            } else {
                if ((connectionAddress.street == null)) {
                    message = "Не задана улица"
                } else {
                    if ((connectionAddress.house == null)) {
                        message = "Не задан дом"
                    } else {
                        // The method type must be chosen before the delivery type is looked at.
                        if ((deliveryApplication.methodType == null)) {
                            message = "Не выбран способ доставки"
                        } else {
                            val deliveryType: DeliveryType? = deliveryApplication.deliveryType
                            // UNKNOWN is treated the same as an absent delivery type.
                            if ((deliveryType == null || deliveryType == DeliveryType.UNKNOWN)) {
                                message = "Не выбран способ получения"
                            } else {
                                // PICKUP requires the pickup organisation and a non-empty pickup
                                // date. The date is checked with isEmpty, so an empty string also
                                // fails, not just null.
                                if ((deliveryType === DeliveryType.PICKUP)) {
                                    if ((deliveryApplication.takeAwayOrg == null)) {
                                        message = "Не задано подразделение"
                                    } else {
                                        if (StringUtils.isEmpty(deliveryApplication.dateTakeAway)) {
                                            message = "Не выбрана дата самовывоза"
                                        }
                                    }
                                } else {
                                    // COURIER reuses the same organisation message as PICKUP, but
                                    // what it actually checks is method, followed by planDate.
                                    if ((deliveryType === DeliveryType.COURIER)) {
                                        if ((deliveryApplication.method == null)) {
                                            message = "Не задано подразделение"
                                        } else {
                                            if ((deliveryApplication.planDate == null)) {
                                                message = "Не заданы дата и время доставки"
                                            }
                                        }
                                    } else {
                                        // PARTNER_COURIER needs a method, and then both
                                        // deliveryDate and deliveryTimePeriod. Either one missing
                                        // gives the combined date-and-time message.
                                        if ((deliveryType === DeliveryType.PARTNER_COURIER)) {
                                            if ((deliveryApplication.method == null)) {
                                                message = "Не выбрана курьерская служба"
                                            } else {
                                                if (deliveryApplication.deliveryDate != null && deliveryApplication.deliveryTimePeriod != null) {
                                                } else {
                                                    message = "Не выбраны дата и время доставки"
                                                }
                                            }
                                        } else {
                                            // PARTNER_PICKUP and POSTAMAT run identical checks:
                                            // method, then deliveryDate only, with no time period.
                                            if ((deliveryType === DeliveryType.PARTNER_PICKUP)) {
                                                if ((deliveryApplication.method == null)) {
                                                    message = "Не выбрана курьерская служба"
                                                } else {
                                                    if ((deliveryApplication.deliveryDate == null)) {
                                                        message = "Не выбрана дата доставки"
                                                    }
                                                }
                                            } else {
                                                // Any delivery type not listed here passes once the
                                                // common checks succeed.
                                                if ((deliveryType === DeliveryType.POSTAMAT)) {
                                                    if ((deliveryApplication.method == null)) {
                                                        message = "Не выбрана курьерская служба"
                                                    } else {
                                                        if ((deliveryApplication.deliveryDate == null)) {
                                                            message = "Не выбрана дата доставки"
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A null message means every check passed. Otherwise the single collected message goes to
        // onError before false is returned.
        return (if ((message == null)) {
            return true
        } else {
            onError(message)
            return false
        })
    }
}
