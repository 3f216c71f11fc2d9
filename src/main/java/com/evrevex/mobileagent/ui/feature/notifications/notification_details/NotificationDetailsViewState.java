package com.evrevex.mobileagent.ui.feature.notifications.notification_details;

import com.google.android.gms.internal.measurement.Z6_2;

import java.io.File;

import app.notification.details.NotificationDetailsModel;
import app.notification.details.NotificationDetailsView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for NotificationDetailsView: each call is recorded as a command (the latest
 * model, loading or error state is replayed to a view that attaches later; files, the loading flag
 * and messages are delivered once) and passed on to the attached views.
 */
public final class NotificationDetailsViewState extends MvpViewState<NotificationDetailsView> implements NotificationDetailsView {

    /** One recorded call of the view. */
    private final class Call extends ViewCommand<NotificationDetailsView> {
        private final java.util.function.Consumer<NotificationDetailsView> call;

        Call(String tag, Class strategy, java.util.function.Consumer<NotificationDetailsView> call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(NotificationDetailsView view) {
            call.accept(view);
        }
    }

    private void run(Call command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (NotificationDetailsView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showFile(File file) {
        run(new Call("showFile", OneExecutionStateStrategy.class, v -> v.showFile(file)));
    }

    @Override
    public void showLoading() {
        run(new Call("showLoading", AddToEndSingleStrategy.class, NotificationDetailsView::showLoading));
    }

    @Override
    public void setLoading(boolean isLoading) {
        run(new Call("setLoading", OneExecutionStateStrategy.class, v -> v.setLoading(isLoading)));
    }

    @Override
    public void showErrorMessage(String message) {
        run(new Call("showErrorMessage", OneExecutionStateStrategy.class, v -> v.showErrorMessage(message)));
    }

    @Override
    public void showError(Z6_2 errorBundle) {
        run(new Call("showError", AddToEndSingleStrategy.class, v -> v.showError(errorBundle)));
    }

    @Override
    public void showModel(NotificationDetailsModel model) {
        run(new Call("showModel", AddToEndSingleStrategy.class, v -> v.showModel(model)));
    }
}
