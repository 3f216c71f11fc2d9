package regions;

import java.util.List;

/**
 * The first item of a region lookup (written from its caller, the SIM order's tariffs): a list gives its
 * first item (null when empty), a single region passes as it is.
 */
public final class FirstItemMapper implements bolts.Continuation {
    public final int kind;

    public FirstItemMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(bolts.Task task) {
        Object result = task.getResult();
        if (result instanceof List) {
            List items = (List) result;
            return items.isEmpty() ? null : items.get(0);
        }
        return result;
    }
}
