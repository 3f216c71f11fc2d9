package app.messages;

import converters.DateConverter;

import entities.StatusEntity;

public final class StatusInsertAdapter extends DateConverter{
    @Override
    public final void bind(D0.d_2 statement, Object entity) {
        StatusEntity statusEntity = (StatusEntity) entity;
        statement.p(1, statusEntity.name);
    }

    @Override
    public final String createQuery() {
        // A row that would violate a table constraint is skipped instead of failing the statement.
        return "INSERT OR IGNORE INTO `status` (`name`) VALUES (?)";
    }
}
