/*
 * Lazily creates one shared PackageInfoProvider under a lock on INSTANCE and returns it on every
 * call. The first caller's application context is kept when it has one, otherwise the given
 * context; contexts passed on later calls are ignored.
 */
package app.util;

import android.content.Context;

public final class PackageInfoProviderHolder {
    public static final PackageInfoProviderHolder INSTANCE = new PackageInfoProviderHolder();
    public PackageInfoProvider provider;

    public static PackageInfoProvider getProvider(Context context) {
        PackageInfoProvider packageInfoProvider;
        PackageInfoProviderHolder packageInfoProviderHolder = INSTANCE;
        synchronized (packageInfoProviderHolder) {
            if (packageInfoProviderHolder.provider == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                packageInfoProviderHolder.provider = new PackageInfoProvider(context);
            }
            packageInfoProvider = packageInfoProviderHolder.provider;
        }
        return packageInfoProvider;
    }
}
