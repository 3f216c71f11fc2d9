/*
 * Decides whether the repository's application can be submitted. The subscriber needs a last name,
 * first name and phone, and without WEB_COMPONENT both wish-time bounds are also required.
 */
package app.order2

import app.repository.ApplicationRepository
import app.ui.AppFeature
import app.ui.AppProperties
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.util.JsonStringUtils

class ApplicationValidator(applicationRepository: ApplicationRepository) {
    /**
     * Read once at construction, so if the repository later swaps its application, this one is
     * still checked.
     */
    val application: NewApplication = applicationRepository.application
    fun canSubmit(appProperties: AppProperties): Boolean {
        val subscriber: Subscriber = application.getSubscriber()

        if (JsonStringUtils.isEmpty(subscriber.getLastName()) ||
                JsonStringUtils.isEmpty(subscriber.getFirstName()) ||
                JsonStringUtils.isEmpty(subscriber.getPhone())) {
            return false
        }

        // With WEB_COMPONENT the wish times are not looked at.
        if (!appProperties.permissions.contains(AppFeature.WEB_COMPONENT) && (application.getWishTimeStart() == null || application.getWishTimeEnd() == null)) {
            return false
        }
        return true
    }

    /** The subscriber step is done once the application's subscriber can be submitted. */
    fun isSubscriberSelected(appProperties: AppProperties): Boolean = canSubmit(appProperties)
}
