/*
 * Finishes the house-taking request on the house card screen, and hides loading first whatever the
 * outcome. A faulted task shows the factory's error text. A result of exactly true asks for
 * confirmation, whose callback calls onHouseTaken. A result of false, null or anything else shows
 * a fixed error message. The continuation always returns null.
 */
package app.routelist.housecard

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter

class HouseCardErrorContinuation<TTaskResult, TContinuationResult>(
    val presenter: HouseCardDetailsPresenter
) : Continuation<TTaskResult, TContinuationResult> {

    override fun then(task: Task<TTaskResult>): TContinuationResult? {
        val p = presenter

        p.viewState.setLoading(false)

        if (task.isFaulted) {
            p.viewState.showError(
                p.errorMessageFactory.create(task.error)
            )
            return null
        }

        val isUpdate = task.result == true

        if (isUpdate) {
            p.viewState.showConfirmation { p.onHouseTaken() }
        } else {
            p.viewState.showError(
                "\u041f\u0440\u043e\u0438\u0437\u043e\u0448\u043b\u0430 \u043e\u0448\u0438\u0431\u043a\u0430. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u044c \u043f\u043e\u043f\u044b\u0442\u043a\u0443 \u043f\u043e\u0437\u0436\u0435"
            )
        }

        return null
    }
}
