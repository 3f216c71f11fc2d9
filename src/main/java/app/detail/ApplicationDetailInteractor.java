package app.detail;

import app.mapping2.OrderMapper;

/**
 * The application detail's step of the order readiness check (ApplicationStep's last case): it
 * maps a loaded application detail into the order's wrapper bean with the order mapper.
 * Written from that caller: it holds only the mapper the step reads.
 */
public final class ApplicationDetailInteractor {
    public final OrderMapper detailLoader;

    public ApplicationDetailInteractor(OrderMapper detailLoader) {
        this.detailLoader = detailLoader;
    }
}
