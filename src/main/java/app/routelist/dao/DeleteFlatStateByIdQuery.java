package app.routelist.dao;

public final class DeleteFlatStateByIdQuery implements kotlin.jvm.functions.Function1 {
    public final long id;

    public DeleteFlatStateByIdQuery(long id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object connection) {
        String sql = "DELETE FROM flat_state WHERE id = ?";
        D0.d_2 stmt = ((D0.b_2) connection).W0(sql);
        try {
            stmt.p(1, id);
            // Q0 is called only for its effect. The query returns null either way.
            stmt.Q0();
            return null;
        } finally {
            stmt.close();
        }
    }
}
