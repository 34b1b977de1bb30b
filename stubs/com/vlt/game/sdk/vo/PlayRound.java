// Stand-in for the platform's SDK, which can't be had: the fields that a play request, its result and the
// last play share.
package com.vlt.game.sdk.vo;

public class PlayRound {
    private Integer level;
    private Integer round;
    private Integer spin;
    private String transactionID;

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public Integer getSpin() {
        return spin;
    }

    public void setSpin(Integer spin) {
        this.spin = spin;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
