package dbmigrations;

import androidx.room.migration.Migration;

/**
 * The migrations of sdk.db. Its open delegate describes version 4, the only layout of the
 * templates table that this tree knows, so there is no step to add.
 */
public final class SdkMigrations {
    public static final Migration[] MIGRATIONS = new Migration[0];

    private SdkMigrations() {
    }
}
