/*
 * Turns the first load's combined result into the presenter's next state on the UI thread. The
 * result pairs the worker with the reward outcome. A faulted task ends loading with the error
 * stored. Otherwise the worker, its image file and the grouped rewards are rendered, and a failed
 * reward load is reported on its own without holding back the profile.
 */
package com.evrevex.mobileagent.ui.feature.user

import org.javatuples.Pair
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.NetResult
import com.evrevex.mobileagent.net.entity.reward.UserReward
import com.evrevex.mobileagent.net.entity.reward.toUserRewardGroupByService
import com.google.android.gms.internal.measurement.Z6_2

class UserInfoLoadContinuation(private val presenter: UserInfoPresenter) :
    Continuation<Pair<WorkerInfo, NetResult<List<UserReward>>>, Any?> {

    override fun then(task: Task<Pair<WorkerInfo, NetResult<List<UserReward>>>>): Any? {
        presenter.run {
            val errorMessageFactory = errorMessageFactory
            when {
                task.isFaulted() -> state.copy(
                    isLoading = false,
                    error = Z6_2(
                        errorMessageFactory.create(task.getError()),
                        task.getError()
                    )
                ).let(this::renderState)
                else -> {
                    val user = task.getResult().value0
                    val rewardResponse = task.getResult().value1
                    (rewardResponse as? NetResult.Success)?.data?.toUserRewardGroupByService().let {
                        state.copy(
                            user = user,
                            userImageFile = user.getUserImageFile(context),
                            userReward = it,
                            isLoading = false,
                            error = null
                        )
                    }.let(this::renderState)

                    // The reward error is shown after the render, so the profile is already on
                    // screen.
                    if (rewardResponse is NetResult.Failure) {
                        viewState.showError(errorMessageFactory.create(rewardResponse.error))
                    }

                }
            }
        }
        return null
    }
}
