package app.delivery

import app.validation.AbstractValidator
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils

/**
 * The subscriber's contact data check, the first part of PersonalDataValidator's: last name, first
 * name and mobile phone are needed.
 */
open class ContactDataValidator(val application: DeliveryApplication) : AbstractValidator() {
    override fun isValid(): Boolean {
        val subscriber = application.subscriber
        if (StringUtils.isEmpty(subscriber.lastName) || StringUtils.isEmpty(subscriber.firstName) || StringUtils.isEmpty(subscriber.phone)) {
            onError("Заполните Контактную информацию")
            return false
        }
        return true
    }
}
