package app.list2;

import java.util.List;

/** An application's detail items as ApplicationDetailsBuilder builds them, and whether the subscriber has a phone to call. */
public final class DetailsResult {
    public final List items;
    public boolean hasPhone;

    public DetailsResult(List items) {
        this.items = items;
    }
}
