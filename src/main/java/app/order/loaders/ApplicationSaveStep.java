package app.order.loaders;

import bolts.Task;

import bolts.Continuation;

import app.holder.ResultHolder;

import android.util.Pair;

import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesPresenter;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

/**
 * Stores the two parts of the task result in the two holders; variant 0 handles an
 * application with its order info, any other variant PSTN options with a flag.
 */
public final class ApplicationSaveStep implements Continuation {
    public final int variant;
    public final ResultHolder firstHolder;
    public final ResultHolder secondHolder;

    public ApplicationSaveStep(ResultHolder firstHolder, ResultHolder secondHolder, int variant) {
        this.variant = variant;
        this.firstHolder = firstHolder;
        this.secondHolder = secondHolder;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        // Variant 0 returns the pair itself and other variants return the task, so the next step
        // receives different types.
        switch (this.variant) {
            case 0:
                return FixedServicesPresenter.keepLoaded(task, this.firstHolder, this.secondHolder);
            default:
                OptionsPstn optionsPstn = (OptionsPstn) ((Pair) task.getResult()).first;
                this.firstHolder.value = optionsPstn;
                Boolean bool = (Boolean) ((Pair) task.getResult()).second;
                this.secondHolder.value = bool;
                return task;
        }
    }
}
