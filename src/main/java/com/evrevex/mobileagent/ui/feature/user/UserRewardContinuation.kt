/*
 * Applies a reward reload for a newly chosen period to the presenter's state on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.user

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.net.entity.reward.toUserRewardGroupByService

class UserRewardContinuation(private val presenter: UserInfoPresenter) :
    Continuation<List<UserReward>, Any?> {
    override fun then(task: Task<List<UserReward>>): Any? {
        presenter.run {
            // On failure the old rewards are dropped, not kept, and loading is cleared so the
            // section renders. The error is then shown.
            if (task.isFaulted()) {
                renderState(
                    state.copy(
                        userReward = null,
                        userRewardLoading = false
                    )
                )
                viewState.showError(errorMessageFactory.create(task.getError()))
            } else {
                // On success the raw rewards are grouped by service before the render.
                task.getResult().toUserRewardGroupByService().let {
                    renderState(
                        state.copy(
                            userReward = it,
                            userRewardLoading = false
                        )
                    )
                }
            }
        }
        return null
    }
}
