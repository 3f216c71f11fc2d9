/*
 * Moxy view state between the presenter and ApplicationView. showData wraps the data in a
 * ShowDataCommand and records it in the command queue. It then passes the data to every attached
 * view, so a view that attaches later gets the last data replayed from the queue.
 */
package app.ui.application;

import app.application.model.ApplicationData2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ApplicationViewState extends MvpViewState<ApplicationView> implements ApplicationView {

    @Override
    public void showData(ApplicationData2 data) {
        ShowDataCommand command = new ShowDataCommand(data);
        // Recording comes before the attached-view check, so the command is queued even with no
        // view attached and reaches the first view that attaches.
        viewCommands.beforeApply(command);

        if (!hasNotView()) {
            for (ApplicationView view : views) {
                view.showData(data);
            }

            viewCommands.afterApply(command);
        }
    }

    /**
     * Entry kept in the replay queue; apply casts the view and repeats showData with the stored
     * data.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ApplicationData2 data;

        public ShowDataCommand(ApplicationData2 data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ApplicationView) mvpView).showData(this.data);
        }
    }

}
