package inspectionview;

import com.evrevex.mobileagent.io.model.Message;

import payload.InspectionPayload;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of InspectionView: each call is recorded and forwarded to the attached views. */
public final class InspectionViewState extends MvpViewState<InspectionView> implements InspectionView {

    @Override
    public void showProgress() {
        run(new ViewCommand<InspectionView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        run(new ViewCommand<InspectionView>("hideProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void showProgressDialog(boolean show) {
        run(new ViewCommand<InspectionView>("showProgressDialog", AddToEndSingleStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.showProgressDialog(show);
            }
        });
    }

    @Override
    public void showTechnologies(InspectionPayload inspectionPayload) {
        run(new ViewCommand<InspectionView>("showTechnologies", AddToEndSingleStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.showTechnologies(inspectionPayload);
            }
        });
    }

    @Override
    public void showErrorMessage(Message message) {
        run(new ViewCommand<InspectionView>("showErrorMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.showErrorMessage(message);
            }
        });
    }

    @Override
    public void showMessageDialog(String message) {
        run(new ViewCommand<InspectionView>("showMessageDialog", OneExecutionStateStrategy.class) {
            @Override
            public void apply(InspectionView view) {
                view.showMessageDialog(message);
            }
        });
    }

    private void run(ViewCommand<InspectionView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (InspectionView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
