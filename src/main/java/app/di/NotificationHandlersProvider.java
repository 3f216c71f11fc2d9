/*
 * Builds a new MigrationContext on each get(), holding four migration objects over the injected
 * Context, two of which also take the UserContext.
 */
package app.di;

import android.content.Context;

import javax.inject.Provider;

import app.config2.UserContext;
import app.migration.ClearRegionMigration;
import app.migration.ClearSearchFiltersMigration;
import app.migration.CredentialsMigration;
import app.migration.MigrationContext;
import app.migration.SessionMigration;

import java.util.ArrayList;

public final class NotificationHandlersProvider implements Provider {
    public final Provider contextProvider;
    public final Provider<UserContext> userContextProvider;

    public NotificationHandlersProvider(
            Provider contextProvider,
            Provider userContextProvider
    ) {
        this.contextProvider = contextProvider;
        this.userContextProvider = userContextProvider;
    }

    @Override
    public final Object get() {
        // Both providers are read before any migration is built, so a failure in either leaves
        // nothing constructed.
        Context context = (Context) contextProvider.get();
        UserContext userContext = userContextProvider.get();
        ArrayList migrations = new ArrayList<>();

        // ArrayList keeps insertion order: region clear, credentials, search filters, then
        // session.
        migrations.add(new ClearRegionMigration(context));
        migrations.add(new CredentialsMigration(context, userContext));
        migrations.add(new ClearSearchFiltersMigration(context));
        migrations.add(new SessionMigration(context, userContext));
        return new MigrationContext(context, migrations);
    }
}
