/*
 * Contract supplying a key, a Level2, a Context and string resolution.
 */
package app.config;

import android.content.Context;

public interface Environment2 {
    String getKey();

    Level2 getLevel();

    Context getContext();

    String resolve(String str);
}
