/*
 * Kotlin zero-argument function that asks a FlatRepository to refresh when invoked and returns
 * Unit.
 */
package app.dao;

public final class SyncAction implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final FlatRepository repository;

    public SyncAction(FlatRepository flatRepository, int type) {
        this.type = type;
        this.repository = flatRepository;
    }

    @Override
    public final Object invoke() {
        // Type 0 and every other value both call refresh() and return Unit.
        switch (this.type) {
            case 0:
                this.repository.refresh();
                return kotlin.Unit.INSTANCE;
            default:
                this.repository.refresh();
                return kotlin.Unit.INSTANCE;
        }
    }
}
