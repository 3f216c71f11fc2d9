/*
 * Pairs a Pay with its total as text from DisplayFormats.formatKopecksLong; the constructor reads
 * pay.fee, so pay must be non-null.
 */
package model.values;

import app.ui.DisplayFormats;

import com.evrevex.mobileagent.io.model.Pay;

public final class PayInfo {

    public final Pay pay;
    public final String total;

    public PayInfo(Pay pay) {
        this.pay = pay;
        DisplayFormats.formatKopecksLong(pay.fee);
        this.total = DisplayFormats.formatKopecksLong(pay.getTotal());
    }


}
