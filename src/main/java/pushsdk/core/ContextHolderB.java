package pushsdk.core;

import base.ComponentBase;

import android.content.Context;

/**
 * Holds the application context. ServiceLocator assigns serverData after construction.
 */
public final class ContextHolderB extends ComponentBase {
    public final Context context;

    static {
        ContextHolderB.class.toString();
    }

    public ContextHolderB(Context context) {
        super(1);
        this.context = context;
    }
}
