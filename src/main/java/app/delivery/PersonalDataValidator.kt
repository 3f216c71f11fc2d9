/*
 * Checks that a DeliveryApplication has its contact details, personal name and personal address
 * filled in. The first group with a gap is reported through onError and isValid returns false.
 * Three groups are checked in order: subscriber last name, first name and phone; then personal
 * last and first name; then the four address fields.
 */
package app.delivery

import app.validation.AbstractValidator
import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.PersonalData
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils

open class PersonalDataValidator (val application: DeliveryApplication) : AbstractValidator() {
    final override fun isValid(): Boolean {
        val deliveryApplication: DeliveryApplication = this.application
        val subscriber: Subscriber = deliveryApplication.subscriber
        // All three contact fields go through isEmpty, so an empty string fails just as null does.
        val message: String? = (if ((StringUtils.isEmpty(subscriber.lastName) || StringUtils.isEmpty(subscriber.firstName) || StringUtils.isEmpty(subscriber.phone))) {
            "Заполните Контактную информацию"
        } else {
            val personalData: PersonalData = deliveryApplication.personalData
            if (StringUtils.isEmpty(personalData.lastName) || StringUtils.isEmpty(personalData.firstName)) {
                "Заполните Персональные данные"
            } else {
                null
            }
        })
        if ((message != null)) {
            this.onError(message)
            return false
        }
        // The address is checked only for null fields, not for empty strings, and a failure reuses
        // the personal-data message rather than a separate address message.
        val personalAddress: Address = deliveryApplication.personalAddress
        if (personalAddress.region != null && personalAddress.city != null
                && personalAddress.street != null && personalAddress.house != null) {
            return true
        }
        this.onError("Заполните Персональные данные")
        return false
    }
}
