/*
 * Holds one charge entry, an onceServId and its cost, which ProductBean collects in its
 * OnceChargeLira list.
 */
package com.evrevex.mobileagent.io.bean.save;

import app.binding.FieldName;

public class ChargeLiraBean {

    @FieldName public Long onceServId;
    @FieldName public Long cost;
}
