/*
 * Declares the commands a product search screen accepts. The annotations tell Moxy which commands
 * it keeps for replay and which it runs once.
 */
package app.productsearch;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ProductSearchView extends MvpView {

    @OneExecution
    void onIssuedSuccessfully(String data);

    @OneExecution
    void launchSearchSubscription(Long data);

    @OneExecution
    void launchSearchProduct();

    /**
     * Unannotated methods take the interface-level AddToEndSingle strategy, so the latest call of
     * each is replayed.
     */
    void showData(PromoBundle promoBundle);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showCommonLoading(boolean isLoading);

    void showEmpty();

}
