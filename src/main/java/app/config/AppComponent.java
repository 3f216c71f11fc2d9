/*
 * Abstract holder exposing an Android Context and an Environment2.
 */
package app.config;

import android.content.Context;

public abstract class AppComponent {
    public abstract Context getContext();

    public abstract Environment2 getEnvironment();
}
