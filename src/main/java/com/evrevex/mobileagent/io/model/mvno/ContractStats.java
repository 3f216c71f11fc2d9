/*
 * Holds a count for one contract type. Gson fills the type from the JSON key "dogovorType". The
 * type is a nullable Integer, while count is a primitive that defaults to 0.
 */
package com.evrevex.mobileagent.io.model.mvno;

import com.google.gson.annotations.SerializedName;

public class ContractStats {

    private int count;

    @SerializedName("dogovorType")
    private Integer type;

    public int getCount() {
        return count;
    }

    public Integer getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
