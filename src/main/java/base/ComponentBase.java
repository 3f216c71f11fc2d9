package base;

import com.google.gson.Gson;

/**
 * Base of the push SDK's repositories and context holders: ServiceLocator hands each the same
 * server settings (an IServerData) after construction; each has its own Gson for the JSON it
 * reads and writes.
 */
public abstract class ComponentBase {
    public final int kind;
    public Object serverData;
    public final Gson gson = new Gson();

    public ComponentBase(int kind) {
        this.kind = kind;
    }
}
