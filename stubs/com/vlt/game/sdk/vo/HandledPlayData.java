// Stand-in for the platform's SDK, which can't be had: what a plug-in answers for an expired play.
package com.vlt.game.sdk.vo;

public class HandledPlayData {
    private String transactionID;
    private Long resultAmount;

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public Long getResultAmount() {
        return resultAmount;
    }

    public void setResultAmount(Long resultAmount) {
        this.resultAmount = resultAmount;
    }
}
