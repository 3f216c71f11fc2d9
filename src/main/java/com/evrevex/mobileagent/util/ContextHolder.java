/*
 * Keeps a single Android Context in a public final field so it can be passed around as one object.
 */
package com.evrevex.mobileagent.util;

import android.content.Context;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
