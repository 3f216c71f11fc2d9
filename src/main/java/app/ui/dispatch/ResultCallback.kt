/*
 * Handles a finished bolts task for a presenter and picks the action by the integer type fixed at
 * construction. Type 0 expects a PickupPointDetailsPresenter: a successful task's PickupPoint
 * becomes the presenter state and a details model with weight and size texts, while a faulted task
 * becomes an error for the view. Any other type casts to KeysPresenter and calls loadKeys(true)
 * without reading the task. Both paths return null as the continuation's result.
 */
package app.ui.dispatch

import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsPresenter
import com.evrevex.mobileagent.ui.feature.keys.KeysPresenter
import com.google.android.gms.internal.measurement.Z6_2
import java.util.Locale

/** Task continuation for [presenter]; [type] selects the handled result. */
class ResultCallback(val presenter: BasePresenter<*>, val type: Int) : bolts.Continuation<Any?, Any?> {
    override fun then(task: bolts.Task<Any?>): Any? {
        when (type) {
            0 -> {
                // Only a faulted task takes the error path; any other task is read as a
                // PickupPoint result.
                val isFaulted = task.isFaulted()
                val detailsPresenter = presenter as PickupPointDetailsPresenter
                if (!isFaulted) {
                    val point = task.getResult() as PickupPoint
                    // The state is replaced before the view is updated.
                    detailsPresenter.state = pickup.PickupPointState(point)
                    val weightLimit = point.weightLimit
                    detailsPresenter.viewState.showDetails(
                        PickupPointDetailsModel(
                            fullAddress = point.fullAddress,
                            contactPhone = point.contactPhone,
                            timetable = point.getTimetableDisplay(),
                            weightLimit = weightLimit?.toInt()
                                ?.run {
                                    // A weight below 1000 is printed whole, so 750 becomes "750
                                    // г". From 1000 up it is divided by 1000 with two decimals, so
                                    // 2500 becomes "2.50 кг", using the default locale's decimal
                                    // mark.
                                    if (this < 1000) String.format(
                                        Locale.getDefault(),
                                        "%d г",
                                        this
                                    ) else String.format(
                                        Locale.getDefault(),
                                        "%.2f кг",
                                        (this.toFloat() / 1000)
                                    )
                                },
                            dimensionsLimit = if (point.lengthLimit == null || point.heightLimit == null || point.widthLimit == null)
                                null
                            else {
                                // Each size is divided by 10 and printed with two decimals in
                                // length, height, width order, so 450, 300 and 200 become
                                // "45.00x30.00x20.00 см"; a missing dimension gives null.
                                val lengthLimit = point.lengthLimit
                                val heightLimit = point.heightLimit
                                val widthLimit = point.widthLimit
                                if (lengthLimit != null && heightLimit != null && widthLimit != null)
                                    String.format(
                                        Locale.getDefault(),
                                        "%.2fx%.2fx%.2f см",
                                        lengthLimit.toInt().toFloat() / 10.toFloat(),
                                        heightLimit.toInt().toFloat() / 10.toFloat(),
                                        widthLimit.toInt().toFloat() / 10.toFloat()
                                    )
                                else
                                    ""
                            }
                        )
                    )
                } else {
                    // The view gets a Z6_2 built from errorMessageFactory's message for the task
                    // error together with the error itself.
                    val viewState = detailsPresenter.viewState
                    val error = task.getError()
                    viewState.showError(
                        Z6_2(
                            detailsPresenter.errorMessageFactory.create(task.getError()),
                            error
                        )
                    )
                }
                return null
            }

            else -> {
                (presenter as KeysPresenter).loadKeys(true)
                return null
            }
        }
    }
}
