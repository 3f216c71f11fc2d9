package G0

import app.navigation.ItemWithIds

/** The registrations a presenter holds until it is destroyed. */
class SubscriptionSet {

    val items = ArrayList<ItemWithIds>()
}
