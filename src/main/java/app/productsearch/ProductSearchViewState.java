/*
 * Implements every ProductSearchView method as a Moxy view-state proxy. Each call is wrapped in a
 * command object and recorded in the inherited viewCommands queue. It is then forwarded straight
 * to every attached view and handed back to the queue through afterApply. The queue's strategy
 * decides what survives: AddToEndSingleStrategy commands replace earlier ones with the same tag
 * and are replayed to views that attach later, while OneExecutionStateStrategy commands are
 * removed once they have been delivered. Every method keeps the same order: beforeApply, an early
 * return when no view is attached, delivery, then afterApply.
 */
package app.productsearch;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ProductSearchViewState extends MvpViewState<ProductSearchView> implements ProductSearchView{
    /**
     * Carries the bundle so a queued showData can be replayed later through apply; the fixed tag
     * "showData" makes each new call replace the previous one in the queue.
     */
    public final class showDataCommand extends ViewCommand<ProductSearchView> {

        public showDataCommand(PromoBundle model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        public final PromoBundle model;

        @Override
        public void apply(ProductSearchView view) {
            view.showData(model);
        }
    }

    @Override
    public void showData(PromoBundle model) {
        showDataCommand showDataCommand = new showDataCommand(model);

        // Recording comes before the view check, so the command is queued even when nothing is
        // attached and can be replayed when a view attaches.
        viewCommands.beforeApply(showDataCommand);

        // Returning here leaves the command only in the queue and skips afterApply, so
        // attached-later views receive it on attach.
        if (hasNotView()) {
            return;
        }

        // Views are called directly rather than through apply; both paths end in the same view
        // method.
        for (ProductSearchView productSearchView : views) {
            productSearchView.showData(model);
        }

        // For AddToEndSingleStrategy afterApply leaves the command in place, so the latest bundle
        // is replayed to any view that attaches later.
        viewCommands.afterApply(showDataCommand);
    }

    /**
     * Takes tag and strategy as parameters; showLoading passes "showLoading" with
     * AddToEndSingleStrategy, so a queued loading command is replaced by the next showLoading
     * call.
     */
    public final class ShowLoadingCommand extends ViewCommand<ProductSearchView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ProductSearchView view) {
            view.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    public final class ShowErrorCommand extends ViewCommand<ProductSearchView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ProductSearchView view) {
            view.showError();
        }
    }

    @Override
    public void showError() {
        // showLoading, showError and showEmpty use different tags, so adding one does not remove
        // the others from the queue.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.showError();
        }

        viewCommands.afterApply(showErrorCommand);
    }

    /**
     * Holds the message so this one-shot command can still be delivered to a view that attaches
     * after the call.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<ProductSearchView> {
        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public final String message;

        @Override
        public void apply(ProductSearchView view) {
            view.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);

        viewCommands.beforeApply(showErrorMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.showErrorMessage(message);
        }

        // Under OneExecutionStateStrategy afterApply removes the command, so the message is shown
        // once and not replayed on the next attach.
        viewCommands.afterApply(showErrorMessageCommand);
    }

    /**
     * The flag is stored per command, so showCommonLoading(true) and showCommonLoading(false) are
     * two separate one-shot commands, each delivered once in call order.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<ProductSearchView> {
        public ShowCommonLoadingCommand(boolean isLoading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.isLoading = isLoading;
        }

        public final boolean isLoading;

        @Override
        public void apply(ProductSearchView view) {
            view.showCommonLoading(isLoading);
        }
    }

    @Override
    public void showCommonLoading(boolean isLoading) {
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(isLoading);

        viewCommands.beforeApply(showCommonLoadingCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.showCommonLoading(isLoading);
        }

        viewCommands.afterApply(showCommonLoadingCommand);
    }

    public final class ShowEmptyCommand extends ViewCommand<ProductSearchView> {

        public ShowEmptyCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ProductSearchView view) {
            view.showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        // The empty state is kept for replay like showData, under its own tag "showEmpty".
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);

        viewCommands.beforeApply(showEmptyCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.showEmpty();
        }

        viewCommands.afterApply(showEmptyCommand);
    }

    /**
     * Carries the message for onIssuedSuccessfully; being one-shot, it is not repeated when a view
     * re-attaches.
     */
    public final class IssuedSuccessfulCommand extends ViewCommand<ProductSearchView> {
        public IssuedSuccessfulCommand(String message) {
            super("issuedSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public final String message;

        @Override
        public void apply(ProductSearchView view) {
            view.onIssuedSuccessfully(message);
        }
    }

    @Override
    public void onIssuedSuccessfully(String message) {
        IssuedSuccessfulCommand issuedSuccessfulCommand = new IssuedSuccessfulCommand(message);

        viewCommands.beforeApply(issuedSuccessfulCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.onIssuedSuccessfully(message);
        }

        // Removal here is what stops the success callback from firing a second time on the next
        // attach.
        viewCommands.afterApply(issuedSuccessfulCommand);

    }

    public final class LaunchSearchProductCommand extends ViewCommand<ProductSearchView> {

        public LaunchSearchProductCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(ProductSearchView view) {
            view.launchSearchProduct();
        }
    }

    @Override
    public void launchSearchProduct() {
        // Has no payload, so the tag and OneExecutionStateStrategy are passed in; the request
        // reaches the views attached at call time, or else the first view that attaches.
        LaunchSearchProductCommand launchSearchProductCommand = new LaunchSearchProductCommand("launchSearchProduct", OneExecutionStateStrategy.class);

        viewCommands.beforeApply(launchSearchProductCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.launchSearchProduct();
        }

        viewCommands.afterApply(launchSearchProductCommand);
    }

    /**
     * The id is a boxed Long, so a null id is stored and passed to the view unchanged.
     */
    public final class LaunchSearchSubscriptionCommand extends ViewCommand<ProductSearchView> {
        public LaunchSearchSubscriptionCommand(Long productId) {
            super("launchSearchSubscription", OneExecutionStateStrategy.class);
            this.productId = productId;
        }

        public final Long productId;

        @Override
        public void apply(ProductSearchView view) {
            view.launchSearchSubscription(productId);
        }
    }

    @Override
    public void launchSearchSubscription(Long productId) {
        LaunchSearchSubscriptionCommand launchSearchSubscriptionCommand = new LaunchSearchSubscriptionCommand(productId);

        viewCommands.beforeApply(launchSearchSubscriptionCommand);

        if (hasNotView()) {
            return;
        }

        for (ProductSearchView productSearchView : views) {
            productSearchView.launchSearchSubscription(productId);
        }

        // Removed after delivery like the other one-shot commands, so the launch runs once per
        // call.
        viewCommands.afterApply(launchSearchSubscriptionCommand);
    }
}
