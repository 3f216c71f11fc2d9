/*
 * Lists what the package-offer screen's presenter can ask its view to do. Loading, error and data
 * calls replay their latest call on reattach. Error messages, confirmations, result delivery and
 * back navigation are one-shot.
 */
package app.quavilia;

import com.evrevex.mobileagent.io.model.PackageOffer;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface QuaviLiaView extends MvpView {

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(String currentPackageCode, List<PackageOffer> tariffs);

    @OneExecution
    void showResetPackageConfirmation(String message);

    @OneExecution
    void setResult(PackageOffer tariff);

    @OneExecution
    void navigateBack();

    @OneExecution
    void showChangePackageConfirmation(String message);
}
