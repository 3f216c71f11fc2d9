package app.ui;

/** What the back stack listener reacts to: the activity that owns the stack and its nav item. */
public final class ApplicationInteractor {

    public final Object owner;
    public final Object payload;

    public ApplicationInteractor(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }
}
