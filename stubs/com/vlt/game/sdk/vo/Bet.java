// Stand-in for the platform's SDK, which can't be had: one play request that the platform hands to a plug-in.
package com.vlt.game.sdk.vo;

public class Bet {
    private Long amount;
    private Integer bets;
    private Integer level;
    private Integer round;
    private Integer spin;
    private String transactionID;
    private String requestGameData;
    private String lastResponseGameData;

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Integer getBets() {
        return bets;
    }

    public void setBets(Integer bets) {
        this.bets = bets;
    }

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

    public String getRequestGameData() {
        return requestGameData;
    }

    public void setRequestGameData(String requestGameData) {
        this.requestGameData = requestGameData;
    }

    public String getLastResponseGameData() {
        return lastResponseGameData;
    }

    public void setLastResponseGameData(String lastResponseGameData) {
        this.lastResponseGameData = lastResponseGameData;
    }
}
