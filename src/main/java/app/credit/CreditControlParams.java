package app.credit;

import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;

import java.io.Serializable;

/**
 * What the credit-control sheet shows: the control indicator of an order or delivery.
 */
public final class CreditControlParams implements Serializable {
    public final ControlIndicatorInfo info;

    public CreditControlParams(ControlIndicatorInfo info) {
        this.info = info;
    }
}
