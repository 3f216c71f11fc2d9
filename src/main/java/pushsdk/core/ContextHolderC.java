/*
 * Keeps the given context in a final field and otherwise relies only on ComponentBase.
 */
package pushsdk.core;

import base.ComponentBase;

import android.content.Context;

public final class ContextHolderC extends ComponentBase {
    public final Context context;

    static {
        ContextHolderC.class.toString();
    }

    public ContextHolderC(Context context) {
        super(1);
        this.context = context;
    }
}
