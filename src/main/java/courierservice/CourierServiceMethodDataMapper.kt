package courierservice

/**
 * The courier service method presenter's data mapper. The presenter only keeps it: its screen
 * model is built by CourierServiceMethodPresenter.buildViewModel.
 */
class CourierServiceMethodDataMapper
