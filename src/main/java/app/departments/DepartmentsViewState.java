package app.departments;

import com.evrevex.mobileagent.io.model.Department;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state for DepartmentsView: each call is recorded as a command under its strategy and
 * forwarded to the attached views.
 */
public final class DepartmentsViewState extends MvpViewState<DepartmentsView> implements DepartmentsView {

    /** One command of this view: its tag, strategy and the call it replays. */
    public static final class Command extends ViewCommand<DepartmentsView> {
        public final Apply apply;

        public Command(String tag, Class strategy, Apply apply) {
            super(tag, strategy);
            this.apply = apply;
        }

        @Override
        public void apply(DepartmentsView view) {
            apply.to(view);
        }
    }

    public interface Apply {
        void to(DepartmentsView view);
    }

    public final void run(Command command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DepartmentsView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        run(new Command("showProgress", AddToEndSingleStrategy.class, DepartmentsView::showProgress));
    }

    @Override
    public void hideProgress() {
        run(new Command("hideProgress", AddToEndSingleStrategy.class, DepartmentsView::hideProgress));
    }

    @Override
    public void showSearchResults(String search, List departments) {
        run(new Command("showSearchResults", AddToEndSingleStrategy.class, view -> view.showSearchResults(search, departments)));
    }

    @Override
    public void showMessage(String message) {
        run(new Command("showMessage", OneExecutionStateStrategy.class, view -> view.showMessage(message)));
    }

    @Override
    public void returnDepartment(Department department) {
        run(new Command("returnDepartment", OneExecutionStateStrategy.class, view -> view.returnDepartment(department)));
    }
}
