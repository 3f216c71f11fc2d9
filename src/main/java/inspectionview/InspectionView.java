package inspectionview;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import payload.InspectionPayload;

/** The inspection screen (InspectionFragment): the technologies to check, the request's progress and answer. */
@AddToEndSingle
public interface InspectionView extends MvpView {
    void showProgress();

    void hideProgress();

    void showProgressDialog(boolean show);

    void showTechnologies(InspectionPayload inspectionPayload);

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void showMessageDialog(String message);
}
