package app.order2;

/**
 * Step of OrderInteractor.createApplication (a merged continuation standing in no file; written
 * from its caller). Kind 0: once the package offer of the order's number is checked, an offer that
 * is available marks the repository's application as a package offer account; a failed check
 * changes nothing. The chain goes on with the task it had before the check.
 */
public final class MsisdnLookupTask implements bolts.Continuation {

    public final int kind;
    public final OrderInteractor interactor;
    public final bolts.Task previous;

    public MsisdnLookupTask(int kind, OrderInteractor interactor, bolts.Task previous) {
        this.kind = kind;
        this.interactor = interactor;
        this.previous = previous;
    }

    @Override
    public Object then(bolts.Task task) {
        if (!task.isFaulted() && !task.isCancelled() && task.getResult() != null
                && ((CheckPackageOfferInteractor.CheckPackageOfferResult) task.getResult()).data.isPackageAvailable()) {
            interactor.deviceRepository.application.setPackageOfferAccount(true);
        }
        return previous;
    }
}
