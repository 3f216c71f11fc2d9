package app.offline

/**
 * The offline orders' data mapper that the graph hands to OfflineOrdersPresenter (its factory
 * builds one per presenter); the presenter maps the stored orders itself (toOrderItem) and calls
 * none of its members.
 */
class OrdersDataMapper
