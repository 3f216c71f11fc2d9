package pushsdk.core;

import base.ComponentBase;

import android.content.Context;

/**
 * Holds the application context. ServiceLocator assigns serverData after construction.
 */
public final class ContextHolderA extends ComponentBase {
    public final Context context;

    public ContextHolderA(Context context) {
        super(1);
        this.context = context;
    }
}
