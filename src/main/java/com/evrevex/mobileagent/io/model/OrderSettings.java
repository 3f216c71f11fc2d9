/*
 * Holds two order settings that Gson reads from the snake_case keys check_double_contract and
 * send_fee_asr; both are Integers, so a missing key leaves the field null.
 */
package com.evrevex.mobileagent.io.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderSettings implements Serializable {

    @SerializedName("check_double_contract")
    private Integer checkDoubleContract;

    @SerializedName("send_fee_asr")
    private Integer sendFeeAsr;

    public Integer getCheckDoubleContract() {
        return checkDoubleContract;
    }

    public Integer getSendFeeAsr() {
        return sendFeeAsr;
    }

    public void setCheckDoubleContract(Integer checkDoubleContract) {
        this.checkDoubleContract = checkDoubleContract;
    }

    public void setSendFeeAsr(Integer sendFeeAsr) {
        this.sendFeeAsr = sendFeeAsr;
    }
}
