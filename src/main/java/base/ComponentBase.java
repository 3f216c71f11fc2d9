package base;

/**
 * Base of the push SDK's repositories and context holders: ServiceLocator hands each the same
 * server settings (an IServerData) after construction.
 */
public abstract class ComponentBase {
    public final int kind;
    public Object serverData;

    public ComponentBase(int kind) {
        this.kind = kind;
    }
}
