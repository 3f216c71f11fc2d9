/*
 * Calls viewState.listener.dispatch with the int fixed at construction when run, so the dispatch
 * can be posted to run later.
 */
package app.tasks3;

public final class DeferredCall implements Runnable {
    public final HouseCardDetailsViewState viewState;
    public final int value;

    public DeferredCall(HouseCardDetailsViewState houseCardDetailsViewState, int i) {
        this.viewState = houseCardDetailsViewState;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.viewState.listener.dispatch(this.value);
    }
}
