package pairs;

import java.util.List;

/**
 * The basket's view model: its rows (a TextTripleItem per SIM card with a tariff, a TextPairItem per
 * checked device) and the application's total as text.
 */
public final class BasketData {
    public List registry;
    public String fallback;
}
