package entities;

/**
 * A row of the push SDK's `status` table: one known status code, referenced by message_status.
 */
public final class StatusEntity {
    public final int name;

    public StatusEntity(int name) {
        this.name = name;
    }
}
