package com.evrevex.mobileagent.ui.feature.user

import app.task2.g_2
import app.task2.h
import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.net.entity.reward.toUserRewardGroupByService

/**
 * Applies a rewards-only result, leaving the user data in state untouched.
 */
class UserRewardContinuation(private val presenter: UserInfoPresenter) :
    g_2<List<UserReward>, Any?> {
    override fun a(task: h<List<UserReward>>): Any? {
        presenter.run {
            // On failure, the rewards are cleared and the reward loading flag is dropped, so the
            // placeholder goes away. Then the error message is shown.
            if (task.o()) {
                renderState(
                    state.copy(
                        userReward = null,
                        userRewardLoading = false
                    )
                )
                viewState.showError(errorMessageFactory.create(task.k()))
            } else {
                task.l().toUserRewardGroupByService().let {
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
